/*
 * Tracks why in-car music should be paused, ducked or locked, and holds the app's Android audio
 * focus requests. Each reason string goes into a static pause, fade or lock list. The first reason
 * into the pause or fade list, and the last one out, hand an intent straight to the registered
 * BroadcastReceiver's onReceive, so the receiver sees one start/end pair however many reasons
 * overlap. Focus requests for voice (transient), TTS (may-duck) and music (gain) are built lazily,
 * and the granted hint of each kind is remembered, with Integer.MAX_VALUE meaning none. Separate
 * static state records whether the original player is playing, who last changed that and when, and
 * mirrors pause, resume and playing changes into SoundMixTrack.
 */
package net.fennora.sytaren.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

/**
 * A singleton with a private constructor, reached through getInstance. The reason lists and
 * playing flags are static, so tryReset and the lock methods work without an instance.
 */
public class MusicPlayerStatusManager {
    /**
     * Returns the value last accepted by setOriginalPlaying; it is false until then.
     */
    public static boolean isOriginalPlaying() {
        return mOriginalPlaying;
    }

    /**
     * True only when the last accepted change came through setOriginalPlayingByQQMusic with
     * playing true; the plain setOriginalPlaying clears it.
     */
    public static boolean isQQMusicOriginalPlaying() {
        return mQQMusicOriginalPlaying;
    }


    public static String getLastChangeStatFrom() {
        return mLastChangeStatFrom;
    }

    /**
     * Overwrites the recorded source without touching the time or the playing flag, so
     * getLastChangeStatTime may then belong to an earlier source.
     */
    public static void setmLastChangeStatFrom(String lastChangeStatFrom) {
        mLastChangeStatFrom = lastChangeStatFrom;
    }

    /**
     * Wall-clock milliseconds of the last accepted setOriginalPlaying call, or 0 before any.
     */
    public static long getLastChangeStatTime() {
        return mLastChangeStateTime;
    }

    /**
     * Action strings of intents passed directly to the registered receiver's onReceive; they are
     * never sent as system broadcasts.
     */
    public static final String BC_WHEN_SPEECH_DESTROY = "bc_when_speech_destroy";
    public static final String BC_WHEN_SPEECH_CREATE = "bc_when_speech_create";
    public static final String BC_WHEN_TTS_END = "bc_when_tts_destroy";
    public static final String BC_WHEN_TTS_START = "bc_when_tts_create";
    public static final String BC_WHEN_MUSIC_FOCUS_GAIN = "bc_when_music_focus_gain";
    public static final String BC_PAUSE_MUSIC_WHEN_USB_MUSIC_SWITCH_BT = "bc_pause_music_when_usb_music_switch_bt";
    public static final String BC_PAUSE_MUSIC_WHEN_CAR_AUDIO_FOCUS_LOSS = "bc_pause_music_when_car_audio_focus_loss";
    public static final String BC_PAUSE_MUSIC_WHEN_CAR_CONTROL_CMD = "bc_pause_music_when_car_control_cmd";

    public static final String BC_WHEN_AUDIO_FOCUS_CHANGE = "bc_when_audio_focus_change";

    public static final String AUDIO_FOCUS_ASR = "ASR";
    public static final String AUDIO_FOCUS_TTS_PLAY = "TTSPlay";
    public static final String AUDIO_FOCUS_IM_PLAY = "IMPlay";
    public static final String AUDIO_FOCUS_IM_RECORD = "IMRecord";

    /**
     * Callers currently holding the transient (voice) focus. Only AUDIOFOCUS_GAIN_TRANSIENT
     * requests with a non-empty from add to it, and abandoning that focus waits until it is empty.
     */
    private final List<String> mAudioFocusList = Collections.synchronizedList(new ArrayList<>());

    /**
     * The hint last granted for each kind. Integer.MAX_VALUE matches no AudioManager focus
     * constant, so it marks "not held" and makes abandonAudioFocusBySelf skip that kind.
     */
    private int mVRAudioFocusRequestHint = Integer.MAX_VALUE;
    private int mTTSAudioFocusRequestHint = Integer.MAX_VALUE;
    private int mMusicAudioFocusRequestHint = Integer.MAX_VALUE;

