/*
 * Creates the handler for one namespace on import; a null result is logged and skipped.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.Nullable;

public interface JsBridgeHandlerFactory {
  @Nullable
  JsBridgeHandler createHandler();
}
