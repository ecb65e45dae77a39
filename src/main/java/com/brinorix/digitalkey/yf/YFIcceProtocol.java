/*
 * Runs a BLE digital car key for one user: it downloads and stores keys through VehicleKeyManager,
 * connects through VehicleController, and reports results to the DigitalKeyInitCallback given at
 * construction. Activation reads the car status over BLE, sends an activate action, then posts the
 * vehicle's reply to the key web API. The protocol also receives the BLE packets for connections
 * it starts and routes them to vehicle info, control, RPA and clock handlers. Each READY state
 * that reaches onAuthState triggers a calibration fetch and a custom-settings push. The fields
 * mActivateState, mCurrentKeyAuthState and carMessage are shared across the asynchronous
 * callbacks.
 */
package com.brinorix.digitalkey.yf;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.utils.BuildPointUtil;
import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.DateUtils;
import com.brinorix.common.utils.DeviceUtils;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.BuildConfig;
import com.brinorix.digitalkey.DigitalKeyInitCallback;
import com.brinorix.digitalkey.IKeyProtocol;
import com.brinorix.digitalkey.bean.ClockTime;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.bean.SharedKey;
import com.brinorix.digitalkey.provider.IPkiProvider;
import com.brinorix.digitalkey.web.IKeyWebApi;
import com.brinorix.digitalkey.yf.bean.VehicleKeyInfo;
import com.brinorix.digitalkey.yf.control.YFControlCarManager;
import com.brinorix.digitalkey.yf.rpa.RpaReceiveData;
import com.brinorix.digitalkey.yf.rpa.YFRpaManager;
import com.brinorix.digitalkey.yf.spa.ReceiveData;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.actions.ActivateKeyAction;
import com.brinorix.icce.ble.actions.BleCalibrationAction;
import com.brinorix.icce.ble.actions.BleCalibrationUserAction;
import com.brinorix.icce.ble.actions.BleSettingAction;
import com.brinorix.icce.ble.actions.CarStatusAction;
import com.brinorix.icce.ble.actions.SpaParkAction;
import com.brinorix.icce.ble.actions.TimeCheckAction;
import com.brinorix.icce.ble.bean.BleCalibrationBean;
import com.brinorix.icce.ble.bean.CarMessage;
import com.brinorix.icce.ble.bean.CarMessageTip;
import com.brinorix.icce.ble.bean.KeySettingBean;
import com.brinorix.icce.ble.bean.SetupConfig;
import com.brinorix.icce.ble.bean.SpaCommand;
import com.brinorix.icce.ble.callback.ISPACallback;
import com.brinorix.icce.ble.callback.OnDataCallBack;

import java.util.HashMap;
import java.util.List;

import lombok.NonNull;

/**
 * Serves as both the BLE data callback and the auth state callback that startConnect passes to
 * VehicleController, so packets and connection states for those connections are handled here.
 */
public class YFIcceProtocol implements IKeyProtocol, OnDataCallBack<BlePacket>, KeyAuthStateCallback {

    private final static String TAG = "YFIcceProtocol";
    /**
     * Receives connection states, vehicle info, pair codes and the leave-away warning, whichever
     * path produced them.
     */
    private final DigitalKeyInitCallback digitalKeyInitCallback;
    private final VehicleKeyManager vehicleKeyManager;
    private final VehicleController vehicleController;
    private final CarMessageTip carMessageTip;
    /**
     * Holds the last vehicle info parsed from a tag 0x06 packet; onAuthState uses it for the
     * warning on DISABLE and then drops it.
     */
    private CarMessage carMessage;
    private final SetupConfig config;
    private final IKeyWebApi keyWebApi;
    /**
     * Holds the last state passed to onAuthState; startConnect and destroy read it to decide
     * whether a connection must be closed first.
     */
    private KeyAuthState mCurrentKeyAuthState;
    private final Application context;
    /**
     * Tracks progress of the downLoadKey flow only; it stays 0 until downLoadKey first runs, and
     * it is shared by every downLoadKey call in progress.
     */
    private int mActivateState;

