/*
 * Reads block states through Mekanism's WorldUtils, which returns null instead of a state when the
 * position's chunk isn't loaded.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class LoadedWorldSnapshotProvider implements WorldSnapshotProvider {

    @Override
    public @Nullable BlockState getBlockStateIfLoaded(ServerLevel level, BlockPos pos) {
        return WorldUtils.getBlockStateIfLoaded(level, pos);
    }
}
