/*
 * A world position picked for mining, with the block state seen there.
 */
package com.daltavan.createmekanismcompat.mounted.miner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record MountedMiningTarget(BlockPos pos, BlockState state) {
}
