/*
 * Keeps one process-wide BLE advertiser that Observers ask to start, and tells them the outcome as
 * an Integer code, 0 meaning started. startAdvertise2 resolves the configured advertising type,
 * builds a fresh 5-byte payload and makes the first attempt directly through onRetry; the Android
 * AdvertiseCallback then moves state to STARTED or STOPPED, or asks AsyncRetryHelper for another
 * attempt on an internal error. The state field guards against overlapping starts: callers
 * arriving while STARTING only join the observer list. Notification relies on
 * java.util.Observable, so every notify path calls setChanged first, or observers would not be
 * told.
 */
package com.quariria.key.ble.advertise;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Build;

import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.ble.retry.AsyncRetryHelper;
import com.quariria.key.exception.QuaririaException;

import java.security.SecureRandom;
import java.util.Observer;

/**
 * BLE 广播开启器
 */
public final class BleAdvertisingStarter extends AsyncRetryHelper {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static BleAdvertisingStarter INSTANCE = new BleAdvertisingStarter();

    public enum AdvertiseState {
        STOPPED, STARTING, STARTED
    }

    public static BleAdvertisingStarter getInstance() {
        return INSTANCE;
    }

    @SuppressLint("NewApi")
    private AdvertiseCallback advertiseCallback;
    /**
     * STARTING lasts from startAdvertise2 until a callback or an onRetry bail-out settles it;
     * STARTED ends only through stopAdvertise or a state setter.
     */
    private AdvertiseState state = AdvertiseState.STOPPED;
    /**
     * Empty until the first start attempt; afterwards holds the last generated payload, which
     * BleAdvertisingBusiness sends in its write-random request.
     */
    private byte[] advertiseData = new byte[0];

