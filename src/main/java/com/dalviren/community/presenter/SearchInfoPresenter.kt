/*
 * Runs one of four searches for the current keyword, selected by type, and passes the matching
 * list to SearchInfoView. pageSize is fixed at 20 on every load, and responsePageList receives the
 * page request; a null list puts the screen into its empty state.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.dalviren.community.fragment.SearchInfoFragment
import com.dalviren.community.iview.SearchInfoView
import com.dalviren.community.service.HttpCommunityKtService

class SearchInfoPresenter : BaseKtListPresenter<SearchInfoView>() {

    /**
     * Must equal one of the SearchInfoFragment.SearchType type values; any other value means
     * loadData sends no request.
     */
    var type = 0
    var keyword = ""

    override fun loadData() {
        // Reset on each load, so a pageSize set from outside does not carry into the next request.
        pageSize = 20
        when (type) {
            // Each branch uses the same keyword, page and pageSize and differs only in endpoint
            // and view method.
            SearchInfoFragment.SearchType.TYPE_SEARCH_USER.type -> responsePageList(request(HttpCommunityKtService.searchUser(keyword, page, pageSize)),
                    false, false, null, null, { list, _ ->
                        if (list != null) {
                            view.showUser(list)
                        } else {
                            setStatusEmpty("")
                        }
                    })
            SearchInfoFragment.SearchType.TYPE_SEARCH_ARTICLE.type -> responsePageList(request(HttpCommunityKtService.searchArticle(keyword, page, pageSize)),
                    false, false, null, null, { list, _ ->
                if (list != null) {
                    view.showArticle(list)
                } else {
                    setStatusEmpty("")
                }
            })
            SearchInfoFragment.SearchType.TYPE_SEARCH_ACTION.type -> responsePageList(request(HttpCommunityKtService.searchAction(keyword, page, pageSize)),
                    false, false, null, null, { list, _ ->
                if (list != null) {
                    view.showAction(list)
                } else {
                    setStatusEmpty("")
                }
            })
            SearchInfoFragment.SearchType.TYPE_SEARCH_ACTIVE.type -> responsePageList(request(HttpCommunityKtService.searchActive(keyword, page, pageSize)),
                    false, false, null, null, { list, _ ->

                if (list != null) {
                    view.showActive(list)
                } else {
                    setStatusEmpty("")
                }
            })
        }
    }
}
