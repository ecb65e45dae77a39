/*
 * Hosts a RichTextWebView in a list activity and lets web video go full screen.
 * initWebChromeClient installs the inner VideoChromeClient. Its onShowCustomView moves the player
 * view into the full-screen container and requests landscape, and onHideCustomView takes it out
 * again and requests portrait. The inFullScreen flag is shared by the activity and the client, so
 * onBackPressed can leave full screen instead of closing the page. onConfigurationChanged sets the
 * window's full-screen flags to match the new orientation. Subclasses supply the web view and both
 * containers, and they must call initWebChromeClient for any of this to happen.
 */
package com.lanrifen.nioapp.activity.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import shared.foundation.list.presenter.BaseListPresenter;

/**
 * @description：包含WebView 并支持视频全屏播放(列表页面)
 */
public abstract class BaseListWebViewVideoFullScreenRAMActivity<P extends BaseListPresenter> extends BaseListRAMActivity<P> {

    /**
     * Assigned only by initWebChromeClient. It stays null if that method is never called or finds
     * no web view.
     */
    private BaseListWebViewVideoFullScreenRAMActivity.VideoChromeClient chromeClient;

    /**
     * True from an accepted onShowCustomView until the matching onHideCustomView.
     */
    private boolean inFullScreen = false;

    public abstract RichTextWebView getWebView();

    /**
     * Receives the video's custom view. If this returns null the view is not attached, but the
     * orientation request still happens.
     */
    public abstract FrameLayout getFullScreenContainer();

    /**
     * Only made visible again when full screen ends; nothing here hides it on entry.
     */
    public abstract ViewGroup getContentContainer();

    @Override
    public void onBackPressed(){
        // Only the client's onShowCustomView sets inFullScreen, so chromeClient is non-null here.
        // Back leaves full screen and consumes the press.
        if(inFullScreen){
            chromeClient.onHideCustomView();
            return;
        }
        super.onBackPressed();
    }


    //[START 添加全屏播放视频的逻辑]
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch clears the opposite flag before adding its own, so FULLSCREEN and
        // FORCE_NOT_FULLSCREEN are never both set by this code.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:// 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:// 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWebView().destroy();
    }


    /**
     * 为WebView设置支持全屏视频的WebChromeClient
     */
    public void initWebChromeClient(){
        // With no web view there is nothing to attach the client to.
        if (getWebView()==null){
            return;
        }
        chromeClient = new BaseListWebViewVideoFullScreenRAMActivity.VideoChromeClient();
        WebView webView = getWebView();
        webView.setWebChromeClient(chromeClient);
    }



    class VideoChromeClient extends WebChromeClient {

        /**
         * The view shown full screen. Null means none is active, and both callbacks use this as
         * their guard.
         */
        private View customView;

        private WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            //如果一个视图已经存在，那么立刻终止
            if (customView != null) {
                // Refuses a second request by reporting its view as hidden at once, so only one
                // full-screen view exists.
                callback.onCustomViewHidden();
                return;
            }
            inFullScreen = true;
            customView = view;
            customView.setVisibility(View.VISIBLE);
            // Kept so onHideCustomView can report the dismissal back to WebView.
            customViewCallback = callback;
            if (getFullScreenContainer() != null) {
                getFullScreenContainer().addView(customView);
                getFullScreenContainer().setVisibility(View.VISIBLE);
                // Raises the container above its siblings so it covers the list content.
                getFullScreenContainer().bringToFront();
            }
            // Full screen requests landscape; hiding the view requests portrait again.
            BaseListWebViewVideoFullScreenRAMActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // A second hide, for example from back and then from WebView, returns here and does no
            // teardown twice.
            if (customView == null) {
                return;
            }
            inFullScreen = false;

            customView.setVisibility(View.GONE);
            // Clearing this lets a later onShowCustomView be accepted again.
            customView = null;
            if (getFullScreenContainer() != null) {
                // Empties the whole container, not only customView.
                getFullScreenContainer().removeAllViews();
                getFullScreenContainer().setVisibility(View.GONE);
            }
            // Any exception from the callback is printed and swallowed, so the layout and
            // orientation below are still restored.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (getContentContainer() != null) {
                getContentContainer().setVisibility(View.VISIBLE);
            }
            // When the activity handles orientation changes itself, this leads to
            // onConfigurationChanged, which drops the full-screen window flag.
            BaseListWebViewVideoFullScreenRAMActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
    //[/END 添加全屏播放视频的逻辑]


}
