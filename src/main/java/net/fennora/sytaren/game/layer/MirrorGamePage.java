/*
 * Hosts a game in a full-screen WebView that loads the URL given through setGameUrl, which must be
 * called before onCreate. JavaScript is enabled and two bridge objects are registered so that the
 * page can close this layer. A back button appears when loading fails and is hidden after a page
 * finishes without error. A connectivity receiver, registered in onCreate and removed in
 * onDestroy, tracks the active network type and toasts when the network is lost. onResume pauses
 * the global MVW with the game pause type, onPause resumes it, and a delayed task requests
 * Bluetooth A2DP through PXCService.
 */
package net.fennora.sytaren.game.layer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.game.jsinterface.ExitControlInterface;
import net.fennora.sytaren.game.jsinterface.GameNativeInterface;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.IMVWPresenter;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.view.VirtualHomeView;

public class MirrorGamePage extends BaseLayer {
    public static final String TAG = "MirrorGamePage";
    @Override
    public String TAG () {
        return TAG;
    }

    /**
     * Empty until setGameUrl is called; onCreate passes whatever value this holds to loadUrl.
     */
    private String gameUrl = "";
    private WebView webView;
    private ImageView backButton;

    @Override
    public int getLayoutId() {
        return R.layout.mirror_game_page_port;
    }

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Nullable
    private ConnectivityManager connectivityManager;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        webView = view.findViewById(net.fennora.sytaren.ec.R.id.game_view);
        // Colour 0 is fully transparent, so the layer behind shows through until the page paints.
        webView.setBackgroundColor(0);
        backButton = view.findViewById(R.id.iv_back);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Zoom is disabled and the page uses the WebView's own width as its viewport.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // Becomes true after the first onPageFinished; errors before that point always count
            // as load failures.
            public boolean pageLoaded = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hasError is never cleared, so after any error the back button stays visible
                // through later page finishes.
                if (!hasError) {
                    backButton.setVisibility(View.GONE);
                }
                pageLoaded = true;
                L.d(TAG, "onPageFinished  hasError=" + hasError);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // This older callback shows the back button and flags an error for every failure.
                backButton.setVisibility(View.VISIBLE);
                hasError = true;
                L.d(TAG, "onReceivedError2");
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Shows the button and toast when the network is up or nothing has finished
                // loading yet. An offline error after the page has loaded is only logged, because
                // the receiver toasts separately on loss. For example, if the network drops
                // mid-game and a resource fails, pageLoaded is true and the network is down, so no
                // toast appears here.
                if (NetUtils.isOpenNetWork(getContext()) || !pageLoaded) {
                    backButton.setVisibility(View.VISIBLE);
                    hasError = true;
                    MToast.show(R.string.game_load_failure);
                }
                L.d(TAG, "onReceivedError");
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach these objects as game_native_interface.onWebAction(0) and
        // JsExitControl.callbackexit(message), and both calls close this layer.
        webView.addJavascriptInterface(new GameNativeInterface(this), "game_native_interface");
        webView.addJavascriptInterface(new ExitControlInterface(this),"JsExitControl");
        webView.loadUrl(gameUrl);
        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Back goes through LayerManager's mirror back handling rather than through the
                // WebView.
                LayerManager.get().pressMirrorBack();
            }
        });
        // Without a ConnectivityManager, neither the initial network type nor the receiver is set
        // up.
        if (getConnectivityManager() != null) {
            NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();           //获取当前网络状态
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {             //当前存在激活状态的网络，无论是wifi还是数据
                networkType = activeNetworkInfo.getTypeName();          //当前激活网络的类型
            } else {          //当前不存在激活状态的网络
                // "NULL" is the string this page uses for no network, and NetworkReceiver compares
                // against it.
                networkType = "NULL";
            }
            // The null check keeps registration to one per layer until onDestroy clears the field.
            if (networkReceiver == null) {//尚未注册网络状态监听的广播时注册
                networkReceiver = new NetworkReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                getContext().registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            }
        }
        //延迟1500ms请求蓝牙A2DP
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(()-> {
            // Runs on the pool 1500 ms after onCreate, independent of page loading.
            PXCService.getInstance(getContext()).getPXCForCar().sendAcquireBtA2dpCommand("music playing", false);
        }, 1500);

    }

    private String networkType;

    /**
     * 获取连接管理器
     */
    @Nullable
    private ConnectivityManager getConnectivityManager() {
        // Fetched once and cached; later calls return the same manager.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * 网络状态改变的广播接收者
     */
    public class NetworkReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing page creates it.
         */
        private NetworkReceiver() {}

        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getConnectivityManager() == null) {
                return;
            }
            // Locking VirtualHomeView.class serializes this block with any other code synchronized
            // on that class object.
            synchronized (VirtualHomeView.class) {
                String action = intent.getAction();                 //获取广播所携带的动作标识符
                if (!TextUtils.isEmpty(action) &&
                    (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))) {        //检查广播是否是设备连接状态改变的广播
                    NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();           //获取当前网络状态
                    if (info != null && info.isAvailable()) {          //当前存在激活状态的网络，无论是wifi还是数据
                        String type = info.getTypeName();          //当前激活网络的类型
                        // Examples: NULL to WIFI logs and stores WIFI; WIFI to WIFI returns with
                        // no change; WIFI to MOBILE logs and stores MOBILE.
                        if (TextUtils.equals(networkType, "NULL")) {
                            L.d(TAG, "网络状态改变: NULL -> " + type);
                        } else if (TextUtils.equals(networkType, type)) {
                            return;
                        } else {
                            L.d(TAG, "网络状态改变: " + networkType + " -> " + type);
                        }
                        networkType = type;
                    } else {          //当前不存在激活状态的网络
                        // Only the first broadcast after the network is lost shows the toast;
                        // repeated no-network broadcasts find NULL already stored and do nothing.
                        if (!TextUtils.equals(networkType, "NULL")) {
                            L.d(TAG, "网络状态改变: " + networkType + " -> " + "NULL");
                            networkType = "NULL";
                            MToast.show(context.getString(R.string.stander_network_avoid));
                        }
                    }
                }
            }
        }
    }

    private NetworkReceiver networkReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            // Clearing the field keeps a second onDestroy from unregistering twice.
            getContext().unregisterReceiver(networkReceiver);                       //页面销毁时取消注册广播接收器
            networkReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the game resumes the global MVW paused in onResume, then the tips state is
        // refreshed.
        MVWPresenter.getInstance().resumeGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_GAME);
        EngineManager.getInstance().notifyVRTipsState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the game is in front, the global MVW stays paused with the game pause type.
        MVWPresenter.getInstance().pauseGlobalMVW(IMVWPresenter.PauseType.PAUSE_TYPE_GAME);
        EngineManager.getInstance().notifyVRTipsState();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    private boolean hasError = false;

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

}
