// Stand-in for Cloth Config's int field builder; the built field is the builder, holding the typed text.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.text.Text;

public final class IntFieldBuilder {
    final Text name;
    String text;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    Consumer<Integer> saveConsumer = value -> { };

    IntFieldBuilder(Text name, int value) {
        this.name = name;
        this.text = Integer.toString(value);
    }

    public IntFieldBuilder setDefaultValue(int value) {
        // Only a reset button, which the host lacks, uses it.
        return this;
    }

    public IntFieldBuilder setMin(int min) {
        this.min = min;
        return this;
    }

    public IntFieldBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    public IntFieldBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public IntFieldBuilder build() {
        return this;
    }

    // Why the text can't be saved, or null when it can.
    String error() {
        try {
            int value = Integer.parseInt(text);
            return value < min || value > max ? name.getString() + " must be " + min + "-" + max : null;
        } catch (NumberFormatException e) {
            return name.getString() + " is not a whole number";
        }
    }
}
