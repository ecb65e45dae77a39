/*
 * Base for JS bridge handlers bound to a host. The handler reports itself destroyed once the host
 * is null or finished. destroy releases the host and then nulls it, so repeated calls do nothing.
 */
package com.bilibili.lib.accountoauth.b;

import androidx.annotation.Nullable;

import com.bilibili.common.webview.js.JsBridgeHandler;

public abstract class AbstractAuthHandler<T extends HostLifecycle> extends JsBridgeHandler {
    public @Nullable
    T host;

    public AbstractAuthHandler(@Nullable T host) {
        this.host = host;
    }

    @Override
    public boolean isDestroyed() {
        return host == null || host.isFinished() || super.isDestroyed();
    }

    @Override
    public void destroy() {
        if (host != null) {
            host.release();
            host = null;
        }
    }

    public @Nullable
    T getHost() {
        return host;
    }
}
