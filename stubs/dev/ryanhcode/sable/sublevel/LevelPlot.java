// Stand-in for Sable's plot.
package dev.ryanhcode.sable.sublevel;

public record LevelPlot(BoundingBox3i getBoundingBox) {
}
