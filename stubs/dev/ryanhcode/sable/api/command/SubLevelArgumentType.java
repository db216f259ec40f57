// Stand-in for Sable's SubLevelArgumentType.
package dev.ryanhcode.sable.api.command;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevelContainer;

import net.minecraft.commands.CommandSourceStack;

public final class SubLevelArgumentType {
    public static ArgumentType<String> singleSubLevel() {
        return StringArgumentType.word();
    }

    public static ServerSubLevel getSingleSubLevel(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String id = context.getArgument(name, String.class);
        for (ServerSubLevel subLevel : ServerSubLevelContainer.getContainer(context.getSource().getLevel()).getAllSubLevels()) {
            if (subLevel.getUniqueId().toString().equals(id)) {
                return subLevel;
            }
        }
        throw new CommandSyntaxException("No sub-level found with id " + id);
    }
}
