// Stand-in for NeoForge's ModConfigSpec: values come from system properties named by their paths.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

public class ModConfigSpec {
    public static class Builder {
        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(() -> System.getProperty(path) == null ? defaultValue : Boolean.getBoolean(path));
        }

        /** Out of range or not a number reads as the default. */
        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(() -> {
                int value = Integer.getInteger(path, defaultValue);
                return value < min || value > max ? defaultValue : value;
            });
        }

        public ModConfigSpec build() {
            // The spec holds none of the defined values, unlike NeoForge's.
            return new ModConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private final Supplier<T> reader;
        private T value;

        ConfigValue(Supplier<T> reader) {
            this.reader = reader;
        }

        public T get() {
            // A set value overrides the property from then on; NeoForge's set stores it in the
            // loaded config.
            return value != null ? value : reader.get();
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Supplier<Boolean> reader) {
            super(reader);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Supplier<Integer> reader) {
            super(reader);
        }
    }
}
