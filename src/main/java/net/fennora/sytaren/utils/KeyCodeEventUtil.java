/*
 * Works out whether the connected head unit supports touch through a BLE HID link, keeping the
 * answer in static tri-state fields. Probing starts once the BLE HID device is attached and
 * projection is connected, provided the transport and device capabilities allow it. A probe screen
 * event is then sent to the car once a second. A KEYCODE_DPAD_UP arriving in onKeyDown is taken as
 * the reply: it sets support to true and saves the head unit's HUID in preferences, so later
 * client info can confirm support without probing. If no reply comes within the retry limit,
 * support is set to false.
 */
package net.fennora.sytaren.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_SCREEN_EVENT;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

import org.json.JSONArray;
import org.json.JSONException;

public class KeyCodeEventUtil {
    private static final String TAG = "KeyCodeEventUtil";
    private static final String KEY_SUPPORT_BLE_HID_TOUCH = "KEY_SUPPORT_BLE_HID_TOUCH";
    /**
     * Stop value for retryCount; probing starts at 1, so four probes go out before support is set
     * to false.
     */
    private static final int WAIT_KEYCODE_MAX_COUNT = 5;
    private static int retryCount = 0;
    @NonNull
    private static final Handler mWaitKeyCodeHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private static final Runnable mWaitKeyCodeRunnable = new Runnable() {
        @Override
        public void run() {
            L.d(TAG, "mWaitKeyCodeRunnable run() retryCount:" + retryCount);
            Application context = MainApplication.getInstance();
            PXCBasePair pxcForCar = PXCService.getInstance(context).getPXCForCar();
            ECP_P2C_SCREEN_EVENT pkg = new ECP_P2C_SCREEN_EVENT(context);
            pkg.addScreenEvent(new ECP_P2C_SCREEN_EVENT.AppScreenEvent((short) 4,
                    0, 0, 0, 1062));
            pxcForCar.addSendCmdIfConnected(pkg);
            retryCount ++;
            if (retryCount >= WAIT_KEYCODE_MAX_COUNT) {
                supportHidTouch = false;
            } else {
                mWaitKeyCodeHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * null means not yet known. checkRequestHidSupportEvent probes only while it is null, so once
     * true or false is set, no more probing happens until a car disconnect resets it.
     */
    @Nullable
    private static Boolean supportHidTouch = null;
    /**
     * 蓝牙插拔/连接状态
     */
    @Nullable
    private static Boolean bleHidStatus = null;
    /**
     * true once projection is connected, null otherwise; it is never set to false.
     */
    @Nullable
    private static Boolean projectionConnected = null;

    @Nullable
    public static Boolean supportHidTouch() {
        return supportHidTouch;
    }

    /**
     *
     * @param status 1：已接入，2：已移除
     */
    public static void onReceiveNotifyBleHidStatus(int status) {
        L.d(TAG, "onReceiveNotifyBleHidStatus() status:" + status);
        // Removal settles support as false at once; status values other than 1 and 2 are only
        // logged.
        if (status == 2) {
            supportHidTouch = false;
        } else if (status == 1) {
            // This field is only ever set to true and removal does not clear it, so after support
            // is reset to null a projection connect alone can start probing again.
            bleHidStatus = true;
            checkRequestHidSupportEvent();
        }
    }

    /**
     * Marks support true when this head unit's HUID was saved by an earlier answered probe; an
     * unknown HUID leaves the field as it is.
     */
    public static void onReceiveClientInfo(@NonNull ECP_C2P_CLIENT_INFO clientInfo) {
        List<String> supportBleHidDevices = getSupportBleHidDevices();
        L.d(TAG, "onReceiveClientInfo() supportBleHidDevices:" + supportBleHidDevices);
        if (supportBleHidDevices.contains(clientInfo.getHUID())) {
            supportHidTouch = true;
        }
    }

    public static void onProjectionConnectStatusChange(boolean isConnected) {
        L.d(TAG, "onProjectionConnectStatusChange() connected:" + isConnected);
        if (isConnected) {
            projectionConnected = true;
            checkRequestHidSupportEvent();
        } else {
            // null blocks probing until the next connect.
            projectionConnected = null;
        }
    }

    public static void onPxcConnectStatusChanged(boolean isConnected) {
        L.d(TAG, "onPxcConnectStatusChanged() connected:" + isConnected);
        // Forgetting the result makes the next car connection probe again.
        if (!isConnected) {
            // disconnect ec
            supportHidTouch = null;
        }
    }

    public static void onApp2Background() {
        L.d(TAG, "onApp2Background()");
        // Stops any pending probe; support keeps whatever value it had.
        mWaitKeyCodeHandler.removeCallbacksAndMessages(null);
    }

    @NonNull
    private static List<String> getSupportBleHidDevices() {
        List<String> strings = new ArrayList<>();
        String savedSupports = SpUtil.getString(MainApplication.getInstance(), KEY_SUPPORT_BLE_HID_TOUCH, null);
        if (savedSupports.length() > 0) {
            try {
                JSONArray supports = new JSONArray(savedSupports);
                for (int i =0 ; i < supports.length(); i++) {
                    strings.add(supports.optString(i));
                }
            } catch (JSONException e) {
                L.e(TAG, e);
            }
        }
        return strings;
    }

    /**
     * Appends id unless it is already saved, then writes the whole list back as one JSON array
     * string.
     */
    private static void setSupportBleHidDevices(String id) {
        List<String> strings = getSupportBleHidDevices();
        if (strings.contains(id)) return;
        strings.add(id);
        try {
            JSONArray supports = new JSONArray();
            for (String temp : strings) {
                supports.put(temp);
            }
            SpUtil.put(MainApplication.getInstance(), KEY_SUPPORT_BLE_HID_TOUCH, supports.toString());
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private static void checkRequestHidSupportEvent() {
        L.d(TAG, "supportHidTouch() supportHidTouch:" + supportHidTouch + ", bleHidStatus:" + bleHidStatus + ", projectionConnected:" + projectionConnected);

        // Probes only while support is unknown and both the BLE HID attach and the projection
        // connect have been reported.
        if (supportHidTouch != null) return;
        if (bleHidStatus == null || projectionConnected == null) return;

        // Cancels any running loop, so repeated triggers never run two probe loops at once.
        mWaitKeyCodeHandler.removeCallbacksAndMessages(null);

        Application context = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        boolean isWifiTransportType = PXCForCar.isWifiTransportType();
        boolean isBtConnected = BluetoothUtil.isBlueToothA2DPConnectedOrHeadsetConnected();
        boolean supportBleHid = pxcForCar.supportBleHid();
        boolean supportDataReceiverEventType = pxcForCar.supportDownloadScreenEvt();
        boolean isAppStarted = ActivityStackManager.getInstance().isAppStarted();
        L.d(TAG, "requestHidSupportEvent() wifiTransportType:" + isWifiTransportType + ",blueToothA2DPConnectedOrHeadsetConnected:"
                + isBtConnected + ",supportBleHid:" + supportBleHid + ", supportDownloadScreenEvt:" + supportDataReceiverEventType + ", bleHidStatus:" + bleHidStatus + ", projectionConnected:" + projectionConnected + ", appStarted:" + isAppStarted);

        // All seven conditions must hold; otherwise no probe is scheduled and support stays null.
        if (isWifiTransportType &&
                isBtConnected &&
                supportBleHid &&
                supportDataReceiverEventType &&
                bleHidStatus &&
                projectionConnected &&
                isAppStarted
        ) {
            // The first probe goes out one second after this.
            retryCount = 1;
            mWaitKeyCodeHandler.postDelayed(mWaitKeyCodeRunnable, 1000);
        }
    }


    /**
     * DPAD_UP is taken as the head unit's answer to the probe. The loop stops, support becomes
     * true, and the HUID is saved for onReceiveClientInfo to recognise later. Other key codes are
     * only logged.
     */
    public static void  onKeyDown(int keyCode, KeyEvent event) {
        L.d(TAG, "onKeyDown() ->>keyCode:" + keyCode + ", event:" + event);
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            mWaitKeyCodeHandler.removeCallbacksAndMessages(null);
            supportHidTouch = true;
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getClientInfo();
            if (clientInfo != null) {
                setSupportBleHidDevices(clientInfo.getHUID());
            }
        }
    }

}
