/*
 * Registered by init2; it passes both strings of each security engine log call to LogUtils.i
 * unchanged.
 */
package com.quariria.key.business;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.security.context.EngineLogger;

final class SecurityLogger implements EngineLogger.LogListener2 {
  @Override
  public void onLog(String s2, String s3) {
    LogUtils.i(s2, s3);
  }
}
