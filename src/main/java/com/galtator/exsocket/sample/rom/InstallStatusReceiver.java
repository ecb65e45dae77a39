/*
 * Forwards each non-null broadcast intent to one static callback installed through setListener;
 * because the field is static, that one callback serves every receiver instance and replacing it
 * changes them all.
 */
package com.galtator.exsocket.sample.rom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallStatusReceiver extends BroadcastReceiver {
    public static IntentCallback listener;

    public InstallStatusReceiver() {
    }

    public static void setListener(IntentCallback listener) {
        InstallStatusReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once into a local so the null check and the call use the same value even if
        // setListener runs in between.
        IntentCallback callback = listener;
        if (intent != null && callback != null) {
            // A broadcast that arrives before setListener is called is ignored.
            callback.onIntent(intent);
        }
    }
}
