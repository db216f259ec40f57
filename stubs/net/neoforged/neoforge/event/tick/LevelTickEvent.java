// Stand-in for NeoForge's LevelTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.level.Level;

public interface LevelTickEvent {
    record Post(Level getLevel) implements LevelTickEvent {
    }
}
