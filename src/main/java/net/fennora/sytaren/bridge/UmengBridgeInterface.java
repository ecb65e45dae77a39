/*
 * Declares the lifecycle hooks, token and registration queries, account authorization and sharing
 * calls that the bridge forwards. preInit, init and manufacturerRegister each take the
 * Application, while the account and share calls need an Activity and report back through
 * listeners.
 */
package net.fennora.sytaren.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface UmengBridgeInterface {

    void preInit(Application app);

    void init(Application app);

    void manufacturerRegister(Application app);

    void uploadUmengToken(String token);

    @Nullable
    String getRegistrationId();

    boolean isInstall(@NonNull Activity activity, @NonNull SharePlatform sharePlatform);

    void getPlatformInfo(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener);

    void doOauthVerify(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener);

    void deleteOauth(@NonNull Activity activity, @NonNull SharePlatform platform, @NonNull UmengAuthListener listener);

    void share(
            @NonNull Activity activity,
            @NonNull String title,
            @NonNull String content,
            @NonNull String url,
            @NonNull SharePlatform sharePlatform,
            @NonNull UmengShareListener listener);

    /**
     * After this call, the bridge drops its implementation and its singleton.
     */
    void release();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 应用启动
     */
    void onAppStart();

}
