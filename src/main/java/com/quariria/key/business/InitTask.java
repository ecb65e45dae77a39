/*
 * Background part of initialization, started by init2 on a new thread. It initializes
 * StrategyManager with the configuration's identity, then builds a runtime checker object by
 * reflection through ResourceLoader.invokeFactory. That object's check method is called with the
 * context. A nonzero result fails init with error 1000, and zero posts finishInit to the main
 * handler.
 */
package com.quariria.key.business;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.guard.runtime.loader.ResourceLoader;
import com.quariria.key.business.init.QuaririaInitConfiguration;
import com.quariria.key.components.dependence.dharma.StrategyManager;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

final class InitTask implements Runnable {
  private final InitBusiness business;
  private final QuaririaInitConfiguration configuration;
  private final Context context;

  public InitTask(InitBusiness business, QuaririaInitConfiguration configuration, Context context) {

    this.business = business;
    this.configuration = configuration;
    this.context = context;
  }


  @Override
  public void run() {
    try {
      StrategyManager.getInstance().initDharma(configuration.getUserId(),
          configuration.getMobile(),
          configuration.getAppId(),configuration.getDeviceId());

      // The runtime checker class is resolved through the loader and called by reflection
      Object runtimeChecker;
      try {
        // The three factory arguments come from these platform calls. The returned Class is then
        // built with its no-argument constructor.
        int index = (byte) KeyEvent.getModifierMetaStateMask() + 28;
        char keyChar = (char) Color.red(0);
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        runtimeChecker = ((Class<?>) ResourceLoader.invokeFactory(index, keyChar,
            1099 - (degrees > 0.0 ? 1 : (degrees == 0.0 ? 0 : -1))))
            .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
      } catch (Throwable e) {
        // Reflection wraps failures in its own exception, so the wrapped cause is thrown instead
        // of the wrapper when there is one.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }

      int result;
      try {
        Object[] args = {context};
        int index = TextUtils.getCapsMode("", 0, 0) + 27;
        char keyChar = (char) (android.os.Process.myPid() >> 22);
        long nanos = SystemClock.elapsedRealtimeNanos();
        // The looked-up method takes a Context, and its Integer return is unboxed into result.
        result = (Integer) ((Class<?>) ResourceLoader.invokeFactory(index, keyChar,
            1100 - (nanos < 0L ? -1 : (nanos == 0L ? 0 : 1))))
            .getMethod("O000000o", Context.class).invoke(runtimeChecker, args);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }

      // Only 0 continues. Any other result is logged and reported as error 1000.
      if (result != 0) {
        LogUtils.i(this, "runtime check result is " + result);
        InitBusiness.failInit(business, new QuaririaException(1000));
        return;
      }

      // finishInit runs on the main handler, not on this worker thread.
      MainHandler.getInstance().post(new Runnable() {
        @Override
        public void run() {
          InitBusiness.finishInit(InitTask.this.business, InitTask.this.context);
        }
      });
    } catch (Throwable throwable) {
      // Any throwable, checked or not, leaves run unchanged through rethrowUnchecked rather than
      // being wrapped.
      throw InitTask.<RuntimeException>rethrowUnchecked(throwable);
    }

  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }


}
