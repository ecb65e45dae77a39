/*
 * Shows the cancel screen for one order and sends the cancellation. initData reads the order id
 * from the "orderid" extra, which startActivityForResult sets, and asks the presenter for the
 * cancel reasons. onGetCancelReasonSuccess then fills in the refund amount and product images and
 * stores the reason list. Tapping the reason field opens a bottom selection dialog built from that
 * list. A choice stores its id on the presenter and enables submit. Submit calls cancelPayOrder,
 * and on success the screen returns RESULT_OK to the caller and finishes.
 */
package com.dalviren.community.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.imageloader.ImageLoaderDelegate
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.SelectResultModel
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.lanrifen.commonui.recycleview.CommonItemDecoration
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.screen.ScreenUtils
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.community.R
import com.dalviren.community.bean.ImageListBean
import com.dalviren.community.bean.OrderCancelBean
import com.dalviren.community.bean.ReasonListBean
import com.dalviren.community.databinding.ActivityOrderCancelBinding
import com.dalviren.community.iview.OrderCancelView
import com.dalviren.community.presenter.OrderCancelPresenter

class OrderCancelActivity : BaseKtActivity<OrderCancelPresenter>(), OrderCancelView {

    /**
     * Created in initView and bound to productListView, so setNewData in the success callback
     * updates that list directly.
     */
    var listAdapter: ProductListAdapter? = null
    /**
     * Stays null until onGetCancelReasonSuccess runs. Until then a tap on the reason field does
     * nothing.
     */
    var reasonList: List<ReasonListBean>? = null

    /**
     * Inflated on first access. setContentViewToRoot and the view fields below all share this one
     * binding.
     */
    val binding: ActivityOrderCancelBinding by lazy {
        ActivityOrderCancelBinding.inflate(layoutInflater)
    }
    val productListView: RecyclerView by lazy { binding.productListView }
    val tvScoreTotal: TextView by lazy { binding.tvScoreTotal }
    val tvCancelReason: TextView by lazy { binding.tvCancelReason }
    val tvSubmit: TextView by lazy { binding.tvSubmit }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun setToolbarTitle(): Int {
        return R.string.mall_order_cancel_title
    }

    override fun initView() {
        super.initView()
        listAdapter = ProductListAdapter()
        // The product images are shown in a single horizontal row.
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        productListView.layoutManager = mLayoutManager
        productListView.isNestedScrollingEnabled = false
        // The spacing decoration is added only when the list has none, so running initView again
        // does not stack extra spacing.
        if (productListView.itemDecorationCount > 0) {
            productListView.getItemDecorationAt(0)
        } else {
            // The spacing values are given in dp and converted to pixels for the device density.
            productListView.addItemDecoration(CommonItemDecoration(ScreenUtils.dp2px(this, 10f),
                    0, ScreenUtils.dp2px(this, 15f), 0, ScreenUtils.dp2px(this, 15f), 0))
        }

        listAdapter?.bindToRecyclerView(productListView)
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so orderId is never null.
        presenter.orderId = intent?.getStringExtra("orderid") ?: ""
        presenter.getCancelReason()
    }

    override fun initListener() {
        super.initListener()
        tvCancelReason.setOnRxClick {
            // The option list is rebuilt on every tap from the latest reasonList.
            val dataList = mutableListOf<CancelReasonModel>()
            if (reasonList != null) {
                reasonList!!.forEach {
                    dataList.add(CancelReasonModel(it.reasonId, it.reason!!, false))
                }
                BottomCommonSelDialog
                        .getInstance(false, dataList, "取消原因", { list: List<SelectResultModel>? ->
                            tvSubmit.isEnabled = true
                            // Only the first entry of the dialog result is used.
                            presenter.reasonId = list!![0].selId
                            tvCancelReason.text = list[0].selContent
                        }).show(supportFragmentManager, TAG)
            }
        }

        tvSubmit.setOnRxClick {
            presenter.cancelPayOrder()
        }
    }

    override fun onCancelPayOrderSuccess() {

        showToast("取消成功")
        // RESULT_OK tells the activity that launched this screen that the cancellation went
        // through.
        setResult(Activity.RESULT_OK, Intent())
        finish()

    }
    override fun onGetCancelReasonSuccess(cancelBean: OrderCancelBean) {

        binding.tvToast.text = cancelBean.reasonMsg

        // The text is chosen by refundPrice. For example, refundScore 120 with refundPrice 0 gives
        // "120", while a positive price formats both values through getScoreAndMoney.
        val moneyText = if (cancelBean.refundPrice > 0) StringUtils.getScoreAndMoney(cancelBean.refundScore, cancelBean.refundPrice)
        else cancelBean.refundScore.toString()

        // When the refund score is 0, the icon drawables beside the total are removed.
        if (cancelBean.refundScore == 0) {
            tvScoreTotal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        tvScoreTotal.text = moneyText

        listAdapter?.setNewData(cancelBean.itemList)

        reasonList = cancelBean.reasonList
    }

    class ProductListAdapter : BaseQuickAdapter<ImageListBean, BaseViewHolder>(R.layout.item_cancel_product) {

        /**
         * Each product row binds only its image, loaded from imgUrl.
         */
        override fun convert(helper: BaseViewHolder?, item: ImageListBean?) {

            val productImage = helper?.getView<ImageView>(R.id.productImage)
            ImageLoaderDelegate.getInstance().showImage(item?.imgUrl, productImage)
        }

    }

    companion object {

        /**
         * Launching through this method keeps the "orderid" key the same as the one initData
         * reads.
         */
        @JvmStatic
        fun startActivityForResult(context: Activity, orderId: String, requireCode: Int) {
            val intent = Intent(context, OrderCancelActivity::class.java)
            intent.putExtra("orderid", orderId)
            context.startActivityForResult(intent, requireCode)
        }
    }
}
