/*
 * Mod entry point. The constructor registers the server config and two game-bus listeners: one
 * adds the cmc commands to each dispatcher posted in a RegisterCommandsEvent, and one runs after
 * every level tick. The tick handler walks every position of every sub-level's plot. For each
 * running digital miner that resolves to a mounted context, it asks the sequential planner for a
 * batch of at most 16 targets, passing that miner's MountedScanState so the scan carries on across
 * ticks. The targets found are only handed to the debug log.
 */
package com.daltavan.createmekanismcompat;

import com.daltavan.createmekanismcompat.command.CmcCommands;
import com.daltavan.createmekanismcompat.config.CmcConfig;
import com.daltavan.createmekanismcompat.mounted.MountedMekanismContextResolver;
import com.daltavan.createmekanismcompat.mounted.miner.MountedDigitalMinerDebug;
import com.daltavan.createmekanismcompat.mounted.miner.MountedScanState;
import com.daltavan.createmekanismcompat.mounted.miner.scan.ConfiguredScanBudgetPolicy;
import com.daltavan.createmekanismcompat.mounted.miner.scan.DefaultMountedTargetSelector;
import com.daltavan.createmekanismcompat.mounted.miner.scan.LoadedWorldSnapshotProvider;
import com.daltavan.createmekanismcompat.mounted.miner.scan.SequentialMountedScanPlanner;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevelContainer;

import java.util.Map;
import java.util.WeakHashMap;

import mekanism.common.tile.machine.TileEntityDigitalMiner;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CreateMekanismCompat.MOD_ID)
public final class CreateMekanismCompat {
    public static final String MOD_ID = "createmekanismcompat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** The most targets a mounted miner's scan takes in one tick. */
    private static final int SCAN_BATCH_SIZE = 16;

    /**
     * The planner keeps no per-miner progress; that lives in the MountedScanState passed to each
     * call.
     */
    private final SequentialMountedScanPlanner scanPlanner = new SequentialMountedScanPlanner(new DefaultMountedTargetSelector(new LoadedWorldSnapshotProvider()));
    private final ConfiguredScanBudgetPolicy scanBudgetPolicy = new ConfiguredScanBudgetPolicy();
    /**
     * Weak keys, so an entry can be collected along with a miner that is no longer referenced
     * elsewhere.
     */
    private final Map<TileEntityDigitalMiner, MountedScanState> scanStates = new WeakHashMap<>();

    public CreateMekanismCompat(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, CmcConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> CmcCommands.register(event.getDispatcher(), event.getBuildContext()));
        NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, this::scanMountedMiners);
    }

    /** Advances the scan of each running digital miner in a sub-level's plot. */
    private void scanMountedMiners(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        for (ServerSubLevel subLevel : ServerSubLevelContainer.getContainer(level).getAllSubLevels()) {
            BoundingBox bounds = subLevel.getPlot().getBoundingBox().toMojang();
            // Inclusive on both ends and run every tick, so the example plot of 16 by 16 by 16
            // costs 4096 block entity lookups per tick.
            for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(), bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
                // A stopped miner is skipped but keeps its entry, so on restart it goes on from
                // its saved index, unless that index lies past its area.
                if (level.getBlockEntity(pos) instanceof TileEntityDigitalMiner miner && miner.isRunning()) {
                    MountedMekanismContextResolver.resolve(miner).ifPresent(context -> {
                        // Runs only when the miner resolves, so unmounted miners get no state.
                        // nextBatch is an argument to log, so it runs and advances the index on
                        // each tick whether or not anything is printed.
                        MountedScanState scanState = scanStates.computeIfAbsent(miner, key -> new MountedScanState());
                        // The batch runs before its index is read, as arguments are evaluated in order.
                        MountedDigitalMinerDebug.log("miner at {} found {}, scan goes on at index {}", context.globalBlockPos().toShortString(),
                                scanPlanner.nextBatch(context, miner, scanState, SCAN_BATCH_SIZE, scanBudgetPolicy.budget(miner), level.getGameTime()),
                                scanState.nextIndex);
                    });
                }
            }
        }
    }
}
