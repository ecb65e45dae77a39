/*
 * Registers one provider route, "/platform_rn/rn_service". Its target, ReactNativeServiceImpl, is
 * handed back as a service object rather than started. The stored path equals the key, and the
 * group equals the key's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalviren.rn.ReactNativeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$platform_rn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/platform_rn/rn_service", RouteMeta.build(RouteType.PROVIDER, ReactNativeServiceImpl.class, "/platform_rn/rn_service", "platform_rn", null, -1, Integer.MIN_VALUE));
  }
}
