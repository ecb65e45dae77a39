/*
 * Lets the user search places by keyword near a location passed in the launching intent, and
 * returns the chosen place to the caller as a PoiInfoModel under POI_INFO. Each change to
 * non-empty text calls the presenter's search2d0 with that location and text. Results come back
 * through showSearchResult2D0, which switches between the list and the empty views and puts at
 * most ten rows into Adapter2D0. When launched with SHOW_SEARCH_HISTORY true, past picks are read
 * from SPUtils as a JSON list and shown while the search box is empty. That list is updated on
 * each pick and can be wiped with the clear button.
 */
package com.lanrifen.business.common.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.business.common.R
import com.lanrifen.business.common.databinding.ActivitySearchLocationBinding
import com.lanrifen.business.common.iview.SearchKeyworkPoiView
import com.lanrifen.business.common.presenter.SearchKeyworkPoiPresenter
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.commonui.edittext.EditTextWithDelView
import com.lanrifen.commonui.widget.EmptyView
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.storage.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalviren.map.api.model.HLatLng

/**
 * 地点搜索页面
 */
class SearchKeywordPoiActivity : BaseKtListActivity<SearchKeyworkPoiPresenter>(),
    SearchKeyworkPoiView {

    private var searchBar: EditTextWithDelView? = null
    /**
     * Read from the intent in initData. When true, picks are saved to history, and the saved
     * history is shown whenever the search text is empty.
     */
    private var showSearchHistory = false
    private var noContentView: EmptyView? = null
    private var historyView: View? = null
    val binding: ActivitySearchLocationBinding by lazy { ActivitySearchLocationBinding.inflate(layoutInflater) }

    private val SEARCH_POI_HISTORY_LISTS = "SEARCH_POI_HISTORY_LISTS"
    private var historyData: ArrayList<PoiInfoModel> = arrayListOf()

    // 地图sdk model存储
    private val SEARCH_POI_HISTORY_LISTS2D0 = "SEARCH_POI_HISTORY_LISTS"
    /**
     * In-memory copy of the saved history, loaded once in initData and emptied by the clear
     * button. It is what the list falls back to when the text is cleared.
     */
    private var historyData2D0: ArrayList<MapSearchResultModel> = arrayListOf()
    /**
     * Empty view from the layout, shown and hidden directly, apart from the adapter's own empty
     * view.
     */
    val emptyViewCurrent by lazy { binding.emptyViewCurrent }
    /**
     * Empty view installed on the adapter, with a "no data" message and picture.
     */
    private var mEmptyView: EmptyView? = null
    /**
     * Upper bound on saved history entries, kept by trimming before each insert in the item click
     * handler.
     */
    private val maxHistorySize = 10

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        // Only Adapter2D0 is handed to the base list, so showSearchResult2D0's cast to Adapter2D0
        // matches it.
        return Adapter2D0()
    }

    override fun initView() {
        setRefreshable(false)
        setEnviewGone(true)
        super.initView()
        topBarView.visibility = View.GONE
        searchBar = findClickView<EditTextWithDelView>(R.id.search_bar)
        historyView = findClickView(R.id.ll_history)
        // Registered only so that taps on the clear-history button reach onClick.
        findClickView<View>(R.id.ibt_clear_history)

        mEmptyView = EmptyView(this, null).apply {
            this.setTagMsg("暂无数据")
            this.setImageRes(R.drawable.empty_pic_fs)
        }
        noContentView = EmptyView(this, null)
        // 取消
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnRxClick {
            finish()
        }

        if (!showSearchHistory) {
            getAdapter()?.emptyView = mEmptyView
        }

        searchBar?.apply {
            this.requestFocus()
            this.isFocusableInTouchMode = true
            this.isFocusable = true
            this.isCursorVisible = true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // “清空歷史搜索”
            R.id.ibt_clear_history -> {
                // Writing an empty JSON array, rather than removing the key, keeps the "[]"
                // default readers parseable by Gson the same way.
                SPUtils.put(SEARCH_POI_HISTORY_LISTS2D0, "[]")
                historyData2D0.clear()
                historyView?.gone()
                // Passing null puts the screen into its empty state: it hides the list and shows
                // emptyViewCurrent, and leaves the adapter data untouched.
                showSearchResult2D0(null, false)
            }
            else -> {
            }
        }
    }

    class Adapter : BaseQuickAdapter<PoiInfoModel, BaseViewHolder>(
        R.layout.item_select_car_location
    ) {
        /**
         * Any name or address of 50 characters or more is cut to its first 50 characters plus
         * "+...". For example, a 60-character name shows as 50 characters followed by "+...".
         */
        override fun convert(helper: BaseViewHolder?, item: PoiInfoModel?) {
            helper?.setText(R.id.tv_name, if (item!!.poiName!!.length < 50) item.poiName else item.poiName?.substring(0, 50) + "+...")
            helper?.setGone(R.id.iv_cancel_icon, false)
            helper?.setText(R.id.tv_address_detail, if (item!!.poiAddress!!.length < 50) item.poiAddress else item.poiAddress?.substring(0, 50) + "+...")

        }
    }

    class Adapter2D0 : BaseQuickAdapter<MapSearchResultModel, BaseViewHolder>(
        R.layout.item_select_car_location
    ) {
        override fun convert(helper: BaseViewHolder?, item: MapSearchResultModel?) {
            helper?.setText(R.id.tv_name, if (item!!.name!!.length < 50) item.name else item.name?.substring(0, 50) + "+...")
            helper?.setGone(R.id.iv_cancel_icon, false)
            // The address may be null; its length then counts as 0, so the null is passed straight
            // to setText.
            helper?.setText(R.id.tv_address_detail, if ((item!!.address?.length ?: 0) < 50) item.address else item.address?.substring(0, 50) + "+...")
        }

    }

    override fun initListener() {
        super.initListener()
        getAdapter()?.run {
            // The row is cast to MapSearchResultModel, which is the item type of Adapter2D0.
            this.setOnItemClickListener { adapter, _, position ->
                val datas = adapter.data[position] as MapSearchResultModel
                val intent = Intent()
                // The result is rebuilt in PoiInfoModel's constructor order. Longitude comes
                // before latitude, both parsed to Double, and adcode fills three of the slots.
                intent.putExtra(
                    POI_INFO,
                    PoiInfoModel(
                        datas.adcode,
                        datas.location?.lng?.toDouble(),
                        datas.location?.lat?.toDouble(),
                        datas.name,
                        datas.adcode,
                        datas.province,
                        datas.city,
                        datas.district,
                        datas.address,
                        datas.adcode,
                        true
                    )
                )
                if (showSearchHistory) {
                    val gson = Gson()
                    // History is re-read from storage here rather than taken from historyData2D0,
                    // so the saved list is what gets edited.
                    val list =
                        gson.fromJson<ArrayList<MapSearchResultModel>>(
                            SPUtils.getString(SEARCH_POI_HISTORY_LISTS2D0, "[]"),
                            object :
                                TypeToken<ArrayList<MapSearchResultModel>>() {}.type
                        )
                    // An entry counts as a duplicate when its name and address, joined together,
                    // equal those of the picked place. Any earlier copy is dropped, so the pick
                    // moves to the front.
                    list.removeIf {
                        it.name + it.address == datas.name + datas.address
                    }
                    // Trimming comes after de-duplication. With 10 saved entries and a new place,
                    // the oldest is removed (9) and the pick is inserted (10). If the pick was
                    // already among the 10, removeIf leaves 9 and nothing more is trimmed.
                    if (list.size >= maxHistorySize) {
                        list.removeLast()
                    }
                    list.add(0, datas)
                    SPUtils.put(SEARCH_POI_HISTORY_LISTS2D0, gson.toJson(list))
                }

                // The extra goes back through onActivityResult of the activity that called start.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
        val location = intent.getParcelableExtra<HLatLng>(HLatLng)
        showSearchHistory = intent.getBooleanExtra(SHOW_SEARCH_HISTORY, false)
        if (!showSearchHistory) {
            emptyViewCurrent.visible()
        } else {
            loadMoreView?.setLoadMoreStatus(4)
            findViewById<AppCompatEditText>(R.id.search_bar).hint = "搜索"
        }
        // Resets the screen to the empty state before any history or results are shown.
        showSearchResult2D0(null, false)
        if (showSearchHistory) {
            historyData2D0 = Gson().fromJson(
                SPUtils.getString(SEARCH_POI_HISTORY_LISTS2D0, "[]"),
                object : TypeToken<ArrayList<MapSearchResultModel>>() {}.type
            )
            if (historyData2D0.isEmpty()) {
                historyView?.gone()
                // With no history there is nothing to show, so the keyboard is raised to invite
                // typing.
                KeyboardUtil.showKeyboardForced(searchBar)
            } else {
                emptyViewCurrent.gone()
                showSearchResult2D0(historyData2D0, false)
                historyView?.visible()
            }
        } else {
            historyView?.gone()
        }

        searchBar?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Without a location in the intent, typing does nothing at all.
                location?.let { loc ->
                    if (!TextUtils.isEmpty(s)) {
                        historyView?.gone()
                        // A search is issued on every text change; the keyboard's search key does
                        // not trigger one.
                        presenter.search2d0(loc.longitude, loc.latitude, s.toString())
                    } else {
                        // Clearing the text goes back to the history list when there is one, and
                        // to the empty view otherwise.
                        if (historyData2D0.isEmpty()) {
                            emptyViewCurrent.visible()
                            historyView?.gone()
                        } else {
                            showSearchResult2D0(historyData2D0, false)
                            historyView?.visible()
                        }
                    }
                }
            }
        })

        searchBar?.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key only hides the keyboard and consumes the action; any other action
                // returns false so the default handling runs.
                KeyboardUtil.hideKeyboardForced(view)
                return@setOnEditorActionListener true
            }
            false
        }

    }

    override fun showSearchResult(list: List<PoiInfoModel>?, fromCloud: Boolean) {
        emptyViewCurrent.gone()
        dismissLoading()
        // The early return applies only in history mode with an empty search box.
        if (fromCloud && showSearchHistory && TextUtils.isEmpty(
                searchBar?.text
            )
        ) {
            // Cloud results are ignored once the search text is empty
            return
        }
        if (list == null || list.isEmpty()) {
            // 无数据显示 emptyView,隐藏列表显示
            // 添加emptyView到recyclerView
            recyclerView?.gone()
            getAdapter()?.emptyView = mEmptyView
        } else {
            // 有实际数据
            showContent()
            // 显示列表
            recyclerView?.visible()
        }
        var alist = list
        // Lists longer than ten are cut to their first ten, so 25 results show as 10.
        if (list != null && list.size > 10) {
            alist = list.subList(0, 10)
        }
        val resultAdapter = getAdapter() as Adapter
        if (alist != null) {
            resultAdapter.setNewData(alist)
        }
        getAdapter()?.loadMoreEnd()

    }

    override fun showSearchResult2D0(
        list: List<MapSearchResultModel>?,
        fromCloud: Boolean
    ) {
        dismissLoading()
        // A server response that arrives after the box was emptied in history mode is dropped. It
        // hides the list and the empty view instead of showing stale results.
        if (fromCloud && showSearchHistory && TextUtils.isEmpty(
                searchBar?.text
            )
        ) {
            // Cloud results are ignored once the search text is empty
            recyclerView?.gone()
            emptyViewCurrent.gone()
            return
        }
        // A null or empty list shows both empty views and hides the list.
        if (list == null || list.isEmpty()) {
            // 无数据显示 emptyView,隐藏列表显示
            // 添加emptyView到recyclerView
            recyclerView?.gone()
            getAdapter()?.emptyView = mEmptyView
            emptyViewCurrent.visible()
        } else {
            // 有实际数据
            showContent()
            emptyViewCurrent.gone()
            // 显示列表
            recyclerView?.visible()
        }
        var alist = list
        if (list != null && list.size > 10) {
            alist = list.subList(0, 10)
        }
        val resultAdapter = getAdapter() as Adapter2D0
        // A null list leaves the adapter's previous data in place; only the visible views change.
        if (alist != null) {
            resultAdapter.setNewData(alist)
        }
        // Marks paging as finished, since only one capped page is ever shown.
        getAdapter()?.loadMoreEnd()
    }

    companion object {

        /**
         * The caller must handle the result for requestCode and read the chosen place from the
         * POI_INFO extra.
         */
        fun start(
            context: Activity,
            location: HLatLng,
            requestCode: Int,
            showSearchHistory: Boolean = false
        ) {
            val starter = Intent(context, SearchKeywordPoiActivity::class.java).apply {
                putExtra(HLatLng, location)
                putExtra(SHOW_SEARCH_HISTORY, showSearchHistory)
            }
            context.startActivityForResult(starter, requestCode)
        }

        const val SHOW_SEARCH_HISTORY = "SHOW_SEARCH_HISTORY"

        /**
         * Key string for the location extra. Inside this companion the name resolves to this
         * constant, not to the HLatLng class.
         */
        const val HLatLng = "HLatLng"
        const val POI_INFO = "POI_INFO"
    }
}
