package com.rentafen.xiaocan;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records the question asked by voice (AMR, into the save directory) and plays the robot's spoken
 * answers. One recording at a time: startRecord begins it, stopRecord ends it and hands the file to the
 * listener, cancelRecord drops it. While recording, the listener hears the loudness (dB) and the time
 * recorded, ten times a second.
 */
public class VoiceRecorder {
    public interface RecordListener {
        void onRecording(double rms, long currentTime);

        void onRecordFinish(String mFile);
    }

    private static final VoiceRecorder INSTANCE = new VoiceRecorder();
    private static String saveDir;
    private static MediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String file;
    private long startTime;
    private RecordListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            int amplitude = recorder.getMaxAmplitude();
            double rms = amplitude > 0 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) listener.onRecording(rms, System.currentTimeMillis() - startTime);
            if (recorder != null) handler.postDelayed(this, 100);
        }
    };

    public static VoiceRecorder getInstance() {
        return INSTANCE;
    }

    public static void setSaveDir(String dir) {
        saveDir = dir;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    /** Starts a recording; throws when the microphone can't be had (e.g. no permission). */
    public void startRecord(Activity activity) {
        cancelRecord(activity);
        file = new File(saveDir, "xiaocan_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(file);
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            throw new RuntimeException("recording not started: " + e.getMessage(), e);
        }
        recorder = r;
        startTime = System.currentTimeMillis();
        handler.post(tick);
    }

    /** Ends the recording and hands its file to the listener; throws when nothing usable was recorded. */
    public void stopRecord(Activity activity) {
        if (recorder == null) return;
        MediaRecorder r = recorder;
        recorder = null;
        handler.removeCallbacks(tick);
        try {
            r.stop();
        } catch (RuntimeException e) {
            new File(file).delete();
            throw e;
        } finally {
            r.release();
        }
        if (listener != null) listener.onRecordFinish(file);
    }

    /** Drops the recording under way, if any, and its file. */
    public void cancelRecord(Activity activity) {
        if (recorder == null) return;
        MediaRecorder r = recorder;
        recorder = null;
        handler.removeCallbacks(tick);
        try {
            r.stop();
        } catch (RuntimeException ignored) {
            // nothing was recorded yet
        }
        r.release();
        new File(file).delete();
    }

    /** Plays a spoken answer (a URL or a file), stopping the one playing. */
    public static void play(Context context, String url) {
        stopPlay();
        MediaPlayer p = new MediaPlayer();
        player = p;
        try {
            p.setDataSource(context, Uri.parse(url));
            p.setOnPreparedListener(MediaPlayer::start);
            p.setOnCompletionListener(mp -> stopPlay());
            p.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopPlay();
        }
    }

    public static void stopPlay() {
        if (player == null) return;
        MediaPlayer p = player;
        player = null;
        try {
            p.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        p.release();
    }
}
