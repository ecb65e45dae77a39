/*
 * Wraps caller-supplied Bluetooth event listeners behind fixed Binder stubs, so that a missing
 * listener or a failed remote call does not reach the code that raises the event. Each setter
 * stores a listener in a field, and the matching accessor (wrc, tpms, dma, hud) returns an inner
 * Stub created once along with this object. The WRC and HUD stubs read their listener field at the
 * moment each event arrives, so listeners can be swapped or cleared at any time without handing
 * out a new stub. In those stubs a null listener means the event is dropped, and a RemoteException
 * thrown by the listener is logged through LogHelper. onWrcKeyEvent is the one method that returns
 * a value and lets that exception through.
 */
package net.fennora.sytaren.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IDmaDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

public class SafeCallback {
    /**
     * Log tag passed to every LogHelper call in the stubs, taken from the class's simple name.
     */
    private String TAG = SafeCallback.class.getSimpleName();
    /**
     * Listener that receives WRC events. It stays null until setWrcCallback is called, and while
     * it is null the WRC stub drops events, except onWrcKeyEvent, which returns false.
     */
    private IWrcCallback mWrcCallback;
    private ITPMSCallback mTPMSCallback;
    private IDmaCallback mDmaCallback;
    /**
     * Listener that receives HUD events. It stays null until setHudCallback is called, and while
     * it is null every HUD event is dropped.
     */
    private IHudCallback mHudCallback;

    /**
     * Built once with the outer object and never reassigned, so wrc() always yields the same
     * Binder. The stub reads mWrcCallback on each call rather than capturing it, so a later
     * setWrcCallback also applies to a stub that was handed out earlier.
     */
    @NonNull
    private InnerWrcCallback mInnerWrcCallback = new InnerWrcCallback();
    @NonNull
    private InnerTPMSCallback mInnerTPMSCallback = new InnerTPMSCallback();
    @NonNull
    private InnerDmaCallback mInnerDmaCallback = new InnerDmaCallback();
    /**
     * Built once like the WRC stub, and it reads mHudCallback afresh on every event, so replacing
     * the HUD listener needs no new registration of this stub.
     */
    @NonNull
    private InnerHudCallback mInnerHudCallback = new InnerHudCallback();

    /**
     * Replaces the WRC listener. Passing null detaches it, after which forwarded WRC events are
     * silently ignored and key events report false.
     */
    public void setWrcCallback(IWrcCallback wrcCallback) {
        mWrcCallback = wrcCallback;
    }

    public void setTPMSCallback(ITPMSCallback mTPMSCallback) {
        this.mTPMSCallback = mTPMSCallback;
    }

    public void setDmaCallback(IDmaCallback dmaCallback) {
        this.mDmaCallback = dmaCallback;
    }

    /**
     * Replaces the HUD listener. Passing null detaches it, and from then on each HUD event is
     * dropped without logging.
     */
    public void setHudCallback(IHudCallback hudCallback) {
        this.mHudCallback = hudCallback;
    }

    /**
     * Returns the same stub instance every time, so code that registers it and later compares or
     * removes it by identity deals with one object.
     */
    @NonNull
    public InnerWrcCallback wrc() {
        return mInnerWrcCallback;
    }

    @NonNull
    public InnerTPMSCallback tpms() {
        return mInnerTPMSCallback;
    }

    @NonNull
    public InnerDmaCallback dma() {
        return mInnerDmaCallback;
    }

    @NonNull
    public InnerHudCallback hud() {
        return mInnerHudCallback;
    }

