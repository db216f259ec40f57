/*
 * JUnit tests that exercise the mod through ExampleHost. Each test instance builds its own level
 * and dispatcher in field initializers, runs cmc commands as a level 2 source and checks the
 * return value, the reply field or machine state. Later tests call MountedTargetRules and the
 * planner directly, with a hand-made context at global 0, 70, 0. The mod is built once, when
 * ExampleHost first loads, so its listeners serve every test.
 */
package com.daltavan.createmekanismcompat;

import static org.junit.jupiter.api.Assertions.*;

import com.daltavan.createmekanismcompat.config.CmcConfig;
import com.daltavan.createmekanismcompat.example.ExampleHost;
import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.miner.MountedMiningTarget;
import com.daltavan.createmekanismcompat.mounted.miner.MountedScanState;
import com.daltavan.createmekanismcompat.mounted.miner.scan.DefaultMountedTargetSelector;
import com.daltavan.createmekanismcompat.mounted.miner.scan.LoadedWorldSnapshotProvider;
import com.daltavan.createmekanismcompat.mounted.miner.scan.MountedScanPlanner;
import com.daltavan.createmekanismcompat.mounted.miner.scan.MountedTargetRules;
import com.daltavan.createmekanismcompat.mounted.miner.scan.SequentialMountedScanPlanner;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.sable.sublevel.BoundingBox3i;
import dev.ryanhcode.sable.sublevel.LevelPlot;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevelContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import mekanism.api.security.SecurityMode;
import mekanism.common.content.miner.MinerFilter;
import mekanism.common.lib.frequency.Frequency;
import mekanism.common.lib.frequency.FrequencyType;
import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class CreateMekanismCompatTest {
    private static final UUID SUB_LEVEL = ExampleHost.SUB_LEVEL_ID;
    private final ServerLevel level = ExampleHost.buildLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = ExampleHost.start();
    private String reply;
    /** Its area lies over the floor at y 60. */
    private final TileEntityDigitalMiner miner = new TileEntityDigitalMiner(new BlockPos(0, 61, 0));
    /**
     * Global is given rather than resolved, so the area centres on x 0, z 0 with no pose involved.
     */
    private final MountedMekanismContext context = new MountedMekanismContext(level, SUB_LEVEL, miner.getBlockPos(), new BlockPos(0, 70, 0));
    private final MountedScanPlanner planner = new SequentialMountedScanPlanner(new DefaultMountedTargetSelector(new LoadedWorldSnapshotProvider()));
    private final BlockState stone = Blocks.STONE.defaultBlockState();

    private int run(String line) throws CommandSyntaxException {
        // Each call overwrites reply through the source's callback; the return value is the
        // command's result.
        return dispatcher.execute(line, new CommandSourceStack(level, 2, (text, success) -> reply = success ? text : "failure: " + text));
    }

    private void assertReply(String expected) {
        assertTrue(reply.contains(expected), reply);
    }

    @Test
    void debugWorldDescribesMachinesAndRefusesAnUnloadedPosition() throws CommandSyntaxException {
        // Returns 0, with mounted=false, for a teleporter on no plot; the sub-level test gets 1
        // and mounted=true.
        assertEquals(0, run("/cmc debug world 2 61 0"));
        assertReply("pos=2, 61, 0 be=mekanism.common.tile.TileEntityTeleporter mounted=false teleporterStatus=0");
        run("/cmc debug world 8 61 0");
        assertReply("windGeneration=77 energy=0/200000");
        // 500, 60, 500 is a position the level has not loaded, as another test checks, and here
        // the command throws.
        assertThrows(CommandSyntaxException.class, () -> run("/cmc debug world 500 60 500"));
    }

    @Test
    void debugSubLevelGivesTheMountedPositions() throws CommandSyntaxException {
        assertEquals(1, run("/cmc debug sublevel " + SUB_LEVEL + " 4100 64 4100"));
        // global follows the pose: 4100.5 - 4097 = 3.5 and 64.5 + 6 = 70.5, which floor to 3 and
        // 70, and x 3, z 3 lie in chunk 0, 0.
        assertReply("mounted=true subLevel=" + SUB_LEVEL + " local=4100, 64, 4100 global=3, 70, 3 globalChunk=[0, 0] minerRunning");
        // A random id matches no sub-level, so reading the argument throws.
        assertThrows(CommandSyntaxException.class, () -> run("/cmc debug sublevel " + UUID.randomUUID() + " 4100 64 4100"));
    }

    @Test
    void scanSubLevelCountsBlockEntitiesAndSaysWhenThereAreNone() throws CommandSyntaxException {
        assertEquals(1, run("/cmc debug scan-sublevel " + SUB_LEVEL));
        UUID empty = UUID.randomUUID();
        ServerSubLevelContainer.getContainer(level).getAllSubLevels().add(new ServerSubLevel(empty, level, new LevelPlot(new BoundingBox3i(0, 0, 0, 0, 0, 0)), null));
        assertEquals(0, run("/cmc debug scan-sublevel " + empty));
        assertReply("no block entities found");
    }

    @Test
    void chargeFillsAMachineAndFailsOnAnythingElse() throws CommandSyntaxException {
        assertEquals(1, run("/cmc test charge 6 61 0"));
        assertReply("stabilizer at 6, 61, 0 energy=40000/40000");
        assertEquals(0, run("/cmc test charge 8 61 0"));
        assertReply("failure: ");
    }

    @Test
    void linkTeleportersSharesOnePublicFrequencyAndLeavesTheFirstAloneOnAMismatch() throws CommandSyntaxException {
        TileEntityTeleporter first = (TileEntityTeleporter) level.getBlockEntity(new BlockPos(2, 61, 0));
        TileEntityTeleporter second = (TileEntityTeleporter) level.getBlockEntity(new BlockPos(4, 61, 0));
        // 0, 61, 0 holds the miner, not a teleporter, so the command returns 0 and must leave the
        // first teleporter untouched.
        assertEquals(0, run("/cmc test link-teleporters alpha 2 61 0 0 61 0"));
        assertNull(first.getFrequency(FrequencyType.TELEPORTER));
        assertEquals(1, run("/cmc test link-teleporters alpha 2 61 0 4 61 0"));
        Frequency frequency = second.getFrequency(FrequencyType.TELEPORTER);
        assertEquals(new Frequency.FrequencyIdentity("alpha", SecurityMode.PUBLIC, frequency.owner()), frequency.identity());
        assertEquals(frequency, first.getFrequency(FrequencyType.TELEPORTER));
        assertEquals(5_000_000, first.getEnergyContainer().getEnergy());
    }

    @Test
    void minerStartTakesBoundsWhollyAboveOrBelowTheOldOnes() throws CommandSyntaxException {
        run("/cmc test miner-start 0 61 0 3 70 80");
        assertReply("radius=3 minY=70 maxY=80 running=true active=true toMine=0 anchor=true energy=50000/50000");
        run("/cmc test miner-start 0 61 0 3 -20 -10");
        assertReply("minY=-20 maxY=-10");
        assertTrue(((TileEntityDigitalMiner) level.getBlockEntity(new BlockPos(0, 61, 0))).getInverse());
    }

    @Test
    void stabilizerStartLoadsTwentyFiveChunksAtRadiusTwoAndRefusesThree() throws CommandSyntaxException {
        // Radius 2 is a 5 by 5 chunk square, 25 chunks; radius 3 is refused by throwing.
        run("/cmc test stabilizer-start 6 61 0 2");
        assertReply("stabilizerChunks=25[");
        assertThrows(CommandSyntaxException.class, () -> run("/cmc test stabilizer-start 6 61 0 3"));
    }

    @Test
    void aSourceBelowPermissionLevelTwoCannotRunCmc() {
        // A level 1 source gets a thrown exception, not a failure reply.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("/cmc debug world 0 61 0", new CommandSourceStack(level, 1, null)));
    }

    @Test
    void aRunningMountedMinerLogsItsBatchesOnlyWhileDebugLogsAreOn() throws CommandSyntaxException {
        PrintStream standardError = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Debug lines reach standard error, which is swapped here for a buffer; autoflush makes
        // each println land at once.
        System.setErr(new PrintStream(log, true));
        try {
            // Radius 1 and Y 60 to 60 give 9 positions, 3 by 3 on the floor around the global
            // position 3, 70, 3.
            run("/cmc test miner-start 4100 64 4100 1 60 60");
            // This tick scans with debug logs off, so it prints nothing.
            level.tick();
            CmcConfig.DIGITAL_MINER_DEBUG_LOGS.set(true);
            level.tick();
        } finally {
            // Reset in finally, since the config value is static and shared with later tests.
            CmcConfig.DIGITAL_MINER_DEBUG_LOGS.set(false);
            System.setErr(standardError);
        }
        assertEquals(1, log.toString().lines().count(), log.toString());
        // The logged batch starts at index 0 of the area: x 3 - 1, min Y 60, z 3 - 1.
        assertTrue(log.toString().contains("[mounted-digital-miner] miner at 3, 70, 3 found [MountedMiningTarget[pos=BlockPos{x=2, y=60, z=2}"));
    }

    @Test
    void rulesSkipAirAndUnbreakableBlocksAndLetTheModeDecideAgainstTheFilters() {
        BlockPos pos = new BlockPos(0, 60, 0);
        // Inverse with no filters: nothing matches, so any breakable block is a target.
        miner.toggleInverse();
        assertNull(MountedTargetRules.resolve(context, miner, pos, Blocks.AIR.defaultBlockState()));
        // Bedrock's negative destroy speed rules it out before any filter is asked.
        assertNull(MountedTargetRules.resolve(context, miner, pos, Blocks.BEDROCK.defaultBlockState()));
        assertNotNull(MountedTargetRules.resolve(context, miner, pos, stone));
        miner.getFilterManager().addFilter(new MinerFilter() {
            @Override
            public boolean canFilter(BlockState state) {
                return state.equals(stone);
            }
        });
        assertNull(MountedTargetRules.resolve(context, miner, pos, stone));
        miner.toggleInverse();
        assertEquals(new MountedMiningTarget(pos, stone), MountedTargetRules.resolve(context, miner, pos, stone));
    }

    @Test
    void batchesStopAtTheBudgetOrBatchSizeGoOnAcrossCallsAndStartOverAfterTheArea() {
        // An inverse miner without filters takes every stone position, so the targets are the 9
        // floor positions of the 3 by 3 area.
        miner.toggleInverse();
        miner.setRadiusFromPacket(1);
        miner.setMinYFromPacket(60);
        MountedScanState state = new MountedScanState();
        // Budget 4 stops the walk after indices 0 to 3 and saves index 4.
        assertEquals(4, planner.nextBatch(context, miner, state, 16, 4, 7).size());
        assertEquals(7, state.lastScanGameTime);
        // Batch size 2 stops after indices 4 and 5, leaving 6.
        assertEquals(2, planner.nextBatch(context, miner, state, 2, 100, 8).size());
        List<MountedMiningTarget> rest = planner.nextBatch(context, miner, state, 16, 100, 9);
        // The third call visits the whole area once and wraps past its end: indices 6 to 8 come
        // first, then index 0, which is -1, 60, -1, at list position 3.
        assertEquals(9, rest.size());
        assertEquals(new BlockPos(-1, 60, -1), rest.get(3).pos());
    }

    @Test
    void aPositionInAnUnloadedChunkIsSkippedWithoutLoadingIt() {
        // Radius 0 makes the area a single column at x 500, z 500, far from the built floor.
        miner.setRadiusFromPacket(0);
        MountedMekanismContext farAway = new MountedMekanismContext(level, SUB_LEVEL, miner.getBlockPos(), new BlockPos(500, 70, 500));
        assertTrue(planner.nextBatch(farAway, miner, new MountedScanState(), 16, 100, 1).isEmpty());
        // The scan skipped the column without loading its chunk.
        assertFalse(level.isLoaded(new BlockPos(500, 60, 500)));
    }
}
