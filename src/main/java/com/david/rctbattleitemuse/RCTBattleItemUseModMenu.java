/*
 * Gives Mod Menu a Cloth Config screen that edits the single maximum-item-uses setting. The
 * integer field starts from the current static value, with default 6 and limits 1-99. Saving
 * passes the entered value to setMaxItemUses and runs saveConfig, which writes the file.
 */
package com.david.rctbattleitemuse;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.text.Text;

public final class RCTBattleItemUseModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return RCTBattleItemUseModMenu::create;
    }

    /**
     * Mod Menu passes the screen to return to when this config screen closes.
     */
    private static Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Text.literal("RCT Battle Item Use"))
                .setSavingRunnable(RCTBattleItemUseMod::saveConfig);

        ConfigCategory general = builder.getOrCreateCategory(Text.literal("General"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // The starting value is read each time the screen is built, so reopening it shows the last
        // saved value.
        general.addEntry(entryBuilder.startIntField(
                        Text.literal("Maximum Item Uses"),
                        RCTBattleItemUseMod.getMaxItemUses()
                )
                .setDefaultValue(6)
                .setMin(1)
                .setMax(99)
                .setSaveConsumer(RCTBattleItemUseMod::setMaxItemUses)
                .build());

        return builder.build();
    }
}
