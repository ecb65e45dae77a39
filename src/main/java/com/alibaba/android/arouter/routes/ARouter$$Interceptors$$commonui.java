/*
 * Registers two interceptors keyed by priority. DataInterceptorImpl at 1 runs before
 * LoginInterceptorImpl at 8, and both run before the app interceptor at 100. Each priority number
 * holds only one interceptor class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.lanrifen.common.interceptor.DataInterceptorImpl;
import com.lanrifen.common.interceptor.LoginInterceptorImpl;

import java.util.Map;

public class ARouter$$Interceptors$$commonui implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, DataInterceptorImpl.class);
    interceptors.put(8, LoginInterceptorImpl.class);
  }
}
