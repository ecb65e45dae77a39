/*
 * Carries out the bridge operations for the BLE link to a HUD or car device. It shows the phone
 * dialogs that ask the user to turn Wi-Fi off or on, and sets up BleDispatcher with the device
 * types to support. It passes GATT events, connection changes and outgoing requests on to
 * BleRespBridge, BleNetHelper and BleProtocolBridge. It reads location, altitude and AMap live
 * weather to build response packets. Per-instance counters limit how often the Wi-Fi dialogs
 * appear in stand and neutral configurations until clearCache resets them, and the
 * scan-after-disconnect flag is held here.
 */
package net.fennora.sytaren.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.UUID;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.model.PacketAltitudeResponse;
import net.fennora.sytaren.ble.model.PacketLocationResponse;
import net.fennora.sytaren.ble.model.PacketWeatherResponse;
import net.fennora.sytaren.ble.wrapper.LocationInfoWrapper;
import net.fennora.sytaren.ble.wrapper.WeatherInfoWrapper;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.bluetooth.SupportType;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.navi.hud.HUDManager;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.utils.BleConnectHelper;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiUtls;

public class BleBridgeImpl implements BleBridgeInterface {
    private static final String TAG = "BleBridgeImpl";

    /**
     * Starts true and is changed only through setNeedScanWhenDisconnectEC; the getter logs each
     * read.
     */
    public boolean needScanWhenDisconnectEC = true;

    /**
     * Starts at 1 and is reset to 1 by clearCache. It is raised past 1 once the dialog has been
     * shown in stand or neutral builds, and set to 0 when the user cancels.
     */
    private int showCloseWifiTimes = 1;

    /**
     * Same starting value, reset and cancel rule as showCloseWifiTimes, but for the open-Wi-Fi
     * dialog.
     */
    private int showOpenWifiTimes = 1;
    /**
     * Holds whichever Wi-Fi dialog was created last, so hideDialog can only dismiss the most
     * recent one.
     */
    private MirrorStandardDialog standardDialog;

