// Stand-in for Mekanism's Upgrade.
package mekanism.api;

public enum Upgrade {
    ENERGY(8),
    ANCHOR(1);

    private final int max;

    Upgrade(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }
}
