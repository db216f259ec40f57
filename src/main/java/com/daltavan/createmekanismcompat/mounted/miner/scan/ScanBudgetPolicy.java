/*
 * Declares how a scan budget is chosen per digital miner.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

public interface ScanBudgetPolicy {

    int budget(TileEntityDigitalMiner miner);
}
