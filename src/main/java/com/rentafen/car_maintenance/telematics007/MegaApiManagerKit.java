/*
 * Wraps a vehicle SDK behind a lazily created singleton that other screens reach through
 * getInstance(). initMegaSdk picks a server environment and app secret from a numeric code,
 * initializes the SDK, then waits asynchronously for the API object; that callback stores the API
 * and in turn asynchronously fetches the user account manager and the vehicle manager into shared
 * fields. Most account calls (pin code, verification, logout, certificates) and vehicle calls
 * (list, current vehicle) delegate to those fields, and most of them log or return quietly while a
 * field is still null, so callers must wait for initMegaSdk's callbacks to finish. Token refresh
 * requests raised by the SDK are forwarded to the car model registered under type "007". The class
 * also holds a weak reference to a BLE control manager and resolves display names for vehicles.
 */
package com.rentafen.car_maintenance.telematics007;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.manager.AppManager;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonservice.car.page.ICarModel;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.callback.DalvirenVehicleListCallback;
import com.lanrifen.commonui.dialog.InputPinCodeDialog;
import com.rentafen.car_maintenance.view.fragment.telematics.car007.Car007ModelImpl;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.telephony.PhoneUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.pribenia.megasdk.MegaSDK;
import com.pribenia.megasdk.api.MegaApi;
import com.pribenia.megasdk.api.MegaApiCallback;
import com.pribenia.megasdk.api.account.MegaUserAccountManager;
import com.pribenia.megasdk.api.account.callback.CheckVerifcationCodeCallback;
import com.pribenia.megasdk.api.account.callback.MegaCertExistCallback;
import com.pribenia.megasdk.api.account.callback.MegaRefreshAccessTokenListener;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCheckListener;
import com.pribenia.megasdk.api.account.callback.MegaSecurityCodeSetStateCallback;
import com.pribenia.megasdk.api.account.callback.MegaUserAccountManagerCallback;
import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.account.entity.VerificationPurpose;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.config.MegaEnvironment;
import com.pribenia.megasdk.api.vehicle.MegaBleControlManager;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Fields are public and written from SDK callbacks, so their values depend on when those callbacks
 * have fired.
 */
public class MegaApiManagerKit {

    /**
     * Log tag shared by most log calls here; the token listener logs under the bare "xyz" tag
     * instead.
     */
    public static final String TAG = "xyz-" + MegaApiManagerKit.class.getSimpleName();

    /**
     * Set only by megaApiCallback on success; null before initMegaSdk's asynchronous result
     * arrives or after it fails.
     */
    public MegaApi sMegaApi;

    /**
     * Set only when getUserAccountManager succeeds with a non-null manager; every account method
     * below checks it first.
     */
    public MegaUserAccountManager mMegaUserAccountManager;


    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    public static volatile MegaApiManagerKit sInstance;
    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static MegaApiManagerKit getInstance() {
        if (sInstance == null) {
            synchronized (MegaApiManagerKit.class) {
                if (sInstance == null) {
                    sInstance = new MegaApiManagerKit();
                }
            }
        }
        return sInstance;
    }

    public MegaApiManagerKit() {
        // init only logs; SDK setup does not happen until initMegaSdk is called.
        init();
    }
    public final void init() {
        Log.i(TAG, "init");

    }

    /**
     * Static shortcut that reads the singleton's field, so it returns null until megaApiCallback
     * has stored the API.
     */
    public static MegaApi getMegaApi() {
        return getInstance().sMegaApi;
    }

