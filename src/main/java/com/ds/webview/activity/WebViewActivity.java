/*
 * Hosts a web page under a title bar, status-bar spacer, progress bar and loading overlay,
 * configured first from Intent extras and later from JSON page settings sent by the page.
 * initParams reads the extras, initViews looks up the views and adds a newly created WebView to
 * the root frame, and initData applies the saved values through initTitle, which needs both the
 * fields and the views to be set already. The page-load callbacks drive the progress bar and the
 * loading overlay. Back presses and the share icon consult the page or its settings before acting,
 * and subclasses supply the three share actions.
 */
package com.ds.webview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ds.webview.R;
import com.ds.webview.container.dweb.DWebContainerActivity;
import com.ds.webview.helper.WebSettingHelper;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSLog;
import com.ds.webview.util.StatusBarUtils;
import com.ds.widgets.loading.LoadingLayout;
import com.ds.widgets.title.TitleBar;
import com.tencent.smtt.sdk.WebView;

import java.util.Objects;

import org.json.JSONObject;

public abstract class WebViewActivity extends DWebContainerActivity {
    public static final String TAG = "WebViewActivity";
    //title & status bar
    public TitleBar commonTitle;
    public View viewStatusBar;
    // progress
    public ProgressBar progressBar;
    public FrameLayout webViewRoot;
    public LoadingLayout loadingLayout;
    public String title;

    public boolean showNavBar;
    public boolean fitsStatusBar;
    public boolean showProgress;
    public boolean autoReload;
    public String shareWeb;
    public String shareWebWithChannel;


    /**
     * Start time in milliseconds of the current page load, set in onPageStarted and subtracted in
     * onPageFinished to log how long the load took.
     */
    public long currTime;

    /**
     * Starts from the Intent, may be replaced by a page setting, and is reported to the container
     * through isBackPopWebView.
     */
    public boolean backPopWebView;

