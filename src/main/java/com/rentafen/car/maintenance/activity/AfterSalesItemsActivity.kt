/*
 * Shows an after-sales work order's labour items, parts, extra items, service equities and photos,
 * and drives the confirm, reject and payment actions for it. Order data arrives through the
 * presenter's event stream: initData subscribes for ASOrderDetailBean and then posts a ready
 * signal, and updateOrderDetail renders each bean it receives. That method fills the nested lists
 * and then picks the bottom panel: status code 6 goes to handleRejectOrAgree, and any other code
 * runs handleOrderPay and then handleOnlinePay. Payment opens DalvirenPay either directly through
 * openPayDialog or after the presenter's submitRepairPayOrder answers in
 * submitRepairPayOrderSuccess, with payId, payType and payMoney carrying values between these
 * steps.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.recycleview.CustomLinearLayoutManager
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.ASCarRelationBean
import com.rentafen.car.carpurchase.bean.ASCarRelationConfigBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean.EquityListBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean.LabourListBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean.LabourListBean.BoPartListBean
import com.rentafen.car.carpurchase.bean.select.ASOrderDetailROBean.RoAddItemListBean
import com.rentafen.car.databinding.ActivityAsItemsBinding
import com.rentafen.car.maintenance.fragment.AfterSalesView
import com.rentafen.car.maintenance.model.ConfirmRequestModel
import com.rentafen.car.maintenance.model.SubmitRepairPayOrderDataBean
import com.rentafen.car.maintenance.presenter.AfterSalesPresenter
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils
import com.dalviren.pay.DalvirenPay
import com.dalviren.pay.SimpleDalvirenPayCallback

/**
 * 售后项目页
 */
