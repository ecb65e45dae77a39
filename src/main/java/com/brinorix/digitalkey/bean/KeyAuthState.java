/*
 * Pairs a vehicle id with a fixed authorization state, logs each state as an instance is made, and
 * sorts the enum states into connecting-or-connected versus the rest.
 */
package com.brinorix.digitalkey.bean;

import com.brinorix.common.utils.LogUtils;

public class KeyAuthState {

    private final AuthState authState;
    private final String vehicleId;

    @Override
    public String toString() {
        return "KeyAuthState(authState=" + getAuthState() + ", vehicleId=" + getVehicleId() + ")";
    }

    public AuthState getAuthState() {
        return this.authState;
    }

    public String getVehicleId() {
        return this.vehicleId;
    }

    /**
     * Logs before storing, so each construction writes one info line, including when the state is
     * null.
     */
    public KeyAuthState(String vehicleId, AuthState authState) {
        LogUtils.i(KeyAuthState.class.getSimpleName(), "state=" + authState);
        this.authState = authState;
        this.vehicleId = vehicleId;
    }

    /**
     * True for CONNECTING, CONNECTED and READY; NONE, DISABLE and a null state give false, since
     * the constant's equals returns false for null.
     */
    public boolean isConnectingOrConnected(){
        return AuthState.CONNECTING.equals(authState)||
                AuthState.CONNECTED.equals(authState)
                ||AuthState.READY.equals(authState);
    }

    public enum  AuthState {
        NONE,
        CONNECTING,
        CONNECTED,
        READY,
        DISABLE
    }
}
