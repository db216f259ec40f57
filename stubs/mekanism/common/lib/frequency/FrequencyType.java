// Stand-in for Mekanism's FrequencyType.
package mekanism.common.lib.frequency;

public enum FrequencyType {
    TELEPORTER
}
