// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", 0.0F);
    public static final Block STONE = new Block("minecraft:stone", 1.5F);
    public static final Block BEDROCK = new Block("minecraft:bedrock", -1.0F);
}
