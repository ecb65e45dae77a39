/*
 * Receives numbered VM events through dispatchVmEvent and routes each type to a handler for
 * startup, shutdown, app processes, installs, crashes, permissions, media sessions, resolution
 * replies or audio focus. Audio focus requests from VM apps are mirrored onto the host
 * AudioManager. A per-package request cache and music, navigation and call package sets drive the
 * speaking flags, the ducking animators and pause or resume of VM media. Media session events fill
 * cached metadata and playback state, which a debounced runnable on a dedicated handler thread
 * pushes to a host MediaSession, to the car link and to VmManager. A single instance is built
 * lazily through the holder; its constructor starts that thread and registers a playing-state
 * receiver.
 */
package net.fennora.sytaren.vm;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galtator.event.VMOSEvent;
import com.galtator.model.VMOSProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.SoundMixTrack;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_MUSIC_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_MUSIC_INFO_COVER;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.util.VmStatusUpload;
import net.fennora.sytaren.util.VmThreadPool;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared by the event handlers, the AudioFocusListener instances, the
 * media-session runnable and the permission tasks; reach it only through getInstance because the
 * constructor is private.
 */
public class VmEventHandler {
    public static final String TAG = "HandleVmEvent";

    /**
     * Passed with every camera, location or audio request handed to the host permission callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Volume scale bounds for ducking; the animator listener maps a scale to a percentage, so 1
     * becomes 100 and 0.5 becomes 50.
     */
    private static final float VOLUME_FULL = 1;
    private static final float VOLUME_DUCKED = 0.5f;

    /**
     * handleAudioEvent passes the VM's duration hint straight into requestAudioFocus, so these
     * constants must match the hint values the VM reports for music, call and navigation.
     */
    private static final int FOCUS_TYPE_MUSIC = AudioManager.AUDIOFOCUS_GAIN;
    private static final int FOCUS_TYPE_CALL = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    private static final int FOCUS_TYPE_NAVI = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    /**
     * One past the navigation hint, so it differs from the three gain hints above; it is used only
     * when abandoning music focus after a full loss, which lets abandonAudioFocus2 skip its own
     * stop dispatch.
     */
    private static final int FOCUS_TYPE_OTHER = FOCUS_TYPE_NAVI + 1;

    public static final String ACTION_SET_RESOLUTION = "com.carbit.vmos.action.setResolution";
    public static final String ACTION_GET_RESOLUTION = "com.carbit.vmos.action.getResolution";

    /**
     * The ofFloat ranges are only initial values; both start sites call setFloatValues from the
     * current volumeScale, so a fade begins wherever the previous one stopped.
     */
    private final ValueAnimator mFadeOutAnimator = ValueAnimator.ofFloat(1f, VOLUME_DUCKED);
    private final ValueAnimator mFadeInAnimator = ValueAnimator.ofFloat(VOLUME_DUCKED, 1f);

    /**
     * One cached AudioFocusRequest per package, stored as Object and cast back on read; reusing it
     * keeps the same listener registered across repeated requests from that package.
     */
    private final ConcurrentHashMap<String, Object> mAudioFocusRequestList = new ConcurrentHashMap<>();
    /**
     * Packages holding music focus; a new music request abandons every other entry, so after
     * requestAudioFocus returns only the requesting package remains.
     */
    private final CopyOnWriteArraySet<String> mMusicPackageList = new CopyOnWriteArraySet<>();
    /**
     * Non-empty while navigation focus is held; abandonAudioFocus2 clears the navigation speaking
     * flag once it empties.
     */
    private final CopyOnWriteArraySet<String> mNavPackageList = new CopyOnWriteArraySet<>();
    /**
     * Non-empty while call focus is held; emptying it clears the call speaking flag.
     */
    private final CopyOnWriteArraySet<String> mCallPackageList = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<String> mPkgList = new CopyOnWriteArraySet<>();
    /**
     * Running VM packages in order; resume events move a package to the end, so the last entry is
     * the most recently resumed.
     */
    private final CopyOnWriteArrayList<String> mRunningAppList = new CopyOnWriteArrayList<>();
    /**
     * Filled on navigation requests and pruned only when updateRunningApps finds the package no
     * longer running, or on reset.
     */
    private final CopyOnWriteArraySet<String> mNaviPackageList = new CopyOnWriteArraySet<>();

    /**
     * Current duck multiplier, written by volumeAnimatorListener on each frame and read as the
     * start value of the next fade.
     */
    private float volumeScale = 1;

    /**
     * Last focus change handled by any AudioFocusListener; the GAIN branch reads it to decide
     * between fading back in and resuming paused media.
     */
    private int mAudioFocusChange = AudioManager.AUDIOFOCUS_NONE;
    private boolean isVmNaviSpeaking = false;
    private boolean isVmCallSpeaking = false;
    /**
     * Set only when a transient loss paused audio that was actually playing, so a later gain
     * resumes only what this code paused.
     */
    private boolean mIsPauseVmMedia = false;

    /**
     * Created lazily and released on a full focus loss or when the current music source exits or
     * is uninstalled.
     */
    @Nullable
    private MediaSession mediaSession;
    /**
     * Merged from media session events of accepted packages only.
     */
    @Nullable
    private MediaInfo2 mediaMetadata;
    @Nullable
    private VmPlaybackState playbackState;
    /**
     * Updated from every media session event before the package filter runs, so isAudioPlaying
     * reflects any VM package.
     */
    private VmPlaybackState mAudioPlaybackState;

    /**
     * Allow-list of packages whose media events are used; an empty set accepts every package.
     */
    @NonNull
    private final Set<String> mUpdateMediaMetadataPackages = new HashSet<>();

    /**
     * Backed by its own HandlerThread; it runs the debounced media-session runnable and the
     * MediaSession transport callbacks off the main thread.
     */
    private final Handler musicHandler;

    /**
     * Supplies the current music source and the car-side music info and cover senders; when null
     * those sends are skipped.
     */
    private VMBridge.CurrentMusicSourceCallback currentMusicSourceCallback;
    @Nullable
    private VMBridge.SpeechAliveCallback mSpeechAliveCallback;

    @Nullable
    private VMBridge.PermissionRequestCallback mPermissionRequestCallback;
    @Nullable
    private VMBridge.OnRequestPermissionPageStatusCallback mPermissionPageStatusCallback;
    /**
     * Invoked on the main thread when a resolution reply arrives from the VM.
     */
    public VMBridge.ResolutionCallback resolutionCallback;

    public void setPermissionRequestCallback(@Nullable VMBridge.PermissionRequestCallback permissionRequestCallback) {
        mPermissionRequestCallback = permissionRequestCallback;
        L.d(TAG, "setPermissionRequestCallback: " + mPermissionRequestCallback);
    }

    public void setSpeechAliveCallback(@Nullable VMBridge.SpeechAliveCallback speechAliveCallback) {
        mSpeechAliveCallback = speechAliveCallback;
    }

    /**
     * False when no callback is set, so unmuting is then not blocked for speech.
     */
    private boolean isSpeechAlive() {
        return mSpeechAliveCallback != null && mSpeechAliveCallback.isSpeechAlive();
    }

    public void setPermissionPageStatusCallback(@Nullable VMBridge.OnRequestPermissionPageStatusCallback permissionPageStatusCallback) {
        mPermissionPageStatusCallback = permissionPageStatusCallback;
    }

