package net.fennora.sytaren.speech.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Keeps the wake name the user gave the voice assistant (the custom wake keyword that
 * MVWWordUtils builds the wake words from).
 */
public class WakeUpNameUtils {
    private static final String TAG = "WakeUpNameUtils";

    /**
     * A wake name may hold Chinese characters, letters and digits only.
     */
    public static final Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

    private static volatile WakeUpNameUtils instance;

    @NonNull
    private final Context context;

    private WakeUpNameUtils(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @NonNull
    public static WakeUpNameUtils getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (WakeUpNameUtils.class) {
                if (instance == null) {
                    instance = new WakeUpNameUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores name as the custom wake keyword, the same way the "call yourself ..." voice command
     * does. Empty names are ignored.
     */
    public void updateWackUpName(String name) {
        if (TextUtils.isEmpty(name)) {
            L.e(TAG, "updateWackUpName() empty name");
            return;
        }
        SpUtil.put(context, "custom_keywords_isold", false);
        SpUtil.put(context, "key_mwv_keywords", name);
    }
}
