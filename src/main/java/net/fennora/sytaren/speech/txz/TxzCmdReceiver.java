/*
 * Turns a global-command broadcast into speech: for ACTION_GLOBAL_CMD with non-empty "text", an
 * entry reading that text is queued on TTSPresenter, while the "cmd" extra is only logged.
 */
package net.fennora.sytaren.speech.txz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.L;

public class TxzCmdReceiver extends BroadcastReceiver {

    public static final String ACTION_GLOBAL_CMD = "com.txznet.global_cmd";

    @Override
    public void onReceive(Context context, Intent intent) {
        String cmd = intent.getStringExtra("cmd");
        final String text = intent.getStringExtra("text");
        String action = intent.getAction();
        L.d("TxzCmdReceiver", "cmd = " + cmd + ",text = " + text + ", action = " + action);
        if (ACTION_GLOBAL_CMD.equals(action) && !TextUtils.isEmpty(text)) {
            // Level is chosen once on receipt, SELF while the voice presenter is alive and
            // REAL_TIME otherwise; the entry keeps it even if the presenter state changes before
            // playback.
            TTS_SPEAK_LEVEL speakLevel = VoicePresenter.getPresenter().isAlive() ? TTS_SPEAK_LEVEL.SELF : TTS_SPEAK_LEVEL.REAL_TIME;
            TTSPresenter.getPresenter(context).addEntry(new TTSPlayEntry() {
                @Nullable
                @Override
                public String ttsContentHead() {
                    return text;
                }

                @NonNull
                @Override
                public TTS_SPEAK_LEVEL playLevel() {
                    return speakLevel;
                }
            });
        }
    }
}
