// Stand-in for Mekanism's teleporter; it has no frame and teleports nothing.
package mekanism.common.tile;

import java.util.UUID;

import mekanism.common.lib.frequency.Frequency;
import mekanism.common.lib.frequency.FrequencyType;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class TileEntityTeleporter extends TileEntityMekanism {
    public byte status;
    private Frequency frequency;

    public TileEntityTeleporter(BlockPos pos) {
        super("mekanism:teleporter", pos, 5_000_000);
    }

    public Direction frameDirection() {
        return null;
    }

    public BlockPos getTeleporterTargetPos() {
        return getBlockPos();
    }

    /**
     * Ignores the type and sets the single stored frequency; Mekanism keys frequencies by type.
     */
    public void setFrequency(FrequencyType type, Frequency.FrequencyIdentity identity, UUID player) {
        frequency = new Frequency(identity, player);
    }

    public Frequency getFrequency(FrequencyType type) {
        return frequency;
    }
}
