package net.fennora.sytaren.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Reading of bundled asset files; the text of an asset is read by {@link SpeechTextUtils}.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The whole asset as one string (line breaks dropped), or null when it cannot be read.
     */
    @Nullable
    public static String geFileFromAssets(@Nullable Context context, @NonNull String path) {
        return SpeechTextUtils.geFileFromAssets(context, path);
    }
}
