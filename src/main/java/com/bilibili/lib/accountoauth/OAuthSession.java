// Partner account OAuth: the state of the
// sign-in in progress: the app key and package it is for, the code the page hands back, and the
// caller's callback (told once per sign-in).
package com.bilibili.lib.accountoauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class OAuthSession {
    public static final OAuthSession INSTANCE = new OAuthSession();

    private String appKey;
    private String packageName;
    private String state;
    private String code;
    private OAuthManager.OAuthCallback callback;

    private OAuthSession() {
    }

    synchronized void start(String appKey, String packageName, String state, OAuthManager.OAuthCallback callback) {
        this.appKey = appKey;
        this.packageName = packageName;
        this.state = state;
        this.code = null;
        this.callback = callback;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public synchronized void setCode(String code) {
        this.code = code;
    }

    /** Hands the code (null when none came) to the caller; later calls do nothing. */
    public void notifyCallback(String reason) {
        OAuthManager.OAuthCallback cb;
        String c;
        String s;
        synchronized (this) {
            cb = callback;
            callback = null;
            c = code;
            s = state;
        }
        if (cb != null) {
            cb.onGetCode(c, s);
        }
    }

    /** MD5 of the package's first signing certificate, as lower-case hex; null when unknown. */
    @SuppressWarnings("deprecation")
    public static String getPackageSignature(Context context, String packageName) {
        if (context == null || packageName == null) return null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return null;
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
