package net.fennora.sytaren.ble.controller;

import androidx.annotation.Nullable;

import java.util.HashMap;

import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.bridge.BleRespBridge;
import net.fennora.sytaren.utils.L;

/**
 * Answers the data requests of the connected BLE device (time, weather, altitude, location) and
 * keeps what it reports (vehicle values, handshake, verification).
 */
public class BleDataController {
    private static final String TAG = "BleDataController";
    private static volatile BleDataController instance;
    private final HashMap<Byte, Integer> vanValues = new HashMap<>();
    @Nullable
    private String handShake;
    @Nullable
    private String verifiedName;

    public static BleDataController get() {
        if (instance == null) {
            synchronized (BleDataController.class) {
                if (instance == null) {
                    instance = new BleDataController();
                }
            }
        }
        return instance;
    }

    public void commandSyncTime() {
        BleRespBridge.getImpl().sendTime();
    }

    public void commandWeather() {
        BleBridge.getImpl().sendWeatherLive();
    }

    public void commandAltitude() {
        BleBridge.getImpl().sendAltitude(false);
    }

    public void commandLocation() {
        BleBridge.getImpl().sendLocation();
    }

    /** The device asks which vehicle values the phone takes: those it has reported so far. */
    public synchronized void onReceiveVanReportSupportMode() {
        byte[] types = new byte[vanValues.size()];
        int i = 0;
        for (Byte type : vanValues.keySet()) {
            types[i++] = type;
        }
        BleBridge.getImpl().sendVanReportSupportMode(types);
    }

    public synchronized void commandVan(@Nullable HashMap<Byte, Integer> vanMap) {
        if (vanMap != null) {
            vanValues.putAll(vanMap);
        }
    }

    public void commandConsumeOilHistory(String data) {
        BleBridge.getImpl().saveConsumeOilHistory(data);
    }

    public void onBleHandShakeResponse(String response) {
        L.d(TAG, "handshake:" + response);
        handShake = response;
    }

    /** A device that passed verification is not asked again while it stays connected. */
    public void verifyResult(boolean success, String name) {
        L.d(TAG, "verifyResult " + name + ":" + success);
        verifiedName = success ? name : null;
        BleBridge.getImpl().setNeedVerifyBle(!success);
    }

    public synchronized void release() {
        vanValues.clear();
        handShake = null;
        verifiedName = null;
    }
}
