/*
 * Shows the labour items and additional items of an after-sales order. In initData the activity
 * registers a consumer for ASOrderDetailBean values through the presenter and then posts
 * readyEvent, so the consumer is in place before that signal goes out. Each delivered bean fills a
 * list of labour rows, with a nested list of parts in each row. It also sets the discounted total
 * and, when additional items exist, adds a footer list of them. The three adapter classes differ
 * only in the bean they bind, and parts and additional items share one row layout.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.modules.vehicle.R
import app.modules.vehicle.aftersales.presenter.AfterSalesPresenter
import app.modules.vehicle.aftersales.view.AfterSalesView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_as_items.*

class AfterSalesItemsActivity : BaseKtActivity<AfterSalesPresenter>(), AfterSalesView {

    override fun showCarRelation(carRelation: ASCarRelationBean) {
    }

    override fun initData() {
        super.initData()
        presenter.toObservable(ASOrderDetailBean::class.java, Consumer { t ->
            val info = t ?: return@Consumer
            // Every delivered bean builds a fresh layout manager and adapter, replacing whatever
            // was shown before.
            val manager = LinearLayoutManager(currActivity)
            recycler_view.layoutManager = manager
            val adapter = ASItemsAdapter(R.layout.item_as_items)
            recycler_view.adapter = adapter
            adapter.setNewData(info.ro.labourList)

            // The total is disAmount with a yuan sign in front; for example, 120 gives "￥120".
            tv_price.text = "￥" + info.ro.disAmount

            // additional items are listed in a footer below the labour items
            if (info.ro.roAddItemList != null && info.ro.roAddItemList.size > 0) {
                // The footer is inflated without a parent and attached to the labour adapter, so
                // it scrolls in after the last labour row.
                val view = layoutInflater.inflate(R.layout.layout_as_additems, null)
                val recyclerViewSub = view.findViewById<RecyclerView>(R.id.recycler_view_add)
                val manager2 = LinearLayoutManager(currActivity)
                recyclerViewSub.layoutManager = manager2
                val adapter2 = ASItemsAddAdapter(R.layout.item_as_subitems)
                recyclerViewSub.adapter = adapter2
                adapter2.setNewData(info.ro.roAddItemList)
                adapter.addFooterView(view)
            }

        })
        // Posted only after the consumer above is registered.
        presenter.post(readyEvent)
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_as_items, null)
    }

    override fun setToolbarTitle(): Int {
        return R.string.dalviren_after_sales_items
    }

    companion object {

        private var readyEvent: String? = "asitemsready"

        fun start(context: Context) {
            context.startActivity(Intent(context, AfterSalesItemsActivity::class.java))
        }
    }

    // Binds one labour row: its name and receivable amount, plus a nested RecyclerView that lists
    // that labour's parts through ASItemsSubAdapter.
    class ASItemsAdapter(layoutId: Int) : BaseQuickAdapter<ASOrderDetailROBean.LabourListBean, BaseViewHolder>(layoutId) {
        override fun convert(helper: BaseViewHolder, item: ASOrderDetailROBean.LabourListBean) {

            val manager = LinearLayoutManager(mContext)
            val recyclerViewSub = helper.getView<RecyclerView>(R.id.recycler_view_sub)
            recyclerViewSub.layoutManager = manager
            val adapter = ASItemsSubAdapter(R.layout.item_as_subitems)
            recyclerViewSub.adapter = adapter
            // A new nested adapter is created on every bind, so a recycled row shows the part list
            // of the labour it now holds.
            adapter.setNewData(data[helper.adapterPosition].partList)
            helper.setText(R.id.tv_labourName, item.labourName)
            helper.setText(R.id.tv_receivableamount, item.receivableAmount)

            // no divider after the last item
            if (helper.layoutPosition == data.size -1){
                helper.setVisible(R.id.view_divider, false)
            }

        }


    }

    class ASItemsSubAdapter(layoutId: Int) : BaseQuickAdapter<ASOrderDetailROBean.LabourListBean.BoPartListBean, BaseViewHolder>(layoutId) {
        override fun convert(helper: BaseViewHolder, item: ASOrderDetailROBean.LabourListBean.BoPartListBean) {
            helper.setText(R.id.tv_items_name, item.partName)
            // Quantity is shown with an x prefix, so 3 becomes "x3"; toString never returns null,
            // so the let block always runs.
            item.partQuantity.toString()?.let {
                helper.setText(R.id.tv_items_count, "x$it")
            }

            helper.setText(R.id.tv_items_total_price, "￥" + item.receivableAmount)
        }

    }

    class ASItemsAddAdapter(layoutId: Int) : BaseQuickAdapter<ASOrderDetailROBean.RoAddItemListBean, BaseViewHolder>(layoutId) {
        override fun convert(helper: BaseViewHolder, item: ASOrderDetailROBean.RoAddItemListBean) {
            helper.setText(R.id.tv_items_name, item.addItemName)
            // The count view of the shared row layout is hidden for additional items, leaving only
            // the name and price.
            helper.setVisible(R.id.tv_items_count, false)
            helper.setText(R.id.tv_items_total_price, "￥" + item.receivableAmount)
        }

    }

}
