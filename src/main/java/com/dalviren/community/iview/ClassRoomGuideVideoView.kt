/*
 * View contract whose one callback receives a possibly null list of ClassRoomVideoAlbumModel.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.commonservice.cloudservice.model.ClassRoomVideoAlbumModel

interface ClassRoomGuideVideoView : BaseKtView {
    fun showGuideVideo(list: List<ClassRoomVideoAlbumModel>?)
}
