/*
 * Connects the app to the CarLink car key SDK so the phone can hold a Bluetooth car key and wake
 * the app when that car is nearby. init must run first: it keeps the context weakly, records the
 * package name, starts the SDK and registers this object for both callback interfaces. bindDevice
 * and unbindDevice build key records from a DeviceBean and report them to the SDK, and
 * isIssuedCard looks one up by company and car id. When the SDK calls onCarFound, the key's
 * address and car id go into a broadcast aimed at this app's own package. forwardToWallet opens a
 * wallet key detail screen for a car id.
 */
package com.quariria.vck.third.oppo;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import com.coloros.ocs.carlink.BluetoothKey;
import com.coloros.ocs.carlink.CarLink;
import com.coloros.ocs.carlink.CarLinkManager;
import com.coloros.ocs.carlink.ICallback;
import com.coloros.ocs.carlink.key.ICarKeyCallback;
import com.google.gson.Gson;
import com.quariria.vck.third.DeviceBean;

import app.logging.AliveLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OppoAliveWrapper implements ICallback, ICarKeyCallback {

    /**
     * These extra names match the ones the vivo wrapper uses, so both wrappers send the same awake
     * broadcast format; KEY_OPPO marks which wrapper sent it.
     */
    public static final String KEY_TO_CONNECT_BLE_MAC = "com.quariria.vck.alive.service.EXTRA_CONNECTION_BLE_MAC";
    public static final String KEY_TO_CONNECT_VIN = "com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN";
    public static final String KEY_OPPO = "com.quariria.vck.alive.service.key.oppo";
    /**
     * The action, card type and extras below are used only by forwardToWallet; the card type
     * travels as a string.
     */
    public static final String ACTION_VIEW_KEY_CARD_DETAIL = "com.nearme.wallet.key.KEY_DETAIL_ACTIVITY";
    public static final String VALUE_CARD_TYPE_BLUETOOTH_CAR_KEY = "6";
    public static final String EXTRA_CARD_TYPE = "CARD_TYPE";
    private static final String VALUE_ACTION_EDIT = "add";
    private static final String EXTRA_KEY_ACTION = "KEY_ACTION";
    private static final String EXTRA_CAR_ID = "KEY_CAR_ID";
    public String packageName;


    /**
     * Held weakly so this wrapper does not keep the context alive; forwardToWallet and onCarFound
     * check for a cleared reference and then do nothing.
     */
    public WeakReference<Context> weakReference;

    public OppoAliveWrapper() {

    }

    /**
     * Any exception from the SDK setup is caught and logged, so a failed init still leaves the
     * context and package name set but no callback registered; isInitComplete reports the SDK's
     * own state.
     */
    public void init(Context context) {
        weakReference = new WeakReference<>(context);
        AliveLogger.logDebug("oppo alvie wrapper: init oppo sdk");
        weakReference = new WeakReference<>(context);
        this.packageName = context.getPackageName();
        try {
            // This object is passed as the init callback here, and the next line registers it
            // again for car key events such as onCarFound.
            CarLink.init(context, 1, this);
            CarLinkManager.getInstance().registerCallback(this);
        } catch (Exception e) {
            AliveLogger.logDebug(e.toString());
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity; if the
     * context has been collected, the wallet screen is not opened.
     */
    public void forwardToWallet(String carId) {
        Intent intent = new Intent();
        intent.setAction(ACTION_VIEW_KEY_CARD_DETAIL);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_KEY_ACTION, VALUE_ACTION_EDIT);
        intent.putExtra(EXTRA_CARD_TYPE, VALUE_CARD_TYPE_BLUETOOTH_CAR_KEY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().startActivity(intent);
        }
    }

    public boolean isOppoPhone() {
        boolean phoneOPPO = CarLinkManager.isPhoneOPPO();
        AliveLogger.logDebug("oppo alvie wrapper: is oppo phone:" + phoneOPPO);
        return phoneOPPO;
    }


    public boolean isInitComplete() {
        boolean results = CarLink.isInitComplete();
        AliveLogger.logDebug("oppo alvie wrapper: is init complete state:" + results);
        return results;
    }

    /**
     * The lookup key carries only company id and car id, so a key is found by that pair whatever
     * its address.
     */
    public boolean isIssuedCard(String companyId, String carId) {
        BluetoothKey.Builder builder = new BluetoothKey.Builder();
        builder.setCompanyId(companyId);
        builder.setCarId(carId);
        boolean bluetoothKeyExist = CarLinkManager.getInstance().isBluetoothKeyExist(builder.build());
        AliveLogger.logDebug("oppo alvie wrapper: isBluetoothKeyExist:" + bluetoothKeyExist + " cardID:" + carId + " companyId:" + companyId);
        return bluetoothKeyExist;
    }

    /**
     * Both the phone check and the Bluetooth key support check must pass; bindDevice and
     * unbindDevice return false without touching the SDK otherwise.
     */
    public boolean isSupportAlive() {
        boolean state = CarLinkManager.isPhoneOPPO() && CarLinkManager.isSupportedBluetoothKey();
        AliveLogger.logDebug("oppo alvie wrapper: is support alive state:" + state);
        return state;
    }

    /**
     * Registers the vehicle's bluetooth key with the OPPO car link service.
     */
    public boolean bindDevice(DeviceBean bean) {
        if (!isSupportAlive()) {
            return false;
        }

        if (bean == null) {
            return false;
        }
        AliveLogger.logDebug("oppo alvie wrapper:  bindDevice:" + new Gson().toJson(bean));
        // The filter matches both the MAC and the service UUID, so only this car's advertisement
        // can match. A malformed MAC or UUID string throws IllegalArgumentException here rather
        // than returning false.
        List<ScanFilter> scanFilterList = new ArrayList<>();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setDeviceAddress(bean.macAddress);
        builder.setServiceUuid(ParcelUuid.fromString(bean.serviceUUID));
        scanFilterList.add(builder.build());
        BluetoothKey.Builder builder3 = new BluetoothKey.Builder();
        builder3.setAddress(bean.macAddress);
        builder3.setCompanyId(bean.companyId);
        // The VIN is used as the SDK's car id, the same id isIssuedCard and onCarFound work with.
        builder3.setCarId(bean.vin);
        builder3.setScanFilterList(scanFilterList);
        // The SDK's boolean result is returned unchanged.
        boolean states = CarLinkManager.getInstance().notifyBluetoothKeyBindResult(builder3.build(), false);
        AliveLogger.logDebug("oppo alvie wrapper: bind state:" + states);
        return states;
    }

    /**
     * Same support and null checks as bindDevice. The key is identified by address, company id and
     * VIN, with no scan filters.
     */
    public boolean unbindDevice(DeviceBean bean) {
        if (!isSupportAlive()) {
            return false;
        }

        if (bean == null) {
            return false;
        }
        AliveLogger.logDebug("oppo alvie wrapper:  unBindDevice:" + new Gson().toJson(bean));
        BluetoothKey.Builder builder = new BluetoothKey.Builder();
        builder.setAddress(bean.macAddress);
        builder.setCompanyId(bean.companyId);
        builder.setCarId(bean.vin);
        boolean states = CarLinkManager.getInstance().notifyBluetoothKeyUnBind(builder.build());
        AliveLogger.logDebug("oppo alvie wrapper: unbind state:" + states);
        return states;
    }

    /**
     * An explicit package together with FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach
     * this app's receivers even when the app is in the stopped state.
     */
    private Intent generateAwakeIntent(String macAddress, String vin) {
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TO_CONNECT_BLE_MAC, macAddress);
        intent.putExtra(KEY_TO_CONNECT_VIN, vin);
        intent.putExtra(KEY_OPPO, true);
        intent.setAction("com.quariria.vck.alive.service.ACTION_VEHICLE_BUSINESS");
        intent.putExtra("actionType", 1);
        return intent;
    }

    /**
     * The SDK lifecycle and error callbacks below only log; none of them changes state or retries.
     */
    @Override
    public void onSdkInitComplete() {
        AliveLogger.logError("oppo alive wrapper：onSdkInitComplete");
    }

    @Override
    public void onServiceConnected() {
        AliveLogger.logError("oppo alvie wrapper：onServiceConnected");
    }

    @Override
    public void onServiceDisconnected() {
        AliveLogger.logError("oppo alvie wrapper：onServiceDisconnected");
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        AliveLogger.logError("oppo alvie wrapper：onError errorMsg:" + errorMsg);
    }

    /**
     * Key state reports are ignored.
     */
    @Override
    public void onGetBluetoothKeyState(BluetoothKey bluetoothKey, int keyState) {

    }

    /**
     * A callback without a key, a car id or a scanned device is dropped. The intent carries the
     * key's stored address, not the address from the scan result.
     */
    @Override
    public void onCarFound(ScanResult result, BluetoothKey bluetoothKey) {
        AliveLogger.logError("oppo alive wrapper：onCarFound:" + result.getDevice().toString());
        if (bluetoothKey == null || bluetoothKey.getCarId() == null || result.getDevice() == null) {
            return;
        }
        Intent intent = generateAwakeIntent(bluetoothKey.getAddress(), bluetoothKey.getCarId());
        // If the context has been collected, the wake-up broadcast is not sent.
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().sendBroadcast(intent);
        }
    }

    /**
     * Unlock confirmations are ignored.
     */
    @Override
    public void onUserConfirmedUnlock(BluetoothKey bluetoothKey) {
    }


}
