// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.Deque;

public final class StringArgumentType {
    public static ArgumentType<String> word() {
        // Takes any word, where Brigadier's word() accepts only letters, digits and _-.+
        return Deque::pop;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
