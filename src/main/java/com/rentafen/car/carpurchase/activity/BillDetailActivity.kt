/*
 * Shows an order's bill as a sectioned list. initView sets up the RecyclerView with a linear
 * layout and a 10dp-based item decoration. initData passes the order id from the intent to the
 * presenter. The presenter calls showBill, which flattens each bill item into one header row
 * followed by one row per payment, then binds a fresh adapter.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.entity.SectionEntity
import com.lanrifen.common.bean.BillCovertItemInfo
import com.lanrifen.common.bean.BillItemInfo
import com.lanrifen.common.bean.BillZ03DetailModel
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.BillDetailAdapter
import com.rentafen.car.carpurchase.iview.BillDetailView
import com.rentafen.car.carpurchase.presenter.BillDetailPresenter
import com.rentafen.toolkit.screen.ScreenUtils

class BillDetailActivity : BaseKtActivity<BillDetailPresenter>(), BillDetailView {
    /**
     * Assigned in initView. showBill binds the adapter to it, so showBill must run after initView.
     */
    lateinit var recyclerView: RecyclerView
    override fun setToolbarTitle(): Int? = R.string.bill_detail

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_bill_detail, null)

    override fun initView() {
        super.initView()
        val layoutManager = LinearLayoutManager(this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        val commonItemDecoration = CommonItemDecoration(0, ScreenUtils.dp2px(this, 10f))
        recyclerView.addItemDecoration(commonItemDecoration)
    }

    override fun initData() {
        super.initData()
        // The ORDER_ID extra is required here. start accepts a null orderId, and a missing or null
        // extra makes the !! throw before any request is sent.
        val orderId = intent.getStringExtra(ORDER_ID)!!
        presenter.getBillDetail(orderId)
    }

    lateinit var adapter: BillDetailAdapter
    /**
     * For example, items A with two payments and B with none become the rows [A header, payment,
     * payment, B header], four rows in all. Header rows carry the title and subtitle with a null
     * payment, and payment rows carry only the payment.
     */
    override fun showBill(list: MutableList<BillItemInfo>) {
        val convertList = mutableListOf<BillCovertItemInfo>()//将列表数据转化为adapter的数据源
        list.forEach {
            val billCovertItemInfo = BillCovertItemInfo(it.title, it.subtitle, null)
            billCovertItemInfo.isHeader = true
            convertList.add(billCovertItemInfo)
            it.payList.forEach {pay->
                val billCovertItemInfo2 = BillCovertItemInfo(null, null, pay)
                billCovertItemInfo2.isHeader = false
                convertList.add(billCovertItemInfo2)
            }
        }
        // Each call builds a new adapter and rebinds it, so the list shown always matches the
        // latest data, with nothing appended to earlier rows.
        adapter = BillDetailAdapter(convertList)
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun showZ03Bill(list: MutableList<BillZ03DetailModel>) {
        //Z03账单查询

    }

    companion object {
        const val ORDER_ID = "ORDER_ID"
        fun start(context: Context, orderId: String?) {
            val intent = Intent(context, BillDetailActivity::class.java)

            intent.putExtra(ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }
}
