package app.permission.dialog.bean;

import android.graphics.drawable.Drawable;

/** A row of the privacy dialog's permission list: icon, name and what it is for. */
public class OpenLink {
    private final String name;
    private final String description;
    private final Drawable icon;

    public OpenLink(String name, String description, Drawable icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        return icon;
    }
}
