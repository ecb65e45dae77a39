/*
 * Describes one grid entry with a fixed key, title and item class, plus a mutable icon resource
 * and an optional attached object. Equality and hashing use only the key. toJSONObject renders all
 * fields, and toString returns that JSON as text.
 */
package net.fennora.custom.home.palace_grid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PalaceGrid {
    @NonNull
    public final String key;
    @NonNull
    public final Class<? extends PalaceGridItem> itemClass;
    public int iconResId;
    @NonNull
    public final String title;

    @Nullable
    public Object obj;

    public void setObject(@Nullable Object obj) {
        this.obj = obj;
    }

    @Nullable
    public Object getObject() {
        return obj;
    }

    public PalaceGrid(@NonNull String key, @NonNull Class<? extends PalaceGridItem> itemClass) {
        // The title defaults to an empty string and the icon to 0.
        this(key, "", 0, itemClass);
    }

    public PalaceGrid(@NonNull String key, @NonNull String title, @NonNull Class<? extends PalaceGridItem> itemClass) {
        this(key, title, 0, itemClass);
    }

    public PalaceGrid(@NonNull String key, @NonNull String title, int iconResId, @NonNull Class<? extends PalaceGridItem> itemClass) {
        this.key = key;
        this.title = title;
        this.iconResId = iconResId;
        this.itemClass = itemClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a plain PalaceGrid,
        // even with the same key.
        if (o == null || getClass() != o.getClass()) return false;
        PalaceGrid that = (PalaceGrid) o;
        // Only the key counts: two entries with key "a" but different titles are equal.
        return Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @NonNull
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("title", title);
            jsonObject.put("iconResId", iconResId);
            // Stores the fully qualified class name, not the Class object.
            jsonObject.put("itemClass", itemClass.getName());
            if (obj != null) {
                // The obj field is left out entirely when it is null. Any JSONException is
                // printed, and the fields added so far are still returned.
                jsonObject.put("obj", obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
