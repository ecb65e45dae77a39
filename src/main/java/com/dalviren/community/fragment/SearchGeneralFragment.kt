/*
 * Shows a combined search result as four stacked lists: members, pgc items, ugc items and
 * activities. Each list has its own RecyclerView, adapter, header and footer. initData builds
 * these views once, and setData refills them from a SearchResultModel and keyword. If setData runs
 * before initData, the result is parked in pendingResult and replayed at the end of initData.
 * Clicking a footer asks the host SearchMainActivity to switch to page 1 to 4.
 */
package com.dalviren.community.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.community.R
import com.dalviren.community.activity.SearchMainActivity
import com.dalviren.community.adapter.SearchActionAdapter
import com.dalviren.community.adapter.SearchActiveAdapter
import com.dalviren.community.adapter.SearchArticleAdapter
import com.dalviren.community.adapter.SearchUserAdapter
import com.dalviren.community.bean.SearchResultModel
import com.dalviren.community.view.SearchInfoFooterView
import com.dalviren.community.view.SearchInfoHeaderView

/**
 * 搜索综合tab页
 */
class SearchGeneralFragment : BaseKtFragment<BaseKtPresenter<*>>() {

    /**
     * Stays null until initData runs. setData checks only this adapter to decide whether the lists
     * exist yet.
     */
    var userAdapter: SearchUserAdapter? = null

    var articleAdapter: SearchArticleAdapter? = null

    var actionAdapter: SearchActionAdapter? = null

    var activeAdapter: SearchActiveAdapter? = null

    /**
     * Built once in initData and reused on every setData call, which detaches and re-attaches
     * them.
     */
    var userHeader: SearchInfoHeaderView? = null

    var articleHeader: SearchInfoHeaderView? = null

    var actionHeader: SearchInfoHeaderView? = null

    var activeHeader: SearchInfoHeaderView? = null

    /**
     * Footer clicks call onClickFooter with 1 for users, 2 for articles, 3 for actions and 4 for
     * actives.
     */
    var userFooter: SearchInfoFooterView? = null

    var articleFooter: SearchInfoFooterView? = null

    var actionFooter: SearchInfoFooterView? = null

    var activeFooter: SearchInfoFooterView? = null

    /** A search answer that came before initData made the lists; initData shows it. */
    private var pendingResult: Pair<SearchResultModel, String>? = null

    override fun setContentViewToRoot(): View {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        return layoutInflater.inflate(R.layout.fragment_search_general,null)
    }

    override fun initData() {
        super.initData()
        val userRecycler = findViewById<RecyclerView>(R.id.recycler_view_user)
        val articleRecycler = findViewById<RecyclerView>(R.id.recycler_view_article)
        val actionRecycler = findViewById<RecyclerView>(R.id.recycler_view_action)
        val activeRecycler = findViewById<RecyclerView>(R.id.recycler_view_active)
        // Each header is given the typeName of the matching SearchType so its section is labelled.
        userHeader = SearchInfoHeaderView(context,SearchInfoFragment.SearchType.TYPE_SEARCH_USER
            .typeName)
        articleHeader = SearchInfoHeaderView(context,SearchInfoFragment.SearchType.TYPE_SEARCH_ARTICLE
            .typeName)
        actionHeader = SearchInfoHeaderView(context,SearchInfoFragment.SearchType.TYPE_SEARCH_ACTION
            .typeName)
        activeHeader = SearchInfoHeaderView(context,SearchInfoFragment.SearchType.TYPE_SEARCH_ACTIVE
            .typeName)
        userAdapter = SearchUserAdapter(activity)
        userFooter = SearchInfoFooterView(context).apply {
            setOnClickListener {
                onClickFooter(1)
            }
        }
        userRecycler.layoutManager = LinearLayoutManager(currContext)
        userRecycler.adapter = userAdapter
        articleFooter = SearchInfoFooterView(context)
        articleAdapter = SearchArticleAdapter(activity)
        articleFooter?.setOnClickListener {
            onClickFooter(2)
        }
        articleRecycler.layoutManager = LinearLayoutManager(currContext)
        articleRecycler.adapter = articleAdapter
        actionFooter = SearchInfoFooterView(context)
        actionAdapter = SearchActionAdapter(activity)
        actionFooter?.setOnClickListener {
            onClickFooter(3)
        }
        actionRecycler.adapter = actionAdapter
        actionRecycler.layoutManager = LinearLayoutManager(currContext)
        // Only the active footer is built with the extra true argument; this is the last list on
        // the page.
        activeFooter = SearchInfoFooterView(context,true)
        activeAdapter = SearchActiveAdapter(activity)
        activeFooter?.setOnClickListener {
            onClickFooter(4)
        }
        activeRecycler.layoutManager = LinearLayoutManager(currContext)
        activeRecycler.adapter = activeAdapter
        // Runs after every adapter and footer exists, because setData dereferences all of them.
        // Clearing it afterwards keeps a later initData from replaying a stale result.
        pendingResult?.let { setData(it.first, it.second) }
        pendingResult = null
    }

