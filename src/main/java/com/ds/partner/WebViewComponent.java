package com.ds.partner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens partner pages in {@link CommonWebViewActivity}. */
public class WebViewComponent {
    private static final WebViewComponent instance = new WebViewComponent();

    public static WebViewComponent getInstance() {
        return instance;
    }

    public void open(Context context, String url) {
        open(context, url, true);
    }

    public void open(Context context, String url, boolean showNavBar) {
        PartnerSdk.init(context);
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showNavBar", showNavBar);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
