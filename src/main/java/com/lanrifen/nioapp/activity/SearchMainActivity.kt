/*
 * Runs a search screen built on a paged list activity, with a search bar inflated into its top
 * area that opens and closes with a reveal animation. Keywords come from the keyboard's search
 * action, a saved-history tag list or a two-column hot search grid, and all of them go through
 * performSearch. performSearch passes the keyword to the presenter, refreshes the list and saves
 * it to SearchHistory. The presenter answers through showHotSearch and showSearchResult. Each edit
 * of the search text clears the results and switches between the result list and the default
 * panel.
 */
package com.lanrifen.nioapp.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.layout.flowlayout.FlowLayout
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.BaseItemRecordBean
import com.lanrifen.nioapp.bean.HotSearch
import com.dalviren.community.bean.LiveBean
import com.lanrifen.nioapp.bean.LiveBroadcastBean
import com.lanrifen.nioapp.bean.SearchBean
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_search_main.*

import shared.app.RevealAnimator
import shared.app.main.adapter.HistoryTagAdapter
import shared.app.main.contract.SearchView
import shared.app.main.presenter.SearchPresenter
import shared.app.main.storage.SearchHistory
import shared.app.social.manager.ShareSDKManager
import shared.tools.ui.InputFilters
import shared.tools.ui.KeyboardUtils
import shared.tools.ui.ext.clickWithDelay
import shared.tools.ui.ext.loadRounded
import shared.tools.ui.text.KeywordHighlighter

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class SearchMainActivity : BaseKtListActivity<SearchPresenter>(), SearchView {
    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SearchMainActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Holds the saved history keywords; after a save or clear it gets a fresh list through
     * setItems rather than being rebuilt.
     */
    private var tagAdapter: HistoryTagAdapter? = null
    private var hotSearchAdapter: BaseQuickAdapter<HotSearch, *>? = null
    /**
     * This field, searchContent and cancelView come from the top bar inflated in initView, so they
     * stay null until initView has run.
     */
    private var searchBar: EditText? = null
    private var revealAnimator: RevealAnimator? = null
    private var searchContent: RelativeLayout? = null
    private var cancelView: TextView? = null
    /**
     * Used by both the opening and the closing reveal, so both run for the same length.
     */
    private val animDuration = 350


    /**
     * Plays a reveal on the search bar from its current layoutParams width down to 0 after
     * super.finish().
     */
    override fun finish() {
        super.finish()
        searchContent?.also {
            revealAnimator?.setTarget(it)
            revealAnimator?.startReveal(it.layoutParams.width, 0, animDuration)
            revealAnimator?.start()
        }
    }

    fun setHistoryVisible(visible: Boolean) {
        if (visible) {
            searchHistory.visibility = View.VISIBLE
        } else {
            searchHistory.visibility = View.GONE
        }
    }

    /**
     * Always empties the result adapter before switching, so results for an older keyword never
     * show under a new one. true shows the list container and hides lDefault; false does the
     * reverse.
     */
    fun switchResultState(visible: Boolean) {
        // 清除搜索结果
        getListAdapter()?.also { adapter ->
            adapter.data?.clear()
            getListAdapter()?.notifyDataSetChanged()
        }

        if (visible) {
            getListContainer()?.visibility = View.VISIBLE
            lDefault?.visibility = View.GONE
        } else {
            getListContainer()?.visibility = View.GONE
            lDefault?.visibility = View.VISIBLE
        }
    }

    /**
     * initHotSearch builds the hot search adapter before loadHotSearch is called at the end, so
     * showHotSearch has an adapter to fill.
     */
    public override fun initData() {
        super.initData()
        // 初始化热门搜索
        initHotSearch()

        // 设置每页展示30条搜索结果
        presenter.setPageSize(30)

        // 读取历史记录
        val history = SearchHistory.load()

        val layoutInflater = LayoutInflater.from(this@SearchMainActivity)
        // The history section is hidden when storage returns null or no saved keywords.
        setHistoryVisible(!history.isNullOrEmpty())
        tagAdapter = object : HistoryTagAdapter(history) {

            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // Inflated against tagFlowLayout with attach set to false, so the tag gets that
                // parent's layout params but the flow layout adds it itself.
                val tv = layoutInflater.inflate(R.layout.tag_search_lable_tv, tagFlowLayout,
                        false) as TextView
                tv.text = s
                return tv
            }
        }

        tagFlowLayout.adapter = tagAdapter
        tagFlowLayout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // Setting the bar's text fires onTextChanged, which clears old results before
                // performSearch runs with the tapped keyword.
                val keyword = tagAdapter?.getItem(position) as String
                val editable = Editable.Factory.getInstance().newEditable(keyword)
                searchBar?.text = editable
                searchBar?.also {
                    // Places the cursor at the trimmed length, which is the end of the text when
                    // the keyword has no surrounding spaces.
                    it.setSelection(searchBar?.text.toString().trim().length)
                }

                performSearch(keyword)
                return false
            }
        })

        // 热门搜索
        presenter.loadHotSearch()
    }

    override fun initListener() {
        super.initListener()
        // Reloads from storage after clearing so the tags and the section's visibility follow what
        // SearchHistory now holds.
        ivDeleteHistory.clickWithDelay {
            SearchHistory.clear()
            val history = SearchHistory.load()
            setHistoryVisible(history.isNotEmpty())
            tagAdapter?.setItems(history)
        }

        cancelView?.clickWithDelay {
            KeyboardUtils.hide(searchBar)
            // finish() runs only from onComplete; onError is empty, so the screen stays open if
            // the delayed observable fails. The keyboard is hidden first.
            presenter.onCallObservableDelay(100, TimeUnit.MICROSECONDS, object : Observer<Int> {
                override fun onComplete() {
                    finish()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(value: Int) {

                }

                override fun onError(e: Throwable) {

                }

            })
        }

        searchBar?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling. performSearch itself ignores a blank keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val trim = searchBar?.text.toString().trim()
                    performSearch(trim)
                    return true
                }

                return false
            }
        })

        searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every edit clears the results. Typing "  " trims to an empty keyword and shows the
            // default panel; "a" shows the empty result list until a search runs.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val keyword = s.toString().trim()
                // 清除搜索结果
                showContent()
                switchResultState(!TextUtils.isEmpty(keyword))
            }

            override fun afterTextChanged(editable: Editable) {

            }

        })

        // Turns focus and the cursor back on after showSearchResult has cleared focus and hidden
        // the cursor.
        searchBar?.clickWithDelay {
            // 软键盘弹出
            searchBar?.requestFocus()
            searchBar?.isFocusableInTouchMode = true
            searchBar?.isFocusable = true
            searchBar?.isCursorVisible = true
        }
    }

    override fun initView() {
        setTitleBarEnabled(false)
        super.initView()
        setRefreshEnabled(false)

        revealAnimator = RevealAnimator(this)
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, then inserted as the first top view; all three bar views are
        // looked up in this inflated tree.
        val searchTopBar = inflater.inflate(R.layout.search_top_bar, null, false)
        searchBar = searchTopBar.findViewById<View>(R.id.search_bar) as EditText
        // Assigning filters replaces every filter set on the field before, including any from XML,
        // with this single one.
        searchBar?.filters = arrayOf(InputFilters.filter)
        addTopView(searchTopBar, 0)
        searchContent = searchTopBar.findViewById(R.id.searchContent)
        cancelView = searchTopBar.findViewById(R.id.tvCancel)

        revealAnimator?.setTarget(searchContent)
        // Opening reveal from 0 to 900 over animDuration.
        revealAnimator?.startReveal(0, 900, animDuration)
        revealAnimator?.start()
    }

    override fun createAdapter(): BaseQuickAdapter<SearchBean, *> {
        return SearchAdapter()
    }

    /**
     * The flag is ignored; every empty result shows the search-specific empty layout.
     */
    override fun onHttpEmptySuccess(flag: String?) {
        showEmptyView(R.layout.stateview_empty_search)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val searchBean = (adapter as SearchAdapter).data[position] ?: return
        // A pgc type of 0 or 1 opens PostDetailActivity.start with 2 or 7, 2 goes through
        // PostDetailActivity.open, and 3 shares the live room. Any other value does nothing.
        when (searchBean.getPgcType()) {
            0 -> {
                PostDetailActivity.start(this, searchBean.id.toString(), 2, position, false, "", true)
            }
            1 -> {
                PostDetailActivity.start(this, searchBean.id.toString(), 7, position, false, "", true)
            }
            2 -> {
                PostDetailActivity.open(this, searchBean.id.toString(), 7, true, -1)
            }
            3 -> {
                shareLiveRoom(searchBean)
            }
        }
    }

    fun initHotSearch() {
        hotSearchAdapter = object : BaseQuickAdapter<HotSearch, BaseViewHolder>(R.layout.item_hot_search) {
            override fun convert(holder: BaseViewHolder, item: HotSearch) {
                holder.setText(R.id.tvKeyDesc, item.keyword)
            }

        }

        // Hot keywords are laid out in two columns.
        hotSearchRv?.layoutManager = GridLayoutManager(this, 2)
        hotSearchRv?.adapter = hotSearchAdapter
        hotSearchAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val hot = adapter.data[position] as HotSearch
                val editable = Editable.Factory.getInstance().newEditable(hot.keyword)
                searchBar?.text = editable
                searchBar?.also {
                    it.setSelection(searchBar?.text.toString().trim().length)
                }

                // The hot item's id is recorded with the presenter before the search. The keyword
                // is then read back from the bar and trimmed.
                presenter.recordHotSearch(hot.id)

                val keyword = searchBar?.text.toString().trim()
                performSearch(keyword)
            }
        })
    }

    override fun initListExtras() {

    }

    /**
     * A blank key only calls showContent. Otherwise the keyword goes to the adapter before
     * refresh, so the first page is highlighted. The key is then saved and history reloaded, so
     * the tags show storage's order.
     */
    fun performSearch(key: String) {
        showContent()
        if (!TextUtils.isEmpty(key)) {
            (getListAdapter() as SearchAdapter).setKeyword(key)
            presenter.setSearchKey(key)
            switchResultState(true)
            presenter.refresh()

            SearchHistory.save(key)
            // 显示最新的历史记录
            val history = SearchHistory.load()
            setHistoryVisible(history.isNotEmpty())
            tagAdapter?.setItems(history)
        }
    }

    override fun setContentViewToRoot(): View {
        val root = layoutInflater.inflate(R.layout.activity_search_main, null)
        return root
    }

    /**
     * Builds a LiveBean from the search row, with the room id and type 2, then turns it into Gson
     * JSON. That JSON is URL-encoded as UTF-8 and passed as the livingData query of the mini
     * program path. If encoding throws, the stack trace is printed and the share is still sent.
     */
    fun shareLiveRoom(searchBean: SearchBean) {
        val liveBean = LiveBean()
        liveBean.title = searchBean.title
        liveBean.coverPath = searchBean.coverPath

        val liveDto = LiveBroadcastBean()
        liveDto.roomId = searchBean.roomId
        liveDto.type = 2
        liveBean.liveBroadcast = liveDto

        val userDto = LiveBean.UserDtoBean()

        // With no user on the row, userDto is still attached but its avatar and nickname stay
        // unset.
        if (searchBean.user != null) {
            userDto.avatar = searchBean.user.avatar
            userDto.nickname = searchBean.user.nickname
        }

        liveBean.userDto = userDto

        var liveJson = ""
        try {
            liveJson = URLEncoder.encode(Gson().toJson(liveBean), "utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ShareSDKManager.getInstance().miniProgramShare.shareMiniProgram("/pages/index/index?livingData=" + liveJson, 0)
    }

    /**
     * Binds search rows with the current keyword highlighted in the title and the brief.
     */
    class SearchAdapter : BaseQuickAdapter<SearchBean, BaseViewHolder>(R.layout.item_search) {
        private var keyword: String? = null

        override fun convert(holder: BaseViewHolder, item: SearchBean) {
            // When highlight() returns null, the row falls back to the plain title; the brief
            // below is handled the same way.
            val title = KeywordHighlighter(mContext, item.title, keyword, R.color.colorAccent_2CCCD3)
                    .highlight()
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            if (title != null) {
                tvTitle.text = title.text
            } else {
                tvTitle.text = item.title
            }

            val content = KeywordHighlighter(mContext, item.brift, keyword, R.color.colorAccent_2CCCD3)
                    .highlight()
            val tvBrift: TextView = holder.getView(R.id.tvBref)
            if (content != null) {
                tvBrift.text = content.text
            } else {
                tvBrift.text = item.brift
            }

            val image: ImageView = holder.getView(R.id.coverPath)
            if (!TextUtils.isEmpty(item.coverPath)) {
                // Cover images get a corner radius of 4 and load only when a path is present.
                image.loadRounded(item.coverPath, 4f)
            }
        }


        /**
         * Set by performSearch before refresh; it affects only rows bound after the call.
         */
        fun setKeyword(keyword: String) {
            this.keyword = keyword
        }

    }

    /**
     * Replaces the whole hot search list with the returned records.
     */
    override fun showHotSearch(list: BaseItemRecordBean<HotSearch>) {
        hotSearchAdapter?.setNewData(list.records)
    }

    /**
     * A null or empty page shows the empty view and leaves the bar focused. Otherwise the bar
     * loses focus and its cursor, and the records are appended with addData. Later pages add to
     * earlier ones until switchResultState clears them.
     */
    override fun showSearchResult(list: ResponseList<SearchBean>) {
        val records = list.records
        if (records == null || records.isEmpty()) {
            onHttpEmptySuccess("")
            return
        }

        searchBar?.clearFocus()
        searchBar?.isCursorVisible = false
        showContent()
        (getListAdapter() as SearchAdapter).addData(records)
    }

}
