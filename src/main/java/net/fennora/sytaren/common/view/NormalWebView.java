/*
 * Wraps a WebView with a thin progress bar, preset settings and a download handler, and forwards
 * page events to one optional OnWebViewActionListener. The constructor builds the progress bar
 * before the clients are installed, so every callback can use it without a null check. The chrome
 * and view clients share that bar: a page start resets it to zero, progress updates show it, and
 * it is hidden at 100 or when a finished page has content height. goBack skips over history
 * entries matching one fixed URL, and onDestroy tears the view down for good.
 */
package net.fennora.sytaren.common.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class NormalWebView extends WebView {
    @Nullable
    private OnWebViewActionListener actionListener;
    private ProgressBar progressBar;

    /**
     * Each progress update first makes the bar visible, so a bar hidden earlier returns on the
     * next load; at exactly 100 it is hidden in the same call.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            L.v("onProgressChanged", "newProgress:" + newProgress + ",contentHeight:" + view.getContentHeight() + ",progress:" + view.getProgress());
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (actionListener != null) {
                actionListener.onReceiveTitle(title);
            }
        }
    };

    /**
     * When actionListener is null, each callback here keeps only the bar updates and the default
     * WebViewClient behaviour.
     */
    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that finishes with zero content height leaves the bar as it is;
            // onProgressChanged still hides it once progress reaches 100.
            if (view.getContentHeight() != 0) {
                progressBar.setProgress(100);
                progressBar.setVisibility(GONE);
            }
            if (actionListener != null) {
                actionListener.onPageFinished(view.getTitle(), url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The listener's result decides the load: true stops the WebView from loading the URL
            // itself, false lets it go on.
            if (actionListener != null) {
                return actionListener.shouldOverrideUrlLoading(NormalWebView.this, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The listener is told after the default handling, and only through this older
            // callback that carries an error code.
            if (actionListener != null) {
                actionListener.refreshViewOnBadNetWork();
            }
        }


        @Override
        public void onReceivedSslError(@NonNull WebView view, @NonNull SslErrorHandler handler, SslError error) {
            // pages with invalid certificates are not loaded
            handler.cancel();
            L.d("NormalWebView", "cancel:" + view.getOriginalUrl());
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download is handed to the system as an ACTION_VIEW intent rather than fetched by
            // the WebView.
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity,
            // so the flag is added only in that case.
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                L.d("NormalWebView", "no activity to view download:" + url);
            }
        }
    };

    public NormalWebView(@NonNull Context context) {
        this(context, null);
    }

    public NormalWebView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalWebView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgress(context);
        setMainView();
        init();
        initFocus();
    }

    private void initProgress(Context context) {
        // The bar is added as a child of the WebView itself, full width and 2 dp tall, and starts
        // hidden until a page loads.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(createProgressDrawable());
        progressBar.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DimenUtil.dp2PixelSize(context, 2f));
        addView(progressBar, params);
    }

    private Drawable createProgressDrawable() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.DKGRAY);
        GradientDrawable progress = new GradientDrawable();
        progress.setColor(ThemeManager.get().getTheme().color(R.color.c_navy));
        // The layer ids let the ProgressBar tell the track layer from the progress layer; the
        // track uses a fixed colour, the progress a theme colour.
        LayerDrawable ld = new LayerDrawable(new Drawable[]{background, progress});
        ld.setId(0, android.R.id.background);
        ld.setId(1, android.R.id.progress);
        return ld;
    }

    private void setMainView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSafeBrowsingEnabled(true);
        settings.setSavePassword(false);

        // The cache mode is chosen once, at construction: when NetUtils.isOpenNetWork is true
        // pages load normally, otherwise cached copies are used first and the network only when
        // nothing is cached.
        if (NetUtils.isOpenNetWork(getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setJavaScriptEnabled(true);
    }

    public void setOnWebViewActionListener(OnWebViewActionListener listener) {
        this.actionListener = listener;
    }

    private void initFocus() {
        // Returning false leaves the touch event to the WebView, so scrolling and taps still work;
        // on each ACTION_UP the view becomes focusable and takes focus.
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
            }
            return false;
        });
        requestFocus();
        requestFocusFromTouch();
        // The three clients are installed here, after initProgress has set progressBar.
        setDownloadListener(downloadListener);
        setWebViewClient(viewClient);
        setWebChromeClient(chromeClient);
    }

    @Override
    public void goBack() {
        WebBackForwardList backList = copyBackForwardList();
        L.d("NormalWebView", "backList = " + backList);
        // Step starts at one page back and moves one more page back for every history entry, at
        // any index, whose URL equals the fixed string; for example, two matching entries give
        // step -3, so goBackOrForward(-3) runs.
        int step = -1;
        // The scan runs only when there is a current item and at least two entries; otherwise step
        // stays -1 and the plain goBack below is used.
        if (backList.getCurrentItem() != null && backList.getSize() >= 2) {
            for (int i = backList.getSize() - 1; i >= 0; i--) {
                WebHistoryItem backFoward = backList.getItemAtIndex(i);
                if (backFoward != null) {
                    if (backFoward.getUrl().equals("https://developer.huawei.com/cn/")) {
                        step--;
                    }
                }
            }
        }
        if (step < -1) {
            goBackOrForward(step);
            L.d("NormalWebView", "go back step = " + step);
        } else {
            super.goBack();
        }
    }

    public void onDestroy() {
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeAllViews();
        }
        // After loading stops, JavaScript is turned off and history cleared before destroy(); the
        // view must not be used after this call.
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        removeAllViews();
        destroy();
    }

    public interface OnWebViewActionListener {
        void onPageFinished(String title, String url);

        void onReceiveTitle(String title);

        void refreshViewOnBadNetWork();

        boolean shouldOverrideUrlLoading(NormalWebView webView, String url);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; the next page load or progress
     * update may change it again.
     */
    public void setProgressBarVisible(int visiable) {
        if (progressBar != null) {
            progressBar.setVisibility(visiable);
        }
    }
}
