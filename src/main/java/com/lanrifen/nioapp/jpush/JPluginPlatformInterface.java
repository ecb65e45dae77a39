package com.lanrifen.nioapp.jpush;

import android.app.Activity;
import android.content.Context;

/**
 * Hook for phone makers' push channels, which need the foreground activity. None is present here,
 * so it only remembers the activity in front.
 */
public class JPluginPlatformInterface {
    private final Context context;
    private Activity current;

    public JPluginPlatformInterface(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onStart(Activity activity) {
        current = activity;
    }

    public void onStop(Activity activity) {
        if (current == activity) current = null;
    }
}
