package net.fennora.sytaren.stats;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Paths of the app's own property files.
 */
public final class FennoraProp {

    private FennoraProp() {
    }

    /**
     * The car-side update description, net_fennora_update_5.0.json in the app-private directory
     * "my-bins" (the same file FennoraSettingView reads), e.g.
     * &lt;dataDir&gt;/app_my-bins/net_fennora_update_5.0.json.
     */
    @NonNull
    public static String getEcUpdateFile(@NonNull Context context) {
        File path = context.getDir("my-bins", Context.MODE_PRIVATE);
        return path.getAbsolutePath() + "/net_fennora_update_5.0.json";
    }
}
