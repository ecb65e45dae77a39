/*
 * Lets the user cancel an order. It shows the refund summary and product thumbnails, collects a
 * cancel reason and submits the cancellation through the presenter. start launches it for a result
 * with the order id, and initData passes that id to the presenter and requests the cancel info,
 * which arrives in showCancelInfo. The reason picker stays inert until showCancelInfo stores
 * reasonList. Picking a reason stores its id in the presenter and enables submit, and
 * onCancelSuccess returns RESULT_OK and closes the screen.
 */
package com.lanrifen.nioapp.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.ImageListBean
import com.lanrifen.nioapp.bean.OrderCancelBean
import com.lanrifen.nioapp.bean.ReasonListBean
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog
import com.rentafen.car.carpurchase.model.CancelReasonModel
import shared.app.module.contract.OrderCancelView
import shared.app.module.presenter.OrderCancelPresenter
import shared.app.widget.decoration.SpaceItemDecoration
import shared.lib.image.ImageLoader
import shared.util.click.setOnDebounceClickListener
import shared.util.density.DensityUtils
import shared.util.price.PriceFormatter

class OrderCancelActivity : BaseKtActivity<OrderCancelPresenter>(), OrderCancelView {
    private var productAdapter: ProductListAdapter? = null
    /**
     * This is null until showCancelInfo runs, and the reason picker reads it each time it opens.
     */
    var reasonList: List<ReasonListBean>? = null

    companion object {
        @JvmStatic
        fun start(context: Activity, orderId: String, requestCode: Int) {
            val intent = Intent(context, OrderCancelActivity::class.java).apply {
                putExtra("orderid", orderId)
            }
            // The screen is started for a result, so the caller's onActivityResult gets RESULT_OK
            // with this requestCode after a successful cancel.
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        super.initData()
        // getStringExtra returns null when the extra is missing, and that value goes to the
        // presenter as is.
        val orderid = intent.getStringExtra("orderid")
        presenter.setOrderId(orderid)
        presenter.requestCancelInfo()
    }

    override fun initListener() {
        super.initListener()


        findViewById<TextView>(R.id.tvCancelReason).setOnDebounceClickListener {
            val list = mutableListOf<CancelReasonModel>()
            // map is used only to fill list. A null reasonList hits the elvis and returns from the
            // click without opening the dialog. Each reason text must be non-null, because !!
            // throws otherwise.
            reasonList?.map {
                list.add(CancelReasonModel(it.reasonId, it.reason!!, false))
            } ?: return@setOnDebounceClickListener
            // The callback receives the chosen id and title. Submit is enabled only after a reason
            // is picked, and the title replaces the picker label.
            BottomCommonSelDialog.newInstance(list, "取消原因", { id, title ->
                findViewById<TextView>(R.id.tvSubmit).isEnabled = true
                presenter.setReasonId(id)
                findViewById<TextView>(R.id.tvCancelReason).text = title
            }).show(supportFragmentManager, TAG)
        }

        findViewById<TextView>(R.id.tvSubmit).setOnDebounceClickListener {
            presenter.submitCancel()
        }
    }

    override fun initView() {
        super.initView()
        productAdapter = ProductListAdapter()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.productListView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.productListView).isNestedScrollingEnabled = false
        // The spacing decoration is added only when the list has none, or its first slot is null,
        // so a repeated initView does not stack spacing.
        if (findViewById<RecyclerView>(R.id.productListView).itemDecorationCount > 0) {
            if (findViewById<RecyclerView>(R.id.productListView).getItemDecorationAt(0) == null) {
                findViewById<RecyclerView>(R.id.productListView).addItemDecoration(SpaceItemDecoration(DensityUtils.dip2px(this, 10f), 0, DensityUtils.dip2px(this, 15f), 0, DensityUtils.dip2px(this, 15f), 0))
            }
        } else {
            findViewById<RecyclerView>(R.id.productListView).addItemDecoration(SpaceItemDecoration(DensityUtils.dip2px(this, 10f), 0, DensityUtils.dip2px(this, 15f), 0, DensityUtils.dip2px(this, 15f), 0))
        }
        productAdapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.productListView))
    }

    override fun setToolbarTitle(): Int {
        return R.string.mall_order_cancel_title
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_order_cancel, null)
    }

    class ProductListAdapter : BaseQuickAdapter<ImageListBean, BaseViewHolder>(R.layout.item_cancel_product) {
        /**
         * Each row only loads imgUrl into productImage. A null item or holder passes null on to
         * ImageLoader.
         */
        override fun convert(helper: BaseViewHolder?, item: ImageListBean?) {
            ImageLoader.getInstance().loadImage(item?.imgUrl, helper?.getView<ImageView>(R.id.productImage))
        }
    }

    override fun onCancelSuccess() {
        showToast("取消成功")
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showCancelInfo(cancelBean: OrderCancelBean) {
        findViewById<TextView>(R.id.tvToast).text = cancelBean.reasonMsg
        // A positive refundPrice is combined with the score by PriceFormatter. Otherwise only the
        // score is shown; for example, refundScore 300 with refundPrice 0 gives "300".
        val totalScore = if (cancelBean.refundPrice > 0) {
            PriceFormatter.format(cancelBean.refundScore, cancelBean.refundPrice)
        } else {
            cancelBean.refundScore.toString()
        }
        // A zero score clears every compound drawable on the total, so a plain 0 appears without
        // the layout's drawables.
        if (cancelBean.refundScore == 0) {
            findViewById<TextView>(R.id.tvScoreTotal).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }

        findViewById<TextView>(R.id.tvScoreTotal).text = totalScore

        productAdapter?.setNewData(cancelBean.itemList)
        // Storing the reasons here makes the reason picker usable from this point on.
        reasonList = cancelBean.reasonList
    }

}
