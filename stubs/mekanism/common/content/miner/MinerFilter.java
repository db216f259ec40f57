// Stand-in for Mekanism's MinerFilter.
package mekanism.common.content.miner;

import net.minecraft.world.level.block.state.BlockState;

public abstract class MinerFilter {
    public abstract boolean canFilter(BlockState state);
}
