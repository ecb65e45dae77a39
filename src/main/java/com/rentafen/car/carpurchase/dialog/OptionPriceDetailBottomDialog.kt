/*
 * Bottom sheet listing the price of each selected car option, followed by any discounts. initView
 * flattens the CarSelBottomBean passed to the constructor into a typed list: a type-1 row for each
 * option, then, if discounts exist, a single type-2 header and a type-3 row for each discount. The
 * multi-type adapter maps each type to a layout and binds its name and price text in convert.
 * initView runs from onCreateView once the base class has built the view.
 */
package com.rentafen.car.carpurchase.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CarSelBottomBean
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBottomPricesBean
import com.rentafen.toolkit.extension.setOnRxClick

/**
 * The bean is held only in this instance's constructor property, not in the arguments Bundle.
 */
class OptionPriceDetailBottomDialog(
    private val carSelBottomBean: CarSelBottomBean,
) : BaseBottomDialogFragment() {

    companion object {
        const val TAG = "OptionPriceDetailBottomDialog"
    }

    init {
        // The layout id is supplied through onCallDialog in init, so it is set before the base
        // class builds the view.
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.fragment_bottom_option_price_detail
            }
        }
        isCancelable = true
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // initView must run after the base call, since its lookups need the built view.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initView()
        return view
    }

    fun initView() {
        val ivClose = findViewById<View>(R.id.iv_close)
        ivClose.setOnRxClick {
            if (isShowing) {
                dismiss()
            }
        }

        // Example: two options and one discount give types [1, 1, 2, 3]; two options and no
        // discounts give [1, 1] with no header.
        val list = ArrayList<CarConfigBottomPricesBean>()

        carSelBottomBean.list?.forEach {
            list.add(CarConfigBottomPricesBean(it, null, 1))
        }

        // The header is added only when discountList is non-null and non-empty, so an empty list
        // adds no header.
        if (carSelBottomBean.discountList != null && carSelBottomBean.discountList.isNotEmpty()) {
            list.add(CarConfigBottomPricesBean(null, null, 2))
            carSelBottomBean.discountList?.forEach {
                list.add(CarConfigBottomPricesBean(null, it, 3))
            }
        }

        val rvContent = findViewById<RecyclerView>(R.id.rv_content)

        // If rv_content is missing, nothing is bound. setNewData replaces the adapter's data with
        // the list built above.
        rvContent?.run {
            adapter = rvAdapter
            rvAdapter.setNewData(list)
            layoutManager = LinearLayoutManager(context)
        }

    }

    /**
     * Initial backing list handed to the adapter at construction; initView replaces its data
     * through setNewData.
     */
    private val list = ArrayList<CarConfigBottomPricesBean>()

    // Item types: 1 = selected option, 2 = discount header, 3 = discount entry
    private val rvAdapter by lazy {
        // Lazy, so the adapter is built on its first access from initView.
        object :
            BaseMultiItemQuickAdapter<CarConfigBottomPricesBean, BaseViewHolder>(list) {
            init {
                // Types 1 and 3 share the row layout with tv_price_name and tv_price, while type 2
                // uses the title layout with tv_title.
                addItemType(1, R.layout.item_car_config_bottom_price);
                addItemType(3, R.layout.item_car_config_bottom_price);
                addItemType(2, R.layout.item_car_config_bottom_price_title);
            }

            override fun convert(helper: BaseViewHolder, item: CarConfigBottomPricesBean) {
                // A null option or discount leaves its text empty, and any type other than 1, 2 or
                // 3 binds nothing.
                when (item.itemType) {
                    1 -> {
                        val tvPriceName = helper.getView<TextView>(R.id.tv_price_name)
                        tvPriceName.text = item.carSelItem?.name
                        val tvPrice = helper.getView<TextView>(R.id.tv_price)
                        tvPrice.text = item.carSelItem?.displayPrice
                    }
                    2 -> {
                        val tvTitle = helper.getView<TextView>(R.id.tv_title)
                        tvTitle.text = "订单已享受以下折扣："
                    }
                    3 -> {
                        val tvPriceName = helper.getView<TextView>(R.id.tv_price_name)
                        tvPriceName.text = item.discountBean?.discountName
                        val tvPrice = helper.getView<TextView>(R.id.tv_price)
                        tvPrice.text = item.discountBean?.discountMoney
                    }
                }
            }
        }
    }


}
