/*
 * Maps the login service interface's full name to LoginServiceImpl so that a lookup by service
 * type can find it. The RouteMeta repeats the "/main/login" path and "main" group used in the main
 * route table, so lookup by type and lookup by path reach the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lanrifen.nioapp.service.LoginServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lanrifen.commonservice.login.wrap.ILoginProviderService", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/main/login", "main", null, -1, Integer.MIN_VALUE));
  }
}
