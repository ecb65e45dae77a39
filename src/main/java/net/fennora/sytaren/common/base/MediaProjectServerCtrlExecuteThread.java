package net.fennora.sytaren.common.base;

import android.graphics.Point;
import android.media.MediaFormat;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.JNICodec;
import net.fennora.sytaren.sdk_communication.AbstractSocket;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.DisplayMetricsUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;

/**
 * Control thread of one car display: reads the car's commands (capture config, extended config,
 * screen events, heartbeat, version, start of data) on the control socket and answers them; the
 * frames themselves go out on the data thread.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectServerCtrlExecuteThread extends Thread {
    public static final String TAG = "ServerCtrlExecute";
    private final MediaProjectService sInstance = MediaProjectService.getInstance();
    private final AbstractSocket clientSocket;
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    /** True while quit() releases this thread; a new connection waits for it. */
    public final AtomicBoolean onReleased = new AtomicBoolean(false);
    @Nullable
    private Protocol.ReqBase mFirstCmd;
    @Nullable
    private byte[] mFirstCmdData;
    @Nullable
    private volatile Protocol.ReqConfigCapture mConfigCapture;
    @Nullable
    private volatile Protocol.ReqConfigCaptureExtend mConfigCaptureExtend;
    private volatile int mBitmapWidth;
    private volatile int mBitmapHeight;
    @Nullable
    private IImageAvailableListener mImageListener;
    /** Display this thread is registered for with the service; a new config for it does not re-register. */
    private int mRegisteredDisplayId = Integer.MIN_VALUE;

    public MediaProjectServerCtrlExecuteThread(@NonNull AbstractSocket clientSocket) throws IOException {
        super("RV-Ctrl");
        this.clientSocket = clientSocket;
        clientSocket.setSoTimeout(AbstractSocket.isUSBIP(clientSocket.getHostAddress()) ? 5 * 1000 : 9 * 1000);
        setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
    }

    @Nullable
    public Protocol.ReqConfigCapture getConfigCapture() {
        return mConfigCapture;
    }

    @Nullable
    public Protocol.ReqConfigCaptureExtend getConfigCaptureExtend() {
        return mConfigCaptureExtend;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public boolean isQuit() {
        return mQuit.get();
    }

    public boolean isSameClientAddress(@NonNull AbstractSocket socket) {
        return clientSocket.isClosed() || clientSocket.isSameClientAddress(socket);
    }

    /** Reads the first command; the connection is taken only if it carries the protocol token. */
    public boolean receiveFirstCmd() {
        Protocol.ReqBase reqBase = new Protocol.ReqBase();
        byte[] head = reqBase.toByteArray();
        if (clientSocket.receiveData(head, 0, Protocol.ReqBase.size()) != 0 || reqBase.getCmdToken() != Protocol.TOKEN) {
            return false;
        }
        byte[] data = readBody(reqBase);
        if (data == null) {
            return false;
        }
        mFirstCmd = reqBase;
        mFirstCmdData = data;
        return true;
    }

    @Nullable
    private byte[] readBody(@NonNull Protocol.ReqBase reqBase) {
        int len = reqBase.getCmdLength() & 0xFFFF;
        byte[] data = new byte[len];
        if (len > 0 && clientSocket.receiveData(data, 0, len) != 0) {
            return null;
        }
        reqBase.setExtData(data);
        return data;
    }

    @Override
    public void run() {
        try {
            if (mFirstCmd != null && !handleCmd(mFirstCmd.getCmdType(), mFirstCmdData)) {
                return;
            }
            Protocol.ReqBase reqBase = new Protocol.ReqBase();
            byte[] head = reqBase.toByteArray();
            while (!mQuit.get()) {
                int status = clientSocket.receiveData(head, 0, Protocol.ReqBase.size());
                if (status == -2) {
                    if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
                        L.e(TAG, "quit by timeout");
                        if (sInstance.mOutListener != null) {
                            sInstance.mOutListener.onProjectionDataStopTransfer(ProjectionStopReason.TIMEOUT_DATA);
                        }
                        return;
                    }
                    continue;
                }
                if (status != 0) {
                    L.e(TAG, "receive status:" + status);
                    return;
                }
                byte[] data = readBody(reqBase);
                if (data == null || !handleCmd(reqBase.getCmdType(), data)) {
                    return;
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            quit(false);
        }
    }

    /** @return false when the connection is to be closed */
    private boolean handleCmd(short cmd, @NonNull byte[] data) throws Exception {
        L.d(TAG, "cmd:0x" + Integer.toHexString(cmd) + ", len:" + data.length);
        switch (cmd) {
            case Protocol.REQ_RV_CONFIG_CAPTURE: {
                Protocol.ReqConfigCapture config = new Protocol.ReqConfigCapture(data);
                L.d(TAG, "config:" + config);
                mConfigCapture = config;
                Point size = config.getDeviceVideoSize();
                mBitmapWidth = size.x;
                mBitmapHeight = size.y;
                if (config.getDisplayId() != mRegisteredDisplayId) {
                    if (mRegisteredDisplayId != Integer.MIN_VALUE) {
                        sInstance.removeCtrlThread(mRegisteredDisplayId);
                    }
                    mRegisteredDisplayId = config.getDisplayId();
                    sInstance.addControlThread(mRegisteredDisplayId, this);
                }
                initCodec(config);
                if (config.getSupportExtendProtocol() != 0) {
                    sInstance.onReceiveConfigCaptureByEC5_0();
                }
                Protocol.RlyConfigCapture rly = new Protocol.RlyConfigCapture();
                rly.setEncoder(config.getWantEncoder());
                rly.setCaptureWidth((short) size.x);
                rly.setCaptureHeight((short) size.y);
                rly.setSupportExtendProtocol(config.getSupportExtendProtocol());
                return send(Protocol.RLY_RV_CONFIG_CAPTURE, rly.toByteArray());
            }
            case Protocol.REQ_CONFIGCAPTUREREXTEND:
                mConfigCaptureExtend = new Protocol.ReqConfigCaptureExtend(data);
                return send(Protocol.RLY_CONFIGCAPTUREREXTEND, intBytes(mConfigCaptureExtend.getViewAreaConfig() != null
                        ? Protocol.RLY_EXTEND_CONFIG_STATE_OK : Protocol.RLY_EXTEND_CONFIG_STATE_NO_SUPPORT));
            case Protocol.REQ_RV_DATA_START: {
                int ret = sInstance.startMirror(this, mConfigCapture);
                if (ret != Protocol.RLY_RV_DATA_START) {
                    return send(Protocol.RLY_INIT_FAILED, null);
                }
                return send(Protocol.RLY_RV_DATA_START, intBytes(Protocol.RV_DATA_PORT));
            }
            case Protocol.REQ_SCREEN_EVENT: {
                Protocol.ReqConfigCapture config = mConfigCapture;
                if (config == null) {
                    return send(Protocol.RLY_INVALID_CFG, null);
                }
                for (int i = 0; i + Protocol.ReqScreenEvent.size() <= data.length; i += Protocol.ReqScreenEvent.size()) {
                    onScreenEvent(config, new Protocol.ReqScreenEvent(data, i));
                }
                return true;
            }
            case Protocol.REQ_HEARTBEAT:
                return send(Protocol.RLY_HEARTBEAT, data);
            case Protocol.REQ_GET_VERSION:
                return send(Protocol.RLY_GET_VERSION, intBytes(Protocol.VERSION));
            case Protocol.REQ_DISPLAY_SIZE: {
                Point p = DisplayMetricsUtil.getPhoneDisplaySize(MainApplication.getInstance());
                ByteBuffer b = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                b.putShort((short) p.x).putShort((short) p.y);
                return send(Protocol.RLY_DISPLAY_SIZE, b.array());
            }
            default:
                L.e(TAG, "not support cmd:0x" + Integer.toHexString(cmd));
                return send(Protocol.RLY_UN_SUPPORT, null);
        }
    }

    private void onScreenEvent(@NonNull Protocol.ReqConfigCapture config, @NonNull Protocol.ReqScreenEvent event) throws Exception {
        if (event.keyValue == Protocol.KEYCODE_BACK) {
            if (sInstance.mOutListener != null) {
                final int displayId = config.getDisplayId();
                CBThreadPoolExecutor.runOnMainThread(() -> sInstance.mOutListener.onCarBackPressed(displayId));
            }
            return;
        }
        if (event.keyValue != 0) {
            return;
        }
        int controlType = sInstance.getControlType();
        int mode = sInstance.isTrueMirror() ? 2 : 1;
        sInstance.processTouchEvent(config, event, new Point(mBitmapWidth, mBitmapHeight), mode, controlType, event.slot);
    }

    private boolean send(short cmd, @Nullable byte[] data) {
        return clientSocket.sendData(TAG, cmd, data) == 0;
    }

    @NonNull
    private static byte[] intBytes(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /**
     * Switches this display between true mirror (the phone screen through a virtual display) and
     * the SDK's own screens. Returns 0x71 when the mode is ready, an error reply code otherwise.
     */
    public synchronized int requestSwitchMirrorMode(boolean trueMirror, @NonNull Protocol.ReqConfigCapture config) {
        int displayId = config.getDisplayId();
        if (!trueMirror) {
            releaseImageReader();
            if (sInstance.mOutListener != null) {
                CBThreadPoolExecutor.runOnMainThread(() -> sInstance.mOutListener.onProjectionTypeChanged(ProjectionType.STANDARD, displayId));
            }
            return Protocol.RLY_RV_DATA_START;
        }
        IImageAvailableListener listener = sInstance.canUseSystemVirtualDisplay()
                ? RomSystemImageAvailableListener.getInstance() : MediaProjectImageAvailableListener.getInstance(displayId);
        if (listener.getPermission() != PermissionStatus.GRANT) {
            listener.requestPermission();
            return Protocol.RLY_UN_AUTH;
        }
        if (mImageListener != null && mImageListener != listener) {
            mImageListener.release();
        }
        mImageListener = listener;
        listener.setSize(new Point(mBitmapWidth, mBitmapHeight));
        listener.setOrientation(OrientationManager.calculateMirrorOrientation(mBitmapWidth, mBitmapHeight, displayId));
        int ret = listener.initVirtualDisplay();
        if (ret != 0) {
            L.e(TAG, "initVirtualDisplay:" + ret);
            return Protocol.RLY_INIT_FAILED;
        }
        return Protocol.RLY_RV_DATA_START;
    }

    public synchronized void releaseImageReader() {
        if (mImageListener != null) {
            mImageListener.release();
            mImageListener = null;
        }
    }

    /** Prepares the encoder of the config's display: the soft encoder when set, else the hard codec. */
    public static void initCodec(@Nullable Protocol.ReqConfigCapture config) {
        if (config == null) {
            return;
        }
        MediaProjectService service = MediaProjectService.getInstance();
        Point size = config.getDeviceVideoSize();
        int fps = config.getWantFps() > 0 ? config.getWantFps() : service.getEcFps().value();
        if (service.isUseSoftEncode() || config.forceSoftEncode()) {
            service.setUseSoftEncode(true);
            JNICodec.initEncoder(JNICodec.CODEC_TYPE_H264, size.x, size.y, config.getBitRate() / 1024, fps, fps, 0,
                    config.getEncodeThreadCnt(), config.getDisplayId());
        } else {
            HardCodec.getInstance(config.getDisplayId()).initCodec(MediaFormat.MIMETYPE_VIDEO_AVC, size.x, size.y,
                    config.getBitRate(), fps, config.useFixBitrate());
        }
    }

    /** @param all also releases the display's encoder */
    public void quit(boolean all) {
        if (mQuit.getAndSet(true)) {
            return;
        }
        onReleased.set(true);
        try {
            clientSocket.close();
            releaseImageReader();
            Protocol.ReqConfigCapture config = mConfigCapture;
            int displayId = config == null ? Protocol.DEFAULT_DISPLAY_ID : config.getDisplayId();
            if (all) {
                HardCodec.getInstance(displayId).release();
            }
            sInstance.removeCtrlThread(displayId);
        } finally {
            onReleased.set(false);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "name:" + getName() + "\nrunning:" + !mQuit.get() + "\nsocket:" + clientSocket + "\nconfig:" + mConfigCapture + "\n";
    }
}
