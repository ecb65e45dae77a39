/*
 * Relays play and pause events from the VM bridge to one VmMusicCallback by packing the music info
 * and a playing flag into a Message, which the WeakHandler over a main-looper Handler passes with
 * the callback to a lambda.
 */
package net.fennora.sytaren.mirror.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.utils.WeakHandler;

public class VmMusicInfoStatusCallbackHelper implements VMBridge.VmMusicInfoStatusCallback {
    private final WeakHandler<VmMusicCallback> callbackHandler;

    public VmMusicInfoStatusCallbackHelper(VmMusicCallback callback) {
        this.callbackHandler = new WeakHandler<>(new Handler(Looper.getMainLooper()), callback);
    }

    @Override
    public void onAudioFocusAbandon(String s) {
    }

    @Override
    public void onPlay(@NonNull VMBridge.VmMusicInfo vmMusicInfo) {
        Message message = Message.obtain();
        message.obj = vmMusicInfo;
        // arg1 carries the playing flag, so 1 here reads back as true.
        message.arg1 = 1;
        callbackHandler.execute(message, (callback, msg) -> {
            // Nothing is delivered if the message or the callback it receives is null.
            if (msg != null && callback != null) {
                callback.onVmMusicInfo((VMBridge.VmMusicInfo) msg.obj, 1 == msg.arg1);
            }
        });
    }

    @Override
    public void onPause(@NonNull VMBridge.VmMusicInfo vmMusicInfo) {
        Message message = Message.obtain();
        message.obj = vmMusicInfo;
        // 0 makes the shared 1 == arg1 test false, so a pause reports isPlaying as false.
        message.arg1 = 0;
        callbackHandler.execute(message, (callback, msg) -> {
            if (msg != null && callback != null) {
                callback.onVmMusicInfo((VMBridge.VmMusicInfo) msg.obj, 1 == msg.arg1);
            }
        });
    }

    public interface VmMusicCallback {
        void onVmMusicInfo(@NonNull VMBridge.VmMusicInfo vmMusicInfo, boolean isPlaying);
    }
}
