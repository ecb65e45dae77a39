/*
 * Manages Bluetooth SCO voice capture for speech and IM recording: it switches the audio mode and
 * SCO link on or off, tracks SCO state through a broadcast receiver, and pauses or resumes music
 * around recording. PXC connection changes arrive through onPxcConnectChange, which registers the
 * receiver and the activity-lifecycle listener and then starts or stops SCO; later activity start
 * and stop events trigger the same reset. runAfterScoState defers a callback until SCO is ready.
 * While that wait is pending, the shared tmpCollectByBluetoothState flag makes
 * needCollectByBluetooth report Bluetooth capture. SCO changes run on a thread pool, and
 * synchronized register and unregister methods guard the receiver field.
 */
package net.fennora.sytaren.speech.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.PermissionRequestActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.receiver.ScoStateReceiver;
import net.fennora.sytaren.speech.tts.IFlytekTTS;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

/**
 * A singleton that is also an activity-lifecycle listener; it receives lifecycle callbacks only
 * after onPxcConnectChange(true) has added it.
 */
public class ScoStateManager extends ActivityStackManager.OnActivityLifeListener {

    private static final String TAG = "ScoStateManager";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ScoStateManager instance;
    /**
     * Non-null only between registerReceiver and unRegisterReceiver; while it is null, getScoState
     * reports disconnected.
     */
    private ScoStateReceiver scoStateReceiver;


    public static ScoStateManager getInstance() {
        if (instance == null) {
            synchronized (ScoStateManager.class) {
                if (instance == null) {
                    instance = new ScoStateManager();
                }
            }
        }
        return instance;
    }

    public int getScoState() {
        if (scoStateReceiver != null) {
            return scoStateReceiver.getScoState();
        } else {
            L.d(TAG, "getScoState, but scoStateReceiver = null");
            // With no receiver, SCO counts as disconnected, so acquireMusicPlayEventForBlueTooth
            // with byCallback true returns before writing any sample.
            return AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        }
    }


    /**
     * Set by runAfterScoState while a callback waits for SCO; while it is true and Bluetooth voice
     * is supported, needCollectByBluetooth returns true without checking PXC or activity state.
     */
    private boolean tmpCollectByBluetoothState = false;

