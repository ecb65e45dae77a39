/*
 * Drives the device vibrator from one background handler thread, so each vibration request is
 * queued and run off the caller's thread. InitVibrator must run first because it fills the shared
 * static vibrator and handler; until then RefVibrator and both vibrator overloads do nothing.
 * RefVibrator passes a text duration to the handler callback, which throttles those requests. The
 * two vibrator overloads post waveform or one-shot effects straight to the same thread without
 * throttling.
 */
package com.galtator.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorManagerUtil {
    public static Vibrator vibrator;
    public static Handler handler;


    public static void InitVibrator(Context context) {
        vibrator = (Vibrator) (context.getSystemService(Context.VIBRATOR_SERVICE));
        final HandlerThread handlerThread = new HandlerThread("VibratorThread");
        handlerThread.start();
        // The callback keeps lastVibrateTime across messages, and only the handler thread reads or
        // writes it.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            public long lastVibrateTime = 0;

            @Override
            public boolean handleMessage(Message message) {
                String durationText = (String) message.obj;
                if (durationText != null && vibrator != null) {
                    // Non-numeric text makes parseLong throw NumberFormatException on the handler
                    // thread.
                    long time = Long.parseLong(durationText);
                    // The first message only starts the clock and does not vibrate, since the
                    // elapsed time is then about zero. For example, a message at 0 ms is skipped
                    // and one at 150 ms vibrates, because 150 > 100.
                    if (lastVibrateTime == 0) {
                        lastVibrateTime = System.currentTimeMillis();
                    }
                    //当收到震动请求时，大于100毫秒后才进行处理
                    if (System.currentTimeMillis() - lastVibrateTime > 100) {
                        if (time > 0) {
                            // Only a request that actually vibrates resets the window, so skipped
                            // or zero-length requests do not extend it.
                            lastVibrateTime = System.currentTimeMillis();
                            // The pattern waits 0 ms, vibrates 0 ms, waits 0 ms, then vibrates for
                            // time ms; -1 plays it once.
                            vibrator.vibrate(new long[]{0, 0, 0, time}, -1);
                        }
                    }
                }
                return false;
            }
        });
    }

    public static void RefVibrator(String msg) {
        if (msg != null) {
            // Only the text after the first colon is used, so "v:200" sends "200" and "a:b:c"
            // sends "b". Text with no colon leaves one element, and strings[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] strings = msg.split(":");
            if (strings[1] != null && handler != null) {
                Message handlerMessage = new Message();
                handlerMessage.obj = strings[1];
                if (handler != null) {
                    handler.sendMessage(handlerMessage);
                }
            }
        }
    }

    public static void vibrator(long[] pattern, int[] amplitudes, int repeat) {
        if (vibrator == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The effect is built with repeat -1, so it plays once whatever repeat is passed.
                VibrationEffect effect = VibrationEffect.createWaveform(pattern, amplitudes, -1);
                vibrator.vibrate(effect);
            }
        });
    }

    public static void vibrator(long duration, int amplitude) {
        if (vibrator == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // createOneShot throws IllegalArgumentException for a non-positive duration or an
                // amplitude outside 1..255 that is not DEFAULT_AMPLITUDE, and that happens on the
                // handler thread.
                VibrationEffect effect = VibrationEffect.createOneShot(duration, amplitude);
                vibrator.vibrate(effect);
            }
        });
    }
}
