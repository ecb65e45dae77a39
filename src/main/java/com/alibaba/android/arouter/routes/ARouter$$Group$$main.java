/*
 * Fills the "main" group's route table with ten activity routes and one provider route. Each maps
 * a caller-facing path to its target class, using the shared defaults: a null parameter-type map,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanrifen.nioapp.activity.AccountManagerActivity;
import com.lanrifen.nioapp.activity.AddressEditActivity;
import com.lanrifen.nioapp.activity.AddressManageActivity;
import com.lanrifen.nioapp.activity.CityAreaChooseActivity;
import com.lanrifen.nioapp.activity.LogOutVerifyCodeActivity;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.LoginVerificationCodeActivity;
import com.lanrifen.nioapp.activity.MainActivity;
import com.lanrifen.nioapp.activity.SettingActivity;
import com.lanrifen.nioapp.activity.UserInfoActivity;
import com.lanrifen.nioapp.service.LoginServiceImpl;

import java.util.Map;

/**
 * Keys are matched exactly as written. Short forms such as "/main/AccountManagerAct" and
 * "/main/UserInfoAct" are separate routes from any longer spelling, and a caller must use the key
 * exactly as it appears here.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/AccountManagerAct", RouteMeta.build(RouteType.ACTIVITY, AccountManagerActivity.class, "/main/accountmanageract", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/AccountManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManageActivity.class, "/main/accountmanageractivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/AddressEditActivity", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/main/addresseditactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/CityAreaChooseActivity", RouteMeta.build(RouteType.ACTIVITY, CityAreaChooseActivity.class, "/main/cityareachooseactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/LogOutVerifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LogOutVerifyCodeActivity.class, "/main/logoutverifycodeactivity", "main", null, -1, Integer.MIN_VALUE));
    // LoginActivity is reached through the key "/main/LoginActivityFix". This table has no
    // "/main/LoginActivity" key, so a navigation to that path does not resolve through this group.
    atlas.put("/main/LoginActivityFix", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/loginactivityfix", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/LoginVerificationCodeActivity", RouteMeta.build(RouteType.ACTIVITY, LoginVerificationCodeActivity.class, "/main/loginverificationcodeactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/main/settingactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/UserInfoAct", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/main/userinfoact", "main", null, -1, Integer.MIN_VALUE));
    // Registers LoginServiceImpl as a provider under "/main/login". The app provider index
    // registers the same class with the same path and group under its interface name. Lookup by
    // path and lookup by service type therefore reach one implementation, and a change to either
    // entry should be mirrored in the other.
    atlas.put("/main/login", RouteMeta.build(RouteType.PROVIDER, LoginServiceImpl.class, "/main/login", "main", null, -1, Integer.MIN_VALUE));
  }
}
