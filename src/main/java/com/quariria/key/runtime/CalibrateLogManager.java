/*
 * Holds the app's calibration-log callback behind a lazily created singleton, substituting a no-op
 * callback while none is registered.
 */
package com.quariria.key.runtime;

import com.quariria.key.callback.QuaririaCalibrateLogCallback;

public final class CalibrateLogManager {

  private QuaririaCalibrateLogCallback defaultCallback;

  private QuaririaCalibrateLogCallback callback;

  /**
   * The nested holder delays creating the instance until getInstance first touches it; the public
   * constructor still allows separate instances.
   */
  public static final class Holder2 {
    private static final CalibrateLogManager INSTANCE = new CalibrateLogManager();

    public static CalibrateLogManager getInstance() {
      return INSTANCE;
    }
  }

  public static CalibrateLogManager getInstance() {
    return Holder2.getInstance();
  }

  public CalibrateLogManager() {
    this.defaultCallback = new EmptyCalibrateLogCallback();
  }

  public final QuaririaCalibrateLogCallback getCallback() {
    return (callback == null ? defaultCallback : callback);
  }

  /**
   * 设置交付日志回调。不会清非法参数。
   *
   * @param callback 回调
   * @return 0： 成功
   *     <p>1： 回调为空，未设置
   */
  public final int setCallback(QuaririaCalibrateLogCallback callback) {
    // Null is rejected with 1 and the previous callback is kept.
    if (callback == null) {
      return 1;
    }
    this.callback = callback;
    return 0;
  }
}
