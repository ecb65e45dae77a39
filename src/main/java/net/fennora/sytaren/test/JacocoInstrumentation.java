package net.fennora.sytaren.test;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Instrumentation used when the app is started for a coverage run ("am instrument"). It exists
 * only while such a run is active; the main activity tells it when it finishes, which ends the run.
 * The coverage agent itself is not part of this build, so no coverage file is written.
 */
public class JacocoInstrumentation extends Instrumentation {
    @Nullable
    private static JacocoInstrumentation sInstance;

    /** The running coverage instrumentation, or null in a normal start. */
    @Nullable
    public static JacocoInstrumentation getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        sInstance = this;
        start();
    }

    /** The main activity was destroyed: the run ends. */
    public void onActivityFinished() {
        sInstance = null;
        finish(Activity.RESULT_OK, new Bundle());
    }
}
