// Stand-in for Sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public record ServerSubLevel(UUID getUniqueId, ServerLevel getLevel, LevelPlot getPlot, Pose3d logicalPose) {
}
