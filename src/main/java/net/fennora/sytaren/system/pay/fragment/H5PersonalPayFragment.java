/*
 * Hosts a web payment page in a WebView, gives the page a PhoneObject bridge named "phone", and
 * intercepts special links. The hardware id read from the arguments in onAttach is handed to that
 * bridge in onViewCreated, so the id must be in the arguments before the view is built. The
 * WebViewClient opens mailto links outside the app and turns tel links into a confirmed call,
 * either over the car's Bluetooth link or as a normal phone call. It handles two edriveneutral
 * actions and loads every other URL in the same view. Through PersonalInfoChangeManager, refresh
 * events send a result back to the page's JavaScript, and back presses check the popSelf flag and
 * the bridge's pay state.
 */
package net.fennora.sytaren.system.pay.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.NormalWebviewFragment;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.PhoneObject;
import net.fennora.sytaren.system.pay.inter.H5PayInterface;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.BlueToothPhoneTools;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class H5PersonalPayFragment extends NormalWebviewFragment implements PersonalInfoChangeManager.RefreshListener, H5PayInterface {
    /**
     * Argument key for the hardware id; the value is read in onAttach.
     */
    public static final String KEY_HARDWARE_ID = "mUid";
    private PhoneObject phoneObject;
    private String mUid;
    /**
     * Set only by popSelf(); once it is true, onBackPressed skips the superclass handling.
     */
    private boolean popSelf = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mUid stays null, and PhoneObject is then built with null.
            mUid = arguments.getString(KEY_HARDWARE_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        hideTitleText();
        WebSettings webSettings = mWebView.getSettings();
        // Database storage is off and the cache is skipped, so each load of the payment page goes
        // to the network.
        webSettings.setDatabaseEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Built after super.onViewCreated, so mWebView already exists; page scripts reach the
        // bridge under the name "phone".
        phoneObject = new PhoneObject(this, mUid);
        mWebView.addJavascriptInterface(phoneObject, "phone");
        setWebViewConfig();
    }

    private void initListener() {
        // The isRegistListener check stops a second registration, and a listener is added only
        // while no account token is stored.
        if (!PersonalInfoChangeManager.get().isRegistListener(this)) {
            if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
                PersonalInfoChangeManager.get().addListener(this);
            }
        }
    }

    private void hideTitleText() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public WebView getWeb() {
        return mWebView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setWebViewConfig() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page never continues past a certificate
                // problem.
                handler.cancel();
                L.d(getSelfTag(), "cancel:" + view.getOriginalUrl());
            }

            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                L.p(getSelfTag(), "shouldOverrideUrlLoading() url:" + url);
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        L.d(getSelfTag(), "no activity for mailto: " + e.getMessage());
                    }
                    // Returns true even when no mail app exists, so the WebView never tries to
                    // load the mailto URL itself.
                    return true;
                } else if (url.startsWith("tel:")) {
                    // For example, "tel:12345" gives "12345"; the dialog shows it, and nothing is
                    // dialled until OK is pressed.
                    final String phone = url.substring("tel:".length());
                    new AlertDialog.Builder(mActivity)
                            .setMessage(phone)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PXCForCar pxcForCar = PXCService.getInstance(mActivity).getPXCForCar();
                                    // The Bluetooth path needs both car support and a connected
                                    // client; the same string is sent as both name and number.
                                    if (pxcForCar.isSupportBTCall() && BlueToothPhoneTools.isClientConnected()) {
                                        ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH cmd = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(mActivity);
                                        cmd.setName(phone);
                                        cmd.setNumber(phone);
                                        pxcForCar.addSendCmdIfConnected(cmd);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // Without CALL_PHONE permission the OK tap does nothing on
                                        // this path.
                                        if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            mActivity.startActivity(intent);
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;
                } else if (url.startsWith("edriveneutral:")) {
                    if (url.contains("addWebStatisticsInfo")) {
                        // For "edriveneutral:x?addWebStatisticsInfo&a=1&b" the query is
                        // "addWebStatisticsInfo&a=1&b", and only "a=1" is toasted, because pairs
                        // without "=" are skipped. With no "?", indexOf gives -1 and the whole URL
                        // is split.
                        String query = url.substring(url.indexOf("?") + 1, url.length());
                        String[] array = query.split("&");
                        for (String str : array) {
                            String[] keyValue = str.split("=");
                            if (keyValue.length > 1) {
                                CToast.show(keyValue[0] + "=" + keyValue[1]);
                            }
                        }
                        return true;
                    } else if (url.contains("wlanHelp")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("AUTO_CLICK", true);
                        return true;
                    }
                }
                // Every other URL, including edriveneutral URLs with neither action, loads in this
                // same WebView.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    // hideTitleText sets the title to GONE, so page titles only show if something
                    // makes it visible again.
                    if (titleView.getVisibility() == View.VISIBLE) {
                        titleView.setTitleText(title);
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        boolean back = popSelf;
        // The pay-finish state from the bridge counts the same as popSelf.
        if (!back && phoneObject != null && phoneObject.isPayFinish()) {
            back = true;
        }
        if (back) {
            // Returning false here bypasses the superclass back handling, so the page's own
            // history is not walked back.
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any charge process still held by CustomChargeManger is interrupted when this page goes
        // away.
        if (CustomChargeManger.getInstance().getConnectPro() != null) {
            CustomChargeManger.getInstance().getConnectPro().onInterruptPro();
        }
        // Unregisters only if registered, because initListener may have skipped adding the
        // listener.
        if (PersonalInfoChangeManager.get().isRegistListener(this)) {
            PersonalInfoChangeManager.get().removeListener(this);
        }
    }

    @Override
    @NonNull
    public String tag() {
        return getSelfTag();
    }

    @Override
    public void popSelf() {
        // The flag is set before the back press is posted, so onBackPressed sees true. If the
        // activity is not a BaseActivity, only the flag changes.
        popSelf = true;
        if (mActivity instanceof BaseActivity) {
            mActivity.runOnUiThread(() -> mActivity.onBackPressed());
        }
    }

    @Override
    public boolean onRefresh(int keyFlag) {
        // Acts only when the stored "WhichFragmentFrom" value matches this fragment's tag,
        // ignoring case. Flag 11 sends '1' to phoneGetDataAsyncCallback and returns true, flag 15
        // sends '0' and returns false, and other flags do nothing.
        if (keyFlag == 11) {
            String key = SpUtil.getString(MainApplication.getInstance(), "WhichFragmentFrom", "");
            if (key.equalsIgnoreCase(getSelfTag())) {
                if (mActivity != null) {
                    // loadUrl on the WebView is posted to the UI thread, so onRefresh can be
                    // called from any thread.
                    mActivity.runOnUiThread(() -> mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('" + 1 + "')"));
                }
                return true;
            }
        } else if (keyFlag == 15) {
            String key = SpUtil.getString(MainApplication.getInstance(), "WhichFragmentFrom", "");
            if (key.equalsIgnoreCase(getSelfTag())) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> mWebView.loadUrl("javascript:phoneGetDataAsyncCallback('" + 0 + "')"));
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    @NonNull
    public String getSelfTag() {
        // Fixed tag used for log entries and for matching "WhichFragmentFrom" in onRefresh.
        return "H5PersonalPayFragment";
    }

}
