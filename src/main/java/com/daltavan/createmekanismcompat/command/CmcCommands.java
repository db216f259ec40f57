/*
 * Registers the operator-only /cmc command tree and implements its handlers, which fall into two
 * groups: debug handlers that print block-entity state from the main world or from a Sable
 * sub-level, and test handlers that push Mekanism teleporters, digital miners and dimensional
 * stabilizers into a running state. Debug output is built by describeBlock, which adds
 * mounted-context data from MountedMekanismContextResolver and then per-type Mekanism details to
 * one StringBuilder before sending it as a single chat line. Each test handler looks up the block
 * entity at a position in the command source's level and checks its type. It then fills energy,
 * changes settings, refreshes chunk tickets and calls setChanged, in that order. The class keeps
 * no state of its own beyond two constants.
 */
package com.daltavan.createmekanismcompat.command;

import com.daltavan.createmekanismcompat.mounted.MountedMekanismContext;
import com.daltavan.createmekanismcompat.mounted.MountedMekanismContextResolver;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.sable.api.command.SubLevelArgumentType;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import mekanism.api.Upgrade;
import mekanism.api.energy.IEnergyContainer;
import mekanism.api.security.SecurityMode;
import mekanism.common.lib.frequency.Frequency;
import mekanism.common.lib.frequency.FrequencyType;
import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.tile.machine.TileEntityDigitalMiner;
import mekanism.common.tile.machine.TileEntityDimensionalStabilizer;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class CmcCommands {
    /**
     * Name-based UUID derived from a fixed string, so the same owner identity is produced on every
     * run; linkTeleporters uses it both as the frequency owner and as the player setting the
     * frequency.
     */
    private static final UUID TEST_OWNER = UUID.nameUUIDFromBytes("create-mekanism-compat-test".getBytes(StandardCharsets.UTF_8));
    /**
     * Compared against the exact runtime class name, so a subclass of this class would not get the
     * wind details.
     */
    private static final String WIND_GENERATOR_CLASS = "mekanism.generators.common.tile.TileEntityWindGenerator";

    private CmcCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        // Every subcommand sits under a single permission-level-2 check. The debug branch only
        // reads state, while the test branch changes block entities, and each handler's int
        // becomes the command result. The parser rejects a negative miner radius and limits the
        // stabilizer radius to 0 through 2 before any handler runs.
        dispatcher.register(Commands.literal("cmc")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("debug")
                        .then(Commands.literal("world")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .executes(CmcCommands::debugWorldBlock)))
                        .then(Commands.literal("sublevel")
                                .then(Commands.argument("sub_level", SubLevelArgumentType.singleSubLevel())
                                        .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                                .executes(CmcCommands::debugSubLevelBlock))))
                        .then(Commands.literal("scan-sublevel")
                                .then(Commands.argument("sub_level", SubLevelArgumentType.singleSubLevel())
                                        .executes(CmcCommands::scanSubLevel))))
                .then(Commands.literal("test")
                        .then(Commands.literal("charge")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .executes(CmcCommands::chargeBlock)))
                        .then(Commands.literal("link-teleporters")
                                .then(Commands.argument("frequency", StringArgumentType.word())
                                        .then(Commands.argument("first", BlockPosArgument.blockPos())
                                                .then(Commands.argument("second", BlockPosArgument.blockPos())
                                                        .executes(CmcCommands::linkTeleporters)))))
                        .then(Commands.literal("miner-start")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .then(Commands.argument("radius", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("min_y", IntegerArgumentType.integer())
                                                        .then(Commands.argument("max_y", IntegerArgumentType.integer())
                                                                .executes(CmcCommands::startMiner))))))
                        .then(Commands.literal("stabilizer-start")
                                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                                        .then(Commands.argument("radius", IntegerArgumentType.integer(0, 2))
                                                .executes(CmcCommands::startStabilizer))))));
    }

    private static int debugWorldBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getLoadedBlockPos throws a CommandSyntaxException for positions that are unloaded or
        // outside the world, so no describeBlock call starts from such a position.
        BlockPos pos = BlockPosArgument.getLoadedBlockPos(context, "pos");
        return describeBlock(context.getSource(), context.getSource().getLevel(), pos);
    }

    private static int debugSubLevelBlock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerSubLevel subLevel = SubLevelArgumentType.getSingleSubLevel(context, "sub_level");
        // The loaded check here is made against the command source's level, while the block itself
        // is then read from the sub-level's own level.
        BlockPos pos = BlockPosArgument.getLoadedBlockPos(context, "pos");
        return describeBlock(context.getSource(), subLevel.getLevel(), pos);
    }

    /**
     * Returns the number of block entities found, not the number that resolved as mounted. A scan
     * where none resolve still returns the full count.
     */
    private static int scanSubLevel(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerSubLevel subLevel = SubLevelArgumentType.getSingleSubLevel(context, "sub_level");
        ServerLevel level = subLevel.getLevel();
        // The plot bounds are converted to the vanilla box so BlockPos.betweenClosed can walk them
        // inclusively on every face; for example, a box from (0,0,0) to (1,1,1) visits 8
        // positions.
        BoundingBox bounds = subLevel.getPlot().getBoundingBox().toMojang();
        int found = 0;

        for (BlockPos pos : BlockPos.betweenClosed(bounds.minX(), bounds.minY(), bounds.minZ(), bounds.maxX(), bounds.maxY(), bounds.maxZ())) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity == null) {
                continue;
            }

            found++;
            // betweenClosed reuses one mutable position across iterations, so an immutable copy is
            // passed on. describeBlock's own result is ignored here, and each block gets its own
            // chat line.
            describeBlock(context.getSource(), level, pos.immutable());
        }

        // Only an empty scan sends a summary line, so a scan that finds blocks produces no extra
        // message.
        if (found == 0) {
            context.getSource().sendSuccess(() -> Component.literal("cmc debug: no block entities found in sublevel"), false);
        }

        return found;
    }

    /**
     * Returns 1 only when a mounted context resolves. A position with an unmounted block entity
     * still sends a full line but returns 0, and so does a position with no block entity.
     */
    private static int describeBlock(CommandSourceStack source, Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) {
            // This branch prints pos with its full toString instead of toShortString, so its
            // format differs from the line built below.
            source.sendSuccess(() -> Component.literal("cmc debug: block=" + blockId + " pos=" + pos + " blockEntity=none mounted=false"), false);
            return 0;
        }

        StringBuilder message = new StringBuilder()
                .append("cmc debug: block=").append(blockId)
                .append(" pos=").append(pos.toShortString())
                .append(" be=").append(blockEntity.getClass().getName());

        // Mounted fields are appended before the type-specific details, which fixes the field
        // order: block, pos, class, mounted flag, sub-level data, then Mekanism data.
        Optional<MountedMekanismContext> mounted = MountedMekanismContextResolver.resolve(blockEntity);
        message.append(" mounted=").append(mounted.isPresent());
        mounted.ifPresent(context -> appendMountedContext(message, context));
        appendMekanismDetails(message, blockEntity);

        source.sendSuccess(() -> Component.literal(message.toString()), false);
        return mounted.isPresent() ? 1 : 0;
    }

    private static void appendMountedContext(StringBuilder message, MountedMekanismContext context) {
        // The chunk is derived from the global position, not the local one; for example, a global
        // x of 35 and z of -1 gives chunk [2, -1].
        message.append(" subLevel=").append(context.subLevelId())
                .append(" local=").append(context.localBlockPos().toShortString())
                .append(" global=").append(context.globalBlockPos().toShortString())
                .append(" globalChunk=").append(new ChunkPos(context.globalBlockPos()));
    }

    /**
     * The types are checked in a fixed order and only the first match is used. The wind generator
     * is not referenced as a type in this file, so it is tried last by class name. Any other block
     * entity adds nothing.
     */
    private static void appendMekanismDetails(StringBuilder message, BlockEntity blockEntity) {
        if (blockEntity instanceof TileEntityDigitalMiner miner) {
            message.append(" minerRunning=").append(miner.isRunning())
                    .append(" active=").append(miner.getActive())
                    .append(" toMine=").append(miner.getToMine())
                    .append(" radius=").append(miner.getRadius())
                    .append(" minY=").append(miner.getMinY())
                    .append(" maxY=").append(miner.getMaxY())
                    .append(" inverse=").append(miner.getInverse());
            appendEnergy(message, miner.getEnergyContainer());
            // Chunk sets go through appendChunks, which prints at most eight entries after the
            // total.
            appendChunks(message, " minerChunks", miner.getChunkSet());
        } else if (blockEntity instanceof TileEntityTeleporter teleporter) {
            // status is read directly as a public field rather than through a getter.
            message.append(" teleporterStatus=").append(teleporter.status)
                    .append(" frame=").append(teleporter.frameDirection())
                    .append(" teleporterTarget=").append(teleporter.getTeleporterTargetPos().toShortString());
            appendEnergy(message, teleporter.getEnergyContainer());
            appendChunks(message, " teleporterChunks", teleporter.getChunkSet());
        } else if (blockEntity instanceof TileEntityDimensionalStabilizer stabilizer) {
            message.append(" stabilizerActive=").append(stabilizer.getActive());
            appendEnergy(message, stabilizer.getEnergyContainer());
            appendChunks(message, " stabilizerChunks", stabilizer.getChunkSet());
        } else if (WIND_GENERATOR_CLASS.equals(blockEntity.getClass().getName())) {
            appendWindGeneratorDetails(message, blockEntity);
        }
    }

    // The wind generator is matched by class name, so its values are read reflectively.
    private static void appendWindGeneratorDetails(StringBuilder message, BlockEntity blockEntity) {
        message.append(" windActive=").append(invokeNoArg(blockEntity, "getActive", "unknown"))
                .append(" windMultiplier=").append(invokeNoArg(blockEntity, "getCurrentMultiplier", "unknown"))
                .append(" windGeneration=").append(invokeNoArg(blockEntity, "getCurrentGeneration", "unknown"));

        // A null fallback is used here, so a failed lookup, or a result that is not an
        // IEnergyContainer, skips the energy section instead of printing a placeholder.
        Object energyContainer = invokeNoArg(blockEntity, "getEnergyContainer", null);
        if (energyContainer instanceof IEnergyContainer energy) {
            appendEnergy(message, energy);
        }
    }

    /**
     * Looks up a public no-argument method by name, including inherited ones, and calls it. A
     * missing method, an exception thrown inside the method (wrapped as InvocationTargetException)
     * or any other runtime exception returns fallback instead. This way one failed read does not
     * abort the debug line.
     */
    private static Object invokeNoArg(Object target, String methodName, Object fallback) {
        try {
            return target.getClass().getMethod(methodName).invoke(target);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * Fills the energy buffer of the first supported type found at pos and reports the new amount.
     * The teleporter is checked first, then the miner, then the stabilizer, and an unsupported
     * block entity falls through to the failure message.
     */
    private static int chargeBlock(CommandContext<CommandSourceStack> context) {
        BlockPos pos = BlockPosArgument.getBlockPos(context, "pos");
        BlockEntity blockEntity = context.getSource().getLevel().getBlockEntity(pos);
        if (blockEntity instanceof TileEntityTeleporter teleporter) {
            fillEnergy(teleporter.getEnergyContainer());
            // setChanged marks the block entity dirty so the new energy value is saved with its
            // chunk.
            teleporter.setChanged();
            context.getSource().sendSuccess(
                    () -> Component.literal("cmc test: charged teleporter at " + pos.toShortString()
                            + " energy=" + energyString(teleporter.getEnergyContainer())),
                    false);
            return 1;
        }

        if (blockEntity instanceof TileEntityDigitalMiner miner) {
            fillEnergy(miner.getEnergyContainer());
            // Only the miner branch recomputes the per-tick energy use after the fill.
            miner.getEnergyContainer().updateMinerEnergyPerTick();
            miner.setChanged();
            context.getSource().sendSuccess(
                    () -> Component.literal("cmc test: charged digital miner at " + pos.toShortString()
                            + " energy=" + energyString(miner.getEnergyContainer())),
                    false);
            return 1;
        }

        if (blockEntity instanceof TileEntityDimensionalStabilizer stabilizer) {
            fillEnergy(stabilizer.getEnergyContainer());
            stabilizer.setChanged();
            context.getSource().sendSuccess(
                    () -> Component.literal("cmc test: charged dimensional stabilizer at " + pos.toShortString()
                            + " energy=" + energyString(stabilizer.getEnergyContainer())),
                    false);
            return 1;
        }

        context.getSource().sendFailure(Component.literal("cmc test: no supported Mekanism block entity at " + pos.toShortString()));
        return 0;
    }

    /**
     * Both positions are checked before anything is changed, so if the second position fails, the
     * first teleporter is left untouched.
     */
    private static int linkTeleporters(CommandContext<CommandSourceStack> context) {
        BlockPos firstPos = BlockPosArgument.getBlockPos(context, "first");
        BlockPos secondPos = BlockPosArgument.getBlockPos(context, "second");
        BlockEntity firstBlockEntity = context.getSource().getLevel().getBlockEntity(firstPos);
        BlockEntity secondBlockEntity = context.getSource().getLevel().getBlockEntity(secondPos);
        if (!(firstBlockEntity instanceof TileEntityTeleporter firstTeleporter)) {
            context.getSource().sendFailure(Component.literal("cmc test: first position is not a teleporter: " + firstPos.toShortString()));
            return 0;
        }

        if (!(secondBlockEntity instanceof TileEntityTeleporter secondTeleporter)) {
            context.getSource().sendFailure(Component.literal("cmc test: second position is not a teleporter: " + secondPos.toShortString()));
            return 0;
        }

        String frequency = StringArgumentType.getString(context, "frequency");
        // Both teleporters receive the same public identity with the shared test owner, which puts
        // them on one frequency. The name comes from a word argument, so it cannot contain spaces.
        Frequency.FrequencyIdentity identity = new Frequency.FrequencyIdentity(frequency, SecurityMode.PUBLIC, TEST_OWNER);
        firstTeleporter.setFrequency(FrequencyType.TELEPORTER, identity, TEST_OWNER);
        secondTeleporter.setFrequency(FrequencyType.TELEPORTER, identity, TEST_OWNER);
        // Energy is filled and chunk tickets are refreshed only after both frequencies are set.
        // setChanged runs last on each teleporter, so the saved state is the final one.
        fillEnergy(firstTeleporter.getEnergyContainer());
        fillEnergy(secondTeleporter.getEnergyContainer());
        firstTeleporter.getChunkLoader().refreshChunkTickets();
        secondTeleporter.getChunkLoader().refreshChunkTickets();
        firstTeleporter.setChanged();
        secondTeleporter.setChanged();

        context.getSource().sendSuccess(
                () -> Component.literal("cmc test: linked teleporters frequency=" + frequency
                        + " first=" + firstPos.toShortString()
                        + " second=" + secondPos.toShortString()),
                false);
        return 1;
    }

    private static int startMiner(CommandContext<CommandSourceStack> context) {
        BlockPos pos = BlockPosArgument.getBlockPos(context, "pos");
        BlockEntity blockEntity = context.getSource().getLevel().getBlockEntity(pos);
        if (!(blockEntity instanceof TileEntityDigitalMiner miner)) {
            context.getSource().sendFailure(Component.literal("cmc test: position is not a digital miner: " + pos.toShortString()));
            return 0;
        }

        int radius = IntegerArgumentType.getInteger(context, "radius");
        int minY = IntegerArgumentType.getInteger(context, "min_y");
        int maxY = IntegerArgumentType.getInteger(context, "max_y");

        // reset runs before any setting changes, and start runs only after the settings, the
        // upgrade and the energy are all in place.
        miner.reset();
        miner.setRadiusFromPacket(radius);
        // The max setter runs both before and after the min setter, so the final max is applied
        // with the new min already set.
        miner.setMaxYFromPacket(maxY);
        miner.setMinYFromPacket(minY);
        miner.setMaxYFromPacket(maxY);
        // toggleInverse is called only when getInverse is false, so an already inverted miner is
        // not flipped back.
        if (!miner.getInverse()) {
            miner.toggleInverse();
        }
        // The anchor upgrade is added before the energy fill and before the per-tick energy use is
        // recomputed.
        miner.getComponent().addUpgrades(Upgrade.ANCHOR, 1);
        fillEnergy(miner.getEnergyContainer());
        miner.getEnergyContainer().updateMinerEnergyPerTick();
        miner.start();
        // Chunk tickets are refreshed after start, and setChanged comes last.
        miner.getChunkLoader().refreshChunkTickets();
        miner.setChanged();

        // The report re-reads the miner instead of echoing the arguments, so it shows the values
        // the setters actually kept.
        context.getSource().sendSuccess(
                () -> Component.literal("cmc test: started miner at " + pos.toShortString()
                        + " radius=" + miner.getRadius()
                        + " minY=" + miner.getMinY()
                        + " maxY=" + miner.getMaxY()
                        + " running=" + miner.isRunning()
                        + " active=" + miner.getActive()
                        + " toMine=" + miner.getToMine()
                        + " anchor=" + miner.getComponent().isUpgradeInstalled(Upgrade.ANCHOR)
                        + " energy=" + energyString(miner.getEnergyContainer())),
                false);
        return 1;
    }

    /**
     * Adds one anchor upgrade and the maximum count of energy upgrades, fills energy, widens the
     * chunk-loading radius step by step, then reports the result together with the chunk set.
     */
    private static int startStabilizer(CommandContext<CommandSourceStack> context) {
        BlockPos pos = BlockPosArgument.getBlockPos(context, "pos");
        BlockEntity blockEntity = context.getSource().getLevel().getBlockEntity(pos);
        if (!(blockEntity instanceof TileEntityDimensionalStabilizer stabilizer)) {
            context.getSource().sendFailure(Component.literal("cmc test: position is not a dimensional stabilizer: " + pos.toShortString()));
            return 0;
        }

        int radius = IntegerArgumentType.getInteger(context, "radius");
        stabilizer.getComponent().addUpgrades(Upgrade.ANCHOR, 1);
        // The upgrades go in before the fill, so fillEnergy uses the max energy the container
        // reports once they are installed.
        stabilizer.getComponent().addUpgrades(Upgrade.ENERGY, Upgrade.ENERGY.getMax());
        fillEnergy(stabilizer.getEnergyContainer());
        // The radius is raised one step at a time from 1 up to the target. For example, radius 2
        // calls the adjustment with 1 and then with 2, while radius 0 makes no call at all.
        for (int currentRadius = 1; currentRadius <= radius; currentRadius++) {
            stabilizer.adjustChunkLoadingRadius(currentRadius, true);
        }
        stabilizer.getChunkLoader().refreshChunkTickets();
        stabilizer.setChanged();

        StringBuilder message = new StringBuilder("cmc test: started dimensional stabilizer at ")
                .append(pos.toShortString())
                .append(" radius=").append(radius)
                .append(" active=").append(stabilizer.getActive())
                .append(" anchor=").append(stabilizer.getComponent().isUpgradeInstalled(Upgrade.ANCHOR))
                .append(" energyUpgrades=").append(stabilizer.getComponent().getUpgrades(Upgrade.ENERGY))
                .append(" energy=").append(energyString(stabilizer.getEnergyContainer()));
        appendChunks(message, " stabilizerChunks", stabilizer.getChunkSet());

        context.getSource().sendSuccess(() -> Component.literal(message.toString()), false);
        return 1;
    }

    private static void appendEnergy(StringBuilder message, IEnergyContainer energyContainer) {
        message.append(" energy=").append(energyString(energyContainer));
    }

    /**
     * Formats as "current/max", with both values taken straight from the container and no unit or
     * rounding added.
     */
    private static String energyString(IEnergyContainer energyContainer) {
        return energyContainer.getEnergy() + "/" + energyContainer.getMaxEnergy();
    }

    /**
     * Sets the stored energy to whatever capacity the container reports at the moment of the call.
     */
    private static void fillEnergy(IEnergyContainer energyContainer) {
        energyContainer.setEnergy(energyContainer.getMaxEnergy());
    }

    /**
     * Writes the label, the total set size, then up to eight "x,z" pairs in the set's iteration
     * order. For example, chunks (0,0) and (1,-2) give " minerChunks=2[0,0,1,-2]". A ninth entry
     * appends "..." straight after the eighth pair and ends the loop.
     */
    private static void appendChunks(StringBuilder message, String label, Set<ChunkPos> chunks) {
        message.append(label).append("=").append(chunks.size()).append("[");
        boolean first = true;
        int emitted = 0;
        for (ChunkPos chunk : chunks) {
            // The limit is checked before the separating comma, so at most eight pairs are
            // written, and a set of exactly eight ends without "...".
            if (emitted >= 8) {
                message.append("...");
                break;
            }

            if (!first) {
                message.append(",");
            }
            message.append(chunk.x).append(",").append(chunk.z);
            first = false;
            emitted++;
        }
        message.append("]");
    }
}