    /**
     * 是否需要开启蓝牙优先
     *
     */
    public boolean needCollectByBluetooth() {
        Application application = MainApplication.getInstance();
        // The checks run in priority order: an incoming or outgoing phone call rules out Bluetooth
        // capture, even during a pending SCO wait.
        if (PhoneListenerUtils.getInstance(application).isIncoming() ||
                PhoneListenerUtils.getInstance(application).isOutcoming()) {
            return false;
        }

        if (EngineManager.getSettings().supportBluetoothVoice() && tmpCollectByBluetoothState) {
            return true;
        }

        boolean isPxcConnect = PXCService.getInstance(application).getPXCForCar().isConnecting();
        if (!isPxcConnect) {
            return false;
        }
        // Before the app counts as started, Bluetooth capture is allowed only when the permission
        // request screen is on top; for example, with PXC connected and any other activity on top,
        // the result is false.
        if (!ActivityStackManager.getInstance().isAppStarted()) {
            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
            boolean isPermissionRequest = currentActivity instanceof PermissionRequestActivity;
            return isPermissionRequest;
        } else if (EngineManager.getSettings().supportWakeupAndBlueToothIsConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityStart(Activity activity) {
        super.onActivityStart(activity);
        // Each started activity requests SCO again while PXC is connected; the reset does nothing
        // more when SCO is already on in communication mode.
        if (KeyConfig.sdkConfig().supportBluetoothVoice()) {
            boolean isPxcConnect = PXCService.getInstance(activity).getPXCForCar().isConnecting();
            if (isPxcConnect) {
                resetBluetoothScoState(true);
            }
        }
    }

    @Override
    public void onActivityStop(Activity activity, int oldStackSize) {
        super.onActivityStop(activity, oldStackSize);
        Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
        boolean isPermissionRequest = currentActivity instanceof PermissionRequestActivity;
        // SCO is stopped only when oldStackSize is 0 and the permission request screen is not on
        // top, so showing that screen keeps Bluetooth capture running.
        if (oldStackSize == 0 && !isPermissionRequest) {
            resetBluetoothScoState(false);
        }
    }

    public void onPxcConnectChange(boolean connect) {
        L.d(TAG, "onPxcConnectChange connect = " + connect +
                ", isAppStart = " + ActivityStackManager.getInstance().isAppStarted());
        if (connect) {
            registerReceiver();
            ActivityStackManager.getInstance().addActivityLifeListener(this);
        } else {
            unRegisterReceiver();
            ActivityStackManager.getInstance().removeActivityLifeListener(this);
        }
        // SCO starts only when PXC is connected and the app is started; a connect while the app is
        // not started, or any disconnect, takes the stop path instead.
        resetBluetoothScoState(connect && ActivityStackManager.getInstance().isAppStarted());

    }

    //停止、暂停音乐
    public void pauseMusicByScoWhenStartIM(@NonNull Context context) {
        if (EngineManager.getSettings().supportBluetoothVoice()) {
            if (BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()){
                // Pauses music and takes transient focus under the tag "IMRecord", which
                // resumeMusicByScoWhenStartIM abandons under the same tag.
                MusicPlayerStatusManager.getInstance(context).pausePlayByIM();
                //请求焦点
                MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                        "IMRecord");
            }
        }
    }

    //停止、暂停音乐
    public void pauseMusicByScoWhenStartVoice(@NonNull Context context) {
        if (EngineManager.getSettings().supportBluetoothVoice()) {
            if (BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected()) {
                // Same as the IM variant, but the pause and the focus request use the "ASR" tag,
                // which resumeMusicByScoWhenStartVoice abandons.
                MusicPlayerStatusManager.getInstance(context).pausePlayByASR();
                //请求焦点
                MusicPlayerStatusManager.getInstance(context).requestAudioFocusBySelf(AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                        "ASR");
            }
        }
    }



    public synchronized void registerReceiver() {
        // The null check means repeated calls register only one receiver; synchronized keeps this
        // from interleaving with unRegisterReceiver.
        if (scoStateReceiver == null) {
            scoStateReceiver = new ScoStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            MainApplication.getInstance().registerReceiver(scoStateReceiver, intentFilter,Context.RECEIVER_EXPORTED);
            L.d(TAG, "registerReceiver ScoReceiver");
        }
    }

    /**
     * desc   : 蓝牙优先，开启或关闭蓝牙SCO录音
     *
     */
    public void resetBluetoothScoState(boolean start){
        // The work runs on the shared thread pool, so callers return before the audio mode
        // changes, and two quick calls may run in either order.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            AudioManager mAudioManager =
                    (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            int modeInCall = mAudioManager.getMode();
            int blueToothVolume = mAudioManager.getStreamVolume(modeInCall);
            L.d(TAG, "mode = " + modeInCall
                    + ",volume = " + blueToothVolume);
            if (start) {//开启
                // When Bluetooth voice is unsupported or A2DP is disconnected, a start request
                // changes nothing.
                if (!EngineManager.getSettings().supportBluetoothVoice() ||
                        !BluetoothUtil.isBlueToothA2DPConnected()) {
                } else {
                    //已处于通信模式且SCO已开启
                    if (modeInCall == AudioManager.MODE_IN_COMMUNICATION && mAudioManager.isBluetoothScoOn()) {
                        int modeState = mAudioManager.getMode();
                        int state = mAudioManager.getStreamVolume(modeState);
                        L.d(TAG, "resetBluetoothScoState state isReady" +
                                " mode = " + modeState + ", volume = " + state);
                    } else {
                        //开启蓝牙录音
                        mAudioManager.stopBluetoothSco();
                        // After any current link is stopped, the code sets communication mode and
                        // enables SCO routing before it starts the link; the connection result
                        // arrives later as an SCO state broadcast to the receiver.
                        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//3
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                        L.d(TAG, "collect voice by bluetooth mode = " + mAudioManager.getMode());
                    }
                }
            } else {//停止
                if (EngineManager.getSettings().supportBluetoothVoice() &&
                        BluetoothUtil.isBlueToothA2DPConnected()) {
                  // Stopping reverses the start order: normal mode first, then SCO routing off,
                  // then the link stopped, and after that onBreakAll is called on the receiver if
                  // one exists.
                  mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    if (scoStateReceiver != null) {
                        scoStateReceiver.onBreakAll();
                    }
                    int modeState = mAudioManager.getMode();
                    // With byCallback false, all 8000 samples of the 0.5 s silence are written
                    // whatever the SCO state.
                    acquireMusicPlayEventForBlueTooth(0.5f, false);
                    L.d(TAG, "stop collect voice by bluetooth mode = " + modeState);
                }
            }
        });
    }




