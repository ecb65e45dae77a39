package com.galtator.exsocket.sample.rom;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Watches the default display inside the VM and reports its rotation changes to the listener (ExRomService
 * passes them to the engine).
 */
public class DisplayMonitor implements DisplayManager.DisplayListener {

    public interface DisplayMonitorListener {
        void onRotationChanged(int rotation);
    }

    public final Context context;
    public final DisplayManager displayManager;
    public DisplayMonitorListener listener;
    public int lastRotation = -1;

    public DisplayMonitor(Context context) {
        this.context = context;
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public void setListener(DisplayMonitorListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (displayManager == null) {
            return;
        }
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        lastRotation = display == null ? -1 : display.getRotation();
        displayManager.registerDisplayListener(this, new Handler(Looper.getMainLooper()));
    }

    public void stop() {
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(this);
        }
    }

    /**
     * {display width, display height, display rotation, window rotation} of the default display; there is
     * one window rotation, the display's. Null when there is no display.
     */
    public int[] getDisplayInfo() {
        Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        if (display == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int rotation = display.getRotation();
        return new int[]{metrics.widthPixels, metrics.heightPixels, rotation, rotation};
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayId != Display.DEFAULT_DISPLAY || displayManager == null) {
            return;
        }
        Display display = displayManager.getDisplay(displayId);
        if (display == null) {
            return;
        }
        int rotation = display.getRotation();
        if (rotation != lastRotation) {
            lastRotation = rotation;
            DisplayMonitorListener l = listener;
            if (l != null) {
                l.onRotationChanged(rotation);
            }
        }
    }
}