    @Override
    public void showCloseWifiDialog() {
        L.d(TAG, "showCloseWifiDialog()");

        L.d(TAG, "showCloseWifiTimes == " + showCloseWifiTimes);

        // In stand or neutral builds, a count above 1 means the dialog was already shown, so the
        // call returns silently.
        if (showCloseWifiTimes > 1 && (Config.isStand() || Config.isNeutral())) {
            return;
        }

        // After a cancel has set the count to 0, the next call shows a toast instead of the
        // dialog. It then raises the count to 2, so later calls hit the early return above. Trace:
        // 1 → shown, becomes 2; cancel → 0; next call → toast, becomes 2; after that → silent.
        if (showCloseWifiTimes == 0 && (Config.isStand() || Config.isNeutral())) {
            MToast.show(R.string.please_close_wifi_by_user);
            showCloseWifiTimes += 2;
            return;
        }
        // The first qualifying call moves the count from 1 to 2 before showing, so in these builds
        // the dialog appears once until clearCache or a cancel changes the count. Other builds
        // never touch the counter and show the dialog on every call.
        if (Config.isStand() || Config.isNeutral()) {
            showCloseWifiTimes++;
        }

        // Dialog creation and display run on the main thread. The counter checks above run on the
        // caller's thread.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            standardDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            // Without a dialog from the factory nothing is shown, but the counter has already been
            // raised.
            if (standardDialog == null) {
                return;
            }
            standardDialog.setContent(R.string.dialog_close_wifi_to_connect_hint);
            standardDialog.setCancelText(R.string.cancel);
            standardDialog.setEnterText(R.string.close);
            // The dialog cannot be dismissed by back or by an outside touch, and stays up when
            // projection connects, so the user must pick one of the two buttons.
            standardDialog.setCancelable(false);
            standardDialog.setCanceledOnTouchOutside(false);
            standardDialog.setDismissOnProjectionConnected(false);
            standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onCancelClick() {
                    super.onCancelClick();
                    showCloseWifiTimes = 0;
                }

                @Override
                public void onEnterClick() {
                    super.onEnterClick();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 因为无法关闭wifi, 所以这里只能跳转到设置wifi列表页
                        final Intent panelIntent =
                                new Intent(Settings.Panel.ACTION_WIFI);
                        ActivityStackManager.getInstance().getTopActivity().startActivityForResult(panelIntent, 100);
                    } else {
                        // Below Android Q the app switches Wi-Fi off itself.
                        WifiUtls.turnOffWifi(MainApplication.getInstance());
                    }
                }
            });
            // A freshly created dialog is normally not showing yet; this guards against showing it
            // twice.
            if (!standardDialog.isShowing()) {
                standardDialog.show();
            }
        });


    }

    @Override
    public void showOpenWifiDialog() {
        L.d(TAG, "showOpenWifiDialog()");

        // Follows the same gating as showCloseWifiDialog: in stand or neutral builds, the first
        // call raises the count from 1 to 2 and shows the dialog, and later calls return here
        // until clearCache resets the count or a cancel sets it to 0.
        if (showOpenWifiTimes > 1 && (Config.isStand() || Config.isNeutral())) {
            return;
        }

        if (showOpenWifiTimes == 0 && (Config.isStand() || Config.isNeutral())) {
            MToast.show(R.string.please_open_wifi_by_user);
            showOpenWifiTimes--;
            return;
        }
        if (Config.isStand() || Config.isNeutral()) {
            showOpenWifiTimes++;
        }
        // Built on the main thread with the same non-cancelable settings as the close dialog, but
        // with open-Wi-Fi text.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            standardDialog = DialogFactory.createPhoneDialog(MirrorStandardDialog.class);
            if (standardDialog == null) {
                return;
            }
            standardDialog.setContent(R.string.dialog_open_wifi_to_connect_hint);
            standardDialog.setCancelText(R.string.cancel);
            standardDialog.setEnterText(R.string.open);
            standardDialog.setCancelable(false);
            standardDialog.setCanceledOnTouchOutside(false);
            standardDialog.setDismissOnProjectionConnected(false);
            standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onCancelClick() {
                    super.onCancelClick();
                    showOpenWifiTimes = 0;
                }

                @Override
                public void onEnterClick() {
                    super.onEnterClick();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // 应用无法直接打开wifi, 跳转到wifi设置面板
                        final Intent panelIntent =
                                new Intent(Settings.Panel.ACTION_WIFI);
                        ActivityStackManager.getInstance().getTopActivity().startActivity(panelIntent);
                    } else {
                        // Below Android Q the app switches Wi-Fi on directly.
                        WifiUtls.turnOnWifi(MainApplication.getInstance());
                    }
                }
            });
            if (standardDialog != null && !standardDialog.isShowing()) {
                standardDialog.show();
            }
        });
    }

    @Override
    public void hideDialog() {
        // Only a dialog that is currently showing is dismissed and released. A created but hidden
        // one keeps its reference.
        if (standardDialog != null && standardDialog.isShowing()) {
            standardDialog.dismiss();
            standardDialog = null;
        }
    }

    @Override
    public void clearCache() {
        // Restoring both counters to 1 lets the next qualifying call show each Wi-Fi dialog again
        // in stand and neutral builds.
        clearShowCloseWifiTimes();
        clearShowOpenWifiTimes();
        SpUtil.remove(MainApplication.getInstance(), "KEY_BLE_DEVICES_STATUS_DEFAULT_SHOW");
    }

    public void clearShowOpenWifiTimes() {
        showOpenWifiTimes = 1;
    }

    public void clearShowCloseWifiTimes() {
        showCloseWifiTimes = 1;
    }

    @Override
    public void init(@NonNull Context context) {
        // Starts with no device types. HUD is added only in SDK builds whose key config enables
        // HUD, so other builds set up the dispatcher with an empty list.
        SupportType.Type[] supportBleList = {};
        if (Config.isSdk() && KeyConfig.sdkConfig().supportHUD()) {
            supportBleList = new SupportType.Type[]{SupportType.Type.HUD};
        }

        BleDispatcher.get().init(context, supportBleList);
    }

    @Override
    public void initByBleNet(Context context) {
        // Unlike init, this always requests HUD support, whatever the build config.
        BleDispatcher.get().init(context, SupportType.Type.HUD);
    }

    @Override
    public void onFoundBluetoothGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean needJL) {
        BleRespBridge.getImpl().onFoundBluetoothGatt(gatt, characteristic, needJL);
    }

    @Override
    public void onBleSdkReceive(BluetoothGattCharacteristic characteristic, boolean needJLReceive) {
        // Incoming characteristic data goes to the response bridge's onCharacteristicChanged, with
        // the JL flag passed along unchanged.
        BleRespBridge.getImpl().onCharacteristicChanged(characteristic, needJLReceive);
    }

    @Override
    public void destroy() {
        BleDispatcher.get().destroy();
    }

    @Override
    public void stopWaitApConnectTimer() {
        L.d(TAG, "stopWaitApConnectTimer()");
        if (Config.isMotoOrEasyRide()) {

        } else if (Config.isSdk()) {

        } else {

        }
    }

    @Override
    public void startWaitApConnectTimer() {

        if (Config.isMotoOrEasyRide()) {

        } else if (Config.isSdk()) {


        } else {

        }
    }

    @Override
    public boolean isBleNetPhoneAP() {
        return BleDispatcher.get().isBleNetPhoneAP();
    }

    @Override
    public void sendWeatherLive() {
        L.d(TAG, "sendWeatherLive()");
        // The city name is captured once and reused both as the query and as the reported area
        // when the asynchronous result arrives.
        String city = LocationProviderProxy.get().getCityName();

        try {
            // Creating WeatherSearch can throw AMapException; the catch below only logs it, so no
            // search starts.
            WeatherSearch weatherSearch = new WeatherSearch(MainApplication.getInstance().getApplicationContext());
            WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);
            weatherSearch.setQuery(mquery);
            weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                @Override
                public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
                    // Only rCode 1000 with a non-null live result is used. Any other code, or a
                    // forecast callback, is ignored without logging.
                    if (rCode == 1000) {
                        LocalWeatherLive live = weatherLiveResult.getLiveResult();
                        if (live != null) {
                            L.d(TAG, "live  成功");
                            WeatherInfoWrapper weatherInfoWrapper = new WeatherInfoWrapper("AMAP");
                            weatherInfoWrapper.setArea(city);
                            weatherInfoWrapper.setWeather(live.getWeather());
                            weatherInfoWrapper.setWindPower(live.getWindPower());
                            weatherInfoWrapper.setWindDirection(live.getWindDirection());
                            // Temperature and humidity come back as strings and are parsed to int,
                            // for example "23" becomes 23. A non-numeric string throws
                            // NumberFormatException inside the callback.
                            weatherInfoWrapper.setTemperature(Integer.parseInt(live.getTemperature()));
                            weatherInfoWrapper.setHumidity(Integer.parseInt(live.getHumidity()));


                            PacketWeatherResponse packetWeatherResponse = new PacketWeatherResponse(weatherInfoWrapper);
                        }
                    }
                }

                @Override
                public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                }
            });
            // Returns at once; the listener above runs when AMap delivers the result.
            weatherSearch.searchWeatherAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
            L.e(TAG, "AMapException e == " + e.getMessage());
        }
    }

    @Override
    public void sendLocation() {
        // Longitude and latitude are read in two separate calls to the location provider.
        double longitude = LocationProviderProxy.get().getLongitude();
        double latitude = LocationProviderProxy.get().getLatitude();
        LocationInfoWrapper locationInfoWrapper = new LocationInfoWrapper(longitude, latitude);
        PacketLocationResponse locationResponse = new PacketLocationResponse(locationInfoWrapper);
    }

    @Override
    public void sendAltitude(boolean fromBleConnected) {
        Double altitude = LocationProviderProxy.get().getNearestAltitude();
        L.d(TAG, "sendAltitude altitude ==  " + altitude);
        // A value at or below zero is skipped unless the call comes right after the BLE
        // connection, in which case it is sent anyway.
        if (!fromBleConnected && altitude <= 0) {//蓝牙连接成功后立马发送高度数据
            return;
        }
        // The packet carries altitude in tenths, truncated toward zero: 12.37 becomes 123.7 and
        // then 123, and -0.55 becomes -5.
        PacketAltitudeResponse altitudeResponse = new PacketAltitudeResponse(Double.valueOf(altitude * 10).intValue());
    }

    @Override
    public void saveConsumeOilHistory(String json) {
        // Each call overwrites the previous JSON stored under this key.
        SpUtil.put(MainApplication.getInstance().getApplicationContext(), "sp_consume_oil_history", json);
    }

    @Override
    public boolean getNeedScanWhenDisconnectEC() {
        L.d(TAG, "getNeedScanWhenDisconnectEC() : " + needScanWhenDisconnectEC);
        return needScanWhenDisconnectEC;
    }

    @Override
    public void sendHotspot2Car(String ssid, String pwd, String authType, String mac) {
        // The log line includes ssid, auth type and mac, but not pwd, before handing all four to
        // the response bridge.
        L.d(TAG, "ssid = " + ssid + ", auth = " + authType + ", mac = " + mac);
        BleRespBridge.getImpl().sendHotspot2Car(ssid, pwd, authType, mac);
    }

    @Override
    public boolean isBleNet() {
        return BleDispatcher.get().isBleNet();
    }

    @Override
    public void onCreteGroupSuccess() {
        // The group-created event is forwarded only when BleConnectHelper reports BLE net support;
        // otherwise it is dropped.
        if (BleConnectHelper.get().supportBleNet()) {
            BleConnectHelper.get().onCreateGroupSuccess();
        }
    }


    @Override
    public boolean isAutoSendBuildNetByBle() {
        // Returns true only when a HUD device is connected and BleConnectHelper reports its
        // address as scanned before; with no connected device it returns false.
        IDevice device = BleDispatcher.get().getHudConnectedDevice();
        if (device != null) {
            return BleConnectHelper.get().isScanBefore(device.address);
        } else {
            return false;
        }
    }

    @Override
    public void sendSyncTimeOld() {
        BleRespBridge.getImpl().sendSyncTimeOld();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        BleRespBridge.getImpl().onCharacteristicWrite(characteristic);
    }

    @Override
    public void setNeedScanWhenDisconnectEC(boolean needScanWhenDisconnectEC) {
        L.d(TAG, "setNeedScanWhenDisconnectEC() : " + needScanWhenDisconnectEC);
        this.needScanWhenDisconnectEC = needScanWhenDisconnectEC;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice bluetoothDevice, UUID uuid) {
        // On connect, the protocol bridge is notified first, then BleNetHelper, and finally the
        // response bridge receives the device and service UUID.
        BleProtocolBridge.getImpl().onDeviceConnected();
        BleNetHelper.get().onDeviceConnected();
        BleRespBridge.getImpl().setConnected(bluetoothDevice, uuid);
    }

    @Override
    public void onDeviceDisconnected() {

        // On disconnect, BleNetHelper is notified, the HUD cache is cleared, and the response
        // bridge is told last.
        BleNetHelper.get().onDeviceDisconnected();
        HUDManager.clearCache();
        BleRespBridge.getImpl().disConnected();
    }

    @Override
    public void sendVanReportSupportMode(byte[] response) {
        // The raw response bytes are passed unchanged to the response bridge's sendCarInfoType.
        BleRespBridge.getImpl().sendCarInfoType(response);
    }

    @Override
    public void setNeedVerifyBle(boolean verifyBle) {
        // Only forwards the flag; this class keeps no copy of it.
        BleRespBridge.getImpl().needVerifyBle(verifyBle);
    }
}