    public void resumeMusicByScoWhenStartIM(@NonNull Context context) {
        if (EngineManager.getSettings().supportBluetoothVoice()) {
            MusicPlayerStatusManager.getInstance(context).resumePlayByIM();
            //放弃焦点
            MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                    "IMRecord");
        }
    }

    /**
     * Unlike the pause methods, this checks only Bluetooth voice support, not the A2DP or headset
     * connection, before resuming and abandoning focus.
     */
    public void resumeMusicByScoWhenStartVoice(@NonNull Context context) {
        if (EngineManager.getSettings().supportBluetoothVoice()) {
            MusicPlayerStatusManager.getInstance(context).resumePlayByASR();
            //放弃焦点
            MusicPlayerStatusManager.getInstance(context).abandonAudioFocusBySelf(
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                    "ASR");
        }

    }

    /**
     * 等待蓝牙sco开启成功后，执行callback。
     */
    public void runAfterScoState(Runnable callback) {
        AudioManager mAudioManager =
                (AudioManager) MainApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Set before any branch. The direct callback path below clears it again at once; otherwise
        // it stays true until a later SCO-ready path resets it.
        tmpCollectByBluetoothState = true;
        //如果不支持蓝牙或者蓝牙断开，直接回调
        //APP中
        if (!EngineManager.getSettings().supportBluetoothVoice() ||
                !BluetoothUtil.isBlueToothA2DPConnected() ||
                !ActivityStackManager.getInstance().isAppStarted()) {
            // On the direct path the flag is cleared and the callback runs at once on the caller's
            // thread.
            tmpCollectByBluetoothState = false;
            if (callback != null) {
                callback.run();
            }
        } else {
            //如果scoStateReceiver需要起来，但是还没有起来，唤醒一下
            if (scoStateReceiver == null) {
                // Registering here ensures scoStateReceiver is non-null when the listener is
                // attached below.
                registerReceiver();
            }
            int modeInCall = mAudioManager.getMode();
            L.d(TAG, "isSpeakerPhoneOn = " + mAudioManager.isSpeakerphoneOn() +
                    ", isBluetoothScoStateOn = " + mAudioManager.isBluetoothScoOn()
            );
            if (modeInCall == AudioManager.MODE_IN_COMMUNICATION && mAudioManager.isBluetoothScoOn()) {
                if (callback != null) {
                    tmpCollectByBluetoothState = false;
                    L.d(TAG, "reset tmpCollectByBluetoothState  sco is ready !");
                    // When SCO is already up, the callback is posted to the main thread after a
                    // 400 ms delay; with a null callback the flag stays true.
                    CBThreadPoolExecutor.runOnMainThread(callback,400);
                }
            } else {
                // When SCO is not ready, it is started asynchronously; the listener below clears
                // the flag and posts the callback to the main thread, without delay, once SCO is
                // reported connected.
                resetBluetoothScoState(true);
                scoStateReceiver.registerScoStateListener(new ScoStateReceiver.OnScoConnectListener() {
                    @Override
                    public boolean onScoConnected() {
                        if (callback != null) {
                            tmpCollectByBluetoothState = false;
                            L.d(TAG, "reset tmpCollectByBluetoothState !");
                            CBThreadPoolExecutor.runOnMainThread(callback);
                        }
                        return true;
                    }

                    @Override
                    public boolean onScoDisconnect() {
                        return false;
                    }
                });
            }
        }
    }

    public synchronized void unRegisterReceiver() {
        if (scoStateReceiver != null) {
            // Nulling the field after unregistering turns a second call into a no-op and lets
            // registerReceiver create a fresh receiver.
            MainApplication.getInstance().unregisterReceiver(scoStateReceiver);
            L.d(TAG, "unRegisterReceiver ScoReceiver");
            scoStateReceiver = null;
        }
    }

    /**
     * 播放一段静音数据
     *
     */
    public void acquireMusicPlayEventForBlueTooth(float seconds, boolean byCallback) {
        // Holds one zero 16-bit mono sample in two bytes, so each write is 1/16000 s of silence at
        // 16 kHz.
        byte[] data = new byte[2];
        int recordBufferSize = 2;
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                16000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                recordBufferSize,
                AudioTrack.MODE_STREAM);
        try {
            if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                L.e(TAG, "Error: Cannot init AudioRecord!");
            } else {
                audioTrack.play();
                // The sample count is the rate times seconds: 0.5 s gives 8000 iterations of one
                // sample each, and the int cast drops any fraction.
                int size = (int) (16000 * seconds);
                for (int i = 0; i < size; i++) {
                    // With byCallback true, playback ends early once SCO reads as disconnected,
                    // which includes the case where no receiver is registered.
                    if (byCallback && getScoState() == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) return;
                    audioTrack.write(data, 0, data.length);
                    IFlytekTTS.blockUntilCompletion(audioTrack, 1, null);
                }
                audioTrack.write(data, 0, data.length);
                L.d(TAG, "write empty data audioTrack");
            }
        } catch (IllegalStateException e) {
            L.e(TAG, e);
        } finally {
            // Releasing in finally frees the track on every path, including the early return and a
            // track that failed to initialize.
            audioTrack.release();
        }

    }

}
