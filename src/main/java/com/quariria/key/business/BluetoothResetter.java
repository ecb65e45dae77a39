/*
 * Clears the phone's pairing with one vehicle and power-cycles Bluetooth, reporting completion
 * through a callback. resetBluetooth validates its input and removes the bond if a bonded device
 * matches the MAC. It then turns the adapter off if it is on and schedules message 288. The
 * handler turns the adapter back on for 288 and, two seconds later, calls onSuccess for 289. The
 * singleton keeps the latest callback and a weak context, which the delayed handler steps read
 * when they fire.
 */
package com.quariria.key.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.compat.stone.business.precheck.ConnectionPrecheck;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 * 蓝牙重置
 *
 */

public class BluetoothResetter {
    
    /**
     * The instance is built during class initialization, so the Handler below binds to the Looper
     * of the thread that first loads this class. Handler(Callback) throws if that thread has no
     * Looper.
     */
    private static BluetoothResetter instance = new BluetoothResetter();
    
    /**
     * Weak so a pending reset does not keep the caller's context alive. If the context is cleared
     * before 288 fires, findAdapter returns null and enabling is skipped, yet 289 still reports
     * success.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);
    private Handler handler;
    private QuaririaCallback callback;
    
    private BluetoothResetter() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 重新打开蓝牙，2秒后通知回调
                    case 288:
                        if (findAdapter() != null) {
                            findAdapter().enable();
                        }
                        handler.sendEmptyMessageDelayed(289, 2000L);
                        return true;
                    case 289:
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return true;
                    default:
                }
                return false;
            }
        });
    
    }
    
    public static BluetoothResetter getInstance() {
        return instance;
    }

    /**
     * 根据车辆的Mac地址，清除该车辆的蓝牙配对记录，关闭蓝牙后再重新打开
     * @param context 用于获取蓝牙适配器
     * @param mac 车辆的MAC地址
     * @param callback 回调函数
     * */
    public final void resetBluetooth(Context context, String mac, QuaririaCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("you must set callback");
        }
        // The BLE support precheck runs against the SDK's stored context, not the context
        // argument.
        QuaririaException e = new ConnectionPrecheck().requireBleSupport().validate(InitBusiness.getContext());
        if (e != null) {
            callback.onError(e);
            return;
        }
        if (context != null && !TextUtils.isEmpty(mac)) {
            // Each call overwrites these fields. If a second reset starts before the first
            // finishes, the pending messages report to the second callback.
            this.callback = callback;
            contextRef = new WeakReference<>(context);
            BluetoothAdapter btAdapter = findAdapter();
            if (btAdapter != null) {
                BluetoothDevice device = null;
                Set<BluetoothDevice> devices = btAdapter.getBondedDevices();
                Iterator<BluetoothDevice> deviceIterator = devices.iterator();
                while (deviceIterator.hasNext()) {
                    BluetoothDevice dev = deviceIterator.next();
                    // Both addresses lose their colons and are upper-cased before comparing, so
                    // "aa:bb" matches "AABB". The first match ends the search.
                    String remoteValue = dev.getAddress().replace(":", "").toUpperCase();
                    String localValue = mac.replace(":", "").toUpperCase();
                    if (!TextUtils.isEmpty(remoteValue) && remoteValue.equals(localValue)) {
                        device = dev;
                        break;
                    }
                }
                if (device != null) {
                    try {
                        LogUtils.d(BluetoothResetter.class, "找到设备，开始清除配对");
                        // removeBond is reached by reflection. A failure is only logged, and the
                        // power cycle still goes ahead.
                        Method m = device.getClass().getMethod("removeBond", null);
                        m.invoke(device, null);
                    } catch (Exception e1) {
                        LogUtils.e(BluetoothResetter.class, "清除配对记录失败，原因是：" + e1.getMessage());
                    }
                }
                if (btAdapter.isEnabled()) {
                    btAdapter.disable();
                }
                // This is queued whether or not the adapter was on. The sequence is: disable if
                // needed, wait 2 s, enable, wait 2 s, then onSuccess.
                handler.sendEmptyMessageDelayed(288, 2000L);
            } else {
                LogUtils.d(BluetoothResetter.class, "清除配对记录失败，BluetoothAdapter  == null ");
                callback.onError(new QuaririaException(9999, "重置蓝牙失败，获取蓝牙适配器失败"));
            }
        } else {
            LogUtils.d(BluetoothResetter.class, "清除配对记录失败，context == " + (context == null) + ", mac === " + mac);
            callback.onError(new QuaririaException(3000, "重置蓝牙失败，参数错误"));
        }
    }
    
    /**
     * Returns null when the weak context has been cleared or no BluetoothManager service is
     * available.
     */
    private BluetoothAdapter findAdapter() {
        if (contextRef.get() == null) {
            return null;
        }
        BluetoothManager bleManager = (BluetoothManager) contextRef.get().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bleManager == null) {
            return null;
        }
        return bleManager.getAdapter();
    }
}
