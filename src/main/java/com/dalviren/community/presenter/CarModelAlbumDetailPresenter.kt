/*
 * Asks HttpCloudShowService for the car model share data matching an id and type, and hands the
 * result unchanged to the view's carModelShareBean callback.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.CarModelAlbumDetailView

class CarModelAlbumDetailPresenter : BaseKtPresenter<CarModelAlbumDetailView>() {
    fun GetCarModelShareBean(id: Int, type: String) {
        response(request(HttpCloudShowService.getCarModelShareBean(id, type)), false) {
            view.carModelShareBean(it)
        }
    }
}
