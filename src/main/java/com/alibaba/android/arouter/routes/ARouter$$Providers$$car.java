/*
 * Indexes Car007Impl under its service interface's full name so that a lookup by interface type
 * finds it. The RouteMeta records path "/car/car_service" in group "car", with the usual null
 * parameter map, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.rentafen.car.Car007Impl;

import java.util.Map;

public class ARouter$$Providers$$car implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lanrifen.commonservice.car.car_007.wrap.ICar007ProviderService", RouteMeta.build(RouteType.PROVIDER, Car007Impl.class, "/car/car_service", "car", null, -1, Integer.MIN_VALUE));
  }
}
