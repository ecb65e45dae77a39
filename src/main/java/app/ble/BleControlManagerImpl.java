/*
 * Adapts the Mega BLE control interface onto the shared BleService2 and HexFormatter singletons,
 * for one vehicle at a time. forVehicle and setVehicle store the vehicle id, VIN and auth id on
 * the holder singleton and start a calibration download; later calls such as operateCar,
 * connectDevice and isDeviceReady read that state. BLE state and pin-code events arrive through
 * listeners that the constructor installs on BleService2. They are fanned out to static receiver
 * sets, so every instance shares one set of receivers. Command and connection results come back
 * through MegaNormalCallback.
 */
package app.ble;

import app.account.api.VehicleApi;
import app.ble.channel.BleNotifier;
import app.ble.storage.AppLogger;
import app.ble.storage.BleCalibrationStore;
import app.cloud.errors.CloudErrorRegistry;
import app.network.rx.ApiCallback2;
import app.util.DeviceInfo;
import app.util.ThreadUtils2;
import app.vehicle.VehicleImpl;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.ble.BleAction;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.api.vehicle.ble.MegaBleDevice;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.entity.http.response.vehicle.BleCalibrationInfoResponse;
import com.pribenia.megasdk.impl.converter.base.CloudApiError;
import com.pribenia.megasdk.utils.logger.LogUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Deprecated
public class BleControlManagerImpl implements MegaBleControlManager {
    /**
     * Static, so receivers registered through any instance, including the factory-tools subclass,
     * share this set. HashSet keeps one entry per callback, and its iteration order is
     * unspecified.
     */
    private static final Set<MegaResponseCallback<String>> pinCodeReceivers = new HashSet<>();
    private static final Set<MegaResponseCallback<BleState>> bleStateReceivers = new HashSet<>();
    /**
     * vehicleId, vin and authId are written by setVehicle on the holder singleton, not by the
     * constructor; vin is empty when no vehicle info exists.
     */
    public String vehicleId;
    public String vin;
    public String authId;

    /**
     * Vehicle error table read once at construction; the factory-tools subclass passes it to its
     * cloud error handling.
     */
    public final Map<String, CloudApiError> cloudErrors = CloudErrorRegistry.obtain().getVehicleErrors();


    /**
     * Each construction adds one state listener and one pin-code listener to BleService2. Both
     * forward every event, with its exception, to all currently registered receivers.
     */
    public BleControlManagerImpl() {
        BleService2.INSTANCE.addBleStateListener(new MegaResponseCallback<BleState>() {
            @Override
            public void done(BleState bleState, MegaException e) {
                for (MegaResponseCallback bleStateCallback : (Set<MegaResponseCallback>) getBleStateReceivers()
                ) {
                    bleStateCallback.done(bleState, e);
                }
            }
        });

        BleService2.INSTANCE.addPinCodeListener(new MegaResponseCallback<String>() {
            @Override
            public void done(String s, MegaException e) {
                for (MegaResponseCallback pinCodeCallback : (Set<MegaResponseCallback>) getPinCodeReceivers()
                ) {
                    pinCodeCallback.done(s, e);
                }
            }
        });
    }

    /**
     * Retargets the shared holder instance, so every reference that forVehicle returned earlier
     * now acts on this vehicle. A missing MegaVehicleInfo leaves vin and authId as empty strings,
     * and isDeviceReady then asks BleService2 about an empty VIN.
     */
    public static void setVehicle(final String vehicleId) {
        BleControlHolder.getInstance().vehicleId = vehicleId;
        VehicleImpl vehicle = VehicleImpl.createForVehicle(vehicleId);
        MegaVehicleInfo vehicleInfo = vehicle.getVehicleInfo();
        String vin = (vehicleInfo == null ? "" : vehicleInfo.vin);
        String authId = (vehicleInfo != null ? vehicleInfo.authId : "");
        BleControlHolder.getInstance().vin = vin;
        BleControlHolder.getInstance().authId = authId;
        //加载calibration
        loadBleCalibrationInfo(vehicleId);
    }

