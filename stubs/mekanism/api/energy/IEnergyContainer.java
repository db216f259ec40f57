// Stand-in for Mekanism's IEnergyContainer.
package mekanism.api.energy;

public interface IEnergyContainer {
    long getEnergy();

    void setEnergy(long energy);

    long getMaxEnergy();
}
