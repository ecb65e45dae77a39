/*
 * View contract that receives a non-null list of GuideVideoModelList in one callback.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.commonservice.cloudservice.model.GuideVideoModelList

interface CloudRoomGuideVideoView : BaseKtView {
    fun showGuideVideo(list: List<GuideVideoModelList>)

}
