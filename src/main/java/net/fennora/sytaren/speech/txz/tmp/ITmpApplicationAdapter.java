package net.fennora.sytaren.speech.txz.tmp;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle events forwarded to the voice engine.
 */
public interface ITmpApplicationAdapter {
    void attachBaseContext(Context base);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();
}
