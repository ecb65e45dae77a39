// Partner account OAuth sign-in. There is no partner authorization server here, so the sign-in
// page (OauthWebActivity) opens empty and the sign-in ends without a code unless a page hands one
// over its JS bridge; leaving the page reports no code (the caller treats that as cancelled).
package com.bilibili.lib.accountoauth;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public class OAuthManager {
    public static final int REQUEST_CODE_OAUTH = 0x0b1b;

    /** The result of a sign-in: the authorization code (null or empty when none) and the state sent. */
    public interface OAuthCallback {
        void onGetCode(String code, String state);
    }

    private final Activity activity;
    private final String appKey;
    private final String packageName;
    private OAuthCallback callback;

    public OAuthManager(Activity activity, String appKey, String packageName) {
        this.activity = activity;
        this.appKey = appKey;
        this.packageName = packageName;
    }

    public void setOAuthCallback(OAuthCallback callback) {
        this.callback = callback;
    }

    public void startOauth() {
        OAuthSession.INSTANCE.start(appKey, packageName, UUID.randomUUID().toString(), callback);
        Intent intent = new Intent(activity, OauthWebActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_OAUTH);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OAUTH) return;
        // A code handed over by the page has been reported already; otherwise this ends the
        // sign-in without one.
        OAuthSession.INSTANCE.notifyCallback(resultCode == Activity.RESULT_OK ? "oauth finished" : "oauth canceled");
    }
}
