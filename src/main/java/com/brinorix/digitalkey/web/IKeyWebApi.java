package com.brinorix.digitalkey.web;

import android.content.Context;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.digitalkey.bean.CheckAppLogBean;
import com.brinorix.digitalkey.bean.ClockTime;
import com.brinorix.digitalkey.bean.KeyBean;
import com.brinorix.digitalkey.bean.NFCQueryExecutionResultResp;
import com.brinorix.digitalkey.bean.ShareKeyBean;
import com.brinorix.digitalkey.bean.SharedKey;
import com.brinorix.digitalkey.yf.bean.EncryptContent;
import com.brinorix.digitalkey.yf.bean.NFCCardInfo;
import com.brinorix.icce.ble.bean.BleCalibrationBean;
import com.brinorix.icce.ble.bean.KeySettingBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/** The key server as the SDK uses it. */
public interface IKeyWebApi {
    void cancelShare(String vehicleId, String userId, BaseCallback<Object> callback);
    void shareKey(ShareKeyBean bean, BaseCallback<SharedKey> callback);
    void listShare(String vehicleId, BaseCallback<List<SharedKey>> callback);
    void setupCustomSetting(String vehicleId, KeySettingBean keySettingBean, BaseCallback<Object> callback);
    void queryCustomSetting(String vehicleId, BaseCallback<KeySettingBean> callback);
    void getBleCalibration(String vehicleId, BaseCallback<BleCalibrationBean> callback);
    void syncKey(String phonePK, String protocolName, String userDeviceId, List<String> vehicleIdList, BaseCallback<KeyBean> callback);
    void activateKeyFunction(HashMap<String, String> params, BaseCallback<Object> callback);
    void queryKeyFunction(String vehicleId, BaseCallback<Integer> callback);
    void downloadKey(String phonePK, String protocolName, String userDeviceId, String vehicleId, BaseCallback<EncryptContent> callback);
    void listAllNFC(String vehicleId, BaseCallback<List<NFCCardInfo>> callback);
    void requestChangeNFCState(String cardId, int cardState, BaseCallback<String> callback);
    void queryNFCExecutionResult(String executionId, BaseCallback<NFCQueryExecutionResultResp> callback);
    void syncNFCCardToServer(List<NFCCardInfo> cardList, BaseCallback<Object> callback);
    void notifyNFCStateChanged(String cardId, int cardState, BaseCallback<Object> callback);
    void logoutVehicle(String vehicleId, BaseCallback<String> callback);
    void uploadAppLog(List<File> files, int isFinish, int type, long logId, BaseCallback<String> callback);
    void checkAppLog(BaseCallback<CheckAppLogBean> callback);
    void checkClock(String nowString, BaseCallback<ClockTime> callback);
    void uploadStatistics();
    void setUserBasicInfo(Context context, String userId);
}
