/*
 * Fills a caller-supplied map with seven ARouter activity routes for the business group, one
 * RouteMeta per path key, so that a later lookup by path yields the destination class. Each key
 * keeps the class name's mixed case, while the path stored inside the RouteMeta is that key
 * lowercased, so the two strings differ for every entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rentafen.car.carpurchase.activity.CarSeriesZ03DetailsActivity;
import com.rentafen.car.carpurchase.activity.CarZ03ScheduleActivity;
import com.rentafen.car.carpurchase.activity.CopyRightActivity;
import com.rentafen.car.carpurchase.activity.PreviewWishOrderActivity;
import com.rentafen.car.carpurchase.activity.RightActivity;
import com.rentafen.car.carpurchase.activity.Z03CarModActivity;
import com.rentafen.car.carpurchase.activity.Z03ConfigTableDetailActivity;

import java.util.Map;

public class ARouter$$Group$$business implements IRouteGroup {
  /**
   * Only writes to atlas and keeps no state of its own, so the caller owns the map; a null atlas
   * throws NullPointerException at the first put, and a key already present is overwritten.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The trailing arguments are a null parameter-type map, priority -1 and -2147483648, which is
    // Integer.MIN_VALUE; every entry below repeats them unchanged.
    atlas.put("/business/CarSeriesZ03DetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CarSeriesZ03DetailsActivity.class, "/business/carseriesz03detailsactivity", "business", null, -1, -2147483648));
    atlas.put("/business/CarZ03ScheduleActivity", RouteMeta.build(RouteType.ACTIVITY, CarZ03ScheduleActivity.class, "/business/carz03scheduleactivity", "business", null, -1, -2147483648));
    atlas.put("/business/CopyRightActivity", RouteMeta.build(RouteType.ACTIVITY, CopyRightActivity.class, "/business/copyrightactivity", "business", null, -1, -2147483648));
    atlas.put("/business/PreviewWishOrderActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewWishOrderActivity.class, "/business/previewwishorderactivity", "business", null, -1, -2147483648));
    atlas.put("/business/RightActivity", RouteMeta.build(RouteType.ACTIVITY, RightActivity.class, "/business/rightactivity", "business", null, -1, -2147483648));
    atlas.put("/business/Z03CarModActivity", RouteMeta.build(RouteType.ACTIVITY, Z03CarModActivity.class, "/business/z03carmodactivity", "business", null, -1, -2147483648));
    atlas.put("/business/Z03ConfigTableDetailActivity", RouteMeta.build(RouteType.ACTIVITY, Z03ConfigTableDetailActivity.class, "/business/z03configtabledetailactivity", "business", null, -1, -2147483648));
  }
}
