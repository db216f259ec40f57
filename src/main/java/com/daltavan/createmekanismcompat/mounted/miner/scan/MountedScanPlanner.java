/*
 * Declares how the next batch of mining targets is produced for a miner.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;
import com.daltavan.createmekanismcompat.mounted.miner.MountedScanState;

import java.util.List;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

public interface MountedScanPlanner {

    /**
     * Implementations get the mutable scan state along with a batch size, a budget and the current
     * game time, so progress can carry over between calls.
     */
    List<MountedMiningTarget> nextBatch(
          MountedMekanismContext context,
          TileEntityDigitalMiner miner,
          MountedScanState scanState,
          int batchSize,
          int budget,
          long gameTime
    );
}
