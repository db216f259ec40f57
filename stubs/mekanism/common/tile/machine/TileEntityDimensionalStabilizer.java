// Stand-in for Mekanism's dimensional stabilizer.
package mekanism.common.tile.machine;

import java.util.LinkedHashSet;
import java.util.Set;

import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class TileEntityDimensionalStabilizer extends TileEntityMekanism {
    private final Set<ChunkPos> chunkSet = new LinkedHashSet<>(super.getChunkSet());

    public TileEntityDimensionalStabilizer(BlockPos pos) {
        super("mekanism:dimensional_stabilizer", pos, 40_000);
    }

    /** Loads or unloads the ring of chunks at this distance around its own chunk. */
    public void adjustChunkLoadingRadius(int radius, boolean load) {
        ChunkPos own = new ChunkPos(getBlockPos());
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                if (radius > 0 && Math.max(Math.abs(x), Math.abs(z)) == radius) {
                    ChunkPos chunk = new ChunkPos(own.x + x, own.z + z);
                    if (load) {
                        chunkSet.add(chunk);
                    } else {
                        chunkSet.remove(chunk);
                    }
                }
            }
        }
    }

    @Override
    public Set<ChunkPos> getChunkSet() {
        return chunkSet;
    }
}
