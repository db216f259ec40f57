package com.daltavan.createmekanismcompat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class CmcConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** Logs each batch of a mounted digital miner's scan. */
    public static final ModConfigSpec.BooleanValue DIGITAL_MINER_DEBUG_LOGS = BUILDER.define("digitalMinerDebugLogs", false);
    /** Positions a mounted digital miner checks per tick. */
    public static final ModConfigSpec.IntValue DIGITAL_MINER_SCAN_BUDGET = BUILDER.defineInRange("digitalMinerScanBudget", 256, 1, Integer.MAX_VALUE);

    /**
     * Built last because static fields initialise in order, so a define placed after this line
     * would not be in SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private CmcConfig() {
    }
}
