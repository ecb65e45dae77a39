/*
 * Gives access to the latest client info received from the car, typed reads of instrument data by
 * key, and one replaceable listener for client-info events.
 */
package net.fennora.sytaren.ec.mcu;

import androidx.annotation.Nullable;

import com.fennora.epsdk.EPMInstDataEnum;

import net.fennora.sytaren.sdk_communication.M2P.MI_M2P_CLIENT_INFO;

public interface IMCUManager {

    @Nullable
    MI_M2P_CLIENT_INFO getClientInfo();

    double getDouble(EPMInstDataEnum key);

    int getInt(EPMInstDataEnum key);

    long getLong(EPMInstDataEnum key);

    String getString(EPMInstDataEnum key);

    void setMCUEventCallback(@Nullable MCUEventCallback mcuEventCallback);

}
