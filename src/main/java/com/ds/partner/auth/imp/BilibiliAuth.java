package com.ds.partner.auth.imp;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bilibili.lib.accountoauth.OAuthManager;
import com.ds.partner.PartnerSdk;
import com.ds.partner.auth.listener.IAuth;
import com.ds.partner.auth.util.BAuthUtils;
import com.ds.partner.util.AppUtil;
import com.ds.partner.util.ContextUtils;

/**
 * The manager is static, so the last init wins across all instances.
 */
public class BilibiliAuth extends IAuth {

    public static OAuthManager manager;

    @Override
    public void init(Activity activity) {
        // Requires a non-empty B_CLIENT_ID; DSAuthManager only creates this class when one is set.
        manager = new OAuthManager(activity, PartnerSdk.Config.B_CLIENT_ID, AppUtil.getPackageName(ContextUtils.getContext()));
    }

    @Override
    public void auth() {
        // Throws if init was not called first.
        // the code the sign-in gives back reaches the listener set through setAuthListener, as BAuthUtils hands it on
        BAuthUtils.manager = manager;
        BAuthUtils.setListener(authListener);
        manager.startOauth();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        manager.onActivityResult(requestCode, resultCode, data);
    }

}
