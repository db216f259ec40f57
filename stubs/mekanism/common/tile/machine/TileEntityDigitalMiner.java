// Stand-in for Mekanism's digital miner; it mines nothing itself.
package mekanism.common.tile.machine;

import mekanism.common.content.filter.SortableFilterManager;
import mekanism.common.content.miner.MinerFilter;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;

public class TileEntityDigitalMiner extends TileEntityMekanism {
    private final SortableFilterManager<MinerFilter> filterManager = new SortableFilterManager<>();
    private int radius = 10;
    private int minY = 0;
    private int maxY = 60;
    private boolean inverse;
    private boolean running;

    public TileEntityDigitalMiner(BlockPos pos) {
        super("mekanism:digital_miner", pos, 50_000);
    }

    public SortableFilterManager<MinerFilter> getFilterManager() {
        return filterManager;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Always 0 here; Mekanism reports how many blocks its search found still to mine.
     */
    public int getToMine() {
        return 0;
    }

    public int getRadius() {
        return radius;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean getInverse() {
        return inverse;
    }

    /**
     * No range check here; Mekanism clamps the radius to its configured maximum.
     */
    public void setRadiusFromPacket(int radius) {
        this.radius = radius;
    }

    public void setMinYFromPacket(int minY) {
        if (minY <= maxY) {
            this.minY = minY;
        }
    }

    public void setMaxYFromPacket(int maxY) {
        if (maxY >= minY) {
            this.maxY = maxY;
        }
    }

    public void toggleInverse() {
        inverse = !inverse;
    }

    public void start() {
        running = true;
    }

    public void reset() {
        running = false;
    }
}
