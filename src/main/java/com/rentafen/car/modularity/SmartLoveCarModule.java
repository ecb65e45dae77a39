/*
 * Connects a telematics feature to the host's SmartModule lifecycle. start initializes
 * TelematicsManager with a context. login fetches an access token over HTTP and syncs it into
 * TelematicsManager's account manager. loginOut logs out of that same manager. A successful
 * account sync posts the string event "mega_login_success" on the shared EventBus. Most methods
 * first call PatchProxy.proxy with changeQuickRedirect, and when the result reports isSupported
 * they return its result instead of running their own body.
 */
package com.rentafen.car.modularity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.ApiFactory;
import com.lanrifen.common.smartmodule.SmartModule;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.json.JsonUtils;
import com.rentafen.car.telematics.model.TelematicsAccessInfoBean;
import com.rentafen.car.telematics.services.TelematicsService;
import com.rentafen.toolkit.Constants;
import com.rentafen.toolkit.rx.EventBus;
import com.rentafen.toolkit.rx.RxSchedulers;
import com.pribenia.megasdk.api.account.entity.MegaAccountInfo;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class SmartLoveCarModule extends SmartModule {

    public static final String TAG = "xyz-SmartLoveCarModule";
    /**
     * Read by the PatchProxy.proxy calls in this class's methods; each anonymous callback below
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets other threads see the fully constructed instance in the double-checked locking
     * in getInstance.
     */
    public volatile static SmartLoveCarModule sInstance;

    public static SmartLoveCarModule getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11258, new Class[0], SmartLoveCarModule.class);
        if (patchProxyResult.isSupported) {
            return (SmartLoveCarModule) patchProxyResult.result;
        }
        // The outer check skips locking once the instance exists; the inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (SmartLoveCarModule.class) {
                if (sInstance == null) {
                    sInstance = new SmartLoveCarModule();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Fragment getMainUI() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11262, new Class[0], Fragment.class);
        // Unless redirected, the main UI is whatever CarHomeFragment.instance() returns.
        return patchProxyResult.isSupported ? (Fragment) patchProxyResult.result : CarHomeFragment.instance();
    }

    @Override
    public int start(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11259, new Class[]{Context.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Log.i(TAG, "Dalviren Module start");
        TelematicsManager.getInstance().init(context);
        // The result is 0 whenever the body runs, so callers cannot tell from it whether
        // initialization succeeded.
        return 0;
    }

    @Override
    public void stop() {
    }

    public void verifyPermission(Activity activity) {
    }

    @Override
    public void login(UserTokenBean userTokenBean) {
        if (PatchProxy.proxy(new Object[]{userTokenBean}, this, changeQuickRedirect, false, 11260, new Class[]{UserTokenBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "login enter");
        // The fetch runs asynchronously, so login returns before the token arrives or the account
        // sync finishes.
        getTelematicsAccessToken();
    }

    @Override
    public void loginOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, " loginOut");
        // Goes to the same TelematicsManager singleton that start initialized and login synced the
        // account into.
        TelematicsManager.getInstance().logout();
    }

    public void sendPushMessage(Bundle bundle, String str) {
        if (PatchProxy.proxy(new Object[]{bundle, str}, this, changeQuickRedirect, false, 11263, new Class[]{Bundle.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "sendPushMessage enter");
    }

    public void getTelematicsAccessToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "token getTelematicsAccessToken:");
        // The request is built from TelematicsService with Constants.ACCESS_TOKEN_KEY and is
        // subscribed through onCallHttpRequest, so the observer's callbacks follow the schedulers
        // that method applies.
        onCallHttpRequest(ApiFactory.create(TelematicsService.class).getAccessToken(Constants.ACCESS_TOKEN_KEY), new HttpObserver<TelematicsAccessInfoBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHttpFail(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 11269, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both failure paths call the superclass handler and then only log; nothing is
                // retried and no event is posted, so EventBus listeners hear only about success.
                super.onHttpFail(code, msg);
                Log.e(SmartLoveCarModule.TAG, "获取Token异常:" + msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11268, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onNetWorkError(msg);
                Log.e(SmartLoveCarModule.TAG, "获取Token异常:" + msg);
            }

            @Override
            public void onHttpSuccess(TelematicsAccessInfoBean telematicsAccessInfoBean, String msg) {
                if (PatchProxy.proxy(new Object[]{telematicsAccessInfoBean, msg}, this, changeQuickRedirect, false, 11267, new Class[]{TelematicsAccessInfoBean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies the bean's token, expiry, account and type fields into MegaAccountInfo's
                // positional constructor, passing null for its seventh and ninth arguments.
                MegaAccountInfo megaAccountInfo = new MegaAccountInfo(telematicsAccessInfoBean.getAccessToken(), telematicsAccessInfoBean.getRefreshToken(), telematicsAccessInfoBean.getAccessExpiresAt(), telematicsAccessInfoBean.getRefreshExpiresAt(), telematicsAccessInfoBean.getAccountId(), telematicsAccessInfoBean.getTokenType(), null, telematicsAccessInfoBean.getCreateTime(), null);
                Log.e(SmartLoveCarModule.TAG, "token 获取回调");
                Log.e(SmartLoveCarModule.TAG, "开始同步账户信息:sync megaAccountInfo");
                // The sync reports through done, where a null MegaException means success.
                TelematicsManager.getInstance().getAccountManager().syncAccountInfo(megaAccountInfo, new MegaNormalCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(MegaException megaException) {
                        if (PatchProxy.proxy(new Object[]{megaException}, this, changeQuickRedirect, false, 11270, new Class[]{MegaException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (megaException != null) {
                            // The exception is serialized with JsonUtils so that its fields appear
                            // in the log.
                            Log.e(SmartLoveCarModule.TAG, "同步账户信息异常:" + JsonUtils.toJson(megaException));
                        } else {
                            // Goes through this module's post rather than EventBus directly, so a
                            // redirect registered for post also applies here.
                            SmartLoveCarModule.this.post("mega_login_success");
                        }
                    }
                });
            }
        });
    }

    public void onCallHttpRequest(Observable observable, Observer observer) {
        if (PatchProxy.proxy(new Object[]{observable, observer}, this, changeQuickRedirect, false, 11265, new Class[]{Observable.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The RxSchedulers.ioToMain transformer is applied before subscribing; subscribing starts
        // the request, and the returned subscription is not kept here.
        observable.compose(RxSchedulers.ioToMain()).subscribe(observer);
    }

    public void post(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11266, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts to the default toolkit EventBus, so any subscriber there that accepts a String
        // receives "mega_login_success" from the sync callback.
        EventBus.getDefault().post(event);
    }
}
