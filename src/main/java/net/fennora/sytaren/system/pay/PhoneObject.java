/*
 * A JavaScript bridge for a payment web page. It takes over some keys of the base bridge's
 * setData/getData and adds setErrMsg and setStartPay for the page to call. A "payStatus" report
 * posts a PayResult on the EventBus and sets a finished flag, which the host fragment reads
 * through isPayFinish. setStartPay checks that the chosen wallet app is installed and, during
 * projection, that this app is in front, then hands the payment to CustomChargeManger. Results go
 * back to the page as phoneGetDataAsyncCallback('1' or '0') on the main thread. The host
 * H5PayInterface supplies the WebView, page type, tag and popSelf.
 */
package net.fennora.sytaren.system.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.system.pay.inter.H5PayInterface;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;

import org.greenrobot.eventbus.EventBus;

public class PhoneObject extends net.fennora.sytaren.im.h5.PhoneObject {
    private static final String TAG = "PhoneObject";
    private static final String PAY_TYPE_ALI = "ali";
    private static final String PAY_TYPE_WX = "wx";
    private static final String KEY_APPLY_FOR_EXPERIENCE = "applyForExperience";
    private static final String KEY_HARDWARE_ID = "hardwareId";
    private static final String KEY_GET_PAY_STATE = "getPayStatus";
    private static final String KEY_IS_LOGIN = "islogin";
    private static final String KEY_GO_BACK = "goBack";
    private final static String ALI_PACKAGE = "com.eg.android.AlipayGphone";
    private final static String WX_PACKAGE = "com.tencent.mm";
    /**
     * Host page. It supplies the WebView, page type and tag, and lets the page close itself
     * through goBack.
     */
    private H5PayInterface fragment;
    private WebView mWebView;
    /**
     * Returned to the page for the "hardwareId" key and passed on when applying for an experience.
     */
    @NonNull
    private final String mHardwareId;
    private BaseActivity activity;

