/*
 * Lets the user search points of interest by keyword around a given map coordinate and returns the
 * chosen one to the caller as an activity result. A caller launches it through start, which stores
 * the coordinate under the "HLatLng" extra. initView binds the search field and the adapter's
 * empty view, initData attaches a text watcher that asks SearchPoiPresenter for matches, and the
 * presenter answers through showPoiList. Tapping a row puts that PoiInfoModel under "POI_INFO"
 * with RESULT_OK and finishes. Two empty states coexist: the layout's empty_view_current while
 * nothing has been searched, and the adapter's emptyView when a search returns nothing.
 */
package com.rentafen.car.power.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.edittext.EditTextWithDelView
import com.lanrifen.commonui.widget.EmptyView
import com.rentafen.car.R
import com.rentafen.car.power.iview.PoiSearchView
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.presenter.SearchPoiPresenter
import com.rentafen.toolkit.extension.clickDelayTime
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.dalviren.map.api.model.HLatLng

class SearchKeywordPoiActivity : BaseKtListActivity<SearchPoiPresenter>(),PoiSearchView {

    /**
     * Assigned in initView; if it is still null when initData runs, the safe call means no text
     * watcher is attached.
     */
    private var searchInput: EditTextWithDelView? = null
    private var emptyView: EmptyView? = null

    override fun initData() {
        super.initData()
        val location = intent.getParcelableExtra<HLatLng>("HLatLng")
        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Without a coordinate no search is made, whatever the user types.
                location ?: return
                // Each non-empty edit sends a new search; clearing the field only shows the
                // placeholder again and leaves the last results in the adapter.
                if (!TextUtils.isEmpty(s)) {
                    presenter.searchPoi(location.longitude, location.latitude, s.toString())
                } else {
                    findViewById<EmptyView>(R.id.empty_view_current).visible()
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        getListAdapter()?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast holds because the list adapter is the Adapter from createAdapter, whose
                // items are PoiInfoModel.
                val poiInfo = adapter.data[position] as PoiInfoModel
                val intent = Intent()
                intent.putExtra("POI_INFO",poiInfo)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        // The layout placeholder starts visible and stays so until showPoiList hides it.
        findViewById<EmptyView>(R.id.empty_view_current).visible()
    }

    override fun initView() {
        loadingMoreGone = true
        setRefreshable(true)
        super.initView()
        getTopBarView().visibility = View.GONE
        searchInput = findClickView(R.id.search_bar) as EditTextWithDelView?
        emptyView = EmptyView(this, null)
        emptyView?.setTagMsg("暂无相关内容，换个关键词试试吧")
        emptyView?.setImageRes(R.drawable.search_empty_result)
        EmptyView(this, null)
        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.clickDelayTime {
            finish()
        }
        // The adapter shows this view when its data is empty, separate from the layout's
        // empty_view_current.
        getListAdapter()?.emptyView = emptyView
        searchInput?.requestFocus()
        searchInput?.isFocusableInTouchMode = true
        searchInput?.isFocusable = true
        searchInput?.isCursorVisible = true
    }

    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        return Adapter()
    }

    override fun setContentViewToRoot(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_search_location, null)
    }


    class Adapter : BaseQuickAdapter<PoiInfoModel, BaseViewHolder>(R.layout.item_select_car_location) {
        override fun convert(helper: BaseViewHolder?, item: PoiInfoModel?) {
            helper ?: return
            helper.setText(R.id.tv_name, item?.poiName)
            helper.setGone(R.id.iv_cancel_icon, false)
            helper.setText(R.id.tv_address_detail, item?.poiAddress)
        }
    }

    /**
     * Hides the placeholder and replaces rather than appends the list contents, so an empty result
     * leaves the adapter's emptyView on screen.
     */
    override fun showPoiList(data: MutableList<PoiInfoModel>?) {
        findViewById<EmptyView>(R.id.empty_view_current).gone()
        (getListAdapter() as Adapter).setNewData(data)
    }

    companion object {
        /**
         * requestCode is passed through so the caller's onActivityResult can match the reply that
         * carries POI_INFO.
         */
        fun start(context: Activity, location: HLatLng, requestCode: Int) {
            val intent = Intent(context, SearchKeywordPoiActivity::class.java)
            intent.putExtra("HLatLng", location)
            context.startActivityForResult(intent,requestCode)
        }
    }
}
