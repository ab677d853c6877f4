// Stand-in for Cloth Config's built screen: the host types into its fields and presses Save.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.text.Text;

public final class ConfigScreen extends Screen {
    private final List<IntFieldBuilder> fields;
    private final Runnable savingRunnable;

    ConfigScreen(Text title, List<IntFieldBuilder> fields, Runnable savingRunnable) {
        super(title);
        this.fields = fields;
        this.savingRunnable = savingRunnable;
    }

    public void setText(String fieldName, String text) {
        fields.stream().filter(field -> field.name.getString().equals(fieldName)).forEach(field -> field.text = text);
    }

    // Null once saved; else why not, having saved nothing.
    public String save() {
        for (IntFieldBuilder field : fields) {
            String error = field.error();
            if (error != null) {
                return error;
            }
        }
        for (IntFieldBuilder field : fields) {
            field.saveConsumer.accept(Integer.parseInt(field.text));
        }
        savingRunnable.run();
        return null;
    }
}
