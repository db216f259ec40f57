/*
 * Puts block-state reads behind an interface, so target selection can be given another source of
 * world state.
 */
package com.daltavan.createmekanismcompat.mounted.miner.scan;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface WorldSnapshotProvider {

    /**
     * Null means no state is available for that position.
     */
    @Nullable
    BlockState getBlockStateIfLoaded(ServerLevel level, BlockPos pos);
}
