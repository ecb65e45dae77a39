/*
 * Exposes the native library vmkrntools to Java through static methods that set up a render window
 * and sub-windows, inject touch and key input, and read back frames, screen size and frame rate.
 * The library is loaded in the static initializer, so it is linked before any native method of the
 * class can run. The MotionEvent overloads look up the event's mNativePtr field by reflection once
 * and cache it in a shared static field. They then pass that long to the matching native input
 * method.
 */
package com.galtator.core.utils;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.core.utils.reflect.ReflectionHelper;

import java.lang.reflect.Field;

public class VMKrnTools {

    /**
     * Monitor used only by ensureMotionEventField to serialize the first reflective lookup.
     */
    public static Object mLock = new Object();

    /**
     * Cached reflective handle to MotionEvent's mNativePtr; it stays null until
     * ensureMotionEventField has run.
     */
    public static Field motionEventNativePtrField = null;


    /**
     * Checks for null both outside and inside the lock, so concurrent first callers do the lookup
     * once and later callers skip locking entirely.
     */
    public static void ensureMotionEventField() {
        if (motionEventNativePtrField == null) {
            synchronized (mLock) {
                if (motionEventNativePtrField == null) {

                    motionEventNativePtrField = ReflectionHelper.getField(MotionEvent.class, "mNativePtr");
                }
            }
        }
    }


    static {
        // Runs when the class is first used; if the library cannot be loaded, class initialization
        // fails and no method here can be called.
        System.loadLibrary("vmkrntools");
    }


    public static native int setsdrKrn(String pkgName, String rpname);


    public static void initKrnSysDir(String inSysDir, String gpuType) {
        // Forwards both arguments in order and discards the int that setsdrKrn returns.
        setsdrKrn(inSysDir, gpuType);
    }

    /***
     * @param width 视频宽度.
     * @param height 视频高度.
     */
    public static native boolean vmkrntools_init(int width, int height, int format, int nativePtr);

    public static native boolean vmkrntools_setprop(boolean enable);

    public static native boolean vmkrntools_resetup_window(Surface surface, int width, int height, int dpi, int surfaceTop, float scale);

    /**
     * 初始化屏幕窗口
     * @param surface
     * @param width
     * @param height
     * @param dpi
     * @param surfaceTop
     * @param scale 等比例缩放
     * @param subWindowId
     * @return
     */
    public static native boolean vmkrntools_resetup_window2(Surface surface, int width, int height, int dpi, int surfaceTop, float scale, int subWindowId);

    public static native boolean vmkrntools_removeSubWindow(int subWindowId);

    public static native int vmkrntools_input_event(int subWindowId, int action, long nativePtr, float alpha);

    public static native int vmkrntools_input_event64(int subWindowId, int action, long nativePtr, float alpha);

    public static native int vmkrntools_input_keyevent(int keyCode);

    public static native int vmkrntools_input_keyevent64(int keyCode);


    public static native byte[] vmkrntools_getFrameBufferRGBA();

    public static native Bitmap vmkrntools_getScreenShotBitmap();

    public static native int[] vmkrntools_getSize();

    public static native int vmkrntools_getFps();

    public static native void vmkrntools_reflushFramebuffer();

    public static native void vmkrntools_enableFpsStats(boolean enable);

    public static native void vmkrntools_enableFrameBufferCapture(float scal);

    public static native long vmkrntools_getLastPostedBufferTime();


    /**
     * Reads the event's native pointer through the cached field and forwards it with the other
     * arguments unchanged. If the field read throws IllegalAccessException, the trace is printed
     * and -1 is returned instead of a native result.
     */
    public static int vmkrntools_input_event(int subWindowId, int action, MotionEvent event, float alpha) {
        ensureMotionEventField();
        try {
            return vmkrntools_input_event(subWindowId, action, motionEventNativePtrField.getLong(event), alpha);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * Same path as the overload above but forwards to the input_event64 native entry; -1 again
     * means the field read failed.
     */
    public static int vmkrntools_input_event64(int subWindowId, int action, MotionEvent event, float alpha) {
        ensureMotionEventField();
        try {
            return vmkrntools_input_event64(subWindowId, action, motionEventNativePtrField.getLong(event), alpha);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