    /**
     * If the host is not a SearchMainActivity, the safe cast yields null and the click does
     * nothing.
     */
    fun onClickFooter(index:Int) {
        (activity as? SearchMainActivity)?.setCurrentItem(index)
    }

    /**
     * Before initData, only the latest call is kept: a second early call overwrites the first
     * pending result.
     */
    fun setData(result:SearchResultModel, keyword:String) {
        if (userAdapter == null) {
            pendingResult = result to keyword
            return
        }
        // When all four lists are null or empty, the empty-search state view is shown and the
        // method returns. The adapters keep whatever they held before.
        if (result.activityVoList.isNullOrEmpty() && result.ugcVoList.isNullOrEmpty() &&
            result.pgcVoList.isNullOrEmpty() && result.memberVoList.isNullOrEmpty()) {
            setEmptyLayoutId(R.layout.stateview_empty_search)
            onHttpEmptySuccess(null)
            return
        }
        showContent()
        if (!result.memberVoList.isNullOrEmpty()) {
            // Header and footer are removed before being added again, so repeated searches do not
            // stack duplicate headers or footers.
            userAdapter?.removeAllHeaderView()
            userAdapter?.removeAllFooterView()
            // The footer line shows only when no later section has items. For example, members
            // present with pgc, ugc and activity all empty shows the line under the user list.
            if (result.pgcVoList.isNullOrEmpty() && result.activityVoList.isNullOrEmpty() && result.ugcVoList.isNullOrEmpty()) {
                userFooter?.setLineVisible(true)
            } else {
                userFooter?.setLineVisible(false)
            }
            // "Look whole" appears at five or more items: 4 members hide it, 5 show it.
            if (result.memberVoList.size>=5) {
                userFooter?.showLookWhole(true)
            } else {
                userFooter?.showLookWhole(false)
            }
            userAdapter?.setKeyword(keyword)
            userAdapter?.addHeaderView(userHeader)
            userAdapter?.addFooterView(userFooter)
            userAdapter?.setNewData(result.memberVoList)
        } else {
            userAdapter?.removeAllHeaderView()
            userAdapter?.removeAllFooterView()
            // Passing null clears the rows, and the section then shows no header or footer either.
            userAdapter?.setNewData(null)
        }
        if (!result.pgcVoList.isNullOrEmpty()) {
            articleAdapter?.removeAllFooterView()
            articleAdapter?.removeAllHeaderView()
            // Only the action and active sections come after articles, so only those two lists
            // decide whether the line shows.
            if (result.activityVoList.isNullOrEmpty() && result.ugcVoList.isNullOrEmpty()) {
                articleFooter?.setLineVisible(true)
            } else {
                articleFooter?.setLineVisible(false)
            }
            if (result.pgcVoList.size>=5) {
                articleFooter?.showLookWhole(true)
            } else {
                articleFooter?.showLookWhole(false)
            }
            articleAdapter?.addHeaderView(articleHeader)
            articleAdapter?.addFooterView(articleFooter)
            articleAdapter?.setKeyword(keyword)
            articleAdapter?.setNewData(result.pgcVoList)
        } else {
            articleAdapter?.removeAllHeaderView()
            articleAdapter?.removeAllFooterView()
            articleAdapter?.setNewData(null)
        }
        if (!result.ugcVoList.isNullOrEmpty()) {
            actionAdapter?.removeAllFooterView()
            actionAdapter?.removeAllHeaderView()
            // Only activities follow the action section, so its line depends on that list alone.
            if (result.activityVoList.isNullOrEmpty()) {
                actionFooter?.setLineVisible(true)
            } else {
                actionFooter?.setLineVisible(false)
            }
            if (result.ugcVoList.size>=5) {
                actionFooter?.showLookWhole(true)
            } else {
                actionFooter?.showLookWhole(false)
            }
            actionAdapter?.setKeyword(keyword)
            actionAdapter?.addHeaderView(actionHeader)
            actionAdapter?.addFooterView(actionFooter)
            actionAdapter?.setNewData(result.ugcVoList)
        } else {
            actionAdapter?.removeAllHeaderView()
            actionAdapter?.removeAllFooterView()
            actionAdapter?.setNewData(null)
        }
        if (!result.activityVoList.isNullOrEmpty()) {
            activeAdapter?.removeAllFooterView()
            activeAdapter?.removeAllHeaderView()
            // This section never calls setLineVisible; its footer relies on how it was built in
            // initData.
            if (result.activityVoList.size>=5) {
                activeFooter?.showLookWhole(true)
            } else {
                activeFooter?.showLookWhole(false)
            }
            activeAdapter?.setKeyword(keyword)
            activeAdapter?.addHeaderView(activeHeader)
            activeAdapter?.addFooterView(activeFooter)
            activeAdapter?.setNewData(result.activityVoList)
        } else {
            activeAdapter?.removeAllHeaderView()
            activeAdapter?.removeAllFooterView()
            activeAdapter?.setNewData(null)
        }
    }

    companion object {

        /**
         * Tab title for this page.
         */
        const val GENERAL_TITLE = "综合"

        /**
         * Takes no arguments; results reach the fragment later through setData.
         */
        fun newInstance(): SearchGeneralFragment {
            return SearchGeneralFragment()
        }
    }

}
