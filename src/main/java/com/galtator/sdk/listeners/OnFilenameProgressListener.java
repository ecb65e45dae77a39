/*
 * Callback reporting an integer progress value with an optional filename.
 */
package com.galtator.sdk.listeners;

import com.galtator.annotation.Nullable;

public interface OnFilenameProgressListener {
    void onProgress(int progress, @Nullable String filename);
}
