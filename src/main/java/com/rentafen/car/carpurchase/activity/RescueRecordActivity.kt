/*
 * Lists the user's rescue records. initData calls presenter.loadData, and the presenter reports
 * back through rescueRecordListCallback, which fills listAdapter. The list base class supplies
 * smartRefreshLayout and multipleStatusView and works with the adapter returned by
 * getCurrentAdapter. Tapping a row opens RescueDetailActivity for that record's id.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrifen.common.bean.RescueRecordBean
import com.rentafen.car.R
import com.rentafen.car.adapter.RescueRecordListAdapter
import com.rentafen.car.carpurchase.iview.RescueRecordView
import com.rentafen.car.carpurchase.presenter.RescueRecordPresenter
import com.rentafen.car.databinding.ActivityRescueRecordBinding
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class RescueRecordActivity : BaseKtListActivity<RescueRecordPresenter>(), RescueRecordView {
    val binding by lazy {
        ActivityRescueRecordBinding.inflate(layoutInflater)
    }
    val listAdapter by lazy {
        RescueRecordListAdapter()
    }

    override fun getCurrentAdapter(): BaseQuickAdapter<*, *> {
        return listAdapter
    }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTitleText("救援记录")
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this).apply {
            setBackgroundResource(R.color.backgroundPlaceholder)
        })
        // The first color is the refresh header's background and the second its accent, matching
        // the top bar styling above.
        smartRefreshLayout.setPrimaryColors(getColor(R.color.backgroundPlaceholder), getColor(R.color.contentTitle))
        // Swaps in a rescue-specific layout for the status view's empty state.
        multipleStatusView.setmEmptyViewResId(R.layout.empty_rescue_record)
    }

    override fun initData() {
        super.initData()
        presenter.loadData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // position indexes the adapter's current data set by rescueRecordListCallback; a null id
        // becomes an empty string, which RescueDetailActivity still passes to its presenter.
        RescueDetailActivity.start(this, listAdapter.data[position].id ?: "")
    }

    override fun rescueRecordListCallback(records: ResponseList<RescueRecordBean>) {
        // setNewData replaces the list rather than appending, so each callback shows only that
        // response's records.
        listAdapter.setNewData(records.records)
    }
}
