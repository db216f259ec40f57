// Stand-in for the generators module's wind generator: more wind the higher it stands.
package mekanism.generators.common.tile;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;

public class TileEntityWindGenerator extends TileEntityMekanism {
    public TileEntityWindGenerator(BlockPos pos) {
        super("mekanismgenerators:wind_generator", pos, 200_000);
    }

    public double getCurrentMultiplier() {
        return Math.max(0, Math.min(1, (getBlockPos().getY() - 24) / 231.0));
    }

    public long getCurrentGeneration() {
        return Math.round(480 * getCurrentMultiplier());
    }
}