    /**
     * The WebView is read from the host once, here, so the host must have created it before
     * building this object. activity stays null unless the top activity is a BaseActivity.
     */
    public PhoneObject(@NonNull H5PayInterface fragment, @NonNull String hardwareId) {
        this.fragment = fragment;
        this.mWebView = fragment.getWeb();
        this.mHardwareId = hardwareId;
        L.d(TAG, "mHardwareId = " + hardwareId);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof BaseActivity) {
            activity = (BaseActivity) topActivity;
        }
    }

    /**
     * Set on every "payStatus" report, whatever its value, and never cleared.
     */
    private boolean isPayFinish = false;

    @Override
    @JavascriptInterface
    public void setData(String key, String value) {
        L.d(TAG, "pay log, --------setData key = " + key + ",value = " + value);
        // With value "1", a successful PayResult is posted and the user's pay functions are
        // refreshed. With "0", a failed result is posted. Any other value only marks the payment
        // finished and posts nothing. Every other key goes to the base bridge.
        if ("payStatus".equalsIgnoreCase(key)) {
            isPayFinish = true;
            PayResult payResult = new PayResult();
            payResult.setPayType("connectPro");
            if ("1".equalsIgnoreCase(value)) {
                payResult.setSuccess(true);
                EventBus.getDefault().post(payResult);
                TrueMirrorPayManager.get().updateUserPayFunction();
            } else if ("0".equalsIgnoreCase(value)) {
                payResult.setSuccess(false);
                EventBus.getDefault().post(payResult);
            }
        } else {
            super.setData(key, value);
        }
    }

    @JavascriptInterface
    public void setErrMsg(String errCode, String errMsg) {
        L.p(TAG, "setErrMsg,code = " + errCode + ", message = " + errMsg);
        CToast.show(errMsg);
    }

    @JavascriptInterface
    public void setStartPay(String payType, String tradeNo) {
        L.e(TAG, "setStartPay,payType = " + payType + ", tradeNo = " + tradeNo);
        // Each wallet type is checked only against its own app's package. On a missing app the
        // page is told "0" at once and no payment starts.
        if (PAY_TYPE_WX.equalsIgnoreCase(payType)) {
            if (!isAppExist(WX_PACKAGE, MainApplication.getInstance())) {
                toastOnMain(MainApplication.getInstance().getString(R.string.share_not_have_wechat_client));
                checkResultListener.onResult(false);
                return;
            }
        } else if (PAY_TYPE_ALI.equalsIgnoreCase(payType)) {
            if (!isAppExist(ALI_PACKAGE, MainApplication.getInstance())) {
                toastOnMain(MainApplication.getInstance().getString(net.fennora.sytaren.system.R.string.not_have_alipay_client));
                checkResultListener.onResult(false);
                return;
            }
        }
        // While projecting, the payment starts only if this app is in front, and the screen is lit
        // first. Otherwise the user is asked to bring it forward and the page gets no callback.
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            boolean appRunningOnTop = CheckFrontAppUtils.isAppRunningOnTop();
            if (appRunningOnTop) {
                activity.lightScreenAndDarkLater();
            } else {
                MToast.show(String.format(activity.getString(R.string.switch_front_and_retry),
                        activity.getString(R.string.app_name)));
                return;
            }
        }
        // The channel code is resolved case-insensitively: "WX" gives 1, "ali" gives 0, and any
        // other type gives 2.
        CustomChargeManger.getInstance().pay(
                activity,
                null,
                PAY_TYPE_WX.equalsIgnoreCase(payType) ?
                        1 : PAY_TYPE_ALI.equalsIgnoreCase(payType) ? 0 : 2,
                checkResultListener
        );
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so the toast is posted to
     * the main thread.
     */
    private void toastOnMain(String text) {
        CBThreadPoolExecutor.runOnMainThread(() -> CToast.show(text));
    }

    @Override
    @JavascriptInterface
    @Nullable
    public String getData(String key, String value) {
        if (KEY_GET_PAY_STATE.equalsIgnoreCase(key)) {
            L.d(TAG, "getData key = " + key);
            // The "getPayStatus" key always answers null.
            return null;
        } else if (KEY_IS_LOGIN.equalsIgnoreCase(key)) {
            L.d(TAG, "getData key = " + key);
            String token = Accounts.getToken(MainApplication.getInstance());
            // With no token, a login screen is opened and the page gets null instead of "1".
            if (TextUtils.isEmpty(token)) {
                toLogin();
                return null;
            }
            return "1";
        } else if (KEY_APPLY_FOR_EXPERIENCE.equalsIgnoreCase(key)) {
            L.d(TAG, "getData key = " + key);
            String token = Accounts.getToken(MainApplication.getInstance());
            if (TextUtils.isEmpty(token)) {
                toLogin();
            } else {
                toApplyExperience(fragment.getPageType(), mHardwareId);
            }
            // The page gets null here. The apply result arrives later through
            // phoneGetDataAsyncCallback.
            return null;
        } else if (KEY_GO_BACK.equalsIgnoreCase(key)) {
            // After closing the host, control falls through to the base bridge's getData, whose
            // value is returned.
            fragment.popSelf();
        } else if (KEY_HARDWARE_ID.equals(key)) {
            L.d(TAG, "getData key = " + key + ",value = " + mHardwareId);
            return mHardwareId;
        }
        return super.getData(key, value);
    }

    /**
     * A package counts as installed only if it has a launch intent, so an installed package
     * without a launcher activity reads as absent.
     */
    private boolean isAppExist(@NonNull String pkgName, @Nullable Context context) {
        if (TextUtils.isEmpty(pkgName) || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        return intent != null;
    }

    /**
     * With no ConnectPro, no dialog is shown and no callback reaches the page. Otherwise the
     * dialog's result is pushed to the page as '1' or '0' on the main thread.
     */
    private void toApplyExperience(int pageType, @NonNull String hardwareId) {
        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        Application application = MainApplication.getInstance();
        if (connectPro != null) {
            connectPro.showApplyDialog(application, pageType, (isSuccess, key) -> {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('" + (isSuccess ? 1 : 0) + "')");
                    }
                });
            }, hardwareId);
        }
    }

    /**
     * The payment manager calls this when a payment ends. The page gets '1' or '0', and the
     * manager is reset on the main thread after the call. Field initialisers run before the
     * constructor body, so this is already set when the page can call setStartPay.
     */
    @NonNull
    private final PayHttpAction.CheckResultListener checkResultListener = success -> {
        if (mWebView != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('" + (success ? 1 : 0) + "')");
                CustomChargeManger.getInstance().reset();
            });
        }
    };

    /**
     * Opens the login screen on the main thread, tagged with the host's tag, or with TAG when
     * there is no host.
     */
    private void toLogin() {
        CBThreadPoolExecutor.runOnMainThread(() -> ActivityBridge.getImpl().toLoginFragment(fragment != null ? fragment.tag() : TAG));
    }


    /**
     * Read by the host's back handling to decide whether back still goes to the web page.
     */
    public boolean isPayFinish() {
        return isPayFinish;
    }
}
