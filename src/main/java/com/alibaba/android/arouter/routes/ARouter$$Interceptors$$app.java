/*
 * Registers RNARouteInterceptor at priority 100. ARouter runs interceptors in ascending priority
 * order, so this one runs after the commonui interceptors at 1 and 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.lanrifen.nioapp.util.RNARouteInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(100, RNARouteInterceptor.class);
  }
}
