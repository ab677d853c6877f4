// Stand-in host for Fabric Loader, the game, the RCT mod and Mod Menu.
package host;

import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleRules;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.shedaniel.clothconfig2.api.ConfigScreen;

import net.fabricmc.api.ModInitializer;

public final class Host {
    public static void main(String[] args) throws Exception {
        // Fabric Loader gathers entrypoints from every mod's fabric.mod.json, but this reads only
        // the first one found on the classpath.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
                Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }

        // RCT registers its own instance once the mods have started.
        RCTApi rct = RCTApi.registerInstance("rctmod");
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.strip().split(" ", 2);
            String text = words.length > 1 ? words[1] : "";
            if (words[0].equals("battle") && text.matches("\\d{1,9}")) {
                BattleRules rules = new BattleRules(Integer.parseInt(text));
                rct.getEventContext().post(Events.BATTLE_STARTED, new BattleState(rules));
                System.out.println("Battle started with maxItemUses = " + rules.getMaxItemUses());
            } else if (words[0].equals("menu")) {
                ConfigScreen screen = (ConfigScreen) modMenu.getModConfigScreenFactory().create(null);
                screen.setText("Maximum Item Uses", text);
                String refused = screen.save();
                System.out.println(screen.getTitle().getString() + (refused == null ? ": saved" : ": refused, " + refused));
            } else {
                System.out.println("Commands: battle N, menu TEXT");
            }
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        // Only plain class names work here, while Fabric Loader's default adapter also takes
        // class::field and class::method references.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
