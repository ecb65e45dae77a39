/*
 * Hosts a payment web page in a cover view. The page URL comes from the bundle, and a "phone"
 * JavaScript bridge is backed by a PhoneObject that carries the uid. onCreate finds the web view,
 * registers for login changes, attaches the bridge and then loads the URL. Back presses step
 * through web history until the payment reports finished, then pop the cover. Popping or hiding
 * interrupts any pending ConnectPro, and hiding also destroys the web view and unregisters the
 * listener.
 */
package net.fennora.sytaren.system.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.NormalWebView;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.PhoneObject;
import net.fennora.sytaren.system.pay.inter.H5PayInterface;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * @description H5交互界面
 */
public class H5PersonalPayCover extends CoverStateView implements H5PayInterface, PersonalInfoChangeManager.RefreshListener {
    public NormalWebView mWebView;
    private String mUid;

    public H5PersonalPayCover(@NonNull Context context) {
        this(context, null, 0);
    }

    public H5PersonalPayCover(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public H5PersonalPayCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PersonalPayCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        // initView must run first because the later steps dereference mWebView. initWebdata must
        // run before initUrl so the bridge is attached before the page starts loading.
        initView();
        initListener();
        initWebdata();
        initUrl();
    }

    private void initUrl() {
        Bundle data = getBundle();
        // If "url" is missing or empty, nothing is loaded, but the value is still logged.
        String url =  data.getString("url");
        boolean isShowTitle = data.getBoolean("isShowTitle", true);
        // The progress bar is shown unless the bundle sets isShowTitle to false, since the default
        // is true.
        mWebView.setProgressBarVisible(isShowTitle? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        L.d(tag(),"url:"+url);
    }

    private void initListener() {
        // Registers only while no token is stored, meaning the user is logged out. The
        // isRegistListener check stops the same cover being added twice.
        if(!PersonalInfoChangeManager.get().isRegistListener(this)&&TextUtils.isEmpty(Accounts.getToken(getContext()))){
            PersonalInfoChangeManager.get().addListener(this);
        }
    }

    private void initWebdata() {
        Bundle data = getBundle();
        mUid = data.getString("mUid");
        // Page script reaches this object as "phone". The field keeps it so onBackPressed can ask
        // isPayFinish.
        mWebView.addJavascriptInterface(phoneObject = new PhoneObject(this, mUid), "phone");
        WebSettings settings = mWebView.getSettings();
        if (settings != null) {
            // Caching is off, so the page is fetched from the network on every load.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private PhoneObject phoneObject;
    private void initView() {
        mWebView = (NormalWebView) findViewById(R.id.normal_web_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_cover_h5_pay;
    }

    @Override
    public void onHide() {
        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        if(connectPro != null) {
            connectPro.onInterruptPro();
        }
        if(mWebView != null) {
            mWebView.onDestroy();
        }
        PersonalInfoChangeManager.get().removeListener(this);
    }

    public void show() {
        // post defers adding the cover until the view's message queue runs.
        post(() -> mActivity.getCoverRoot().addCoverView(this));
    }

    @Override
    public void onShow() {
        invalidate();
    }

    @Override
    @NonNull
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_PAY_LAYOUT;
    }


    @Override
    public boolean onBackPressed() {
        // Web history is used only while it exists and phoneObject reports the payment unfinished.
        // Otherwise the cover pops. Both paths return true, so the back press is always consumed
        // here.
        if (mWebView.canGoBack() && (phoneObject != null && !phoneObject.isPayFinish())) {
            mWebView.goBack();
            return true;
        }
        popSelf();
        return true;
    }

    @Override
    public void popSelf() {
        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        if(connectPro != null) {
            connectPro.onInterruptPro();
        }
        // runOnUiThread lets popSelf be called from a non-UI thread while the cover stack is still
        // changed on the UI thread.
        mActivity.runOnUiThread(() -> mActivity.getCoverRoot().popTop());
    }

    @Override
    public WebView getWeb() {
        return mWebView;
    }

    @Override
    public int getPageType() {
        return 0;
    }

    @NonNull
    @Override
    public String tag() {
        return "H5PersonalPayCover";
    }

    //登录状态变化时通知H5页面（11：登录，15：退出登录）
    @Override
    public boolean onRefresh(int type) {
        // Only notifies the page when the stored "WhichFragmentFrom" matches this tag, ignoring
        // case. For example, type 11 with "h5personalpaycover" sends '1' and returns true, while
        // type 15 sends '0' and returns false.
        if (type == 11 && SpUtil.getString(MainApplication.getInstance(), "WhichFragmentFrom", "").equalsIgnoreCase(tag())) {
            if (mActivity!= null) {
                mActivity.runOnUiThread(()-> mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('1')"));
            }
            return true;
        }else if (type == 15 && SpUtil.getString(MainApplication.getInstance(), "WhichFragmentFrom", "").equalsIgnoreCase(tag())) {
            if (mActivity != null) {
                mActivity.runOnUiThread(()-> mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('0')"));
            }
        }
        return false;
    }
}
