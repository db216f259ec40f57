// Stand-in for Sable's pose: turns a plot position, then moves it.
package dev.ryanhcode.sable.sublevel;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public record Pose3d(Vector3dc position, Quaterniondc orientation) {
    public Vector3d transformPosition(Vector3d plotPosition) {
        return plotPosition.rotate(orientation).add(position);
    }
}