    public Context mContext;
    /**
     * Must run before any other SDK-backed method; the context is kept and its application context
     * is later cast to Application.
     */
    public void initMegaSdk(Context context) {
        this.mContext = context;
        MegaSDK.Builder builder = new MegaSDK.Builder();
        // Debug output off, but SDK logs are written to disk.
        builder.debug(false).saveLogToDisk(true);

        // Defaults used when the server type code matches no case: the configured secret with the
        // STAGING server.
        String appSecret = AppConstant.MEGA_APPSECRET;
        MegaEnvironment.ServerType serverType = MegaEnvironment.ServerType.STAGING;

        // Example: a code of 1 selects TEST with its own secret; a code of 2 selects INTEGRATION
        // but keeps AppConstant.MEGA_APPSECRET, since that case sets no secret; an unknown code
        // such as 7 keeps both defaults.
        switch (AppConstant.getMegaServerType()) {
            case 0 :
                //DEV
                appSecret = "DEV_APP_SECRET_PLACEHOLDER";
                serverType = MegaEnvironment.ServerType.DEV;
                break;
            case 1 :
                //TEST
                appSecret = "TEST_APP_SECRET_PLACEHOLDER";
                serverType = MegaEnvironment.ServerType.TEST;
                break;
            case 2 :
                //INTEGRATION
                serverType = MegaEnvironment.ServerType.INTEGRATION;
                break;
            case 3 :
                //STAGING
                appSecret = "STAGING_APP_SECRET_PLACEHOLDER";
                serverType = MegaEnvironment.ServerType.STAGING;
                break;
            case 4 :
                //PRODUCTION
                appSecret = "PRODUCTION_APP_SECRET_PLACEHOLDER";
                serverType = MegaEnvironment.ServerType.PRODUCTION;
                break;
            default:
                break;
        }

        // The account is not kept locally by the SDK, and the device is identified by the app's
        // stored UUID.
        builder.useLocalUserAccount(false);
        builder.appDeviceId(PhoneUtils.getStoredUUID());
        Log.d(TAG, "AppConstant.MEGA_APPID = " + AppConstant.MEGA_APPID);
        // The secret is masked in the log while the app id and server type are printed in full.
        Log.d(TAG, "AppConstant.MEGA_APPSECRET = ***");
        Log.d(TAG, "AppConstant.serverType = " + serverType);

        builder.serverType(serverType);

        // initialize takes an Application, hence the cast of the stored context's application
        // context.
        MegaSDK.initialize((Application) mContext.getApplicationContext(), AppConstant.MEGA_APPID, appSecret, builder);

        // Asynchronous; the API object or an error is delivered to megaApiCallback.
        MegaSDK.getMegaApi(megaApiCallback);
    }

