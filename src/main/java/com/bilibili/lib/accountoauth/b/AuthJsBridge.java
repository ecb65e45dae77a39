/*
 * Creates a JsBridge on a web view and registers JavaScript handler factories that a nested
 * builder collects. The builder holds one optional global factory and one optional auth factory,
 * plus two optional maps from name to factory. build passes the builder to the constructor. The
 * constructor first registers the single factories under "global" and "auth", then every non-null
 * entry of the global map and then of the auth map under its own key. Only the two single
 * factories have setters; the maps are filled by writing the builder's public fields.
 */
package com.bilibili.lib.accountoauth.b;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bilibili.app.comm.hybrid.BiliWebView;
import com.bilibili.common.webview.js.JsBridge;
import com.bilibili.common.webview.js.JsBridgeHandlerFactory;

import java.util.HashMap;

public final class AuthJsBridge {
    public final JsBridge bridge;

    public AuthJsBridge(@NonNull Builder builder) {
        // The bridge is created before any registration, because each later call registers on it.
        bridge = new JsBridge(Builder.getWebView(builder));
        if (Builder.getGlobalHandler(builder) != null) {
            bridge.registerAndImport("global", Builder.getGlobalHandler(builder));
        }
        if (Builder.getAuthHandler(builder) != null) {
            bridge.registerAndImport("auth", Builder.getAuthHandler(builder));
        }
        // HashMap iteration order is unspecified, so entries within one map are registered in no
        // fixed order; entries with null values are skipped.
        if (Builder.getGlobalHandlers(builder) != null) {
            for (String key : Builder.getGlobalHandlers(builder).keySet()) {
                JsBridgeHandlerFactory factory = Builder.getGlobalHandlers(builder).get(key);
                if (factory != null) {
                    // Global map entries are registered and imported like the auth map entries
                    // below, matching how the single handlers are treated.
                    bridge.registerAndImport(key, factory);
                }
            }
        }
        if (Builder.getAuthHandlers(builder) != null) {
            for (String key : Builder.getAuthHandlers(builder).keySet()) {
                JsBridgeHandlerFactory factory = Builder.getAuthHandlers(builder).get(key);
                if (factory != null) {
                    bridge.registerAndImport(key, factory);
                }
            }
        }
    }


    @UiThread
    public void inject() {
        bridge.destroy();
    }


    /**
     * The web view is required at construction; every other field stays null, and its registration
     * is skipped, until it is set.
     */
    public static class Builder {
        public @Nullable
        JsBridgeHandlerFactory globalHandler;
        public @Nullable
        JsBridgeHandlerFactory authHandler;
        public @Nullable
        HashMap<String, JsBridgeHandlerFactory> globalHandlers;
        public @Nullable
        HashMap<String, JsBridgeHandlerFactory> authHandlers;

        public BiliWebView webView;

        public Builder(@NonNull BiliWebView webView) {
            this.webView = webView;
        }

        public static BiliWebView getWebView(Builder builder) {
            return builder.webView;
        }

        public static JsBridgeHandlerFactory getGlobalHandler(Builder builder) {
            return builder.globalHandler;
        }

        public static JsBridgeHandlerFactory getAuthHandler(Builder builder) {
            return builder.authHandler;
        }

        public static HashMap<String, JsBridgeHandlerFactory> getGlobalHandlers(Builder builder) {
            return builder.globalHandlers;
        }

        public static HashMap<String, JsBridgeHandlerFactory> getAuthHandlers(Builder builder) {
            return builder.authHandlers;
        }

        /**
         * Returns this so setters can be chained before build.
         */
        public Builder setGlobalHandler(@NonNull JsBridgeHandlerFactory hander) {
            this.globalHandler = hander;
            return this;
        }

        public Builder setAuthHandler(@NonNull JsBridgeHandlerFactory authHandler) {
            this.authHandler = authHandler;
            return this;
        }


        /**
         * Each call makes a new AuthJsBridge with its own JsBridge, so one builder can produce
         * several bridges.
         */
        public AuthJsBridge build() {
            return new AuthJsBridge(this);
        }
    }


}
