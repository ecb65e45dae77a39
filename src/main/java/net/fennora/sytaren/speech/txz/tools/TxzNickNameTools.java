/*
 * Receives nickname updates and forwards each non-empty one to EngineManager.updateNickName; null
 * or empty nicknames are logged and dropped.
 */
package net.fennora.sytaren.speech.txz.tools;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.SpeechStatsAction;
import net.fennora.sytaren.speech.txz.tmp.ITmpAsrManager;
import net.fennora.sytaren.utils.L;

public class TxzNickNameTools implements SpeechStatsAction, ITmpAsrManager.ITmpNicknameListener {

    @Override
    public void onUpdate(String nickname) {
        // TextUtils.isEmpty is true for both null and "", so neither value reaches the engine.
        if (TextUtils.isEmpty(nickname)) {
            L.e("TxzMvwTools", String.format("onUpdate() nickname：%s empty", nickname));
            return;
        }
        EngineManager.getInstance().updateNickName(nickname);
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "语音唤醒";
    }
}
