/*
 * Declares a broadcast receiver whose onReceive ignores every intent it is handed.
 */
package net.fennora.sytaren.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class RemoteControlReceiver extends BroadcastReceiver {

    private final String TAG = RemoteControlReceiver.class.getSimpleName();

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
    }

}
