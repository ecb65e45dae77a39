/*
 * Loads interest short videos one page at a time and hands each page to the view, using the page
 * and pageSize values of the list base class.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.lanrifen.commonservice.cloudservice.HttpCloudShowService
import com.dalviren.community.iview.InterestShortVideoView

class InterestShortVideoPresenter : BaseKtListPresenter<InterestShortVideoView>() {

    override fun loadData() {
        // The base loadData runs before page and pageSize are read for this request.
        super.loadData()
        responsePageList(request(HttpCloudShowService.interestShortVideo(pageSize,page)), body = {
            view.showInterestShortVideo(it)
        })
    }

}
