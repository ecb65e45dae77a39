/*
 * Reports the start, completion, error or cancellation of a platform account request. The action
 * argument identifies the request as one of the three constants below.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;

import java.util.Map;

public interface UmengAuthListener {
    int ACTION_AUTHORIZE = 0;
    int ACTION_DELETE = 1;
    int ACTION_GET_PROFILE = 2;

    void onComplete(@NonNull SharePlatform platform, int action, Map<String, String> data);

    void onError(@NonNull SharePlatform platform, int action, Throwable throwable);

    void onCancel(@NonNull SharePlatform platform, int action);

    void onStart(@NonNull SharePlatform platform);
}