    @Override
    public void connectDevice(final MegaNormalCallback normalCallback) {
        BleService2.INSTANCE.stopScan(new MegaResponseCallback<MegaBleDevice>() {
            @Override
            public void done(MegaBleDevice megaBleDevice, MegaException e) {
                if (normalCallback == null) return;
                normalCallback.done(e);
            }
        });
    }

    @Override
    public void disconnect(MegaNormalCallback normalCallback) {
        BleService2.INSTANCE.disconnect(normalCallback);
    }

    @Override
    public boolean isDeviceReady() {
        // Ready only when BleService2 reports a connection to the VIN stored by setVehicle.
        return BleService2.INSTANCE.isConnectedTo(this.vin);
    }

    @Override
    public boolean isInProgress() {
        // Constant answer; no operation is tracked here.
        return false;
    }

    @Override
    public boolean isVirtualKeyExist() {
        return false;
    }

    /**
     * Translates the SDK action to a BleCommand and hands it to HexFormatter. The result is
     * delivered on an IO thread, so normalCallback must not assume the caller's thread. An action
     * with no case below leaves command null, and that null is passed to execute.
     */
    @Override
    public void operateCar(BleAction bleAction, final MegaNormalCallback normalCallback) {
        BleCommand command = null;
        switch (bleAction) {
            case LOCK_DOORS:
                command = BleCommand.LOCK_DOORS;
                break;
            case UNLOCK_DOORS:
                command = BleCommand.UNLOCK_DOORS;
                break;
            case OPEN_WINDOW:
                command = BleCommand.OPEN_WINDOW;
                break;
            case CLOSE_WINDOW:
                command = BleCommand.CLOSE_WINDOW;
                break;
            case OPEN_ROOF_WINDOW:
                command = BleCommand.OPEN_SUNROOF;
                break;
            case CLOSE_ROOF_WINDOW:
                command = BleCommand.CLOSE_SUNROOF;
                break;
            case OPEN_TAILGATE:
                command = BleCommand.OPEN_TAILGATE;
                break;
            case CLOSE_TAILGATE:
                command = BleCommand.CLOSE_TAILGATE;
                break;
            case START_LIGHT:
                command = BleCommand.START_LIGHT;
                break;
            case STOP_LIGHT:
                command = BleCommand.STOP_LIGHT;
                break;
            case START_HORN:
                command = BleCommand.START_HORN;
                break;
            case STOP_HORN:
                command = BleCommand.STOP_HORN;
                break;
            case UNLOCK_CHARGE_PLUG:
                command = BleCommand.UNLOCK_CHARGEPLUG;
                break;

        }

        HexFormatter.HexFormat.execute(command, new MegaNormalCallback() {
            @Override
            public void done(final MegaException e) {
                // Hops to the IO thread before reporting, whichever thread execute completed on.
                ThreadUtils2.runOnIoThread(new ThreadUtils2.ThreadTask() {
                    @Override
                    public void run() {
                        if (normalCallback == null) return;
                        normalCallback.done(e);
                    }
                });
            }
        });
    }

    /**
     * Registering also replays the current BleNotifier state at once, so the receiver gets a value
     * before any change. Registering the same callback twice stores it once but replays it each
     * time.
     */
    @Override
    public void registerBleStateReceiver(final MegaResponseCallback<BleState> bleStateCallback) {
        if (bleStateCallback == null) return;
        bleStateReceivers.add(bleStateCallback);

        //Return the latest value at start
        bleStateCallback.done(BleNotifier.INSTANCE.getState(), null);
    }

    @Override
    public void registerPinCodeReceiver(MegaResponseCallback<String> pinCodeCallback) {
        if (pinCodeCallback == null) return;
        pinCodeReceivers.add(pinCodeCallback);
    }

