/*
 * Shows a web page inside a cover view, with a title bar that has a back and a close button, and
 * loads the address passed in the bundle under "url". onCreate runs initView first, because that
 * method finds mWebView and the title views, reads the bundle's "title" and "url", and records the
 * first address as defaultUrl. The WebView clients then keep the title bar in step with the page:
 * mTitle holds the shown text, and the close button appears once the page differs from defaultUrl.
 * Links are routed by scheme: mail goes to an external app, phone numbers to a confirm dialog, and
 * one custom scheme is handled in place. Back first walks the page history and pops the cover only
 * when there is none left.
 */
package net.fennora.sytaren.system.pay.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.NormalWebView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

public class H5PersonalNormalWebCover extends CoverStateView {
    /**
     * Assigned in initView; every later method dereferences it, so initView must have run before
     * any of them.
     */
    public NormalWebView mWebView;
    private TextView tvTittle;
    private ImageView ivBack;
    private ImageView ivClose;
    private ViewGroup titleView;
    /**
     * Starts as the bundle's "title" and is replaced each time a page reports its own title.
     */
    private String mTitle;
    /**
     * Stays null when the bundle has no non-empty "url"; in that case any non-null page address
     * shows the close button.
     */
    private String defaultUrl;

    public H5PersonalNormalWebCover(@NonNull Context context) {
        this(context, null, 0);
    }

    public H5PersonalNormalWebCover(@NonNull Context context, Bundle bundle) {
        super(context, bundle);
    }

    public H5PersonalNormalWebCover(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PersonalNormalWebCover(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreate() {
        // The order matters: initView assigns mWebView, which both later calls use.
        this.initView();
        setmWebViewConfig();
        initUrl();
    }

    private void initUrl() {
        // A missing or empty address loads nothing but is still logged.
        String url = getBundle().getString("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        L.d(tag(), "url:" + url);
    }

    private void setmWebViewConfig() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only http and https pages refresh the title bar, so other schemes leave the
                // previous title and close state in place.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    showTittle(url);
                }
            }

            @Override
            public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so such pages stay
                // blank.
                handler.cancel();
                L.d(tag(), "cancel:" + view.getOriginalUrl());
            }

