/*
 * Fetches test-drive details by id for TextDriveInfoView and adds the caller's location when both
 * coordinates are known.
 */
package com.rentafen.car.carpurchase.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.lanrifen.common.service.CarSelService
import com.rentafen.car.carpurchase.iview.TextDriveInfoView

import java.util.HashMap

class TestDriveInfoPresenter : BaseKtPresenter<TextDriveInfoView>() {
    fun getTestDriveInfo(id: String, lng: String? = null, lat: String? = null) {
        // Because the map holds non-null Any values, lng and lat can only go in after the check
        // below smart-casts them to String.
        val postData = HashMap<String, Any>()
        postData["id"] = id
        // Both coordinates must be non-empty to be sent. For example, lng "116.4" with a null lat
        // adds neither, and the request carries only id.
        if (!lng.isNullOrEmpty() && !lat.isNullOrEmpty()) {
            postData["lng"] = lng
            postData["lat"] = lat
        }

        val testDriveInfo = HttpServiceGenerator.create(CarSelService::class.java).getTestDriveInfo(postData)
        testDriveInfo.request().response(onData = {
            view.testDriveInfoCallback(it)
        })
    }
}
