/*
 * View contract that receives a non-null list of CloudPhotoAlbumModel in one callback.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.commonservice.cloudservice.model.CloudPhotoAlbumModel

interface CloudRoomAlbumView : BaseKtView {
    fun showAlbumList(cloudPhotoList: List<CloudPhotoAlbumModel>)

}
