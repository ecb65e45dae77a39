/*
 * Observes content changes and compares the music stream volume with the last value seen, to tell
 * an increase from a decrease. The constructor reads the starting volume, and each onChange stores
 * the new volume only when it differs. The registered flag is only stored for callers; this class
 * never changes it itself.
 */
package net.fennora.sytaren.common;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

public class SettingsContentObserver extends ContentObserver {
    private int lastVolume;
    public static final String TAG = SettingsContentObserver.class.getSimpleName();
    private Context context;
    private boolean registered = false;

    public SettingsContentObserver(Context c, Handler handler) {
        super(handler);
        context = c;
        PXCService.getInstance(context).getPXCForCar();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            lastVolume = audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the volume reads as 0, which counts as a decrease from any positive
        // last value.
        int currentVolume = audio != null ? audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) : 0;

        // Example: last 7 and current 5 give delta 2, a decrease, and 5 is stored; equal values
        // return early without storing anything.
        int delta = lastVolume - currentVolume;

        if (delta > 0) {
            L.d(TAG, "Decreased");
        } else if (delta < 0) {
            L.d(TAG, "Increased");
        } else {
            return;
        }
        lastVolume = currentVolume;
    }

    public boolean isRegisted() {
        return registered;
    }

    public void setRegisted(boolean registerState) {
        this.registered = registerState;
    }
}
