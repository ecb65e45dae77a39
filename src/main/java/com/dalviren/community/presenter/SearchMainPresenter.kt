/*
 * Loads hot search terms, runs a general search and records clicks on hot terms, sending results
 * to SearchMainView. searchContent keeps the last keyword in keyword, and a null result shows the
 * empty state.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.community.iview.SearchMainView
import com.dalviren.community.service.HttpCommunityKtService

class SearchMainPresenter : BaseKtPresenter<SearchMainView>() {
    var keyword = ""

    fun getHotSearch() {
        response(
                request(HttpCommunityKtService.getHotSearch()),
                false) { view.showHotSearch(it) }
    }

    fun searchContent(keyword: String) {
        // Stored before the request is sent, so keyword holds the latest search even if that
        // request fails.
        this.keyword = keyword
        response(
                request(HttpCommunityKtService.searchGeneral(keyword)),
                false, false, null, null, null, { model, _ ->
            if (model != null) {
                view.showSearchGeneral(model)
            } else {
                setStatusEmpty("")
            }
        })
    }

    fun clickHotSearch(id: Int) {
        response(
                request(HttpCommunityKtService.clickHotSearch(id)),
                false) {}
    }
}
