/*
 * Opens app screens from shared code through two routes. go2PointDetail passes a points page URL
 * and a title as Intent extras to the router for the community WebView route. The other methods
 * ask ReactNativeWrapService to start a React Native screen chosen by its ScreenEnum type, along
 * with a parameter map. The companion functions keep no state, so they can be called in any order.
 */
package com.lanrifen.common.utils

import android.content.Intent

import com.lanrifen.common.bean.ScreenEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.router.ARouterManager

class Go2JupmUtil {

    companion object {
        //积分明细h5页面
        fun go2PointDetail() {
            // This Intent has no component set and only carries the two extras to the router call.
            val params = Intent()
            params.putExtra("webview_url", H5PathConstant.getH5UrlPointsInformation(null))
            params.putExtra("webview_title", "积分明细")
            ARouterManager.getInstance()
                .startARActivityPble("/community/WebViewActivity", params)
        }

        //爱车保养计划
        fun go2MaintenancePlan() {
            // Each React Native launch here passes true as the second argument, and its map always
            // carries a title.
            ReactNativeWrapService.getInstance().startRnActivity(
                ScreenEnum.MaintenancePlan.getScreenType(),
                true,
                hashMapOf("title" to "爱车保养计划")
            )
        }

        //保养价格体系收费标准
        fun go2MaintenanceCharges() {
            ReactNativeWrapService.getInstance().startRnActivity(
                ScreenEnum.MaintenanceCharges.getScreenType(),
                true,
                hashMapOf("title" to "保养价格体系")
            )
        }

        //取送车服务协议
        fun go2DeliverCarProvision() {
            ReactNativeWrapService.getInstance().startRnActivity(
                ScreenEnum.DeliverCarProvision.getScreenType(),
                true,
                hashMapOf("title" to "取送车服务协议")
            )
        }

        //跳转论坛+页
        fun go2PostListCanvas(id: String) {
            // The title is blank for this screen, unlike the others, and the caller's id is passed
            // through unchanged.
            ReactNativeWrapService.getInstance().startRnActivity(
                ScreenEnum.PostList.getScreenType(),
                true,
                hashMapOf("title" to "", "id" to id)
            )
        }
    }

}
