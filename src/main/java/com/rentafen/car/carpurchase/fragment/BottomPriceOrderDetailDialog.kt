/*
 * Shows a bottom sheet that breaks down an order's price. The bean's list items are bound through
 * a lazily built adapter into a recycler view. Each discount becomes an extra inflated row in a
 * separate linear layout, which is revealed only when discounts exist. The bean arrives through
 * getInstance or refreshUi(bean), and both only store it. refreshUi() does the drawing, and
 * initView calls it once the views are found, so drawing waits for the layout.
 */
package com.rentafen.car.carpurchase.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.common.bean.CarSelItem
import com.lanrifen.commonui.dialog.BaseBottomSheetDialogFragment
import com.rentafen.car.R
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible

class BottomPriceOrderDetailDialog : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Sets the bean as a plain field rather than in the arguments bundle, so only this
         * instance holds it.
         */
        fun getInstance(bean: CarSelBottomBean?): BottomPriceOrderDetailDialog {
            val fragment = BottomPriceOrderDetailDialog()
            fragment.bottomBean = bean
            return fragment
        }
    }

    var bottomBean: CarSelBottomBean? = null

    private var discountLayout: LinearLayout? = null

    val adapter: BaseQuickAdapter<CarSelItem, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<CarSelItem, BaseViewHolder>(R.layout.item_pop_layout) {
            override fun convert(holder: BaseViewHolder, item: CarSelItem) {
                holder.setText(R.id.tvItemTitle, item.name)
                holder.setText(R.id.tvItemValue, item.displayPrice)

            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_bottom_price_order_detail
    }

    override fun initView(rootView: View) {
        val tvClose = rootView.findViewById<ImageView>(R.id.tvClose)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        discountLayout = rootView.findViewById(R.id.discountLayout)
        tvClose.setOnRxClick {
            dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isFocusable = false
        refreshUi()
    }

    /**
     * Only stores the bean; nothing is redrawn until refreshUi() is called.
     */
    fun refreshUi(bottomBean: CarSelBottomBean?) {
        this.bottomBean = bottomBean
    }

    /**
     * Must run after initView, because discountLayout is forced non-null once the discount list
     * has entries; each call appends discount rows without removing earlier ones.
     */
    fun refreshUi() {
        bottomBean?.let { it1 ->
            it1.list?.let {
                adapter.setNewData(it)
            }

        }
        bottomBean?.discountList?.let { list ->
            //优惠
            if (list.isNotEmpty()) {
                discountLayout!!.visible()
                for (item in list) {
                    val detailView = LayoutInflater.from(context)
                        .inflate(R.layout.item_pop_layout, null)

                    // For a discount named X of 5000 with mark Y this gives X：5000元（Y）; a null or
                    // empty mark drops the bracketed part.
                    var content = item.discountName + "：" + item.discountMoney + "元"
                    if (!TextUtils.isEmpty(item.mark)) {
                        content += "（" + item.mark + "）"
                    }
                    detailView.findViewById<TextView>(R.id.tvItemTitle).text = content
                    discountLayout!!.addView(detailView)
                }
            }
        }
    }

    fun isShowing(): Boolean {
        // Returns false when the dialog has not been created yet.
        return dialog?.isShowing ?: false
    }
}
