/*
 * Builds a test world and drives the mod from standard input. buildLevel lays a stone floor,
 * places Mekanism machines and adds one sub-level whose plot holds a second miner. start posts
 * RegisterCommandsEvent with a fresh dispatcher, which the mod's listener fills, because the
 * static block has already constructed the mod by the time any static member is first used. main
 * runs each input line as a command and then ticks the level once, even for a blank line or a
 * syntax error.
 */
package com.daltavan.createmekanismcompat.example;

import com.daltavan.createmekanismcompat.CreateMekanismCompat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.sable.sublevel.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.LevelPlot;
import dev.ryanhcode.sable.sublevel.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevelContainer;

import java.util.Scanner;
import java.util.UUID;

import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.tile.machine.TileEntityDigitalMiner;
import mekanism.common.tile.machine.TileEntityDimensionalStabilizer;
import mekanism.generators.common.tile.TileEntityWindGenerator;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/** Does the host's part: builds a level, starts the mod, runs each input line as a level 2 player and ticks once per line. */
public final class ExampleHost {
    /**
     * Fixed so that the tests and typed commands can name the sub-level built below.
     */
    public static final UUID SUB_LEVEL_ID = UUID.fromString("0c0ffee0-0000-4000-8000-000000000001");

    public static ServerLevel buildLevel() {
        ServerLevel level = new ServerLevel();
        // Both corners are inclusive: a 32 by 32 floor from -16 to 15 in x and z, under every
        // machine at y 61.
        for (BlockPos pos : BlockPos.betweenClosed(-16, 60, -16, 15, 60, 15)) {
            level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        level.setBlockEntity(new TileEntityDigitalMiner(new BlockPos(0, 61, 0)));
        level.setBlockEntity(new TileEntityTeleporter(new BlockPos(2, 61, 0)));
        level.setBlockEntity(new TileEntityTeleporter(new BlockPos(4, 61, 0)));
        level.setBlockEntity(new TileEntityDimensionalStabilizer(new BlockPos(6, 61, 0)));
        level.setBlockEntity(new TileEntityWindGenerator(new BlockPos(8, 61, 0)));
        // Lies inside the plot added below, so this is the mounted miner.
        level.setBlockEntity(new TileEntityDigitalMiner(new BlockPos(4100, 64, 4100)));
        // The pose puts the plot's miner at 3, 70, 3.
        Pose3d pose = new Pose3d(new Vector3d(-4097, 6, -4097), new Quaterniond());
        // With an identity rotation the pose only shifts, so the miner's centre 4100.5, 64.5,
        // 4100.5 becomes 3.5, 70.5, 3.5. Adding the sub-level to the container's list is what lets
        // the mod's tick and the resolver find it.
        ServerSubLevelContainer.getContainer(level).getAllSubLevels().add(new ServerSubLevel(SUB_LEVEL_ID, level, new LevelPlot(new BoundingBox3i(4096, 64, 4096, 4111, 79, 4111)), pose));
        return level;
    }

    // The host constructs the mod once.
    static {
        // Class initialization runs this after SUB_LEVEL_ID is set and before any static method
        // body, so the listeners are on the bus before start posts its event.
        new CreateMekanismCompat(new IEventBus(), new ModContainer());
    }

    public static CommandDispatcher<CommandSourceStack> start() {
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Each call gives a new dispatcher, which the mod's listener fills with the cmc commands.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext()));
        return dispatcher;
    }

    public static void main(String[] args) {
        ServerLevel level = buildLevel();
        CommandDispatcher<CommandSourceStack> dispatcher = start();
        CommandSourceStack player = new CommandSourceStack(level, 2, (text, success) -> System.out.println(success ? text : "failure: " + text));
        System.out.println("miner 0 61 0, teleporters 2 61 0 and 4 61 0, stabilizer 6 61 0, wind generator 8 61 0, stone at y 60;"
                + " sub-level " + SUB_LEVEL_ID + " holds a miner at 4100 64 4100");
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            try {
                if (!line.isBlank()) {
                    dispatcher.execute(line, player);
                }
            } catch (CommandSyntaxException e) {
                System.out.println("syntax error: " + e.getMessage());
            }
            level.tick();
        }
    }
}
