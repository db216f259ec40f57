/*
 * Finds the sub-level that holds a block entity. The first sub-level, in list order, whose plot
 * box contains the block's position sets local to that position and global to the world block
 * where the pose puts the block's centre.
 */
package com.daltavan.createmekanismcompat.mounted;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevelContainer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Vector3d;

public final class MountedMekanismContextResolver {

    private MountedMekanismContextResolver() {
    }

    /** Present when a sub-level of the block entity's level holds it in its plot; global is the pose applied to its centre. */
    public static Optional<MountedMekanismContext> resolve(BlockEntity blockEntity) {
        // A null level also fails the pattern and gives empty.
        if (!(blockEntity.getLevel() instanceof ServerLevel level)) {
            return Optional.empty();
        }

        BlockPos local = blockEntity.getBlockPos();
        for (ServerSubLevel subLevel : ServerSubLevelContainer.getContainer(level).getAllSubLevels()) {
            if (subLevel.getPlot().getBoundingBox().toMojang().isInside(local)) {
                // The 0.5 offsets move the centre, not the corner, and containing then floors: x
                // 4100 becomes 4100.5, minus 4097 is 3.5, so 3.
                Vector3d global = subLevel.logicalPose().transformPosition(new Vector3d(local.getX() + 0.5, local.getY() + 0.5, local.getZ() + 0.5));
                return Optional.of(new MountedMekanismContext(level, subLevel.getUniqueId(), local, BlockPos.containing(global.x, global.y, global.z)));
            }
        }
        return Optional.empty();
    }
}
