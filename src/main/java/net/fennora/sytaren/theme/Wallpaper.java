package net.fennora.sytaren.theme;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * One wallpaper of the wallpaper table: its key, name, place in the list, and the drawable names of
 * its thumbnail and of the landscape and portrait pictures.
 */
public class Wallpaper {

    private final String key;
    private final String name;
    private final int position;
    private final String thumbnail;
    private final String horizontal;
    private final String vertical;

    private Wallpaper(String key, String name, int position, String thumbnail, String horizontal, String vertical) {
        this.key = key;
        this.name = name;
        this.position = position;
        this.thumbnail = thumbnail;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** A wallpaper from its table entry; null without an entry or a key. */
    @Nullable
    public static Wallpaper convert(@Nullable JSONObject object) {
        if (object == null) {
            return null;
        }
        String key = object.optString("key");
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return new Wallpaper(key, object.optString("name"), object.optInt("position"),
                object.optString("thumbnail"), object.optString("horizontal"), object.optString("vertical"));
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getHorizontal() {
        return horizontal;
    }

    public String getVertical() {
        return vertical;
    }

    @NonNull
    @Override
    public String toString() {
        return "Wallpaper{" + key + ", " + name + "}";
    }
}
