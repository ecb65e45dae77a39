/*
 * Loads the cloud room photo album and hands only its cloudPhotoList to the view's showAlbumList.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.CloudRoomAlbumView

class CloudRoomAlbumPresenter: BaseKtPresenter<CloudRoomAlbumView>() {

    fun getCloudRoomAlbum() {
        response(request(HttpCloudShowService.getCloudRoomAlbumList())) {
            view.showAlbumList(it.cloudPhotoList)
        }
    }
}