    /**
     * The values rise in flow order: download, connect, activation sent, then success or fail.
     */
    private static final int STATUS_DOWNING = 1; // 下载钥匙中
    private static final int STATUS_CONNECTING = 2; // 连接中
    private static final int STATUS_SENDING_ACTIVATE = 3; // 激活钥匙中
    private static final int STATUS_ACTIVATE_SUCCESS = 4; //钥匙激活完成
    private static final int STATUS_ACTIVATE_FAIL = 5; // 钥匙激活失败

    /**
     * pkiProvider is only handed to VehicleKeyManager; the user id from setupConfig scopes the
     * stored keys.
     */
    public YFIcceProtocol(Application context, SetupConfig setupConfig, IKeyWebApi providerApi, IPkiProvider pkiProvider, DigitalKeyInitCallback initCallback) {
        this.digitalKeyInitCallback = initCallback;
        this.keyWebApi = providerApi;
        this.config = setupConfig;
        this.context =context;
        carMessageTip = new CarMessageTip();
        vehicleKeyManager = new VehicleKeyManager(context, setupConfig.getUserId(), providerApi, pkiProvider);
        vehicleController = new VehicleController(context);
    }

    @Override
    public void init(ProtocolInitCallback callback) {
        // The key list arrives asynchronously, so onResult below fires before it; onKeyDidUpdate
        // is called only when a non-null list comes back.
        vehicleKeyManager.init(vehicleKeyList -> {
            if (vehicleKeyList != null) {
                LogUtils.i("key ready, key size = " + vehicleKeyList.size());
                callback.onKeyDidUpdate();
            }
        });
        callback.onResult(this);
    }

    /**
     * Downloads and imports a key without connecting to the car; success always reports 0.
     */
    public void downLoadShareKey(final String vehicleId, final BaseCallback<Integer> callback) {
        vehicleKeyManager.downLoadKey(vehicleId, new BaseCallback<VehicleKeyInfo>() {
            @Override
            public void onSuccess(VehicleKeyInfo vehicleKeyInfo) {
                // DK01002 records the download result, with 0 for success or the error code.
                writeAnalysisData(0, "DK01002");
                vehicleKeyManager.importKey(vehicleKeyInfo);
                callback.onSuccess(0);
            }

            @Override
            public void onError(int code) {
                writeAnalysisData(code, "DK01002");
                callback.onError(code);
            }

            private void writeAnalysisData(int code, String pointCode) {
                BuildPointUtil.getInstance().parseDataAndWrite(code, vehicleId, "DK01", pointCode);
            }
        });

    }

    /**
     * The key is put before startConnect, which connects only when queryVehicleKey finds a key for
     * vehicleId and otherwise reports NONE.
     */
    public void saveVehicleKeyAndConnect(@NonNull VehicleKeyInfo vehicleKeyInfo, String vehicleId) {
        vehicleKeyManager.putKey(vehicleKeyInfo);
        startConnect(vehicleId);
    }

