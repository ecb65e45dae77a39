/*
 * Relays callbacks from the BLE protocol layer to an implementation class that is found by
 * reflection when the bridge is built. getImpl lazily creates one shared BleProtocolBridge. Its
 * constructor tries to load and instantiate the class named after its own runtime class with
 * "Impl" appended. Each interface method then checks mImpl and passes its arguments on unchanged.
 * When loading failed, every callback does nothing and getBleChannel returns the empty string.
 * Callers hold the instance only as BleProtocolBridgeInterface, so they never refer to the Impl
 * class directly.
 */
package net.fennora.sytaren.bridge;

import android.util.Log;

import java.util.HashMap;

public class BleProtocolBridge implements BleProtocolBridgeInterface {

    private static final String TAG = "BleNewBridge";
    private static BleProtocolBridgeInterface sInstance;
    /**
     * Delegate created in the constructor. It is null when the Impl class could not be found,
     * instantiated or cast, and every forwarding method checks for that before calling it.
     */
    private BleProtocolBridgeInterface mImpl;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from building two
     * bridges, each loading its own delegate.
     */
    public static BleProtocolBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (BleProtocolBridge.class) {
                if (sInstance == null) {
                    sInstance = new BleProtocolBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds "net.fennora.sytaren.bridge.BleProtocolBridgeImpl" from the runtime class name. The
     * Impl class needs a public no-argument constructor. A subclass would look for its own "…Impl"
     * name instead.
     */
    public BleProtocolBridge() {
        String implName = String.format("%sImpl", this.getClass().getName());
        try {
            Class<?> impl = Class.forName(implName);
            mImpl = (BleProtocolBridgeInterface) impl.newInstance();
        } catch (Exception e) {
            Log.e(TAG, String.format("not support %s", implName));
        }
    }


    @Override
    public void init() {
        if(mImpl != null) {
            mImpl.init();
        }
    }

    @Override
    public void onReceiveSyncTime() {
        if(mImpl != null) {
            mImpl.onReceiveSyncTime();
        }
    }

    @Override
    public void onReceiveQueryWeather() {
        if(mImpl != null) {
            mImpl.onReceiveQueryWeather();
        }
    }

    @Override
    public void onReceiveQueryAltitude() {
        if(mImpl != null) {
            mImpl.onReceiveQueryAltitude();
        }
    }

    @Override
    public void onReceiveLocation() {
        if(mImpl != null) {
            mImpl.onReceiveLocation();
        }
    }

    @Override
    public void onReceiveVanReportSupportMode() {
        if(mImpl != null) {
            mImpl.onReceiveVanReportSupportMode();
        }
    }

    @Override
    public void onReceiveVan(HashMap<Byte, Integer> vanMap) {
        if(mImpl != null) {
            mImpl.onReceiveVan(vanMap);
        }
    }

    @Override
    public void onReceiveConsumeOilHistory(String data) {
        if(mImpl != null) {
            mImpl.onReceiveConsumeOilHistory(data);
        }
    }

    @Override
    public void onReceiveAppMessageConfig(boolean supportNotification, boolean supportQQ, boolean supportWechat) {
        if(mImpl != null) {
            mImpl.onReceiveAppMessageConfig(supportNotification, supportQQ, supportWechat);
        }
    }

    @Override
    public void onReceiveCallConfig(boolean supportCall) {
        if(mImpl != null) {
            mImpl.onReceiveCallConfig(supportCall);
        }
    }

    @Override
    public void onBleHandShakeResponse(String response, boolean isFromConnect) {
        // isFromConnect is passed through untouched; the implementation uses it to choose between
        // the handshake paths.
        if(mImpl != null) {
            mImpl.onBleHandShakeResponse(response, isFromConnect);
        }
    }

    @Override
    public void onBuildNetUsePhoneAp() {
        if(mImpl != null) {
            mImpl.onBuildNetUsePhoneAp();
        }
    }

    @Override
    public void onBuildNetNeedPhoneBuild(String reason) {
        if(mImpl != null) {
            mImpl.onBuildNetNeedPhoneBuild(reason);
        }
    }

    @Override
    public void onBuildNetSucceed(String cnInfo) {
        if(mImpl != null) {
            mImpl.onBuildNetSucceed(cnInfo);
        }
    }

    @Override
    public void onBuildNetAuthPending(String reason) {
        if(mImpl != null) {
            mImpl.onBuildNetAuthPending(reason);
        }
    }

    @Override
    public void onBuildNetAuthFail(String reason) {
        if(mImpl != null) {
            mImpl.onBuildNetAuthFail(reason);
        }
    }

    @Override
    public void onReceiveEcBtpNotifyCarNetInfo(String carNetInfo) {
        if(mImpl != null) {
            mImpl.onReceiveEcBtpNotifyCarNetInfo(carNetInfo);
        }
    }

    @Override
    public void onReceiveQueryTime() {
        if(mImpl != null) {
            mImpl.onReceiveQueryTime();
        }
    }

    @Override
    public void onReceiveQueryWeatherNew() {
        if(mImpl != null) {
            mImpl.onReceiveQueryWeatherNew();
        }
    }

    @Override
    public void onReceiveQueryGps() {
        if(mImpl != null) {
            mImpl.onReceiveQueryGps();
        }
    }

    @Override
    public void onReceiveNaviHud(boolean openNavi, int congestion_msg) {
        if(mImpl != null) {
            mImpl.onReceiveNaviHud(openNavi, congestion_msg);
        }
    }

    @Override
    public void onDeviceConnected() {
        if(mImpl != null) {
            mImpl.onDeviceConnected();
        }
    }

    @Override
    public void verifyResult(boolean success, String name) {
        if(mImpl != null) {
            mImpl.verifyResult(success, name);
        }
    }

    @Override
    public String getBleChannel() {
        if(mImpl != null) {
            return mImpl.getBleChannel();
        }
        // Fallback when no implementation is loaded; it matches the interface's default value.
        return "";
    }
}
