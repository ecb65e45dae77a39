/*
 * Starts two screens through ARouter paths. openUsp records a bury point and then opens the path
 * with an "id" extra through ARouterManager. openDirveInvite resolves a route to its activity
 * class and extras, then passes the built Intent to UserInfoManager to start it.
 */
package com.lanrifen.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.rentafen.toolkit.router.ARouterManager;

/**
 * @Description: 跳去USP相关页面
 * 1、USP下的车联网授权，启动 Z03CarModActivity
 * 2、邀请列表，启动 MyInviteListActivity
 */
public class Go2CarUspUtil {

    /**
     * 启动 车联网授权
     *
     * @param activity
     */
    public static void openUsp(Context activity) {
        // The bury point is recorded before navigation, so it is logged even if the start fails.
        BuryPointUtil.buryPoint(14000);
        Intent intent = new Intent();
        intent.putExtra("id", "1");
        ARouterManager.getInstance().startARActivityPble("/business/Z03CarModActivity", intent);
    }

    /**
     * 启动 邀请列表
     *
     * @param activity
     */

    public static void openDirveInvite(Activity activity) {
        Postcard postcard = ARouter.getInstance().build("/community/MyInviteListActivity");
        // Completion fills in the postcard's destination class and extras, which the next two
        // lines read to build the explicit Intent.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        // Starting is handed to UserInfoManager rather than to the activity directly.
        UserInfoManager.getInstance().startActivity(activity, intent);
    }


}