    @Nullable
    private AudioManager mAudioManager;
    @Nullable
    private Context mContext;
    private BroadcastReceiver mBroadcastReceiver;
    private final PXCForCar mPxcForCar;
    @Nullable
    private static MusicPlayerStatusManager mInstance;
    /**
     * These intents are reused. The "music_action" extra of 0 is set once at construction, and
     * extras put later (IsThirdTTS, focusChange) overwrite the previous value on the same object.
     */
    private final Intent mIntentSpeechCreate = new Intent(BC_WHEN_SPEECH_CREATE);
    @NonNull
    private final Intent mIntentSpeechDestroy =
            new Intent(BC_WHEN_SPEECH_DESTROY).putExtra("music_action", 0);
    private final Intent mIntentTTSStart = new Intent(BC_WHEN_TTS_START);
    @NonNull
    private Intent mIntentTTSEnd = new Intent(BC_WHEN_TTS_END).putExtra("music_action", 0);
    private final Intent mIntentAudioFocusChange = new Intent(BC_WHEN_AUDIO_FOCUS_CHANGE);
    /**
     * On permanent loss this listener clears the music hint and runs the one-shot loss listeners
     * before forwarding. Every change, including transient loss and gain, is forwarded to the
     * receiver with a "focusChange" extra.
     */
    @NonNull
    private final AudioManager.OnAudioFocusChangeListener mMusicFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    L.d(TAG, "mMusicFocusListener onAudioFocusChange:" + focusChange + ",mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        mMusicAudioFocusRequestHint = Integer.MAX_VALUE;
                        onMusicFocusLoss();
                    }
                    mIntentAudioFocusChange.putExtra("focusChange", focusChange);
                    if (mContext != null && mBroadcastReceiver != null) {
                        mBroadcastReceiver.onReceive(mContext, mIntentAudioFocusChange);
                    }
                }
            };
    /**
     * The VR and TTS listeners only log. Their hints change only through requestAudioFocusBySelf
     * and abandonAudioFocusBySelf, so a loss reported here leaves the hint set.
     */
    @NonNull
    private final AudioManager.OnAudioFocusChangeListener mVRFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            L.d(TAG, "mVRFocusListener onAudioFocusChange:" + focusChange + ",mVRAudioFocusRequestHint:" + mVRAudioFocusRequestHint);
        }
    };
    @NonNull
    private final AudioManager.OnAudioFocusChangeListener mTTSFocusListener = focusChange ->
            L.d(TAG, "mTTSFocusListener onAudioFocusChange:" + focusChange + ",mTTSAudioFocusRequestHint:" + mTTSAudioFocusRequestHint);
    private final Intent mIntentMusicAudioFocus = new Intent(BC_WHEN_MUSIC_FOCUS_GAIN);
    /**
     * Static reason lists: mFadeList holds ducking reasons (TTS), mPauseList holds full pauses,
     * and mMusicLockListForASR holds ASR locks. Compound check-then-add steps also lock on the
     * list itself, because the synchronized wrapper covers only single calls.
     */
    private final static List<String> mFadeList = Collections.synchronizedList(new ArrayList<String>());
    private final static List<String> mPauseList = Collections.synchronizedList(new ArrayList<String>());
    private final static List<String> mMusicLockListForASR =
            Collections.synchronizedList(new ArrayList<String>());
    public static final String STATUS_CHANGE_BTN_CLICK = "BTN_CLICK";
    public static final String STATUS_CHANGE_WRC_CLICK = "WRC_CLICK";
    public static final String STATUS_CHANGE_BT = "BT_MESG";
    public static final String STATUS_CHANGE_PXC_DISCONNECT = "PXC_DISCONNECT";
    public static final String STATUS_CHANGE_ASR = "ASR";
    public static final String STATUS_CHANGE_IM_MUSIC = "IM_MUSIC";
    public static final String STATUS_CHANGE_AUDIOFOCUS = "AUDIOFOCUS_LOSS";
    public static final String STATUS_CHANGE_AUDIOFOCUS_GAIN = "AUDIOFOCUS_GAIN";
    public static final String STATUS_CHANGE_AUTO_PLAYING = "AUTO_PLAYING";
    public static final String STATUS_CHANGE_ECP_EVENT = "ECP_EVENT";
    public static final String STATUS_CHANGE_AIDL = "QQAIDL";
    public static final String STATUS_CHANGE_QPLAY = "QPLAY";
    public static final String STATUS_CHANGE_HTTP_ERROR = "HTTP_ERROR";
    public static final String STATUS_CHANGE_MOBILE_CANCEL = "MOBILE_CANCEL";
    public static final String STATUS_CHANGE_MUSIC_SEEK = "MUSIC_SEEK";
    public static final String STATUS_CHANGE_MUSIC_GAME = "GAME";
    public static final String STATUS_CHANGE_LOGOUT = "LOGOUT";
    public static final String STATUS_CHANGE_DELETE_NEXT_CLICK = "DELETE_NEXT_CLICK";
    public static final String STATUS_CHANGE_DELETE_NEXT_PAUSE_CLICK = "DELETE_NEXT_PAUSE_CLICK";
    public static final String STATUS_CHANGE_DELETE_STOP_CLICK = "DELETE_STOP_CLICK";
    private static boolean mOriginalPlaying;
    private static boolean mQQMusicOriginalPlaying;
    private static String mLastChangeStatFrom;
    private static long mLastChangeStateTime;
    public static final String TAG = "MusicPlayerStatusManager";
    /**
     * Guarded by synchronizing on the list itself, since it is a plain ArrayList.
     */
    private final static List<OnMusicFocusLossListener> onAudioFocusLossListeners = new ArrayList<>();
    /**
     * Lock reasons; isLocked returns true while any is present. setMusicLockWhen keeps at most one
     * copy of each.
     */
    private final static List<String> mMusicLockList = Collections.synchronizedList(new ArrayList<String>());
    @RequiresApi(api = Build.VERSION_CODES.O)
    private AudioFocusRequest mVRAudioFocusRequest;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private AudioFocusRequest mMusicAudioFocusRequest;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private AudioFocusRequest mTTSAudioFocusRequest;

    /**
     * Keeps only the application context, so the singleton does not hold an Activity. PXCForCar is
     * fetched once and later decides whether duck requests are dropped.
     */
    private MusicPlayerStatusManager(@NonNull final Context context) {
        mContext = context.getApplicationContext();
        mPxcForCar = PXCService.getInstance(context).getPXCForCar();
    }

    /**
     * A null context falls back to MainApplication. Every call with a context rebinds mContext to
     * its application context. The AudioManager is fetched the first time a context is available,
     * so it is filled in even if earlier calls had none.
     */
    @NonNull
    public static MusicPlayerStatusManager getInstance(@Nullable Context context) {
        if (context == null) {
            context = MainApplication.getInstance();
        }
        if (mInstance == null) {
            mInstance = new MusicPlayerStatusManager(context);
        }
        if (context != null) {
            mInstance.mContext = context.getApplicationContext();
        }
        if ((mInstance.mAudioManager == null) && (mInstance.mContext != null)) {
            mInstance.mAudioManager =
                    (AudioManager) mInstance.mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        return mInstance;
    }

    /**
     * Returns false only while the phone reason is in the pause list; other pause reasons do not
     * block playing.
     */
    public boolean canPlay() {
        return !mPauseList.contains("PauseType_PHONE");
    }


    /**
     * An IM pause also locks music under the same tag. The resume removes the lock before
     * resuming, so the lock is gone by the time the speech-destroy intent can fire.
     */
    public synchronized void pausePlayByIM() {
        pauseMusicReallyBy("PauseType_IM");
        setMusicLockWhen("PauseType_IM", true);
    }

    public synchronized void resumePlayByIM() {
        setMusicLockWhen("PauseType_IM", false);
        tryReallyResume("PauseType_IM");
    }

    /**
     * The guard also skips the SoundMixTrack call when an ASR pause is already recorded. The other
     * pause methods forward every repeated call to SoundMixTrack, even though the list ignores the
     * duplicate.
     */
    public synchronized void pausePlayByASR() {
        if (!mPauseList.contains("PauseType_ASR")) {
            pauseMusicReallyBy("PauseType_ASR");
        }
    }

    public synchronized void resumePlayByASR() {
        tryReallyResume("PauseType_ASR");
    }

    public synchronized void pausePlayByASRTTS() {
        pauseMusicReallyBy("PauseType_ASR_TTS");
    }

    public synchronized void resumePlayByASRTTS() {
        tryReallyResume("PauseType_ASR_TTS");
    }

    public synchronized void pausePlayByRecord() {
        pauseMusicReallyBy("PauseType_Record");
    }

    public synchronized void resumePlayByRecord() {
        tryReallyResume("PauseType_Record");
    }

    public synchronized void pausePlayByDialog() {
        pauseMusicReallyBy("PauseType_Dialog");
    }

    public synchronized void resumePlayByDialog() {
        tryReallyResume("PauseType_Dialog");
    }

    public synchronized void pausePlayByPHONE() {
        pauseMusicReallyBy("PauseType_PHONE");
    }

    public synchronized void resumePlayByPHONE() {
        tryReallyResume("PauseType_PHONE");
    }

    /**
     * TTS reasons go to the fade list, not the pause list, so they produce TTS start/end intents
     * instead of speech create/destroy.
     */
    public synchronized void pausePlayByTTS() {
        tryPause("PauseType_TTS");
    }

    public synchronized void resumePlayByTTS() {
        tryResume("PauseType_TTS");
    }

    public synchronized void pausePlayByThirdMusic() {
        pauseMusicReallyBy("PauseType_ThirdMusic");
    }

    public synchronized void resumePlayByThirdMusic() {
        tryReallyResume("PauseType_ThirdMusic");
    }

    public synchronized void pausePlayByReversingCar() {
        pauseMusicReallyBy("ReversingCar");
    }

    public synchronized void resumePlayByReversingCar() {
        tryReallyResume("ReversingCar");
    }

    /**
     * Uses the same pause list as the other reasons; isPauseByAudioShortFocus reports whether this
     * reason is still pending.
     */
    public void pausePlayByAudioShortFocus() {
        pauseMusicReallyBy("AudioShortFocus");
    }

    public boolean isPauseByAudioShortFocus() {
        return mPauseList.contains("AudioShortFocus");
    }

    public void resumePlayByAudioShortFocus() {
        tryReallyResume("AudioShortFocus");
    }

    public synchronized void pausePlayByThirdTTS() {
        tryPause("PauseType_ThirdTTS");
    }

    public synchronized void resumePlayByThirdTTS() {
        tryResume("PauseType_ThirdTTS");
    }

    /**
     * Forwards to SoundMixTrack first, then records the reason. Only the step from an empty list
     * to one reason sends speech-create. Example: pausing for PauseType_PHONE and then
     * PauseType_ASR sends one intent and leaves [PauseType_PHONE, PauseType_ASR].
     */
    private synchronized void pauseMusicReallyBy(@NonNull final String from) {
        L.d(TAG, "PauseMusicReallyBy:" + from);
        SoundMixTrack.getInstance().pauseMusicReallyBy(from);
        synchronized (mPauseList) {
            if (mPauseList.isEmpty()) {
                mPauseList.add(from);
                if (mContext != null && mBroadcastReceiver != null) {
                    mBroadcastReceiver.onReceive(mContext, mIntentSpeechCreate);
                }
            } else {
                if (!mPauseList.contains(from)) {
                    mPauseList.add(from);
                    L.d(
                            TAG, from + " add to pause list,list size:" + mPauseList.size());
                }
            }
        }
    }

    /**
     * Only a from equal to "ASR" is added. There is no duplicate check, so each call adds another
     * entry, and tryResetVoiceAsrLockState clears them all at once.
     */
    public void lockMusicByAsr(final String from) {
        L.d(TAG, "lockMusicByAsr mFrom = " + from);
        if (STATUS_CHANGE_ASR.equals(from)) {
            synchronized (mMusicLockListForASR) {
                mMusicLockListForASR.add(from);
            }
        }
    }

    public void tryResetVoiceAsrLockState() {
        L.d(TAG, "tryResetVoiceAsrLockState");
        synchronized (mMusicLockListForASR) {
            mMusicLockListForASR.clear();
        }
    }

    public boolean isVoiceAsrLocked() {
        return !mMusicLockListForASR.isEmpty();
    }

    /**
     * notEmpty is read before the removal and isRealPause after it, so speech-destroy goes out
     * only when this call empties a non-empty list. Example: [PHONE, ASR] with ASR resumed leaves
     * [PHONE] and no intent; resuming PHONE then empties the list and posts the intent. The intent
     * runs on a sub-thread, whereas speech-create runs on the caller's thread.
     */
    private synchronized void tryReallyResume(@NonNull final String from) {
        L.d(TAG, "tryReallyResume:" + from);
        boolean notEmpty;
        boolean isRealPause;
        SoundMixTrack.getInstance().tryReallyResume(from);
        synchronized (mPauseList) {
            notEmpty = !mPauseList.isEmpty();
            mPauseList.remove(from);
            isRealPause = mPauseList.isEmpty();
        }
        if (isRealPause && (notEmpty && mContext != null && mBroadcastReceiver != null)) {
            CBThreadPoolExecutor.runOnSubThread(() -> mBroadcastReceiver.onReceive(mContext, mIntentSpeechDestroy));
        }
    }

    /**
     * Sends TTS-start on the first fade reason. IsThirdTTS is true only when that first reason is
     * PauseType_ThirdTTS, because the list then holds just it; a ThirdTTS reason added later sends
     * nothing.
     */
    private synchronized void tryPause(@NonNull final String from) {
        synchronized (mFadeList) {
            if (mFadeList.isEmpty()) {
                mFadeList.add(from);
                if (mContext != null && mBroadcastReceiver != null) {
                    mIntentTTSStart.putExtra("IsThirdTTS", mFadeList.contains("PauseType_ThirdTTS"));
                    mBroadcastReceiver.onReceive(mContext, mIntentTTSStart);
                }
            } else {
                if (!mFadeList.contains(from)) {
                    mFadeList.add(from);
                }
            }
        }
    }

    /**
     * Each of these three sends a fresh intent on the caller's thread and changes no list, so none
     * has a resume counterpart.
     */
    public void pauseMusicBecauseUsbMusicSwitchBT() {
        if (mBroadcastReceiver != null) {
            mBroadcastReceiver.onReceive(mContext, new Intent(BC_PAUSE_MUSIC_WHEN_USB_MUSIC_SWITCH_BT));
        }
    }

    public void pauseMusicBecauseCarFocusLoss() {
        if (mBroadcastReceiver != null) {
            mBroadcastReceiver.onReceive(mContext, new Intent(BC_PAUSE_MUSIC_WHEN_CAR_AUDIO_FOCUS_LOSS));
        }
    }

    public void pauseMusicBecauseCarControlCmd() {
        if (mBroadcastReceiver != null) {
            mBroadcastReceiver.onReceive(mContext, new Intent(BC_PAUSE_MUSIC_WHEN_CAR_CONTROL_CMD));
        }
    }

    /**
     * The ThirdTTS status is read before the removal, so the end intent still reports it when the
     * removed reason is ThirdTTS itself. Example: [ThirdTTS] resumed gives TTS-end with IsThirdTTS
     * true. [TTS, ThirdTTS] with ThirdTTS resumed gives no intent; resuming TTS later gives
     * TTS-end with IsThirdTTS false.
     */
    private synchronized void tryResume(@NonNull final String from) {
        synchronized (mFadeList) {
            boolean status4ThirdTTS = mFadeList.contains("PauseType_ThirdTTS");
            boolean notEmpty = !mFadeList.isEmpty();
            mFadeList.remove(from);
            if (mFadeList.isEmpty() && (notEmpty && mContext != null && mBroadcastReceiver != null)) {
                mIntentTTSEnd.putExtra("IsThirdTTS", status4ThirdTTS);
                mBroadcastReceiver.onReceive(mContext, mIntentTTSEnd);
            }
        }
    }

    /**
     * Return true to be removed after this notification (one-shot), or false to keep listening.
     */
    public interface OnMusicFocusLossListener {
        boolean onMusicAudioFocusLoss();
    }

    /**
     * A null listener is ignored. There is no duplicate check, so a listener added twice is
     * notified twice.
     */
    public void addOnMusicFocusLossListener(OnMusicFocusLossListener listener) {
        synchronized (onAudioFocusLossListeners) {
            if (listener != null) {
                onAudioFocusLossListeners.add(listener);
            }
        }
    }

    public void removeOnMusicFocusLossListener(OnMusicFocusLossListener listener) {
        synchronized (onAudioFocusLossListeners) {
            onAudioFocusLossListeners.remove(listener);
        }
    }

    /**
     * Runs on whichever thread delivers the focus callback, while holding the list lock.
     * iterator.remove lets one-shot listeners drop out during the pass.
     */
    private void onMusicFocusLoss() {
        synchronized (onAudioFocusLossListeners) {
            Iterator<OnMusicFocusLossListener> iterator = onAudioFocusLossListeners.iterator();
            while (iterator.hasNext()) {
                OnMusicFocusLossListener listener = iterator.next();
                if (listener != null && listener.onMusicAudioFocusLoss()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Handles AUDIOFOCUS_GAIN_TRANSIENT (voice) and AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK (TTS). When
     * an AudioManager exists, any other hint ends as FAILED.
     */
    public synchronized void requestAudioFocusBySelf(final int streamType, final int hint, final String from) {
        // When PXCForCar reports that phone TTS audio is sent to the car, a duck request is
        // dropped entirely and nothing is recorded.
        if (mPxcForCar.isPhoneTTSAudioDownload2Car() && hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
            L.d(TAG, "drop audio focus request:" + hint);
            return;
        }
        // Each request is built once, on first use. The streamType of that first call stays in the
        // cached request, and later streamType values are ignored for that kind.
        if (mVRAudioFocusRequest == null && hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
            mVRAudioFocusRequest = new AudioFocusRequest.Builder(hint).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setLegacyStreamType(streamType)
                    .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mVRFocusListener)
                    .build();
        }
        if (mTTSAudioFocusRequest == null && hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
            mTTSAudioFocusRequest = new AudioFocusRequest.Builder(hint).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(streamType)
                    .build())
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mTTSFocusListener)
                    .build();
        }
        // Starts as FAILED, so a hint that matches no request is logged as a failure.
        int grantRequestAudioFocus = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (mAudioManager != null) {
            if (hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT && mVRAudioFocusRequest != null) {
                grantRequestAudioFocus = mAudioManager.requestAudioFocus(mVRAudioFocusRequest);
                if (grantRequestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mVRAudioFocusRequestHint = hint;
                }
            } else if (hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK && mTTSAudioFocusRequest != null) {
                grantRequestAudioFocus = mAudioManager.requestAudioFocus(mTTSAudioFocusRequest);
                if (grantRequestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mTTSAudioFocusRequestHint = hint;
                }
            }
        } else {
            // This branch runs only when mAudioManager is null, so the condition is always true
            // and the method returns before logging or recording from.
            if (mOriginalPlaying || mAudioManager == null) {
                return;
            }
            grantRequestAudioFocus = mAudioManager.requestAudioFocus(
                    mMusicFocusListener,
                    streamType, hint);
        }
        if (grantRequestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            L.e(TAG, "requestAudioFocusBySelf failed:" + hint);
        } else if (grantRequestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            L.d(TAG, "requestAudioFocusBySelf granted:" + hint);
            // Repeats the hint recording done above for the same grant. A grant for any
            // non-transient hint is recorded as the TTS hint.
            if (hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                mVRAudioFocusRequestHint = hint;
            } else {
                mTTSAudioFocusRequestHint = hint;
            }
        }
        L.d(TAG, "requestAudioFocusBySelf mAudioFocusRequestHint:mVRAudioFocusRequestHint:" + mVRAudioFocusRequestHint +
                ",mTTSAudioFocusRequestHint:" + mTTSAudioFocusRequestHint + ",mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
        // from is recorded for transient requests even when the request failed, so a matching
        // abandon call is still needed to clear it. Duplicates are skipped.
        if (hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT && !TextUtils.isEmpty(from) && !mAudioFocusList.contains(from)) {
            mAudioFocusList.add(from);
        }
    }

    /**
     * True from a successful requestMusicAudioFocus until a permanent loss in mMusicFocusListener
     * or an abandon with AUDIOFOCUS_GAIN.
     */
    public boolean isHoldMusicLongFocus() {
        return mMusicAudioFocusRequestHint == AudioManager.AUDIOFOCUS_GAIN;
    }

    /**
     * Allows a music request outside MODE_NORMAL only in MODE_IN_COMMUNICATION. That also needs a
     * connected Bluetooth A2DP or headset link, and a build config that reports an SDK build with
     * Bluetooth voice and a speech engine other than -1.
     */
    private boolean isBluetoothVoiceMusicMode(int mode) {
        return (BluetoothUtil.isBlueToothA2DPConnected() || BluetoothUtil.isBlueToothHeadsetConnected())
                && BuildConfigBridge.getImpl().isSdk()
                && BuildConfigBridge.getImpl().supportBlueToothVoice()
                && BuildConfigBridge.getImpl().getSdkSpeechEngine() != -1 && mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * The request is tried at most 10 times. Each try waits 300 ms after a failed request, or 500
     * ms while the audio mode is busy, which comes to up to about 5 s of blocking. Do not call
     * this on the main thread. The method returns false once the tries run out.
     */
    public boolean requestMusicAudioFocus() {
        L.d(TAG, "start requestMusicAudioFocus mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
        if (mAudioManager == null) {
            return false;
        }
        // Built once: STREAM_MUSIC attributes, delayed gain accepted, not paused when ducked, with
        // changes going to mMusicFocusListener.
        if (mMusicAudioFocusRequest == null) {
            mMusicAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setWillPauseWhenDucked(false).setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(mMusicFocusListener).setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()).build();
        }
        int tryTime = 10;
        while (tryTime-- > 0) {
            int mode = mAudioManager.getMode();
            if (mode == AudioManager.MODE_NORMAL || isBluetoothVoiceMusicMode(mode)) {
                int ret = mAudioManager.requestAudioFocus(mMusicAudioFocusRequest);
                // Any result other than FAILED counts, including AUDIOFOCUS_REQUEST_DELAYED, which
                // setAcceptsDelayedFocusGain allows. In that case the hint is set to
                // AUDIOFOCUS_GAIN and the gain intent is sent before focus actually arrives.
                if (ret != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    if (mContext != null && mBroadcastReceiver != null) {
                        mBroadcastReceiver.onReceive(mContext, mIntentMusicAudioFocus);
                    }
                    mMusicAudioFocusRequestHint = AudioManager.AUDIOFOCUS_GAIN;
                    L.d(TAG, "end   requestMusicAudioFocus mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
                    return true;
                } else {
                    L.e(TAG, "requestMusicAudioFocus failed,try later");
                    // An interrupt is caught and ignored, and the loop goes on to the next try.
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                L.e(TAG, "Trying to get Audio Focus ,Mode IN :" + mode);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
            }
        }
        return false;
    }

    /**
     * The receiver is called directly through onReceive, mostly on the caller's thread;
     * speech-destroy runs on a sub-thread. With null, nothing is delivered, but the lists are
     * still updated.
     */
    public void setBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
        mBroadcastReceiver = broadcastReceiver;
    }

    public BroadcastReceiver getBroadcastReceiver() {
        return mBroadcastReceiver;
    }


    /**
     * from is removed first. While other callers remain in the list, a non-duck abandon is put
     * off. Example: ASR and IMRecord both hold transient focus; abandoning ASR leaves [IMRecord]
     * and returns, and abandoning IMRecord empties the list and releases the VR request. Duck
     * abandons are never put off, and a null from leaves the list unchanged.
     */
    public void abandonAudioFocusBySelf(final int hint, @Nullable final String from) {
        if (from != null) {
            mAudioFocusList.remove(from);
        }
        if (!mAudioFocusList.isEmpty() && hint != AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
            L.e(TAG, "wait next abandon, mAudioFocusList is:" + mAudioFocusList);
            return;
        }
        L.d(TAG, "abandonAudioFocusBySelf Hint:" + hint + ",mVRAudioFocusRequestHint:" + mVRAudioFocusRequestHint + ",mTTSAudioFocusRequestHint:" + mTTSAudioFocusRequestHint +
                ",mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
        if (mAudioManager != null) {
            // Each branch needs the stored hint to equal the passed hint, so abandoning focus that
            // was never granted, or was already released, does nothing. At most one kind is
            // released per call.
            if (mVRAudioFocusRequest != null && hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT && mVRAudioFocusRequestHint == hint) {
                mAudioManager.abandonAudioFocusRequest(mVRAudioFocusRequest);
                mVRAudioFocusRequestHint = Integer.MAX_VALUE;
                L.d(TAG, "abandonAudioFocusBySelf Hint:" + hint + ",mVRAudioFocusRequestHint:" + mVRAudioFocusRequestHint);
            } else if (mTTSAudioFocusRequest != null && hint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK && mTTSAudioFocusRequestHint == hint) {
                mAudioManager.abandonAudioFocusRequest(mTTSAudioFocusRequest);
                mTTSAudioFocusRequestHint = Integer.MAX_VALUE;
                L.d(TAG, "abandonAudioFocusBySelf Hint:" + hint + ",mTTSAudioFocusRequestHint:" + mTTSAudioFocusRequestHint);
            } else if (mMusicAudioFocusRequest != null && hint == AudioManager.AUDIOFOCUS_GAIN && mMusicAudioFocusRequestHint == hint) {
                mAudioManager.abandonAudioFocusRequest(mMusicAudioFocusRequest);
                mMusicAudioFocusRequestHint = Integer.MAX_VALUE;
                L.d(TAG, "abandonAudioFocusBySelf Hint:" + hint + ",mMusicAudioFocusRequestHint:" + mMusicAudioFocusRequestHint);
            }
        }
    }

    /**
     * Resets only for button-click, ECP-event and ASR sources. It drops the SPEECH lock but keeps
     * other locks, such as PauseType_IM, and the ASR lock list. The pause and fade lists are
     * cleared directly, so no speech-destroy or TTS-end intent is sent and SoundMixTrack is not
     * called.
     */
    public static void tryReset(String mStatusChangeFrom) {
        if (STATUS_CHANGE_BTN_CLICK.equals(mStatusChangeFrom) || STATUS_CHANGE_ECP_EVENT.equals(mStatusChangeFrom) || STATUS_CHANGE_ASR.equals(mStatusChangeFrom)) {
            L.d(TAG, "reset all state");
            synchronized (mMusicLockList) {
                mMusicLockList.remove("SPEECH");
            }
            synchronized (mPauseList) {
                mPauseList.clear();
            }
            synchronized (mFadeList) {
                mFadeList.clear();
            }
        }
    }

    public static void setMusicLockWhenSpeech(boolean lock) {
        setMusicLockWhen("SPEECH", lock);
    }

    /**
     * Works like a set: locking twice stores one entry, and one unlock releases it.
     */
    public static void setMusicLockWhen(@NonNull String from, boolean lock) {
        L.d(TAG, from + " set lock " + lock);
        synchronized (mMusicLockList) {
            if (lock) {
                if (!mMusicLockList.contains(from)) {
                    mMusicLockList.add(from);
                }
            } else {
                mMusicLockList.remove(from);
            }
        }
    }

    public static boolean isLocked() {
        L.d(TAG, "mMusicLockList is:" + mMusicLockList);
        return !mMusicLockList.isEmpty();
    }

    /**
     * The QQ variant sets both flags to playing; the plain variant sets the general flag and
     * clears the QQ flag.
     */
    public static boolean setOriginalPlayingByQQMusic(boolean playing, @Nullable String from) {
        L.d(TAG, "setOriginalPlayingByQQMusic()  from == " + from);
        return setOriginalPlaying(playing, from, true);
    }

    public static boolean setOriginalPlaying(boolean playing, @Nullable String from) {
        return setOriginalPlaying(playing, from, false);

    }

    /**
     * Accepts only the listed sources, compared ignoring case. QQAIDL, the DELETE_* constants and
     * null are not listed, so they return false and change nothing. An accepted change records its
     * source and time and forwards to SoundMixTrack.
     */
    private static boolean setOriginalPlaying(boolean playing, @Nullable String from, boolean isQQMusic) {
        if (from != null && (from.equalsIgnoreCase(STATUS_CHANGE_BTN_CLICK)
                || from.equalsIgnoreCase(STATUS_CHANGE_WRC_CLICK)
                || from.equalsIgnoreCase(STATUS_CHANGE_BT)
                || from.equalsIgnoreCase(STATUS_CHANGE_PXC_DISCONNECT)
                || from.equalsIgnoreCase(STATUS_CHANGE_ASR) || from.equalsIgnoreCase(STATUS_CHANGE_IM_MUSIC)
                || from.equalsIgnoreCase(STATUS_CHANGE_AUDIOFOCUS) || from.equalsIgnoreCase(STATUS_CHANGE_AUDIOFOCUS_GAIN)
                || from.equalsIgnoreCase(STATUS_CHANGE_AUTO_PLAYING)
                || from.equalsIgnoreCase(STATUS_CHANGE_ECP_EVENT)
                || from.equalsIgnoreCase(STATUS_CHANGE_QPLAY)
                || from.equalsIgnoreCase(STATUS_CHANGE_HTTP_ERROR)
                || from.equalsIgnoreCase(STATUS_CHANGE_MOBILE_CANCEL)
                || from.equalsIgnoreCase(STATUS_CHANGE_MUSIC_SEEK)
                || from.equalsIgnoreCase(STATUS_CHANGE_MUSIC_GAME)
                || from.equalsIgnoreCase(STATUS_CHANGE_LOGOUT))) {
            if (isQQMusic) {
                mQQMusicOriginalPlaying = playing;
                mOriginalPlaying = playing;
            } else {
                mOriginalPlaying = playing;
                mQQMusicOriginalPlaying = false;
            }
            mLastChangeStatFrom = from;
            mLastChangeStateTime = System.currentTimeMillis();
            L.d(TAG, "setOriginalPlaying from:" + from + ",mOriginalPlaying:" + mOriginalPlaying);
            SoundMixTrack.getInstance().setOriginalPlaying(mOriginalPlaying, from);
            return true;
        } else {
            L.d(TAG, "from:" + from + ",mOriginalPlaying:" + mOriginalPlaying);
            return false;
        }
    }

    /**
     * Writes one line for each non-empty list, with the trailing comma trimmed by setLength.
     * Example: locks [SPEECH, PauseType_IM] give "Lock by [SPEECH,PauseType_IM]". The last-change
     * line is always added, and a null source prints as "null".
     */
    @NonNull
    public static String dump() {
        StringBuilder stringBuilder = new StringBuilder();
        synchronized (mMusicLockList) {
            if (!mMusicLockList.isEmpty()) {
                stringBuilder.append("Lock by [");
                for (String from : mMusicLockList) {
                    stringBuilder.append(from).append(',');
                }
                stringBuilder.setLength(stringBuilder.length() - 1);
                stringBuilder.append("]\n");
            }
        }
        synchronized (mPauseList) {
            if (!mPauseList.isEmpty()) {
                stringBuilder.append("Pause by [");
                for (String from : mPauseList) {
                    stringBuilder.append(from).append(',');
                }
                stringBuilder.setLength(stringBuilder.length() - 1);
                stringBuilder.append("]\n");
            }
        }
        synchronized (mFadeList) {
            if (!mFadeList.isEmpty()) {
                stringBuilder.append("Fadedown by [");
                for (String from : mFadeList) {
                    stringBuilder.append(from).append(',');
                }
                stringBuilder.setLength(stringBuilder.length() - 1);
                stringBuilder.append("]\n");
            }
        }
        stringBuilder.append("LastChangeState from:")
                .append(mLastChangeStatFrom)
                .append(" ,Playing: ")
                .append(mOriginalPlaying)
                .append("\n");
        return stringBuilder.toString();
    }
}
