/*
 * View contract that receives hot-search records and a general search result.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.BaseItemRecordBean
import com.dalviren.community.bean.HotSearch
import com.dalviren.community.bean.SearchResultModel

interface SearchMainView : BaseKtView {

    fun showHotSearch(list: BaseItemRecordBean<HotSearch>)
    /**
     * Unlike the SearchInfoView callbacks, this one takes a non-null result.
     */
    fun showSearchGeneral(result: SearchResultModel)
}
