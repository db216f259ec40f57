// Stand-in for Mekanism's TileComponentUpgrade.
package mekanism.common.tile.component;

import mekanism.api.Upgrade;

public class TileComponentUpgrade {
    private final int[] upgrades = new int[Upgrade.values().length];

    public int addUpgrades(Upgrade upgrade, int count) {
        int added = Math.max(0, Math.min(count, upgrade.getMax() - getUpgrades(upgrade)));
        upgrades[upgrade.ordinal()] += added;
        return added;
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades[upgrade.ordinal()];
    }

    public boolean isUpgradeInstalled(Upgrade upgrade) {
        return getUpgrades(upgrade) > 0;
    }
}
