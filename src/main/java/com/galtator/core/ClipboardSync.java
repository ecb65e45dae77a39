/*
 * Mirrors the host clipboard into one virtual machine through the shared EngineClient. setEnabled
 * stores the flag and, when the engine is connected, pushes it to the VM as the
 * persist.clip.enable property, 1 or 0. syncToVm acts only while the flag is set: it posts a task
 * to the main thread that reads the first clip item's text and sends it to the VM.
 */
package com.galtator.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.logger.VMOSLogger;
import com.galtator.sdk.VMOSAppContext;

/**
 * 剪贴板同步
 */
public class ClipboardSync {
    /**
     * Bound to the main looper, so each posted sync reads the clipboard on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int vmIndex;
    public boolean enabled;

    public ClipboardSync(int vmIndex) {
        this.vmIndex = vmIndex;
    }

    /**
     * The local flag changes even when disconnected; the property is only sent while the engine is
     * connected.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (EngineClient.getInstance().isConnected()) {
            EngineClient.getInstance().setVmProperty(vmIndex, 1, "persist.clip.enable", enabled ? 1 : 0);
        }
    }

    /**
     * Returns only the first item's text, or null when there is no primary clip, no items, or any
     * exception, which is logged.
     */
    public final CharSequence getClipboardText(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (null != clip && clip.getItemCount() > 0) {
                    return clip.getItemAt(0).getText();
                }
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return null;
    }

    public void syncToVm() {
        if (enabled) {
            handler.post(() -> {
                try {
                    CharSequence text = getClipboardText(VMOSAppContext.getContext());
                    if (text != null && EngineClient.getInstance().isConnected()) {
                        VMOSLogger.d("sync to vm clipboard -> " + vmIndex);
                        EngineClient.getInstance().sendClipboardText(vmIndex, text.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
