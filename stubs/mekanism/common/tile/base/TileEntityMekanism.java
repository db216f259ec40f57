// Stand-in for Mekanism's TileEntityMekanism; a machine is active while it holds energy.
package mekanism.common.tile.base;

import java.util.Set;

import mekanism.common.capabilities.energy.MachineEnergyContainer;
import mekanism.common.tile.component.TileComponentChunkLoader;
import mekanism.common.tile.component.TileComponentUpgrade;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class TileEntityMekanism extends BlockEntity {
    private final TileComponentUpgrade upgradeComponent = new TileComponentUpgrade();
    private final TileComponentChunkLoader chunkLoader = new TileComponentChunkLoader();
    private final MachineEnergyContainer energyContainer;

    protected TileEntityMekanism(String blockId, BlockPos pos, long energyCapacity) {
        super(pos, new Block(blockId, 3.5F).defaultBlockState());
        energyContainer = new MachineEnergyContainer(energyCapacity, upgradeComponent);
    }

    public MachineEnergyContainer getEnergyContainer() {
        return energyContainer;
    }

    public TileComponentUpgrade getComponent() {
        return upgradeComponent;
    }

    public TileComponentChunkLoader getChunkLoader() {
        return chunkLoader;
    }

    /**
     * Mekanism instead keeps activity as a flag that each machine's logic sets.
     */
    public boolean getActive() {
        return energyContainer.getEnergy() > 0;
    }

    public Set<ChunkPos> getChunkSet() {
        return Set.of(new ChunkPos(getBlockPos()));
    }
}
