// Stand-in for Cloth Config's screen builder.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.text.Text;

public final class ConfigBuilder {
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private Text title;
    private Runnable savingRunnable = () -> { };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        // The host never closes the screen, so it keeps no parent.
        return this;
    }

    public ConfigBuilder setTitle(Text title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigCategory getOrCreateCategory(Text name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory());
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    /**
     * Builds even with no categories, where Cloth Config throws, and puts every category's entries
     * into one flat list instead of tabs.
     */
    public ConfigScreen build() {
        return new ConfigScreen(title, categories.values().stream().flatMap(c -> c.entries.stream()).toList(),
                savingRunnable);
    }
}
