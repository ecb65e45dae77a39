/*
 * Shows a bill's detail as a sectioned list. The start method puts an order id into the Intent,
 * and initData reads it back and asks the presenter for the bill detail. The view callback
 * showZ03Bill then flattens the models into header and detail rows and binds a new adapter to the
 * list. initView must set up recyclerView before showZ03Bill uses it. The showBill callback does
 * nothing here.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.BillItemInfo
import com.lanrifen.common.bean.BillZ03CovertItemInfo
import com.lanrifen.common.bean.BillZ03DetailModel
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.BillZ03DetailAdapter
import com.rentafen.car.carpurchase.iview.BillDetailView
import com.rentafen.car.carpurchase.presenter.BillDetailPresenter
import com.rentafen.toolkit.screen.ScreenUtils

class BillZ03DetailActivity : BaseKtActivity<BillDetailPresenter>(), BillDetailView {

    companion object {
        const val ORDER_ID = "ORDER_ID"
        /**
         * The id is stored under ORDER_ID, the same key initData reads it back from.
         */
        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, BillZ03DetailActivity::class.java)
            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }


    lateinit var adapter: BillZ03DetailAdapter
    lateinit var recyclerView: RecyclerView

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_bill_detail, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.bill_detail
    }

    override fun initView() {
        super.initView()
        val layoutManager = LinearLayoutManager(this)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        val decoration: RecyclerView.ItemDecoration =
            CommonItemDecoration(0, ScreenUtils.dp2px(this, 10f))
        recyclerView.addItemDecoration(decoration)


    }

    override fun initData() {
        super.initData()
        val orderId = intent.getStringExtra(ORDER_ID)
        // The !! requires the extra to be present. If it is missing, a NullPointerException is
        // thrown before the presenter is called.
        presenter.getBillZ03Detail(orderId!!)
    }


    override fun showZ03Bill(list: MutableList<BillZ03DetailModel>) {

        // Flatten each model into a header row followed by its pay detail rows
        val sectionList = ArrayList<BillZ03CovertItemInfo>()
        for (model in list) {
            // A header row carries only title and subTitle, and a detail row carries only its
            // detail, so the adapter tells them apart by isHeader. For example, models with 3 and
            // 0 pay details give 1+3+1+0 = 5 rows.
            val item = BillZ03CovertItemInfo(model.title, model.subTitle, null)
            item.isHeader = true
            sectionList.add(item)
            for (detail in model.payDetailList) {
                val covertItem = BillZ03CovertItemInfo(null, null, detail)
                covertItem.isHeader = false
                sectionList.add(covertItem)
            }
        }
        // A fresh adapter is created on each call, so a later result replaces the list rather than
        // appending to it.
        adapter = BillZ03DetailAdapter(sectionList)
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun showBill(list: MutableList<BillItemInfo>) {

    }

}
