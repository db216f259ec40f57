// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public abstract class Level {
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Set<ChunkPos> loadedChunks = new HashSet<>();
    private long gameTime;

    /** Like Minecraft's, reading a block loads its chunk. */
    public BlockState getBlockState(BlockPos pos) {
        loadedChunks.add(new ChunkPos(pos));
        return blockStates.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blockStates.put(pos, state);
        // True only for a chunk not loaded before; Minecraft reports whether the block changed.
        return loadedChunks.add(new ChunkPos(pos));
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        setBlockAndUpdate(blockEntity.getBlockPos(), blockEntity.getBlockState());
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.setLevel(this);
    }

    public boolean isLoaded(BlockPos pos) {
        return loadedChunks.contains(new ChunkPos(pos));
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
        // No Pre event is posted before it, unlike NeoForge.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
