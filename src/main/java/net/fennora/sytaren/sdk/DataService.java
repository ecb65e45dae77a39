/*
 * Exposes a bound Android service whose binder lets client apps holding the DATA_SERVICE
 * permission register a callback, report their foreground and presentation state, and stream audio
 * to the host. Every binder method checks the permission first, then forwards to the process-wide
 * ECSDKService singleton or to the ServiceListener stored there. No binder is handed out while
 * that listener reports itself neutral. A client normally calls setCallback first, which also
 * sends it the current capture surface and connection state.
 */
package net.fennora.sytaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

/**
 * 服务类对外提供接口
 *
 */

public class DataService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        L.d("DataService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("DataService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d("DataService", "onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // enforceCallingPermission throws a SecurityException when the caller lacks the
        // permission, so nothing below runs for it.
        enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "onBind");
        L.d("DataService", "onBind current thread: " + Thread.currentThread().getName());
        final ECSDKService.ServiceListener serviceListener = ECSDKService.getInstance().getServiceListener();
        // Returning null gives the binding client no interface, so a neutral host exposes none of
        // the calls below.
        if (serviceListener != null && serviceListener.isNeutral()) return null;
        // Each bind gets a new stub, but every stub forwards to the same singleton, so state set
        // through one client is seen by all of them.
        return new ServiceStubImpl();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.d("DataService", "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Binder stub that clients call across processes; every method repeats the permission check
     * because a bound binder can be called on its own, without going through onBind again.
     */
    public class ServiceStubImpl extends IRemoteService.Stub {
        private final ECSDKService mECSDKService;

        /**
         * Private, so only onBind creates stubs.
         */
        private ServiceStubImpl() {
            this.mECSDKService = ECSDKService.getInstance();
        }

        @Override
        public void setCallback(String packageName, boolean isCallback, IDataCallback callback) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "setCallback");
            // The isCallback flag doubles as the foreground flag, so registering with true also
            // makes this package the current one.
            setAppStatus(packageName, isCallback);
            // The callback is keyed by package name, so a second registration from the same
            // package replaces the first; a null callback is stored as well.
            mECSDKService.setAIDLCallback(packageName, callback);
            CarInfo info = mECSDKService.getCarInfo();
            // Late registrants catch up here: if the car info is already known, the client gets
            // the display size, the current surface (null until the ImageReader exists) and the
            // current connection flag.
            if (info != null && callback != null) {
                L.d("ServiceStubImpl", "send carInfo to:" + packageName + "," + info);
                callback.sendCaptureConfig(info.getVirtualDisplayWidth(), info.getVirtualDisplayHeight(),
                        mECSDKService.getSurface());
                callback.onConnectStatusChange(mECSDKService.isConnecting());
            }
        }

        @Override
        public void setAppStatus(String packageName, boolean foreground) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "setAppStatus");
            Log.i("ServiceStubImpl", "setAppStatus:" + packageName + "," + foreground);
            mECSDKService.setAppStatus(packageName, foreground);
            // Only a move to the foreground changes the current package; going to the background
            // leaves the last foreground package in place.
            if (foreground) {
                mECSDKService.setCurrentPackageName(packageName);
            }
        }

        @Override
        public void setPresentationStatus(String packageName, boolean isShow) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "setPresentationStatus");
            Log.i("ServiceStubImpl", "setPresentationStatus:" + packageName + "," + isShow);
            mECSDKService.setPresentationStatus(packageName, isShow);
            final ECSDKService.ServiceListener serviceListener = mECSDKService.getServiceListener();
            // Only hiding a presentation asks the host to redraw; showing one does not.
            if (serviceListener != null && !isShow) {
                serviceListener.postInvalidate();
            }
        }

        @Override
        public void startAudio(int sampleRateInHz, int channelCount, int bitsPerSample) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "startAudio");
            ECSDKService.ServiceListener listener = mECSDKService.getServiceListener();
            if (listener != null) {
                // The sample rate, channel count and bit depth are passed through unchanged so the
                // host can set up playback with the client's recording format.
                listener.start(sampleRateInHz, channelCount, bitsPerSample);
            } else {
                Log.w("ServiceStubImpl", "listener is null");
            }
        }

        @Override
        public void processAudio(byte[] data, int size) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "processAudio");
            ECSDKService.ServiceListener listener = mECSDKService.getServiceListener();
            if (listener != null) {
                // Without a listener, the chunk is dropped and only a warning is logged; nothing
                // is buffered.
                listener.process(data, size);
            } else {
                Log.w("ServiceStubImpl", "listener is null");
            }
        }

        @Override
        public void stopAudio() throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "stopAudio");
            ECSDKService.ServiceListener listener = mECSDKService.getServiceListener();
            if (listener != null) {
                listener.stop();
            } else {
                Log.w("ServiceStubImpl", "listener is null");
            }
        }

        @Override
        public void startCarMICRecord(boolean isRecord) throws RemoteException {
            enforceCallingPermission("fennora.sdk.permission.DATA_SERVICE", "startCarMICRecord");
            ECSDKService.ServiceListener listener = mECSDKService.getServiceListener();
            if (listener != null) {
                // isRecord is forwarded as-is, so the same call both starts and stops
                // car-microphone recording.
                listener.startCarMICRecord(isRecord);
            } else {
                Log.w("ServiceStubImpl", "listener is null");
            }
        }
    }

}
