/*
 * Process-wide holder for the app's VehicleConnectListener, created lazily through a nested holder
 * class.
 */
package com.quariria.key.runtime;

import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.listener.VehicleConnectListener;

/**
 * runtime层Java单例成员。
 *
 */
public final class VehicleConnectDelegate {
  private VehicleConnectListener listener;
  private ScanCallback2 stoneBusiness;

  public static final class Holder2 {
    private static final VehicleConnectDelegate INSTANCE = new VehicleConnectDelegate();

    public static VehicleConnectDelegate getInstance() {
      return INSTANCE;
    }
  }

  public static VehicleConnectDelegate getInstance() {
    return Holder2.getInstance();
  }

  /**
   * Accepts null, which brings back the fallback behavior of getListener.
   */
  public void setListener(VehicleConnectListener listener) {
    this.listener = listener;
  }

  public VehicleConnectListener getListener() {
    VehicleConnectListener ret = this.listener;

    // With no listener set, an error is logged and a fresh VehicleConnectListener is returned; it
    // is not stored, so callers never receive null but get a new object on each call.
    if (ret == null) {
      LogUtils.e("ConnectGlobalDelegate", "App should set VehicleConnectLister");
      return new VehicleConnectListener();
    }

    return ret;
  }

  public ScanCallback2 getStoneBusiness() {
    return stoneBusiness;
  }
}
