/*
 * Turns a candidate position into a mining target in two steps: it reads the block state through
 * the injected snapshot provider, then hands that state to MountedTargetRules together with the
 * context and the miner.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class DefaultMountedTargetSelector implements MountedTargetSelector {

    private final WorldSnapshotProvider snapshotProvider;

    public DefaultMountedTargetSelector(WorldSnapshotProvider snapshotProvider) {
        this.snapshotProvider = snapshotProvider;
    }

    @Override
    public @Nullable MountedMiningTarget resolve(MountedMekanismContext context, TileEntityDigitalMiner miner, BlockPos candidate) {
        BlockState state = snapshotProvider.getBlockStateIfLoaded(context.level(), candidate);
        // A null state, as for an unloaded position, ends the lookup with null before
        // MountedTargetRules runs.
        return state == null ? null : MountedTargetRules.resolve(context, miner, candidate, state);
    }
}
