/*
 * Login screen that clears the current session on open, waits for a login-success signal on the
 * RxBus, then redirects, notifies listeners and closes. initData reads a redirect intent, an
 * interceptor flag and a source page from the launch intent; initListener subscribes to the
 * "updateUserInfoEvent" string and to OAuth codes, which it hands to the presenter for third-party
 * login. A pending LandCallBack kept in LoginListenerHelper receives landSuccess on success, or
 * landFail when the screen closes without a login unless checkKey2LandVersion returns true. The
 * WeChat button starts ShareSDK login only when WeChat is installed and the rules box is not left
 * unchecked.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.katafoundation.model.RefreshPageEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.ILoginService;
import com.lanrifen.commonservice.login.helper.LoginListenerHelper;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.widget.CustomToast;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.event.FinishPageEvent;
import com.lanrifen.nioapp.jpush.JPush;
import com.lanrifen.nioapp.presenter.LoginPresenter;
import com.lanrifen.nioapp.service.key2land.impl.JpushKey2LandServiceImpl;
import com.lanrifen.sharesdk.bean.OAuth;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.kt_framework2021.mvvm.model.RefreshPageEvent2;
import com.rentafen.toolkit.BaseApplication;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.MainThread;
import com.rentafen.toolkit.rx.RxBus;
import com.dalviren.community.activity.RentaFenPrivacyActivity;
import com.dalviren.community.dialog.UserAgreementDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@Route(path = "/main/LoginActivityFix")
public class LoginActivity extends BaseLoginActivity<LoginPresenter> {

    /**
     * Intent to start after a successful login, read from the parcelable extra keyed
     * "/main/LoginActivity"; when null the screen just closes.
     */
    public Intent redirectIntent;
    public boolean isFromLoginInterceptor = false;
    /**
     * Tag of the page that opened login; a nonempty value gets refresh events on success, or a
     * FinishPageEvent if the screen closes while logged out.
     */
    public String fromPage;
    public Spinner spinner;
    public UserAgreementDialogFragment userAgreementDialogFragment;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        super.initData();
        // Logs out on every open, so the isLogin checks in finish see false unless a login
        // completes while the screen is open.
        UserInfoManager.getInstance().logout();
        redirectIntent = getIntent().getParcelableExtra("/main/LoginActivity");
        isFromLoginInterceptor = getIntent().getBooleanExtra("KEY_IS_FROM_LOGIN_INTERCEPTOR", false);
        fromPage = getIntent().getStringExtra("KEY_LOGIN_FROM_PAGE");
    }

    public Disposable disposable;

    @Override
    public void initListener() {
        super.initListener();
        // Only the "updateUserInfoEvent" string acts; any other string posted on the bus is
        // ignored.
        disposable = RxBus.getInstance().toObservable(String.class)
                .compose(MainThread.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String str) throws Exception {
                        if ("updateUserInfoEvent".equals(str)) {
                            LoginListenerHelper helper = LoginListenerHelper.INSTANCE;
                            ILoginService.LandCallBack callBack = helper.getCallBack();
                            if (callBack != null) {
                                // The callback is cleared right after landSuccess so
                                // finishAndRemoveTask, reached through onRedirectfinish, does not
                                // also report landFail.
                                callBack.landSuccess();
                                helper.updateCallBack(null);
                            }
                            LoginWrapService.getInstance().dismissKey2Land();
                            onRedirectfinish();
                            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_LOGIN_SUCCESSFUL, null);
                            if (AppManager.getAppManager().currentActivity() != null) {
                                CustomToast.showToast(AppManager.getAppManager().currentActivity(), "登录成功");
                            }
                            // Disposing inside the handler ends the subscription after the first
                            // success, so a repeated event does not redirect twice; onDestroy
                            // disposes again if the event never came.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        }
                    }
                });
        presenter.toObservable(OAuth.class, new Consumer<OAuth>() {
            @Override
            public void accept(OAuth oAuth) throws Exception {
                // The OAuth code is stored on the presenter and also sent at once as a third-party
                // login.
                presenter.setThirdCode(oAuth.getCode());
                presenter.onThirdLogin(oAuth.getCode());
            }
        });
    }

    /**
     * 登陆成功后跳转
     */
    public void onRedirectfinish() {
        if (redirectIntent != null) {
            UserInfoManager.getInstance().startActivity(LoginActivity.this, redirectIntent);
        }
        // Set before the activity finishes so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);//登录成功返回RESULT_OK
        hideKeyboard();
        //恢复推送
        JPush.resumePush(this);
        if (isFromLoginInterceptor) {
            RxBus.getInstance().post("EVENT_INTERCEPTOR_LOGIN_SUCCESS");
        }
        finishAndRemoveTask();

        // Both refresh event types are posted so listeners on either event bus model refresh the
        // source page.
        if (fromPage != null && !fromPage.isEmpty()) {
            RxBus.getInstance().post(new RefreshPageEvent(fromPage));
            RxBus.getInstance().post(new RefreshPageEvent2(fromPage));
        }
    }

    /**
     * Also reached on success; landFail fires only if a callback is still stored, which the
     * success handler prevents by clearing it first, and never when checkKey2LandVersion returns
     * true.
     */
    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        LoginListenerHelper helper = LoginListenerHelper.INSTANCE;
        ILoginService.LandCallBack callBack = helper.getCallBack();
        if (callBack != null && !JpushKey2LandServiceImpl.Companion.getInstance().checkKey2LandVersion(this)) {
            callBack.landFail("", 6002);
            helper.updateCallBack(null);
        }
    }

    /**
     * Network errors show nothing on this screen.
     */
    @Override
    public void onHttpNetworkError(String e) {
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so no bus event reaches a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    public void onThirdLogin(View view) {
        // 第三方登陆授权
        int viewId = view.getId();
        // Only the WeChat view is handled; other ids do nothing.
        if (viewId == R.id.tvWeChat) {
            // 微信登陆
            if (ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                CompoundButton ruleCheck = this.ruleCheck;
                // A null ruleCheck counts as agreed, so login goes ahead when the layout has no
                // rules checkbox.
                if (ruleCheck != null && !ruleCheck.isChecked()) {
                    showToast(R.string.toast_rule_check);
                } else {
                    ShareSDKManager.getInstance().getWxAPI().login();
                }
            } else {
                showToast(R.string.wechatIsNotInstall);
            }
        }
    }

    public void onOpenUserProtocol(View view) {
        // 用户协议
        hideKeyboard();
        startActivity(new Intent(LoginActivity.this, RentaFenPrivacyActivity.class));
    }

    public void onOpenUserPolicy(View view) {
        // 用户政策
        hideKeyboard();

        // The policy page is shown in the community web view, which reads its URL and title from
        // these extras.
        String url = H5PathConstant.getH5Policy();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", getString(R.string.policy_user_title));
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);//跳转Webview
    }

    /**
     * Stores the callback globally before starting, where the success handler or finish later
     * reads it; a new call replaces any callback still pending.
     */
    public static void startActivityForCallBack(Context context, ILoginService.LandCallBack callBack2) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        LoginListenerHelper.INSTANCE.updateCallBack(callBack2);
        context.startActivity(intent);

    }

    /**
     * Starts from the application context and stores no callback, so any callback left in
     * LoginListenerHelper stays in place.
     */
    public static void startActivity() {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), LoginActivity.class);
        BaseApplication.getInstance().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish: if still logged out, the source page is told to close as well.
        if (fromPage != null && !fromPage.isEmpty() && !UserInfoManager.getInstance().isLogin()) {
            //未登录时通知来源页面关闭
            RxBus.getInstance().post(new FinishPageEvent(fromPage));
        }
        LoginListenerHelper helper = LoginListenerHelper.INSTANCE;
        ILoginService.LandCallBack callBack = helper.getCallBack();
        // Reports landFail for a pending callback only when no login happened and
        // checkKey2LandVersion returns false, then clears it so it is reported once.
        if (!UserInfoManager.getInstance().isLogin() && callBack != null
                && !JpushKey2LandServiceImpl.Companion.getInstance().checkKey2LandVersion(this)) {
            callBack.landFail("", 6002);
            helper.updateCallBack(null);
        }
    }
}
