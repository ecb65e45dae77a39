/*
 * List view contract; it adds one callback carrying a paged ResponseList of VideoShort.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.commonservice.cloudservice.model.VideoShort

interface InterestShortVideoView : BaseKtListView {
    fun showInterestShortVideo(list: ResponseList<VideoShort>)

}
