package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Group index: group name to its route table. One root per group, so each group is found as soon
 * as its table is in the build.
 */
public class ARouter$$Root$$xiaocan implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("xiaocan", ARouter$$Group$$xiaocan.class);
  }
}
