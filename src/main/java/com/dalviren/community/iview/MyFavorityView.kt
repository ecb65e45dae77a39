/*
 * List view contract that receives a paged CollectBean list, plus a success callback that carries
 * only an Int position.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.dalviren.community.bean.CollectBean

interface MyFavorityView : BaseKtListView {

    fun showCollectSucceed(pos: Int)

    fun showCollectList(list: ResponseList<CollectBean>)
}
