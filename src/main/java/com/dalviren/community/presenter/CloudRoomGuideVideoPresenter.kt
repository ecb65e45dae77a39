/*
 * Requests guide videos for the vehicle given by vin and shows the returned videoList; a null vin
 * is passed to the service as is.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.CloudRoomGuideVideoView

class CloudRoomGuideVideoPresenter : BaseKtPresenter<CloudRoomGuideVideoView>() {

    fun guideVideoList(vin: String?) {
        response(request(HttpCloudShowService.getGuideVideo(vin))) {
            view.showGuideVideo(it.videoList)
        }
    }
}
