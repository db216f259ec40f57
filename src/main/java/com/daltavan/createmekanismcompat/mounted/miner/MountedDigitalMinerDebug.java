/*
 * Logs informational messages for mounted digital miners, but only while a config flag is on, and
 * prefixes each message with a fixed tag.
 */
package com.daltavan.createmekanismcompat.mounted.miner;

import com.daltavan.createmekanismcompat.CreateMekanismCompat;
import com.daltavan.createmekanismcompat.config.CmcConfig;

public final class MountedDigitalMinerDebug {

    private MountedDigitalMinerDebug() {
    }

    public static boolean enabled() {
        return CmcConfig.DIGITAL_MINER_DEBUG_LOGS.get();
    }

    public static void log(String message, Object... args) {
        if (enabled()) {
            // The flag is read on every call rather than cached, and args fill the message's
            // placeholders.
            CreateMekanismCompat.LOGGER.info("[mounted-digital-miner] " + message, args);
        }
    }
}
