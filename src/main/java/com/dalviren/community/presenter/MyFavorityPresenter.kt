/*
 * Loads the user's collected items page by page and sends collect-status changes for single items,
 * reporting each result to the view.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.dalviren.community.iview.MyFavorityView
import com.dalviren.community.service.HttpCommunityKtService

class MyFavorityPresenter : BaseKtListPresenter<MyFavorityView>() {

    /**
     * position is not sent to the server; it is only passed back to showCollectSucceed so the view
     * knows which row changed.
     */
    fun articleCollect(contentId:Int, type:Int, status : Int, position:Int){
        response(request(HttpCommunityKtService.articleCollect(contentId, type, status)), false, body = {
            view.showCollectSucceed(position)
        })
    }

    override fun loadData() {
        super.loadData()
        // A null list leads to the empty status with an empty message instead of a showCollectList
        // call.
        responsePageList(request(HttpCommunityKtService.startCollectListReq(page , pageSize)), listBody = { list, _ ->
            list?.let {
                view.showCollectList(it) //示收藏信息
            } ?: run {
                setStatusEmpty("")
            }
        })
    }


}
