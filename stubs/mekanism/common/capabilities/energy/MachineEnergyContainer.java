// Stand-in for Mekanism's MachineEnergyContainer; each energy upgrade adds the base capacity.
package mekanism.common.capabilities.energy;

import mekanism.api.Upgrade;
import mekanism.api.energy.IEnergyContainer;
import mekanism.common.tile.component.TileComponentUpgrade;

public class MachineEnergyContainer implements IEnergyContainer {
    private final long baseCapacity;
    private final TileComponentUpgrade upgrades;
    private long energy;

    public MachineEnergyContainer(long baseCapacity, TileComponentUpgrade upgrades) {
        this.baseCapacity = baseCapacity;
        this.upgrades = upgrades;
    }

    @Override
    public long getEnergy() {
        return energy;
    }

    @Override
    public void setEnergy(long energy) {
        this.energy = Math.min(energy, getMaxEnergy());
    }

    @Override
    public long getMaxEnergy() {
        // Linear here; Mekanism multiplies capacity by a configured factor raised to upgrades over
        // the maximum.
        return baseCapacity * (1 + upgrades.getUpgrades(Upgrade.ENERGY));
    }

    /** Stand-in machines cost nothing to run. */
    public void updateMinerEnergyPerTick() {
    }
}
