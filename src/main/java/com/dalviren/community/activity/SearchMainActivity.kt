/*
 * Runs the community search screen: a search bar inflated into the content area, a saved-history
 * tag list, a hot-search tag list and a five-page ViewPager of results. Typing in the bar, tapping
 * a history or hot tag, or pressing the keyboard search action all lead into startSearch.
 * startSearch stores the keyword on the presenter, asks it to search, swaps the default panel for
 * the results panel and reloads saved history. The presenter answers through showHotSearch and
 * showSearchGeneral, and the latter passes the same keyword to every result page.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.ViewAnimUtil
import com.lanrifen.commonui.indicator.MyPagerIndicator
import com.lanrifen.commonui.indicator.NormalTabTitleView
import com.lanrifen.commonui.layout.flowlayout.FlowLayout
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R
import com.dalviren.community.adapter.CustomTagAdapter
import com.dalviren.community.adapter.SearchTagAdapter
import com.dalviren.community.adapter.SimplePagerAdapter
import com.dalviren.community.bean.BaseItemRecordBean
import com.dalviren.community.bean.HotSearch
import com.dalviren.community.bean.SearchResultModel
import com.dalviren.community.databinding.ActivitySearchMainBinding
import com.dalviren.community.fragment.SearchGeneralFragment
import com.dalviren.community.fragment.SearchInfoFragment
import com.dalviren.community.fragment.SearchInfoFragment.SearchType
import com.dalviren.community.iview.SearchMainView
import com.dalviren.community.presenter.SearchMainPresenter
import com.dalviren.community.utils.SearchUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/community/SearchMainActivity")
class SearchMainActivity : BaseKtActivity<SearchMainPresenter>(), SearchMainView {
    /**
     * Search field taken from the inflated head view; it stays null until initView runs, which is
     * why every use is a safe call.
     */
    private var mEtSearch: EditText? = null
    /**
     * Builds the tab titles and indicator from pagerAdapter; setCurrentItem also asks it for title
     * views.
     */
    private var maginAdapter: CommonNavigatorAdapter? = null
    private var tagAdapter: CustomTagAdapter? = null
    /**
     * Starts empty and is filled only when the presenter delivers hot searches through
     * showHotSearch.
     */
    private var hotSearchAdapter: SearchTagAdapter? = null

    /**
     * Container of the search bar, whose width is animated open in initView and closed in finish.
     */
    var searchContent: RelativeLayout? = null
    var tvCancel: TextView? = null
    var viewAnimUtil: ViewAnimUtil? = null

    /**
     * Assigned in initViewPager; reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: SimplePagerAdapter

    /**
     * Inflated on first access, whether that comes from setContentViewToRoot or one of the lazy
     * view properties below.
     */
    private val binding by lazy {
        ActivitySearchMainBinding.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with no extras, so the field keeps the layout's default hint.
            val intent = Intent(context, SearchMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Order matters: index 0 is the general page and indexes 1 to 4 are SearchInfoFragments, and
     * showSearchGeneral casts index 0 directly.
     */
    lateinit var fragmentList: MutableList<Fragment>
    lateinit var titleList: MutableList<String>

    override fun initView() {
        super.initView()
        getTopBarView().visibility = View.GONE
        viewAnimUtil = ViewAnimUtil(this)
        // Inflated without a parent and then added at index 0 of the content, so it sits above the
        // pages.
        val headView = LayoutInflater.from(this).inflate(R.layout.search_top_bar, null, false)
        mEtSearch = headView.findViewById<View>(R.id.search_bar) as EditText
        mEtSearch?.filters = arrayOf<InputFilter>(InputFilterUtils.signFilter)
        // Extras may arrive wrapped in an Intent stored under the route path key; when that is
        // absent the activity's own intent is read.
        val intent2 = intent.getParcelableExtra<Intent>("/community/SearchMainActivity")
            ?: intent
        val searchHint = intent2.getStringExtra("searchHint")
        if (!TextUtils.isEmpty(searchHint)) {
            mEtSearch?.hint = searchHint
        }
        // Posting defers the focus request until the field is attached to the window.
        mEtSearch?.post {
            mEtSearch?.requestFocus()
        }
        addToContent(headView, 0)

        searchContent = headView.findViewById(R.id.searchContent)
        tvCancel = headView.findViewById(R.id.tvCancel)
        viewAnimUtil?.setView(searchContent)
        // Animates the bar's width from 0 to 900 over searchFadeDuration, which is 350.
        viewAnimUtil?.setChangeWidthAnim(0, 900, searchFadeDuration)
        viewAnimUtil?.start()
    }

    /**
     * The adapters and the pager are built before the hot-search request, so hotSearchAdapter
     * already exists when showHotSearch is called.
     */
    override fun initData() {
        super.initData()
        initSearchHistory()
        initHotSearch()
        initViewPager()
        presenter.getHotSearch()
    }

    private fun initViewPager() {
        fragmentList = ArrayList()
        titleList = ArrayList()
        fragmentList.add(SearchGeneralFragment.newInstance())
        val searchUser = SearchType.TYPE_SEARCH_USER
        fragmentList.add(SearchInfoFragment.newInstance(searchUser))
        val searchArticle = SearchType.TYPE_SEARCH_ARTICLE
        fragmentList.add(SearchInfoFragment.newInstance(searchArticle))
        val searchActivity = SearchType.TYPE_SEARCH_ACTION
        fragmentList.add(SearchInfoFragment.newInstance(searchActivity))
        val searchActive = SearchType.TYPE_SEARCH_ACTIVE
        fragmentList.add(SearchInfoFragment.newInstance(searchActive))

        // Fixed title for the general page; the other four titles come from each SearchType's
        // typeName, in the same order as fragmentList.
        titleList.add("综合")
        titleList.add(searchUser.typeName)
        titleList.add(searchArticle.typeName)
        titleList.add(searchActivity.typeName)
        titleList.add(searchActive.typeName)

        pagerAdapter = SimplePagerAdapter(supportFragmentManager, fragmentList, titleList)

        val unSelectColor = DayNightManager.getModeColor(this, R.color.contentSub)
        val selectColor = DayNightManager.getModeColor(this, R.color.color_00B9EF)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSkimOver = true
        commonNavigator.setAdjustMode(true)

        // Setting the limit to the page count keeps all five pages in memory, so none is destroyed
        // when the user switches tabs.
        viewPager.offscreenPageLimit = pagerAdapter.count
        viewPager.adapter = pagerAdapter

        val lineHeight = ScreenUtils.dp2px(baseContext, 3f)
        val lineWidth = ScreenUtils.dp2px(baseContext, 25f)
        val lineRoundRadius = ScreenUtils.dp2px(baseContext, 2f)

        maginAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return pagerAdapter.count
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = NormalTabTitleView(context)

                pagerTitleView.text = pagerAdapter.getPageTitle(index)
                pagerTitleView.setTextSize(14f)
                pagerTitleView.setNormalColor(unSelectColor)
                pagerTitleView.setSelectedColor(selectColor)
                // A tap on a tab moves the pager; ViewPagerHelper.bind below moves the indicator
                // when the user swipes.
                pagerTitleView.setOnClickListener { viewPager.setCurrentItem(index) }

                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val bg = MyPagerIndicator(context)
                bg.lineHeight = lineHeight.toFloat()
                bg.lineWidth = lineWidth.toFloat()
                bg.roundRadius = lineRoundRadius.toFloat()
                bg.mode = 2
                bg.setColors(resources.getColor(R.color.color_00B9EF))
                return bg
            }
        }

        commonNavigator.adapter = maginAdapter
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    fun setCurrentItem(position: Int) {
        // Asks the adapter for a title view at that position and clicks it, whose listener calls
        // viewPager.setCurrentItem with the same index.
        val iPagerTitleView = maginAdapter?.getTitleView(baseContext, position)
        if (iPagerTitleView is NormalTabTitleView) {
            iPagerTitleView.performClick()
        }
    }

    private fun initSearchHistory() {
        val list = SearchUtils.getSearchHistory()
        val lf = LayoutInflater.from(this)
        // A null history list counts as empty, so the history section is hidden.
        isShowHistoryView(!list.isNullOrEmpty())
        tagAdapter = object : CustomTagAdapter(list) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = lf.inflate(R.layout.tag_search_lable_tv, tagFlowLayout, false) as TextView
                tv.text = s
                return tv
            }
        }
        tagFlowLayout.adapter = tagAdapter
        // A tapped history tag is written into the field, the cursor is moved to its end, and the
        // tag is searched.
        tagFlowLayout.setOnTagClickListener { view, position, parent ->
            val key = tagAdapter?.getItem(position) as String
            mEtSearch?.setText(Editable.Factory.getInstance().newEditable(key))
            // The cursor goes to the trimmed length, so for "cat  " (length 5) it lands at 3,
            // before the trailing spaces.
            mEtSearch?.let { edit -> edit.setSelection(edit.text.toString().trim().length) }
            startSearch(key)
            false
        }
    }

    private fun initHotSearch() {
        hotSearchAdapter = object : SearchTagAdapter() {
            override fun getView(parent: FlowLayout, position: Int, hotSearch: HotSearch): View {
                val tv = LayoutInflater.from(baseContext).inflate(R.layout.tag_search_lable_tv, tagFlowLayout, false) as TextView
                tv.text = hotSearch.keyword
                return tv
            }
        }
        binding.flowHotSearch.adapter = hotSearchAdapter
        binding.flowHotSearch.setOnTagClickListener { view, position, parent ->
            val hotSearch = hotSearchAdapter?.getItem(position) as HotSearch
            mEtSearch?.setText(Editable.Factory.getInstance().newEditable(hotSearch.keyword))
            mEtSearch?.let { edit -> edit.setSelection(edit.text.toString().trim().length) }
            // The hot-search id is reported before the search starts, so each tap is recorded even
            // if the search itself fails.
            presenter.clickHotSearch(hotSearch.id)
            startSearch(hotSearch.keyword)
            false
        }
    }

    override fun showHotSearch(list: BaseItemRecordBean<HotSearch>) {
        // Replaces the adapter's data with the records of the new page rather than appending to
        // it.
        hotSearchAdapter?.setNewData(list.records)
    }

    override fun initListener() {
        super.initListener()
        binding.ivDeleteHistory.setOnRxClick {
            // History is read back after clearing, so what the section shows follows the stored
            // state rather than an assumed empty list.
            SearchUtils.cleanHistory()
            val searchHistory = SearchUtils.getSearchHistory()
            isShowHistoryView(searchHistory.isNotEmpty())
            tagAdapter?.setNewData(searchHistory)
        }

        tvCancel?.setOnRxClick {
            KeyboardUtil.hideKeyboardForced(mEtSearch)
            // finish is called only in onComplete, after the presenter's delayed observable
            // completes, which gives the keyboard time to close first.
            presenter.onCallObservableDelay(100, TimeUnit.MICROSECONDS, object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(integer: Int) {}
                override fun onError(throwable: Throwable) {}
                override fun onComplete() {
                    finish()
                }
            })
        }

        mEtSearch?.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // With an empty field and a non-empty hint, the hint is written into the field and
                // searched. Otherwise the text is searched after trimming every character up to
                // and including the space.
                if (TextUtils.isEmpty(mEtSearch?.text) && !TextUtils.isEmpty(view?.hint)) {
                    val hint = view?.hint?.toString()
                    mEtSearch?.setText(hint)
                    startSearch(hint!!)
                } else {
                    startSearch(view?.text.toString().trim { it <= ' ' })
                }
                true
            } else false
        }
        mEtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Any edit reveals the content, and an empty trimmed key (for example "  ") switches
            // back to the default history and hot-search panel.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val key = s.toString().trim { it <= ' ' }
                showContent()
                if (TextUtils.isEmpty(key)) {
                    showSearch(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Turns focus and the cursor back on, which showSearchGeneral switches off when results
        // arrive.
        mEtSearch?.setOnRxClick {
            mEtSearch?.requestFocus()
            mEtSearch?.isFocusableInTouchMode = true
            mEtSearch?.isFocusable = true
            mEtSearch?.isCursorVisible = true
        }
        // 100 ms after the listeners are attached, the field is clicked and the keyboard is
        // opened.
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: Any) {
                mEtSearch?.performClick()
                KeyboardUtil.showKeyboard()
            }

            override fun onError(throwable: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * The same duration is used for the opening animation and the closing one.
     */
    val searchFadeDuration = 350
    /**
     * These views are resolved from binding on first use, which means the lazy binding is inflated
     * by then.
     */
    private val viewPager by lazy { binding.viewPager }
    private val searchHistory by lazy { binding.searchHistory }
    private val magicIndicator by lazy { binding.magicIndicator }
    private val tagFlowLayout by lazy { binding.tagFlowLayout }

    /**
     * true shows the results panel (lineContent) and hides the default panel (lDefault); false
     * does the reverse.
     */
    fun showSearch(search: Boolean) {
        val viewBinding = binding
        if (search) {
            viewBinding.lineContent.visible()
            viewBinding.lDefault.gone()
        } else {
            viewBinding.lineContent.gone()
            viewBinding.lDefault.visible()
        }
    }

    /**
     * An empty key only shows the content and hides the keyboard: nothing is searched and history
     * is left unchanged.
     */
    fun startSearch(key: String) {
        showContent()
        // 隐藏键盘
        KeyboardUtil.hideKeyboardForced(mEtSearch)
        if (!TextUtils.isEmpty(key)) {
            // The keyword is stored before the request because showSearchGeneral reads
            // presenter.keyword to pass it to every page.
            presenter.keyword = key
            presenter.searchContent(key)
            showSearch(true)

            //保存搜索历史
            SearchUtils.saveSearchHistory(key)
            // History is read back after saving, so the list shows whatever order and duplicate
            // handling SearchUtils applies.
            val list = SearchUtils.getSearchHistory()
            isShowHistoryView(list.isNotEmpty())
            tagAdapter?.setNewData(list)
        }
    }

    fun isShowHistoryView(boolean: Boolean) {
        if (boolean) {
            searchHistory.setVisibility(View.VISIBLE)
        } else {
            searchHistory.setVisibility(View.GONE)
        }
    }

    /**
     * Removes focus and hides the cursor so the results are shown without the edit state; tapping
     * the field turns both back on.
     */
    override fun showSearchGeneral(result: SearchResultModel) {
        mEtSearch?.clearFocus()
        mEtSearch?.isCursorVisible = false
        showContent()

        (fragmentList[0] as SearchGeneralFragment).setData(result, presenter.keyword)

        // Each SearchInfoFragment receives the same keyword, so its page refreshes for the current
        // search.
        fragmentList.forEach { fragment ->
            if (fragment is SearchInfoFragment) {
                fragment.refreshData(presenter.keyword)
            }
        }
    }

    /**
     * binding.root is returned as the content root, and views such as the head view are added into
     * it.
     */
    override fun setContentViewToRoot(): FrameLayout {
        // 此方法不加入任何子View
        return binding.root
    }

    /**
     * After super.finish, the bar's width is animated from its current layout width down to 0 over
     * searchFadeDuration.
     */
    override fun finish() {
        super.finish()

        searchContent?.apply {
            viewAnimUtil?.setView(this)
            viewAnimUtil?.setChangeWidthAnim(layoutParams.width, 0, searchFadeDuration)
            viewAnimUtil?.start()
        }
    }
}
