/*
 * Acts as the entry point of a vehicle digital-key SDK. init() sets up logging, caches and
 * analytics, and stops early on a rooted device or when Bluetooth permissions are missing. It then
 * has the subclass build the web API and asks each candidate key protocol in turn whether it is
 * supported. The first protocol that reports itself becomes curKeyProtocol, and most vehicle
 * operations afterwards are gated by checkInitFail and forwarded to that protocol or to the web
 * API. Callers must let init and its asynchronous protocol search finish before other calls can
 * succeed; destroy clears the chosen protocol and the stored preferences.
 */
package com.brinorix.digitalkey;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brinorix.common.callback.BaseCallback;
import com.brinorix.common.callback.Callback;
import com.brinorix.common.utils.BuildPointUtil;
import com.brinorix.common.utils.KVCacheUtil;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.common.utils.NetworkUtils;
import com.brinorix.common.utils.SPUtils;
import com.brinorix.common.utils.SystemUtil;
import com.brinorix.digitalkey.bean.CheckAppLogBean;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.bean.UpLoadLogAction;
import com.brinorix.digitalkey.provider.PkiProvider;
import com.brinorix.digitalkey.utils.UploadLogUtil;
import com.brinorix.digitalkey.web.IKeyWebApi;
import com.brinorix.digitalkey.yf.YFIcceProtocol;
import com.brinorix.digitalkey.yf.bean.NFCCardInfo;
import com.brinorix.digitalkey.yf.nfc.YFNFCManager;
import com.brinorix.digitalkey.yf.spa.ReceiveData;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.VehicleKeyStorage;
import com.brinorix.icce.ble.bean.KeySettingBean;
import com.brinorix.icce.ble.bean.SetupConfig;
import com.brinorix.icce.ble.bean.SpaCommand;
import com.brinorix.icce.ble.callback.ISPACallback;
import com.brinorix.icce.ble.callback.OnDataCallBack;
import com.brinorix.icce.ble.connect.BluetoothUtils;
import com.brinorix.icce.ble.connect.QueueTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;

/**
 * Subclasses supply only initWeb, which must assign keyWebApi, because init uses keyWebApi
 * straight after calling it for the protocol, the NFC manager and the startup uploads.
 */
public abstract class BaseDigitalKeyService {

    private final String TAG = "DigitalKeyService";

    public Context context;
    public DigitalKeyInitCallback digitalKeyInitCallback;
    /**
     * Bound to the main looper so that keyDidUpdate notifications from a protocol reach the init
     * callback on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Candidate protocols, tried by querySupport in array order; init fills it with a single
     * YFIcceProtocol.
     */
    public IKeyProtocol[] keyProtocols;
    public IKeyWebApi keyWebApi;
    /**
     * Stays null until the protocol search reports a supported protocol, and is set back to null
     * by destroy; checkInitFail treats null as a failed init.
     */
    public IKeyProtocol curKeyProtocol;

    /**
     * Replaced on every uploadLog run; doUpload either advances it after a successful batch or
     * clears it on error.
     */
    private QueueTask<UpLoadLogAction> actionQueueTask;

    public Context getContext() {
        return context;
    }

    /**
     * 可以被动接收SDK中的log
     */
    public void setLogListener(final LogListener logListener) {
        // A null listener returns early, so whatever printer was installed before stays in place.
        if (logListener == null) {
            return;
        }
        // Maps Android log levels onto the listener's five methods; any other level value matches
        // no case and the message is dropped.
        LogUtils.setPrinter((level, tag, msg) -> {
            switch (level) {
                case Log.VERBOSE:
                    logListener.v(tag, msg);
                    break;
                case Log.DEBUG:
                    logListener.d(tag, msg);
                    break;
                case Log.INFO:
                    logListener.i(tag, msg);
                    break;
                case Log.WARN:
                    logListener.w(tag, msg);
                    break;
                case Log.ERROR:
                    logListener.e(tag, msg);
                    break;
            }
        });
    }

