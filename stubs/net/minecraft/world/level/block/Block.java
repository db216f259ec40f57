// Stand-in for Minecraft's Block; below 0 destroy time is unbreakable.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public record Block(String id, float defaultDestroyTime) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
