/*
 * Holds one shared connection to the Mega vehicle SDK and reports over RxBus whether a virtual key
 * is waiting. Construction asks MegaApiManagerKit for the current vehicle. Only after that vehicle
 * arrives does it request the virtual key manager and the auth manager, so both fields stay null
 * until their own callbacks run. The two static checks list authorized entries and post
 * NEW_VIRTUALKEY_FOUNDED or NEW_VIRTUALKEY_DIDNOT_FOUNDED. The second check also answers a
 * cross-process callback with the same outcome.
 */
package com.rentafen.car_maintenance.telematics007;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface;
import com.rentafen.toolkit.rx.RxBus;
import com.pribenia.megasdk.api.auth.MegaVehicleAuthManager;
import com.pribenia.megasdk.api.auth.callback.MegaVehicleAuthManagerCallback;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.AuthorizedInfo;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.List;

public class MegaBridge {

    public static String TAG = "MegaBridge";
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees the fully built object.
     */
    public static volatile MegaBridge mSingleInstance;
    /**
     * Held weakly, so this long-lived singleton does not keep the view from being
     * garbage-collected; it stays null until setMyView is called.
     */
    public WeakReference<View> myView = null;
    public MegaVehicle mMegaVehicle;
    public MegaVehicleAuthManager mVehicleAuthManager;
    public MegaVirtualKeyManager mVirtualKeyManager;
    public Context mContext;

    /**
     * Payloads handed to post() to report the outcome of a key check.
     */
    public static String NEW_VIRTUALKEY_FOUNDED = "newVirtualKeyFound";
    public static String NEW_VIRTUALKEY_DIDNOT_FOUNDED = "newVirtualKeyDidNotFounded";

    public static boolean isHaveNewVirtualKey;

    public MegaBridge() {
        // The vehicle arrives through a callback, so the constructor can return before
        // mMegaVehicle and both managers are set.
        MegaApiManagerKit.getInstance().getCurrentMegaVehicle(new MegaVehicleCallback() {
            @Override
            public void done(MegaVehicle megaVehicle, MegaException megaException) {
                // On failure the error is logged and neither manager is requested, because
                // getVirtualKeyManager needs mMegaVehicle to be non-null.
                if (megaException != null) {
                    Log.e(TAG, "MegaVehicle fail: " + megaException.toString());
                    return;
                }
                mMegaVehicle = megaVehicle;
                getVirtualKeyManager();
                getVehicleAuthManager();
            }
        });
    }

    /**
     * 获取Mega单例对象
     */
    public static MegaBridge getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (mSingleInstance == null) {
            synchronized (MegaBridge.class) {
                if (mSingleInstance == null) {
                    mSingleInstance = new MegaBridge();
                }
            }
        }

        return mSingleInstance;
    }

    public void setMyView(View view) {
        this.myView = new WeakReference<View>(view);
    }

    /**
     *  获取虚拟钥匙管理接口对象
     */
    public final void getVirtualKeyManager() {
        // Precondition: mMegaVehicle must be non-null, or this throws NullPointerException; the
        // constructor calls it only from the vehicle callback. A failed request leaves the field
        // unchanged.
        mMegaVehicle.getVirtualKeyManager(new MegaResponseCallback<MegaVirtualKeyManager>() {
            @Override
            public void done(MegaVirtualKeyManager megaVirtualKeyManager, MegaException e) {
                if (e != null) {
                    return;
                }
                mVirtualKeyManager = megaVirtualKeyManager;
            }
        });
    }

    /**
     * 获取鉴权相关接口
     */
    public final void getVehicleAuthManager() {
        // This comes from the global Mega API and does not need the vehicle; on error the field
        // keeps its previous value.
        MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager megaVehicleAuthManager, MegaException e) {
                if (e != null) {
                    return;
                }
                mVehicleAuthManager = megaVehicleAuthManager;
            }
        });
    }

