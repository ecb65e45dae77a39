package com.bilibili.app.comm.hybrid;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bilibili.lib.foundation.Foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a BiliWebViewClient hears as its page loads in the hybrid web view. */
@RunWith(RobolectricTestRunner.class)
public class HybridWebViewTest {

    @Test
    public void theClientHearsThePageShownThenFinished() {
        Application app = RuntimeEnvironment.getApplication();
        Foundation.init(app, app.getSharedPreferences("foundation", Context.MODE_PRIVATE), new Foundation.Configuration2(0));
        BiliWebView page = new BiliWebView(app);
        List<String> heard = new ArrayList<>();
        page.setWebViewClient(new BiliWebViewClient() {
            @Override public void onPageCommitVisible(BiliWebView view, String url) { heard.add("visible " + url); }
            @Override public void onPageFinished(BiliWebView view, String url) { heard.add("finished " + url); }
            @Override public void onReceivedTitle(BiliWebView view, String title) { heard.add("title " + title); }
        });
        WebView web = (WebView) page.getInnerView();
        WebViewClient client = web.getWebViewClient();
        String url = "https://m.example.com/auth";

        client.onLoadResource(web, "https://m.example.com/logo.png");
        client.onPageCommitVisible(web, url);
        client.onPageFinished(web, url);

        assertEquals(Arrays.asList("visible " + url, "finished " + url), heard);
    }
}