            @Override
            @SuppressLint("MissingPermission")
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                L.p("NormalWebviewFragment", "url:" + url);
                if (url.startsWith("mailto:")) {
                    Intent mail_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        mActivity.startActivity(mail_intent);
                    } catch (ActivityNotFoundException e) {
                        L.d(tag(), "no activity for mailto: " + e.getMessage());
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    // Cuts off the four-character "tel:" prefix, e.g. "tel:5550100" becomes
                    // "5550100", which is then shown as the dialog message.
                    final String number = url.substring(4);
                    new AlertDialog.Builder(mActivity)
                            .setMessage(number)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PXCForCar pxcForCar = PXCService.getInstance(mActivity).getPXCForCar();
                                    // The car's Bluetooth call path is used only when the car side
                                    // supports it and a headset is connected. The number is sent
                                    // as both name and number.
                                    if (pxcForCar.isSupportBTCall() && BluetoothUtil.isBlueToothHeadsetConnected()) {
                                        ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH bluetooth = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(mActivity);
                                        bluetooth.setName(number);
                                        bluetooth.setNumber(number);
                                        pxcForCar.addSendCmdIfConnected(bluetooth);
                                    } else {
                                        // Otherwise a direct system call is placed, but only if
                                        // CALL_PHONE is granted; without it, pressing OK does
                                        // nothing.
                                        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                                            mActivity.startActivity(intentCall);
                                        }
                                    }
                                }
                            })
                            .show();
                    return true;

                } else if (url.startsWith("edriveneutral:")) {
                    // Each key=value pair in the query is shown as a toast. For example,
                    // "edriveneutral:addWebStatisticsInfo?a=1&b=2" toasts "a=1" and then "b=2".
                    // For "a=1=2" only "a=1" is shown.
                    if (url.contains("addWebStatisticsInfo")) {
                        // Without "?", indexOf gives -1 and the whole URL is taken as the query. A
                        // pair with no "=" is skipped.
                        String args = url.substring(url.indexOf("?") + 1);
                        String[] como = args.split("&");
                        for (String s : como) {
                            String[] one = s.split("=");
                            if (one.length > 1) {
                                CToast.show(one[0] + "=" + one[1]);
                            }
                        }
                        return true;
                    }
                    // A wlanHelp link is consumed here and nothing is loaded.
                    if (url.contains("wlanHelp")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("AUTO_CLICK", true);
                        return true;
                    }
                }
                // Reached by http(s) links, other schemes, and edriveneutral links that match
                // neither keyword.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Reads the current address so that showTittle can decide on the close button at
                // the same time as the title is stored.
                String url = view.getUrl();
                L.d(tag(), "title:" + title + ", url = " + url);
                mTitle = title;
                showTittle(url);
            }
        });
    }

    private void showTittle(String url) {
        tvTittle.setText(mTitle);
        // The comparison ignores case. Leaving the start page shows close, and returning to it
        // hides close again.
        showClose(url != null && !url.equalsIgnoreCase(defaultUrl));
    }

    private void showClose(boolean show) {
        // The change is queued with post, so it is applied later on the view's thread rather than
        // inside the caller.
        post(() -> ivClose.setVisibility(show ? VISIBLE : GONE));
    }

    private void initPageTitle(@NonNull View view) {
        titleView = view.findViewById(R.id.normal_tv_title);
        tvTittle = view.findViewById(R.id.tv_title);
        ivBack = view.findViewById(R.id.iv_back);
        ivClose = view.findViewById(R.id.iv_close);
        // The dark theme is forced here, whatever theme is current.
        Theme theme = ThemeManager.get().forceGetDarkTheme();
        tvTittle.setTextColor(theme.color(R.color.c_t12));
        ivBack.setImageDrawable(theme.drawable(view.getContext(), R.drawable.theme_ivi_common_title_ic_back));
        ivClose.setImageDrawable(theme.drawable(view.getContext(), R.drawable.theme_ivi_common_title_ic_close));
        // Called with defaultUrl itself, so close starts hidden (or, with no default, the null
        // address hides it too).
        showTittle(defaultUrl);
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int vId = v.getId();
                // Close leaves the cover at once, while back steps through the page history first.
                if (vId == R.id.iv_close) {
                    mActivity.getCoverRoot().popTop();
                } else if (vId == R.id.iv_back) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mActivity.getCoverRoot().popTop();
                    }
                }
            }
        };
        ivClose.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);
    }

    private void initView() {
        View view = findViewById(net.fennora.sytaren.common.R.id.ll_webview_bg);
        // The background is also coloured from the forced dark theme.
        view.setBackgroundColor(ThemeManager.get().forceGetDarkTheme().color(R.color.c_bg));
        mWebView = findViewById(net.fennora.sytaren.common.R.id.normal_web_view);
        setmWebViewConfig();

        BaseBundle baseBundle = getBundle();
        // With no bundle, neither the title nor the address is read, and initPageTitle is never
        // reached, so the title bar gets no text, theme or click listeners.
        if (baseBundle != null) {
            mTitle = baseBundle.getString("title");
            String normalUrl = baseBundle.getString("url");
            if (!TextUtils.isEmpty(normalUrl)) {
                mWebView.loadUrl(normalUrl);
                // Recorded only after a non-empty address has been loaded. initPageTitle reads it
                // below, so this must come first.
                defaultUrl = normalUrl;
            }
            initPageTitle(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cover_webview_normal;
    }

    @Override
    public void onHide() {
        if (mWebView != null) {
            // The WebView is released as soon as the cover is hidden.
            mWebView.onDestroy();
        }
    }

    public void show() {
        // Posted so that the cover is added to the activity's cover root on the view's thread, not
        // during the caller's frame.
        post(() -> mActivity.getCoverRoot().addCoverView(H5PersonalNormalWebCover.this));
    }

    @Override
    public void onShow() {
        // Showing only requests a redraw; the page is not reloaded.
        invalidate();
    }

    @Override
    @NonNull
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_NORMAL_LAYOUT;
    }

    @Override
    public boolean onBackPressed() {
        // Mirrors the back button in the title bar. Returning true in both cases marks the press
        // as handled.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.getCoverRoot().popTop();
        }
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "H5PersonalNormalWebCover";
    }
}