    /**
     * Receives the API object; on error it only logs, leaving sMegaApi and both managers null.
     */
    public MegaApiCallback megaApiCallback = new MegaApiCallback() {
        @Override
        public void done(MegaApi megaApi, MegaException e) {
            if (e != null) {
                Log.e(TAG, "MegaApi e：" + e.getMessage());
            } else {
                CommonSimpleLog.i(TAG, "done: megaApi done", "flyme");
                sMegaApi = megaApi;
                // Second asynchronous step: the account manager arrives later, independently of
                // the vehicle manager request below.
                sMegaApi.getUserAccountManager(new MegaUserAccountManagerCallback() {

                    @Override
                    public void done(MegaUserAccountManager megaUserAccountManager, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "MegaUserAccountManager e：" + e.getMessage());
                        } else if (megaUserAccountManager == null) {
                            CommonSimpleLog.e(TAG, "done: megaUserAccountManager is null!", "flyme");
                        } else {
                            mMegaUserAccountManager = megaUserAccountManager;
                            // A token refresh is pushed to the car model right away only when a
                            // user is already logged in.
                            if (UserInfoManager.getInstance().isLogin()) {
                                needRefreshToken();
                            }
                            // Both listeners are attached only after a non-null manager is stored,
                            // so SDK security and token events are not heard before this point.
                            megaUserAccountManager.setSecurityCheckListener(mMegaSecurityCheckListener);
                            CommonSimpleLog.i(TAG, "done: MegaUserAccountManager:success.", "flyme");
                            megaUserAccountManager.setRefreshAccessTokenListener(mMegaRefreshAccessTokenListener);
                        }
                    }
                });

                // Runs straight after sMegaApi is set, so its null check passes; it does not wait
                // for the account manager.
                initMegaVehicleManager();
            }
        }
    };

    /**
     * Reads the singleton's field; null until the account manager callback has succeeded.
     */
    public MegaUserAccountManager getMegaUserAccountManager() {
        return getInstance().mMegaUserAccountManager;
    }

    /**
     * Handles SDK security events; login expiry and captcha requests are ignored, and a pin code
     * request is only logged.
     */
    public MegaSecurityCheckListener mMegaSecurityCheckListener = new MegaSecurityCheckListener() {
        @Override
        public void onLoginExpired() {
        }

        @Override
        public void onVerifyCaptcha() {
        }

        @Override
        public void onVerifyPinCode() {
            Log.e(TAG, "onVerifyPinCode 需要下载证书");
        }
    };

    /**
     * Time of the last SDK token refresh request in milliseconds; 0 until the first request.
     */
    public long last_refresh_access_token_time = 0L;

    public MegaRefreshAccessTokenListener mMegaRefreshAccessTokenListener = new MegaRefreshAccessTokenListener() {
        @Override
        public void onNeedRefreshAccessToken() {
            Log.i("xyz", "MegaRefreshAccessTokenListener");
            // Example: a request 3000 ms after the last one skips only the "Real" log line; a
            // request 6000 ms later prints it. The refresh itself runs either way.
            if ((TimeAsyncManager.getCurrentTimeMillis() - last_refresh_access_token_time) > 5000) {
                Log.e("xyz", "Real MegaRefreshAccessTokenListener!");
            }
            needRefreshToken();
            // The timestamp is taken after the refresh call, measuring gaps between requests.
            last_refresh_access_token_time = TimeAsyncManager.getCurrentTimeMillis();
        }
    };

    /**
     * Looks up the car model registered as "007" and asks it to update its token; the cast
     * requires that model to be a Car007ModelImpl.
     */
    public final void needRefreshToken() {
        ICarModel dalvirenModel = CarHomeControlImpl.getInstance().getCarModelByType("007");
        if (dalvirenModel != null) {
            CommonSimpleLog.i(TAG, "needRefreshToken: 007", "flyme");
            ((Car007ModelImpl) dalvirenModel).updateToken();
        } else {
            CommonSimpleLog.e(TAG, "needRefreshToken: 007 error!", "flyme");
        }
    }

    public MegaVehicleManager mVehicleManager;

    /**
     * Fire-and-forget version: on success only the field is set, on error only a log line is
     * written.
     */
    public void initMegaVehicleManager() {
        if (sMegaApi != null) {
            getMegaApi().getVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                    } else {
                        Log.e(TAG, "MegaVehicleManager 初始化完成");
                        mVehicleManager = megaVehicleManager;
                    }
                }
            });
        } else {
            Log.e(TAG, "MegaApi 未初始化");
        }
    }

    /**
     * Same as above, but the given callback is invoked only on success; on error, or when sMegaApi
     * is null, it is not called.
     */
    public void initMegaVehicleManager(MegaVehicleManagerCallback callback) {
        if (sMegaApi != null) {
            getMegaApi().getVehicleManager(new MegaVehicleManagerCallback() {
                @Override
                public void done(MegaVehicleManager megaVehicleManager, MegaException e) {
                    if (e != null) {
                        Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                    } else {
                        Log.e(TAG, "MegaVehicleManager 初始化完成");
                        mVehicleManager = megaVehicleManager;
                        callback.done(megaVehicleManager, e);
                    }
                }
            });
        } else {
            Log.e(TAG, "MegaApi 未初始化");
        }
    }

    /**
     * Null until a getVehicleManager request has succeeded.
     */
    public MegaVehicleManager getVehicleManager() {
        return getInstance().mVehicleManager;
    }

    /**
     * @description 检查是否已经设置密码
     */
    public void checkIsSetSecurityPassWord(MegaSecurityCodeSetStateCallback callback) {
        // Returns without calling the callback when the account manager is not ready.
        if (mMegaUserAccountManager == null) {
            return;
        }
        mMegaUserAccountManager.getSecurityCodeSetState(callback);
    }

    /**
     * @param receiptNumber 发票号
     * @param callback      回调:receiptEntity
     * @description 通过发票号码查询身份证号
     */
    public void checkIdentityNumberWithReceipt(String identityTypeCode, String receiptNumber, String name, boolean authenticationLevel, MegaResCallback<ReceiptEntity> callback) {
        // Logs and returns without notifying the callback when the account manager is not ready.
        if (mMegaUserAccountManager == null) {
            Log.e(TAG, "MegaUserAccountManager 未初始化");
            return;
        }
        mMegaUserAccountManager.checkIdentityNumberWithReceipt(identityTypeCode, receiptNumber, name, authenticationLevel, callback);
    }

    /**
     * @param verificationMethod 验证方法
     * @param verificationCode   验证码
     * @param identityNumber     身份证号码
     * @param verificationPurpose  验证目的
     * @param callback           回调
     * @description 校验验证码是否正确
     */
    public void checkVerificationCode(String verificationMethod, String verificationCode, String identityNumber, VerificationPurpose verificationPurpose, CheckVerifcationCodeCallback callback) {
        // Returns without logging or calling the callback when the account manager is not ready.
        if (mMegaUserAccountManager == null) {
            return;
        }
        mMegaUserAccountManager.checkVerificationCode(verificationMethod, verificationCode, identityNumber, verificationPurpose, callback);
    }

    /**
     * @param oldPinCode         老pinCode
     * @param newPinCode         新pinCode
     * @param verificationMethod 验证方法
     * @param verificationCode   验证码
     * @param callback           回调
     * @description 设置用户pinCode
     */
    public void setPinCode(String oldPinCode, String newPinCode, String verificationMethod, String verificationCode, MegaNormalCallback callback) {
        // Passes both pin codes and the verification data straight through; nothing is checked
        // here.
        if (mMegaUserAccountManager == null) {
            Log.e(TAG, "MegaUserAccountManager 未初始化");
            return;
        }
        mMegaUserAccountManager.setPinCode(oldPinCode, newPinCode, verificationMethod,verificationCode, callback);
    }

    /**
     * @description 退出登录
     */
    public void logout() {
        // Skips the SDK logout entirely when the account manager is not ready.
        if (mMegaUserAccountManager == null) {
            Log.e(TAG, "MegaUserAccountManager 未初始化");
            return;
        }
        // The result is only logged; e is printed as null when logout succeeds.
        mMegaUserAccountManager.logout(new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                Log.d(TAG, "logout :" + e);
            }
        });
    }

    /**
     * Asks the SDK whether a device certificate exists; if so the callback gets null, if not the
     * user is prompted for a pin code to fetch one. It calls the account manager without a null
     * check.
     */
    @Deprecated
    public final void checkCert(AppCompatActivity activity, MegaNormalCallback callback) {
        MegaApiManagerKit.getInstance().getMegaUserAccountManager().checkUserDeviceCertExist(new MegaCertExistCallback() {
            @Override
            public void done(Boolean result, MegaException e) {
                if (e != null) {
                    if (callback == null) {
                        return;
                    }
                    callback.done(e);
                } else {
                    // result is a Boolean, unboxed here; true means a local certificate already
                    // exists.
                    if (result) {
                        //如果本地证书存在
                        if (callback == null) {
                            return;
                        }
                        callback.done(null);
                    } else {
                        //如果本地证书不存在
                        getUserCert(activity, callback);
                    }
                }
            }
        });
    }

    /**
     * Only checks connectivity: offline, a toast is shown and the callback is never called;
     * online, the callback immediately gets null as success.
     */
    public void checkDevCert(Activity currentActivity, MegaNormalCallback callback) {
        if (!NetWorkUtil.isAvailable(currentActivity)) {
            ToastUtil.toastShortMessage("当前手机无网络，该功能不可用");
            return;
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    /**
     * Does nothing when the pin code screen is already in front, so a second prompt is not stacked
     * and the callback is not called.
     */
    public void inputPinCode(AppCompatActivity activity, VehicleDialogUtil.OnPinCodeCallback callback) {
        if (!isInputPinCodeDialogShow()) {
            VehicleDialogUtil.showPinCodeDialog(activity, callback);

        }
    }

    /**
     * After the user enters a pin code, the SDK fetches the device certificate with it and reports
     * to the given callback; an input error is only logged and toasted.
     */
    public final void getUserCert(AppCompatActivity activity, MegaNormalCallback callback) {
        inputPinCode(activity, new VehicleDialogUtil.OnPinCodeCallback() {
            @Override
            public void done(String text, MegaException e) {
                if (e != null) {
                    Log.e(TAG, "inputPinCode :" + e);
                    ToastUtil.toastShortMessage(e.getMessage());
                } else {
                    MegaApiManagerKit.getInstance().getMegaUserAccountManager().getUserDeviceCert(text, callback);
                }
            }
        });
    }

    /**
     * True only when the foreground activity's simple class name equals InputPinCodeDialog's;
     * false when there is no current activity.
     */
    public final boolean isInputPinCodeDialogShow() {
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity == null) {
            return false;
        }
        return TextUtils.equals(InputPinCodeDialog.class.getSimpleName(), currentActivity.getClass().getSimpleName());
    }

    /**
     * Unlike the other vehicle calls, a missing manager is reported to the callback as an
     * exception with code 0 and a null list.
     */
    public void initVehicleList(DalvirenVehicleListCallback callback) {
        if (mVehicleManager == null) {
            Log.e(TAG, "mVehicleManager 未初始化");
            if (callback != null) {
                callback.done(null, new MegaException(0,"mVehicleManager 未初始化"));
            }
            return;
        }
        mVehicleManager.getVehicleList(callback);
    }

    /**
     * Returns without calling the callback when the vehicle manager is not ready.
     */
    public void getCurrentMegaVehicle(MegaVehicleCallback callback) {
        if (getVehicleManager() == null) {
            Log.e(TAG, "VehicleManager is null");
            return;
        }
        getVehicleManager().getCurrentMegaVehicleForDalviRen(callback);
    }

    /**
     * Delegates the vehicle selection to the vehicle manager.
     */
    public void setCurrentMegaVehicle(String vehicleId, MegaVehicleCallback callback) {
        getVehicleManager().setCurrentMegaVehicleForDalviRen(vehicleId, callback);
    }
    /**
     * Defaults to false; isDisableBle reports this field.
     */
    public boolean disableBle = false;

    public boolean isDisableBle() {
        return disableBle;
    }


    /**
     * The context argument is unused. Resources always come from BaseApplication. A null info
     * object gives the default rentafen_007 name.
     */
    public String getCarName(Context context, MegaVehicleInfo megaVehicleInfo) {
        if (megaVehicleInfo != null) {
            String carName = getCarNameWithDefault(BaseApplication.getInstance(), megaVehicleInfo.nickname);
            return carName;
        }
        return BaseApplication.getInstance().getResources().getString(R.string.rentafen_007);
    }

    /**
     * Same rules as the overload above, applied to the detail info's nickname.
     */
    public String getCarName(Context context, MegaVehicleDetailInfo currentMegaVehicle) {
        if (currentMegaVehicle != null) {
            String carName = getCarNameWithDefault(BaseApplication.getInstance(), currentMegaVehicle.nickname);
            return carName;
        }
        return BaseApplication.getInstance().getResources().getString(R.string.rentafen_007);
    }

    /**
     * Both null and empty nicknames fall back to the rentafen_007 string resource.
     */
    public String getCarNameWithDefault(Context context, String cacheCarName) {
        // Example: "My car" is returned as is, while null or "" gives the rentafen_007 string; the
        // context argument is not used.
        if (!TextUtils.isEmpty(cacheCarName)) {
            return cacheCarName;
        }
        String defaultCarName = BaseApplication.getInstance().getResources().getString(R.string.rentafen_007);
        return defaultCarName;
    }

    /**
     * Weak, so holding the BLE manager here does not keep it alive once its owner drops it.
     */
    public WeakReference<MegaBleControlManager> megaBleControlManagerWeakReference = null;

    /**
     * False when no manager was set or it has been collected; otherwise the manager's own
     * isDeviceReady answer.
     */
    public boolean isAlive() {
        if (megaBleControlManagerWeakReference != null && megaBleControlManagerWeakReference.get() != null) {
            return megaBleControlManagerWeakReference.get().isDeviceReady();
        }
        return false;
    }

    /**
     * Replaces any earlier reference; passing null makes isAlive return false.
     */
    public void setBleControlManager(MegaBleControlManager megaBleControlManager) {
        megaBleControlManagerWeakReference = new WeakReference<>(megaBleControlManager);
    }

}
