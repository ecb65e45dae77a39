package com.quariria.key.status;

import android.content.Context;

import com.quariria.key.tools.SPHelper;

/**
 * Keeps the vehicle connection state (1 connected, 0 not) and the VIN of the connected vehicle in
 * the SDK's preferences, so they outlive the connector.
 */
public final class ConnectStatusStore {

    private static final String KEY_CONNECT_STATE = "Connect_State";
    private static final String KEY_CONNECTED_VIN = "Connected_Vin";

    private ConnectStatusStore() {
    }

    public static void setConnectState(Context context, int state) {
        if (context == null) {
            return;
        }
        SPHelper.getIns(context).setValue(KEY_CONNECT_STATE, String.valueOf(state));
    }

    public static void setConnectedVin(Context context, String vin) {
        if (context == null) {
            return;
        }
        SPHelper.getIns(context).setValue(KEY_CONNECTED_VIN, vin == null ? "" : vin);
    }
}
