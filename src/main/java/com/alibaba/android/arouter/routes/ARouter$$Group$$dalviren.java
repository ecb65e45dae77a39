/*
 * Registers the seven activity routes of this group into the map ARouter passes in. Each is keyed
 * by the path callers navigate to and built with the same defaults: no parameter-type map,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rentafen.dalviren.activity.CarModelMainActivity;
import com.rentafen.dalviren.activity.GoodContentSelectionActivity;
import com.rentafen.dalviren.activity.DalvirenCenterActivity;
import com.rentafen.dalviren.activity.IdeaDetailActivity;
import com.rentafen.dalviren.activity.MyCommitIdeaListActivity;
import com.rentafen.dalviren.activity.VoteMainActivity;

import com.rentafen.dalviren.activity.DalvirenIdeaActivity;
import java.util.Map;

/**
 * Route table for the "dalviren" group. Every path starts with "/dalviren/", and every RouteMeta names
 * "dalviren" as its group, so this table and its paths stay consistent.
 */
public class ARouter$$Group$$dalviren implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each value is rebuilt on every call and the entries do not depend on one another, so the
    // order of these seven puts makes no difference to lookups.
    atlas.put("/dalviren/CarModelMainActivity", RouteMeta.build(RouteType.ACTIVITY, CarModelMainActivity.class, "/dalviren/carmodelmainactivity", "dalviren", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalviren/GoodContentSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, GoodContentSelectionActivity.class, "/dalviren/goodcontentselectionactivity", "dalviren", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalviren/DalvirenCenterActivity", RouteMeta.build(RouteType.ACTIVITY, DalvirenCenterActivity.class, "/dalviren/hycancenteractivity", "dalviren", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalviren/IdeaDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IdeaDetailActivity.class, "/dalviren/ideadetailactivity", "dalviren", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalviren/MyCommitIdeaListActivity", RouteMeta.build(RouteType.ACTIVITY, MyCommitIdeaListActivity.class, "/dalviren/mycommitidealistactivity", "dalviren", null, -1, Integer.MIN_VALUE));
    atlas.put("/dalviren/VoteMainActivity", RouteMeta.build(RouteType.ACTIVITY, VoteMainActivity.class, "/dalviren/votemainactivity", "dalviren", null, -1, Integer.MIN_VALUE));
    // A new route for this group needs a key that is not yet in the table, because Map.put would
    // overwrite the existing entry without any warning.
    atlas.put("/dalviren/DalvirenIdeaActivity", RouteMeta.build(RouteType.ACTIVITY, DalvirenIdeaActivity.class, "/dalviren/dalvirenideaactivity", "dalviren", null, -1, Integer.MIN_VALUE));
  }
}
