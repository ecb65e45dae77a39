/*
 * Prepares the Tencent X5 web engine by allowing core downloads off Wi-Fi and then starting its
 * setup; the two completion callbacks only write log lines.
 */
package com.ds.webview;

import android.content.Context;

import com.ds.webview.jsbrige.JSLog;
import com.tencent.smtt.sdk.QbSdk;

public class WebViewSdk {

    public static void init(Context context) {
        //允许非wifi下下载X5内核
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核初始化接口
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                JSLog.e("X5WebView", " onCoreInitFinished is ");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                JSLog.d("X5WebView", " onViewInitFinished is " + b);
            }
        });
    }
}
