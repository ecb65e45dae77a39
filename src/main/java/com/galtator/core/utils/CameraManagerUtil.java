package com.galtator.core.utils;

/**
 * Holds the camera event handler of the running VM. The guest's camera calls reach CameraUtil from native
 * code, which forwards each of them to this handler; the engine sets the handler when the VM starts.
 */
public final class CameraManagerUtil {

    /** Serves the guest's camera requests on the host. */
    public interface CameraEventHandler {
        void CameraConnect(String cameraInfo);

        void CameraDisConnect(String cameraId);

        /** Opens the camera for preview; throws when it cannot be started. */
        int CameraStart(String cameraInfo, int width, int height, int angle);

        void getPicture(String sound, int length, int format, int size);

        void CameraStop(String cameraId);

        int CameraFrame(String cameraId, float angle, float quality, float scale, float grayscale, int bright,
                        String colorFormat);

        void CameraFlash(String cameraFlash, String status);

        void CameraFocus(String cameraFocus, String status, int width, int height, int zoom, int left, int right);

        /** The listener told when a start fails (for example for want of the camera permission); may be null. */
        RequestCameraPermissionListener getRequestCameraPermissionListener();
    }

    public interface RequestCameraPermissionListener {
        void onCameraStartFail();
    }

    private static final CameraManagerUtil INSTANCE = new CameraManagerUtil();

    private volatile CameraEventHandler handler;

    private CameraManagerUtil() {
    }

    public static CameraManagerUtil getInstance() {
        return INSTANCE;
    }

    public CameraEventHandler getHandler() {
        return handler;
    }

    public void setHandler(CameraEventHandler handler) {
        this.handler = handler;
    }
}
