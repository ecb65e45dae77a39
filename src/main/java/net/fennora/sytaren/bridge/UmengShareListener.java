/*
 * Receives the start, result, error or cancellation of a share call, each tagged with the
 * SharePlatform involved.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;

public interface UmengShareListener {

    void onStart(@NonNull SharePlatform platform);

    void onResult(@NonNull SharePlatform platform);

    void onError(@NonNull SharePlatform platform, @NonNull Throwable t);

    void onCancel(@NonNull SharePlatform platform);
}
