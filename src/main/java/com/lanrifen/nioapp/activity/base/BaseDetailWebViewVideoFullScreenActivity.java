/*
 * Hosts a detail screen's WebView and adjusts the window for video playback: orientation changes
 * toggle the window's fullscreen flags, a back press while inFullScreen is set goes to the chrome
 * client's onHideCustomView instead of leaving, and the WebView is destroyed after the base
 * teardown.
 */
package com.lanrifen.nioapp.activity.base;

import android.content.res.Configuration;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.nioapp.view.webview.RichTextWebView;
import shared.foundation.detail.presenter.BasePresenter2;

/**
 * @description：包含WebView 并支持视频全屏播放
 */
public abstract class BaseDetailWebViewVideoFullScreenActivity<P extends BasePresenter2> extends BaseDetailActivity<P> {



    private FullScreenChromeClient fullScreenClient ;

    private boolean inFullScreen = false;

    public abstract RichTextWebView getWebView();

    @Override
    public void onBackPressed(){
        // While a video is fullscreen, back only leaves fullscreen and the activity stays open.
        if(inFullScreen){
            fullScreenClient.onHideCustomView();
            return;
        }
        super.onBackPressed();
    }


    //[START 添加全屏播放视频的逻辑]
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android delivers this only when the activity handles orientation changes itself instead
        // of being recreated; portrait brings the status bar back and landscape hides it.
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
        // Runs after super, so the base teardown finishes first; getWebView must still return the
        // view at this point.
        getWebView().destroy();
    }

    class FullScreenChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }
    }
    //[/END 添加全屏播放视频的逻辑]

}