    /**
     * Full activation flow: download, connect, check car status, activate with the car, register
     * with the server, and only then import the key.
     */
    public void downLoadKey(final String vehicleId, final BaseCallback<Object> callback) {
        LogUtils.i(TAG, "downLoadKey() - vehicleId=" + vehicleId);

        mActivateState = STATUS_DOWNING;

        vehicleKeyManager.downLoadKey(vehicleId, new BaseCallback<VehicleKeyInfo>() {
            @Override
            public void onSuccess(VehicleKeyInfo vehicleKeyInfo) {
                writeAnalysisData(0, "DK01002");
                // Set before connecting so that the first READY is recognised as the moment to
                // start activation.
                mActivateState = STATUS_CONNECTING;
                vehicleKeyManager.putKey(vehicleKeyInfo);

                LogUtils.e(" downloadKey succeed , vehicleId=" + vehicleId);

                // This lambda, not this protocol, is the auth state callback here, so states reach
                // onAuthState only where the lambda forwards them.
                vehicleController.startConnect(vehicleKeyInfo.getVehicleKey(), state -> {
                    // Trace: the first READY moves CONNECTING to SENDING_ACTIVATE and continues
                    // below; later READYs are forwarded only after success and are ignored while
                    // activation is pending or after failure.
                    if (state.getAuthState() == KeyAuthState.AuthState.READY) {
                        if (mActivateState == STATUS_CONNECTING) {
                            mActivateState = STATUS_SENDING_ACTIVATE;
                        } else {
                            if (mActivateState == STATUS_ACTIVATE_SUCCESS) {
                                YFIcceProtocol.this.onAuthState(state);
                            }
                            return;
                        }

                        // Only the first READY triggers the car status query and activation
                        // request.
                        sendCarMessageRequest(vehicleId, new BaseCallback<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The state becomes SUCCESS before onAuthState runs, so later
                                // READY and DISABLE states are forwarded as well.
                                mActivateState = STATUS_ACTIVATE_SUCCESS;
                                writeAnalysisData(0, "DK01001");
                                vehicleKeyManager.importKey(vehicleKeyInfo);
                                callback.onSuccess(o);

                                // Forwarding READY here starts the calibration and custom-settings
                                // requests in onAuthState.
                                YFIcceProtocol.this.onAuthState(state);
                            }

                            @Override
                            public void onError(int code) {
                                // On failure the downloaded key is deleted and the link stopped;
                                // with state FAIL, later states from this connection are no longer
                                // forwarded.
                                mActivateState = STATUS_ACTIVATE_FAIL;
                                writeAnalysisData(code, "DK01001");
                                vehicleKeyManager.deleteKeyWithBytes(vehicleKeyInfo.getVehicleKey().getVehicleId());
                                callback.onError(code);
                                vehicleController.stopConnect(vehicleId);
                            }
                        });
                    } else if (state.getAuthState() == KeyAuthState.AuthState.DISABLE) {
                        // A DISABLE before the first READY deletes the key and fails with 10000; a
                        // DISABLE while SENDING_ACTIVATE is ignored here, and the pending request
                        // finishes through its own callback.
                        if (mActivateState == STATUS_CONNECTING) {
                            vehicleKeyManager.deleteKeyWithBytes(vehicleKeyInfo.getVehicleKey().getVehicleId());
                            callback.onError(10000);
                        } else if (mActivateState == STATUS_ACTIVATE_SUCCESS) {
                            // 钥匙已激活完成时，上报该状态
                            YFIcceProtocol.this.onAuthState(state);
                        }
                    }
                }, YFIcceProtocol.this, (type, uuid, pair_code) -> digitalKeyInitCallback.didReceivePairCode(type, pair_code));
            }

            @Override
            public void onError(int code) {
                writeAnalysisData(code, "DK01002");
                callback.onError(code);
            }

            private void writeAnalysisData(int code, String pointCode) {
                BuildPointUtil.getInstance().parseDataAndWrite(code, vehicleId, "DK01", pointCode);
            }
        });
    }

    /**
     * Unlike downLoadKey, every state is forwarded to onAuthState, and each READY imports the key
     * and calls onSuccess again.
     */
    public void connectWithVehicleKeyInfo(VehicleKeyInfo vehicleKeyInfo, final BaseCallback<Integer> callback) {
        vehicleKeyManager.putKey(vehicleKeyInfo);


        vehicleController.startConnect(vehicleKeyInfo.getVehicleKey(), state->{
            LogUtils.i("connectWithVehicleKeyInfo conn state:" + state.getAuthState().name());
            if (state.getAuthState() == KeyAuthState.AuthState.READY) {
                vehicleKeyManager.importKey(vehicleKeyInfo);
                callback.onSuccess(0);
            } else if (state.getAuthState() == KeyAuthState.AuthState.DISABLE) {
                callback.onError(10000);
            }
            onAuthState(state);
        }, this, (type, uuid, pair_code) ->
                digitalKeyInitCallback.didReceivePairCode(type, pair_code));
    }

    /**
     * Reads car status over BLE and starts activation only when mPowerStatus is 2 and mLocal is 1.
     */
    private void sendCarMessageRequest(final String vehicleId, final BaseCallback<Object> callback) {

        CarStatusAction carStatusAction = new CarStatusAction(new OnDataCallBack<CarMessage>() {
            @Override
            public void onDataCallBackSuccess(CarMessage carMessage) {
                if ((carMessage.mPowerStatus == 2 && carMessage.mLocal == 1)) {
                    sendActivateKey(vehicleId, callback);
                } else {
                    LogUtils.e("activate key - powerOn: " + (carMessage.mPowerStatus == 2) + ", inVehicle:" + (carMessage.mLocal == 1));
                    int powerStatus = carMessage.mPowerStatus;

                    // 满足任一条件，不能激活
                    if (powerStatus != 2 && carMessage.mLocal != 1) {
                        callback.onError(10004);
                    } else if (carMessage.mLocal != 1) {
                        callback.onError(10002);
                    } else if (powerStatus != 2) {
                        callback.onError(10003);
                    }
                }
            }

            @Override
            public void onDataCallBackFail(int errorCode) {
                LogUtils.e("before activate key, getCarMessage Error ,unKnow the power on or person in car");
                // When the status itself cannot be read, activation stops with 10001.
                callback.onError(10001);
            }
        });

        vehicleController.send0301Action(vehicleId, carStatusAction);
    }

    /**
     * The vehicle's activation reply is not final; it is sent on to the server through
     * enableKeyFunction, and the server result goes to callback.
     */
    private void sendActivateKey(final String vehicleId, final BaseCallback<Object> callback) {
        LogUtils.e("给车端发送激活指令");
        ActivateKeyAction activateKeyAction = new ActivateKeyAction(new OnDataCallBack<HashMap<String, String>>() {
            @Override
            public void onDataCallBackSuccess(HashMap<String, String> stringStringHashMap) {

                LogUtils.i(TAG, "sendActivateKey() - onDataCallBackSuccess()");

                // The map from the car is enriched with vehicleId, protocolName() ("yfcc") and a
                // device id derived from the user id before upload.
                stringStringHashMap.put("vehicleId", vehicleId);
                stringStringHashMap.put("protocolName", protocolName());
                stringStringHashMap.put("userDeviceId", DeviceUtils.getDeviceId(context, config.getUserId()));
                enableKeyFunction(stringStringHashMap, callback);
            }

            @Override
            public void onDataCallBackFail(int errorCode) {
                callback.onError(errorCode);
            }
        });

        vehicleController.send0301Action(vehicleId, activateKeyAction);
    }


    @Override
    public void enableKeyFunction(HashMap<String, String> params, final BaseCallback<Object> callback) {
        LogUtils.e("enableKeyFunction");
        keyWebApi.activateKeyFunction(params, callback);
    }

    /**
     * Deletes the local key, then stops the link, then reports success with an empty string; this
     * method has no error path.
     */
    public void deleteVehicleKey(@NonNull String vehicleId, BaseCallback<String> callback) {
        vehicleKeyManager.deleteKey(vehicleId);
        stopConnect(vehicleId);
        callback.onSuccess("");
    }


    @Override
    public void listShare(@NonNull String vehicleId, @NonNull BaseCallback<List<SharedKey>> callback) {
        keyWebApi.listShare(vehicleId, callback);
    }

    @Override
    public boolean removeBond(String device) {
        boolean result = vehicleController.removeBond(device);
        return result;
    }

    @Override
    public void destroy() {
        if(mCurrentKeyAuthState == null || TextUtils.isEmpty(mCurrentKeyAuthState.getVehicleId())){
            //Nothing todo.
        }else if(mCurrentKeyAuthState.isConnectingOrConnected()) {
            stopConnect(mCurrentKeyAuthState.getVehicleId());
        }
        LogUtils.e("digitalKey destroy");
        vehicleKeyManager.clearKeys();
    }

    /**
     * Parking commands go through the same send0301Action path as status and activation actions.
     */
    public void sendSpaAction(String vinCode, SpaCommand spaCommand, ISPACallback<ReceiveData, SpaCommand> spaCallback) {
        SpaParkAction spaParkAction = new SpaParkAction(spaCommand, spaCallback);
        vehicleController.send0301Action(vinCode, spaParkAction);
    }

    @Override
    public void queryKeyFunction(String vehicleId, final BaseCallback<Integer> callback) {
        VehicleKey vehicleKey = vehicleKeyManager.queryVehicleKey(vehicleId);
        if (vehicleKey != null) {
            LogUtils.e("queryKeyFunction key != null ,return 1");
            callback.onSuccess(1);
        } else {
            LogUtils.e("queryKeyFunction key == null ,keyWebApi.queryKeyFunction");
            keyWebApi.queryKeyFunction(vehicleId, callback);
        }
    }

    @Override
    public KeyAuthState queryVehicleConnectionState(String vehicleId) {
        return vehicleController.queryKeyAuthState(vehicleId);
    }

    /**
     * At most one link is kept: a repeat request for the connecting or connected vehicle returns
     * early, and a link to another vehicle is stopped first.
     */
    public void startConnect(String vehicleId) {
        LogUtils.i(TAG, "startConnect() - state=" + vehicleController.queryKeyAuthState(vehicleId).getAuthState());

        if(mCurrentKeyAuthState != null){
            if(mCurrentKeyAuthState.isConnectingOrConnected()){
                // A null vehicleId never equals the current one, so it takes the else branch and
                // disconnects the current vehicle.
                if(vehicleId != null && vehicleId.equals(mCurrentKeyAuthState.getVehicleId())){
                    // 该车辆已在连接中或已连接，不再重复连接
                    LogUtils.i(TAG, "There is already a bluetooth connection for the vehicle - " + mCurrentKeyAuthState);
                    return;
                }else {
                    // 已连接其他车辆，先断开前一次蓝牙连接，再新连接
                    LogUtils.i(TAG, "There is already a bluetooth connection for another vehicle. So, disconnect it first. " + mCurrentKeyAuthState);
                    stopConnect(mCurrentKeyAuthState.getVehicleId());
                }
            }
        }

        VehicleKey vehicleKey = vehicleKeyManager.queryVehicleKey(vehicleId);
        LogUtils.i(TAG, "start connect by user, vehicleId = %s,connect key = %s",
                vehicleId,
                vehicleKey == null ? "null" : "exists");
        if (vehicleKey != null) {
            // Here this protocol is both the auth and data callback, so every state goes to
            // onAuthState directly, unlike in downLoadKey.
            vehicleController.startConnect(vehicleKey, YFIcceProtocol.this, YFIcceProtocol.this,
                    (type, uuid, pair_code) ->
                            digitalKeyInitCallback.didReceivePairCode(type, pair_code));
        }else {
            // 没有钥匙时，通知连接状态为 NONE
            KeyAuthState state = new KeyAuthState(vehicleId, KeyAuthState.AuthState.NONE);
            // NONE goes straight to the init callback, so mCurrentKeyAuthState and the DK01005
            // point are not updated.
            digitalKeyInitCallback.didConnectVehicleState(state);
        }
    }

    public void stopConnect(String vehicleId) {
        vehicleController.stopConnect(vehicleId);
    }

    /**
     * The command int is passed through unchanged; its meaning is set by VehicleController.
     */
    public void sendCarControlCommandAction(String vehicleId, int command) {
        vehicleController.sendControlCommand(vehicleId, command);
    }

    public void sendRpaAction(String vinCode, byte[] action) {
        vehicleController.sendRPA(vinCode, action);
    }

    @Override
    public void onDataCallBackSuccess(BlePacket blePacket) {
        if (blePacket.getMessageId() == 0x03 && blePacket.getCommandId() == 0x01) {
            handle0301Packet(blePacket);
        } else if (0x02 == blePacket.getMessageId() && 0x03 == blePacket.getCommandId()) {
            YFControlCarManager.getInstance().onDataResponseBack(blePacket);
        } else if (0x02 == blePacket.getMessageId() && 0x07 == blePacket.getCommandId()) {
            handleTimeCheckPacket(blePacket);
        }

    }

    /**
     * Only the first TLV item is read; tags other than 0x06, 0x05 and 0x0a are ignored.
     */
    private void handle0301Packet(BlePacket mPacket) {
        BlePacket.TLVItem item = mPacket.getItemList().get(0);
        int tag = item.getTag();

        switch (tag) {
            case 0x06:
                // Tag 0x06 items shorter than 26 bytes are dropped and the previous carMessage is
                // kept.
                if (item.getLength() >= 26) {
                    carMessage = CarMessage.fromByteArray(item.getData());
                    digitalKeyInitCallback.didReceiveVehicleInfo(carMessage);
                }
                break;
            case 0x05:
                LogUtils.R_MCU(HexUtils.byteArrayToHexString(item.getData()));
                break;
            case 0x0a:
                RpaReceiveData rpaReceiveData = RpaReceiveData.parseData(item.getData());
                YFRpaManager.getInstance().didReceiveDataFromPeripheral(rpaReceiveData);
                break;
        }
    }

    private void handleTimeCheckPacket(BlePacket packet) {
        // The time comes from tag 0x41; the vehicle id is built from the tag 0x43 bytes with the
        // platform default charset.
        byte[] sbmPacket = packet.getTagPayload(0x41);
        final String vehicleId = new String(packet.getTagPayload(0x43));

        // Seven bytes are the minimum for year (2), month, day, hour, minute and second.
        if (sbmPacket == null || sbmPacket.length < 7) {
            LogUtils.e("handleTimeCheckPacket ERROR:" + HexUtils.byteArrayToHexString(sbmPacket));
            return;
        }

        LogUtils.e("SBM下发时间戳：sbm_time = " + HexUtils.byteArrayToHexString(sbmPacket));

        // sbm上报的时间，前两个字节表示年
        int year = ((sbmPacket[0] & 0xFF) << 8) | (sbmPacket[1] & 0xFF);
        // The year above is big-endian, so the bytes 0x01 0x02 give 258; each later field is one
        // unsigned byte.
        int month = sbmPacket[2] & 0xFF;
        int cDate = sbmPacket[3] & 0xFF;
        int hour = sbmPacket[4] & 0xFF;
        int minute = sbmPacket[5] & 0xFF;
        int second = sbmPacket[6] & 0xFF;
        int timeZoneOffsetMinutes;

        // SBM带来时区信息时，优先使用SBM的时区信息
        if (sbmPacket.length >= 9) {
            LogUtils.i(TAG, "sync time, receive time zone from SBM");
            // Bytes 7 and 8 hold the offset in minutes and are read only when at least 9 bytes are
            // present; otherwise 480 minutes (UTC+8) is used.
            timeZoneOffsetMinutes = ByteUtils.byteToInt(sbmPacket, 7, 2);
        } else {
            // 默认使用东八区
            timeZoneOffsetMinutes = 8 * 60;
        }

        LogUtils.i(TAG, "%s|checkLock  trans time = %d-%d-%d %d:%d:%d timezoneOffsetMinute=%d",
                vehicleId, year,
                month,
                cDate,
                hour,
                minute,
                second, timeZoneOffsetMinutes);



        // 空实现的回调
        OnDataCallBack<String> defaultOnDataCallBack = new OnDataCallBack<String>() {
            @Override
            public void onDataCallBackSuccess(String s) {
                // do nothing
            }

            @Override
            public void onDataCallBackFail(int errorCode) {
                // do nothing
            }
        };


        // Converts the car's local fields and offset into epoch milliseconds for comparison with
        // the phone clock.
        long sbmTime = DateUtils.toTimestamp(year, month, cDate, hour, minute, second, timeZoneOffsetMinutes);
        long phoneTimeMillis = System.currentTimeMillis();
        // Math.abs makes a car clock ahead or behind count the same; 600000 ms is 10 minutes, so a
        // 10-minute gap exactly still counts as in sync.
        long differTimeMills = Math.abs(phoneTimeMillis - sbmTime);
        if (differTimeMills > 600000L) {
            // All TLV items are re-serialized and Base64 encoded without line breaks as the server
            // payload.
            String sbmBase64PacketStr = Base64.encodeToString(BlePacket.toByteArray(packet.getItemList()), Base64.NO_WRAP);
            LogUtils.e("checkClock, 更新SBM时间, rtc = " + sbmBase64PacketStr);

            // Factory builds send result code 1 without contacting the server, even when the gap
            // exceeds the limit.
            if (BuildConfig.IS_FACTORY) {
                // 工厂包不向服务器校验时间，直接通知车端
                sendTimeToCar("", defaultOnDataCallBack, vehicleId, 1);
            } else {
                // 如果时间差大于10分钟，就要同步
                checkLock(vehicleId, sbmBase64PacketStr, defaultOnDataCallBack);
            }

        } else {
            // Within tolerance the car is told result code 1 and no server call is made.
            LogUtils.i("checkClock, 保持时间不变");

            // 如果时间不需要校正，直接通知车上已校正完
            sendTimeToCar("", defaultOnDataCallBack, vehicleId, 1);
        }
    }


    @Override
    public void onDataCallBackFail(int errorCode) {
        YFControlCarManager.getInstance().challengeError(errorCode);
    }


    /**
     * 查询钥匙的个性化设置并发送到车端
     * @param vehicleId 车ID
     */
    public void sendCustomSetting(@NonNull String vehicleId) {
        // Fetches the server's stored settings and pushes them with a null callback; a server
        // error is only logged and nothing is sent.
        keyWebApi.queryCustomSetting(vehicleId, new BaseCallback<KeySettingBean>() {
            @Override
            public void onSuccess(KeySettingBean keySettingBean) {
                LogUtils.e("查询钥匙个性化成功，正在发送设置个性化");
                sendBleSettingAction(vehicleId, keySettingBean, null);
            }

            @Override
            public void onError(int i) {
                LogUtils.e("查询钥匙个性化失败" + i);
            }
        });
    }


    /**
     * onDataCallBack first gets a progress message after the server save and is then passed to
     * BleSettingAction, so it may hear again from the vehicle side.
     */
    public void setupCustomSetting(@NonNull String vehicleId, KeySettingBean setting, @NonNull OnDataCallBack<String> onDataCallBack) {
        //更新到服务器
        keyWebApi.setupCustomSetting(vehicleId,setting, new BaseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                onDataCallBack.onDataCallBackSuccess("更新钥匙个性化设置到服务器onSuccess，开始发送车端个性化设置");
                //发送到车端
                sendBleSettingAction(vehicleId, setting, onDataCallBack);
            }

            @Override
            public void onError(int i) {
                // A server error is reported through onDataCallBackFail, and the settings are
                // then not sent to the vehicle.
                onDataCallBack.onDataCallBackFail(i);
            }
        });
    }

    @Override
    public String protocolName() {
        return "yfcc";
    }

    @Override
    public void onAuthState(KeyAuthState state) {
        digitalKeyInitCallback.didConnectVehicleState(state);

        mCurrentKeyAuthState = state;
        LogUtils.e(TAG, "onAuthState() - state=" + state.toString());

        //记录蓝牙连接状态
        pointBleState(state);

        // The leave-away warning fires once per cached carMessage; clearing it stops a second
        // DISABLE from repeating the warning.
        if (state.getAuthState() == KeyAuthState.AuthState.DISABLE) {
            LogUtils.e(TAG, "ble disconnect, report carMessage = " + carMessage);
            if (carMessage != null) {
                carMessageTip.init(carMessage);
                digitalKeyInitCallback.didReceiveLeaveAwayCarWarning(carMessageTip);
                carMessage = null;
            }
        } else if (state.getAuthState() == KeyAuthState.AuthState.READY) {

            //发送校正请求
            sendBleCalibration(state.getVehicleId());

            //发送个性化设置
            sendCustomSetting(state.getVehicleId());

        }else{
            // Any state other than DISABLE or READY drops the cached vehicle info without a
            // warning.
            carMessage = null;
        }
    }

    /**
     * 蓝牙连接状态上报
     *
     * @param state 蓝牙连接状态
     */
    private void pointBleState(KeyAuthState state) {
        KeyAuthState.AuthState authState = state.getAuthState();
        String vehicleId = state.getVehicleId();

        if (authState == KeyAuthState.AuthState.DISABLE) {
            BuildPointUtil.getInstance().parseDataAndWrite(3, vehicleId, "DK01", "DK01005");
        } else if (authState == KeyAuthState.AuthState.READY) {
            BuildPointUtil.getInstance().parseDataAndWrite(2, vehicleId, "DK01", "DK01005");
        } else if (authState == KeyAuthState.AuthState.CONNECTING) {
            BuildPointUtil.getInstance().parseDataAndWrite(1, vehicleId, "DK01", "DK01005");
        }
    }

    /**
     * 向服务器校验SBM的时间
     * @param vehicleId 车辆id
     * @param sbmTime SBM的时间
     * @param onDataCallBack 成功或失败的回调
     */
    public void checkLock(@NonNull String vehicleId, String sbmTime, OnDataCallBack<String> onDataCallBack) {
        keyWebApi.checkClock(sbmTime, new BaseCallback<ClockTime>() {
            @Override
            public void onSuccess(ClockTime clockTime) {
                LogUtils.i(TAG, "checkClock() - onSuccess()");

                if (clockTime == null || TextUtils.isEmpty(clockTime.getRtc())) {
                    sendTimeToCar("", onDataCallBack, vehicleId, 2);
                } else {
                    String time = clockTime.getRtc();
                    sendTimeToCar(time, onDataCallBack, vehicleId, 0);
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.e(TAG, "checkClock() - onError() - errorCode=" + code);
                sendTimeToCar("", onDataCallBack, vehicleId, 2);
                // On error the car is told first, and then the caller's callback fails with the
                // server code.
                onDataCallBack.onDataCallBackFail(code);
            }
        });
    }

    /**
     * 发送时间校正结果到车端
     * @param infoToCar 服务器返回的rtc，没有时为空串
     * @param onDataCallBack 结果回调
     * @param vinCode 车辆id
     * @param timeZoneOffsetTimes 时间校正的结果码
     */
    public void sendTimeToCar(String infoToCar, OnDataCallBack<String> onDataCallBack, @NonNull String vinCode, int timeZoneOffsetTimes) {

        LogUtils.i(TAG, "sendTimeToCar() - rtc=%s " +
                "code=%d", infoToCar, timeZoneOffsetTimes);

        TimeCheckAction timeCheckAction = new TimeCheckAction(infoToCar, onDataCallBack, timeZoneOffsetTimes);
        // Unlike the other actions, the clock reply goes through sendActionWithoutTask.
        vehicleController.sendActionWithoutTask(vinCode, timeCheckAction);
    }

    /**
     * Fetches calibration data from the server and sends it with the setup config and no result
     * callback; HTTP errors are only logged.
     */
    public void sendBleCalibration(@NonNull String vinCode) {
        keyWebApi.getBleCalibration(vinCode, new BaseCallback<BleCalibrationBean>() {
            @Override
            public void onSuccess(BleCalibrationBean bleCalibrationBean) {
                LogUtils.e("getBleCalibration data : " + bleCalibrationBean.toString());
                BleCalibrationAction bleCalibrationAction = new BleCalibrationAction(bleCalibrationBean, config, vinCode, null);
                vehicleController.send0301Action(vinCode, bleCalibrationAction);
            }

            @Override
            public void onError(int i) {
                LogUtils.e("getBleCalibration HTTP error : " + i);
            }
        });
    }

    /**
     * The user-triggered calibration reports through callBack, unlike the server-driven one, which
     * passes null.
     */
    public void bleCalibrationByUser(String vinCode, @NonNull BaseCallback<String> callBack) {
        BleCalibrationUserAction bleCalibrationUserAction = new BleCalibrationUserAction(callBack);
        vehicleController.send0301Action(vinCode, bleCalibrationUserAction);
    }

    @Override
    public void getBleCalibration(@NonNull String vinCode, BaseCallback<String> callBack) {
    }

    /**
     * onDataCallBack may be null, as it is when sendCustomSetting pushes server settings.
     */
    private void sendBleSettingAction(String vinCode, KeySettingBean setting,OnDataCallBack<String> onDataCallBack) {
        BleSettingAction bleSettingAction = new BleSettingAction(onDataCallBack, setting);
        vehicleController.send0301Action(vinCode, bleSettingAction);
    }


    /**
     * Passes the action through sendAction instead of the send0301Action path.
     */
    public void sendAction(String deviceId, IBaseAction action) {
        vehicleController.sendAction(deviceId, action);
    }


    /**
     * Lets callers send any action through the same path used for status, activation, parking,
     * calibration and settings.
     */
    public void send0301Action(String deviceId, IBaseAction action) {
        vehicleController.send0301Action(deviceId, action);
    }
}
