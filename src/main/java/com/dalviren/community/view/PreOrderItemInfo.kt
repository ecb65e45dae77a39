/*
 * Renders one product row of an order preview, from either a SkuItemBean or a ProductPrizeData.
 * Each constructor stores its data first and then calls initView or initViewProductPrize, which
 * inflate ItemPreorderInfoBinding into this layout and fill it from those fields. initView builds
 * the price text in layers: a base price from mallType and priceType, then an activity or discount
 * price with the original struck through, then overrides for orderActivityType 1 and payType 2.
 * Each later layer overwrites the text set by an earlier one. It then fills in quantity, cover
 * image, colours, the price-break line and the minimum-amount tip.
 */
package com.dalviren.community.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.imageloader.GlideImageView
import com.bigkoo.imageloader.ImageLoaderDelegate
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.community.R
import com.dalviren.community.bean.ProductPrizeData
import com.dalviren.community.bean.SkuItemBean
import com.dalviren.community.databinding.ItemPreorderInfoBinding

/**
 * 商品条目视图
 */
class PreOrderItemInfo : LinearLayout {

    /**
     * Read only by initView. It stays null for the attrs and ProductPrizeData constructors, so
     * every SKU text falls back to null or a default.
     */
    private var skuItemBean: SkuItemBean? = null

    private var productPrizeData: ProductPrizeData? = null

    /**
     * Only the constructors that take showPriceBreak change this. When false, the price-break line
     * stays hidden even if a title exists.
     */
    private var showPriceBreak = true

    // 0: 不是任何优惠活动 1: 积分抵扣
    private var orderActivityType: Int = 0

    private var _binding: ItemPreorderInfoBinding? = null

    /**
     * This throws if read before initView or initViewProductPrize has assigned _binding.
     */
    private val binding: ItemPreorderInfoBinding
        get() = _binding!!


    /**
     * The bean must be stored before initView runs, because initView reads it right away.
     */
    constructor(context: Context, bean: SkuItemBean?) : super(context) {
        skuItemBean = bean

        initView(context)
    }

    constructor(context: Context, bean: ProductPrizeData?) : super(context) {
        productPrizeData = bean

        initViewProductPrize(context)
    }

    constructor(
        context: Context,
        bean: SkuItemBean?,
        showPriceBreak: Boolean
    ) : super(
        context
    ) {
        skuItemBean = bean
        this.showPriceBreak = showPriceBreak

        initView(context)
    }

    constructor(
        context: Context,
        bean: SkuItemBean?,
        showPriceBreak: Boolean,
        orderActivityType: Int
    ) : super(
        context
    ) {
        skuItemBean = bean
        this.showPriceBreak = showPriceBreak
        this.orderActivityType = orderActivityType

        initView(context)
    }


