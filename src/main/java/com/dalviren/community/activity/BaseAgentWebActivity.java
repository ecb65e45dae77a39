/*
 * Hosts an AgentWeb web view inside a container supplied by a subclass, which customises it by
 * overriding hook methods that return null or defaults. initView builds a prepared AgentWeb from
 * those hooks into mPreAgentWeb, but nothing loads until goUrl is called, which creates mAgentWeb.
 * The key, pause, resume and destroy callbacks forward to mAgentWeb only once it exists, so before
 * goUrl they fall straight through to the base activity. Page titles flow from the web chrome
 * middleware into the empty setTitle hook.
 */
package com.dalviren.community.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.R;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class BaseAgentWebActivity extends BaseActivity {

    /**
     * Subclasses must return the container that receives the web view; buildAgentWeb needs it when
     * initView runs.
     */
    @NonNull
    public abstract ViewGroup getAgentWebParent();

    @Nullable
    public IAgentWebSettings getAgentWebSettings() {
        return AbsAgentWebSettings.getInstance();
    }

    @ColorInt
    public int getIndicatorColor() {
        return -1;
    }

    public int getIndicatorHeight() {
        return -1;
    }

    /**
     * This and the other null-returning getters are passed to the builder unchanged; subclasses
     * override only the ones they need.
     */
    @Nullable
    public WebViewClient getWebViewClient() {
        return null;
    }

    @Nullable
    public WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {
        return null;
    }

    @Nullable
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Nullable
    public WebView getWebView() {
        return null;
    }

    @Nullable
    public IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    /**
     * Must follow buildAgentWeb; it starts loading the url and stores the resulting AgentWeb,
     * which the lifecycle and key handling act on. A later call goes through the same prepared
     * builder and replaces mAgentWeb.
     */
    public void goUrl(String url) {
        mAgentWeb = mPreAgentWeb.go(url);
    }


    public AgentWeb.PreAgentWeb mPreAgentWeb;
    public AgentWeb mAgentWeb;
    public AgentWebUIControllerImplBase mAgentWebUIController;
    public MiddlewareWebClientBase mMiddleWareWebClient;

    public MiddlewareWebChromeBase mMiddleWareWebChrome;
    public ErrorLayoutEntity mErrorLayoutEntity;

    @Override
    public void initView() {
        buildAgentWeb();
    }


    /**
     * The error layout entity is read before building, so a subclass changes the main-frame error
     * page by overriding getErrorLayoutEntity or editing its fields before initView.
     */
    public void buildAgentWeb() {
        final ErrorLayoutEntity layoutEntity = getErrorLayoutEntity();
        mPreAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))              //传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getAgentWebUIController())
                .interceptUnkownUrl()
                // 打开外链
                .setOpenOtherPageWays(getOpenOtherAppWay())
                .useMiddlewareWebChrome(getMiddleWareWebChrome())
                .useMiddlewareWebClient(getMiddleWareWebClient())
                .setAgentWebWebSettings(getAgentWebSettings())
                .setMainFrameErrorView(layoutEntity.layoutRes, layoutEntity.reloadId)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
    }

    @NonNull
    public MiddlewareWebChromeBase getMiddleWareWebChrome() {
        // Each call builds a new middleware and overwrites the field, so the field holds the
        // instance last handed out; buildAgentWeb calls it once. Received titles go to setTitle
        // after the default handling.
        return mMiddleWareWebChrome = new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseAgentWebActivity.this.setTitle(view, title);
            }
        };
    }

    @NonNull
    public MiddlewareWebClientBase getMiddleWareWebClient() {
        return mMiddleWareWebClient = new MiddlewareWebClientBase() {
        };
    }

    /**
     * Empty hook; subclasses override it to use the page title.
     */
    public void setTitle(WebView view, String title) {
    }

    /**
     * Created lazily and cached, so edits a subclass makes to the returned entity before
     * buildAgentWeb are the values that get used.
     */
    @NonNull
    public ErrorLayoutEntity getErrorLayoutEntity() {
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    /**
     * layoutRes defaults to AgentWeb's bundled error page; reloadId stays 0 unless set.
     */
    public static class ErrorLayoutEntity {
        /**
         * 布局文件
         */
        public int layoutRes = R.layout.agentweb_error_page;
        /**
         * 需要重新加载的控件，比如是个按钮
         */
        public int reloadId;

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setReloadId(int reloadId) {
            this.reloadId = reloadId;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets first chance at every key, so Back can navigate web history; only keys it
        // does not consume, or any key before goUrl, reach the activity's default handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause runs; onResume uses the same
        // order.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The web view's lifecycle is ended before the activity is torn down; this is skipped when
        // no page was ever loaded.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
