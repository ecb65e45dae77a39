package com.rentafen.car.telematics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pribenia.megasdk.MegaSDK;
import com.pribenia.megasdk.api.MegaApi;
import com.pribenia.megasdk.api.MegaApiCallback;
import com.pribenia.megasdk.api.account.MegaUserAccountManager;
import com.pribenia.megasdk.api.account.callback.MegaUserAccountManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicleManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleManagerCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.callback.VehicleListCallback;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * The car tab's access point to the vehicle SDK (the com.rentafen.car counterpart of
 * car_maintenance's MegaApiManagerKit): it holds the SDK's account and vehicle managers once they
 * arrive and wraps the calls the car screens make. The SDK itself is initialised by
 * MegaApiManagerKit.initMegaSdk; until then every request reports the SDK's "not initialised"
 * error through its callback.
 */
public class TelematicsManager {

    public static final String TAG = "xyz-TelematicsManager";

    private static volatile TelematicsManager sInstance;

    public Context context;
    public MegaApi megaApi;
    public MegaUserAccountManager accountManager;
    public MegaVehicleManager vehicleManager;

    public static TelematicsManager getInstance() {
        if (sInstance == null) {
            synchronized (TelematicsManager.class) {
                if (sInstance == null) {
                    sInstance = new TelematicsManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        init();
    }

    /**
     * Fetches the SDK entry and its account and vehicle managers; a manager already held is kept.
     */
    public void init() {
        MegaSDK.getMegaApi(new MegaApiCallback() {
            @Override
            public void done(MegaApi api, MegaException e) {
                if (e != null || api == null) {
                    Log.e(TAG, "MegaApi e：" + e);
                    return;
                }
                megaApi = api;
                if (accountManager == null) {
                    api.getUserAccountManager(new MegaUserAccountManagerCallback() {
                        @Override
                        public void done(MegaUserAccountManager manager, MegaException e) {
                            if (e != null) {
                                Log.e(TAG, "MegaUserAccountManager e：" + e.getMessage());
                            } else {
                                accountManager = manager;
                            }
                        }
                    });
                }
                if (vehicleManager == null) {
                    requestVehicleManager(null);
                }
            }
        });
    }

    /** The SDK entry once {@link #init()} has received it, else null. */
    public static MegaApi getMegaApi() {
        return getInstance().megaApi;
    }

    public MegaUserAccountManager getAccountManager() {
        return accountManager;
    }

    /** Same account manager, under the name the 2x2 widget uses. */
    public MegaUserAccountManager getUser() {
        return accountManager;
    }

    /** Same account manager, under the name the 4x2 widget uses. */
    public MegaUserAccountManager getLoginManager() {
        return accountManager;
    }

    /** The vehicle manager, or null while it has not arrived. */
    public MegaVehicleManager getVehicleManager() {
        return vehicleManager;
    }

    /**
     * Asks the SDK for the vehicle manager, keeps it, and hands it (or the error) to the callback,
     * which may be null.
     */
    public void requestVehicleManager(final MegaVehicleManagerCallback callback) {
        MegaSDK.getMegaApi(new MegaApiCallback() {
            @Override
            public void done(MegaApi api, MegaException e) {
                if (e != null || api == null) {
                    Log.e(TAG, "MegaApi 未初始化 " + e);
                    if (callback != null) {
                        callback.done(null, e != null ? e : new MegaException(0, "MegaApi 未初始化"));
                    }
                    return;
                }
                megaApi = api;
                api.getVehicleManager(new MegaVehicleManagerCallback() {
                    @Override
                    public void done(MegaVehicleManager manager, MegaException e) {
                        if (e != null) {
                            Log.e(TAG, "MegaVehicleManager e：" + e.getMessage());
                        } else {
                            vehicleManager = manager;
                        }
                        if (callback != null) {
                            callback.done(manager, e);
                        }
                    }
                });
            }
        });
    }

    public void initVehicleManager(MegaVehicleManagerCallback callback) {
        requestVehicleManager(callback);
    }

    /** Hands over the held vehicle manager, requesting it first when it has not arrived. */
    public void getVehicleManager(final MegaVehicleManagerCallback callback) {
        if (vehicleManager != null) {
            callback.done(vehicleManager, null);
        } else {
            requestVehicleManager(callback);
        }
    }

    /** The current vehicle, through the held (or newly requested) vehicle manager. */
    public void requestVehicle(final MegaVehicleCallback callback) {
        getVehicleManager(new MegaVehicleManagerCallback() {
            @Override
            public void done(MegaVehicleManager manager, MegaException e) {
                if (manager == null) {
                    callback.done(null, e != null ? e : new MegaException(0, "mVehicleManager 未初始化"));
                    return;
                }
                manager.getCurrentMegaVehicleForDalviRen(callback);
            }
        });
    }

    /** The user's vehicle list, through the held (or newly requested) vehicle manager. */
    public void getVehicleList(final VehicleListCallback callback) {
        getVehicleManager(new MegaVehicleManagerCallback() {
            @Override
            public void done(MegaVehicleManager manager, MegaException e) {
                if (manager == null) {
                    callback.onFailure(e != null ? e : new MegaException(0, "mVehicleManager 未初始化"));
                    return;
                }
                manager.getVehicleList(new com.pribenia.megasdk.api.vehicle.callback.VehicleListCallback() {
                    @Override
                    public void done(List<MegaVehicleInfo> list, MegaException e) {
                        if (e != null || list == null) {
                            callback.onFailure(e);
                        } else {
                            callback.onSuccess(list);
                        }
                    }
                });
            }
        });
    }

    /** Logs the SDK account out; the result is only logged. */
    public void logout() {
        if (accountManager == null) {
            Log.e(TAG, "MegaUserAccountManager 未初始化");
            return;
        }
        accountManager.logout(new MegaNormalCallback() {
            @Override
            public void done(MegaException e) {
                Log.d(TAG, "logout :" + e);
            }
        });
    }

    /**
     * Lets a remote operation go ahead: it needs the network, so without it the user is told and the
     * callback is not called.
     */
    public void verify(Activity activity, MegaNormalCallback callback) {
        if (!NetWorkUtil.isAvailable(activity)) {
            ToastUtil.toastShortMessage("当前手机无网络，该功能不可用");
            return;
        }
        if (callback != null) {
            callback.done(null);
        }
    }

    /** The name the car screens show for a vehicle: its nickname, or the default car name. */
    public String getNickname(Context context, MegaVehicleInfo info) {
        return getNameOrDefault(info != null ? info.nickname : null);
    }

    public String getNickname(Context context, MegaVehicleDetailInfo info) {
        return getNameOrDefault(info != null ? info.nickname : null);
    }

    /** The name of a row in the vehicle pickers: the same name as {@link #getNickname(Context, MegaVehicleInfo)}. */
    public String getVehicleName(Context context, MegaVehicleInfo info) {
        return getNickname(context, info);
    }

    /** The widget's title line: the same name as {@link #getNickname(Context, MegaVehicleInfo)}. */
    public String getVehicleBrand(Context context, MegaVehicleInfo info) {
        return getNickname(context, info);
    }

    public String getVehicleDetailBrand(Context context, MegaVehicleDetailInfo info) {
        return getNickname(context, info);
    }

    /** The widget's title line: the same name as {@link #getNickname(Context, MegaVehicleInfo)}. */
    public String getPlateNumber(Context context, MegaVehicleInfo info) {
        return getNickname(context, info);
    }

    public String getDetailPlateNumber(Context context, MegaVehicleDetailInfo info) {
        return getNickname(context, info);
    }

    private String getNameOrDefault(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return BaseApplication.getInstance().getResources().getString(StringRes.rentafen_007);
    }
}
