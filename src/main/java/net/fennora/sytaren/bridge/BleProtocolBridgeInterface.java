/*
 * Lists the callbacks the BLE protocol layer raises: time, weather, GPS and vehicle-data queries,
 * network-building steps, handshake, HUD and verification results, plus init and getBleChannel.
 * Both the reflective forwarding bridge and its implementation implement it.
 */
package net.fennora.sytaren.bridge;

import java.util.HashMap;

public interface BleProtocolBridgeInterface {

    void init();

    void onReceiveSyncTime();

    void onReceiveQueryWeather();

    void onReceiveQueryAltitude();

    void onReceiveLocation();

    void onReceiveVanReportSupportMode();

    void onReceiveVan(HashMap<Byte, Integer> vanMap);

    void onReceiveConsumeOilHistory(String data);

    void onReceiveAppMessageConfig(boolean supportNotification, boolean supportQQ, boolean supportWechat);

    void onReceiveCallConfig(boolean supportCall);

    void onBleHandShakeResponse(String type, boolean isFromConnect);

    void onBuildNetUsePhoneAp();

    void onBuildNetNeedPhoneBuild(String reason);

    void onBuildNetSucceed(String cnInfo);

    void onBuildNetAuthPending(String reason);

    void onBuildNetAuthFail(String reason);

    void onReceiveEcBtpNotifyCarNetInfo(String carNetInfo);

    void onReceiveQueryTime();

    void onReceiveQueryWeatherNew();

    void onReceiveQueryGps();

    void onReceiveNaviHud(boolean openNavi, int congestion_msg);

    void onDeviceConnected();

    void verifyResult(boolean success, String message);

    /**
     * Implementations that keep no channel report the empty string, which is also what the
     * forwarding bridge returns when nothing is loaded.
     */
    default String getBleChannel() {
        return "";
    }
}
