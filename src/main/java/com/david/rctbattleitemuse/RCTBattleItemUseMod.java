/*
 * Holds one setting, the maximum number of item uses per RCT battle, and applies it to every RCT
 * battle that starts once the listener is registered. onInitialize loads the value from a small
 * key = value file (clamped to 1-99, default 6) and looks up the private BattleRules field by
 * reflection. It then starts a background thread that polls the RCT API until the "rctmod"
 * instance exists and registers a battle-start listener there. That listener writes the static
 * maxItemUses into each new battle's rules, so changes made through setMaxItemUses reach only
 * battles started afterwards.
 */
package com.david.rctbattleitemuse;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Event;
import com.gitlab.srcmc.rctapi.api.events.Events;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ModInitializer;

public final class RCTBattleItemUseMod implements ModInitializer {
    public static final String MOD_ID = "rct_battle_item_use";

    /**
     * The relative path resolves against the process working directory, not the mod's location.
     */
    private static final Path CONFIG_PATH = Paths.get("config", "rct_battle_item_use.toml");

    private static int maxItemUses = 6;
    /**
     * Stays null if prepareField fails, and onBattleStarted then leaves every battle's rules
     * untouched.
     */
    private static Field maxItemUsesField;
    /**
     * Used both as the loop's stop condition and as a once-only guard, so the listener is
     * registered at most once.
     */
    private static final AtomicBoolean LISTENER_REGISTERED = new AtomicBoolean(false);

    @Override
    public void onInitialize() {
        loadConfig();
        prepareField();
        waitForRctApiInstance();

        System.out.println("[RCT Battle Item Use] Loaded. maxItemUses = " + maxItemUses);
    }

    private static void waitForRctApiInstance() {
        Thread thread = new Thread(() -> {
            // With no exceptions each attempt sleeps 100 ms, so 300 attempts give roughly 30
            // seconds; attempts that throw sleep 500 ms instead.
            for (int i = 0; i < 300 && !LISTENER_REGISTERED.get(); i++) {
                try {
                    RCTApi defaultInstance = RCTApi.getInstance("");
                    RCTApi namedInstance = RCTApi.getInstance("rctmod");

                    // The named instance differs from the default one once RCT has registered it
                    if (namedInstance != defaultInstance) {
                        // compareAndSet lets only one caller flip the flag and register, even if
                        // this method runs more than once.
                        if (LISTENER_REGISTERED.compareAndSet(false, true)) {
                            namedInstance.getEventContext()
                                    .register(Events.BATTLE_STARTED, RCTBattleItemUseMod::onBattleStarted);

                            System.out.println("[RCT Battle Item Use] Registered BATTLE_STARTED listener on RCT API instance 'rctmod'.");
                        }
                        // Returns as soon as the instance is found, whether or not this thread did
                        // the registering.
                        return;
                    }

                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops polling without registering anything.
                    Thread.currentThread().interrupt();
                    return;
                } catch (Throwable e) {
                    System.err.println("[RCT Battle Item Use] Waiting for RCT API: " + e);

                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e1) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }

            if (!LISTENER_REGISTERED.get()) {
                System.err.println("[RCT Battle Item Use] Could not find the named RCT API instance 'rctmod' during startup.");
            }
        }, "RCT Battle Item Use - API Init");

        // Daemon, so the polling thread never keeps the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    private static void onBattleStarted(Event<BattleState> event) {
        BattleRules rules = event.getValue().getRules();
        // Either missing piece means there is nothing to override, so the battle keeps its own
        // limit.
        if (rules == null || maxItemUsesField == null) {
            return;
        }

        try {
            // Reads the static value at each battle start, so the current setting is applied, not
            // the one loaded at startup.
            maxItemUsesField.setInt(rules, maxItemUses);
            System.out.println("[RCT Battle Item Use] Battle maxItemUses overridden to " + maxItemUses);
        } catch (IllegalAccessException e) {
            System.err.println("[RCT Battle Item Use] Failed to set BattleRules.maxItemUses: " + e);
        }
    }

    private static void prepareField() {
        try {
            maxItemUsesField = BattleRules.class.getDeclaredField("maxItemUses");
            maxItemUsesField.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            System.err.println("[RCT Battle Item Use] Could not access BattleRules.maxItemUses: " + e);
        }
    }

    public static int getMaxItemUses() {
        return maxItemUses;
    }

    /**
     * For example 150 becomes 99 and 0 becomes 1; the value reaches disk only when saveConfig
     * runs.
     */
    public static void setMaxItemUses(int value) {
        // Clamp to the range 1-99.
        maxItemUses = Math.max(1, Math.min(99, value));
    }

    /**
     * Rewrites the whole file from the current value, so any other lines or comments a user added
     * are lost. I/O errors are logged, not thrown.
     */
    public static void saveConfig() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            String text = "# RCT Battle Item Use\n" +
                    "# Maximum number of items a player can use in an RCT battle.\n" +
                    "# Allowed range: 1-99\n" +
                    "maxItemUses = " + maxItemUses + "\n";

            Files.writeString(CONFIG_PATH, text, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[RCT Battle Item Use] Could not save config: " + e);
        }
    }

    private static void loadConfig() {
        // Resetting first means a missing key, bad number or read error all leave the default of
        // 6.
        maxItemUses = 6;

        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            if (!Files.exists(CONFIG_PATH)) {
                // A missing file is created with the default value.
                saveConfig();
                return;
            }

            for (String line : Files.readAllLines(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Drops anything after '#'; for example "maxItemUses = 12 # note" becomes
                // "maxItemUses = 12" and parses to 12.
                String clean = line.split("#", 2)[0].trim();

                // This is a prefix match, so a key such as "maxItemUsesX" is also accepted.
                if (!clean.startsWith("maxItemUses")) {
                    continue;
                }

                int equals = clean.indexOf('=');
                if (equals < 0) {
                    continue;
                }

                try {
                    int parsed = Integer.parseInt(clean.substring(equals + 1).trim());
                    maxItemUses = Math.max(1, Math.min(99, parsed));
                } catch (NumberFormatException e) {
                    System.err.println("[RCT Battle Item Use] Invalid maxItemUses; using 6.");
                }

                // Only the first matching line with '=' counts; the loop stops here even when its
                // number failed to parse.
                break;
            }
        } catch (IOException e) {
            System.err.println("[RCT Battle Item Use] Could not read config; using 6: " + e.getMessage());
        }
    }
}
