// Partner account OAuth: the sign-in page. It
// hosts a BiliWebView with the JS bridge (container and auth-code handlers) and loads the "url"
// extra when one is given; no partner page exists here. Needs a manifest <activity> entry.
package com.bilibili.lib.accountoauth;

import android.app.Activity;
import android.os.Bundle;

import com.bilibili.app.comm.hybrid.BiliWebView;
import com.bilibili.lib.accountoauth.b.ActivityAuthHost;
import com.bilibili.lib.accountoauth.b.ActivityContainerHost;
import com.bilibili.lib.accountoauth.b.AuthCodeHandler;
import com.bilibili.lib.accountoauth.b.AuthJsBridge;
import com.bilibili.lib.accountoauth.b.ContainerHandler;

public class OauthWebActivity extends Activity {
    private BiliWebView webView;
    private AuthJsBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BiliWebView(this);
        setContentView(webView);
        bridge = new AuthJsBridge.Builder(webView)
                .setGlobalHandler(new ContainerHandler.ContainerHandlerFactory(new ActivityContainerHost(this)))
                .setAuthHandler(new AuthCodeHandler.AuthHandlerFactory(new ActivityAuthHost(this)))
                .build();
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (bridge != null) {
            // AuthJsBridge.inject tears the bridge down.
            bridge.inject();
        }
        super.onDestroy();
    }
}