    /**
     * This is the layout-inflation path. It has no bean, so the row is built from empty data.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    @SuppressLint("SetTextI18n")
    fun initView(context: Context) {

        _binding = ItemPreorderInfoBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvChoose.text = skuItemBean?.chooseText
        binding.tvTitle.text = skuItemBean?.productName
        val score = skuItemBean?.skuScore
        // mallType 1 always shows the fixed zero price text, whatever price fields are set.
        if (skuItemBean?.mallType == 1) {
            binding.tvPriceUnit.text = "0（¥0.0）"
        } else {
            // priceType 0 combines score and money. It needs skuScore to parse as an Int and
            // skuPrice to be non-null, otherwise these calls throw.
            if (skuItemBean?.priceType == 0) {
                binding.tvPriceUnit.text = StringUtils.getScoreSymbolMoney(
                    score!!.toInt(),
                    skuItemBean?.skuPrice!!
                )
            } else {
                // Other price types show the raw score string.
                binding.tvPriceUnit.text = score
            }
        }

        // 活动价
        val actualScore = skuItemBean?.actualScore ?: 0
        // A missing or unparseable score becomes MAX_VALUE, so any positive actualScore counts as
        // a discount below.
        val originScore = score?.toIntOrNull() ?: Integer.MAX_VALUE
        // 积分、专享返利活动
        if (skuItemBean?.activityType == 3 || skuItemBean?.activityType == 5) {
            val tvOriginPrice = findViewById<TextView>(R.id.tvPriceTwo)
            tvOriginPrice.text = "${skuItemBean?.discountOriScore}"
            tvOriginPrice.visibility = View.VISIBLE
            tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else if (actualScore in 1 until originScore) {
            val tvOriginPrice = findViewById<TextView>(R.id.tvPriceTwo)
            // The discount text uses actualPrice, which falls back to 0.0, in place of skuPrice.
            if (skuItemBean?.priceType == 0) {
                binding.tvPriceUnit.text = StringUtils.getScoreSymbolMoney(
                    actualScore,
                    skuItemBean?.actualPrice ?: 0.0
                )
            } else {
                binding.tvPriceUnit.text = "$actualScore"
            }
            tvOriginPrice.visibility = View.VISIBLE
            tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginPrice.text = score
        } else {
            // Hiding is needed here because the layout may show this view by default.
            findViewById<TextView>(R.id.tvPriceTwo).visibility = View.GONE
        }
        binding.tvBuyCount.text = "x" + skuItemBean?.buyCount
        (binding.ivCover as GlideImageView).load(
            skuItemBean?.skuImageUrl,
            R.drawable.ic_default_photo,
            8
        )


        // A colour id of 0 means no override, so the layout colour is kept.
        skuItemBean?.moneyColorsIds?.also {
            if (it != 0) {
                binding.tvPriceUnit.setTextColor(resources.getColor(it))
            }
        }

        // Status 12 greys every text and switches to the grey price icon. A later payType 2 branch
        // can still clear that icon.
        if (skuItemBean?.orderShippingStatus == 12) {
            binding.tvTitle.setTextColor(resources.getColor(R.color.contentLight))
            binding.tvChoose.setTextColor(resources.getColor(R.color.contentLight))
            binding.tvPriceUnit.setTextColor(resources.getColor(R.color.contentLight))
            binding.tvBuyCount.setTextColor(resources.getColor(R.color.contentLight))
            binding.tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.order_pic_jf_gray_24,
                0,
                0,
                0
            )
        }

        // 积分抵扣
        if (orderActivityType == 1) {
            // Points deduction replaces all earlier price text with actualScore followed by the
            // money of actualPrice in parentheses.
            val money =
                StringUtils.getSymbolMoney(skuItemBean?.actualPrice ?: 0.0)
            binding.tvPriceUnit.text = "$actualScore($money)"
        } else if (skuItemBean?.payType == 2) { // 费用险商品
            // Fee-insurance items drop the icon and show money only: actualPrice when it is
            // positive, otherwise skuPrice.
            binding.tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvPriceUnit.text =
                if (skuItemBean?.actualPrice ?: 0.0 > 0.00) {
                    StringUtils.getSymbolMoney(skuItemBean?.actualPrice ?: 0.0)
                } else {
                    StringUtils.getSymbolMoney(skuItemBean?.skuPrice ?: 0.0)
                }
        }

        // 展示阶梯价格
        val priceBreakTitle = skuItemBean?.priceBreakTitle
        // Both a non-null title and the showPriceBreak flag are needed.
        if (priceBreakTitle != null && showPriceBreak) {
            binding.tvPriceBreak.visibility = View.VISIBLE
            binding.tvPriceBreak.text = priceBreakTitle
        } else {
            binding.tvPriceBreak.visibility = View.GONE
        }

        // 限制购买
        val minAmount = skuItemBean?.minAmount ?: 0.0
        // Visibility and text share the same test, so the tip appears only with a formatted
        // amount.
        binding.tipLimitCash.visibility = if (minAmount > 0.00) View.VISIBLE else View.GONE
        if (minAmount > 0.00) {
            binding.tipLimitCash.text = context.getString(
                R.string.mall_product_pay_type_limit_cash_short,
                StringUtils.numberFormatMoneyIntWithoutSymbol(minAmount)
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViewProductPrize(context: Context) {

        // Prize mode fills the same layout but uses none of the SKU pricing logic.
        _binding = ItemPreorderInfoBinding.inflate(LayoutInflater.from(context), this, true)

        ImageLoaderDelegate.getInstance().showImage(
            productPrizeData?.image,
            binding.ivCover as ImageView,
            R.drawable.ic_default_photo
        )
        binding.tvPriceUnit.gone()
        binding.tvTitle.text = productPrizeData?.name
        binding.tvPriceUnit.text = productPrizeData?.prompt
        // A prize always shows a quantity of one, with a fixed label in the choose line.
        binding.tvBuyCount.text = "x1"
        binding.tvChoose.text = "活动奖品"
    }

    companion object {
        @JvmField
        val colorGrayIds = R.color.contentSub

        @JvmField
        val colorBlueIds = R.color.primary
    }

}
