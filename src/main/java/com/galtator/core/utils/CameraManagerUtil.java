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

    /** Receives the camera events a redirecting handler passes on. */
    public interface OnCameraEventListener {
        void onCameraEvent(int code, android.os.Bundle bundle);
    }

    /**
     * Stand-in for the engine's host-camera handler: this build has no host camera bridge for the VM, so a
     * start fails (CameraUtil then reports -1 and tells the permission listener) and the other calls do
     * nothing.
     */
    public static class DefaultCameraEventHandler implements CameraEventHandler {
        public final int androidVersion;
        public RequestCameraPermissionListener permissionListener;

        public DefaultCameraEventHandler(int androidVersion) {
            this.androidVersion = androidVersion;
        }

        @Override
        public void CameraConnect(String cameraInfo) {
        }

        @Override
        public void CameraDisConnect(String cameraId) {
        }

        @Override
        public int CameraStart(String cameraInfo, int width, int height, int angle) {
            throw new IllegalStateException("no host camera bridge in this build");
        }

        @Override
        public void getPicture(String sound, int length, int format, int size) {
        }

        @Override
        public void CameraStop(String cameraId) {
        }

        @Override
        public int CameraFrame(String cameraId, float angle, float quality, float scale, float grayscale, int bright,
                               String colorFormat) {
            return -1;
        }

        @Override
        public void CameraFlash(String cameraFlash, String status) {
        }

        @Override
        public void CameraFocus(String cameraFocus, String status, int width, int height, int zoom, int left, int right) {
        }

        @Override
        public RequestCameraPermissionListener getRequestCameraPermissionListener() {
            return permissionListener;
        }
    }

    /**
     * Stand-in for the engine's handler that sends the VM's camera to another process over the named socket.
     * The socket protocol and its event codes are not part of this project, so nothing is sent: it behaves
     * as the default handler, keeping the listener and socket name for the caller.
     */
    public static class RedirectCameraEventHandler extends DefaultCameraEventHandler {
        public final OnCameraEventListener listener;
        public final String socketName;

        public RedirectCameraEventHandler(OnCameraEventListener listener, String socketName, int androidVersion) {
            super(androidVersion);
            this.listener = listener;
            this.socketName = socketName;
        }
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
