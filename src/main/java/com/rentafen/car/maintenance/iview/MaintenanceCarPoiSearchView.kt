/*
 * Single callback for the POI search screen. Its list is non-null, and a flag says whether only
 * addresses are shown.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.MapSearchResultModel

interface MaintenanceCarPoiSearchView: BaseKtView {
    /**
     * 显示POI信息列表
     *
     *  @param onlyShowAddress 是否只显示poi地址
     */
    fun showPoiInfoList(list: List<MapSearchResultModel>, onlyShowAddress: Boolean)
}
