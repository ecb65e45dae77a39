/*
 * Builds a text description of the device's cameras and caches it in osimg/socket/camera_info
 * under the app's data directory, and forwards camera control calls to the handler held by
 * CameraManagerUtil. CameraList returns the cached file if it exists; otherwise it probes the
 * hardware through _CameraList and writes the result. Each camera gets one line with name,
 * framedims, dir, areasnums and optional zoom and focus fields. buildDefaultCamDevice writes a
 * fixed two-camera description plus a camera_info_default marker file, and removeDefaultCamDevice
 * uses that marker to decide whether to delete the cache.
 */
package com.galtator.core.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.galtator.env.VMOSEnvironment;
import com.galtator.sdk.VMOSAppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CameraUtil {

    /**
     * Returns the camera description, reading the cache when present and probing and caching
     * otherwise; returns null on an IOException or when no cameras exist.
     */
    public static String CameraList() {
        File camera_info = new File(VMOSAppContext.getContext().getApplicationInfo().dataDir, "osimg/socket/camera_info");
        FileInputStream fi = null;
        FileOutputStream fo = null;
        String res = null;

        try {
            if (camera_info.exists()) {
                fi = new FileInputStream(camera_info);
                // available() is taken as the whole file size, and a single read fills the buffer.
                byte[] bt = new byte[fi.available()];
                fi.read(bt);
                res = new String(bt);
            } else {
                try {
                    res = _CameraList();
                }catch (RuntimeException err){
                    // The message is the description built before a camera failed; it is returned
                    // but not cached, so the next call probes again.
                    return err.getMessage();
                }
                // Null means the device reported zero cameras, so no cache file is created.
                if (res == null) return null;
                camera_info.getParentFile().mkdirs();
                fo = new FileOutputStream(camera_info);
                fo.write(res.getBytes());
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            res = null;
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException ie) {

                }
            }
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ie) {

                }
            }
        }
        return res;
    }

    /**
     * Opens each camera in index order and appends one line per camera; a failure on one camera
     * does not stop the loop but makes the method throw at the end.
     */
    public static String _CameraList() {
        String res = null;
        String format = null;
        boolean errFlag = false;
        int arraysize = Camera.getNumberOfCameras();

        for (int index = 0; index < arraysize; index++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                // A failure here is ignored, so info keeps its default facing of 0
                // (CAMERA_FACING_BACK) and the camera is reported as back.
                Camera.getCameraInfo(index, info);
            } catch (RuntimeException ee) {
            }

            Camera camera = null;
            int areaNums = 0;
            String zoom = "";
            String focus = "";
            // Reset for each camera, so a camera that fails before its sizes are listed is written
            // as framedims=null.
            format = null;

            try {
                camera = Camera.open(index);
                Camera.Parameters param = camera.getParameters();
                List<Camera.Size> previewSize = param.getSupportedPreviewSizes();
                List<Camera.Size> pictureSize = param.getSupportedPictureSizes();
                List<Camera.Size> vedioSize = param.getSupportedVideoSizes();
                // Keeps only sizes that are also picture sizes, and video sizes when the device
                // reports any; Camera.Size equality compares width and height.
                previewSize.retainAll(pictureSize);
                if (vedioSize != null) previewSize.retainAll(vedioSize);
                // These four sizes are dropped from the result; Size is an inner class, so an open
                // camera is needed to build them.
                Camera.Size size0 = camera.new Size(1440, 1080);
                Camera.Size size1 = camera.new Size(800, 600);
                Camera.Size size2 = camera.new Size(2160, 1080);
                Camera.Size size3 = camera.new Size(1440, 720);
                Iterator<Camera.Size> sizelist = previewSize.iterator();
                while (sizelist.hasNext()) {
                    Camera.Size tmp = sizelist.next();
                    if (size0.equals(tmp)) {
                        sizelist.remove();
                    } else if (size1.equals(tmp)) {
                        sizelist.remove();
                    } else if (size2.equals(tmp)) {
                        sizelist.remove();
                    } else if (size3.equals(tmp)) {
                        sizelist.remove();
                    }
                }
                Iterator<Camera.Size> iterator = previewSize.iterator();

                // Joins the remaining sizes as "WxH" with commas, e.g. 1920x1080 and 640x480 give
                // "1920x1080,640x480"; an empty list leaves format null.
                while (iterator.hasNext()) {
                    Camera.Size tmp = iterator.next();
                    if (format != null) {
                        format = String.format(Locale.US, "%s,%dx%d", format, tmp.width, tmp.height);
                    } else {
                        format = String.format(Locale.US, "%dx%d", tmp.width, tmp.height);
                    }
                }

                // Zoom ratios are joined with commas and the trailing comma is cut, so [100, 200]
                // becomes "100,200".
                if (param.isZoomSupported() || param.isSmoothZoomSupported()) {
                    List<Integer> zoomValue = param.getZoomRatios();
                    Iterator<Integer> it = zoomValue.iterator();
                    while (it.hasNext()) {
                        zoom += it.next();
                        zoom += ",";
                    }
                    if (zoom.length() >= 2) {
                        zoom = zoom.substring(0, zoom.length() - 1);
                    }
                }

                // Reported as areasnums in the output line.
                areaNums = param.getMaxNumFocusAreas();
                List<String> focusModes = param.getSupportedFocusModes();
                if (focusModes != null) {
                    Iterator<String> it = focusModes.iterator();
                    while (it.hasNext()) {
                        focus += it.next();
                        focus += ",";
                    }
                    if (focus.length() >= 2) {
                        focus = focus.substring(0, focus.length() - 1);
                    }
                }

                //get supportedFlashModes
                String flash = "";
                List<String> supportedFlashModes = param.getSupportedFlashModes();
                if (supportedFlashModes != null) {
                    Iterator<String> it = supportedFlashModes.iterator();
                    while (it.hasNext()) {
                        flash += it.next();
                        flash += ",";
                    }
                    if (flash.length() >= 2) {
                        flash = flash.substring(0, flash.length() - 1);
                    }
                }

                // release() is skipped here when an earlier call throws; the catch below then
                // releases a camera that failed after opening.
                camera.release();
            } catch (Exception e) {
                // Marks the run as failed but goes on with the next camera.
                e.printStackTrace();
                errFlag = true;
                if (camera != null) camera.release();
            }
            String dir = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
            // A missing field becomes a single space, so a line reads e.g. "name=camera_0
            // framedims=640x480 dir=back areasnums=1 zoom=100,200 focus=auto \n".
            String tmpzoom = zoom.equals("") ? " " : "zoom=" + zoom + " ";
            String tmpfoucs = focus.equals("") ? " " : "focus=" + focus + " ";
            if (res != null) {
                res = String.format(Locale.US, "%sname=camera_%d framedims=%s dir=%s areasnums=%d %s\n", res, index, format, dir, areaNums, tmpzoom + tmpfoucs);
            } else {
                res = String.format(Locale.US, "name=camera_%d framedims=%s dir=%s areasnums=%d %s\n", index, format, dir, areaNums, tmpzoom + tmpfoucs);
            }
        }
        // The exception carries every line built, including those of failed cameras; CameraList
        // returns that text uncached.
        if (errFlag) {
            throw new RuntimeException(res);
        }
        return res;
    }

    /**
     * Forwards to the handler and always returns 1, whatever the handler does.
     */
    public static int CameraConnect(String camera_info) {
        CameraManagerUtil.getInstance().getHandler().CameraConnect(camera_info);
        return 1;
    }

    /**
     * Forwards the disconnect and always returns 1.
     */
    public static int CameraDisConnect(String camera_id) {
        CameraManagerUtil.getInstance().getHandler().CameraDisConnect(camera_id);
        return 1;
    }

    /**
     * Returns the handler's result, or -1 if it throws.
     */
    public static int CameraStart(String camera_info, int w, int h, int angle) {
        try {
            return CameraManagerUtil.getInstance().getHandler().CameraStart(camera_info, w, h, angle);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure listener is optional and is only called when one is set.
            if (CameraManagerUtil.getInstance().getHandler().getRequestCameraPermissionListener() != null)
                CameraManagerUtil.getInstance().getHandler().getRequestCameraPermissionListener().onCameraStartFail();
            // Deleting both files means a later CameraList call finds no cache and probes the
            // cameras again.
            new File(VMOSEnvironment.getSocketRootDir(), "camera_info_default").delete();
            new File(VMOSEnvironment.getSocketRootDir(), "camera_info").delete();
            Log.e("CameraStart", "CameraStart func");
            return -1;
        }
    }

    /**
     * Forwards the picture request and always returns 1.
     */
    public static int getPicture(String sound, int length, int format,int size) {
        CameraManagerUtil.getInstance().getHandler().getPicture(sound, length, format,size);
        return 1;
    }

    /**
     * Forwards the stop and always returns 1.
     */
    public static int CameraStop(String camera_id) {
        CameraManagerUtil.getInstance().getHandler().CameraStop(camera_id);
        return 1;
    }

    /**
     * Unlike CameraStart, exceptions from the handler reach the caller.
     */
    public static int CameraFrame(String camera_id, float angle, float qulity, float scale, float grayscale, int bright, String color_format) {
        return CameraManagerUtil.getInstance().getHandler().CameraFrame(camera_id, angle, qulity, scale, grayscale, bright, color_format);
    }
    /**
     * Forwards the flash request and always returns 1.
     */
    public static int CameraFlash(String camera_flash,String status) {
        CameraManagerUtil.getInstance().getHandler().CameraFlash(camera_flash,status);
        return 1;
    }
    /**
     * Forwards the focus request and always returns 1.
     */
    public static int CameraFocus(String camera_focus,String status,int with,int height,int zoom,int left,int right) {
        CameraManagerUtil.getInstance().getHandler().CameraFocus(camera_focus,status,with,height,zoom,left,right);
        return 1;
    }

    /**
     * Does nothing if camera_info already exists; otherwise creates the empty marker file first,
     * then writes a fixed description of a back camera_0 and a front camera_1. If the write fails,
     * the marker remains.
     */
    public static void buildDefaultCamDevice(Context context) {
        File camera_info = new File(context.getApplicationContext().getApplicationInfo().dataDir, "osimg/socket/camera_info");
        File camera_info_default = new File(context.getApplicationContext().getApplicationInfo().dataDir, "osimg/socket/camera_info_default");
        if (camera_info.exists()) {
            Log.i("CameraStart", "write_buildDefaultCamDevice");
            return;
        }
        camera_info.getParentFile().mkdirs();
        try {
            camera_info_default.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(camera_info);
            // Same line format as _CameraList produces, so CameraList reads it like a probed
            // result.
            fileWriter.write("name=camera_0 framedims=2280x1080,2048x1536,1920x1440,1920x1080,1280x960,1280x768,1280x720,1080x1080,1024x738,1024x768,800x480,720x480,640x480,352x288,320x240 dir=back areasnums=1 zoom=100,107,114,121,128,135,142,149,156,163,170,177,184,191,198,206,213,220,227,234,241,248,255,262,269,276,283,290,297,305,312,319,326,333,340,347,354,361,368,375,382,389,396,404,411,418,425,432,439,446,453,460,467,474,481,488,495,503,510,517,524,531,538,545,552,559,566,573,580,587,594,602,609,616,623,630,637,644,651,658,665,672,679,686,693,701,708,715,722,729,736,743,750,757,764,771,778,785,792,799 focus=infinity,auto,macro,continuous-video,continuous-picture\nname=camera_1 framedims=2280x1080,2048x1536,1920x1440,1920x1080,1280x960,1280x768,1280x720,1080x1080,1024x738,1024x768,800x480,720x480,640x480,352x288,320x240 dir=front areasnums=0 zoom=100,107,114,121,128,135,142,149,156,163,170,177,184,191,198,206,213,220,227,234,241,248,255,262,269,276,283,290,297,305,312,319,326,333,340,347,354,361,368,375,382,389,396,404,411,418,425,432,439,446,453,460,467,474,481,488,495,503,510,517,524,531,538,545,552,559,566,573,580,587,594,602,609,616,623,630,637,644,651,658,665,672,679,686,693,701,708,715,722,729,736,743,750,757,764,771,778,785,792,799 focus=fixed\n"); //写入相应的字符
            fileWriter.flush();
            Log.i("CameraConnect", "write_buildDefaultCamDevice");
        } catch (Exception e) {
            Log.i("CameraConnect","write_buildDefaultCamDevice err "+e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null)
                    fileWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true and deletes whichever files exist when the marker is present or camera_info is
     * absent. Returns false and keeps the cache when camera_info exists without the marker.
     */
    public static boolean removeDefaultCamDevice(Context context) {
        File camera_info = new File(context.getApplicationContext().getApplicationInfo().dataDir, "osimg/socket/camera_info");
        File camera_info_default = new File(context.getApplicationContext().getApplicationInfo().dataDir, "osimg/socket/camera_info_default");
        if (camera_info_default.exists() || !camera_info.exists()) {
            if (camera_info.exists()) {
                camera_info.delete();
            }
            if (camera_info_default.exists()) {
                camera_info_default.delete();
            }
            return true;
        } else {
            return false;
        }
    }
}