    @Override
    public int setLayoutId() {
        return R.layout.common_activity_webview;
    }


    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        if (intent != null) {
            // Every flag defaults to false, and all fields stay false or null when there is no
            // Intent, so a bare launch hides the nav bar, the status-bar spacer and the progress
            // bar.
            showNavBar = intent.getBooleanExtra("showNavBar", false);
            title = intent.getStringExtra("title");
            fitsStatusBar = intent.getBooleanExtra("fitsStatusBar", false);
            shareWeb = intent.getStringExtra("shareWeb");
            JSLog.i(TAG, "链接分享设置=" + shareWeb);
            shareWebWithChannel = intent.getStringExtra("shareWebWithChannel");
            JSLog.i(TAG, "链接分享设置=" + shareWebWithChannel);
            showProgress = intent.getBooleanExtra("showProgress", false);
            autoReload = intent.getBooleanExtra("autoReload", false);
            backPopWebView = intent.getBooleanExtra("backPopWebView", false);
        }
    }

    @Override
    public void initViews() {
        StatusBarUtils.transparencyBar(this);


        viewStatusBar = findViewById(R.id.view_status_bar);
        commonTitle = findViewById(R.id.common_title);
        commonTitle.setRightIcon(R.mipmap.webview_web_share);
        progressBar = findViewById(R.id.pb_web_progress);
        webViewRoot = findViewById(R.id.fl_web_root);
        // The WebView is created in code rather than inflated, then placed into the root frame.
        webview = new WebView(this);
        webViewRoot.addView(webview);
        loadingLayout = findViewById(R.id.loading_layout);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingLayout.setStatus(4);
                webView.reload();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        initTitle();
    }


    @Override
    public void onBackPressed() {
        // Asks the page whether it handles back itself, and only acts once the answer reaches
        // onValue. A reply such as true or "true" contains true and sends the jDsOnBack event to
        // the page. A null, empty or any other reply runs the normal back behaviour.
        jsService.callJSMethod("needCallBack", new JSCallbackContext.JsValueCallback() {
            @Override
            public void onValue(String s) {
                if (!TextUtils.isEmpty(s) && s.contains("true")) {
                    jsService.readyWithEventName("jDsOnBack");
                } else {
                    WebViewActivity.super.onBackPressed();
                }

            }
        });

    }

    public void initTitle() {
        // Applies the values read in initParams; onPageSetting can override each of them later.
        setNavBar(showNavBar);

        setTitle(title);
        setFitsStatusBar(fitsStatusBar);
        setShareVisible(!TextUtils.isEmpty(shareWeb));
        // The second call overwrites the first, so either share extra shows the share icon at
        // startup.
        setShareVisible(!TextUtils.isEmpty(shareWeb) || !TextUtils.isEmpty(shareWebWithChannel));
        // The left button goes through onBackPressed, so it gets the same page check as the
        // hardware back key.
        commonTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonTitle.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight();
            }
        });
    }

    /**
     * Page settings take precedence and are checked in the order shareWebWithChannel, shareWeb,
     * shareImage. When the settings are non-empty and parse, the method returns even if none of
     * the three keys is present, so the Intent extras are never consulted.
     */
    public void onClickRight() {
        try {
            if (!TextUtils.isEmpty(setting)) {
                JSONObject jsonObject = new JSONObject(setting);
                JSONObject shareWebWithChannel = jsonObject.optJSONObject("shareWebWithChannel");
                if (shareWebWithChannel != null) {
                    toShareWebWithChannel(shareWebWithChannel);
                } else {
                    JSONObject shareWeb = jsonObject.optJSONObject("shareWeb");
                    if (shareWeb != null) {
                        toShareWeb(shareWeb);
                    } else {
                        JSONObject shareImage = jsonObject.optJSONObject("shareImage");
                        if (shareImage != null) {
                            toShareImg(shareImage);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSLog.e(TAG, "onPageSetting error =" + e.getMessage());

        }

        // Reached only when there are no page settings or they failed to parse. The channel extra
        // again wins over the plain one, each must be a JSON object string, and nothing happens
        // when both are empty.
        try {
            if (!TextUtils.isEmpty(shareWebWithChannel)) {
                JSONObject shareObject = new JSONObject(shareWebWithChannel);
                toShareWebWithChannel(shareObject);
            } else if (!TextUtils.isEmpty(shareWeb)) {
                JSONObject shareObject = new JSONObject(shareWeb);
                toShareWeb(shareObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSLog.e(TAG, "shareWeb error=" + e.getMessage());
        }

    }

    public abstract void toShareImg(JSONObject jsonObject);

    public abstract void toShareWeb(JSONObject shareObject);

    public abstract void toShareWebWithChannel(JSONObject shareObject);


    /**
     * 设置是否显示导航条
     */
    public void setNavBar(boolean showNavBar) {
        if (!showNavBar) {
            commonTitle.setVisibility(View.GONE);
        } else {
            commonTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置导航条的标题
     */
    public void setTitle(String title) {
        JSLog.i(TAG, "title=" + title);
        // A null title shows as empty text, which is what initTitle passes when the Intent has no
        // title extra.
        if (title == null) {
            title = "";
        }
        commonTitle.setTitle(title);
    }

    public void setFitsStatusBar(boolean fitsStatusBar) {
        JSLog.i(TAG, "fitsStatusBar=" + fitsStatusBar);
        if (fitsStatusBar) {

            viewStatusBar.setVisibility(View.VISIBLE);
        } else {

            viewStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the share icon keeps its space in the title bar
     * and the layout does not shift.
     */
    public void setShareVisible(boolean show) {
        if (show) {
            commonTitle.getRightView().setVisibility(View.VISIBLE);
        } else {
            commonTitle.getRightView().setVisibility(View.INVISIBLE);

        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Stores the page URL that onReceivedError compares against, so only failures of this URL
        // touch the overlay.
        currTime = System.currentTimeMillis();
        this.url = url;
        if (showProgress) {

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (showProgress) {
            if (progressBar != null)
                progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Logs the elapsed milliseconds since onPageStarted; for example, a start at 1000 and a
        // finish at 1450 logs 450.
        Log.d(TAG, "currTime = " + (System.currentTimeMillis() - currTime));
        if (showProgress) {

            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // The overlay status is only changed when no error was flagged, so a failed load keeps the
        // state the overlay already shows.
        if (!isError) {
            loadingLayout.setStatus(0);
        }
        super.onPageFinished(view, url);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, whenever autoReload is set
        // by the Intent or by a page setting.
        if (autoReload && webView != null) {
            JSLog.d(TAG, "onResume  reload");
            webView.reload();
        }
    }

    @Override
    public boolean isBackPopWebView() {
        return backPopWebView;
    }

    @Override
    public void onPageSetting(String jsonArray) {
        super.onPageSetting(jsonArray);
        try {
            if (!TextUtils.isEmpty(jsonArray)) {
                JSONObject jsonObject = new JSONObject(jsonArray);

                // Only keys present in the JSON change state, so a settings object without a key
                // keeps the earlier value. optBoolean falls back to the given default when the
                // value is not a boolean or boolean string, so showNavBar set to "yes" still shows
                // the bar.
                if (jsonObject.has("showNavBar")) {
                    boolean showNavBar = jsonObject.optBoolean("showNavBar", true);
                    setNavBar(showNavBar);
                }
                if (jsonObject.has("title")) {
                    String title = jsonObject.optString("title", null);
                    // An empty title is ignored rather than clearing the current one.
                    if (!TextUtils.isEmpty(title)) {
                        setTitle(title);
                    }
                }
                if (jsonObject.has("fitsStatusBar")) {
                    boolean fitsStatusBar = jsonObject.optBoolean("fitsStatusBar", false);
                    setFitsStatusBar(fitsStatusBar);
                }
                if (jsonObject.has("autoReload")) {
                    autoReload = jsonObject.optBoolean("autoReload", false);
                }

                if (jsonObject.has("backPopWebView")) {
                    backPopWebView = jsonObject.optBoolean("backPopWebView", false);
                }
                // Share visibility is recomputed for every non-empty settings object, replacing
                // the value initTitle derived from the extras.
                setShareVisible(WebSettingHelper.isSettingShare(jsonObject));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JSLog.e(TAG, "onPageSetting =" + e.getMessage());
        }
    }

    @Override
    public void onReceivedError(WebView view, String errorUrl, int errorCode, String description) {
        super.onReceivedError(view, errorUrl, errorCode, description);
        Log.e(TAG, "errorCode = " + errorCode + " requestUrl = " + errorUrl + " description = " + description);
        // Errors for any URL other than the one recorded in onPageStarted leave the overlay
        // unchanged. errorCode -1 or -2 selects status 3, and any other code selects status 2.
        if (loadingLayout != null && Objects.equals(errorUrl, url)) {
            if (errorCode == -2 || errorCode == -1) {
                loadingLayout.setStatus(3);
            } else {
                loadingLayout.setStatus(2);
            }
        }
    }

    @Override
    public void onLoadingTimeOut() {
        // Switches to status 2 only when the overlay is not already visible, so a status already
        // on screen is kept.
        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setStatus(2);
        }
    }
}
