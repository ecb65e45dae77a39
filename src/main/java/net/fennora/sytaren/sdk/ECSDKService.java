/*
 * Relays data between this app and client apps, each registered by package name with an
 * IDataCallback binder, through one process-wide instance. Audio arrays are pushed to every client
 * that wants audio, through SharedMemory on API 27 and later or through a MemoryFile before that.
 * Connection state and capture settings are broadcast the same way. initImageReader needs
 * setCarInfo first: it builds an ImageReader the size of the car's virtual display and hands its
 * Surface to the clients. Each frame arriving on a background thread goes to the ServiceListener
 * only while the current client reports its presentation as shown.
 */
package net.fennora.sytaren.sdk;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.system.OsConstants;
import android.text.TextUtils;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.utils.L;

/**
 * 服务类
 *
 */

public class ECSDKService implements ImageReader.OnImageAvailableListener {

    /**
     * Created on first use by getInstance, which uses double-checked locking on the class.
     */
    private static ECSDKService mInstance;
    @Nullable
    private CarInfo mCarInfo;
    @Nullable
    private ServiceListener mListener;
    /**
     * Keyed by client package name, so registering the same package again replaces its callback.
     * An entry is dropped when a call to it throws DeadObjectException, and all entries are
     * dropped by release.
     */
    @NonNull
    private final Map<String, IDataCallback> mCallbackMap = new HashMap<>();

    @Nullable
    private ImageReader mImageReader;
    @Nullable
    private Surface mSurface;
    private Handler backgroundHandler;
    /**
     * Holds the last value passed to setConnectStatus.
     */
    private boolean mIsConnecting;
    /**
     * mMemoryFile and dup are created together on the first pre-API-27 audio send and reused for
     * every later send and client.
     */
    private MemoryFile mMemoryFile;
    private ParcelFileDescriptor dup;
    @SuppressLint("InlinedApi")
    private SharedMemory mSharedMemory;
    private String mCurrentPackageName;

    private ECSDKService() {
    }

