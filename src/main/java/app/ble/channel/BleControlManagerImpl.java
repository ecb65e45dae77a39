/*
 * Adapts the SDK's BLE control interface onto the shared manager from
 * BleControlProvider.getManager(), exposing one process-wide instance held by ManagerHolder.
 * createManager and initVehicle store the vehicle id, vin and authId from VehicleImpl's vehicle
 * info, then start an asynchronous cloud fetch whose calibration result is saved per vehicle. The
 * constructor registers one state forwarder and one pin-code forwarder with the provider, and
 * these fan every event out to the static receiver sets that callers fill through the register and
 * remove methods. Car actions are mapped to VehicleCommand values and sent through the provider,
 * with the caller's result posted to the main thread. isDeviceReady, isInProgress and
 * isVirtualKeyExist read the fields that initVehicle sets, so it must run before them.
 */
package app.ble.channel;

import app.account.api.VehicleApi;
import app.ble.protocol3.VehicleCommand;
import app.ble.storage.AppLogger;
import app.ble.storage.BleCalibrationStore;
import app.carcontrol.session.SessionManager;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.util.DeviceInfo;
import app.util.ThreadUtils2;
import app.vehicle.VehicleImpl;
import app.virtualkey.VirtualKeyManager;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.entity.http.response.UserInfo;
import com.pribenia.megasdk.entity.http.response.vehicle.BleCalibrationInfoResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BleControlManagerImpl implements MegaBleControlManager {

    private static final String TAG = "BleService_MegaBleControlManagerImpl";
    /**
     * Static and unsynchronized; the constructor's forwarders iterate over a copy, so a receiver
     * may register or remove itself while an event is being dispatched.
     */
    private static final Set<MegaResponseCallback<String>> pinCodeReceivers = new HashSet<>();
    /**
     * Same copy-on-dispatch rule as pinCodeReceivers; adding a receiver here also pushes it the
     * current state once.
     */
    private static final Set<MegaResponseCallback<BleState>> bleStateReceivers = new HashSet<>();
    //车辆error码
    public final Map<String, CloudApiError> errorMap = CloudErrorRegistry.obtain().getVehicleErrors();
    /**
     * vin, vehicleId and authId are public and mutable, and each initVehicle call overwrites them
     * on the single instance, so every caller sees the last vehicle initialised.
     */
    public String vin;
    public String vehicleId;
    public String authId;

    //绑定车辆后返回单例
    public static MegaBleControlManager createManager(String vehicleId) {
        // Always returns the same instance; calling it again with another id only switches the
        // stored vehicle fields.
        BleControlManagerImpl ins = ManagerHolder.getManagerInstance();
        initVehicle(vehicleId);
        return ins;
    }

    /**
     * vehicleId is stored before the lookup; when the vehicle info is null, vin and authId become
     * empty strings rather than null.
     */
    public static void initVehicle(String vehicleId) {
        ManagerHolder.getManagerInstance().vehicleId = vehicleId;
        VehicleImpl vehicle = VehicleImpl.createForVehicle(vehicleId);
        MegaVehicleInfo carInfo = vehicle.getVehicleInfo();
        String vin = (carInfo == null ? "" : carInfo.vin);
        String authId = (carInfo != null ? carInfo.authId : "");
        ManagerHolder.getManagerInstance().vin = vin;
        ManagerHolder.getManagerInstance().authId = authId;
        // The fetch is asynchronous, so initVehicle returns before any calibration is saved.
        fetchCalibrationInfo(vehicleId);
    }

    //从云端获取校准参数并缓存
    public static void fetchCalibrationInfo(String vehicleId) {
        AppLogger.logInfo("BleService", "getBleCalibrationInfo");
        // The request carries the phone brand and model along with the vehicle id.
        VehicleApi.getBleCalibrationInfo(vehicleId, DeviceInfo.getPhoneBrand(), DeviceInfo.getPhoneModel(), new ApiCallback2<BleCalibrationInfoResponse>() {
            @Override
            public void done(BleCalibrationInfoResponse response, final MegaException ex) {
                // On an error or an empty body the method only logs and returns, so
                // saveCalibration is not called for this response.
                if (ex != null) {
                    AppLogger.logInfo("BleService", "getBleCalibrationInfo error cloud response:"
                        + ex.toString());
                    return;
                }
                if (response == null || response.data == null) {
                    AppLogger.logInfo("BleService", "getBleCalibrationInfo error cloud response is empty");
                    return;
                }
                //保存校准参数
                AppLogger.logInfo("BleService", "getBleCalibrationInfo success cloud response is:"
                    + response.data.toString());
                // Saved under the vehicleId passed to fetchCalibrationInfo, captured by the
                // anonymous callback.
                BleCalibrationStore.saveCalibration(vehicleId, response.data);
            }
        });
    }

    /**
     * Returns the live set as a raw type, not a copy; the constructor's forwarders cast it back to
     * the element type.
     */
    public static Set getBleStateReceivers() {
        return bleStateReceivers;
    }

    public static Set getPinCodeReceivers() {
        return pinCodeReceivers;
    }

    /**
     * Runs once through ManagerHolder's static field, which wires the provider's events to the
     * static receiver sets for the rest of the process.
     */
    public BleControlManagerImpl() {
        //收监听
        BleControlProvider.getManager().registerBleStateReceiver(new MegaResponseCallback<BleState>() {
            @Override
            public void done(BleState params, final MegaException ex) {
                // Iterating a fresh copy lets a receiver add or remove itself inside done without
                // a ConcurrentModificationException on the shared set.
                for (MegaResponseCallback<BleState> item : new HashSet<MegaResponseCallback<BleState>>((Set<MegaResponseCallback<BleState>>)getBleStateReceivers())) {
                    item.done(params, ex);
                }
            }
        });

        BleControlProvider.getManager().registerPinCodeCallback(new MegaResponseCallback<String>() {
            @Override
            public void done(String params, final MegaException ex) {
                for (MegaResponseCallback<String> item : new HashSet<MegaResponseCallback<String>>((Set<MegaResponseCallback<String>>)getPinCodeReceivers())) {
                    item.done(params, ex);
                }
            }
        });
    }

    @Override
    public void connectDevice(final MegaNormalCallback callback) {
        AppLogger.logInfo(TAG, "app_call_connect_ble_devicecallback=" + callback);

        // A true result from the login check ends the call here and the provider is not asked to
        // connect.
        if (SessionManager.getInstance().checkLoginForNormal(callback)) {
            return;
        }
        BleControlProvider.getManager()
                .connectDevice(callback);
    }

    @Override
    public void disconnect(final MegaNormalCallback callback) {
        AppLogger.logInfo(TAG, "app_call_disconnect");

        BleControlProvider.getManager()
                .disconnect(callback);
    }

    @Override
    public boolean isDeviceReady() {
        // Uses the vin stored by initVehicle; before that call the field is still null.
        boolean isReady = BleControlProvider.getManager().isVinConnected(vin);
        AppLogger.logInfo(TAG, "app_call_isDeviceReady:isDeviceReady=" + isReady);
        return isReady;
    }

    @Override
    public boolean isInProgress() {
        AppLogger.logInfo(TAG, "app_call_isInProgress");

        // Answers with the provider's isVinBound check for the stored vin.
        boolean isRunning =  BleControlProvider.getManager().isVinBound(vin);
        return isRunning;
    }

    @Override
    public boolean isVirtualKeyExist() {
        // Combines the current user's id from the UserInfo singleton with the stored vehicleId and
        // authId.
        boolean hasVk = VirtualKeyManager.getInstance().hasVirtualKey(UserInfo.getInstance().userId, vehicleId, authId);
        return hasVk;
    }

    @Override
    public void operateCar(BleAction action, final MegaNormalCallback callback) {
        AppLogger.logInfo(TAG, "app_call_operateCar:" + action.name());

        // Any action not listed in the switch leaves operation null, and that value is still
        // passed to sendControlAction.
        VehicleCommand operation = null;
        switch (action) {
            case LOCK_DOORS:
                operation = VehicleCommand.LOCK_DOORS;
                break;
            case UNLOCK_DOORS:
                operation = VehicleCommand.UNLOCK_DOORS;
                break;
            case OPEN_WINDOW:
                operation = VehicleCommand.OPEN_WINDOW;
                break;
            case CLOSE_WINDOW:
                operation = VehicleCommand.CLOSE_WINDOW;
                break;
            case OPEN_ROOF_WINDOW:
                // The roof-window actions map to the sunroof commands, so OPEN_ROOF_WINDOW is sent
                // as OPEN_SUNROOF.
                operation = VehicleCommand.OPEN_SUNROOF;
                break;
            case CLOSE_ROOF_WINDOW:
                operation = VehicleCommand.CLOSE_SUNROOF;
                break;
            case OPEN_TAILGATE:
                operation = VehicleCommand.OPEN_TAILGATE;
                break;
            case CLOSE_TAILGATE:
                operation = VehicleCommand.CLOSE_TAILGATE;
                break;
            case START_LIGHT:
                operation = VehicleCommand.START_LIGHT;
                break;
            case STOP_LIGHT:
                operation = VehicleCommand.STOP_LIGHT;
                break;
            case START_HORN:
                operation = VehicleCommand.START_HORN;
                break;
            case STOP_HORN:
                operation = VehicleCommand.STOP_HORN;
                break;
            case UNLOCK_CHARGE_PLUG:
                operation = VehicleCommand.UNLOCK_CHARGE_PLUG;
                break;
            default:
                break;

        }
        BleControlProvider.getManager().sendControlAction(operation, new MegaNormalCallback() {
            @Override
            public void done(final MegaException ex) {
                // The running flag is cleared on the callback's own thread before the hop to the
                // main thread, so it resets even when the caller's callback is null.
                BleNotifier.INSTANCE.setRunning(false);
                ThreadUtils2.runOnMainThread(new ThreadUtils2.UiTask() {
                    @Override public void run() {
                        // The null check sits inside the main-thread task, so a null callback
                        // still lets the task be posted and then does nothing.
                        if (callback == null) return;
                        callback.done(ex);
                    }
                });
            }
        });
    }

    @Override
    public void registerBleStateReceiver(MegaResponseCallback<BleState> callback) {
        if(callback == null) return;
        AppLogger.logInfo(TAG, "app_call_registerBleStateReceiver");

        bleStateReceivers.add(callback);
        // Delivers the current state with a null error right away, so a new receiver does not wait
        // for the next change.
        callback.done(BleNotifier.INSTANCE.getState(), null);
    }

    @Override
    public void registerPinCodeReceiver(MegaResponseCallback<String> callback) {
        if(callback == null) return;
        // Unlike state receivers, a pin-code receiver gets no initial value and is only called on
        // later events.
        pinCodeReceivers.add(callback);
    }

    @Override
    public void removeBleStateReceiver(MegaResponseCallback<BleState> callback) {
        if(callback == null) return;
        AppLogger.logInfo(TAG, "app_call_removeBleStateReceiver");

        // Removing a callback that was never added leaves the set unchanged.
        bleStateReceivers.remove(callback);
    }

    @Override
    public void removePinCodeReceiver(MegaResponseCallback<String> callback) {
        if(callback == null) return;
        AppLogger.logInfo(TAG, "app_call_removePinCodeReceiver");
        pinCodeReceivers.remove(callback);
    }

    @Override
    public void scanDevice(final MegaResponseCallback<MegaBleDevice> callback) {
        AppLogger.logInfo(TAG, "app_call_scan_ble_devicecallback=" + callback);

        if (SessionManager.getInstance().checkLoginForNormal(callback)) {
            return;
        }
        BleControlProvider.getManager()
                .scanDevice(callback);
    }

    @Override
    public void connectDevice(boolean isOnce, final MegaNormalCallback callback) {
        AppLogger.logInfo(TAG, "app_call_connectDevice_once");
        BleControlProvider.getManager()
                .connectDevice(new MegaNormalCallback() {

                    @Override
                    public void done(MegaException ex) {
                        // When a one-shot connect fails, a disconnect is issued; its own result is
                        // only logged, and the caller still receives the original connect error
                        // below.
                        if (ex!=null && isOnce) {
                            disconnect(new MegaNormalCallback() {
                                @Override
                                public void done(MegaException ex) {
                                    if (ex != null) {
                                        AppLogger.logException(TAG, ex.toString(), ex);
                                        return;
                                    }
                                    AppLogger.logInfo(TAG,
                                        "connectDevice once ble scan has been stopped");
                                }
                            });
                        }

                        if (callback == null) {
                            return;
                        }
                        callback.done(ex);
                    }
                });
    }


    //用于MegaBleControlManagerImpl单例
    public static class ManagerHolder {
        /**
         * Created eagerly when ManagerHolder is first loaded; the JVM's class initialisation
         * ensures the constructor runs only once through this field even when first reached from
         * several threads.
         */
        private static BleControlManagerImpl instance = new BleControlManagerImpl();

        private ManagerHolder() {}

        public static BleControlManagerImpl getManagerInstance() {
            return instance;
        }
    }
}
