/*
 * Shows a web page inside a fragment with a themed title bar. The title and the first page to load
 * come from the arguments stored under KEY_TITLE and KEY_URL. Back presses and the title bar's
 * back button step back through the web view's history before leaving the fragment. A listener on
 * the web view updates the title from page titles and shows the close button once the page differs
 * from the starting URL. The same listener takes over every navigation so it can handle mailto,
 * tel and edriveneutral links itself.
 */
package net.fennora.sytaren.common.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

public class NormalWebviewFragment extends BaseFragment implements CommonTitleView.OnTiltleClick2Listener {

    /**
     * Keys for the fragment arguments; onCreateView reads the values under KEY_TITLE and KEY_URL.
     */
    public static final String KEY_IS_CHANGE_TITLE = "isChangeTitle";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    /**
     * Created in onCreateView and released in onDestroy; it stays null until onCreateView runs,
     * which is why onDestroy checks it.
     */
    public NormalWebView mWebView;
    public CommonTitleView titleView;
    /**
     * title标题栏内容
     */
    public String mTitle;
    /**
     * 默认加载的url
     */
    public String defaultUrl;

    @NonNull
    @Override
    public String getSelfTag() {
        return "NormalWebviewFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_webview_normal, container, false);
        View llWebView = root.findViewById(R.id.ll_webview_bg);
        // The page background uses the phone theme, while the title bar gets the forced dark theme
        // below.
        llWebView.setBackgroundColor(ThemeManager.get().getPhoneTheme().color(R.color.C_Main_BG));
        mWebView = root.findViewById(R.id.normal_web_view);
        mWebView.setOnWebViewActionListener(webViewActionListener);
        Bundle arguments = getArguments();
        // With no arguments, no title, title listener or URL is set, and the web view stays empty.
        if (arguments != null) {
            mTitle = arguments.getString(KEY_TITLE);
            titleView = root.findViewById(R.id.normal_tv_title);
            // 延迟为标题栏应用深色主题
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleView.onThemeChanged(ThemeManager.get().forceGetDarkTheme());
                }
            }, 100);

            // An empty title keeps the layout's own text until onReceiveTitle replaces it.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setTitleText(mTitle);
            }
            titleView.setOnTitleClickListener(this);
            defaultUrl = arguments.getString(KEY_URL);
            L.d(getSelfTag(), "defaultUrl:" + defaultUrl);
            if (!TextUtils.isEmpty(defaultUrl)) {
                mWebView.loadUrl(defaultUrl);
            }
        }

        return root;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the web view's history handled the back press, so the host can skip
        // its own back handling.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClickTitleBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onClickTitleDone(boolean isCharging) {

    }

    @Override
    public void onClickTitleCancel() {

    }

    @Override
    public void onClickClose() {
        Activity activity = getActivity();
        // Matches by substring of the class name, so any activity whose name contains
        // "MainActivity" goes back. Any other activity, or no activity at all, pops the top
        // fragment through ActivityBridge.
        if (activity != null && activity.getClass().getName().contains("MainActivity")) {
            activity.onBackPressed();
        } else {
            ActivityBridge.getImpl().popTopFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a fragment destroyed before onCreateView assigned the web view.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        titleView.onThemeChanged(theme);
    }

    private final NormalWebView.OnWebViewActionListener webViewActionListener = new NormalWebView.OnWebViewActionListener() {
        @Override
        public void onReceiveTitle(String title) {
            L.d(getSelfTag(), "onReceiveTitle()    title = " + title);
            if (!TextUtils.isEmpty(title)) {
                // Page titles replace the title text only while the title bar is visible.
                if (titleView.getVisibility() == View.VISIBLE) {
                    titleView.setTitleText(title);
                }
            }
        }

        @Override
        public void onPageFinished(String currentTitle, String currentUrl) {
            L.d(getSelfTag(), "onPageFinished()  " + currentUrl + "   title = " + currentTitle);
            if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                if (currentUrl.equalsIgnoreCase(defaultUrl)) {
                    titleView.showClose(false);
                } else {
                    titleView.showClose(true);
            }
            }
        }

        @Override
        public void refreshViewOnBadNetWork() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(NormalWebView view, String url) {
            // Every branch returns true, so the WebView never navigates on its own. Ordinary URLs
            // are loaded again through view.loadUrl at the end.
            if (url.startsWith("mailto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing mail app is only logged, and the link still counts as handled.
                    L.d(getSelfTag(), "no activity for mailto: " + e.getMessage());
                }
                return true;
            }
            if (url.startsWith("tel:")) {
                // substring(4) strips the "tel:" prefix, so "tel:12345" gives "12345". The number
                // is shown in a confirm dialog before any call is made.
                final String number = url.substring(4);
                new AlertDialog.Builder(mActivity)
                        .setMessage(number)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PXCForCar pxcForCar = PXCService.getInstance(mActivity).getPXCForCar();
                                // When the car supports Bluetooth calls and a headset is
                                // connected, the call goes to the car as a callout command, with
                                // the number also used as the name.
                                if (pxcForCar.isSupportBTCall() && BluetoothUtil.isBlueToothHeadsetConnected()) {
                                    ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH callout = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(mActivity);
                                    callout.setName(number);
                                    callout.setNumber(number);
                                    pxcForCar.addSendCmdIfConnected(callout);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // ACTION_CALL is started only when CALL_PHONE is granted;
                                    // otherwise confirming the dialog does nothing.
                                    if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                                        mActivity.startActivity(intent);
                                    }
                                }
                            }
                        })
                        .show();
                return true;
            }
            if (url.startsWith("edriveneutral:")) {
                if (url.contains("addWebStatisticsInfo")) {
                    // Takes the text after the first "?" and splits it on "&" and then "=". For
                    // "edriveneutral:addWebStatisticsInfo?a=1&b", only "a=1" is shown, because "b"
                    // has no value. Without a "?", indexOf returns -1, so the whole URL is parsed.
                    String params = url.substring(url.indexOf("?")+1, url.length());
                    String[] paramArray = params.split("&");
                    for (String param : paramArray) {
                        String[] array = param.split("=");
                        if (array.length > 1) {
                            String toast = array[0]+"="+array[1];
                            CToast.show(toast);
                        }
                    }
                    return true;
                }
                // Returns true without loading anything.
                if (url.contains("wlanHelp")){
                    final Bundle extras = new Bundle();
                    extras.putBoolean("AUTO_CLICK",true);
                    return true;
                }
            }
            // Any other URL loads in the same view. This includes edriveneutral links that match
            // neither keyword.
            view.loadUrl(url);
            return true;
        }
    };
}
