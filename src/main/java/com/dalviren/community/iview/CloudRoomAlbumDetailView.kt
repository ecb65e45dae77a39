/*
 * View contract for a screen that gets a video request together with the caller's id, name, avatar
 * and flag, and also gets a planner model.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.RequestVideoModel
import com.lanrifen.commonservice.cloudservice.model.RandomPlannerModel

interface CloudRoomAlbumDetailView : BaseKtView {


    /**
     * The request model and the four caller fields arrive in a single call.
     */
    fun showVideoRequestInfo(model: RequestVideoModel, userId: Int, username: String, avatar: String, uflag: String)

    //获取云顾问信息
    fun cloudAdviser(planner: RandomPlannerModel)

}
