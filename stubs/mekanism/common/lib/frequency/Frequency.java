// Stand-in for Mekanism's Frequency.
package mekanism.common.lib.frequency;

import java.util.UUID;

import mekanism.api.security.SecurityMode;

public record Frequency(FrequencyIdentity identity, UUID owner) {
    public record FrequencyIdentity(Object key, SecurityMode securityMode, UUID ownerUUID) {
    }
}