    private BleAdvertisingStarter() {
        advertiseCallback = new AdvertiseCallback() {

            @Override
            public final void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                LogUtils.d("BleAdvertisingStarter", "startAdvertise().onStartSuccess()");
                // Under location type 3 onRetry includes the device name in the advertisement, so
                // the adapter is renamed to board-model-prefix; a board X, model Y and prefix Z
                // give X-Y-Z.
                if (SDKConfigManager.getBleLocationType() == 3) {
                    LogUtils.d(this, "-the advertise-" + android.os.Build.BOARD + "-" + android.os.Build.MODEL + "-" + SDKConfigManager.getBlePeripheralPrefix());
                    BluetoothAdapter bluetoothAdapter = AppDependencyRegistry.getInstance().getBluetoothAdapter();
                    bluetoothAdapter.setName(android.os.Build.BOARD + "-" + android.os.Build.MODEL + "-" + SDKConfigManager.getBlePeripheralPrefix());
                }
                setStarted(BleAdvertisingStarter.this);
            }

            @Override
            public final void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
                LogUtils.d("BleAdvertisingStarter", "startAdvertise().onStartFailure(): errorCode:" + errorCode);
                // @see AdvertiseCallback 中的错误码
                switch (errorCode) {
                    // Size failures and advertiser-count failures both map to error 3000 with the
                    // same message.
                    case ADVERTISE_FAILED_DATA_TOO_LARGE:
                    case ADVERTISE_FAILED_TOO_MANY_ADVERTISERS:
                        setStopped(BleAdvertisingStarter.this, new QuaririaException(3000, "广播数据内容太多"));
                        break;
                    // An advertiser already running with this callback is treated as success.
                    case ADVERTISE_FAILED_ALREADY_STARTED:
                        setStarted(BleAdvertisingStarter.this);
                        break;
                    // Only internal errors are retried; retryStart decides whether attempts
                    // remain.
                    case ADVERTISE_FAILED_INTERNAL_ERROR:
                        retryStart(BleAdvertisingStarter.this);
                        break;
                    default:
                        setStopped(BleAdvertisingStarter.this, new QuaririaException(6002));
                        break;
                }
            }
        };
    }

    public final byte[] getAdvertiseData() {
        return advertiseData;
    }

    public final void startAdvertise2(Observer ob) {
        // When already advertising, the observer is answered at once and never added, so it
        // receives no later notifications.
        if (state == AdvertiseState.STARTED) {
            LogUtils.v("BleAdvertisingStarter", "广播已经开启，直接返回。。。");
            ob.update(this, 0);
            return;
        }
        // Added before the STARTING check so a caller joining an attempt already in flight still
        // receives its result.
        this.addObserver(ob);
        if (state == AdvertiseState.STARTING) {
            LogUtils.v("BleAdvertisingStarter", "广播正在开启中。。。");
            return;
        }
        // Type 0 is resolved once and stored: location type 3 selects type 3, any other location
        // type selects type 1.
        if (SDKConfigManager.getBleAdvertisingType() == 0) {
            if (SDKConfigManager.getBleLocationType() == 3) {
                QuaririaSdkConfig.setBleAdvertisingType(3);
            } else {
                QuaririaSdkConfig.setBleAdvertisingType(1);
            }
        }

        // Type 1 needs no advertisement; observers get 0 immediately and state stays STOPPED, so
        // the next call takes this path again.
        if (SDKConfigManager.getBleAdvertisingType() == 1) {
            LogUtils.d("BleAdvertisingStarter", "Need't send advertise ");
            state = AdvertiseState.STOPPED;
            setChanged();
            notifyObservers(0);
            return;
        }

        state = AdvertiseState.STARTING;
        LogUtils.d("BleAdvertisingStarter", "running advertising");

        // The helper is reset before the first attempt, which is made by calling onRetry directly
        // rather than through retry.
        reset();
        // 广播数据：0x01 + 4 个 1~9 的随机数
        byte temp1 = (byte) (1 + RANDOM.nextInt(9));
        byte temp2 = (byte) (1 + RANDOM.nextInt(9));
        byte temp3 = (byte) (1 + RANDOM.nextInt(9));
        byte temp4 = (byte) (1 + RANDOM.nextInt(9));
        byte[] temp = new byte[5];
        temp[0] = 0x01;
        temp[1] = temp1;
        temp[2] = temp2;
        temp[3] = temp3;
        temp[4] = temp4;
        // A new payload is built on every start, so getAdvertiseData matches the advertisement now
        // being started.
        advertiseData = temp;
        onRetry();
    }

    @SuppressLint("NewApi")
    public final void stopAdvertise() {
        state = AdvertiseState.STOPPED;
        release();
        // Pending observers are dropped without being notified.
        deleteObservers();
        // Type 1 never started an advertiser, so there is nothing to stop on the radio.
        if (SDKConfigManager.getBleAdvertisingType() == 1) {
            return;
        }
        BluetoothAdapter bleAdapter = AppDependencyRegistry.getInstance().getBluetoothAdapter();
        if (null == bleAdapter) {
            return;
        }
        BluetoothLeAdvertiser bleAdvertiser = bleAdapter.getBluetoothLeAdvertiser();
        if (null == bleAdvertiser) {
            return;
        }
        LogUtils.d("BleAdvertisingStarter", "BleAdvertisingStarter ----stopAdvertise");
        bleAdvertiser.stopAdvertising(advertiseCallback);
    }

    @Override
    public final void onRetry() {
        LogUtils.d("BleAdvertisingStarter", "startAdvertise()");
        BluetoothAdapter bluetoothAdapter = AppDependencyRegistry.getInstance().getBluetoothAdapter();
        // A missing adapter, or a null advertiser (getBluetoothLeAdvertiser returns null while
        // Bluetooth is off), ends the start with 6002 without any retry.
        if (null == bluetoothAdapter) {
            QuaririaException exception = new QuaririaException(6002);
            state = AdvertiseState.STOPPED;
            setChanged();
            notifyObservers(exception.getErrorCode());
            return;
        }

        BluetoothLeAdvertiser bleAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        if (null == bleAdvertiser) {
            LogUtils.d("BleAdvertisingStarter", "startAdvertise()  (null == bleAdvertiser)... ");
            QuaririaException exception = new QuaririaException(6002);
            state = AdvertiseState.STOPPED;
            setChanged();
            notifyObservers(exception.getErrorCode());
            return;
        }

        final AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setConnectable(false);
        // A timeout of 0 disables the Android time limit, so advertising runs until stopAdvertise.
        settingsBuilder.setTimeout(0);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        AdvertiseSettings advertiseSettings = settingsBuilder.build();

        final AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        if (SDKConfigManager.getBleLocationType() == 3) {
            dataBuilder.setIncludeDeviceName(true);
        }

        // Only type 3 carries the payload, under manufacturer ID 0x45.
        if (SDKConfigManager.getBleAdvertisingType() == 3) {
            //写入随机数方式
            dataBuilder.addManufacturerData(0x45, advertiseData);
        }

        // This local shadows the field from here on; the field keeps the raw payload bytes
        // returned by getAdvertiseData.
        final AdvertiseData advertiseData = dataBuilder.build();
        LogUtils.d("BleAdvertisingStarter", "advertiseSettings:" + advertiseSettings + ",advertiseData:" + advertiseData);
        bleAdvertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
    }

    @Override
    public final int getMaxRetries() {
        // Retry limit this starter supplies to AsyncRetryHelper; retryStart reads a false result
        // from retry as no attempts left.
        return 2;
    }

    /**
     * Static and taking the instance so the anonymous AdvertiseCallback can set state and notify;
     * observers receive 0.
     */
    public static void setStarted(BleAdvertisingStarter self) {
        self.state = AdvertiseState.STARTED;
        self.setChanged();
        self.notifyObservers(0);
    }

    /**
     * Observers receive the exception's error code and state returns to STOPPED, so a later
     * startAdvertise2 starts afresh.
     */
    public static void setStopped(BleAdvertisingStarter self, QuaririaException exception) {
        self.state = AdvertiseState.STOPPED;
        self.setChanged();
        self.notifyObservers(exception.getErrorCode());
    }

    public static void retryStart(BleAdvertisingStarter self) {
        // When retry(300L) returns true, state stays STARTING and observers wait; when it returns
        // false, observers get 6002 and state becomes STOPPED.
        boolean isRetry = self.retry(300L);
        if (isRetry) {
            LogUtils.d("BleAdvertisingStarter", "开启广播失败，重试一次");
        } else {
            LogUtils.d("BleAdvertisingStarter", "开启广播失败，返回结果");
            QuaririaException exception = new QuaririaException(6002);
            self.state = AdvertiseState.STOPPED;
            self.setChanged();
            self.notifyObservers(exception.getErrorCode());
        }
    }

}
