/*
 * Holds constant settings: a true flag, a false flag and the key SDK security type QuariRiaTA_AES.
 */
package com.quariria;

import com.quariria.key.sdk.KeySdkConfig;

public final class QuaririaConfig {

  public static final Boolean enabledFlag = true;

  public static final KeySdkConfig.SecurityType encryptAlgorithm =
      KeySdkConfig.SecurityType.QuariRiaTA_AES;

  public static final Boolean disabledFlag = false;
}
