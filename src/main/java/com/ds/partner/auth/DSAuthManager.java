/*
 * Holds one handler per third-party login (Sina, Kwai, Bilibili) and routes setup, login requests,
 * activity results and teardown to whichever handlers exist. init must run first. It always
 * creates Kwai, creates Sina only when WBUtils reports a config, and creates Bilibili only when a
 * client id is set. Every later method skips handlers that were not created, so a listener set
 * before init reaches nothing.
 */
package com.ds.partner.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ds.partner.PartnerSdk;
import com.ds.partner.auth.imp.BilibiliAuth;
import com.ds.partner.auth.imp.KwaiAuth;
import com.ds.partner.auth.imp.SinaAuth;
import com.ds.partner.auth.listener.AuthListener;
import com.ds.partner.util.WBUtils;

public class DSAuthManager {
    public static final String MEDIA_BILIBILI = "BILIBILI";
    public static final String MEDIA_KWAI = "KWAI";
    public static final String MEDIA_SINA = "SINA";

    public static DSAuthManager instance;

    /**
     * Lazily creates the single shared manager; it is synchronized so that concurrent first calls
     * build only one.
     */
    public static synchronized DSAuthManager getInstance() {
        if (instance == null) {
            instance = new DSAuthManager();
        }
        return instance;
    }

    public SinaAuth sinaAuth;
    public KwaiAuth kwaiAuth;
    public BilibiliAuth bilibiliAuth;

    public void init(Activity activity) {
        if (WBUtils.hasConfig()) {
            sinaAuth = new SinaAuth();
            sinaAuth.init(activity);
        }

        kwaiAuth = new KwaiAuth();
        kwaiAuth.init(activity);

        // 哔哩哔哩
        if (!TextUtils.isEmpty(PartnerSdk.Config.B_CLIENT_ID)) {
            bilibiliAuth = new BilibiliAuth();
            bilibiliAuth.init(activity);
        }
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().setListener(l).auth(MEDIA_KWAI).
     */
    public DSAuthManager setListener(AuthListener authListener) {
        if (sinaAuth != null) {
            sinaAuth.setAuthListener(authListener);
        }
        if (kwaiAuth != null) {
            kwaiAuth.setAuthListener(authListener);
        }
        if (bilibiliAuth != null) {
            bilibiliAuth.setAuthListener(authListener);
        }
        return this;
    }


    /**
     * Every created handler receives each result, and each handler decides whether the request
     * code is its own.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (sinaAuth != null) {
            sinaAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (kwaiAuth != null) {
            kwaiAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (bilibiliAuth != null) {
            bilibiliAuth.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Matches the media constant exactly and case-sensitively. An unknown name, null, or a handler
     * that init skipped does nothing and sends no callback to the listener.
     */
    public void auth(String media) {
        if (MEDIA_SINA.equals(media)) {
            if (sinaAuth != null) {
                sinaAuth.auth();
            }
        } else if (MEDIA_BILIBILI.equals(media)) {
            if (bilibiliAuth != null) {
                bilibiliAuth.auth();
            }
        } else if (MEDIA_KWAI.equals(media)) {
            if (kwaiAuth != null) {
                kwaiAuth.auth();
            }
        }
    }

    public void onDestroy() {
        if (kwaiAuth != null) {
            kwaiAuth.onDestroy();
        }
        if (sinaAuth != null) {
            sinaAuth.onDestroy();
        }
        if (bilibiliAuth != null) {
            bilibiliAuth.onDestroy();
        }

    }

}
