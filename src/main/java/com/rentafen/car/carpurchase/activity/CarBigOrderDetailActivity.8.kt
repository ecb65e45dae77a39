package com.rentafen.car.carpurchase.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.CarOrderProgressAdapterDataBean
import com.lanrifen.common.bean.CarPriceDataModel
import com.lanrifen.common.bean.FinancialSoultionDataModel
import com.lanrifen.common.bean.OrderStatusInteractionProgressModel
import com.lanrifen.common.bean.PlannerDataModel
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarBigOrderDetailView
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarBigOrderDetailPresenter
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.loadWithDefault
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.string.StringUtils
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

@Route(path = "/car/CarBigOrderDetailActivity")
/**
 * 大订单详情
 */
class CarBigOrderDetailActivity : BaseKtActivity<CarBigOrderDetailPresenter>(),
    CarBigOrderDetailView, CarOrderPactView {

    /**
     * 大订单编码
     */
    @JvmField
    var orderId:String?=null
    @JvmField
    var list: List<CancelReasonModel> = ArrayList()
    @JvmField
    var status = 0

    /**
     * Builds the stage bar from statusNodes and shows details for the current node, the one whose
     * currentStatus is 3.
     */
    fun setNodeView(statusNodes: List<OrderStatusInteractionProgressModel>?){
        // Falls back to 0, so the first node is shown when no node has currentStatus 3. When
        // several nodes match, the last one wins because the loop keeps overwriting index.
        var index = 0
        val stageList = ArrayList<String>()

        statusNodes?.let {
            //设置阶段名列表
            for ((i, model) in it.withIndex()) {
                model.apply {
                    stageList.add(orderStatusName)

                    if (currentStatus == 3){
                        index = i
                    }
                }
            }
        }

        binding.includeNode.root.visible()

        // getOrNull keeps an empty node list from throwing; in that case no node details, action
        // button or balance panel are applied, though the node container stays visible.
        statusNodes?.getOrNull(index)?.let { node ->
            node.apply {
                //默认隐藏按钮
                binding.includeNode.tvNodeAction.gone()
                //设置阶段列表
                binding.includeNode.pbOrder.addNode(stageList, index)
                //设置阶段时间
                binding.includeNode.tvNodeTime.text = statusTime
                //设置阶段文字描述
                binding.includeNode.tvNodeDesc.text = orderStatusDesc
                //设置车位置显示
                when (statusNode) {
                    2 -> {//待签约
                        //展示操作选项
                        binding.includeNode.tvNodeDesc.text = orderStatusDesc+"，请"
                        binding.includeNode.tvNodeAction.visible()
                        binding.includeNode.tvNodeAction.text = "签署合同"
                        binding.includeNode.tvNodeAction.setOnClickListener {
                            // When salesStatus is 2, the contract screen is not opened and the
                            // user is only told to contact the sales consultant.
                            if (carOrderDetail.salesStatus == 2){
                                ToastUtil.toastShortMessage("请联系销售顾问，完成购车合同的签署")
                                return@setOnClickListener
                            }
                            CarOrderPactActivity.start(
                                this@CarBigOrderDetailActivity,
                                orderId ?:"",
                                carOrderDetail.contractData?.title,
                                carOrderDetail.contractData?.desc,
                                carOrderDetail.plannerData
                            )
                        }
                    }
                    5 -> {//车辆运输中
                        binding.includeNode.ivCarPosition.visible()
                        balanceInfoBinding.root.gone()
                        binding.includeNode.ivCarPosition.setImageResource(R.drawable.pic_intransit)
                    }
                    6 -> {//车辆已到店
                        //预约提车时间为空
                        if (carOrderDetail.appointmentDeliveryDate.isNullOrEmpty()){
                            //展示操作选项
                            binding.includeNode.tvNodeDesc.text = orderStatusDesc+"，请"
                            binding.includeNode.tvNodeAction.visible()
                            binding.includeNode.tvNodeAction.text = "预约提车时间"
                            binding.includeNode.tvNodeAction.setOnClickListener {
                                pickDeliveryTime()
                            }
                        }else{
                            binding.includeNode.tvNodeDesc.text = orderStatusDesc
                            binding.includeNode.tvNodeAction.gone()
                        }
                        binding.includeNode.ivCarPosition.visible()
                        balanceInfoBinding.root.gone()
                        binding.includeNode.ivCarPosition.setImageResource(R.drawable.pic_reach)
                    }
                }

                //显示尾款的样式
                carOrderDetail.balanceData?.apply {
                    // This runs after the statusNode branch, so a shown balance overrides the
                    // car-position image set for nodes 5 and 6 and shows the balance panel
                    // instead.
                    if (isShow){
                        binding.includeNode.ivCarPosition.gone()
                        balanceInfoBinding.root.visible()
                    }
                }
            }
        }

        //展示全部详情
        binding.includeNode.tvToDetail.setOnClickListener {
            statusNodes?.apply {
                var progressList = ArrayList<CarOrderProgressAdapterDataBean>()

                // For an empty list, 0..-1 is an empty range, and an empty progress list is still
                // passed to the detail screen.
                for(i in 0..(size-1)){
                    this[i].apply {
                        // Nodes without steps are left out, so the detail list can be shorter than
                        // statusNodes; the current-stage flag still follows currentStatus == 3.
                        if (!stepList.isNullOrEmpty()){
                            progressList.add(
                                CarOrderProgressAdapterDataBean(
                                    orderStatusName,
                                    stepList,
                                    currentStatus == 3
                                )
                            )
                        }
                    }
                }
                CarOrderProgressDetailActivity.start(
                    this@CarBigOrderDetailActivity,
                    progressList
                )
            }
        }
    }


    /**
     * Fills the planner card, or hides it when planner is null.
     */
    fun showPlannerInfo(planner: PlannerDataModel?){
        linePlanner.apply {
            if (planner != null){
                ivSchemeImage.loadWithDefault(planner.avatar,R.drawable.ic_default_photo)
                tvSchemeName.text = planner.nickname
                // The phone is stored in plannerPhone so the click handler dials the value from
                // the latest planner shown.
                plannerPhone = planner.phone
                ivPhone.setOnRxClick {
                    callToDial(this@CarBigOrderDetailActivity,plannerPhone)
                }
                ivMessage.setOnRxClick {
                    ToastUtil.toastShortMessage("服务升级中...")
                }
            }else{
                // With no planner, the whole planner block is hidden and earlier listeners are
                // left as they were.
                root.gone()
            }
        }
    }

    fun showCarPrice(model: CarPriceDataModel){
        binding.apply {
             marketCarPriceValue.text = StringUtils.numberFormatMoneyInt(
                 model.subsidyCarPrice
             )
             tvOptionalPriceValue.text = StringUtils.numberFormatMoneyInt(
                 model.configPrice
             )
             tvSubsidedTotalPriceTotal.text = StringUtils.numberFormatMoneyInt(
                 model.subsidyTotalPrice
             )
        }
    }

    /**
     * Switches between the finance-application entry and the finance detail rows, then fills the
     * detail values.
     */
    fun showFinanceInfo(model: FinancialSoultionDataModel){
        binding.apply {

            // A finType of 0 means finance data is present. finApplyType 0 and 1 differ only in
            // the red dot; any other value is treated as fully applied and shows the full finance
            // panel.
            if (model.finType == 0){//金融信息有值
                when (model.finApplyType) {
                    0 -> { // 未申请
                        qlFinancialType.visibility = View.VISIBLE
                        lineFinanceInfo.visibility = View.GONE
                        ivFinancialRed.visibility = View.VISIBLE
                        qlFinancialType.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                    1 -> {//部分申请
                        qlFinancialType.visibility = View.VISIBLE
                        lineFinanceInfo.visibility = View.GONE
                        ivFinancialRed.visibility = View.GONE
                        qlFinancialType.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                    else -> {//申请全部
                        qlFinancialType.visibility = View.GONE
                        lineFinanceInfo.visibility = View.VISIBLE

                        lyMonthOfferCount.visibility = View.GONE
                        clFirstPlayKey.visibility = View.VISIBLE
                        clMonthOfferPayKey.visibility = View.VISIBLE
                        clLoanAmount.visibility = View.VISIBLE
                        clAnnualizedInterestRate.visibility = View.VISIBLE
                        clFinalPayment.visibility = View.VISIBLE
                        clLendingInstitution.visibility = View.VISIBLE

                        tvLookOtherFinanceScheme.setOnRxClick {
                            goFinancialClick(model)
                        }
                    }
                }
            }else{//未申请
                qlFinancialType.visibility = View.GONE
                lineFinanceInfo.visibility = View.VISIBLE
                clFirstPlayKey.visibility = View.VISIBLE
                clMonthOfferPayKey.visibility = View.VISIBLE
                lyMonthOfferCount.visibility = View.VISIBLE
                clLoanAmount.visibility = View.GONE
                clAnnualizedInterestRate.visibility = View.GONE
                clFinalPayment.visibility = View.GONE
                clLendingInstitution.visibility = View.GONE

                tvLookOtherFinanceScheme.setOnRxClick {
                    // 以下订单状态不允许添加贷款
                    val canAddLoan: Boolean = status != 8
                            && status != 1
                            && status != 6
                            && status != 3
                            && status != 13
                            && status != 14
                            && status != 20
                    CarLoanActivity.startForResult(this@CarBigOrderDetailActivity, orderId, 1, canAddLoan, wishId,1)
                }
            }


            //首付款
            tvFirstPlayValue.text = model.downPayment
            //按月供养金
            tvMonthOfferPayValue.text = model.monthlyOffering
            //贷款金额
            tvLoanAmountValue.text = model.dctAmt
            //年化利率： 费率标识（1.年化利率， 2.年化费率）
            when (model.dctRateFlag) {
                1 -> {
                    tvAnnualizedInterestRate.text = "年化利率"
                }
                2 -> {
                    tvAnnualizedInterestRate.text = "年化费率"
                }
            }
            tvAnnualizedInterestRateValue.text = model.dctRate
            //尾付款
            tvFinalPaymentValue.text = model.tailPmtAmt
            //放款机构
            tvLendingInstitutionValue.text = model.finName
        }
    }
}
