// Stand-in for the Ximalaya open SDK's XmlyAuthInfo: the app's sign-in registration.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.content.Context;

public class XmlyAuthInfo {
    private final Context context;
    private final String appKey;
    private final String packageName;
    private final String redirectUrl;
    private final String signature;

    public XmlyAuthInfo(Context context, String appKey, String packageName, String redirectUrl, String signature) {
        this.context = context;
        this.appKey = appKey;
        this.packageName = packageName;
        this.redirectUrl = redirectUrl;
        this.signature = signature;
    }

    public String getPackageName() {
        return packageName;
    }

}
