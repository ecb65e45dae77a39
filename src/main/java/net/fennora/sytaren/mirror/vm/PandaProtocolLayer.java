/*
 * Shows a service agreement web page inside a rounded container, or an empty-state panel with a
 * back button when there is no network or the main page fails to load. The page talks back through
 * a JavaScript bridge. Exit closes the layer. Agreeing stores a persisted flag, then moves on to
 * an ADB guide layer, the twin-space launcher or the mirror card. Bridge callbacks do not arrive
 * on the UI thread, so each one posts its work to the web view.
 */
package net.fennora.sytaren.mirror.vm;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.SplitMirrorManagerInterface;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.MirrorVMCard;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.AdbGuideManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.custom.home.utils.OutlineProvider;
import net.fennora.sytaren.utils.SpUtil;

public class PandaProtocolLayer extends VmBaseLayer {
    private WebView webView;
    private ViewGroup emptyRoot;
    private TextView emptyText;
    private ImageView emptyImage;
    private ImageView backIcon;
    private ViewGroup webViewContainer;

    @Override
    public String TAG() {
        return "PandaProtocolLayer";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_panda_protocol_land;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);

        webViewContainer = view.findViewById(R.id.ll_webview_bg);
        backIcon = view.findViewById(R.id.iv_back);
        webView = view.findViewById(R.id.web_view);
        emptyRoot = view.findViewById(R.id.cl_empty_root);
        emptyImage = view.findViewById(R.id.iv_empty_img);
        emptyText = view.findViewById(R.id.tv_empty_text);
        // The empty-state message is set once here, while its colour follows the theme in
        // onThemeChanged.
        emptyText.setText("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");

        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });

        // Page scripts reach the bridge as jsbridge, calling jsbridge.exit() or
        // jsbridge.agreeProtocol(). It is registered before any URL is loaded, so the page can see
        // it from the start.
        webView.addJavascriptInterface(new JsBridge(), "jsbridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures reveal the empty state. Errors from sub-resources such
                // as images are ignored, so a partly loaded page stays visible.
                if (request.isForMainFrame()) {
                    emptyRoot.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        OutlineProvider.clipRoundRect(webViewContainer, R.dimen.r_2);

        // 根据网络情况展示服务协议
        boolean isOpenNetWork = NetUtils.isOpenNetWork(getContext());
        // One value drives both the empty panel and the back icon. When online, both are GONE and
        // the page is loaded. When offline, both are VISIBLE and no URL is requested.
        int value = isOpenNetWork ? View.GONE : View.VISIBLE;

        if (isOpenNetWork) {
            // A sandbox config selects the sandbox host. Either host gets the same page path
            // appended.
            String h5Domain = Config.get().isSandbox() ? "https://sh5.partner-portal.example/":"https://h5.partner-portal.example/";
            String url = h5Domain + "drivePartner/panda#";
            L.d(TAG(), "getUrl: " + url);
            webView.loadUrl(url);
        }
        emptyRoot.setVisibility(value);
        backIcon.setVisibility(value);

        // The posted log runs after layout, when width and height are known. Read directly in
        // onCreate, both would still be zero.
        webView.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG(), "mWebView: getWidth=" + webView.getWidth() + " ,getHeight=" + webView.getHeight() + " ,dpi=" + getContext().getResources().getDisplayMetrics().densityDpi);
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        emptyImage.setImageDrawable(theme.drawable(getContext() ,R.drawable.theme_ivi_common_img_wifi));
        emptyText.setTextColor(theme.color(R.color.c_t5));
    }

    public class JsBridge {
        /**
         * The private constructor means only the enclosing layer can create a bridge.
         */
        private JsBridge() {}

        @JavascriptInterface
        public void exit() {
            L.d(TAG(), "jsBridge.exit():");
            // exit is called on a bridge thread, so finish is posted to the UI thread instead of
            // being run here.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void agreeProtocol() {
            L.d(TAG(), "jsBridge.agreeProtocol():");

            // The agreement flag is written before any navigation and through the application
            // context, so it persists after this layer is gone.
            SpUtil.put(MainApplication.getInstance(), "AGREE_PANDA_PROTOCOL", Boolean.TRUE);
            L.d(TAG(), "nextPage: ");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The ADB guide takes precedence and replaces the whole layer stack.
                    // Otherwise, virtual launcher support chooses the path. Without that support,
                    // the current mirror is stopped before the card's top click with -1.
                    if (AdbGuideManager.getInstance().getNeedShowAdbGuide()) {
                        LayerManager.get().replaceAll(new AdbGuideLayer());
                        return;
                    }

                    if (Config.supportVirtualLauncher()) {
                        TwinSpaceLauncherLayer.topClick(false);
                    } else {
                        SplitMirrorManagerInterface manager = SplitMirrorManager.getInstance();
                        manager.stopMirror(false);
                        MirrorVMCard.topClick(-1);
                    }
                }
            });
        }
    }

}
