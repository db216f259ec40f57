// Stand-in for Sable's sub-level container.
package dev.ryanhcode.sable.sublevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public final class ServerSubLevelContainer {
    private static final Map<ServerLevel, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();
    private final List<ServerSubLevel> subLevels = new ArrayList<>();

    public static ServerSubLevelContainer getContainer(ServerLevel level) {
        return CONTAINERS.computeIfAbsent(level, key -> new ServerSubLevelContainer());
    }

    public List<ServerSubLevel> getAllSubLevels() {
        return subLevels;
    }
}
