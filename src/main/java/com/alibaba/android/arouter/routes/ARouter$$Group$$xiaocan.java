package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.rentafen.xiaocan.activity.MyTeachListActivity;
import com.rentafen.xiaocan.activity.XiaoCanMainActivity;

import java.util.Map;

/**
 * Route table for the "xiaocan" group (the chat robot), as the annotation processor makes it from the
 * two @Route screens of com.rentafen.xiaocan.
 */
public class ARouter$$Group$$xiaocan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/xiaocan/MyTeachListActivity", RouteMeta.build(RouteType.ACTIVITY, MyTeachListActivity.class, "/xiaocan/myteachlistactivity", "xiaocan", null, -1, Integer.MIN_VALUE));
    atlas.put("/xiaocan/XiaoCanMainActivity", RouteMeta.build(RouteType.ACTIVITY, XiaoCanMainActivity.class, "/xiaocan/xiaocanmainactivity", "xiaocan", null, -1, Integer.MIN_VALUE));
  }
}
