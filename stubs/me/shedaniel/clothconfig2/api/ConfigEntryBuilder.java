// Stand-in for Cloth Config's entry builder: int fields only.
package me.shedaniel.clothconfig2.api;

import net.minecraft.text.Text;

public final class ConfigEntryBuilder {
    public IntFieldBuilder startIntField(Text name, int value) {
        return new IntFieldBuilder(name, value);
    }
}
