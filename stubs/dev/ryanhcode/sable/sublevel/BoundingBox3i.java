// Stand-in for Sable's integer bounding box.
package dev.ryanhcode.sable.sublevel;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public BoundingBox toMojang() {
        return new BoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
