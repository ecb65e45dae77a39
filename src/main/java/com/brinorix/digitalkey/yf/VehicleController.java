/*
 * Keeps one ICCEBleConnection per vehicle id string in connectorMap and routes connect, send and
 * query calls to it. startConnect must run first for a vehicle: it creates or reuses the
 * connection, registers it under the id built from the key's vehicle id bytes, and starts it.
 * Every other method looks the connection up by that same string. When no connection is
 * registered, the method logs the requested id with the registered ones, then does nothing, fails
 * the action or returns a default. Auth state changes from a connection go to the caller's
 * callback and also drive connectQueueTask.
 */
package com.brinorix.digitalkey.yf;

import android.app.Application;

import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.yf.control.YFControlCarManager;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.ble.BlePacket;
import com.brinorix.icce.ble.IBaseAction;
import com.brinorix.icce.ble.ICCEBleConnection;
import com.brinorix.icce.ble.actions.RKEChallengeAction;
import com.brinorix.icce.ble.actions.RpaAction;
import com.brinorix.icce.ble.callback.OnDataCallBack;
import com.brinorix.icce.ble.connect.BleConnection;
import com.brinorix.icce.ble.connect.BluetoothBond;
import com.brinorix.icce.ble.connect.QueueTask;

import java.util.Arrays;
import java.util.HashMap;

public class VehicleController {
    private final static String TAG = VehicleController.class.getSimpleName();
    private final Application application;
    /**
     * Keyed by the vehicle id as a String. Entries are added only in startConnect and are never
     * removed in this class, so a stopped connection stays findable and is reused by a later
     * startConnect.
     */
    private final HashMap<String, ICCEBleConnection> connectorMap = new HashMap<>();

    /**
     * Queue of vehicle keys waiting to connect. This class clears it when a connection reports
     * CONNECTED and advances it when one reports DISABLE.
     */
    public QueueTask<VehicleKey> connectQueueTask = new QueueTask<>();

    public VehicleController(Application application) {
        this.application = application;
    }

    /**
     * 开始连接
     */
    public void startConnect(VehicleKey vehicleKey, KeyAuthStateCallback keyAuthStateCallback, OnDataCallBack<BlePacket> callBack, BluetoothBond.BluetoothPairListener pairListener) {
        logNullConnection("test", "abcVIN");
        // The key's vehicle id bytes are decoded with the platform charset; the resulting string
        // is the map key every other method must be given.
        String vehicleId = new String(vehicleKey.getVehicleId());
        // A disabled key reports DISABLE straight to the caller, and no connection is created or
        // started for it.
        if (vehicleKey.getKeyState() == VehicleKeyManager.KEY_STATE_DISABLE) {
            LogUtils.i("startConnect() - vehicleId=%s key is already disabled", new String(vehicleKey.getVehicleId()));
            keyAuthStateCallback.onAuthState(new KeyAuthState(vehicleId, KeyAuthState.AuthState.DISABLE));
            return;
        }
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        // An existing connection is reused with the auth callback and pair listener it was built
        // with; only the data callback below is replaced on each call.
        if (connection == null) {
            connection = new ICCEBleConnection(vehicleId, vehicleKey.getBleName(), application,
                    authState -> {
                        keyAuthStateCallback.onAuthState(authState);
                        // Once a vehicle connects, any connect attempts still queued are dropped.
                        // A DISABLE result moves on to the next queued key instead.
                        if (KeyAuthState.AuthState.CONNECTED.equals(authState.getAuthState())) {
                            connectQueueTask.clear();
                        } else if (KeyAuthState.AuthState.DISABLE.equals(authState.getAuthState())) {
                            connectQueueTask.next();
                        }
                    }, pairListener);
        }
        connection.setDataArrayCallBack(callBack);
        LogUtils.i(TAG, "startConnect() - vehicleId = " + vehicleId);
        // Registering before startWork lets the other methods reach the connection while it is
        // still connecting.
        connectorMap.put(vehicleId, connection);
        connection.startWork();
    }

    /**
     * 断开连接
     */
    public void stopConnect(String vehicleId) {
        BleConnection connection = connectorMap.get(vehicleId);
        boolean connIsNull = connection == null;
        LogUtils.i(TAG, "stopConnect() - vehicleId=%s connIsNull=%b", vehicleId, connIsNull);
        if (!connIsNull) {
            // The connection is stopped but kept in connectorMap, so queries and sends still find
            // it afterwards.
            connection.stopWork();
        } else {
            logNullConnection("stopConnect", vehicleId);
        }
    }

    /**
     * 发送rke挑战
     */
    public void sendControlCommand(String vehicleId, int routeType) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.sendAction(new RKEChallengeAction(routeType));
        } else {
            logNullConnection("sendControlCommand", vehicleId);
            // With no connection, the challenge failure for this routeType is passed to the
            // control manager, unlike sendRPA and sendAction, which only log.
            YFControlCarManager.getInstance().challengeError(routeType);
        }
    }

    public void send0301Action(String vehicleId, IBaseAction action) {
        LogUtils.e("sendAction : " + action.getClass().getName() + "  , vehicleId = " + vehicleId);
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.send0301Action(action);
        } else {
            logNullConnection("send0301Action", vehicleId);
            // With no connection, the action's own failure hook is called, so its owner learns of
            // the failure. The other send methods only log.
            action.onFail();
        }
    }

    /**
     * 发送rpa
     */
    public void sendRPA(String vehicleId, byte[] bytes) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.sendAction(new RpaAction(bytes));
        } else {
            logNullConnection("sendRPA", vehicleId);
        }
    }

    /**
     * 发送action
     */
    public void sendAction(String vehicleId, IBaseAction action) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.sendAction(action);
        } else {
            logNullConnection("sendAction", vehicleId);
        }
    }

    public void sendActionWithoutTask(String vehicleId, IBaseAction action) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.sendActionWithoutTask(action);
        } else {
            logNullConnection("sendActionWithoutTask", vehicleId);
        }
    }

    /**
     * 清空发送队列
     */
    public void clearCommandQueue(String vehicleId) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            connection.clearQueue();
        } else {
            logNullConnection("clearCommandQueue", vehicleId);
        }
    }

    public KeyAuthState queryKeyAuthState(String vehicleId) {
        ICCEBleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            // Returns the connection's live auth state. An unknown id yields NONE rather than
            // null.
            return new KeyAuthState(vehicleId, connection.getAuthState());
        }
        logNullConnection("queryKeyAuthState", vehicleId);
        return new KeyAuthState(vehicleId, KeyAuthState.AuthState.NONE);
    }

    public boolean removeBond(String vehicleId) {
        BleConnection connection = connectorMap.get(vehicleId);
        if (connection != null) {
            return connection.removeBond();
        }
        logNullConnection("removeBond", vehicleId);
        // With no connection registered, the result is false, as if unbonding had failed.
        return false;
    }

    private void logNullConnection(String methodName, String vehicleId) {
        // Lists the registered ids, e.g. [VIN1, VIN2], so the log shows when the requested id does
        // not match any started connection.
        String vehicleIdList = Arrays.toString(connectorMap.keySet().toArray(new String[0]));
        LogUtils.e(TAG, "%s() - vehicleId=%s ICCEBleConnection=NULL vehicleIdList=%s", methodName, vehicleId, vehicleIdList);
    }
}
