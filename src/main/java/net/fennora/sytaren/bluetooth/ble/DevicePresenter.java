/*
 * Base class for a BLE connection presenter that tracks one connecting and one connected device,
 * holds the BluetoothGatt proxy, and tears that proxy down. onConnected moves a device from
 * connecting to connected and stores a binding flag through BleUtil, which checkedAutoConnect
 * later reads back. disconnect either clears the binding and asks GATT to disconnect, or releases
 * everything at once through releaseGatt. Subclasses supply TAG, connectDevice and onSafeError,
 * and TimeOutRunnable reports its stored error through onSafeError when run.
 */
package net.fennora.sytaren.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.UUID;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.constant.Error;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class DevicePresenter {
    public static final String TAG = "DevicePresenter";
    /**
     * 60 * 1000 = 60000, one minute when read as milliseconds, the unit Handler delays use.
     */
    public static final long DEFAULT_TIME_OUT_TIME = 60 * 1000;

    /** DESCRIPTOR UUID **/
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Bound to the main looper, so anything posted here runs on the main thread; onDestroy removes
     * all of it.
     */
    @NonNull
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public Context mContext;

    /** 已连接的蓝牙设备 **/
    @Nullable
    public IDevice mConnectedDevice;
    /** 正在连接的蓝牙设备 **/
    @Nullable
    public IDevice mConnectingDevice;

    /**
     * Connection state comes only from mConnectedDevice being non-null, not from the GATT link;
     * releaseGatt sets it back to false.
     */
    public final boolean isConnected() {
        return mConnectedDevice != null;
    }

    @Nullable
    public final IDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public final boolean isConnecting() {
        return mConnectingDevice != null;
    }

    @Nullable
    public final IDevice getConnectingDevice() {
        return mConnectingDevice;
    }

    /**
     * Needs mContext set; returns the binding flag for this address, which onConnected sets to
     * true and disconnect(true) clears.
     */
    public final boolean checkedAutoConnect(@NonNull IDevice device) {
        return BleUtil.getDeviceIsBinding(mContext, device.address);
    }

    /** 断开连接 **/
    public final void disconnect(boolean autoConnect) {
        // With autoConnect the binding is cleared first so checkedAutoConnect turns false; when a
        // GATT exists only its disconnect is requested, and the device fields stay set until
        // releaseGatt runs.
        if(autoConnect) {
            if(mConnectedDevice != null) {
                BleUtil.setDeviceBinding(mContext, mConnectedDevice, false);
            }
            if (mGatt == null) {
                releaseGatt();
            } else {
                mGatt.disconnect();
            }
        } else {
            // Releases at once and leaves the stored binding untouched, so checkedAutoConnect
            // still returns true for the device.
            releaseGatt();
        }
    }

    public static void safeCloseGatt(@Nullable BluetoothGatt gatt) {
        if (gatt != null) {
            LogHelper.d(TAG, "close: " + gatt);
            // Any Throwable from close is logged and swallowed, so the finally block in
            // releaseGatt always goes on to clear mGatt.
            try {
                gatt.close();
            } catch (Throwable e) {
                LogHelper.e(TAG, e);
            }
        }
    }

    /** 释放GATT **/
    public void releaseGatt() {
        // Delegates with status 0, the value of BluetoothGatt.GATT_SUCCESS.
        releaseGatt(0);
    }

    /**
     * 通过反射刷新 GATT 缓存后关闭 gatt
     */
    public void releaseGatt(int status) {
        // Both device fields are cleared even when mGatt is null, so isConnected and isConnecting
        // return false afterwards.
        mConnectedDevice = null;
        mConnectingDevice = null;
        // Reads mGatt once into a local so every later step works on the same reference.
        final BluetoothGatt gatt = mGatt;
        if(gatt != null) {
            // The lock is on the class, so releases are serialized across all presenter instances,
            // not just this one.
            synchronized (DevicePresenter.class) {
                try {
                    // refresh is reached by reflection; if it is missing or throws, the catch
                    // blocks only log, and close still runs in the finally block.
                    Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
                    refreshMethod.setAccessible(true);
                    ((Boolean) refreshMethod.invoke(gatt)).booleanValue();
                } catch (NullPointerException e) {
                    LogHelper.e(TAG, e);
                } catch (NoSuchMethodException e) {
                    LogHelper.e(TAG, e);
                } catch (InvocationTargetException e) {
                    LogHelper.e(TAG, e);
                } catch (IllegalAccessException e) {
                    LogHelper.e(TAG, e);
                } finally {
                    safeCloseGatt(gatt);
                    // Cleared inside finally, so mGatt is null after release whether or not
                    // refresh succeeded.
                    mGatt = null;
                }
            }
        }

    }

    public void onDestroy() {
        disconnect(false);
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /** BLUETOOTH GATT STATUS **/
    public String getFormatStatus(int status) {
        // Case literals are the numeric values of the constants named beside them; any other code
        // falls to default, e.g. status 8 returns "8".
        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                return "GATT_SUCCESS";
            case 2:/*BluetoothGatt.GATT_READ_NOT_PERMITTED*/
                return "GATT_READ_NOT_PERMITTED";
            case 3:/*BluetoothGatt.GATT_WRITE_NOT_PERMITTED*/
                return "GATT_WRITE_NOT_PERMITTED";
            case 5:/*BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION*/
                return "GATT_INSUFFICIENT_AUTHENTICATION";
            case 6:/*BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED*/
                return "GATT_REQUEST_NOT_SUPPORTED";
            case 7:/*BluetoothGatt.GATT_INVALID_OFFSET*/
                return "GATT_INVALID_OFFSET";

            case 13:/*BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH*/
                return "GATT_INVALID_ATTRIBUTE_LENGTH";

            case 15:/*BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION*/
                return "GATT_INSUFFICIENT_ENCRYPTION";

            case 143:/*BluetoothGatt.GATT_CONNECTION_CONGESTED*/
                return "GATT_CONNECTION_CONGESTED";

            case BluetoothGatt.GATT_FAILURE:
                return "GATT_FAILURE";
            default:
                return status + "";
        }
    }

    /** BLUETOOTH GATT NEW STATE **/
    public String getFormatNewState(int newState) {
        // Unlisted states become their decimal string, e.g. 9 returns "9".
        switch (newState) {
            case BluetoothProfile.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case BluetoothProfile.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case BluetoothProfile.STATE_CONNECTED:
                return "STATE_CONNECTED";
            case BluetoothProfile.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            default:
                return newState + "";
        }
    }

    /** 设备信息队列读取 **/
    @NonNull
    public LinkedList<BluetoothGattCharacteristic> mDeviceInfoQueue = new LinkedList<>();

    /** 连接设备的代理 **/
    @Nullable
    public BluetoothGatt mGatt;

    /**
     * Not assigned in this class.
     */
    public SafeCallback mCallback;
    @NonNull
    public abstract String TAG();
    /** 连接 **/
    public abstract void connectDevice(IDevice device);
    /** 安全发送错误码 **/
    public abstract void onSafeError(IErrorEvent errorEvent);
    /** 连接成功 **/
    public void onConnected(@NonNull IDevice device) {
        // Setting connected before clearing connecting means isConnected is true before
        // isConnecting turns false; the stored binding makes checkedAutoConnect true for this
        // address later.
        mConnectedDevice = device;
        mConnectingDevice = null;
        BleUtil.setDeviceBinding(mContext, device, true);
    }
    /** 服务发现延迟 **/
    public int getServiceDiscoveryDelay(boolean autoConnect) {
        // Returns 1600 when autoConnect is true and 300 otherwise; the unit is left to the caller.
        if(autoConnect) {
            return 1600;
        } else {
            return 300;
        }
    }

    /**
     * Inner, non-static class, so run reaches the outer TAG() and onSafeError; setError returns
     * this for chaining, as in new TimeOutRunnable().setError(e).
     */
    public class TimeOutRunnable implements Runnable {
        public Error error;
        @NonNull
        public TimeOutRunnable setError(Error error) {
            this.error = error;
            return this;
        }
        @Override
        public void run() {
            LogHelper.d(TAG(), "connectTimeOut[error:" + error + "]");
            // If setError was never called, error is null and the event is built with null.
            onSafeError(new IErrorEvent(error));
        }
    }
}
