/*
 * Coordinates the app's voice features through one lazily created instance. TTS requests go to
 * TTSPresenter unless a phone call is incoming or outgoing. IM recording runs on a single shared
 * VoiceRecorder: startIMRecord stops and pauses TTS, requests transient audio focus under the
 * "IMRecord" tag, starts the recorder and pauses global MVW for the microphone, and endRecord
 * undoes these steps in its own order. The recording flag is shared between these methods and the
 * recorder listener's callbacks, which clear it through the static setRecording.
 */
package net.fennora.sytaren.speech.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.im.view.HintSoundPlayer;
import net.fennora.sytaren.im.view.ImTalkingPopup;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.inter.IMVWPresenter;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.TTSPlayEntry;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.qchat.VoiceRecorder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * 负责对语音功能进行总调度
 * 包括 TTS播放，IM语音录制
 * 以及全局MVW启停控制
 */
@SuppressWarnings("unused")
public class VoiceController {

    /**
     * Created on the first getController call and then reused for the life of the process.
     */
    private static VoiceController instance;
    /**
     * A single recorder is reused for every recording, so startIMRecord and endRecord act on the
     * same object.
     */
    private final VoiceRecorder recorder = new VoiceRecorder();
    /**
     * Set true by startIMRecord and cleared by endRecord and by the listener's recordEnd,
     * recordError and onAutoStopSpeak callbacks.
     */
    private boolean recording;

    private VoiceController() {
    }

    /**
     * The method is synchronized so that two threads making the first call at the same time cannot
     * create two instances.
     */
    public static synchronized VoiceController getController() {
        if (instance == null) {
            instance = new VoiceController();
        }
        return instance;
    }

