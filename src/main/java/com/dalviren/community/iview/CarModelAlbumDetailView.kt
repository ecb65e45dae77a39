/*
 * View contract with a single callback that delivers a CarModelShareBean to the screen.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.commonservice.cloudservice.model.CarModelShareBean

interface CarModelAlbumDetailView : BaseKtView {


    fun carModelShareBean(shareBean: CarModelShareBean)
}
