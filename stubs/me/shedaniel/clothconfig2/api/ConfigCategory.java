// Stand-in for a Cloth Config screen category.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

public final class ConfigCategory {
    final List<IntFieldBuilder> entries = new ArrayList<>();

    public void addEntry(IntFieldBuilder entry) {
        entries.add(entry);
    }
}
