package net.fennora.sytaren.umeng;

import java.util.Map;

import net.fennora.sytaren.bridge.SharePlatform;

/** Result of a third-party sign-in or bind started through UmengAccounts. */
public interface UmengLoginListener {
    /** @param data the platform's profile fields (uid, name, iconurl ...). */
    void onLoginSuccess(SharePlatform platform, int action, Map<String, String> data);

    void onLoginFail(SharePlatform platform, int action, String msg);
}
