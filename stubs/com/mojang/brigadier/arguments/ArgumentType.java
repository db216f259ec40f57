// Stand-in for Brigadier's ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Deque;

public interface ArgumentType<T> {
    /**
     * Reads whole words from a queue, where Brigadier's parse reads a StringReader.
     */
    T parse(Deque<String> words) throws CommandSyntaxException;
}