    @Override
    public void removeBleStateReceiver(MegaResponseCallback<BleState> bleStateCallback) {
        if (bleStateCallback == null) return;
        bleStateReceivers.remove(bleStateCallback);
    }

    @Override
    public void removePinCodeReceiver(MegaResponseCallback<String> pinCodeCallback) {
        if (pinCodeCallback == null) return;
        pinCodeReceivers.remove(pinCodeCallback);
    }

    /**
     * Returns the live set itself, so changes made through it alter who receives events.
     */
    public static Set getBleStateReceivers(){
        return bleStateReceivers;
    }

    public static Set getPinCodeReceivers(){
        return pinCodeReceivers;
    }

    /**
     * Eagerly builds the single instance when the holder class is first used, which also installs
     * its BleService2 forwarders.
     */
    public static class BleControlHolder{
        private static BleControlManagerImpl instance = new BleControlManagerImpl();

        private BleControlHolder(){}

        public static BleControlManagerImpl getInstance(){
            return instance;
        }
    }

    @Override
    public void scanDevice(MegaResponseCallback<MegaBleDevice> magResponseCallback) {
        BleService2.INSTANCE.connect(magResponseCallback);
    }

    /**
     * Requests calibration data for this vehicle and this phone's brand and model from the cloud.
     * On a non-null response with data, it saves that data under the vehicle id. Errors and empty
     * responses are only logged, and the result is not handed back to any caller.
     */
    public static void loadBleCalibrationInfo(String vehicleId) {
        AppLogger mLogger = null;
        mLogger.logInfo("BleService", "getBleCalibrationInfo");

        VehicleApi.getBleCalibrationInfo(vehicleId, DeviceInfo.getPhoneBrand(), DeviceInfo.getPhoneType(), new ApiCallback2<BleCalibrationInfoResponse>() {
            @Override
            public void done(final BleCalibrationInfoResponse bleCalibrationInfoResponse, MegaException e) {
                if (null != e) {
                    AppLogger mLogger = null;
                    mLogger.logInfo("BleService", "getBleCalibrationInfo error cloud response:" + e.toString());
                } else {
                    if (null != bleCalibrationInfoResponse && null != bleCalibrationInfoResponse.data) {
                        AppLogger mLogger = null;
                        mLogger.logInfo("BleService", "getBleCalibrationInfo success cloud response is:" + bleCalibrationInfoResponse.data.toString());
                        BleCalibrationStore mBleCalibrationStore = null;
                        mBleCalibrationStore.saveCalibration(vehicleId, bleCalibrationInfoResponse.data);
                    } else {
                        AppLogger mLogger = null;
                        mLogger.logInfo("BleService", "getBleCalibrationInfo error cloud response is empty");
                    }
                }
            }
        });
    }


    /**
     * Returns the one shared instance after retargeting it, never a new object per vehicle.
     */
    public static MegaBleControlManager forVehicle(String vehicleId) {
        BleControlManagerImpl bleControlManager = BleControlHolder.getInstance();
        setVehicle(vehicleId);
        return bleControlManager;
    }



    @Override
    public void connectDevice(final boolean stopWorkIfKeyObtainedFailed, final MegaNormalCallback normalCallback) {
        BleService2.INSTANCE.stopScan(new MegaResponseCallback<MegaBleDevice>() {
            @Override
            public void done(MegaBleDevice megaBleDevice, MegaException e) {
                if (e != null && stopWorkIfKeyObtainedFailed) {
                    disconnect(new MegaNormalCallback() {
                        @Override
                        public void done(MegaException e) {
                            if (e != null) {
                                LogUtil.e(e.toString(), e);
                            } else {
                                LogUtil.i("connectDevice once ble scan has been stopped");
                            }
                        }
                    });
                }

                if (normalCallback == null) return;
                normalCallback.done(e);
            }
        });
    }

}
