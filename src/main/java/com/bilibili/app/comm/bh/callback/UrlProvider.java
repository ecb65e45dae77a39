/*
 * Supplies a nullable Uri on demand through getUrl.
 */
package com.bilibili.app.comm.bh.callback;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

public interface UrlProvider {
    @Nullable
    Uri getUrl();
}
