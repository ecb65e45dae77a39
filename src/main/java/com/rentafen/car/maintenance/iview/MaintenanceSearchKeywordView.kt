/*
 * Keyword search screen built on BaseKtListView, whose one callback receives a nullable list of
 * map search results.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.lanrifen.common.bean.MapSearchResultModel

interface MaintenanceSearchKeywordView : BaseKtListView {

    /**
     * 地图搜索返回地点列表的结果
     */
    fun showSearchResult(locationList: List<MapSearchResultModel>?)
}
