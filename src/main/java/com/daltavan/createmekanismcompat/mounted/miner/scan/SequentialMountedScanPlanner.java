package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;
import com.daltavan.createmekanismcompat.mounted.miner.MountedScanState;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.core.BlockPos;

/**
 * Walks the miner's area (its radius around its global position, its min to max Y) from the
 * bottom up, x fastest, and starts over after the end: what lies below a moving sub-level changes.
 */
public final class SequentialMountedScanPlanner implements MountedScanPlanner {

    private final MountedTargetSelector targetSelector;

    public SequentialMountedScanPlanner(MountedTargetSelector targetSelector) {
        this.targetSelector = targetSelector;
    }

    @Override
    public List<MountedMiningTarget> nextBatch(MountedMekanismContext context, TileEntityDigitalMiner miner, MountedScanState scanState,
          int batchSize, int budget, long gameTime) {
        int radius = miner.getRadius();
        // Radius 1 gives a side of 3; long keeps side squared and the area from overflowing int.
        long side = 2L * radius + 1;
        // Y 60 to 60 with radius 1 gives 9; a maxY below minY gives 0, and then the loop does
        // nothing.
        long area = side * side * Math.max(0, miner.getMaxY() - miner.getMinY() + 1);
        List<MountedMiningTarget> targets = new ArrayList<>();
        // Starts over when changed bounds left the area smaller than the progress.
        long index = scanState.nextIndex < area ? scanState.nextIndex : 0;
        BlockPos center = context.globalBlockPos();
        // This visits at most budget positions and never more than the area, so no position is
        // seen twice in one call; it stops early at batchSize targets.
        for (long visited = 0; visited < Math.min(budget, area) && targets.size() < batchSize; visited++) {
            // x is index mod side, z the next digit and y the layer: with side 3, index 12 is x
            // offset 0, z offset 1, one layer up.
            BlockPos candidate = new BlockPos(
                  center.getX() - radius + (int) (index % side),
                  miner.getMinY() + (int) (index / (side * side)),
                  center.getZ() - radius + (int) (index / side % side));
            MountedMiningTarget target = targetSelector.resolve(context, miner, candidate);
            if (target != null) {
                targets.add(target);
            }
            // The index wraps to 0 after the last position, so the scan starts over from the
            // bottom.
            index = (index + 1) % area;
        }
        scanState.nextIndex = index;
        // This is set even when the batch found nothing.
        scanState.lastScanGameTime = gameTime;
        return targets;
    }
}
