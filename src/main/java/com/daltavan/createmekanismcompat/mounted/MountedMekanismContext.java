package com.daltavan.createmekanismcompat.mounted;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** A block entity on a sub-level: its position in the plot, and where that block stands in the world. */
public record MountedMekanismContext(ServerLevel level, UUID subLevelId, BlockPos localBlockPos, BlockPos globalBlockPos) {
}
