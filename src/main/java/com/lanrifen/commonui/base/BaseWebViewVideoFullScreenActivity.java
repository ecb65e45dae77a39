/*
 * Adds HTML5 video full screen to a plain activity hosting a WebView, using a FrameLayout overlay
 * the subclass provides. The subclass calls setWebViewChromeClient after its WebView is ready. The
 * installed inner client moves the video view into the overlay on show and out on hide, toggles
 * ifFullScreen, and requests landscape or portrait. onConfigurationChanged applies the matching
 * window fullscreen flags. onBackPressed uses ifFullScreen to close the video before closing the
 * screen.
 */
package com.lanrifen.commonui.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.webview.RichTextWebView;

public abstract class BaseWebViewVideoFullScreenActivity extends BaseActivity {
    /**
     * Remains null if no WebView existed when setWebViewChromeClient ran; Back while ifFullScreen
     * is set calls through it.
     */
    public DetailWebChromeClient detailWebChromeClient;
    /**
     * Set only when a video view is attached to the overlay; reset on hide.
     */
    public boolean ifFullScreen = false;

    // webview绑定webchromeclient
    public void setWebViewChromeClient() {
        if(getWebView() != null) {
            detailWebChromeClient = new DetailWebChromeClient();
            getWebView().setWebChromeClient(detailWebChromeClient);
        }
    }

    // 获取视频覆盖层宿主View
    @NonNull
    public abstract FrameLayout getVideoContentLayout();

    // 获取webview
    @NonNull
    public abstract RichTextWebView getWebView();

    // 获取顶部标题
    public abstract ViewGroup getTitleBar();

    /**
     * Inner class so the callbacks can update the activity's state and call its abstract getters.
     */
    public class DetailWebChromeClient extends WebChromeClient {
        /**
         * Non-null only while a video is shown; both callbacks test it before acting.
         */
        public View mCustomView;
        public CustomViewCallback mCustomViewCallback;

        private DetailWebChromeClient() {}

        //显示自定义View
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Keeps a single video in the overlay: a request arriving while one is shown is
            // answered as hidden and dropped.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            ifFullScreen = true;
            mCustomView = view;
            mCustomView.setVisibility(View.VISIBLE);
            mCustomViewCallback = callback;

            if(getVideoContentLayout() != null) {
                getVideoContentLayout().addView(mCustomView);
                getVideoContentLayout().setVisibility(View.VISIBLE);
                // Lifts the overlay over the page content.
                getVideoContentLayout().bringToFront();
            }

            // Landscape reaches onConfigurationChanged, which switches the window to
            // FLAG_FULLSCREEN.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //隐藏自定义View
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // No-op when nothing is shown, so calling it twice is harmless.
            if (mCustomView == null)
                return;

            ifFullScreen = false;
            mCustomView.setVisibility(View.GONE);

            // Removes all overlay children; clearing mCustomView afterwards re-arms
            // onShowCustomView.
            getVideoContentLayout().removeAllViews();
            mCustomView = null;

            if(getVideoContentLayout() != null) {
                getVideoContentLayout().setVisibility(View.GONE);
            }

            // The callback is wrapped so an exception cannot stop the title bar and orientation
            // from being restored.
            try {
                mCustomViewCallback.onCustomViewHidden();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(getTitleBar() != null) {
                getTitleBar().setVisibility(View.VISIBLE);
            }

            // Portrait reaches onConfigurationChanged, which switches the window to
            // FLAG_FORCE_NOT_FULLSCREEN.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Swaps the two window flags so they never both stay set; other orientation values leave
        // the window unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:  //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:  //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips destroy when the subclass has no WebView.
        if(getWebView() != null) {
            getWebView().destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // 视频全屏时back事件退出全屏
        if(ifFullScreen){
            // Closes the video and consumes Back, so a second press is needed to leave the screen.
            detailWebChromeClient.onHideCustomView();
            return;
        }

        super.onBackPressed();
    }
}