    /**
     * Reports only a positive flag; when the host app is not started, bit 8 is added, so a denied
     * camera (0x400) in the background is reported as 0x408.
     */
    private void notifyPermissionPageStatus(String packageName, int deniedPermissionFlag) {
        if (deniedPermissionFlag > 0) {
            if (!ActivityStackManager.getInstance().isAppStarted()) {
                // app is in the background
                deniedPermissionFlag = deniedPermissionFlag | 8;
            }
            if (mPermissionPageStatusCallback != null) {
                mPermissionPageStatusCallback.onRequestPermissionPageStatus(packageName, deniedPermissionFlag);
            }
        }
    }

    /**
     * Runs once via SingletonHolder: both animators get a 500 ms duration and the shared volume
     * listener, the music thread is started before musicHandler is built on its looper, and the
     * playing receiver is registered on the application context.
     */
    private VmEventHandler() {
        mFadeOutAnimator.setDuration(500);
        mFadeOutAnimator.addUpdateListener(volumeAnimatorListener);

        mFadeInAnimator.setDuration(500);
        mFadeInAnimator.addUpdateListener(volumeAnimatorListener);

        HandlerThread musicHandlerThread = new HandlerThread("musicHandler");
        musicHandlerThread.start();
        musicHandler = new Handler(musicHandlerThread.getLooper());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.carbit.vm.playing");
        // Registered as exported so the playing broadcast can be delivered when sent from outside
        // this app.
        MainApplication.getInstance().registerReceiver(playingReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        L.d(TAG, "HandleVmEvent: registerReceiver " + playingReceiver);

    }

    /**
     * Pushes the cached state in a fixed order: the host MediaSession first (creating it if
     * needed), then the car link, then VmManager.
     */
    private final Runnable mediaSessionRunnable = new Runnable() {
        @Override
        public void run() {
            sendToBluetooth();
            sendMusicInfo();
            VmManager.getInstance().notifyMusicInfo(mediaMetadata, playbackState);
        }
    };

    /**
     * Returns a copy in running order with input-method packages removed, so callers cannot alter
     * the internal list.
     */
    public List<String> getRunningAppOrderList() {
        L.d(TAG, "getRunningAppOrderList: " + mRunningAppList.size());
        List<String> appList = new ArrayList<>();
        appList.addAll(mRunningAppList);
        appList.removeAll(VmosRomManager.INPUT_METHOD_PACKAGES);
        return appList;
    }

    /**
     * Reconciles the cached list with the ROM's list, abandons focus held by packages that stopped
     * and prunes the navigation set; the ROM list is returned as given.
     */
    private List<String> updateRunningApps() {
        L.d(TAG, "updateRunningApp");
        List<String> runningApps = VmosRomManager.getInstance().getRunningAppList();
        // The copy-on-write list iterates over a snapshot, so removing entries inside this loop
        // does not disturb it.
        for (String name : mRunningAppList) {
            if (!runningApps.contains(name)) {
                mRunningAppList.remove(name);
            }
        }
        for (String name : runningApps) {
            if (!mRunningAppList.contains(name)) {
                mRunningAppList.add(name);
            }
        }
        // Abandoning with the music hint removes the cached request but skips the playback-stop
        // path in abandonAudioFocus2, which runs only for the navigation and full-loss hints.
        for (String name : mAudioFocusRequestList.keySet()) {
            if (!runningApps.contains(name)) {
                abandonAudioFocus2(name, FOCUS_TYPE_MUSIC);
            }
        }
        for (String name : mNaviPackageList) {
            if (!runningApps.contains(name)) {
                mNaviPackageList.remove(name);
            }
        }
        return runningApps;
    }

    /**
     * Replaces playbackState with a fresh VmPlaybackState before the session is created, so any
     * earlier cached state is dropped; the new session is made active at once.
     */
    private void initMediaSession() {
        L.d(TAG, "initMediaSession: ");
        playbackState = new VmPlaybackState();

        mediaSession = new MediaSession(MainApplication.getInstance(), "twinspaceMediaSession");
        mediaSession.setPlaybackState(playbackState.toPlaybackState());
        mediaSession.setActive(true);
        // Transport commands from the host session go to the sound mixer and then to the VM; pause
        // also mutes the VM and play requests an unmute, which setVmMute may still refuse.
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onStop() {
                L.d(TAG, "MediaSession.Callback onStop");
                SoundMixTrack.getInstance().onBluetoothCmdStop("onStop");
                VmManager.getInstance().mediaDispatch("stop");
            }

            @Override
            public void onPause() {
                L.d(TAG, "MediaSession.Callback onPause");
                SoundMixTrack.getInstance().onBluetoothCmdPause("onPause");
                VmManager.getInstance().mediaDispatch("pause");
                setVmMute(true, "MediaSession onPause");
            }

            @Override
            public void onPlay() {
                L.d(TAG, "MediaSession.Callback onPlay");
                SoundMixTrack.getInstance().onBluetoothCmdPlay("onPlay");
                VmManager.getInstance().mediaDispatch("play");
                setVmMute(false, "MediaSession onPlay");
            }

            @Override
            public void onSkipToNext() {
                L.d(TAG, "MediaSession.Callback onSkipToNext");
                SoundMixTrack.getInstance().onBluetoothCmdNext("onSkipToNext");
                VmManager.getInstance().mediaDispatch("next");
            }

            @Override
            public void onSkipToPrevious() {
                L.d(TAG, "MediaSession.Callback onSkipToPrevious");
                SoundMixTrack.getInstance().onBluetoothCmdPrevious("onSkipToPrevious");
                VmManager.getInstance().mediaDispatch("previous");
            }
        }, musicHandler);
    }

    /**
     * Maps a VM app's focus request onto the host: the hint selects which package set is updated
     * and which attributes the request gets. Example: with music from A active, a music request
     * from B adds B, then abandons A with the navigation hint, which stops playback state and
     * dispatches stop when the allow-list permits.
     */
    private void requestAudioFocus(String packageName, int duration) {
        if (duration == FOCUS_TYPE_MUSIC) {
            mMusicPackageList.add(packageName);
            for (String name : mMusicPackageList) {
                if (!TextUtils.equals(name, packageName)) {
                    abandonAudioFocus2(name, FOCUS_TYPE_NAVI);
                }
            }
            if (mediaSession == null) {
                // The session is created here only when the allow-list is empty or contains this
                // package.
                if (mUpdateMediaMetadataPackages.isEmpty() || mUpdateMediaMetadataPackages.contains(packageName)) {
                    initMediaSession();
                }
            }
        } else if (duration == FOCUS_TYPE_NAVI) {
            mNavPackageList.add(packageName);
            mNaviPackageList.add(packageName);
            setIsVmNaviSpeaking(true);
        } else if (duration == FOCUS_TYPE_CALL) {
            mCallPackageList.add(packageName);
            setIsVmCallSpeaking(true);
        }
        AudioManager audioManager = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // A cached request keeps the hint and attributes it was first built with, even if the same
        // package later asks with a different hint.
        AudioFocusRequest audioFocusRequest = (AudioFocusRequest) mAudioFocusRequestList.get(packageName);
        if (audioFocusRequest == null) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(duration);
            // Navigation requests get speech attributes and no change listener, so focus changes
            // for them are not handled by AudioFocusListener.
            if (duration == FOCUS_TYPE_NAVI) {
                builder.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build());
            } else if (duration == FOCUS_TYPE_MUSIC || duration == FOCUS_TYPE_CALL) {
                AudioAttributes.Builder attr = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA);
                if (duration == FOCUS_TYPE_MUSIC) {
                    attr.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                } else {
                    attr.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE);
                }
                builder.setAudioAttributes(attr.build());
                AudioFocusListener afl = new AudioFocusListener(packageName, duration);
                // With pause-when-ducked set, the system sends duck events to the listener instead
                // of lowering the volume itself; the fade animators do the ducking.
                builder.setWillPauseWhenDucked(true);
                // The request may return a delayed result, in which case the later gain arrives
                // through the listener.
                builder.setAcceptsDelayedFocusGain(true);
                // The Handler binds to the looper of the thread calling requestAudioFocus, so that
                // thread must have a looper.
                builder.setOnAudioFocusChangeListener(afl, new Handler());
            }

            audioFocusRequest = builder.build();
            mAudioFocusRequestList.put(packageName, audioFocusRequest);
        }
        // The result is only logged; the A2DP command and the unmute below run whatever it is.
        int res = audioManager.requestAudioFocus(audioFocusRequest);
        L.d(TAG, "handleVmAudioEvent: requestAudioFocus: packageName=" + packageName + " ,durationHint=" + duration + " ,res=" + res);

        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().sendAcquireBtA2dpCommand("twinspaceRequestAudioFocus", MusicPlayerStatusManager.isOriginalPlaying());
        setVmMute(false, "twinspaceRequestAudioFocus");
    }

    /**
     * Releases a package's cached request, if any, and removes it from all three focus sets
     * whatever the hint; a missing request is logged as a failed result. Only the navigation and
     * full-loss hints go on to stop playback state and push music info, and only for allowed
     * packages.
     */
    private void abandonAudioFocus2(String packageName, int duration) {
        AudioManager audioManager = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        AudioFocusRequest audioFocusRequest = (AudioFocusRequest) mAudioFocusRequestList.get(packageName);
        int res;
        if (audioFocusRequest != null) {
            res = audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            res = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        L.d(TAG, "abandonAudioFocus() packageName=" + packageName + ", type:" + duration + " ,res=" + res);
        mAudioFocusRequestList.remove(packageName);
        mMusicPackageList.remove(packageName);
        mNavPackageList.remove(packageName);
        mCallPackageList.remove(packageName);

        // The flags clear only when the last package of that kind has gone, so one of two
        // navigation apps leaving keeps navigation speaking on.
        if (mNavPackageList.isEmpty()) {
            setIsVmNaviSpeaking(false);
        }
        if (mCallPackageList.isEmpty()) {
            setIsVmCallSpeaking(false);
        }

        if (musicInfoStatusCallback != null) {
            musicInfoStatusCallback.onAudioFocusAbandon(packageName);
        }

        if (mUpdateMediaMetadataPackages.isEmpty() || mUpdateMediaMetadataPackages.contains(packageName)) {
            if (duration == FOCUS_TYPE_NAVI || duration == FOCUS_TYPE_OTHER) {
                if (playbackState != null) {
                    playbackState.stopForAudioFocusLoss();
                }
                // The full-loss path skips this stop because AudioFocusListener has already
                // dispatched stop before abandoning.
                if (duration == FOCUS_TYPE_NAVI) {
                    VmManager.getInstance().mediaDispatch("stop");
                }
                sendMusicInfo();
            }
        }
    }

    /**
     * Converts the animated scale to an integer percentage by truncation, so 0.755 becomes 75, and
     * forwards it to VmManager.
     */
    public ValueAnimator.AnimatorUpdateListener volumeAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
            volumeScale = (float) valueAnimator.getAnimatedValue();
            int progress = (int) (100 * volumeScale);
            VmManager.getInstance().adjustVolume(progress);
        }
    };

    /**
     * One listener per package, built with its cached request; it remembers the hint it was
     * created for so call focus can be told apart from music focus.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        private final String packageName;
        private final int durationHint;

        public AudioFocusListener(String packageName, int durationHint) {
            this.packageName = packageName;
            this.durationHint = durationHint;
            L.d(TAG, "handleVmAudioEvent: MyOnAudioFocusChangeListener: " + packageName + " ," + durationHint + " ," + this);
        }

        @Override
        public void onAudioFocusChange(int audioFocusChange) {
            L.d(TAG, "handleVmAudioEvent: onAudioFocusChange: " + audioFocusChange + " ," + packageName + " ," + durationHint + " ," + this);
            // A full loss stops VM media, tells the VM, abandons every music package with the
            // full-loss hint and releases the host session; the set is iterated over a snapshot
            // while abandon removes entries.
            if (audioFocusChange == AudioManager.AUDIOFOCUS_LOSS) {
                VmManager.getInstance().mediaDispatch("stop");
                broadcastAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
                for (String packageName : mMusicPackageList) {
                    abandonAudioFocus2(packageName, FOCUS_TYPE_OTHER);
                }
                releaseMediaSession();
            } else if (audioFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // While a call is speaking, only the call's own listener pauses on a transient
                // loss; the pause flag is set only when audio was playing, so the later gain does
                // not start media that was already stopped.
                if (!isVmCallSpeaking() || durationHint == FOCUS_TYPE_CALL) {
                    if (isAudioPlaying()) {
                        setIsPauseVmMedia(true);
                    }
                    VmManager.getInstance().mediaDispatch("pause");
                }
            } else if (audioFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Ducking is skipped while navigation speaks or a fade-out already runs; a running
                // fade-in is cancelled first. Example: at 0.8 mid fade-in, the fade-in stops and a
                // 500 ms fade from 0.8 to 0.5 starts.
                if (!isVmNaviSpeaking() && !mFadeOutAnimator.isRunning()) {
                    if (mFadeInAnimator.isRunning()) {
                        mFadeInAnimator.cancel();
                    }
                    if (volumeScale != VOLUME_DUCKED) {
                        mFadeOutAnimator.setFloatValues(volumeScale, VOLUME_DUCKED);
                        mFadeOutAnimator.start();
                    }
                }
            } else if (audioFocusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // The previous change is shared by all listeners, so the reaction depends on
                // whichever listener last recorded a change.
                int preFocusChange = getCurrentAudioFocusChange();
                if (preFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    if (!isVmNaviSpeaking() && !mFadeInAnimator.isRunning()) {
                        if (mFadeOutAnimator.isRunning()) {
                            mFadeOutAnimator.cancel();
                        }
                        if (volumeScale != VOLUME_FULL) {
                            mFadeInAnimator.setFloatValues(volumeScale, VOLUME_FULL);
                            mFadeInAnimator.start();
                        }
                    }
                } else if (preFocusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if(!isVmCallSpeaking()){
                        if (isPauseVmMedia()) {
                            setIsPauseVmMedia(false);
                            VmManager.getInstance().mediaPlay(300);
                        }
                    }
                }
            }
            // Stored after handling, so the next event sees this one as the previous change.
            setCurrentAudioFocusChange(audioFocusChange);
        }
    }

    /**
     * Sends the focus change into the VM as a broadcast carrying the function name and the change
     * value.
     */
    private void broadcastAudioFocusChange(int audioFocusChange) {
        L.d(TAG, "handleVmAudioEvent: broadcastAudioFocusChange: " + audioFocusChange);
        Intent intent = new Intent(VMOSProperty.ACTION_NOTIFY_AUDIO_FOCUS_CHANGE);
        intent.putExtra(VMOSProperty.KEY_FUNC_NAME, VMOSProperty.VALUE_FUNC_NAME_CALL_AUDIO_FOCUS_CHANGE);
        intent.putExtra(VMOSProperty.KEY_FOCUS_CHANGE, audioFocusChange);
        VmManager.getInstance().sendVmBroadcast(intent);
    }

    /**
     * Valid when the callback's source is non-null and differs from the fixed host package string.
     */
    private boolean isCurrentSourceValid() {
        String currentSource = getCurrentMusicSource();
        return currentSource != null && !currentSource.equals("net.fennora");
    }

    /**
     * Returns null for an empty array; otherwise one PackageManager result per permission, in the
     * same order.
     */
    private static int[] checkSelfPermissions(@NonNull Context context, @NonNull String[] permissionArray) {
        int N = permissionArray.length;
        if (N == 0) return null;
        int[] grantResult = new int[N];
        for (int i = 0; i < N; i++) {
            grantResult[i] = context.checkSelfPermission(permissionArray[i]);
        }
        return grantResult;
    }

    /**
     * Connects one host permission request to the ROM: it carries the requested permissions and
     * the grant map already holding the permissions marked granted without asking.
     */
    private static class PermissionCallback implements VMBridge.PermissionResultCallback {

        private final VmEventHandler mEventHandler;
        private final String packageName;
        private final String[] permissionArray;
        private final Map grantResultMap;

        public PermissionCallback(VmEventHandler eventHandler, String packageName, String[] permissionArray, Map grantResultMap) {
            this.mEventHandler = eventHandler;
            this.packageName = packageName;
            this.permissionArray = permissionArray;
            this.grantResultMap = grantResultMap;
        }

        /**
         * Result handling runs on the thread pool, off the thread that delivered the callback.
         */
        private void postPermissionResult(boolean requestOk, boolean notifyPageBackground) {
            VmThreadPool.getInstance().execute(new PermissionResultTask(this, requestOk, notifyPageBackground));
        }

        @Override
        public void onResult(boolean isRequestOk) {
            postPermissionResult(isRequestOk, false);
        }

        /**
         * The car going to the background counts as a failed request and also asks for the page
         * status to be reported.
         */
        @Override
        public void onCarBackground() {
            postPermissionResult(false, true);
        }

        /**
         * Builds the flags before the request page shows: camera adds 0x400 and audio 0x100, so
         * both give 0x500; location adds nothing, and a zero flag is not reported.
         */
        @Override
        public void onReadyRequest(@NonNull String[] permissions) {
            int deniedPermissionFlag = 0;
            for (String permission : permissions) {
                if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                    deniedPermissionFlag = deniedPermissionFlag | 0x400;
                } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                    deniedPermissionFlag = deniedPermissionFlag | 0x100;
                }
            }
            mEventHandler.notifyPermissionPageStatus(packageName, deniedPermissionFlag);
        }

        /**
         * Reads the real grant state, merges it into the grant map, sends the map to the ROM,
         * reinitializes drivers for granted permissions and, on the background path, reports
         * denied flags.
         */
        static class PermissionResultTask implements Runnable {
            private final PermissionCallback permissionCallback;
            private final boolean requestOk;
            private final boolean notifyPageBackground;

            public PermissionResultTask(PermissionCallback permissionCallback, boolean requestOk, boolean notifyPageBackground) {
                this.permissionCallback = permissionCallback;
                this.requestOk = requestOk;
                this.notifyPageBackground = notifyPageBackground;
            }

            @Override
            public void run() {
                L.d(TAG, "handleVmPermissionEvent: onResult: isRequestOk=" + requestOk);
                List<String> grantPermissionList = new ArrayList<>();
                int deniedPermissionFlag = 0;

                // Grant state is read back from the system rather than taken from requestOk, which
                // is only logged.
                int[] grantResults = checkSelfPermissions(MainApplication.getInstance(), permissionCallback.permissionArray);
                if (grantResults != null && grantResults.length == permissionCallback.permissionArray.length) {
                    try {
                        for (int i = 0; i < permissionCallback.permissionArray.length; i++) {
                            // Values are stored as strings; the LinkedHashMap keeps the
                            // pre-granted entries first and the requested ones after them.
                            permissionCallback.grantResultMap.put(permissionCallback.permissionArray[i], String.valueOf(grantResults[i]));
                        }
                        L.d(TAG, "handleVmPermissionEvent: getPermissionGrant: grantResultMap= " + permissionCallback.grantResultMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    L.e(TAG, "handleVmPermissionEvent: getPermissionGrant: invalid grantResults!!!");
                }
                L.d(TAG, "handleVmPermissionEvent: setPermissionGrantResults: grantResultMap= " + permissionCallback.grantResultMap);
                // The map is handed over even when reading the grant state failed, carrying only
                // the entries it already had.
                VmosRomManager.getInstance().setPermissionGrantResults(permissionCallback.grantResultMap);

                // Both location permissions map to the same driver key, so the driver list can
                // name location twice when both are granted.
                for (int i = 0; i < permissionCallback.permissionArray.length; i++) {
                    assert grantResults != null;
                    int grantResult = grantResults[i];
                    String permission = permissionCallback.permissionArray[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        // 动态申请权限后更新相应驱动
                        if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                            grantPermissionList.add(VMOSProperty.KEY_DRIVER_TYPE_CAMERA);
                        } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                            grantPermissionList.add(VMOSProperty.KEY_DRIVER_TYPE_AUDIO);
                        } else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)
                                || TextUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            grantPermissionList.add(VMOSProperty.KEY_DRIVER_TYPE_LOCATION);
                        }
                    } else {
                        if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                            deniedPermissionFlag = deniedPermissionFlag | 0x400;
                        } else if (TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                            deniedPermissionFlag = deniedPermissionFlag | 0x100;
                        }
                    }
                }
                // Drivers are reinitialized only when at least one requested permission was
                // granted.
                if (grantPermissionList.size() > 0) {
                    VmosRomManager.getInstance().reinitializeDriver(grantPermissionList);
                }

                // Only the car-background path reports the denied flags computed here; a normal
                // result does not.
                if (notifyPageBackground) {
                    permissionCallback.mEventHandler.notifyPermissionPageStatus(permissionCallback.packageName, deniedPermissionFlag);
                }
            }
        }
    }

    private boolean isPauseVmMedia() {
        L.d(TAG, "handleVmAudioEvent: mIsPauseVmMedia: " + mIsPauseVmMedia);
        return mIsPauseVmMedia;
    }

    private void setIsPauseVmMedia(boolean isPauseVmMedia) {
        mIsPauseVmMedia = isPauseVmMedia;
        L.d(TAG, "handleVmAudioEvent: setIsPauseVmMedia: " + mIsPauseVmMedia);
    }

    private int getCurrentAudioFocusChange() {
        L.d(TAG, "handleVmAudioEvent: getCurrentAudioFocusChange: " + mAudioFocusChange);
        return mAudioFocusChange;
    }

    private void setCurrentAudioFocusChange(int audioFocusChange) {
        mAudioFocusChange = audioFocusChange;
        L.d(TAG, "handleVmAudioEvent: setCurrentAudioFocusChange: " + audioFocusChange);
    }

    private boolean isVmNaviSpeaking() {
        L.d(TAG, "handleVmAudioEvent: isVmNaviSpeaking: " + isVmNaviSpeaking);
        return isVmNaviSpeaking;
    }

    private void setIsVmNaviSpeaking(boolean isVmNaviSpeaking) {
        this.isVmNaviSpeaking = isVmNaviSpeaking;
        L.d(TAG, "handleVmAudioEvent: setIsVmNaviSpeaking: " + this.isVmNaviSpeaking);
        // The navigation flag is also forwarded to VmManager; the call flag stays local.
        VmManager.getInstance().setVmNaviSpeaking(this.isVmNaviSpeaking);
    }

    private boolean isVmCallSpeaking() {
        L.d(TAG, "handleVmAudioEvent: isVmCallSpeaking: " + isVmCallSpeaking);
        return isVmCallSpeaking;
    }

    private void setIsVmCallSpeaking(boolean isVmCallSpeaking) {
        this.isVmCallSpeaking = isVmCallSpeaking;
        L.d(TAG, "handleVmAudioEvent: setIsVmCallSpeaking: " + this.isVmCallSpeaking);
    }

    /**
     * Uses the unfiltered state from any package, while isMusicPlaying uses the
     * allow-list-filtered state.
     */
    public boolean isAudioPlaying() {
        boolean playing = mAudioPlaybackState != null && mAudioPlaybackState.isPlaying();
        L.d(TAG, "isAudioPlaying: " + playing);
        return playing;
    }

    public boolean isMusicPlaying() {
        boolean playing = playbackState != null && playbackState.isPlaying();
        L.d(TAG, "isMusicPlaying: " + playing);
        return playing;
    }

    /**
     * Locals are read under the lock; initMediaSession replaces the playbackState field, but the
     * state pushed here is the one captured before that call.
     */
    private void sendToBluetooth() {
        synchronized (this) {
            MediaInfo2 metadata = mediaMetadata;
            VmPlaybackState state = playbackState;
            if (metadata != null && state != null) {
                if (mediaSession == null) {
                    initMediaSession();
                }
                if (mediaSession != null) {
                    mediaSession.setMetadata(metadata.toMediaMetadata());
                    L.d(TAG, String.format("send2Bluetooth() MediaSession.setMetadata() %s", metadata));
                    PlaybackState playbackState = state.toPlaybackState();
                    mediaSession.setPlaybackState(playbackState);
                    L.d(TAG, String.format("send2Bluetooth() MediaSession.setPlaybackState() %s", playbackState));
                }
            }
        }
    }

    /**
     * Does nothing when no music source callback is set.
     */
    private void sendMusicInfoToCar(String packageName, String title, String album, String artist, long length, boolean isPlaying){
        if (currentMusicSourceCallback != null) {
            currentMusicSourceCallback.send_ECP_P2C_MUSIC_INFO(packageName, title, album, artist, length, isPlaying);
        }
    }



    /**
     * True only when the current source is valid, the allow-list is non-empty and some music or
     * call focus holder is outside it. Example: allow-list {A} with B holding music focus gives
     * true.
     */
    private boolean hasUnupdatedMediaPackages() {
        boolean hasUnupdatedMediaPackage = false;
        if (isCurrentSourceValid()) {
            if (!mUpdateMediaMetadataPackages.isEmpty()) {
                for (String name : mMusicPackageList) {
                    if (!mUpdateMediaMetadataPackages.contains(name)) {
                        hasUnupdatedMediaPackage = true;
                        break;
                    }
                }
                for (String name : mCallPackageList) {
                    if (!mUpdateMediaMetadataPackages.contains(name)) {
                        hasUnupdatedMediaPackage = true;
                        break;
                    }
                }
            }
        }
        return hasUnupdatedMediaPackage;
    }

    /**
     * Pushes the cached state to VmManager at once, without the 100 ms debounce.
     */
    public void pushMediaInfo() {
        VmManager.getInstance().notifyMusicInfo(mediaMetadata, playbackState);
    }

    /**
     * When playback is paused and a non-allowed package holds focus, a placeholder page is sent
     * instead of the metadata; the cover is sent in both cases while metadata and state exist.
     */
    public void sendMusicInfo() {
        MediaInfo2 metadata = mediaMetadata;
        VmPlaybackState state = playbackState;
        if (metadata != null && state != null) {
            if (!state.isPlaying() && hasUnupdatedMediaPackages()) {
                sendPlaybackInfoToCar(false);
            } else {
                sendMusicInfoToCar(metadata.getPackageName(), metadata.getTitle(), metadata.getAlbumName(), metadata.getArtistName(), metadata.getDuration(), state.isPlaying());
            }
            sendAlbumCover(metadata);
        }
    }

    /**
     * The bitmap is recycled right after the callback returns, so it must not be kept past that
     * call; nothing is sent while the car link is not connecting.
     */
    private void sendAlbumCover(@NonNull MediaInfo2 metadata) {
        PXCBasePair carPXC = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (carPXC.isConnecting()) {
            Bitmap bitmap = metadata.loadArtBitmap();
            if (bitmap != null) {
                //发送bitmap之前要判断防止空指针
                if(null != currentMusicSourceCallback){
                    currentMusicSourceCallback.send_ECP_P2C_NOTIFY_MUSIC_INFO_COVER(bitmap);
                }
                bitmap.recycle();
            }
        }
    }

    private void sendPlaybackInfoToCar(boolean isMediaMeta) {
        PXCBasePair carPXC = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        if (carPXC.isConnecting()) {
            ECP_P2C_MUSIC_INFO musicInfo = new ECP_P2C_MUSIC_INFO(MainApplication.getInstance());
            if (isMediaMeta) {
                MediaInfo2 metadata = mediaMetadata;
                if (metadata != null) {
                    int musicPage = VMBridge.InstallAppInfo.getEcpAppPage(metadata.getPackageName());
                    musicInfo.setPage(musicPage);
                    musicInfo.setTitle(metadata.getTitle());
                    musicInfo.setAlbum(metadata.getAlbumName());
                    musicInfo.setArtist(metadata.getArtistName());
                    musicInfo.setLength(metadata.getDuration());
                    musicInfo.setPlayStats(2);
                }
            } else {
                // Sends play state 2 with the page of the current source, then a cover with a null
                // bitmap so the car clears the artwork.
                musicInfo.setPlayStats(2);
                String currentMusicSourceId = getCurrentMusicSource();
                int musicPage = VMBridge.InstallAppInfo.getEcpAppPage(currentMusicSourceId);
                musicInfo.setPage(musicPage);
                carPXC.addSendCmdIfConnected(musicInfo);

                ECP_P2C_NOTIFY_MUSIC_INFO_COVER musicInfoCover = new ECP_P2C_NOTIFY_MUSIC_INFO_COVER(MainApplication.getInstance());
                musicInfoCover.setBitmap(null);
                carPXC.addSendCmdIfConnected(musicInfoCover);
                return;
            }
        }
    }

    /**
     * Only the package that is the current music source can release the session.
     */
    public void releaseMediaSessionForPackage(String packageName) {
        if (TextUtils.equals(getCurrentMusicSource(), packageName)) {
            releaseMediaSession();
        }
    }

    /**
     * Pending runnables are removed first, because a queued sendToBluetooth would otherwise create
     * a new session right after release.
     */
    private void releaseMediaSession() {
        musicHandler.removeCallbacks(mediaSessionRunnable);
        L.d(TAG, "releaseMediaSession: removeCallbacks mMediaSessionRunnable=" + mediaSessionRunnable.hashCode());
        if (mediaSession != null) {
            L.d(TAG, "releaseMediaSession:");
            mediaSession.setActive(false);
            mediaSession.release();
            mediaSession = null;
        }
    }

    /**
     * On the VM playing broadcast, A2DP is re-acquired only while projection is connected; the
     * playing flag and send time are only logged.
     */
    private final BroadcastReceiver playingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long sendTime = intent.getLongExtra("sendTime", 0);
            boolean playing = intent.getBooleanExtra("playing", false);
            L.d(TAG, "onReceive: vm playing=" + playing + " ,sendTime=" + sendTime);
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            if (MediaProjectService.getInstance().isProjectionConnected()) {
                pxcForCar.sendAcquireBtA2dpCommand("twinspaceAudioPlay", MusicPlayerStatusManager.isOriginalPlaying());
            }
        }
    };

    /**
     * With notifyUpdate and both cached values present, the normal music info is sent; otherwise a
     * blank entry with page -1 and play state 2 goes to the car if the link is connecting.
     */
    public void syncMusicInfoToCar(boolean notifyUpdate) {
        L.d(TAG, "syncMusicInfo2Car() isRunning:" + notifyUpdate + ", isPlaying:" + isMusicPlaying() + ", mMediaMetadata:" + mediaMetadata + " ,mPlaybackState:" + playbackState);
        if (notifyUpdate && mediaMetadata != null && playbackState != null) {
            sendMusicInfo();
        } else {
            PXCBasePair carPxc = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            if (carPxc.isConnecting()) {
                ECP_P2C_MUSIC_INFO musicInfo = new ECP_P2C_MUSIC_INFO(MainApplication.getInstance());
                musicInfo.setTitle("");
                musicInfo.setArtist("");
                musicInfo.setLength(0);
                musicInfo.setAlbum("");
                musicInfo.setPlayStats(2);
                musicInfo.setPage(-1);
                carPxc.addSendCmdIfConnected(musicInfo);
            }
        }
    }

    public void setMusicInfoStatusCallback(VMBridge.VmMusicInfoStatusCallback musicInfoStatusCallback) {
        this.musicInfoStatusCallback = musicInfoStatusCallback;
    }

    @Nullable
    private VMBridge.VmMusicInfoStatusCallback musicInfoStatusCallback;

    /**
     * Muting is always sent; unmuting is refused when the car link is not connecting and
     * phone-only use is not allowed, or while speech is alive.
     */
    public void setVmMute(boolean mute, String from) {
        L.d(TAG, "setVmMute: " + mute + " ,from=" + from);
        if (!mute) {
            if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()
                    && !VMBridge.getImpl().isAllowUseVmPhoneOnly()) {
                L.w(TAG, "pxc disconnect, not allow unMute!");
                return;
            }
            if (isSpeechAlive()) {
                L.w(TAG, "isSpeechAlive, not allow unMute!");
                return;
            }
        }
        sendMuteBroadcast(mute);
    }

    /**
     * Each mute broadcast carries its elapsed-realtime send time next to the mute flag.
     */
    private void sendMuteBroadcast(boolean mute) {
        long sendTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent("com.carbit.vm.mute");
        intent.putExtra("sendTime", sendTime);
        intent.putExtra("mute", mute);
        MainApplication.getInstance().sendBroadcast(intent);
        L.e(TAG, "sendBroadcast: com.carbit.vm.mute, mute=" + mute + " ,sendTime=" + sendTime + " ,intent=" + intent);
    }

    // Event states: 2000 = executing, 2002 = succeeded, 2003 = failed

    private void handleRotateEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            int vmOrientation = extras.getInt("vm_orientation");
            int vmRotate = extras.getInt("vm_rotate");
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.w(TAG, "handleVmRotateEvent: code=" + code + " ,message=" + message);
        }
    }

    /**
     * Maps start states to launch progress: 2000 gives 0 and 2002 gives 100; a failure with code
     * 10002 is only logged, any other code is reported as a start error.
     */
    private void handleStartEvent(int eventId, @NonNull Bundle extras) {
        if (2000 == eventId) {
            VmManager.getInstance().onStartVmProgress(VMBridge.StartVmStep.Launch, 0);
        } else if (2002 == eventId) {
            VmManager.getInstance().onStartVmProgress(VMBridge.StartVmStep.Launch, 100);
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.e(TAG, "handleVmStartEvent: code=" + code + " ,message=" + message);
            if (code == 10002) {
                L.w(TAG, "handleVmStartEvent: 当前已处于开机状态");
            } else {
                VmManager.getInstance().onStartVmError(VMBridge.StartVmStep.Launch, code, message);
            }
        }
    }

    /**
     * Status changes are only logged.
     */
    private void handleStatusChangedEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            int status = extras.getInt("status");
            L.w(TAG, "handleVmStatusChangedEvent: " + status);
        }
    }

    /**
     * Only a successful install is reported, with state 2; a failure is logged with its code.
     */
    private void handleAppInstallEvent(int eventId, @NonNull Bundle extras) {
        String appName = extras.getString("app_name");
        String packageName = extras.getString("package_name");
        String message = extras.getString("message");
        L.w(TAG, "handleVmAppOnInstallEvent: appName=" + appName + " ,packageName=" + packageName + " ,message=" + message + ",state=" + eventId);
        if (2002 == eventId) {
            VmManager.getInstance().onInstallAppState(packageName, 2);
        } else if (2003 == eventId) {
            L.w(TAG, "handleVmAppOnInstallEvent: code=" + extras.getInt("code") + " ,message=" + message);
        }
    }

    /**
     * On a successful uninstall, the host session is released if the package was the current music
     * source, before VmManager is told.
     */
    private void handleAppUninstallEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String packageName = extras.getString("package_name");
            releaseMediaSessionForPackage(packageName);
            VmManager.getInstance().onUnInstallAppState(packageName, 2);
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.w(TAG, "handleVmAppOnUnInstallEvent: code=" + code + " ,message=" + message);
        }
    }

    /**
     * The list is synced first, then the package is appended if the ROM list did not include it
     * yet, so a just-started process still appears.
     */
    private void handleAppProcessStart(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String packageName = extras.getString("package_name");
            String appName = extras.getString("app_name");
            String processType = extras.getString("process_type");
            String processName = extras.getString("process_name");
            L.d(TAG, "handleVmAppProcessStartEvent: appName=" + appName + " ,packageName=" + packageName + " ,processType=" + processType + " ,processName=" + processName);
            updateRunningApps();
            if (!mRunningAppList.contains(packageName)) {
                mRunningAppList.add(packageName);
            }
            VmManager.getInstance().onProcessStart(packageName, processName);
        }
    }

    /**
     * Syncing first abandons focus held by packages that stopped, before VmManager is notified and
     * the session is released for this package.
     */
    private void handleAppProcessEndEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String packageName = extras.getString("package_name");
            String appName = extras.getString("app_name");
            String processName = extras.getString("process_name");
            L.d(TAG, "handleVmAppProcessEndEvent: appName=" + appName + " ,packageName=" + packageName + " ,processName=" + processName);

            updateRunningApps();
            VmManager.getInstance().onProcessStop(packageName, processName);
            releaseMediaSessionForPackage(packageName);
        }
    }

    /**
     * Crash details go to the log and to the log writer with its flush flag set.
     */
    private void handleCrashEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String crashType = extras.getString("crash_type");
            String processName = extras.getString("process_name");
            String stackTrace = extras.getString("stack_trace");
            L.e(TAG, "handleVmCrashEvent: crashType=" + crashType + " ,processName=" + processName + " ,stackTrace=" + stackTrace, true);
            PxsjLogWriter.getInstance().writeLog("handleVmCrashEvent: [FLUSH LOG] crashType=" + crashType + " ,processName=" + processName, true);
        }
    }

    /**
     * After syncing, the resumed package is moved to the end of the running list, keeping the
     * order from least to most recently resumed.
     */
    private void handleAppResumeEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String packageName = extras.getString("package_name");
            String appName = extras.getString("app_name");
            String activityClassName = extras.getString("activity_class_name");
            L.d(TAG, "handleVmAppOnResumeEvent: " + packageName + " , " + appName + " , " + activityClassName);
            VmManager.getInstance().setVmForegroundActivityName(activityClassName);
            VmManager.getInstance().setVmForegroundPackageName(packageName);
            VmManager.getInstance().onAppResume(packageName);
            updateRunningApps();
            if (mRunningAppList.contains(packageName)) {
                mRunningAppList.remove(packageName);
                mRunningAppList.add(packageName);
            }
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.w(TAG, "handleVmAppOnResumeEvent: code=" + code + " ,message=" + message);
        }
    }

    private void handleActionRemovedEvent(int type, int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String actionType = extras.getString("action_type", "removed");
            int id = extras.getInt("id");
        }
    }

    /**
     * Type 1021 requests focus and 1022 abandons it with the call hint, which skips the
     * playback-stop path; types 1023 and 1024 are only logged.
     */
    private void handleAudioEvent(int eventType, @NonNull Bundle extras) {
        L.w(TAG, "handleVmAudioEvent: type=" + VMOSEvent.valueToString(eventType) + VMOSEvent.bundleToPrintString(extras));
        if (1021 == eventType) {
            int duration_hint = extras.getInt("duration_hint");
            String packageName = extras.getString("package_name");
            // One specific package's transient-gain request is dropped here and never reaches the
            // host.
            if (TextUtils.equals(packageName, "com.baidu.BaiduMap") && duration_hint == FOCUS_TYPE_CALL) {
                L.w(TAG, "handleVmAudioEvent: ignore BaiduMap startup AUDIOFOCUS_GAIN_TRANSIENT");
                return;
            }
            requestAudioFocus(packageName, duration_hint);
        } else if (1022 == eventType) {
            abandonAudioFocus2(extras.getString("package_name"), FOCUS_TYPE_CALL);
        }
    }

    /**
     * Every event updates mAudioPlaybackState, while metadata and playback state change only for
     * allowed packages. Paused updates from a package other than the current source are dropped.
     * Accepted updates are debounced by 100 ms, so three events inside that window lead to one run
     * of the runnable.
     */
    private void handleMediaSessionEvent(int eventId, @NonNull Bundle extras) {

        if (2002 == eventId) {
            String packageName = extras.getString("package_name");
            String currentMusicSource = getCurrentMusicSource();
            if (mAudioPlaybackState == null) {
                mAudioPlaybackState = new VmPlaybackState();
            }
            mAudioPlaybackState.update(extras);
            if (!mUpdateMediaMetadataPackages.isEmpty() && !mUpdateMediaMetadataPackages.contains(packageName)) {
                L.e(TAG, "handleVmMediaSessionEvent() return because packageName:" + packageName + " mUpdateMediaMetadataPackages:" + mUpdateMediaMetadataPackages);
                return;
            }
            if (mediaMetadata == null) {
                mediaMetadata = new MediaInfo2();
            }
            mediaMetadata.update(extras);

            if (playbackState == null) {
                playbackState = new VmPlaybackState();
            }
            playbackState.update(extras);
            if (isMusicPlaying()) {
                setVmMute(false, "handleVmMediaSessionEvent isMusicPlaying");
            }

            if (!isMusicPlaying() && !TextUtils.equals(currentMusicSource, packageName)) {
                L.w(TAG, "handleVmMediaSessionEvent: pause, not currentMusicSource, return!"
                        + " packageName=" + packageName + " ,currentMusicSource=" + currentMusicSource + " ,isStateChanged=" + mediaMetadata.isStateChanged());
                return;
            }

            musicHandler.removeCallbacks(mediaSessionRunnable);
            musicHandler.postDelayed(mediaSessionRunnable, 100);
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.w(TAG, "handleVmMediaSessionEvent: code=" + code + " ,message=" + message);
        }
    }

    /**
     * Returns the callback's value, or the initial default when no callback is set.
     */
    private String getCurrentMusicSource() {
        String currentMusicSource = "";
        if (currentMusicSourceCallback != null) {
            currentMusicSource = currentMusicSourceCallback.getCurrentMusicSource();
        }
        L.d(TAG, "getCurrentMusicSource:" + currentMusicSource);
        return currentMusicSource;
    }

    /**
     * The reply carries JSON in its data extra; only the set and get actions are handled, and the
     * callback runs on the main thread with the parsed package, type and ratio. A parse failure is
     * logged and ignored.
     */
    private void handleResolutionEvent(int eventId, @NonNull Bundle extras) {
        if (2002 == eventId) {
            String data = extras.getString("data");
            if (TextUtils.isEmpty(data)) {
                L.w(TAG, "handleVmResolutionEvent：data isEmpty");
                return;
            }
            L.d(TAG, "handleVmResolutionEvent: " + data);
            try {
                JSONObject object = new JSONObject(data);
                String action = object.optString("action");
                if (TextUtils.equals(action, ACTION_SET_RESOLUTION)
                        || TextUtils.equals(action, ACTION_GET_RESOLUTION)) {
                    String packageName = object.optString("packageName");
                    String resolutionType = object.optString("resolutionType");
                    String dpiRatio = object.optString("dpiRatio");
                    if(resolutionCallback != null){
                        VmThreadPool.runOnMainThread(() -> {
                            if (TextUtils.equals(action, ACTION_SET_RESOLUTION)) {
                                resolutionCallback.onSetResolution(packageName, resolutionType, dpiRatio);
                            } else if (TextUtils.equals(action, ACTION_GET_RESOLUTION)) {
                                resolutionCallback.onGetResolution(packageName, resolutionType, dpiRatio);
                            }
                        });

                    }
                }
            } catch (JSONException e) {
                L.e(TAG, "handleVmResolutionEvent: " + e);
            }
        } else if (2003 == eventId) {
            int code = extras.getInt("code");
            String message = extras.getString("message");
            L.w(TAG, "handleVmResolutionEvent: code=" + code + " ,message=" + message);
        }
    }

    /**
     * Splits the denied permissions into the four the host can request and the rest, which are
     * marked granted at once. Example: [CAMERA, READ_CONTACTS] asks for CAMERA and prefills
     * READ_CONTACTS with "0". With nothing to ask, the map goes straight to the ROM; with no
     * request callback set, nothing is sent.
     */
    private void handlePermissionEvent(@NonNull Bundle extras) {
        String packageName = extras.getString("package_name");
        String appName = extras.getString("app_name");
        String[] deniedPermissionArray = extras.getStringArray("denied_permission_array");
        L.d(TAG, "handleVmPermissionEvent: " + appName + "(" + packageName + ") deniedPermissionArray: " + Arrays.toString(deniedPermissionArray));
        List<String> permissionList = new ArrayList<>(Arrays.asList(deniedPermissionArray));
        List<String> requestPermissionList = new ArrayList<>();
        for (String permission : deniedPermissionArray) {
            if (TextUtils.equals(permission, Manifest.permission.CAMERA) || TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)
                    || TextUtils.equals(permission, Manifest.permission.ACCESS_COARSE_LOCATION) || TextUtils.equals(permission, Manifest.permission.RECORD_AUDIO)) {
                requestPermissionList.add(permission);
                permissionList.remove(permission);
            }
        }
        Map grantResultMap = new LinkedHashMap();
        for (String permission : permissionList) {
            grantResultMap.put(permission, String.valueOf(PackageManager.PERMISSION_GRANTED));
        }

        if (requestPermissionList.size() > 0) {
            String[] requestPermissionArray = new String[requestPermissionList.size()];
            requestPermissionList.toArray(requestPermissionArray);
            L.d(TAG, "handleVmPermissionEvent: requestPermissionArray=" + Arrays.toString(requestPermissionArray));
            L.d(TAG, "handleVmPermissionEvent: mPermissionRequestCallback=" + mPermissionRequestCallback);
            if (mPermissionRequestCallback != null) {
                mPermissionRequestCallback.requestPermission(requestPermissionArray, PERMISSION_REQUEST_CODE, new PermissionCallback(this, packageName, requestPermissionArray, grantResultMap));
            }
        } else {
            L.d(TAG, "handleVmPermissionEvent: setPermissionGrantResults: grantResultMap= " + grantResultMap);
            VmosRomManager.getInstance().setPermissionGrantResults(grantResultMap);
        }
    }

    /**
     * eventType picks the handler and eventId carries the state code; unknown types are ignored.
     * Abnormal shutdown (1003) also shuts the VM down and reports the failure before the shared
     * onVmShutDown.
     */
    public void dispatchVmEvent(int type, int eventType, int eventId, @NonNull Bundle extras) {
        L.d(TAG, "handleVmEvent() type=" + eventType + " state=" + eventId + " extras=" + extras);
        if (1001 == eventType) {
            handleStartEvent(eventId, extras);
        } else if ((1003 == eventType) || (1002 == eventType)) {
            // 1003: abnormal shutdown, 1002: shutdown
            if (1003 == eventType) {
                VmManager.getInstance().shutdown(false, !VmManager.getInstance().getShutdownBySelf(), "TYPE_VM_ABNORMAL_SHUTDOWN");
                VmStatusUpload.getInstance().reportAbnormalShutdown(VmosRomManager.getInstance().getFailureReason(null));
            }
            VmManager.getInstance().onVmShutDown();
        } else if (1021 == eventType || 1022 == eventType ||
                1023 == eventType || 1024 == eventType) {
            handleAudioEvent(eventType, extras);
        } else if (1014 == eventType) {
            handleAppProcessStart(eventId, extras);
        } else if (1015 == eventType) {
            handleAppProcessEndEvent(eventId, extras);
        } else if (1011 == eventType) {
            handleAppResumeEvent(eventId, extras);
        } else if (1012 == eventType) {
            handleAppInstallEvent(eventId, extras);
        } else if (1013 == eventType) {
            handleAppUninstallEvent(eventId, extras);
        } else if (1008 == eventType) {
            handleCrashEvent(eventId, extras);
        } else if (1016 == eventType) {
            handlePermissionEvent(extras);
        } else if (1009 == eventType) {
            handleRotateEvent(eventId, extras);
        } else if (1037 == eventType) {
            handleMediaSessionEvent(eventId, extras);
        } else if (1029 == eventType) {
            handleResolutionEvent(eventId, extras);
        } else if (1026 == eventType) {
            VmAudioForwardProcess.getInstance().handleVmAudioSocketConnectedEvent(extras);
        }
    }

    /**
     * Abandons every cached focus request and clears the focus sets, running list, volume scale
     * and flags; the media session, cached metadata, allow-list and pause flag are left as they
     * are.
     */
    public void resetLocalVariable() {
        L.d(TAG, "resetLocalVariable: ");
        AudioManager audioManager = (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        for (Object request : mAudioFocusRequestList.values()) {
            audioManager.abandonAudioFocusRequest((AudioFocusRequest) request);
        }
        mAudioFocusRequestList.clear();
        mMusicPackageList.clear();
        mNavPackageList.clear();
        mCallPackageList.clear();
        mRunningAppList.clear();
        mNaviPackageList.clear();
        volumeScale = 1;
        mAudioFocusChange = AudioManager.AUDIOFOCUS_NONE;
        isVmNaviSpeaking = false;
        isVmCallSpeaking = false;
    }

    /**
     * Replaces the whole allow-list; an empty list makes every package accepted again.
     */
    public void setUpdateMediaMetadataPackages2(@NonNull List<String> packages) {
        mUpdateMediaMetadataPackages.clear();
        mUpdateMediaMetadataPackages.addAll(packages);
        L.d(TAG, "setUpdateMediaMetadataPackages() mUpdateMediaMetadataPackages:" + mUpdateMediaMetadataPackages);
    }

    public void setCurrentMusicSourceCallback(VMBridge.CurrentMusicSourceCallback callback) {
        currentMusicSourceCallback = callback;
    }

    public void setResolutionCallback(@Nullable VMBridge.ResolutionCallback callback) {
        resolutionCallback = callback;
        L.d(TAG, "setResolutionCallback: " + resolutionCallback);
    }

    /**
     * Empty type or ratio values are left out of the intent; the VM's reply comes back as a 1029
     * event handled by handleResolutionEvent.
     */
    public void setResolution(@NonNull String packageName, String resolutionType, String dpiRatio) {
        L.d(TAG, "setResolution: " + packageName + " ,resolutionType=" + resolutionType + " ,dpiRatio=" + dpiRatio);
        Intent intent = new Intent(ACTION_SET_RESOLUTION);
        intent.putExtra("packageName", packageName);
        if (!TextUtils.isEmpty(resolutionType)) {
            intent.putExtra("resolutionType", resolutionType);
        }
        if (!TextUtils.isEmpty(dpiRatio)) {
            intent.putExtra("dpiRatio", dpiRatio);
        }
        VmManager.getInstance().sendVmBroadcast(intent);
    }

    /**
     * The reply to this request also arrives through handleResolutionEvent.
     */
    public void getResolution(@NonNull String packageName) {
        L.d(TAG, "getResolution: " + packageName);
        Intent intent = new Intent(ACTION_GET_RESOLUTION);
        intent.putExtra("packageName", packageName);
        VmManager.getInstance().sendVmBroadcast(intent);
    }

    /**
     * The instance is built when the holder class is first initialized, on the first getInstance
     * call, and JVM class initialization runs that only once.
     */
    public static class SingletonHolder {
        private final static VmEventHandler instance = new VmEventHandler();

        private SingletonHolder() {
        }

        public static VmEventHandler getInstance() {
            return instance;
        }
    }

    public static VmEventHandler getInstance() {
        return SingletonHolder.getInstance();
    }
}
