/*
 * Exposes the native library vmtools to Java through static methods that check a license, set up a
 * render window and sub-windows, inject touch and key input, and read back frames, size and frame
 * rate. The static initializer loads the library on first use of the class, before any native
 * call. The MotionEvent overloads fetch the event's mNativePtr once by reflection, keep the Field
 * in a shared static, and forward its long value to the native input methods.
 */
package com.galtator.core.utils;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.core.utils.reflect.ReflectionHelper;

import java.lang.reflect.Field;

public class VMTools {


    /**
     * Monitor used only to serialize the first lookup in ensureMotionEventField.
     */
    public static Object mLock = new Object();

    /**
     * Reflective handle to MotionEvent's mNativePtr, null until ensureMotionEventField has run.
     */
    public static Field motionEventNativePtrField = null;


    /**
     * Double null check: only the first callers take the lock, and only one of them performs the
     * lookup.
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


    /**
     * Declared to throw Exception, so callers must handle any failure raised by the native check.
     */
    public static native Object vmtools_check_license(String lic_path, String key, String pkg) throws Exception;


    static {
        // If loading fails, class initialization fails, so none of these methods can be called.
        System.loadLibrary("vmtools");
    }


    /***
     * @param width  视频宽度.
     * @param height 视频高度.
     */
    public static native boolean vmtools_init(int width, int height, int format, int nativePtr);

    public static native boolean vmtools_setprop(boolean enable);

    public static native boolean vmtools_resetup_window(Surface surface, int width, int height, int dpi, int surfaceTop, float scale);

    /**
     * 初始化屏幕窗口
     *
     * @param surface
     * @param width
     * @param height
     * @param dpi
     * @param surfaceTop
     * @param scale       等比例缩放
     * @param subWindowId
     * @return
     */
    public static native boolean vmtools_resetup_window2(Surface surface, int width, int height, int dpi, int surfaceTop, float scale, int subWindowId);

    public static native boolean vmtools_removeSubWindow(int subWindowId);

    public static native int vmtools_input_event(int subWindowId, int action, long nativePtr, float alpha);

    public static native int vmtools_input_event64(int subWindowId, int action, long nativePtr, float alpha);

    public static native int vmtools_input_keyevent(int keyCode);

    public static native int vmtools_input_keyevent64(int keyCode);


    public static native byte[] vmtools_getFrameBufferRGBA();

    public static native Bitmap vmtools_getScreenShotBitmap();

    public static native int[] vmtools_getSize();

    public static native int vmtools_getFps();

    public static native void vmtools_reflushFramebuffer();

    public static native void vmtools_enableFpsStats(boolean enable);

    public static native void vmtools_enableFrameBufferCapture(float scal);

    public static native long vmtools_getLastPostedBufferTime();

    /**
     * Forwards the pointer read from the event. An IllegalAccessException on that read is printed,
     * and -1 is returned in place of a native result.
     */
    public static int vmtools_input_event(int subWindowId, int action, MotionEvent event, float alpha) {
        ensureMotionEventField();
        try {
            return vmtools_input_event(subWindowId, action, motionEventNativePtrField.getLong(event), alpha);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Same as the overload above but targets the 64-named native entry; -1 again marks a failed
     * field read.
     */
    public static int vmtools_input_event64(int subWindowId, int action, MotionEvent event, float alpha) {
        ensureMotionEventField();
        try {
            return vmtools_input_event64(subWindowId, action, motionEventNativePtrField.getLong(event), alpha);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
