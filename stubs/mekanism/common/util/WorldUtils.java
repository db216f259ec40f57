// Stand-in for Mekanism's WorldUtils.
package mekanism.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class WorldUtils {
    public static @Nullable BlockState getBlockStateIfLoaded(@Nullable Level level, BlockPos pos) {
        return level != null && level.isLoaded(pos) ? level.getBlockState(pos) : null;
    }
}
