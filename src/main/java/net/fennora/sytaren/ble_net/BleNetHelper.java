package net.fennora.sytaren.ble_net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.bridge.BleRespBridge;
import net.fennora.sytaren.ble_net.bean.NotifyCarNetInfo;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WifiHotspotUtils;

/**
 * Builds the Wi-Fi link to the car over BLE: the phone asks the car to build the network; when
 * the car wants the phone's hotspot, the phone opens one (turning Wi-Fi on first where the
 * hotspot needs it) and sends its name and password; the car then reports its address.
 */
public class BleNetHelper {
    private static final String TAG = "BleNetHelper";
    private static volatile BleNetHelper instance;
    private final CopyOnWriteArrayList<OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean bleNet;
    private volatile boolean scanBle;
    private volatile boolean phoneAp;
    private volatile boolean deviceConnected;
    private volatile boolean waitWifiForAp;
    @Nullable
    private BroadcastReceiver wifiReceiver;

    public interface OnEventListener {
        void notifyCarNetIpAddress(NotifyCarNetInfo.Data data);

        void onOpenWifi();

        void onCloseWifi();

        void onCreateApp(boolean auto);
    }

    public static BleNetHelper get() {
        if (instance == null) {
            synchronized (BleNetHelper.class) {
                if (instance == null) {
                    instance = new BleNetHelper();
                }
            }
        }
        return instance;
    }

    public void registerEventListener(@NonNull OnEventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterEventListener(@Nullable OnEventListener listener) {
        listeners.remove(listener);
    }

    public void setBleNet(boolean bleNet) {
        this.bleNet = bleNet;
    }

    public boolean isBleNet() {
        return bleNet;
    }

    public void setIsScanBle(boolean scanBle) {
        this.scanBle = scanBle;
    }

    public boolean isIsScanBle() {
        return scanBle;
    }

    public boolean isBleNetPhoneAP() {
        return phoneAp;
    }

    /** Watches Wi-Fi so that a hotspot waiting for Wi-Fi to come on is opened as soon as it is. */
    public synchronized void registerWifiReceiver() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_ENABLED && waitWifiForAp) {
                    waitWifiForAp = false;
                    createAp();
                }
            }
        };
        MainApplication.getInstance().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    /** After the handshake, a BLE-network device is asked to build the network. */
    public void commandClientInfo(boolean supportFennoRa) {
        L.d(TAG, "commandClientInfo bleNet:" + bleNet + ", supportFennoRa:" + supportFennoRa);
        if (bleNet) {
            BleRespBridge.getImpl().sendBuildNetRequest();
        }
    }

    public void buildNetUsePhoneAp() {
        phoneAp = true;
        WifiManager wifi = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (WifiHotspotUtils.needOpenWifi() && wifi != null && !wifi.isWifiEnabled()) {
            waitWifiForAp = true;
            for (OnEventListener l : listeners) {
                l.onOpenWifi();
            }
            return;
        }
        createAp();
    }

    public void buildNetNeedPhoneBuild(String reason) {
        L.d(TAG, "buildNetNeedPhoneBuild:" + reason);
        buildNetUsePhoneAp();
    }

    private void createAp() {
        WifiHotspotUtils.createHotspot(new WifiHotspotUtils.StatusCallback() {
            @Override
            public void createSuccess() {
                for (OnEventListener l : listeners) {
                    l.onCreateApp(true);
                }
                sendHotspot2Car(true);
                BleBridge.getImpl().startWaitApConnectTimer();
            }

            @Override
            public void createFailed() {
                for (OnEventListener l : listeners) {
                    l.onCreateApp(false);
                }
            }
        });
    }

    public void sendHotspot2Car(boolean isAp) {
        L.d(TAG, "sendHotspot2Car ap:" + isAp);
        BleBridge.getImpl().sendHotspot2Car(WifiHotspotUtils.getWifiHotspotSsid(), WifiHotspotUtils.getWifiHotspotPwd(),
                WifiHotspotUtils.getAuth(), WifiHotspotUtils.getMac());
    }

    public void buildNetSucceed() {
        L.d(TAG, "buildNetSucceed");
        waitWifiForAp = false;
        BleBridge.getImpl().stopWaitApConnectTimer();
    }

    public void buildNetAuthPending() {
        L.d(TAG, "buildNetAuthPending");
    }

    public void buildNetAuthFail() {
        L.d(TAG, "buildNetAuthFail");
        stopBuildNetResponse();
        reset();
    }

    public void notifyCarNetInfo(String carNetInfo) {
        if (TextUtils.isEmpty(carNetInfo)) {
            return;
        }
        NotifyCarNetInfo info = GsonUtils.fromJson(carNetInfo, NotifyCarNetInfo.class);
        NotifyCarNetInfo.Data data = info == null ? null : info.getData();
        for (OnEventListener l : listeners) {
            l.notifyCarNetIpAddress(data);
        }
    }

    public void onDeviceConnected() {
        deviceConnected = true;
    }

    public void onDeviceDisconnected() {
        deviceConnected = false;
        waitWifiForAp = false;
    }

    /** Asks the connected device to build the network again. */
    public void reBuildNet() {
        reset();
        if (deviceConnected) {
            BleRespBridge.getImpl().sendBuildNetRequest();
        }
    }

    public void stopBuildNetResponse() {
        waitWifiForAp = false;
        BleBridge.getImpl().stopWaitApConnectTimer();
    }

    public void reset() {
        phoneAp = false;
        waitWifiForAp = false;
    }
}
