/*
 * Drives the cloud showroom home screen: it loads the home data, planner info, online status and
 * video sections, switches planner status, and fetches synced exterior colors. Most calls go
 * through response(request(...)) and end in a view callback. The share and poster calls instead
 * use onCallHttpRequest with a caller-supplied observer, so their results bypass the view. The
 * only shared state is onlineList, which getPlannerOnlineStatus refreshes and
 * getPlannerOnlineStatusList reads.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.kataframework.http.observer.HttpResultObserver
import com.lanrifen.common.bean.HsdBean
import com.lanrifen.common.bean.OuterBean
import com.lanrifen.common.bean.PostShareBean
import com.lanrifen.common.bean.UrlBean
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.lanrifen.common.service.CommonService
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.lanrifen.commonservice.cloudservice.model.CloudShowPlannerWorkStatusBean
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel
import com.lanrifen.commonui.JsonUtil
import com.rentafen.car.carpurchase.bean.DigitalChange
import com.google.gson.Gson
import com.dalviren.community.iview.CloudShowRoomView
import okhttp3.MediaType
import okhttp3.RequestBody

class CloudShowRoomPresenter : BaseKtPresenter<CloudShowRoomView>() {
    @JvmField
    var onlineList: MutableList<CloudShowPlannerWorkStatusBean> = mutableListOf()

    /**
     * 请求云展厅规划师
     */
    fun showPlanner() {
        response(request(HttpCloudShowService.getCloudShowPlanner()), false) {
            view.showPlaner(it)
        }

    }

    /**
     * 更新上下线状态
     * 1=上线
     */
    fun updatePlannerWorkStatus(workStatus: Int) {
        // A workStatus of 1 picks the going-online progress text and the online toast; any other
        // value, such as 0, picks the switching text and the busy-status toast.
        response(request(HttpCloudShowService.updatePlannerWorkStatus(workStatus)), false,
            true, if (workStatus == 1) "上线中" else "切换中") {
            view.updatePlannerWorkStatus(workStatus, it)
            if (workStatus == 1) {
                view.showToast("已上线")
            } else {
                view.showToast("已展示忙碌状态")
            }
        }
    }

    /**
     * Returns the cached list itself, not a copy, so callers see later refreshes, and any change
     * they make alters the cache.
     */
    fun getPlannerOnlineStatusList(): MutableList<CloudShowPlannerWorkStatusBean> {
        return onlineList
    }

    /**
     * 获取云展厅规划师上线状态
     */
    fun getPlannerOnlineStatus() {
        response(request(HttpCloudShowService.getPlannerOnlineStatusList())) {
            // Clearing and refilling in place keeps the same list object, so references already
            // handed out stay current.
            onlineList.clear()
            onlineList.addAll(it)
            view.showPlanerOnlineStatus(it)
        }
    }

    /**
     * 更新规划师状态
     */
    fun updatePlannerOnlineStatus(status: Int) {
        response(request(HttpCloudShowService.updatePlannerOnlineStatus(status))) {
            view.updatePlannerOnlineStatus(it)
        }
    }

    /**
     * 获取视频
     */
    fun showVideoSection() {
        response(request(HttpCloudShowService.getCloudShowSectionList()), false) {
            view.showVideoSection(it)
        }
    }

    /**
     * 请求视频
     */
    fun requestVideo(userId: Int, username: String, avatar: String, uflag: String, type: Int) {
        // Only userId and type go to the server; username, avatar and uflag are handed back to the
        // view with the reply.
        response(request(HttpCloudShowService.requestVideo(userId, type, "PLANNER")), false) {
            view.showVideoRequestInfo(it, userId, username, avatar, uflag)
        }
    }

    /**
     * 分享提及转发
     */
    fun postShareLink(map: PostShareBean?, observer: HttpResultObserver<HsdBean>) {
        // Gson serializes a null map as the JSON text null; the observer, not the view, receives
        // the result.
        onCallHttpRequest(HttpServiceGenerator.create(CommonService::class.java).postShareLink(
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                Gson().toJson(map))), observer)
    }

    /**
     * 获取图片链接
     */
    fun getPosterUrl(map: Map<String, Any>, observer: HttpResultObserver<UrlBean>) {
        onCallHttpRequest(
            HttpServiceGenerator.create(CommonService::class.java)
                .getPosterUrl(JsonUtil.generateBody(map)), observer
        )
    }

    /**
     * 获取云展厅主界面需要请求的所有接口
     */
    fun getCloudShowRoomHome() {
        response(request(HttpCloudShowService.cloudShowRoomHome()), false,
            true) {
            view.cloudShowRoomHome(it)
        }
    }

    /**
     * 拿到同步后的配色
     */
    fun getOuterColorTypeListV2(cloudShowRoomHomeModel: CloudShowRoomHomeModel, digitalChange: DigitalChange) {
        onCallHttpRequest(
            HttpServiceGenerator.create(CarSelService::class.java)
                .getOuterColorTypeListV2(JsonUtil.generateBody(digitalChange)),
            object : HttpResultObserver<OuterBean>() {
                override fun onHttpSuccess(outerBean: OuterBean, msg: String) {
                    // Copies scrNum from the request onto the reply, so the view gets it together
                    // with the home model passed in.
                    outerBean.scrNum = digitalChange.scrNum
                    view.onGetOuterColorTypeListV2Success(cloudShowRoomHomeModel, outerBean)
                }

                override fun onHttpFail(code: Int, msg: String) {
                    view.showToast(msg)
                }

                // Network errors reuse the failure path with code 0, so in both cases the message
                // is shown as a toast.
                override fun onNetWorkError(msg: String) {
                    onHttpFail(0, msg)
                }
            }
        )
    }
}
