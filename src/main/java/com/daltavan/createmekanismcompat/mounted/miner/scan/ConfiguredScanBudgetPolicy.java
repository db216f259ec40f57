/*
 * Gives every digital miner the same scan budget, read from the config on each call; the miner
 * argument is ignored.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.config.CmcConfig;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

public final class ConfiguredScanBudgetPolicy implements ScanBudgetPolicy {

    @Override
    public int budget(TileEntityDigitalMiner miner) {
        return CmcConfig.DIGITAL_MINER_SCAN_BUDGET.get();
    }
}
