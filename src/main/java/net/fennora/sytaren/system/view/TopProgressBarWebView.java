/*
 * Wraps WebView with a thin horizontal progress bar drawn as a child view and a preset group of
 * web settings. Both constructors run the same setup in the same order: background colour,
 * settings and download handling, the bar, and then the view and chrome clients. Page load
 * progress goes from the chrome client into the bar, which is hidden at 100, and is then passed on
 * to an optional load listener. Scrolling moves the bar so it stays at the top of the visible
 * area. The back key steps through page history unless a back listener claims it.
 */
package net.fennora.sytaren.system.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.L;

public class TopProgressBarWebView extends WebView {
    private static final String TAG = TopProgressBarWebView.class.getSimpleName();
    /**
     * Kept for the download listener, which starts the view intent from this context.
     */
    private Context context;
    private AppWebViewClient mWebViewClient;
    private AppWebChromeClient mWebChromeClient;
    /**
     * Set in addTopProgressBar during construction, and each callback checks it for null before
     * touching it.
     */
    @Nullable
    private ProgressBar mProgressBar;
    private OnLoadProgressListener progressListener;
    private OnBackActionListener onBackActionListener;

    public TopProgressBarWebView(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.all_layout_bg));
        addSettings();
        addTopProgressBar(context);
        mWebViewClient = new AppWebViewClient();
        mWebChromeClient = new AppWebChromeClient();
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    public TopProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.all_layout_bg));
        addSettings();
        addTopProgressBar(context);
        mWebViewClient = new AppWebViewClient();
        mWebChromeClient = new AppWebChromeClient();
        setWebViewClient(mWebViewClient);
        setWebChromeClient(mWebChromeClient);
    }

    private void addTopProgressBar(Context context) {
        // The bar is full width and 3 pixels high, placed at 0,0 in the WebView's absolute child
        // coordinates, which move with the page content.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3,
                0, 0);
        mProgressBar.setLayoutParams(params);
        addView(mProgressBar);
    }

    public void setOnBackActionListener(OnBackActionListener onBackActionListener) {
        this.onBackActionListener = onBackActionListener;
    }

    public interface OnBackActionListener {
        boolean doBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void addSettings() {
        WebSettings settings = getSettings();
        // Pages are always fetched from the network and never from the cache, media may play
        // without a user gesture, and mixed content follows the compatibility mode.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        // A download link is handed to the system with a view intent instead of being saved by
        // this view.
        setDownloadListener(new TopProgressBarWebViewDownLoadListener());
    }

    public void setWebLoadListener(OnLoadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public interface OnLoadProgressListener {
        void onProgressChanged(WebView webView, int progress);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mProgressBar != null) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
            layoutParams.x = l;
            layoutParams.y = t;
            mProgressBar.setLayoutParams(layoutParams);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled only when there is page history. If the back listener returns true, the event
        // falls through to the default key handling. Otherwise the view goes back one page and
        // consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            if (onBackActionListener != null && onBackActionListener.doBackPressed()) {
            } else {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class AppWebViewClient extends WebViewClient {
        private AppWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class AppWebChromeClient extends WebChromeClient {
        private AppWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden, so
                // the next page load brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    if (mProgressBar.getVisibility() == GONE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
            // The listener runs after the bar is updated and gets every value, including 100.
            if (progressListener != null) {
                progressListener.onProgressChanged(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    public class TopProgressBarWebViewDownLoadListener implements DownloadListener {
        private TopProgressBarWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                L.e(TAG, e);
            }
        }
    }
}
