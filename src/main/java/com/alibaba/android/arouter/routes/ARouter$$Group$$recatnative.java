/*
 * Registers the two activity routes of the "recatnative" group with the shared defaults. The group
 * name is the keys' first segment exactly as spelled, and callers must use that same spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalviren.rn.process_rn.DalvirenReactActivity;
import com.dalviren.rn.process_rn.DalvirenTranReactActivity;

import java.util.Map;

public class ARouter$$Group$$recatnative implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers reach this activity only through the exact key "/recatnative/DalvirenReactActivity".
    // Lookups match the key, not the stored path string passed to build.
    atlas.put("/recatnative/DalvirenReactActivity", RouteMeta.build(RouteType.ACTIVITY, DalvirenReactActivity.class, "/recatnative/hycanreactactivity", "recatnative", null, -1, Integer.MIN_VALUE));
    // The key word order is "DalvirenReactTranActivity", while the class is DalvirenTranReactActivity.
    atlas.put("/recatnative/DalvirenReactTranActivity", RouteMeta.build(RouteType.ACTIVITY, DalvirenTranReactActivity.class, "/recatnative/hycanreacttranactivity", "recatnative", null, -1, Integer.MIN_VALUE));
  }
}
