/*
 * Pluggable hook for a BiliWebView that can override URL navigation and return a replacement
 * response for a resource request, and that reports its app name, user agent, scheme, version and
 * priority, with release for teardown.
 */
package com.bilibili.app.comm.bh.callback;

import android.net.Uri;

import com.bilibili.app.comm.hybrid.BiliWebView;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewInterceptor {

    boolean shouldOverrideUrl(@NotNull final BiliWebView webView, @NotNull final String urlStr);

    @Nullable
    ResourceResponse shouldInterceptRequest(
            @NotNull final BiliWebView webView, @NotNull final Uri url, @Nullable final Map<String, String> additionalParams);

    @Nullable
    String getAppName();

    @Nullable
    String getUserAgent();

    void release();

    @Nullable
    String getScheme();

    int getVersion();

    int getPriority();

}
