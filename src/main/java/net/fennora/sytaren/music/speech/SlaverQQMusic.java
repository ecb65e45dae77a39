/*
 * Voice handler for a single command, asking to disconnect or close QQ music. process tests the
 * whole raw text against cmd_unlink_music and the channel check, and on success sets isConnect to
 * false and returns a Succeed result with the executable phrase as TTS. Any other input gets a
 * result with code None and null TTS. The inner result's doAction later reads the outer isConnect
 * and calls QPlayController.discoverQQMusic only for a Succeed result while isConnect is true and
 * QQMusicApi reports no connection.
 */
package net.fennora.sytaren.music.speech;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.ChannelUtil;

/**
 * QQ音乐控制语音
 */

public class SlaverQQMusic extends VoiceSlaver {
    private Context context;
    /**
     * Shared between process and the non-static inner result, so doAction sees the value at the
     * time it runs, not when the result was built.
     */
    private boolean isConnect = false;
    /**
     * Anchored on both ends and case-insensitive: "我想断开QQ音乐" and "关闭qq音乐" match, while "断开QQ音乐吧"
     * fails because of the trailing $.
     */
    public static final Pattern cmd_unlink_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:断开|关闭)QQ音乐$", Pattern.CASE_INSENSITIVE);

    public SlaverQQMusic(Context context) {
        this.context = context;
    }

    public class QQMusicProcessResult extends ProcessResult {

        private String ttsString;
        /**
         * Starts as None, so a result built for unmatched text reports that nothing was handled.
         */
        private ProcessResultCode resultCode = ProcessResultCode.None;

        private QQMusicProcessResult() {
            super();
        }

        @Override
        public void doAction() {
            if (resultCode == ProcessResultCode.Succeed) {
                if (isConnect && !QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
                    QPlayController.discoverQQMusic(MainApplication.getInstance());
                }
            }
        }

        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Nullable
        @Override
        public String getTTS() {
            return ttsString;
        }

        public void setResultCode(ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        @Override
        public boolean isReplaceFragment() {
            // Both replace flags are true whatever the result code.
            return true;
        }

        @Override
        public boolean isReplaceLayer() {
            return true;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "QQ音乐";
    }

    @Nullable
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isVoiceCommand) {
        QQMusicProcessResult slaverQMusicProcessResult = new QQMusicProcessResult();
        String rawText = srData.getRawText();
        Matcher matcher = cmd_unlink_music.matcher(rawText);
        // matches() requires the full string, and because it is evaluated first the channel check
        // only runs for matching text.
        if (matcher.matches() && ChannelUtil.isQQMusicEnable(context)) {
            isConnect = false;
            slaverQMusicProcessResult.setResultCode(ProcessResultCode.Succeed);
            slaverQMusicProcessResult.ttsString = getExecutableString(MainApplication.getInstance());
        }
        return slaverQMusicProcessResult;
    }
}
