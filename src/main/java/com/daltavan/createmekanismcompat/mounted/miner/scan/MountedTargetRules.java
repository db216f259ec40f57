/*
 * Judges one block state at one position for a miner, using only the block itself and the miner's
 * enabled filters and inverse mode.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class MountedTargetRules {

    private MountedTargetRules() {
    }

    /** Not air, not unbreakable; a normal miner takes what an enabled filter matches, an inverse one what none matches. */
    public static @Nullable MountedMiningTarget resolve(MountedMekanismContext context, TileEntityDigitalMiner miner, BlockPos pos, BlockState state) {
        if (state.isAir() || state.getDestroySpeed(context.level(), pos) < 0) {
            return null;
        }
        boolean matched = miner.getFilterManager().anyEnabledMatch(filter -> filter.canFilter(state));
        // Gives a target only when matched differs from getInverse: with no filter matching, a
        // normal miner takes nothing and an inverse one takes every breakable block.
        return matched == miner.getInverse() ? null : new MountedMiningTarget(pos, state);
    }
}
