/*
 * Starts a log upload for the vehicle given by vin; the outcome arrives later as a LogFileInfo in
 * the callback.
 */
package com.pribenia.megasdk.api.log;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.log.entity.LogFileInfo;

public interface MegaLogManager {


    void uploadLogByVehicle(String vin, MegaResponseCallback<LogFileInfo> callback);


}
