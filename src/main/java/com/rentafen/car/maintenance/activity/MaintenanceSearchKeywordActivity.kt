/*
 * A place-picking screen that searches by keyword: it is opened for a result with a location, a
 * city name and an optional hint, and it asks the presenter to search near that location each time
 * the search bar text changes and is not empty. Results come back through showSearchResult and
 * fill the list. Tapping a row returns that MapSearchResultModel under SEARCH_POI_INFO with
 * RESULT_OK and closes the screen. The text watcher is attached in initData to the searchBar found
 * in initView, so if searchBar is still null, no search ever runs.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.MapSearchResultModel
import com.lanrifen.commonui.edittext.EditTextWithDelView
import com.lanrifen.commonui.widget.EmptyView
import com.rentafen.car.R
import com.rentafen.car.maintenance.iview.MaintenanceSearchKeywordView
import com.rentafen.car.maintenance.presenter.MaintenanceSearchKeywordPresenter
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.model.HLatLng

class MaintenanceSearchKeywordActivity : BaseKtListActivity<MaintenanceSearchKeywordPresenter>(), MaintenanceSearchKeywordView {
    private var searchHint: String = "搜索"
    private var searchBar: EditTextWithDelView? = null
    private var mEmptyView: EmptyView? = null
    /**
     * Looked up on first use. It is shown when the listeners are set up and when the query is
     * cleared, and hidden once results arrive.
     */
    val emptyViewCurrent by lazy { findViewById<View>(R.id.empty_view_current) }
    private var noContentView: EmptyView? = null

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_maintenance_search_keyword, null)
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *>? {
        return Adapter()
    }

    override fun initView() {
        setRefreshable(false)
        setEnviewGone(true)
        super.initView()
        topBarView.visibility = View.GONE
        searchBar = findClickView<EditTextWithDelView>(R.id.search_bar)
        mEmptyView = EmptyView(this, null).apply {
            setTagMsg("暂无相关内容，换个关键词试试吧")
            setImageRes(R.drawable.search_empty_result)
        }
        noContentView = EmptyView(this, null)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnRxClick {
            finish()
        }

        adapter?.apply {
            setEmptyView(mEmptyView)
        }
        searchBar?.requestFocus()
        searchBar?.isFocusableInTouchMode = true
        searchBar?.isFocusable = true
        searchBar?.isCursorVisible = true
    }

    override fun initListener() {
        super.initListener()

        // The cast holds because Adapter is typed to MapSearchResultModel, so every row is one.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MapSearchResultModel
            val intent = Intent()
            intent.putExtra(SEARCH_POI_INFO,item)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        emptyViewCurrent.visible()
    }

    override fun initData() {
        super.initData()
        // If this extra is missing, loc is null and the watcher does nothing: no search runs, and
        // emptyViewCurrent is not shown either.
        val loc = intent.getParcelableExtra<HLatLng>(HLatLng)
        val cityName = intent.getStringExtra(CITY_NAME)?:""
        // start puts a null hint when none is passed, so this fallback is used in that case too.
        searchHint = intent.getStringExtra(SEARCH_HINT) ?: "搜索"
        searchBar?.hint = searchHint
        searchBar?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                loc?.apply {
                    // isEmpty is true for null or zero-length text only, so a query of just " "
                    // still triggers a search.
                    if (!TextUtils.isEmpty(p0)) {
                        presenter.search(longitude, latitude, p0.toString() ,cityName)
                    } else {
                        emptyViewCurrent.visible()
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    /**
     * The cast relies on getCurrentAdapter returning Adapter. Each result set replaces the
     * previous list.
     */
    override fun showSearchResult(poiItems: List<MapSearchResultModel>?) {
        emptyViewCurrent.gone()
        (adapter as Adapter).setNewData(poiItems)
    }

    companion object {
        const val SEARCH_HINT = "searchHint"
        /**
         * Inside this companion, HLatLng names this key when used as a value and the map class
         * when used as a type, as in getParcelableExtra<HLatLng>(HLatLng).
         */
        const val HLatLng = "HLatLng"
        const val CITY_NAME = "CITY_NAME"
        const val SEARCH_POI_INFO = "SEARCH_POI_INFO"

        /**
         * The chosen place reaches the caller's onActivityResult under requestCode.
         */
        fun start(context: Activity, location: HLatLng, cityName: String,requestCode: Int, searchHint: String? = null) {
            val intent = Intent(context, MaintenanceSearchKeywordActivity::class.java)
            intent.putExtra(HLatLng, location)
            intent.putExtra(CITY_NAME, cityName)
            intent.putExtra(SEARCH_HINT, searchHint)
            context.startActivityForResult(intent, requestCode)
        }
    }

    class Adapter : BaseQuickAdapter<MapSearchResultModel, BaseViewHolder>(R.layout.item_select_car_location) {
        override fun convert(helper: BaseViewHolder?, item: MapSearchResultModel?) {
            // setGone with false hides the cancel icon in every row.
            helper?.setText(R.id.tv_name, item?.name)
                ?.setGone(R.id.iv_cancel_icon, false)
                ?.setText(R.id.tv_address_detail, item?.address)
        }

    }
}
