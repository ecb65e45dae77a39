// Stand-in for AgentWeb (com.just.agentweb:agentweb): a WebView host built by a fluent builder. It
// puts the WebView, a thin progress bar and, on a main-frame error, the caller's error layout into
// the given parent; links with other schemes go to other apps unless that is refused.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;
    private final WebLifeCycle lifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.lifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return lifeCycle;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor = -1;
        private int indicatorHeight = -1;
        private WebChromeClient chromeClient;
        private WebViewClient viewClient;
        private WebView webView;
        private PermissionInterceptor permissionInterceptor;
        private IWebLayout webLayout;
        private AgentWebUIControllerImplBase uiController;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private MiddlewareWebChromeBase middlewareChrome;
        private MiddlewareWebClientBase middlewareClient;
        private IAgentWebSettings settings;
        private int errorLayout;
        private int reloadId;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int height) {
            indicator = true;
            indicatorColor = color;
            indicatorHeight = height;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            webLayout = layout;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            uiController = controller;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            middlewareChrome = middleware;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewareClient = middleware;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int reloadId) {
            errorLayout = layoutRes;
            this.reloadId = reloadId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static class PreAgentWeb {
        private final AgentBuilder b;
        private final FrameLayout container;
        private final WebView webView;
        private ProgressBar progress;
        private View errorView;
        private boolean ready;

        PreAgentWeb(AgentBuilder b) {
            this.b = b;
            Activity activity = b.activity;
            container = new FrameLayout(activity);
            if (b.webLayout != null) {
                webView = b.webLayout.getWebView();
                container.addView(b.webLayout.getLayout(), new FrameLayout.LayoutParams(-1, -1));
            } else {
                webView = b.webView != null ? b.webView : new WebView(activity);
                container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            }
            if (b.indicator) {
                progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                if (b.indicatorColor != -1) {
                    progress.setProgressTintList(ColorStateList.valueOf(b.indicatorColor));
                }
                int height = b.indicatorHeight > 0 ? b.indicatorHeight : 2;
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
                        activity.getResources().getDisplayMetrics());
                container.addView(progress, new FrameLayout.LayoutParams(-1, px, Gravity.TOP));
                progress.setVisibility(View.GONE);
            }
            b.parent.addView(container, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
        }

        public PreAgentWeb ready() {
            if (ready) return this;
            ready = true;
            (b.settings != null ? b.settings : AbsAgentWebSettings.getInstance()).toSetting(webView);
            android.webkit.WebViewClient hostClient = new HostClient();
            if (b.middlewareClient != null) {
                b.middlewareClient.setNext(hostClient);
                webView.setWebViewClient(b.middlewareClient);
            } else {
                webView.setWebViewClient(hostClient);
            }
            android.webkit.WebChromeClient hostChrome = new HostChrome();
            if (b.middlewareChrome != null) {
                b.middlewareChrome.setNext(hostChrome);
                webView.setWebChromeClient(b.middlewareChrome);
            } else {
                webView.setWebChromeClient(hostChrome);
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }

        private void showError() {
            if (b.errorLayout == 0) return;
            if (errorView == null) {
                errorView = LayoutInflater.from(b.activity).inflate(b.errorLayout, container, false);
                container.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
                View reload = b.reloadId != 0 ? errorView.findViewById(b.reloadId) : errorView;
                if (reload != null) {
                    reload.setOnClickListener(v -> {
                        errorView.setVisibility(View.GONE);
                        webView.reload();
                    });
                }
            }
            errorView.setVisibility(View.VISIBLE);
        }

        private boolean openOtherApp(String url) {
            if (b.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DISALLOW
                    || (b.interceptUnknownUrl && b.openOtherPageWays == null)) {
                return true;
            }
            try {
                b.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                // no app handles the link: it stays unopened
            }
            return true;
        }

        private class HostClient extends android.webkit.WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (b.viewClient != null && b.viewClient.shouldOverrideUrlLoading(view, request)) {
                    return true;
                }
                String url = request.getUrl().toString();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                return openOtherApp(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (b.viewClient != null) b.viewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (b.viewClient != null) b.viewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (b.viewClient != null) b.viewClient.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        }

        private class HostChrome extends android.webkit.WebChromeClient {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                if (b.chromeClient != null) b.chromeClient.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (b.chromeClient != null) b.chromeClient.onReceivedTitle(view, title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (b.permissionInterceptor != null && b.permissionInterceptor.intercept(
                        webView.getUrl(), request.getResources(), "onPermissionRequest")) {
                    request.deny();
                    return;
                }
                if (b.chromeClient != null) {
                    b.chromeClient.onPermissionRequest(request);
                } else {
                    request.deny();
                }
            }
        }
    }
}
