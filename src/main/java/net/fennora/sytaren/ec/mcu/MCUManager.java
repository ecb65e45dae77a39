/*
 * Stores the most recent client info from the car and passes it on to at most one registered
 * listener. The typed getters read straight from the static EPMInstDataSet store. Connection
 * events start or tear down the EPSDK singleton, and uploaded status bytes are handed to that same
 * singleton for parsing.
 */
package net.fennora.sytaren.ec.mcu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennora.epsdk.EPMInstDataEnum;
import com.fennora.epsdk.EPMInstDataSet;
import com.fennora.epsdk.EPSDK;

import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;

public class MCUManager implements IMCUManager {

    /**
     * Stays null until onReceiveClientInfo first runs; each later call replaces it.
     */
    @Nullable
    private MI_M2P_CLIENT_INFO clientInfo;

    @Nullable
    private MCUEventCallback eventCallback;

    @Override
    public @Nullable
    MI_M2P_CLIENT_INFO getClientInfo() {
        return clientInfo;
    }

    @Override
    public double getDouble(EPMInstDataEnum key) {
        // All four getters delegate to EPMInstDataSet statics and keep no per-instance cache.
        return EPMInstDataSet.getDouble(key);
    }

    @Override
    public int getInt(EPMInstDataEnum key) {
        return EPMInstDataSet.getInt(key);
    }

    @Override
    public long getLong(EPMInstDataEnum key) {
        return EPMInstDataSet.getLong(key);
    }

    @Override
    public String getString(EPMInstDataEnum key) {
        return EPMInstDataSet.getString(key);
    }

    /**
     * 接收car发送的ClientInfo
     */
    public void onReceiveClientInfo(@NonNull MI_M2P_CLIENT_INFO mi_m2p_client_info) {
        // Stored before notifying, so a listener that calls getClientInfo sees the new value.
        clientInfo = mi_m2p_client_info;
        // Reading the field once into a local makes the null check and the call use the same
        // listener, even if setMCUEventCallback replaces it in between.
        MCUEventCallback callback = eventCallback;
        if (callback != null) {
            callback.onReceiveMUCClientInfo(mi_m2p_client_info);
        }
    }

    /**
     * 接收car发送的MCU连接状态更改
     */
    public void onReceiveMCUConnectStatusChanged(boolean isConnectMCU) {
        // true initializes the EPSDK singleton and false calls its destory method; repeated events
        // with the same flag are passed through each time.
        if (isConnectMCU) {
            EPSDK.getInstance().initialize();
        } else {
            EPSDK.getInstance().destory();
        }
    }

    /**
     * 母车MCU上传的胎压信息
     */
    public void onReceiveMCUUploadTyrePress(@NonNull byte[] mcuData) {

    }

    /**
     * 母车MCU上传的状态信息
     */
    public void onReceiveMCUUploadMXCData(@NonNull byte[] mcuData) {
        // The full array length is passed, so an empty array reaches the parser with length 0.
        EPSDK.getInstance().parseMInstBaseInfo(mcuData, mcuData.length);
    }

    @Override
    public void setMCUEventCallback(@Nullable MCUEventCallback mcuEventCallback) {
        // Passing null removes the listener; later client info is still stored, but no one is
        // notified.
        eventCallback = mcuEventCallback;
    }
}
