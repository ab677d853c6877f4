/*
 * Tests the mod through its public entry points against the stubbed RCT API and config screen.
 * Each test writes or deletes the config file and runs the mod's initializer. It then checks the
 * cap the mod reports, the file it writes, the caps it sets on posted battles, or what the menu's
 * save returns. The file path and the mod's cap are shared by all tests.
 */
package com.david.rctbattleitemuse;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;

import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import org.junit.jupiter.api.Test;

final class RCTBattleItemUseModTest {
    private static final Path CONFIG = Path.of("config", "rct_battle_item_use.toml");

    /**
     * Replaces the config file, then reinitializes the mod so that it rereads the file, and
     * returns the cap it parsed.
     */
    private static int start(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, config);
        new RCTBattleItemUseMod().onInitialize();
        return RCTBattleItemUseMod.getMaxItemUses();
    }

    private static String saveInMenu(String text) {
        ConfigScreen screen = (ConfigScreen) new RCTBattleItemUseModMenu().getModConfigScreenFactory().create(null);
        screen.setText("Maximum Item Uses", text);
        return screen.save();
    }

    @Test
    void startCreatesMissingConfigWithDefault() throws Exception {
        Files.deleteIfExists(CONFIG);
        new RCTBattleItemUseMod().onInitialize();
        assertEquals(6, RCTBattleItemUseMod.getMaxItemUses());
        assertTrue(Files.readString(CONFIG).contains("\nmaxItemUses = 6\n"));
    }

    @Test
    void configParsingRules() throws Exception {
        // Values clamp to 1-99 (0 gives 1, 250 gives 99), and text that is not a number falls back
        // to the default 6. A trailing # comment is dropped, and the first uncommented assignment
        // wins (7, not 8).
        assertEquals(12, start("maxItemUses = 12 # note\n"));
        assertEquals(1, start("maxItemUses = 0\n"));
        assertEquals(99, start("maxItemUses = 250\n"));
        assertEquals(6, start("maxItemUses = lots\n"));
        assertEquals(7, start("# maxItemUses = 50\nmaxItemUses = 7\nmaxItemUses = 8\n"));
    }

    @Test
    void battlesOnRctInstanceGetConfiguredCap() throws Exception {
        start("maxItemUses = 12\n");
        RCTApi rct = RCTApi.registerInstance("rctmod");
        BattleRules rules = new BattleRules(3);
        // The mod registers on its own thread: battles start until one is changed.
        for (long end = System.nanoTime() + 5_000_000_000L; rules.getMaxItemUses() == 3 && System.nanoTime() < end; ) {
            rct.getEventContext().post(Events.BATTLE_STARTED, new BattleState(rules));
        }
        // If no listener changes the rules within five seconds, the loop ends with 3 and this
        // assertion fails.
        assertEquals(12, rules.getMaxItemUses());

        BattleRules defaultRules = new BattleRules(3);
        // A battle posted on the "" instance must keep its 3, so only the rctmod instance's
        // battles are changed.
        RCTApi.getInstance("").getEventContext().post(Events.BATTLE_STARTED, new BattleState(defaultRules));
        assertEquals(3, defaultRules.getMaxItemUses());
    }

    @Test
    void menuSavesCapAndRefusesBadText() throws Exception {
        start("maxItemUses = 6\n");
        assertNull(saveInMenu("40"));
        // Refused text saves nothing, so the 40 saved before stays, as the next lines check.
        assertNotNull(saveInMenu("0"));
        assertNotNull(saveInMenu("abc"));
        assertEquals(40, RCTBattleItemUseMod.getMaxItemUses());
        assertTrue(Files.readString(CONFIG).contains("\nmaxItemUses = 40\n"));
    }
}
