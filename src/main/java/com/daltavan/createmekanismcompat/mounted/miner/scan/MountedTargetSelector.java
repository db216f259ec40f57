/*
 * Declares how one candidate position is mapped to a mining target for a given miner and mounted
 * context.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

public interface MountedTargetSelector {

    /**
     * Null means the candidate gives no target, as when DefaultMountedTargetSelector finds no
     * loaded block state.
     */
    @Nullable
    MountedMiningTarget resolve(MountedMekanismContext context, TileEntityDigitalMiner miner, BlockPos candidate);
}
