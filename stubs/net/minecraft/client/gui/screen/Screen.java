// Stand-in for Minecraft's screen: keeps its title and draws nothing.
package net.minecraft.client.gui.screen;

import net.minecraft.text.Text;

public class Screen {
    private final Text title;

    public Screen(Text title) {
        this.title = title;
    }

    public Text getTitle() {
        return title;
    }
}
