/*
 * List view that receives keyword search results, either as PoiInfoModel or MapSearchResultModel
 * lists, each with a fromCloud flag; a list may be null.
 */
package com.lanrifen.business.common.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.common.bean.PoiInfoModel

interface SearchKeyworkPoiView : BaseKtListView {

    fun showSearchResult(list: List<PoiInfoModel>?, fromCloud: Boolean)

    fun showSearchResult2D0(list: List<MapSearchResultModel>?, fromCloud: Boolean)
}
