/*
 * Shows search results for one of four categories in a list fragment, with the category fixed by
 * an integer stored in the fragment arguments. That integer picks the adapter, and the presenter
 * gets the same integer plus the current keyword before it loads. The presenter then calls one of
 * the four show methods. Each show method ignores results when the adapter is not its own type,
 * appends the records, and swaps in a different empty view when the list is still empty. A keyword
 * set before the presenter exists is kept in a field until initData applies it.
 */
package com.dalviren.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtListFragment
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalviren.community.R
import com.dalviren.community.adapter.SearchActionAdapter
import com.dalviren.community.adapter.SearchActiveAdapter
import com.dalviren.community.adapter.SearchArticleAdapter
import com.dalviren.community.adapter.SearchUserAdapter
import com.dalviren.community.bean.SearchActionModel
import com.dalviren.community.bean.SearchActiveModel
import com.dalviren.community.bean.SearchArticleModel
import com.dalviren.community.bean.SearchUserModel
import com.dalviren.community.iview.SearchInfoView
import com.dalviren.community.presenter.SearchInfoPresenter

class SearchInfoFragment : BaseKtListFragment<SearchInfoPresenter>(), SearchInfoView {
    companion object {
        /**
         * The type is passed through arguments, so it is restored when the system recreates the
         * fragment.
         */
        fun newInstance(search: SearchType): SearchInfoFragment {
            val fragment = SearchInfoFragment()
            fragment.arguments = Bundle().apply { putInt("type", search.type) }
            return fragment
        }
    }

    /**
     * Falls back to the user type (1) when the arguments are missing or lack the "type" key.
     */
    val type get() = arguments?.getInt("type", SearchType.TYPE_SEARCH_USER.type) ?: SearchType.TYPE_SEARCH_USER.type
    var hasInitData = false
    var keyword = ""

    override fun initView() {
        setLoadingMoreGone(false)
        super.initView()
        // The adapter is null when type is outside 1–4 because getCurrentAdapter returns null
        // then, so the safe call skips the empty view.
        adapter?.setEmptyView(LayoutInflater.from(context).inflate(R.layout.stateview_empty_search, null))
    }

    /**
     * Before the presenter exists, the keyword is only stored, and initData hands it over later.
     * Afterwards it goes straight to the presenter and triggers a reload.
     */
    fun refreshData(keyword: String) {
        if (presenter == null) {
            this.keyword = keyword
        } else {
            this.keyword = keyword
            presenter.keyword = keyword
            refresh()
        }
    }

    override fun initData() {
        super.initData()
        // Keyword and type must be set before loadData, because the presenter's request depends on
        // them.
        presenter.keyword = keyword
        presenter.type = type
        presenter.loadData()
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.layout_recycler_view, null)
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        // For example, type 3 yields SearchActionAdapter, while any number not in the enum yields
        // no adapter.
        return when (type) {
            SearchType.TYPE_SEARCH_USER.type -> SearchUserAdapter(activity)
            SearchType.TYPE_SEARCH_ARTICLE.type -> SearchArticleAdapter(activity)
            SearchType.TYPE_SEARCH_ACTION.type -> SearchActionAdapter(activity)
            SearchType.TYPE_SEARCH_ACTIVE.type -> SearchActiveAdapter(activity)
            else -> null
        }
    }

    override fun showUser(result: ResponseList<SearchUserModel>?) {
        // A result arriving for a different category than this fragment's adapter is dropped.
        if (adapter !is SearchUserAdapter) {
            return
        }
        val searchAdapter = adapter as SearchUserAdapter
        // The keyword is read from the presenter on each call, so rows follow the latest search
        // rather than the one the fragment started with.
        searchAdapter.setKeyword(presenter.keyword)
        result?.records?.let {
            searchAdapter.addData(it)
        }
        // With null records and no earlier rows, data stays at size 0 and the empty view set in
        // initView is replaced by this layout.
        if (searchAdapter.data.size == 0) {
            adapter?.setEmptyView(LayoutInflater.from(searchAdapter.activity).inflate(R.layout.empty_service_order, null))
        }
    }




    /**
     * Same flow as showUser, guarded by the article adapter type.
     */
    override fun showArticle(result: ResponseList<SearchArticleModel>?) {
        if (adapter !is SearchArticleAdapter) {
            return
        }
        val searchAdapter = adapter as SearchArticleAdapter
        searchAdapter.setKeyword(presenter.keyword)
        result?.records?.let {
            searchAdapter.addData(it)
        }
        if (searchAdapter.data.size == 0) {
            adapter?.setEmptyView(LayoutInflater.from(searchAdapter.activity).inflate(R.layout.empty_service_order, null))
        }
    }

    override fun showAction(result: ResponseList<SearchActionModel>?) {
        if (adapter !is SearchActionAdapter) {
            return
        }
        val searchAdapter = adapter as SearchActionAdapter
        searchAdapter.setKeyword(presenter.keyword)
        result?.records?.let {
            searchAdapter.addData(it)
        }
        if (searchAdapter.data.size == 0) {
            adapter?.setEmptyView(LayoutInflater.from(searchAdapter.activity).inflate(R.layout.empty_service_order, null))
        }
    }

    override fun showActive(result: ResponseList<SearchActiveModel>?) {
        if (adapter !is SearchActiveAdapter) {
            return
        }
        val searchAdapter = adapter as SearchActiveAdapter
        searchAdapter.setKeyword(presenter.keyword)
        result?.records?.let {
            searchAdapter.addData(it)
        }
        if (searchAdapter.data.size == 0) {
            adapter?.setEmptyView(LayoutInflater.from(searchAdapter.activity).inflate(R.layout.empty_service_order, null))
        }
    }

    /**
     * The type numbers are what newInstance stores and getCurrentAdapter matches, so they must
     * stay distinct; typeName is not read in this class.
     */
    enum class SearchType(val type: Int, val typeName: String) {
        TYPE_SEARCH_USER(1,"用户"),
        TYPE_SEARCH_ARTICLE(2,"文章"),
        TYPE_SEARCH_ACTION(3,"动态"),
        TYPE_SEARCH_ACTIVE(4,"活动")
    }

}
