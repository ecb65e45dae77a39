/*
 * Fetches classroom guide videos and shows their learning material list, with the first entry
 * marked selected.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.ClassRoomGuideVideoView

class ClassRoomGuideVideoPresenter: BaseKtPresenter<ClassRoomGuideVideoView>() {

    fun getClassRoomVideos() {
        response(request(HttpCloudShowService.getClassRoomVideos())) {
            // first() throws on an empty list; the catch still lets the empty list reach the view.
            try {
                it.learningMaterialList.first().isSelected = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            view.showGuideVideo(it.learningMaterialList)
        }
    }
}