//判断是否有新的虚拟钥匙
    public static void isHaveNewVirtualKey() {
        // Returns without posting anything when the Mega API is not available yet.
        if (MegaApiManagerKit.getMegaApi() == null) {
            return;
        }
        MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager megaVehicleAuthManager, MegaException e) {
                if (e != null) {
                 post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                    Log.i(TAG, "newKeyxxxxx");
                } else {
                    try {
                        megaVehicleAuthManager.listAuthorized(new MegaResponseCallback<List<AuthorizedInfo>>() {
                            @Override
                            public void done(List<AuthorizedInfo> authorizedInfoList, MegaException e) {

                                // A failed or null listing falls through without posting, unlike
                                // the empty-list case, which posts DIDNOT_FOUNDED.
                                if (e == null && authorizedInfoList != null) {
                                    if (authorizedInfoList.size() > 0) {

                                        for (AuthorizedInfo authorizedInfo : authorizedInfoList) {

                                            // Scans in list order and returns at the first entry
                                            // whose status is "waiting", so only one FOUNDED event
                                            // is posted. For example, statuses [other, waiting,
                                            // waiting] post once, at the second entry. Calling
                                            // equals on the literal lets a null status simply fail
                                            // to match.
                                            if ("waiting".equals(authorizedInfo.status)) {

                                                post(NEW_VIRTUALKEY_FOUNDED);

                                                Log.i(TAG, "newKeyYES");
                                                return ;
                                            }
                                        }

                                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                                    } else {
                                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                                        Log.i(TAG, "newKeyxxxxx");
                                    }
                                }
                            }
                        });
                    } catch (Exception e2) {
                        // An exception thrown directly by listAuthorized counts as no new key;
                        // errors reported to the listing callback are handled inside it.
                        e2.printStackTrace();
                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                        Log.i(TAG, "newKeyxxxxx");

                    }

                }
            }
        });
    }

    //判断是否有新的虚拟钥匙 return
    public static Boolean isHaveNewVirtualKeyReturn(String result, ICallbackFromMainprocessInterface callbackFromMainprocessInterface) {
        // Every path below posts an event and then calls onResultBoolean with the same result
        // string. The answer is true only when a waiting entry is found.
        MegaApiManagerKit.getMegaApi().getAuthManager(new MegaVehicleAuthManagerCallback() {
            @Override
            public void done(MegaVehicleAuthManager megaVehicleAuthManager, MegaException e) {
                if (e != null) {
                    post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                    try {
                        callbackFromMainprocessInterface.onResultBoolean(result, false);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    try {
                        megaVehicleAuthManager.listAuthorized(new MegaResponseCallback<List<AuthorizedInfo>>() {
                            @Override
                            public void done(List<AuthorizedInfo> authorizedInfoList, MegaException e) {

                                // When listing fails or returns null, DIDNOT_FOUNDED is posted and
                                // the caller is answered with false.
                                if (e == null && authorizedInfoList != null) {

                                    if (authorizedInfoList.size() > 0) {

                                        for (AuthorizedInfo authorizedInfo : authorizedInfoList) {

                                            // This follows the same first-match rule as
                                            // isHaveNewVirtualKey: post, answer true, then return,
                                            // so the false answer after the loop is skipped.
                                            if ("waiting".equals(authorizedInfo.status)) {
                                                post(NEW_VIRTUALKEY_FOUNDED);
                                                try {
                                                    callbackFromMainprocessInterface.onResultBoolean(result, true);
                                                } catch (RemoteException e1) {
                                                    e1.printStackTrace();
                                                }
                                                return ;
                                            }
                                        }
                                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);

                                        try {
                                            callbackFromMainprocessInterface.onResultBoolean(result, false);
                                        } catch (RemoteException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                                        try {
                                            callbackFromMainprocessInterface.onResultBoolean(result, false);
                                        } catch (RemoteException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                } else {
                                    post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                                    try {
                                        callbackFromMainprocessInterface.onResultBoolean(result, false);
                                    } catch (RemoteException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        });
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        post(NEW_VIRTUALKEY_DIDNOT_FOUNDED);
                        try {
                            callbackFromMainprocessInterface.onResultBoolean(result, false);
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }
        });
        // Returns the static flag as it stands at this point; the outcome of this check reaches
        // the caller through onResultBoolean.
        return isHaveNewVirtualKey;
    }



    public static void post(Object object) {
        RxBus.getInstance().post(object);
    }

}