class AfterSalesItemsActivity :
    BaseKtActivity<AfterSalesPresenter>(),
    AfterSalesView {
    val binding by lazy { ActivityAsItemsBinding.inflate(layoutInflater) }

    /**
     * Falls back to an empty string when the ORDERID extra is absent, and is sent with every
     * repairConfirm request.
     */
    var orderId: String = ""

    /**
     * Filled by handleOrderPay and read by openPayDialog; payId may stay null if the order has
     * none.
     */
    var payId: String? = null
    var payType: Int? = null
    /**
     * Formatted total written by handleOnlinePay and reused as the amount shown in the dialog
     * opened by submitRepairPayOrderSuccess.
     */
    var payMoney = ""

    lateinit var data: ASOrderDetailBean

    /**
     * Explicitly delegates to AfterSalesView's default implementation.
     */
    override fun showMaintenanceConfig(configBeans: List<ASCarRelationConfigBean>) {
        super<AfterSalesView>.showMaintenanceConfig(configBeans)
    }
    override fun updateTitle(es: String) {
        super<AfterSalesView>.updateTitle(es)
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        // Fades the top bar in once the title text has scrolled out of view. For example, with a
        // title 120 px tall, scrollY 121 switches to the main background and shows the page title,
        // and scrollY 120 restores the placeholder background with an empty title.
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > binding.tvTitle.height) {
                topBarView.setTopbarBackground(getColor(R.color.backgroundMain))
                topBarView.setTitleText(getString(R.string.dalviren_after_sales_items))
            } else {
                topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
                topBarView.setTitleText("")
            }
        }

        // The custom font is loaded from assets and applied only to the pay price.
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/Saira-Medium.ttf")
        binding.tvPayPrice.typeface = typeface
    }

    override fun initData() {
        super.initData()
        orderId = intent.getStringExtra(ORDERID) ?: ""
        // The subscription is registered before the ready signal is posted, so a detail bean sent
        // in reply to that signal is not missed.
        presenter.toObservable(ASOrderDetailBean::class.java) {
            updateOrderDetail(it)
        }
        presenter.post(ASItemsReady)
    }

    override fun initListener() {
        super.initListener()
        // Any "BUY_SUCCESS" string on the presenter's stream closes the page, and other strings
        // are ignored.
        presenter.toObservable(String::class.java){
            if ("BUY_SUCCESS" == it){
                finish()
            }
        }
    }

    /**
     * Used when the status code is 6, and shows the pay panel with both confirm and reject
     * buttons. A null disAmount is displayed as the formatted "0".
     */
    fun handleRejectOrAgree(data: ASOrderDetailROBean?) {
        binding.normalLayout.gone()
        binding.payLayout.visible()
        binding.tvPayPrice.text =
            StringUtils.numberFormatMoneyString(data?.disAmount ?: "0")
        binding.tvPay.text = "确认维保"

        binding.tvReject.visible()
        // Confirming sends confirm status "2" right away, and the outcome arrives in
        // repairConfirmSuccess.
        binding.tvPay.setOnRxClick {
            (presenter as AfterSalesPresenter).repairConfirm(
                ConfirmRequestModel(orderId,
                    "2")
            )
        }
        // Rejecting first asks for confirmation; only button index 1, the second button
        // (R.string.makeSure), sends status "3".
        binding.tvReject.setOnRxClick {
            DialogUtil.showAlertDialog(this@AfterSalesItemsActivity,
                "确定拒绝此次维保服务吗？",
                R.string.letMeThink,
                R.string.makeSure
            ) { _, btnIndex ->
                if (btnIndex == 1) {
                    (presenter as AfterSalesPresenter).repairConfirm(
                        ConfirmRequestModel(orderId, "3")
                    )
                }
            }
        }
    }

    /**
     * Sets payType to 5 before checking payStatus, so openPayDialog can proceed whenever this has
     * run. Status 1 shows a pay button, status 2 shows the paid state, and anything else,
     * including a null ro, shows the plain total panel.
     */
    fun handleOrderPay(data: ASOrderDetailROBean?) {
        payId = data?.payId
        // Pay type 5 is fixed for this flow and is passed to DalvirenPay.showPayDialog in
        // openPayDialog.
        payType = 5
        if (data?.payStatus == 1) {
            binding.normalLayout.gone()
            binding.payLayout.visible()
            binding.tvPayPrice.text =
                StringUtils.numberFormatMoneyString(data.disAmount)
            binding.tvPay.text = "去支付"
            // The price is formatted again at click time from the same disAmount the label shows.
            binding.tvPay.setOnRxClick {
                val price =
                    StringUtils.numberFormatMoneyString(data.disAmount)

                openPayDialog(price)
            }
        } else if (data?.payStatus == 2) {
            hasPay()
        } else {
            binding.normalLayout.visible()
            binding.payLayout.gone()
            binding.tvPriceTitle.text = "工单总计"
        }
    }

    /**
     * Runs right after handleOrderPay and sets normalLayout and payLayout visibility in both of
     * its branches, so its choice is the one left on screen. Only "NO_PAY" leaves the button
     * enabled, and any other paymentStatus disables it.
     */
    fun handleOnlinePay(data: ASOrderDetailROBean?) {
        if (data?.isDisplayPay == true) {
            binding.normalLayout.gone()
            binding.payLayout.visible()
            binding.tvPay.visible()
            binding.tvReject.gone()
            payMoney = StringUtils.numberFormatMoneyString(data.totalAmount)
            binding.tvPayPrice.text = payMoney
            if (data.paymentStatus == "NO_PAY") {
                binding.tvPay.text = "去支付"
                binding.tvPay.isEnabled = true
                binding.tvPay.setOnRxClick {
                    val roNo = data.roNo
                    // Uses the presenter path instead of DalvirenPay directly, because the pay
                    // dialog needs the order ids returned in submitRepairPayOrderSuccess.
                    presenter.submitRepairPayOrder(roNo)
                }
            } else {
                binding.tvPay.text = "已支付"
                binding.tvPay.isEnabled = false
            }
        } else {
            binding.normalLayout.visible()
            binding.payLayout.gone()
            binding.tvPriceTitle.text = "工单总计"
        }
    }

    /**
     * Shared by the payStatus 2 branch and the DalvirenPay success callback, and switches back to
     * the total panel with a paid title.
     */
    fun hasPay() {
        binding.normalLayout.visible()
        binding.payLayout.gone()
        binding.tvPriceTitle.text = "已支付"
    }

    fun openPayDialog(price: String) {
        // Does nothing until handleOrderPay has set payType, which also makes the later non-null
        // assertion hold.
        payType ?: return

        DalvirenPay.showPayDialog(
            this,
            price,
            payId,
            payType!!,
            object : SimpleDalvirenPayCallback() {
                override fun onPaySuccess() {
                    handlePaySuccess()
                }
            })
    }

    fun handlePaySuccess() {
        CustomToast.showToast(this, "支付成功")
        hasPay()
    }

    /**
     * Each call creates new adapters and layout managers, and optional sections are inflated only
     * when their lists are non-empty. setResult(RESULT_OK) runs at the end, so a caller started
     * through startForResult gets OK once any detail has been shown, even if the user just goes
     * back.
     */
    override fun updateOrderDetail(data: ASOrderDetailBean?) {
        data ?: return

        val layoutManager = CustomLinearLayoutManager(currActivity)
        layoutManager.setScrollEnabled(true)
        binding.recyclerView.layoutManager = layoutManager
        val adapter = ASItemsAdapter(R.layout.item_as_items)
        binding.recyclerView.adapter = adapter
        // A null labourList is handed to the adapter as-is.
        adapter.setNewData(data.ro?.labourList)

        binding.tvPrice.text = StringUtils.numberFormatMoneyString(data.ro?.disAmount)

        if (data.ro?.roAddItemList != null && data.ro!!.roAddItemList!!.size > 0) {
            val additemview = layoutInflater.inflate(R.layout.layout_as_additems, null)
            val recyclerViewAdd: RecyclerView =
                additemview.findViewById(R.id.recycler_view_add)
            val layoutManager = CustomLinearLayoutManager(currActivity)
            layoutManager.setScrollEnabled(false)
            recyclerViewAdd.layoutManager = layoutManager
            val adapterAdd = ASItemsAddAdapter(R.layout.item_as_subitems)
            recyclerViewAdd.adapter = adapterAdd

            adapterAdd.setNewData(data.ro!!.roAddItemList)
            // The extra-items block is inserted at index 1 of ll_content, right after its first
            // child.
            findViewById<LinearLayout>(R.id.ll_content).addView(additemview, 1)
        }

        if (data?.ro?.equityList?.isNotEmpty() == true) {
            val additemview = layoutInflater.inflate(R.layout.layout_as_additems, null)
            additemview.findViewById<TextView>(R.id.tv_title).text = "服务权益"
            val recyclerViewAdd: RecyclerView =
                additemview.findViewById(R.id.recycler_view_add)
            val layoutManager = CustomLinearLayoutManager(currActivity)
            layoutManager.setScrollEnabled(false)
            recyclerViewAdd.layoutManager = layoutManager
            val adapterAdd = ASItemsRightAdapter(R.layout.item_as_subitems)
            recyclerViewAdd.adapter = adapterAdd
            adapterAdd.setNewData(data.ro?.equityList)
            val linearLayout: LinearLayout = findViewById(R.id.ll_content)
            // The equity block goes just before the last child. With 4 children it lands at index
            // 3, and when the container is empty it is not added at all.
            if (linearLayout.childCount > 0)
                linearLayout.addView(additemview, linearLayout.childCount - 1)
        }

        val tvShowPic = binding.tvShowPic
        if (data.ro?.roImages?.isNotEmpty() == true) {
            tvShowPic.visible()
            tvShowPic.setOnRxClick {
                val intent = Intent()
                // The image list is passed to the gallery route as a string array-list extra named
                // "images".
                intent.putStringArrayListExtra("images", data.ro!!.roImages as ArrayList<String>)
                ARouterManager.getInstance()
                    .startARActivityPble("/community/AlbumGalleryActivity", intent)
            }
        } else {
            tvShowPic.gone()
        }

        if (data.statusCode == 6) {
            handleRejectOrAgree(data.ro)
        } else {
            handleOrderPay(data.ro)
            handleOnlinePay(data.ro)
        }
        setResult(RESULT_OK)
    }

    /**
     * Both statuses set RESULT_OK and close the page; only confirm status "2" shows a toast first.
     */
    override fun repairConfirmSuccess(confirm: ConfirmRequestModel) {
        if ("2" == confirm.confirmStatus) {
            CustomToast.showToast(this@AfterSalesItemsActivity, "工单已确认")
            setResult(RESULT_OK)
            finish()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Shows the amount captured earlier in payMoney and defaults a null orderSubType to 0. On
     * success the page simply finishes, relying on the RESULT_OK already set by updateOrderDetail.
     */
    override fun submitRepairPayOrderSuccess(dataBean: SubmitRepairPayOrderDataBean) {
        super.submitRepairPayOrderSuccess(dataBean)
        DalvirenPay.showPayDialog(this, payMoney, dataBean.payOrderId,
            dataBean.orderId, dataBean.orderSubType ?: 0, dataBean.orderType,
            false,
            object : SimpleDalvirenPayCallback() {
                override fun onPaySuccess() {
                    CustomToast.showToast(this@AfterSalesItemsActivity, "支付成功")
                    finish()
                }
            })
    }

    override fun showUserCarRelationShip(it: ASCarRelationBean) {
    }

    companion object {
        @JvmField
        val ASItemsReady: String = "asitemsready"

        val ORDERID: String = "ORDERID"

        @JvmStatic
        fun start(context: Context, orderId: String) {
            val starter = Intent(context, AfterSalesItemsActivity::class.java)
            starter.putExtra(ORDERID, orderId)
            context.startActivity(starter)
        }

        @JvmStatic
        fun startForResult(act: Activity, requestCode: Int, orderId: String) {
            val starter = Intent(act, AfterSalesItemsActivity::class.java)
            starter.putExtra(ORDERID, orderId)
            act.startActivityForResult(starter, requestCode)
        }
    }

    /**
     * Each labour row holds its own nested list of parts, followed by one extra labour-fee row.
     */
    class ASItemsAdapter(layoutResId: Int) : BaseQuickAdapter<LabourListBean, BaseViewHolder>(
        layoutResId
    ) {

        override fun convert(helper: BaseViewHolder, item: LabourListBean) {
            val layoutManager = CustomLinearLayoutManager(mContext)
            layoutManager.setScrollEnabled(false)
            val recyclerViewSub: RecyclerView =
                helper.getView(R.id.recycler_view_sub)
            recyclerViewSub.layoutManager = layoutManager

            val adapterSub = ASItemsSubAdapter(R.layout.item_as_subitems)
            recyclerViewSub.adapter = adapterSub
            // The labour-level fee view is hidden because the fee is shown as the last sub-row
            // instead.
            helper.setVisible(R.id.tv_gsf, false)
            helper.setVisible(R.id.tv_receivableamount, false)
            val mList = mutableListOf<BoPartListBean>()
            if (item.partList?.isNotEmpty() == true) {
                mList.addAll(item.partList)
            }
            val len = mList.size
            // The added row uses quantity 0, so ASItemsSubAdapter hides its count, and it takes
            // the labour's receivableAmount as its price. For example, a labour with two parts
            // shows three sub-rows, with the fee row last.
            val time = BoPartListBean()
            time.partName = "工时费"
            time.partQuantity = 0
            time.receivableAmount = item.receivableAmount
            mList.add(len, time)
            adapterSub.setNewData(mList)
            if (mList.isEmpty()) {
                recyclerViewSub.gone()
            } else {
                recyclerViewSub.visible()
            }
            helper.setText(R.id.tv_labourName, item.labourName)
            helper.setText(R.id.tv_receivableamount, item.receivableAmount)
        }
    }

    class ASItemsRightAdapter(layoutResId: Int) :
        BaseQuickAdapter<EquityListBean, BaseViewHolder>(layoutResId) {

        /**
         * Shows the count with an "x" prefix: equityCount 3 becomes "x3".
         */
        override fun convert(helper: BaseViewHolder, item: EquityListBean) {
            helper.setText(R.id.tv_items_name, item.equityName)
            val count = "x" + item.equityCount
            helper.setText(R.id.tv_items_count, count)
        }
    }

    class ASItemsSubAdapter(layoutResId: Int) :
        BaseQuickAdapter<BoPartListBean, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: BoPartListBean) {
            helper.setText(R.id.tv_items_name, item.partName)

            // A quantity of 0 hides the count view; any other value shows it with an "x" prefix,
            // for example 2 becomes "x2".
            val countStr = item.partQuantity.toString()
            if (!TextUtils.isEmpty(countStr) && "0" != countStr) {
                val count = "x$countStr"
                helper.setText(R.id.tv_items_count, count)
            } else {
                helper.setVisible(R.id.tv_items_count, false)
            }

            // The price view is left untouched when receivableAmount is null.
            val totalPrice = item.receivableAmount
            if (totalPrice != null) {
                helper.setText(
                    R.id.tv_items_total_price,
                    StringUtils.getSymbolMoney(totalPrice)
                )
            }
        }
    }

    class ASItemsAddAdapter(layoutResId: Int) :
        BaseQuickAdapter<RoAddItemListBean, BaseViewHolder>(layoutResId) {

        /**
         * Extra items never show a count and always pass receivableAmount to getSymbolMoney, even
         * when it is null.
         */
        override fun convert(helper: BaseViewHolder, item: RoAddItemListBean) {
            helper.setText(R.id.tv_items_name, item.addItemName)
            helper.setVisible(R.id.tv_items_count, false)
            val totalPrice = item.receivableAmount

            helper.setText(
                R.id.tv_items_total_price,
                StringUtils.getSymbolMoney(totalPrice)
            )
        }
    }
}