    public void init(@NonNull Application application, @NonNull SetupConfig setupConfig, @NonNull DigitalKeyInitCallback digitalKeyInitCallback) {
        /**初始化log*/
        LogUtils.init(application);
        KVCacheUtil.init(application);
        BuildPointUtil.getInstance().init(application, setupConfig.getUserId());
        LogUtils.i(TAG, "init() - " + ("sdkVersion=" + getSDKVersion()));

        // Assigned before the checks because checkRoot reads context, and both checks report their
        // failure through digitalKeyInitCallback.
        this.context = application;
        this.digitalKeyInitCallback = digitalKeyInitCallback;
        // checkPermission returns true when any Bluetooth permission is missing and reports
        // didInitState(2). The early return leaves keyProtocols and curKeyProtocol null, so every
        // guarded method later fails with code 3.
        if (checkPermission(application)) {
            LogUtils.e("app need Bluetooth Permission , init fail");
            return;
        }
        // A rooted device reports didInitState(1) and stops init at the same point.
        if (checkRoot()) {
            LogUtils.e("app has rooted , init fail");
            return;
        }

        PkiProvider cryptManager = new PkiProvider(setupConfig.getUserId());
        // initWeb has to run before the protocol is built, since the protocol and the NFC manager
        // receive the keyWebApi it creates.
        initWeb(setupConfig.getUserId(), setupConfig.getToken(), setupConfig.getBaseUrl());
        keyProtocols = new IKeyProtocol[]{
                new YFIcceProtocol(application, setupConfig, keyWebApi, cryptManager, digitalKeyInitCallback)
        };
        YFNFCManager.getInstance().init(keyWebApi);
        // Completes asynchronously; the outcome reaches the caller as didInitState(0) or
        // didInitState(3) from initQuerySupport.
        initQuerySupport();

        // Without a connection, the user info, statistics upload and log check are skipped for
        // this init and not retried here.
        if (NetworkUtils.isConnected(context)) {
            keyWebApi.setUserBasicInfo(context, setupConfig.getUserId());
            keyWebApi.uploadStatistics();
            checkLog();
        }
    }

    public abstract void initWeb(String userId, String token, String baseUrl);

    public void checkLog() {
        keyWebApi.checkAppLog(new BaseCallback<CheckAppLogBean>() {
            @Override
            public void onSuccess(CheckAppLogBean checkAppLogBean) {
                // Only an IsNeedUpload value of exactly 1 starts an upload, using the
                // server-supplied log id.
                if (checkAppLogBean.getIsNeedUpload() == 1) {
                    uploadLog(checkAppLogBean.getLogId());
                }
            }

            @Override
            public void onError(int code) {
            }
        });
    }

    private void uploadLog(final long logId) {
        // Each upload gets a fresh queue. execute registers the handler that runs once per queued
        // action, and UploadLogUtil then fills the queue with file batches.
        actionQueueTask = new QueueTask<>();
        actionQueueTask.execute(actionData -> {
            LogUtils.i(TAG, "uploadLog isFinish = " + actionData.getData().isFinish());
            doUpload(actionData.getData().getFiles(), actionData.getData().isFinish(), actionData.getData().getSdkOrMcu(), logId);
        });
        UploadLogUtil.initUploadLogAction(context, actionQueueTask);
    }

    private void doUpload(List<File> pathList, boolean isFinish, int sdkOrMcu, long logId) {
        // The finish flag is sent to the server as 1 or 0.
        keyWebApi.uploadAppLog(pathList, isFinish ? 1 : 0, sdkOrMcu, logId, new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "uploadAppLog onSuccess = " + s);
                // The next batch is taken only after the server accepts the current one, so
                // batches upload one at a time in queue order.
                if (actionQueueTask != null) {
                    actionQueueTask.next();
                }
                // Temporary log files are deleted only after the batch flagged as final has been
                // accepted.
                if (isFinish) {
                    UploadLogUtil.deleteTempLogFiles();
                }
            }

