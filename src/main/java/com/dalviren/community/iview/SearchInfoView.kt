/*
 * List view contract with one callback per search category. Each callback takes a nullable
 * ResponseList, so a missing response can still be delivered.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.dalviren.community.bean.SearchActionModel
import com.dalviren.community.bean.SearchActiveModel
import com.dalviren.community.bean.SearchArticleModel
import com.dalviren.community.bean.SearchUserModel

interface SearchInfoView : BaseKtListView {

    /**
     * Implementations must cope with a null result; SearchInfoFragment then appends nothing.
     */
    fun showUser(result: ResponseList<SearchUserModel>?)
    fun showArticle(result: ResponseList<SearchArticleModel>?)
    fun showAction(result: ResponseList<SearchActionModel>?)
    fun showActive(result: ResponseList<SearchActiveModel>?)
}
