/*
 * Shows an order's progress steps in a vertical list, taking the steps as a parcelable list from
 * the launching intent. start packs the list, initView attaches a LinearLayoutManager and the
 * adapter, and initData reverses the list and hands it to the adapter.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOrderProgressAdapterDataBean
import com.lanrifen.commonui.adapter.CarOrderProgressAdapter
import com.rentafen.car.R
import com.rentafen.car.carpurchase.presenter.CarConfigBigBookDetailPresenter
import com.rentafen.car.databinding.ActivityCarOrderProgressDetailBinding
import androidx.constraintlayout.widget.ConstraintLayout

/**
 *  订单进度详情
 */
class CarOrderProgressDetailActivity : BaseKtActivity<CarConfigBigBookDetailPresenter>() {

    val binding by lazy { ActivityCarOrderProgressDetailBinding.inflate(layoutInflater) }
    override fun setContentViewToRoot(): ConstraintLayout = binding.root

    private val mAdapter = CarOrderProgressAdapter()
    
    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        val recyclerview = binding.rvCarOrderProgress
        recyclerview.run {
            layoutManager = LinearLayoutManager(this@CarOrderProgressDetailActivity)
            adapter = mAdapter
        }
    }

    override fun initData() {
        super.initData()
        // If the extra is absent the list is null, the reverse is skipped and null reaches
        // setNewData. The reversal happens in place, so steps sent as [A, B, C] are displayed as
        // C, B, A.
        val dataList = intent.getParcelableArrayListExtra<CarOrderProgressAdapterDataBean>(
            INTENT_KEY_STATUS_LIST)
        dataList?.reverse()
        mAdapter.setNewData(dataList)
    }

    companion object {
        const val INTENT_KEY_STATUS_LIST = "INTENT_KEY_STATUS_LIST"

        /**
         * Takes an ArrayList so it can be put as a parcelable list extra under
         * INTENT_KEY_STATUS_LIST.
         */
        @JvmStatic
        fun start(context: Context, dataList: ArrayList<CarOrderProgressAdapterDataBean>) {
            val intent = Intent(context, CarOrderProgressDetailActivity::class.java).apply {
                putExtra(INTENT_KEY_STATUS_LIST, dataList)
            }
            context.startActivity(intent)
        }
    }
}