    /**
     * Non-static so that its methods see the outer mWrcCallback. Each void method checks for null,
     * forwards its arguments unchanged, and catches RemoteException so that a listener failure is
     * only logged and never reaches the code that raised the event.
     */
    public class InnerWrcCallback extends IWrcCallback.Stub {
        @Override
        public void onStartScan() {
            try {
                if (null != mWrcCallback) mWrcCallback.onStartScan();
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onScanDevice(IDevice device, boolean autoConnect) {
            try {
                if (null != mWrcCallback) mWrcCallback.onScanDevice(device, autoConnect);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onStopScan() {
            try {
                if (null != mWrcCallback) mWrcCallback.onStopScan();
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onScanError(String error) {
            try {
                if (null != mWrcCallback) mWrcCallback.onScanError(error);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onDeviceConnected(IDevice device) {
            try {
                if (null != mWrcCallback) mWrcCallback.onDeviceConnected(device);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onDeviceDisconnected(IDevice device, int status) {
            try {
                // The disconnect status integer is passed through as received, with no
                // interpretation at this layer.
                if (null != mWrcCallback) mWrcCallback.onDeviceDisconnected(device, status);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onError(IErrorEvent event) {
            try {
                if (null != mWrcCallback) mWrcCallback.onError(event);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onRegisterNotification(IDevice mConnectedDevice) {
            try {
                if (null != mWrcCallback) mWrcCallback.onRegisterNotification(mConnectedDevice);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onReadDeviceInfo(IDevice device) {
            try {
                if (null != mWrcCallback) mWrcCallback.onReadDeviceInfo(device);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * Unlike the other WRC methods, this one must produce a result. With a listener set, it
         * returns the listener's answer, and a RemoteException escapes to the caller rather than
         * being logged, so the caller sees the failure instead of a made-up value. Without a
         * listener, it logs a warning and reports false.
         */
        @Override
        public boolean onWrcKeyEvent(int type, int code) throws RemoteException {
            if (null != mWrcCallback) return mWrcCallback.onWrcKeyEvent(type, code);
            LogHelper.w(TAG, "mWrcCallback is null!");
            return false;
        }

        /**
         * Exposes whatever WRC listener the outer object currently holds, which may be null if
         * none was set or it was cleared.
         */
        public IWrcCallback getWrcCallBack() {
            return mWrcCallback;
        }
    }

    public class InnerTPMSCallback extends ITPMSCallback.Stub {
        @Override
        public void onStartScan() {

        }

        @Override
        public void onScanDevice(IDevice iDevice, boolean b) {

        }

        @Override
        public void onStopScan() {

        }

        @Override
        public void onScanError(String s) {

        }

        @Override
        public void onDeviceConnected(IDevice iDevice) {

        }

        @Override
        public void onDeviceDisconnected(IDevice iDevice, int i) {

        }

        @Override
        public void onError(IErrorEvent iErrorEvent) {

        }

        @Override
        public void onReadDeviceInfo(ITPMSDevice iTPMSDevice) {

        }

        @Override
        public void onTyreDataChanged(ITPMSDevice iTPMSDevice) {

        }

        @Override
        public void onDeviceNoConnected() {

        }

        @Override
        public void onTyreStudySuccess(ITPMSDevice iTPMSDevice) {

        }

        @Override
        public void onDeviceActionError(int i) {

        }

        @Override
        public void onTyreChange(boolean b) {

        }
    }

    public class InnerDmaCallback extends IDmaCallback.Stub {

        @Override
        public void onStartScan() throws RemoteException {

        }

        @Override
        public void onScanDevice(IDevice iDevice, boolean b) throws RemoteException {

        }

        @Override
        public void onStopScan() throws RemoteException {

        }

        @Override
        public void onScanError(String s) throws RemoteException {

        }

        @Override
        public void onDeviceConnected(IDevice iDevice) throws RemoteException {

        }

        @Override
        public void onDeviceDisconnected(IDevice iDevice, int i) throws RemoteException {

        }

        @Override
        public void onError(IErrorEvent iErrorEvent) throws RemoteException {

        }

        @Override
        public void onRecordAudio(byte[] bytes) throws RemoteException {

        }

        @Override
        public void onStartRecord() throws RemoteException {

        }

        @Override
        public void onVerifySuccess(IDmaDevice iDmaDevice) throws RemoteException {

        }

        @Override
        public void onStopRecord() throws RemoteException {

        }
    }

    /**
     * Applies the WRC stub's forwarding pattern to the larger HUD interface. Every method checks
     * mHudCallback for null, forwards its arguments unchanged, and logs a RemoteException. Because
     * no HUD method returns a value, no listener failure reaches the caller.
     */
    public class InnerHudCallback extends IHudCallback.Stub {

        @Override
        public void onStartScan() {
            try {
                if (mHudCallback != null) mHudCallback.onStartScan();
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onScanDevice(IDevice iDevice, boolean b) {
            try {
                if (mHudCallback != null) mHudCallback.onScanDevice(iDevice, b);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onStopScan() {
            try {
                if (mHudCallback != null) mHudCallback.onStopScan();
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onScanError(String s) {
            try {
                if (mHudCallback != null) mHudCallback.onScanError(s);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * Passes both the IDevice and the BluetoothDevice so that the listener receives the
         * connected device in both forms.
         */
        @Override
        public void onDeviceConnected(IDevice iDevice, BluetoothDevice btDevice) {
            try {
                if (mHudCallback != null) mHudCallback.onDeviceConnected(iDevice, btDevice);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onDeviceDisconnected(IDevice d, int i) {
            try {
                if (mHudCallback != null) mHudCallback.onDeviceDisconnected(d, i);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onError(IErrorEvent iErrorEvent) {
            try {
                if (mHudCallback != null) mHudCallback.onError(iErrorEvent);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * The discovered characteristic and the status flag go to the listener exactly as
         * received. No check on status happens here.
         */
        @Override
        public void onServicesDiscovered(IDevice d, BluetoothGattCharacteristic btChart, boolean status) {
            try {
                if (mHudCallback != null) mHudCallback.onServicesDiscovered(d, btChart, status);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onReadDeviceInfo(IDevice d) {
            try {
                if (mHudCallback != null) mHudCallback.onReadDeviceInfo(d);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGattCharacteristic btGattCharacteristic) {
            try {
                if (mHudCallback != null) mHudCallback.onCharacteristicWrite(btGattCharacteristic);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * The characteristic, byte array, status and isRegister flag are all handed on as
         * received. A null or empty data array is forwarded without any check.
         */
        @Override
        public void onReadData(BluetoothGattCharacteristic btGattCharacteristic, byte[] data, int status, boolean isRegister) {
            try {
                if (mHudCallback != null) mHudCallback.onReadData(btGattCharacteristic, data, status, isRegister);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onCharacteristicIndicated(BluetoothGattCharacteristic btGattCharacteristic, byte[] data, boolean isRegister) {
            try {
                if (mHudCallback != null) mHudCallback.onCharacteristicIndicated(btGattCharacteristic, data, isRegister);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * onBondingRequired, onBonded and onBondingFailed each pass the BluetoothDevice and
         * characteristic straight through. Only onBonded adds the isRegister flag.
         */
        @Override
        public void onBondingRequired(BluetoothDevice btDevice, BluetoothGattCharacteristic characteristic) {
            try {
                if (mHudCallback != null) mHudCallback.onBondingRequired(btDevice, characteristic);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onBonded(BluetoothDevice btDevice, BluetoothGattCharacteristic characteristic, boolean isRegister) {
            try {
                if (mHudCallback != null) mHudCallback.onBonded(btDevice, characteristic, isRegister);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        @Override
        public void onBondingFailed(BluetoothDevice btDevice, BluetoothGattCharacteristic characteristic) {
            try {
                if (mHudCallback != null) mHudCallback.onBondingFailed(btDevice, characteristic);
            } catch (RemoteException e) {
                LogHelper.e(TAG, e);
            }
        }

        /**
         * Returns the HUD listener currently held by the outer object, which is null when none has
         * been set.
         */
        public IHudCallback getHudCallBack() {
            return mHudCallback;
        }
    }


}
