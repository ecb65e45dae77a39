/*
 * Turns protocol events from a connected BLE device into actions on other app components. Most
 * query callbacks only log and delegate to BleDataController, BleNetHelper or BleRespBridge.
 * onBleHandShakeResponse parses the device's JSON handshake to decide FennoRa support and to
 * remember the channel string that getBleChannel later returns. GPS and weather queries gather
 * data on the phone, from the location provider and an AMap weather search, and send it back
 * through BleRespBridge. HUD sending is switched through NaviDataManager: a connect turns it off,
 * and an empty handshake or a navi HUD message turns it on again.
 */
package net.fennora.sytaren.bridge;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;

import java.util.HashMap;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ble.controller.BleDataController;
import net.fennora.sytaren.ble.wrapper.WeatherInfoWrapper;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.navi.hud.HUDManager;
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.navi.model.LocationInfo;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BleProtocolBridgeImpl implements BleProtocolBridgeInterface {

    /**
     * Channel from the last handshake that parsed. It starts empty, and a parsed handshake without
     * "channel" resets it to empty, because optString returns "" for a missing key. It is left
     * unchanged when the JSON is invalid or the response is empty.
     */
    private String bleChannel = "";

    @Override
    public void init() {
        L.d(getClass().getSimpleName(), "init : ");
    }

    @Override
    public void onReceiveSyncTime() {
        L.d(getClass().getSimpleName(), "onReceiveSyncTime: ");
        BleDataController.get().commandSyncTime();
    }

    @Override
    public void onReceiveQueryWeather() {
        L.d(getClass().getSimpleName(), "onReceiveQueryWeather: ");
        BleDataController.get().commandWeather();
    }

    @Override
    public void onReceiveQueryAltitude() {
        L.d(getClass().getSimpleName(), "onReceiveQueryAltitude: ");
        BleDataController.get().commandAltitude();
    }

    @Override
    public void onReceiveLocation() {
        L.d(getClass().getSimpleName(), "onReceiveLocation: ");
        BleDataController.get().commandLocation();
    }

    @Override
    public void onReceiveVanReportSupportMode() {
        L.d(getClass().getSimpleName(), "onReceiveVanReportSupportMode: ");
        BleDataController.get().onReceiveVanReportSupportMode();
    }

    @Override
    public void onReceiveVan(HashMap<Byte, Integer> vanMap) {
        BleDataController.get().commandVan(vanMap);
    }

    @Override
    public void onReceiveConsumeOilHistory(String data) {
        BleDataController.get().commandConsumeOilHistory(data);
    }

    @Override
    public void onReceiveAppMessageConfig(boolean supportNotification, boolean supportQQ, boolean supportWechat) {
        // The flags are only logged; nothing is stored or forwarded.
        L.d(getClass().getSimpleName(), "onReceiveAppMessageConfig: supportSms = " + supportNotification + ", supportQQ = " + supportQQ + ", supportWechat = " + supportWechat);
    }

    @Override
    public void onReceiveCallConfig(boolean supportCall) {
        // Call support is only logged; the flag is not kept.
        L.d(getClass().getSimpleName(), "onReceiveCallConfig: ");
    }

    @Override
    public void onBleHandShakeResponse(String response, boolean isFromConnect) {
        L.d(getClass().getSimpleName(), "onBleHandShakeResponse: ");
        // Stays false unless the response parses as JSON and bit 1 of supportFunction is set.
        boolean supportFennoRa = false;
        // An empty or null response takes the other path. HUD sending is enabled at once, no
        // client info is sent, and BleDataController is not told. For a moto or easy-ride
        // configuration, when the handshake did not come from a new connection, the old-style time
        // sync is scheduled on the main thread after 5 * 1000 = 5000 ms.
        if (TextUtils.isEmpty(response)) {
            NaviDataManager.get().setCanStartSendBleHudInfo(true);
            if (Config.isMotoOrEasyRide() && !isFromConnect)
                CBThreadPoolExecutor.runOnMainThread(() -> BleRespBridge.getImpl().sendSyncTimeOld(), 5 * 1000);

        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 when "supportFunction" is missing, which leaves supportFennoRa
                // false.
                int supportFunction = jsonObject.optInt("supportFunction");
                bleChannel = jsonObject.optString("channel");
                // Bit 1 (mask 0x02) flags FennoRa support. Example: supportFunction 3 (binary 11)
                // gives true, and 5 (binary 101) gives false.
                supportFennoRa = (supportFunction & 0x02) == 0x02;
            } catch (JSONException e) {
                // Invalid JSON is only logged. The client info below is still sent, with
                // supportFennoRa false.
                L.e(getClass().getSimpleName(), "onBleHandShakeResponse: error " + e.getMessage());
            }
            // Runs whether or not parsing succeeded. The capability result goes out through
            // BleNetHelper before the raw response is handed to BleDataController.
            BleNetHelper.get().commandClientInfo(supportFennoRa);
            BleDataController.get().onBleHandShakeResponse(response);
        }
    }

    @Override
    public void onBuildNetUsePhoneAp() {
        L.d(getClass().getSimpleName(), "onBuildNetUsePhoneAp: ");
        BleNetHelper.get().buildNetUsePhoneAp();
    }

    @Override
    public void onBuildNetNeedPhoneBuild(String reason) {
        L.d(getClass().getSimpleName(), "onBuildNetNeedPhoneBuild: ");
        BleNetHelper.get().buildNetNeedPhoneBuild(reason);
    }

    @Override
    public void onBuildNetSucceed(String cnInfo) {
        L.d(getClass().getSimpleName(), "onBuildNetSucceed: ");
        BleNetHelper.get().buildNetSucceed();
    }

    @Override
    public void onBuildNetAuthPending(String reason) {
        L.d(getClass().getSimpleName(), "onBuildNetAuthPending: ");
        BleNetHelper.get().buildNetAuthPending();
    }

    @Override
    public void onBuildNetAuthFail(String reason) {
        L.d(getClass().getSimpleName(), "onBuildNetAuthFail: ");
        BleNetHelper.get().buildNetAuthFail();
    }

    @Override
    public void onReceiveEcBtpNotifyCarNetInfo(String carNetInfo) {
        L.d(getClass().getSimpleName(), "onReceiveEcBtpNotifyCarNetInfo: carNetInfo = " + carNetInfo);
        // Reset and notify run together on a worker thread, in that order, so notifyCarNetInfo
        // starts from freshly reset helper state. The callback itself returns without waiting for
        // them.
        CBThreadPoolExecutor.runOnSubThread(() -> {
            BleNetHelper.get().reset();
            BleNetHelper.get().notifyCarNetInfo(carNetInfo);
        });
    }

    @Override
    public void onReceiveQueryTime() {
        L.d(getClass().getSimpleName(), "onReceiveQueryTime: ");
        // Goes through BleRespBridge, so nothing is sent when no response implementation was
        // loaded.
        BleRespBridge.getImpl().sendTime();
    }

    @Override
    public void onReceiveQueryWeatherNew() {
        L.d(getClass().getSimpleName(), "onRaceiveQueryWeatherNew: ");
        sendWeatherLive();
    }

    @Override
    public void onReceiveQueryGps() {
        L.d(getClass().getSimpleName(), "onReceiveQueryGps: ");
        // A missing location does not stop the reply. The coordinates fall back to 0 and 0, and
        // the altitude and address are still looked up and sent.
        final LocationInfo locationInfo = LocationProviderProxy.get().getCurrentLocation();
        double lon = 0, lat = 0;
        if (locationInfo != null) {
            lon = locationInfo.longitude;
            lat = locationInfo.latitude;
        } else {
            L.e(getClass().getSimpleName(), "sendGps: locationInfo is null");
        }
        double altitude = LocationProviderProxy.get().getNearestAltitude();
        String address = LocationProviderProxy.get().getAddress();
        L.d(getClass().getSimpleName(), String.format("sendGps  lat = %s  lat = %s  altitude = %s", lat, lon, altitude));
        BleRespBridge.getImpl().sendGPS(altitude, lon, lat, address);
    }

    @Override
    public void onReceiveNaviHud(boolean openNavi, int maxNaviIcon) {
        L.d(getClass().getSimpleName(), String.format("onReceiveNaviHud: hudOpened = %s  maxNaviIcon = %s ", openNavi, maxNaviIcon));
        // The device's flag decides HUD sending directly: true enables it and false disables it.
        NaviDataManager.get().setCanStartSendBleHudInfo(openNavi);
        // Stored in a static field on HUDManager, so the limit stays in effect for later HUD
        // output until the next such message overwrites it.
        HUDManager.maxNaviIcon = maxNaviIcon;
    }

    @Override
    public void onDeviceConnected() {
        // A new connection turns HUD sending off. An empty handshake response, or onReceiveNaviHud
        // with openNavi true, turns it back on.
        NaviDataManager.get().setCanStartSendBleHudInfo(false);
    }

    @Override
    public void verifyResult(boolean success, String name) {
        L.d(getClass().getSimpleName(), "verifyResult:  success  = " + success);
        // With no open network the result is dropped and BleDataController is never told.
        if (!NetUtils.isOpenNetWork(MainApplication.getInstance()))
            return;
        BleDataController.get().verifyResult(success, name);
    }

    @Override
    public String getBleChannel() {
        return bleChannel;
    }


    /**
     * Looks up live weather for the city name from LocationProviderProxy through the AMap
     * WeatherSearch API and, on success, sends it to the device through BleRespBridge. The search
     * is asynchronous: this method returns once the search has started, and the listener delivers
     * the result later.
     */
    public void sendWeatherLive() {
        L.d(getClass().getSimpleName(), "sendWeatherLive()");
        String cityName = LocationProviderProxy.get().getCityName();
        try {
            WeatherSearch weatherSearch = new WeatherSearch(MainApplication.getInstance().getApplicationContext());
            // 1: live weather query
            WeatherSearchQuery query = new WeatherSearchQuery(cityName, 1);
            weatherSearch.setQuery(query);
            weatherSearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                @Override
                public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                    // Only rCode 1000 leads to a send. Any other code, or a null live result, ends
                    // the callback without sending or logging anything.
                    if (rCode == 1000) {
                        LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
                        if (weatherlive != null) {
                            L.d("BleProtocolBridgeImpl", "live  成功");
                            WeatherInfoWrapper weatherInfo = new WeatherInfoWrapper("AMAP");
                            weatherInfo.setArea(cityName);
                            weatherInfo.setWeather(weatherlive.getWeather());
                            weatherInfo.setWindPower(weatherlive.getWindPower());
                            weatherInfo.setWindDirection(weatherlive.getWindDirection());
                            // Temperature and humidity come back as strings and are parsed to ints
                            // for the wrapper; for example "23" becomes 23.
                            weatherInfo.setTemperature(Integer.parseInt(weatherlive.getTemperature()));
                            weatherInfo.setHumidity(Integer.parseInt(weatherlive.getHumidity()));
                            L.d("BleProtocolBridgeImpl", "onWeatherLiveSearched: wrapper = " + GsonUtils.toJson(weatherInfo));
                            // The area sent is the city name used for the query, not a value read
                            // from the result. The other fields are read back from the wrapper
                            // they were just stored in.
                            BleRespBridge.getImpl().sendWeather(cityName,
                                    weatherInfo.getWeather(),
                                    weatherInfo.getWindPower(),
                                    weatherInfo.getWindDirection(),
                                    weatherInfo.getTemperature(),
                                    weatherInfo.getHumidity());
                        }
                    }
                }

                @Override
                public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

                }
            });
            weatherSearch.searchWeatherAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
            L.e(getClass().getSimpleName(), "AMapException e == " + e.getMessage());
        }
    }

}