    public static ECSDKService getInstance() {
        if (mInstance == null) {
            synchronized (ECSDKService.class) {
                if (mInstance == null) {
                    mInstance = new ECSDKService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Image capture and its configuration are skipped when the bridge reports an SDK build; audio
     * delivery does not check this.
     */
    private boolean enabled() {
        return !BuildConfigBridge.getImpl().isSdk();
    }

    public void setCarInfo(CarInfo carInfo) {
        mCarInfo = carInfo;
    }

    @Nullable
    public CarInfo getCarInfo() {
        return mCarInfo;
    }

    public void init(ECSDKService.ServiceListener listener) {
        mListener = listener;
    }

    @Nullable
    public ECSDKService.ServiceListener getServiceListener() {
        return mListener;
    }

    public void setAIDLCallback(String packageName, IDataCallback callback) {
        mCallbackMap.put(packageName, callback);
    }

    @NonNull
    public Map<String, IDataCallback> getAIDLCallback() {
        return mCallbackMap;
    }

    public void setCurrentPackageName(String packageName) {
        mCurrentPackageName = packageName;
    }

    public String getCurrentPackageName() {
        return mCurrentPackageName;
    }

    /**
     * Only logs; neither this nor setPresentationStatus changes any state.
     */
    public void setAppStatus(String packageName, boolean foreground) {
        L.i("ECSDKService", "setAppStatus:" + packageName + ", foreground is:" + foreground);
    }

    public void setPresentationStatus(String packageName, boolean isShow) {
        L.i("ECSDKService", "setPresentationStatus:" + packageName + ", show is:" + isShow);
    }

    /**
     * True only when the current package has a registered callback that answers true. A missing
     * package, a missing callback or a remote failure gives false, and a dead client is also
     * removed from the map.
     */
    private boolean isPresentationShow() {
        if (TextUtils.isEmpty(mCurrentPackageName)) return false;
        try {
            final IDataCallback iDataCallback = mCallbackMap.get(mCurrentPackageName);
            if (iDataCallback != null && iDataCallback.isPresentationShow()) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (e instanceof DeadObjectException) {
                L.i("ECSDKService", "client:" + mCurrentPackageName + " is died");
                mCallbackMap.remove(mCurrentPackageName);
            }
        }
        return false;
    }

    /**
     * Decides whether a captured frame may be forwarded. For example, if the current package
     * equals the listener's own package name, the result is false, so the host's own screen is not
     * sent as a third-party image. With no listener set, only the presentation check decides.
     */
    public boolean showThirdAppImageToCar() {
        if (!enabled()) return false;
        if (mListener != null) {
            if (mListener.isNeutral()) return false;
            if (TextUtils.equals(getCurrentPackageName(), mListener.getPackageName())) return false;
        }
        return isPresentationShow();
    }

    public void sendAudioData(byte[] data) {
        if (data == null) return;
        // Each client is tried on its own, so one client's RemoteException does not stop delivery
        // to the others; a dead client is removed from the map.
        for (Iterator<Map.Entry<String, IDataCallback>> it = mCallbackMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, IDataCallback> entry = it.next();
            IDataCallback iDataCallback = entry.getValue();
            try {
                if (iDataCallback != null && iDataCallback.isReceiveAudioData()) {
                    // O_MR1 is API 27, the level at which SharedMemory became available.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        sendSharedMemory(iDataCallback, data);
                    } else {
                        sendMemoryFile(iDataCallback, data);
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if (e instanceof DeadObjectException) {
                    L.i("ECSDKService", "client:" + entry.getKey() + " is died");
                    it.remove();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    @SuppressLint("InlinedApi")
    private void sendSharedMemory(IDataCallback iDataCallback, byte[] data) {
        try {
            // The region is created once, with the length of the first array it carries, and
            // reused for later sends.
            if (mSharedMemory == null) {
                mSharedMemory = SharedMemory.create("EC_SDK_AUDIO_DATA", data.length);
                mSharedMemory.setProtect(OsConstants.PROT_READ | OsConstants.PROT_WRITE);
            }
            // Each call maps the region again and writes the array from its start.
            mSharedMemory.mapReadWrite().put(data);
            // The SharedMemory itself goes across the binder, so the client reads the same region.
            iDataCallback.sendSharedMemory(mSharedMemory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private void sendMemoryFile(IDataCallback iDataCallback, byte[] data) {
        try {
            if (mMemoryFile == null) {
                L.i("ECSDKService", "mMemoryFile is null, create new object");
                mMemoryFile = new MemoryFile("EC_SDK_AUDIO_DATA", data.length);
                // getFileDescriptor is not public on MemoryFile, so it is reached by reflection.
                // It is then duplicated into a ParcelFileDescriptor, which can be sent over the
                // binder.
                Method getFileDescriptor = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
                FileDescriptor fileDescriptor = (FileDescriptor) getFileDescriptor.invoke(mMemoryFile);
                L.i("ECSDKService", "fd:" + fileDescriptor);
                dup = ParcelFileDescriptor.dup(fileDescriptor);
            } else {
                L.i("ECSDKService", "mMemoryFile is not null");
            }
            // Copies the whole array to offset 0 of the file; the client is told the length, so it
            // reads only that many bytes.
            mMemoryFile.writeBytes(data, 0, 0, data.length);
            // dup stays null if reflection or duplication failed on the first call, and in that
            // case no client is sent anything.
            if (dup == null) {
                L.w("ECSDKService", "dup is null");
            } else {
                iDataCallback.sendMemoryFile(dup, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the audio memory and forgets every client; the ImageReader is left to
     * releaseImageReader.
     */
    public void release() {
        if (mMemoryFile != null) {
            mMemoryFile.close();
            mMemoryFile = null;
        }
        if (mSharedMemory != null) {
            mSharedMemory.close();
            mSharedMemory = null;
        }
        mCallbackMap.clear();
    }

    /**
     * Does nothing when disabled, when the listener is neutral, when no CarInfo is set, or when a
     * reader already exists, so repeated calls create only one reader.
     */
    @SuppressLint("WrongConstant")
    public synchronized void initImageReader() {
        if (!enabled()) return;
        if (mListener != null && mListener.isNeutral()) return;
        if (mCarInfo == null) {
            L.e("ECSDKService", "mCarInfo is null");
            return;
        }
        if (mImageReader != null) {
            L.i("ECSDKService", "third app ImageReader is created:" + mImageReader);
            return;
        }
        L.d("ECSDKService", "create third app ImageReader:" + mCarInfo);
        // maxImages is 2, so at most two frames can be held at once; onImageAvailable closes each
        // frame to free its slot.
        mImageReader = ImageReader.newInstance(mCarInfo.getVirtualDisplayWidth(),
                mCarInfo.getVirtualDisplayHeight(), PixelFormat.RGBA_8888, 2);
        // Frame callbacks run on the "screenshot" background thread, not on the caller's thread.
        mImageReader.setOnImageAvailableListener(this, getBackgroundHandler());
        mSurface = mImageReader.getSurface();
        // Runs after mSurface is set, so clients receive the new Surface to draw into.
        sendCaptureConfig();
    }

    /**
     * A client whose call fails is only logged here; it stays in the map.
     */
    private void sendCaptureConfig() {
        if (!enabled()) return;
        if (mCarInfo == null) {
            L.e("ECSDKService", "mCarInfo is null");
            return;
        }
        for (IDataCallback iDataCallback : mCallbackMap.values()) {
            try {
                if (iDataCallback != null) {
                    iDataCallback.sendCaptureConfig(mCarInfo.getVirtualDisplayWidth(),
                            mCarInfo.getVirtualDisplayHeight(), mSurface);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also clears mCarInfo, so setCarInfo must be called again before the next initImageReader.
     * The background thread keeps running and is reused.
     */
    public synchronized void releaseImageReader() {
        if (!enabled()) return;
        try {
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        } catch (Exception e) {
            L.e("ECSDKService", e);
        }
        mSurface = null;
        mCarInfo = null;
    }

    @Nullable
    public Surface getSurface() {
        return mSurface;
    }

    /**
     * The thread and its Handler are created once and shared by every later reader.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("screenshot", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Stores the state first, so isConnecting reflects it even if a client call fails; failing
     * clients are not removed.
     */
    public void setConnectStatus(boolean isConnecting) {
        mIsConnecting = isConnecting;
        for (IDataCallback iDataCallback : mCallbackMap.values()) {
            try {
                if (iDataCallback != null) {
                    iDataCallback.onConnectStatusChange(isConnecting);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    /**
     * Every acquired frame is closed in finally, including skipped ones and ones whose handling
     * threw, so the reader never runs out of its two slots.
     */
    @Override
    public synchronized void onImageAvailable(ImageReader reader) {
        Image image = null;
        try {
            image = reader.acquireNextImage();
            if (showThirdAppImageToCar()) {
                int width = image.getWidth();
                int height = image.getHeight();
                L.v("ECSDKService", "width:" + width + ",height:" + height);
                final Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Bytes past the pixel data at the end of each row. For example, width 1280,
                // pixelStride 4 and rowStride 5184 give 5184 - 5120 = 64.
                int rowPadding = rowStride - pixelStride * width;
                if (mListener != null) {
                    // The buffer belongs to the Image that finally closes right after this call,
                    // so the listener must use it before returning.
                    mListener.sendImage(buffer, width, height, rowPadding, pixelStride);
                } else {
                    L.w("ECSDKService", "listener is null");
                }
            } else {
                L.d("ECSDKService", "skip current image");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (image != null) {
                image.close();
            }
        }
    }

    /**
     * Implemented by the host; supplied through init and consulted for capture decisions and frame
     * delivery.
     */
    public interface ServiceListener {

        /**
         * When true, no ImageReader is created and no frame is forwarded.
         */
        boolean isNeutral();

        /**
         * 音频开始录制，参数对应client端录制参数
         *
         * @param sampleRateInHz 音频录制采样率
         * @param channelCount   音频录制声道数
         * @param bitsPerSample  音频录制单位位数
         */
        void start(int sampleRateInHz, int channelCount, int bitsPerSample);

        /**
         * 音频数据处理
         */
        void process(byte[] data, int size);

        /**
         * Receives plane 0 of an RGBA_8888 frame with its padding and stride, so rows can be
         * unpacked.
         */
        void sendImage(ByteBuffer buffer, int width, int height, int rowPadding, int pixelStride);

        /**
         * 音频录制结束
         */
        void stop();

        /**
         * Compared with the current client package so that the host's own frames are not
         * forwarded.
         */
        String getPackageName();

        /**
         * 车机mic录音
         */
        void startCarMICRecord(boolean start);

        /**
         * 车机地图所在应用是否还在前台
         *
         * @return 车机地图是否在前台
         */
        boolean isAppRunningOnTop();

        void postInvalidate();

    }

}
