package com.daltavan.createmekanismcompat.mounted.miner;

/** A mounted miner's scan progress: the index in its area to go on from, and its last batch's game time. */
public final class MountedScanState {
    /**
     * The planner leaves this below the area, or at 0 when the area is empty.
     */
    public long nextIndex;
    public long lastScanGameTime;
}
