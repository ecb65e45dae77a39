package com.lanrifen.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Helpers for the (old API) back camera of the capture pages: whether there is one, opening it,
 * and choosing preview and picture sizes, focus, scene and frame rate.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /** The back camera, or the first one when there is no back camera; null when none opens. */
    public static Camera open() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return null;
        }
        int index = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                index = i;
                break;
            }
        }
        try {
            return Camera.open(index);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Preview size closest in shape (then in size) to the screen. */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        return bestSize(parameters.getSupportedPreviewSizes(), parameters.getPreviewSize(), screenResolution);
    }

    /** Picture size closest in shape (then in size) to the screen. */
    public static Point findBestPictureSizeValue(Camera.Parameters parameters, Point screenResolution) {
        return bestSize(parameters.getSupportedPictureSizes(), parameters.getPictureSize(), screenResolution);
    }

    private static Point bestSize(List<Camera.Size> sizes, Camera.Size fallback, Point screen) {
        // camera sizes are landscape; compare with the screen in landscape
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);
        double screenRatio = (double) screenLong / screenShort;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        long bestAreaDiff = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                double ratioDiff = Math.abs(ratio - screenRatio);
                long areaDiff = Math.abs((long) size.width * size.height - (long) screenLong * screenShort);
                if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && areaDiff < bestAreaDiff)) {
                    best = size;
                    bestRatioDiff = ratioDiff;
                    bestAreaDiff = areaDiff;
                }
            }
        }
        if (best == null) {
            best = fallback;
        }
        return best == null ? new Point(screenLong, screenShort) : new Point(best.width, best.height);
    }

    /** The largest view size with the preview's shape that fits the screen. */
    public static Point calculateViewSize(Point previewSize, Point screenResolution) {
        if (previewSize == null || previewSize.x == 0 || previewSize.y == 0) {
            return new Point(screenResolution);
        }
        double scale = Math.min((double) screenResolution.x / previewSize.x, (double) screenResolution.y / previewSize.y);
        return new Point((int) (previewSize.x * scale), (int) (previewSize.y * scale));
    }

    /** Picks auto (or continuous, unless disabled) focus when the camera has it. */
    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous, boolean safeMode) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        String mode = null;
        if (autoFocus) {
            if (!safeMode && !disableContinuous && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                mode = Camera.Parameters.FOCUS_MODE_AUTO;
            }
        }
        if (mode == null && modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            mode = Camera.Parameters.FOCUS_MODE_FIXED;
        }
        if (mode != null) {
            parameters.setFocusMode(mode);
        }
    }

    /** Sets that scene mode when the camera offers it. */
    public static void setBarcodeSceneMode(Camera.Parameters parameters, String sceneMode) {
        List<String> modes = parameters.getSupportedSceneModes();
        if (modes != null && modes.contains(sceneMode)) {
            parameters.setSceneMode(sceneMode);
        }
    }

    /** The widest frame rate range offered. */
    public static void setBestPreviewFPS(Camera.Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null || ranges.isEmpty()) {
            return;
        }
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            if (range[1] > best[1] || (range[1] == best[1] && range[0] < best[0])) {
                best = range;
            }
        }
        parameters.setPreviewFpsRange(best[0], best[1]);
    }
}
