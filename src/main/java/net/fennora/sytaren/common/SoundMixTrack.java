package net.fennora.sytaren.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

import net.fennora.sytaren.utils.L;

/**
 * Record of the audio routing for the debug pages: which streams go to the car (as the car set
 * them), and a timestamped log of audio focus changes, Bluetooth media keys, music pauses and
 * resumes. The log keeps the latest {@link #MAX_LINES} lines and is kept only while enabled; a
 * listener gets the whole log after each line.
 */
public class SoundMixTrack {

    private static final String TAG = "SoundMixTrack";
    private static final int MAX_LINES = 300;

    private static volatile SoundMixTrack instance;

    private final ArrayDeque<String> lines = new ArrayDeque<>();
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    private volatile boolean enableLog = true;
    @Nullable
    private volatile OnLogChangeListener listener;

    private boolean ttsFlag;
    private boolean vrFlag;
    private boolean imFlag;
    private boolean musicFlag;
    private boolean autoChangeMusicOverBluetooth;

    private SoundMixTrack() {
    }

    public static SoundMixTrack getInstance() {
        if (instance == null) {
            synchronized (SoundMixTrack.class) {
                if (instance == null) {
                    instance = new SoundMixTrack();
                }
            }
        }
        return instance;
    }

    // ---- routing flags (true: through the car link, false: on the phone) ----

    public synchronized void setFlag(boolean tts, boolean vr, boolean im, boolean music, boolean bluetoothPlay) {
        ttsFlag = tts;
        vrFlag = vr;
        imFlag = im;
        musicFlag = music;
        autoChangeMusicOverBluetooth = bluetoothPlay;
        add("flag tts:" + tts + " vr:" + vr + " talkie:" + im + " music:" + music + " bt:" + bluetoothPlay);
    }

    public synchronized boolean getTTsFlag() {
        return ttsFlag;
    }

    public synchronized boolean getMusicFlag() {
        return musicFlag;
    }

    public synchronized boolean getAutoChangeMusicOverBluetoothFlag() {
        return autoChangeMusicOverBluetooth;
    }

    // ---- events ----

    public void onAudioLongFocusGain(String from) {
        add("long focus gain, from " + from);
    }

    public void onAudioLongFocusLoss(String from) {
        add("long focus loss, from " + from);
    }

    public void onAudioShortFocusGain(String from) {
        add("short focus gain, from " + from);
    }

    public void onAudioShortFocusLoss(String from) {
        add("short focus loss, from " + from);
    }

    public void onBluetoothCmdPlay(String from) {
        add("bluetooth play, " + from);
    }

    public void onBluetoothCmdPause(String from) {
        add("bluetooth pause, " + from);
    }

    public void onBluetoothCmdStop(String from) {
        add("bluetooth stop, " + from);
    }

    public void onBluetoothCmdNext(String from) {
        add("bluetooth next, " + from);
    }

    public void onBluetoothCmdPrevious(String from) {
        add("bluetooth previous, " + from);
    }

    public void sendAcquireBtA2DP(String reason) {
        add("acquire bluetooth A2DP, " + reason);
    }

    public void pauseMusicReallyBy(String from) {
        add("pause music, by " + from);
    }

    public void tryReallyResume(String from) {
        add("resume music, by " + from);
    }

    public void setOriginalPlaying(boolean playing, String from) {
        add("original playing:" + playing + ", " + from);
    }

    public void BTFixMsg(String msg) {
        add("bt fix: " + msg);
    }

    public void addEcpKeyEventLog(String msg) {
        add("key: " + msg);
    }

    // ---- log ----

    public boolean isEnableLog() {
        return enableLog;
    }

    public void enableLog(boolean enable) {
        enableLog = enable;
    }

    public void setListener(@Nullable OnLogChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    public synchronized String getAllLog() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    public synchronized void reset() {
        lines.clear();
    }

    private void add(String msg) {
        L.d(TAG, msg);
        if (!enableLog) {
            return;
        }
        String all;
        synchronized (this) {
            lines.addLast(format.format(new Date()) + " " + msg);
            while (lines.size() > MAX_LINES) {
                lines.removeFirst();
            }
            all = getAllLog();
        }
        OnLogChangeListener l = listener;
        if (l != null) {
            l.onLogChange(all);
        }
    }

    public interface OnLogChangeListener {
        void onLogChange(String allLog);
    }
}
