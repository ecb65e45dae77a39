/*
 * Compound view for a maintenance take-car request that shows either a loading row or a content
 * row of distance and price values. The layout is inflated into this LinearLayout at construction,
 * and both rows stay hidden until a caller picks setLoading, error or setValue. Each of those
 * three methods hides the other row and shows its own.
 */
package com.rentafen.car.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.rentafen.car.databinding.ViewMaintenanceTakeCarBinding
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

class MaintenanceTakeCarTimeView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?
) :
    LinearLayout(context, attrs) {

    /**
     * This nullable backing field holds the inflated views. The binding getter throws if it is
     * read while _binding is null, and the init block prevents that by inflating first.
     */
    private var _binding: ViewMaintenanceTakeCarBinding? = null
    private val binding get() = _binding!!

    init {
        _binding = ViewMaintenanceTakeCarBinding.inflate(LayoutInflater.from(context),
            this,
            true)
        initView()
    }

    fun initView() {
        binding.lineLoading.gone()
        binding.lineContent.gone()
    }

    /**
     * 设置加载中
     */
    fun setLoading() {
        binding.lineContent.gone()
        binding.lineLoading.visible()
        binding.loading.start()
    }

    /**
     * 加载失败
     */
    fun error() {
        binding.lineLoading.gone()
        binding.lineContent.visible()

        // Every value is filled with a dash placeholder; the final price uses the currency form
        // instead of km.
        binding.estimateDistanceValue.text = "-- km"
        binding.estimatePriceValue.text = "-- km"
        binding.ticketDiscountTakeValue.text = "-- km"
        binding.factPriceValue.text = "￥--"
    }

    /**
     * 设置距离与价格
     */
    fun setValue(estimateDistance: String,
                 deductDistance: String,
                 payDistance: String,
                 factPrice: String) {
        binding.lineLoading.gone()
        binding.lineContent.visible()

        binding.estimateDistanceValue.text = estimateDistance
        // deductDistance fills the estimatePrice view and payDistance fills the ticket-discount
        // view, in argument order.
        binding.estimatePriceValue.text = deductDistance
        binding.ticketDiscountTakeValue.text = payDistance
        binding.factPriceValue.text = factPrice
    }
}