            @Override
            public void onError(int code) {
                LogUtils.i(TAG, "uploadAppLog onError = " + code);
                if (actionQueueTask != null) {
                    // A single failed batch drops all remaining batches, and the temporary files
                    // are not deleted on this path.
                    actionQueueTask.clear();
                }
            }
        });
    }

    /**是否已Root*/
    private boolean checkRoot() {
        if (SystemUtil.isRooted(context)) {
            if(digitalKeyInitCallback!=null){
                digitalKeyInitCallback.didInitState(1);
            }
            return true;
        }
        return false;
    }

    /**不满足权限则返回true*/
    private boolean checkPermission(Application application) {
        String[] permission = BluetoothUtils.checkBlePermission(application);
        if (permission.length > 0) {
            if (digitalKeyInitCallback != null) {
                digitalKeyInitCallback.didInitState(2);
            }
            return true;
        }
        return false;
    }

    public boolean checkInitFail() {
        // Root is checked again on every call, so a device that becomes rooted after init is
        // refused as well.
        return curKeyProtocol == null || SystemUtil.isRooted(context);
    }

    public void downLoadShareKey(String vin, BaseCallback<Integer> callback) {
        if (checkInitFail()) {
            LogUtils.e("downLoadShareKey  fail , because DigitalKeyService init error,checkInitFail()");
            // Code 3 is the value every guarded method passes to its callback when init has not
            // succeeded.
            callback.onError(3);
            return;
        }
        // The work is done only when the current protocol is a YFIcceProtocol; with any other
        // protocol nothing happens and the callback is not invoked.
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).downLoadShareKey(vin, callback);
        }
    }

    public void connectVehicle(String vin) {
        if (checkInitFail()) {
            LogUtils.e("connectVehicle  fail , because DigitalKeyService init error,checkInitFail()");
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).startConnect(vin);
        }
    }

    public void disconnectVehicle(String vin) {
        if (checkInitFail()) {
            LogUtils.e("disconnectVehicle  fail , because DigitalKeyService init error,checkInitFail()");
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).stopConnect(vin);
        }
    }

    public List<VehicleKey> queryKeyList() {
        if (checkInitFail()) {
            LogUtils.e("queryKeyList fail , because DigitalKeyService init error,checkInitFail()");
            // Null is returned both on failed init and for a non-YF protocol, so callers must
            // handle null rather than expect an empty list.
            return null;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            return VehicleKeyStorage.getInstance().listKey();
        }
        return null;
    }

    public KeyAuthState.AuthState queryVehicleConnectionState(@NonNull String vin) {
        // Whether init failed or the protocol is of another type, the result is NONE and the same
        // error is logged.
        if (!checkInitFail() && curKeyProtocol instanceof YFIcceProtocol) {
            return curKeyProtocol.queryVehicleConnectionState(vin).getAuthState();
        }
        LogUtils.e("queryKeyAuthState  fail , because DigitalKeyService init error,checkInitFail()");
        return KeyAuthState.AuthState.NONE;
    }

    public void queryCustomSetting(@NonNull String vin, @NonNull final OnDataCallBack<KeySettingBean> callBack) {
        if (checkInitFail()) {
            LogUtils.e("queryKeySetting  fail , because DigitalKeyService init error");
            callBack.onDataCallBackFail(3);
            return;
        }
        // Reads the settings from the web API rather than the protocol, but is still refused when
        // init failed.
        keyWebApi.queryCustomSetting(vin, new BaseCallback<KeySettingBean>() {
            @Override
            public void onSuccess(KeySettingBean bean) {
                callBack.onDataCallBackSuccess(bean);
            }

            @Override
            public void onError(int code) {
                LogUtils.e("查询钥匙个性化失败" + code);
                callBack.onDataCallBackFail(code);
            }
        });
    }

    public void setupCustomSetting(@NonNull String vin, KeySettingBean keySettingBean, @NonNull final OnDataCallBack<String> callBack) {
        if (checkInitFail()) {
            LogUtils.e("queryKeySetting  fail , because DigitalKeyService init error");
            callBack.onDataCallBackFail(3);
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).setupCustomSetting(vin, keySettingBean, callBack);
        }
    }

    public void setBleCalibration(@NonNull String vin, @NonNull BaseCallback<String> callBack) {
        if (checkInitFail()) {
            LogUtils.e("queryKeySetting  fail , because DigitalKeyService init error");
            callBack.onError(3);
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).bleCalibrationByUser(vin, callBack);
        }
    }

    public void enableKeyFunction(String vin, BaseCallback<Object> callback) {
        if (checkInitFail()) {
            LogUtils.e("downLoadKey  fail , because DigitalKeyService init error");
            callback.onError(3);
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).downLoadKey(vin, callback);
        }
    }

    public void queryKeyFunction(String vin, BaseCallback<Integer> callback) {
        if (checkInitFail()) {
            LogUtils.e("queryKeySetting  fail , because DigitalKeyService init error");
            callback.onError(3);
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            // queryKeyFunction is declared on IKeyProtocol, so no cast is needed, although the
            // call is still limited to YF protocols.
            curKeyProtocol.queryKeyFunction(vin, callback);
        }
    }

    public void deleteVehicleKey(@NonNull String vin, BaseCallback<String> callback) {
        if (checkInitFail()) {
            callback.onError(3);
            LogUtils.e("deleteVehicleKey  fail , because DigitalKeyService init error");
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).deleteVehicleKey(vin, callback);
        }
    }

    public void destroy() {
        LogUtils.i(TAG, "destroy() - " + curKeyProtocol);

        // Nulling the protocol makes checkInitFail true, so guarded calls after destroy fail until
        // init runs again.
        if (curKeyProtocol != null) {
            curKeyProtocol.destroy();
            curKeyProtocol = null;
        }
        // Clears every stored preference, not only key data.
        SPUtils.clearAll(context);
    }

    public void sendSpaCommand(@NonNull String vin, SpaCommand spaCommand, ISPACallback<ReceiveData, SpaCommand> iSPACallback) {
        if (checkInitFail()) {
            LogUtils.e("sendSpaCommand  fail , because DigitalKeyService init error");
            iSPACallback.onDataCallBackFail(3, spaCommand);
            return;
        }
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).sendSpaAction(vin, spaCommand, iSPACallback);
        }
    }

    public void sendCarControlCommandAction(String vin, int iCarControlCommand) {
        if (checkInitFail()) {
            LogUtils.e("controlAction  fail , because DigitalKeyService init error");
            return;
        }
        LogUtils.i("sendCarControlCommandAction CarControlCommand:" + iCarControlCommand);
        if (curKeyProtocol instanceof YFIcceProtocol) {
            ((YFIcceProtocol) curKeyProtocol).sendCarControlCommandAction(vin, iCarControlCommand);
        }
    }

    /**
     * Unlike the vehicle methods, the NFC calls skip checkInitFail and go straight to the NFC
     * manager that init set up with keyWebApi.
     */
    public void getNFCList(@NonNull String vin, @NonNull BaseCallback<List<NFCCardInfo>> callBack) {
        YFNFCManager.getInstance().getNFCList(vin, callBack);
    }

    public void learnNFC(@NonNull String vin, @NonNull BaseCallback<NFCCardInfo> callBack) {
        YFNFCManager.getInstance().learnNFC(vin, callBack);
    }

    public void manageNFC(@NonNull String cardId, int state, @NonNull BaseCallback<Integer> callBack) {
        YFNFCManager.getInstance().manageNFC(cardId, state, callBack);
    }

    /**
     *
     * 使用已实现的协议
     *
     *
     * */

    public IKeyProtocol getCurKeyProtocol() {
        return curKeyProtocol;
    }

    private void querySupport(Callback<IKeyProtocol> callback) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and its
        // remove would throw.
        final List<IKeyProtocol> iKeyProtocolList = new ArrayList<>(Arrays.asList(keyProtocols));
        // Starts the chain with the first candidate; the anonymous callback below decides whether
        // to stop or to move to the next one.
        querySupport(iKeyProtocolList.remove(0), new Callback<IKeyProtocol>() {
            @Override
            public void onResult(IKeyProtocol curKeyProtocol) {
                if (curKeyProtocol != null) {
                    LogUtils.e("querySupport  IKeyProtocol = " + curKeyProtocol.protocolName());
                    callback.onResult(curKeyProtocol);
                } else if (iKeyProtocolList.size() == 0) {
                    callback.onResult(null);
                } else {
                    // Reuses this same callback for the next candidate. With candidates [A, B], a
                    // null from A starts B; a null from B then finds the list empty and reports
                    // null.
                    querySupport(iKeyProtocolList.remove(0), this);
                }
            }
        });
    }

    private void querySupport(IKeyProtocol key, final Callback<IKeyProtocol> callback) {
        key.init(new IKeyProtocol.ProtocolInitCallback() {
            @Override
            public void onKeyDidUpdate() {
                // Key updates are posted to the main thread, while the protocol's init result is
                // passed on from whatever thread delivered it.
                mainHandler.post(() -> digitalKeyInitCallback.keyDidUpdate());
            }

            @Override
            public void onResult(IKeyProtocol curKeyProtocol) {
                callback.onResult(curKeyProtocol);
            }
        });
    }

    private void initQuerySupport() {
        querySupport(curKeyProtocol -> {
            // The chosen protocol, or null, is stored before the callback runs, so calls made from
            // didInitState already see the final state.
            this.curKeyProtocol = curKeyProtocol;
            if (curKeyProtocol != null) {
                LogUtils.i("support protocol:" + curKeyProtocol.protocolName());
            }
            // 0 means a supported protocol was found and 3 means none of the candidates was
            // supported.
            digitalKeyInitCallback.didInitState(curKeyProtocol != null ? 0 : 3);
        });
    }

    public interface LogListener {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    @NonNull
    public String getSDKVersion() {
        return "hyc_g06_2023.0815.13.7c2614a";
    }
}
