/*
 * View contract for a screen that is fed home data, video sections, a video request with caller
 * details, a planner and planner status updates, each through its own callback.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CloudShowPlannerBean
import com.lanrifen.common.bean.OuterBean
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowPlannerWorkStatusBean
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomHomeModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowRoomSectionModel
import com.lanrifen.commonservice.cloudservice.model.CloudShowStatusBean

interface CloudShowRoomView : BaseKtView {
    fun cloudShowRoomHome(model: CloudShowRoomHomeModel)
    fun showVideoSection(list: List<CloudShowRoomSectionModel>)

    fun showVideoRequestInfo(model: RequestVideoModel, userId: Int, username: String, avatar: String, uflag: String)

    //获取云顾问信息
    fun showPlaner(planner: CloudShowPlannerBean)

    //获取云顾问工作状态
    fun showPlanerOnlineStatus(list: List<CloudShowPlannerWorkStatusBean>)

    //更新云顾问工作状态
    fun updatePlannerOnlineStatus(bean: CloudShowStatusBean)

    /**
     * Like updatePlannerOnlineStatus, but it also carries an integer workStatus next to the same
     * CloudShowStatusBean.
     */
    fun updatePlannerWorkStatus(workStatus: Int, bean: CloudShowStatusBean)

    /**
     * Delivers the home model and an OuterBean together, apart from cloudShowRoomHome.
     */
    fun onGetOuterColorTypeListV2Success(it: CloudShowRoomHomeModel, outerBean: OuterBean)
}
