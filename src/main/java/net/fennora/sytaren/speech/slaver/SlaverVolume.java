/*
 * Turns a spoken request into a change of the music-stream volume through AudioManager. process
 * and getProcessCertainty both run resolveRequest, but only process passes isKeeped true, which
 * lets resolveRequest call doAction to apply the change; the certainty check only looks at whether
 * the result code is None. resolveRequest first tries the max, min and mute phrases on the raw
 * text, then a semantic result whose focus is cmd, then the 大一点/小一点 phrases. When the stream
 * already sits at the requested limit, it replies with a ready message and changes nothing.
 * Several branches record srData and the time in the inherited keepSRData and lastProcessTime.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

public class SlaverVolume extends VoiceSlaver {

    /**
     * Each increase pattern must match the whole text: 再大一点 fits here and 音量大声一点 fits
     * add_volume_pattern1; either one makes resolveRequest choose ADD, and the decrease pair does
     * the same for DELETE.
     */
    private static final Pattern increasePattern = Pattern.compile(
            "(?:再|在|还要|还|更|继续)?大一点"
    );
    public static final Pattern add_volume_pattern1 = Pattern.compile(
            "(音量)?大声?一点"
    );
    private static final Pattern decreasePattern = Pattern.compile(
            "(?:再|在|还要|还|更|继续)?小一点"
    );
    public static final Pattern delete_volume_pattern1 = Pattern.compile(
            "(音量)?小声?一点"
    );
    /**
     * An optional pronoun, 想, 要 and 将/把 come before the fixed part, so both 我想把音量调到最大 and 音量开到最大
     * match; minVolumePattern is the same with 最小.
     */
    public static final Pattern max_volume_pattern = Pattern.compile(
            "(?:我|朕|你|寡人|俺)?想?要?(将|把)?音量(调节|调|开)到最大"
    );
    private static final Pattern minVolumePattern = Pattern.compile(
            "(?:我|朕|你|寡人|俺)?想?要?(将|把)?音量(调节|调|开)到最小"
    );
    /**
     * Any one of the four mute patterns selects MUTE; 静音 alone matches mute_volume_pattern3
     * because 设置 is optional.
     */
    public static final Pattern mute_volume_pattern1 = Pattern.compile(
            "关闭(声音|音量)"
    );
    public static final Pattern mute_volume_pattern2 = Pattern.compile(
            "声音关闭"
    );
    public static final Pattern mute_volume_pattern3 = Pattern.compile(
            "(设置)?静音"
    );
    public static final Pattern mute_volume_pattern4 = Pattern.compile(
            "(帮我|调成)静音"
    );

    private Context context;
    /**
     * Looked up once in the constructor and may be null; resolveRequest then falls back to fixed
     * default levels instead of reading the stream.
     */
    private @Nullable AudioManager audioManager;

    public enum VolumeType {
        ADD, DELETE, MIN, MAX, MUTE
    }

    public SlaverVolume(@NonNull Context context) {
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(this.context
                .AUDIO_SERVICE);
    }

    /**
     * Fetches its own AudioManager on each call instead of the field, and returns without change
     * for a null type or an unavailable service. Every write passes flags 0, so no volume panel is
     * shown.
     */
    public void doAction(@Nullable VolumeType volumeType) {
        if (context == null)
            return;
        if (volumeType == null)
            return;
        final AudioManager audioManager1 = (AudioManager) this.context
                .getSystemService(this.context.AUDIO_SERVICE);
        if (audioManager1 != null) {
            int volumeValue = audioManager1.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager1.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // ADD writes the current level plus one, e.g. 5 of 15 becomes 6.
            if (volumeType == volumeType.ADD) {
                int addedVolume = volumeValue + 1;
                int targetVolume = addedVolume;
                if (volumeValue > maxVolume) {
                    targetVolume = maxVolume;
                }
                L.i("SlaverVolume", "-----------" + addedVolume + "----------"
                        + targetVolume + "-------------" + maxVolume);
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
            } else if (volumeType == volumeType.DELETE) {
                int reducedVolume = volumeValue - 1;
                int targetVolume = 1;
                if (volumeValue >= 1) {
                    targetVolume = reducedVolume;
                }
                L.i("SlaverVolume", "-----------" + reducedVolume + "----------"
                        + targetVolume + "-------------" + maxVolume);
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
            } else if (volumeType == volumeType.MIN) {
                // MIN writes 1 rather than 0, which is why resolveRequest treats level 1 as
                // already at minimum; MUTE is the only branch that writes 0.
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            } else if (volumeType == volumeType.MAX) {
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            } else if (volumeType == volumeType.MUTE) {
                audioManager1.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            }
        }
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean detailed) {
        // Only the short form has text; the detailed form returns an empty string.
        if (detailed) {
            return "";
        } else {
            return context.getString(R.string.speech_tips_slaver_volume_summary);
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "音量";
    }

    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        // Runs the full resolution without applying it; any code other than None scores 1.0, so
        // even an already-muted reply counts as handled. The MAX, MIN, MUTE and cmd branches still
        // write keepSRData and lastProcessTime during this check.
        final ProcessResult result = resolveRequest(srData, false);
        return (result.getResult() == ProcessResultCode.None) ? 0.0f : 1.0f;
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isKeeped) {
        // The caller's isKeeped is not passed on; resolution always runs with true, so the change
        // is applied.
        return resolveRequest(srData, true);
    }

    @NonNull
    private ProcessResult resolveRequest(@NonNull SRData srData, boolean isKeeped) {
        final SlaverVolumeResult result = new SlaverVolumeResult();
        VolumeType volumeType = null;
        // Skipped for empty text, which leaves volumeType null so the cmd or phrase branch
        // decides.
        if (!TextUtils.isEmpty(srData.getRawText())) {
            Matcher max_matcher = max_volume_pattern.matcher(srData.getRawText());
            Matcher min_matcher = minVolumePattern.matcher(srData.getRawText());
            Matcher mute_matcher1 = mute_volume_pattern1.matcher(srData.getRawText());
            Matcher mute_matcher2 = mute_volume_pattern2.matcher(srData.getRawText());
            Matcher mute_matcher3 = mute_volume_pattern3.matcher(srData.getRawText());
            Matcher mute_matcher4 = mute_volume_pattern4.matcher(srData.getRawText());
            // The order sets precedence: MAX first, then MIN, then the four mute patterns.
            if (max_matcher.matches()) {
                volumeType = VolumeType.MAX;
            } else if (min_matcher.matches()) {
                volumeType = VolumeType.MIN;
            } else if (mute_matcher1.matches() || mute_matcher2.matches()
                    || mute_matcher3.matches() || mute_matcher4.matches()) {
                volumeType = VolumeType.MUTE;
            }

            int volumeValue = 0;
            // Without an AudioManager the levels default to 0 of 100, so MAX goes ahead while MUTE
            // is answered as already muted.
            int maxVolume = 100;
            if (audioManager != null) {
                volumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
            if (volumeType == VolumeType.MAX) {
                if (volumeValue == maxVolume) {
                    SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                    SlaverVolumeResult.setTTS(result, context.getString(R.string
                            .speech_cmd_volume_ready_max));
                    return result;
                }

                // srData and the time are stored only once a change is due; the at-limit replies
                // above return before this.
                super.keepSRData = srData;
                lastProcessTime = System.currentTimeMillis();
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));
            } else if (volumeType == VolumeType.MIN) {
                // Level 1 counts as minimum because MIN in doAction writes 1.
                if (volumeValue == 1) {
                    SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                    SlaverVolumeResult.setTTS(result, context.getString(R.string
                            .speech_cmd_volume_ready_min));
                    return result;
                }
                super.keepSRData = srData;
                lastProcessTime = System.currentTimeMillis();
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));
            } else if (volumeType == VolumeType.MUTE) {
                if (volumeValue == 0) {
                    SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                    SlaverVolumeResult.setTTS(result, context.getString(R.string
                            .speech_cmd_volume_ready_mute));
                    return result;
                }

                super.keepSRData = srData;
                lastProcessTime = System.currentTimeMillis();
                // MUTE reports Succeed, while MAX and MIN report TTS, though all three speak
                // getExecutableString.
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.Succeed);
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));
            }
        }

        // 已识别出音量类型时直接执行，否则尝试cmd分支或增减音量分支
        if (volumeType != null) {
            // With isKeeped false, the type is resolved but the stream is left untouched.
            if (isKeeped)
                doAction(volumeType);
        }
        // cmd分支：根据语义结果的名称确定音量类型
        else if ("cmd".equalsIgnoreCase(srData.getFocus())) {
            // The category must equal the volume category string, ignoring case; otherwise the
            // result stays None and nothing changes.
            String category = srData.getResult().getResultObject().getCategory();
            if (!TextUtils.isEmpty(category) && category.equalsIgnoreCase(context.getString(R
                    .string.speech_cmd_category_volume))) {
                super.keepSRData = srData;
                lastProcessTime = System.currentTimeMillis();
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                // A generic TTS reply is set first, so it remains when the name is empty or
                // unmatched; the at-limit checks below may replace it.
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));

                String name = srData.getResult().getResultObject().getName();
                if (!TextUtils.isEmpty(name)) {
                    // Names are compared case-insensitively with resource strings; an unmatched
                    // name leaves volumeType null, and doAction then returns without change.
                    if (name.equalsIgnoreCase(context.getString(R.string.speech_cmd_volume_add))) {
                        volumeType = VolumeType.ADD;
                    } else if (name.equalsIgnoreCase(context.getString(R.string
                            .speech_cmd_volume_delete))) {
                        volumeType = VolumeType.DELETE;
                    } else if (name.equalsIgnoreCase(context.getString(R.string
                            .speech_cmd_volume_min))) {
                        volumeType = VolumeType.MIN;
                    } else if (name.equalsIgnoreCase(context.getString(R.string.speech_cmd_volume_max))) {
                        volumeType = VolumeType.MAX;
                    } else if (name.equalsIgnoreCase(context.getString(R.string.speech_cmd_volume_mute))) {
                        volumeType = VolumeType.MUTE;
                    }

                    int volumeValue1 = 0;
                    // Here both defaults are 0, so without an AudioManager, ADD and MAX are
                    // answered as already at maximum.
                    int maxVolume1 = 0;
                    if (audioManager != null) {
                        volumeValue1 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        maxVolume1 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    }

                    // 大一点、加强音量、声音大点
                    // 看否是最大，如果是最大提示用户
                    if (volumeType == VolumeType.ADD || volumeType == VolumeType.MAX) {
                        if (volumeValue1 == maxVolume1) {
                            SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                            SlaverVolumeResult.setTTS(result, context.getString(R.string
                                    .speech_cmd_volume_ready_max));
                            return result;
                        }
                    }
                    // 小点、声音小
                    // 看否是最小，如果是最小提示用户
                    else if (volumeType == VolumeType.MIN || volumeType == VolumeType.DELETE) {
                        if (volumeValue1 == 1) {
                            SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                            SlaverVolumeResult.setTTS(result, context.getString(R.string
                                    .speech_cmd_volume_ready_min));
                            return result;
                        }
                    }
                }
                // Also reached with an empty name, which passes a null type that doAction ignores.
                if (isKeeped)
                    doAction(volumeType);
            }
        }
        // 非cmd焦点：匹配“大一点”“小一点”等说法
        else {
            // Entered whenever focus is not cmd, including empty text that skipped the first
            // block; each pattern has to match the whole text.
            Matcher increase_matcher = increasePattern.matcher(srData.getRawText());
            Matcher add_Matcher = add_volume_pattern1.matcher(srData.getRawText());
            Matcher decrease_matcher = decreasePattern.matcher(srData.getRawText());
            Matcher delete_Matcher = delete_volume_pattern1.matcher(srData.getRawText());

            int volumeValue = 0;
            int maxVolume = 0;
            if (audioManager != null) {
                volumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
            // 增加音量
            if (increase_matcher.matches() || add_Matcher.matches()) {
                // At the top of the range, e.g. 15 of 15, the reply is the ready-max string and no
                // ADD is issued.
                if (volumeValue == maxVolume) {
                    SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                    SlaverVolumeResult.setTTS(result, context.getString(R.string
                            .speech_cmd_volume_ready_max));
                    return result;
                }

                // Unlike the earlier branches, these phrase branches do not write keepSRData or
                // lastProcessTime.
                volumeType = VolumeType.ADD;
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));
                if (isKeeped)
                    doAction(volumeType);
            }
            // 减小音量
            else if (decrease_matcher.matches() || delete_Matcher.matches()) {
                // Level 1 again counts as minimum, so 小一点 at level 1 replies with the ready-min
                // string and does not lower the stream.
                if (volumeValue == 1) {
                    SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                    SlaverVolumeResult.setTTS(result, context.getString(R.string
                            .speech_cmd_volume_ready_min));
                    return result;
                }

                volumeType = VolumeType.DELETE;
                SlaverVolumeResult.setResultCode(result, ProcessResultCode.TTS);
                SlaverVolumeResult.setTTS(result, getExecutableString(MainApplication.getInstance()));
                if (isKeeped)
                    doAction(volumeType);
            }
        }
        return result;
    }

    /**
     * Inner class whose resultCode starts at None, which is what getProcessCertainty reads when no
     * branch answered; the static setters write into the given instance and return the stored
     * value.
     */
    public class SlaverVolumeResult extends ProcessResult {
        private @NonNull
        ProcessResultCode resultCode = ProcessResultCode.None;
        private String tts;

        @NonNull
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        public static ProcessResultCode setResultCode(SlaverVolumeResult result, ProcessResultCode code) {
            result.resultCode = code;
            return code;
        }

        @Override
        public Object getObject() {
            // Carries no payload beyond the TTS text, which stays null when no branch set it.
            return null;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        public static String setTTS(SlaverVolumeResult result, String tts) {
            result.tts = tts;
            return tts;
        }
    }
}
