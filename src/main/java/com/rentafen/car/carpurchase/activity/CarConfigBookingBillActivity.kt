/*
 * Shows the bill items of one car order in a vertical list. start() passes the order id as an
 * intent extra, initData reads it back, attaches the adapter and asks the presenter for the bill,
 * and the presenter answers through showBillDetail. The adapter must exist before that answer
 * arrives.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.BillZ03CovertItemInfo
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.BillCarPreSalesAdapter
import com.rentafen.car.carpurchase.iview.CarConfigBookingBillView
import com.rentafen.car.carpurchase.presenter.CarConfigBookingBillPresenter
import kotlin.jvm.JvmStatic

class CarConfigBookingBillActivity : BaseKtActivity<CarConfigBookingBillPresenter>(), CarConfigBookingBillView {
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_car_config_booking_bill,null)
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    override fun initData() {
        super.initData()
        var rv_content = findViewById<RecyclerView>(R.id.rv_content)
        rv_content.layoutManager = LinearLayoutManager(this)
        // The isInitialized check keeps an existing adapter if initData runs again, rather than
        // building a new one.
        if (!(::adapter.isInitialized)) {
            adapter = BillCarPreSalesAdapter(ArrayList())
        }
        rv_content.adapter = adapter
        // A missing extra becomes an empty id, which is still passed to the presenter.
        presenter.getBillDetail(intent.getStringExtra(CAR_ORDER_ID) ?: "")
    }

    override fun showBillDetail(list: MutableList<BillZ03CovertItemInfo>) {
        // Requires initData to have set adapter first, since reading an unset lateinit property
        // throws.
        adapter.setNewData(list)
    }

    lateinit var adapter: BillCarPreSalesAdapter
    companion object {
        /**
         * start() writes this key and initData reads it, so both must use this constant.
         */
        const val CAR_ORDER_ID = "carOrderBaseId"
        @JvmStatic
        fun start(context: Context, carOrderBaseId: String) {
            val intent = Intent(context, CarConfigBookingBillActivity::class.java)
            intent.putExtra(CAR_ORDER_ID,carOrderBaseId)
            context.startActivity(intent)
        }
    }
}