    /**
     * 检查录音权限
     *
     * @param action   具体操作的runnable,权限允许后再调用,否则申请录音权限
     */
    public void checkVoicePermission(Runnable action) {
        // The phone's RECORD_AUDIO permission matters only when the car side reports no
        // microphone; if it reports one, the action is run directly.
        boolean isSupportMic = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isSupportMic();
        if (!isSupportMic) {
            // The permission is requested on the top activity with request code 10010, and the
            // action is not run on this path.
            if (!PermissionCheck.checkPermissionGrant(Manifest.permission.RECORD_AUDIO)) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO};
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                // If there is no top activity, or it is destroyed, neither the request nor the
                // action happens.
                if (topActivity != null) {
                    if (!topActivity.isDestroyed())
                        ActivityCompat.requestPermissions(topActivity, permissions, 10010);
                }
            } else {
                if (action != null) {
                    action.run();
                }
            }

        } else if (action != null) {
            action.run();
        }
    }

    @SuppressWarnings("unused")
    public void onVoicePermissionResult(Context context, int requestCode) {

    }

    /**
     * 结束TTS播放
     *
     * @param context 上下文
     */
    public void endPlayText(@NonNull Context context) {
        TTSPresenter.getPresenter(context).stopSpeak();
    }

    /**
     * 结束录音
     * - 恢复tts
     * - 停止录音
     * - 恢复音频焦点
     * - 恢复MVW
     *
     * @param context 上下文
     */
    public void endRecord(@NonNull Context context) {
        L.i("VoiceController", "--------endRecord-------" + (-1));
        recording = false;
        // This matches the pauseSpeak in startIMRecord, so TTS that was held back during recording
        // can continue.
        TTSPresenter.getPresenter(context).resumeSpeak();
        recorder.stopIMRecorder(context);
        // The "IMRecord" tag and the transient type match the focus request in startIMRecord.
        MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, "IMRecord");
        // This uses the same PAUSE_TYPE_MIC that startIMRecord passed to pauseGlobalMVW.
        MVWPresenter.getInstance().resumeGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_MIC);
    }

    /**
     * 当前是否正在录音
     *
     * @return 是否正在录音
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * 处理电话响铃 接听的情况
     *
     * @param context 上下文
     */
    public void phoneRingOrAnswer(@NonNull Context context) {
        endPlayText(context);
        // The dispatcher is given code 3 here, while recordError passes 2.
        ImDispatcher.get().stopSpeak(3, true);
    }

    /**
     * 开始录音
     * - 结束TTS播放
     * - 设置当前录音状态（录音中）
     * - 请求音频焦点
     * - 开始录音
     * - 录音过程中暂停MVW
     *
     * @param context 上下文
     */

    public void startIMRecord(@NonNull Context context, boolean autoStopSpeak, boolean highFrequencyRecord, int type, boolean needHintSound) {
        endPlayText(context);
        // The current text is stopped first, and then the presenter is paused until endRecord
        // calls resumeSpeak.
        TTSPresenter.getPresenter(context).pauseSpeak();
        L.i("VoiceController", "--------startIMRecord------- autoStopSpeak: " + autoStopSpeak + " highFrequencyRecord:" + highFrequencyRecord);
        // The flag is set before the recorder starts, so isRecording is already true while the
        // focus request and the startRecord call run.
        recording = true;
        MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, "IMRecord");
        // The autoStopSpeak value goes to the listener's constructor, and onAutoStopSpeak below
        // handles that stop.
        recorder.startRecord(context, highFrequencyRecord, new VoiceRecorder.ChunkedListener(autoStopSpeak) {
            @Override
            public void onStart() {
                HintSoundPlayer.playStart(context);
            }

            @Override
            public void chunkedFile(@NonNull byte[] data, float percent, float speakTime, int state, int dataLen) {
                // The duration is scaled by 100 and truncated. For example, a speakTime of 1.234
                // becomes 123.4 and then 123.
                ImDispatcher.get().speaking(data, percent, (long) (speakTime * 100L), state, dataLen);
            }

            @Override
            public void recordEnd() {
                // This callback only clears the flag. TTS, audio focus and MVW are restored only
                // when endRecord is called.
                setRecording(VoiceController.this, false);
            }

            @Override
            public void recordError(int code) {
                L.i("VoiceController", "------recordError-------");
                ImDispatcher.get().stopSpeak(2, true);
                CToast.show(R.string.record_error);
                // The recording is torn down fully here after the user has been shown the error
                // toast.
                endRecord(context);
                setRecording(VoiceController.this, false);
            }

            @Override
            public void onVolumeChange(float percent) {
                // The volume updates for both popups are posted to the main thread rather than
                // made on the callback's thread.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    ImTalkingPopup.updateVolume(percent);
                    MirrorTalkiePopup.updateVolume(percent);
                });
            }

            @Override
            public void onAutoStopSpeak() {
                L.d("VoiceController", "onAutoStopSpeak");
                VoiceController.setRecording(VoiceController.this, false);
                // Only the popups that are currently showing are destroyed, and this also happens
                // on the main thread.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (ImTalkingPopup.isTalkingPopupShowing()) {
                        ImTalkingPopup.destroy();
                    }
                    if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                        MirrorTalkiePopup.destroy();
                    }
                });
            }
        });
        // Global MVW is paused for the microphone after the recorder has been started, and
        // endRecord resumes it.
        MVWPresenter.getInstance().pauseGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_MIC);
    }

    /**
     * 开始播放TTS
     *
     * @param context  上下文
     * @param type     TTS类型
     * @param playText 需要播放的text
     */
    public void startPlay(@NonNull Context context, @IntRange(from = 0, to = 3) int type, String playText) {
        // A TTS request made during an incoming or outgoing call is dropped without any notice to
        // the caller.
        if (!(PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming())) {
            // Types 0 to 3 each select a different speak method, and any other value does nothing.
            if (type == 0) {
                TTSPresenter.getPresenter(context).weChatSpeak(playText);
            } else if (type == 1) {
                TTSPresenter.getPresenter(context).directionSpeak(playText);
            } else if (type == 2) {
                TTSPresenter.getPresenter(context).naviSpeak(playText);
            } else if (type == 3) {
                TTSPresenter.getPresenter(context).naviEndSpeak(playText);
            }
        }
    }

    /**
     * 开始播放TTS
     *
     * @param context 上下文
     * @param entry   待播报的entry
     */
    public void startPlay(@NonNull Context context, @NonNull TTSPlayEntry entry) {
        if (!(PhoneListenerUtils.getInstance(context).isIncoming()
                || PhoneListenerUtils.getInstance(context).isOutcoming())) {
            // The entry is queued on the presenter with addEntry instead of being spoken through a
            // typed method.
            TTSPresenter.getPresenter(context).addEntry(entry);
        }
    }

    /**
     * This static setter lets the anonymous listener change the flag, and it returns the value it
     * assigned.
     */
    public static boolean setRecording(VoiceController voiceController, boolean b) {
        return voiceController.recording = b;
    }
}
