/*
 * Car order agreement screen where the user picks an online (electronic) or paper contract, sees
 * the planner's contact details and starts signing. initData passes the order id from the intent
 * to the presenter, and every onResume asks the presenter to reload the contract. The result comes
 * back through showContract, which stores it in contractModel. The sign button then chooses
 * between the contract viewer, the presenter's applySign and the enterprise auth screens, based on
 * contractModel's status, signUser and authStatus. While contractModel is still null, taps on the
 * sign button do nothing. When the screen is destroyed, a refresh event is sent to React Native.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.PlannerDataModel
import com.lanrifen.commonservice.rn.enums.RnMessageEnum
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.CarOrderPactView
import com.rentafen.car.carpurchase.presenter.CarOrderPactPresenter
import com.rentafen.car.databinding.ActivityCarOrderPactBinding
import com.rentafen.car.modularity.webview.ElectronContractActivity
import com.rentafen.toolkit.extension.callToDial
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible

/**
 * 订车协议，包含对应规划师信息，在线签署(电子合同入口)，纸质合同展示
 */
@Route(path = "/car/CarOrderPactActivity")
class CarOrderPactActivity : BaseKtActivity<CarOrderPactPresenter>(), CarOrderPactView {

    val binding by lazy {
        ActivityCarOrderPactBinding.inflate(layoutInflater)
    }

    /**
     * Set only by showContract. initListener reads it for planner details only when no
     * PLANNER_BEAN extra was passed.
     */
    var contractModel: ContractRecordModel? = null

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the contract and auth screens, so the
        // contract is fetched again each time. The presenter decides when the callback fires, and
        // the callback shows the exit tip dialog.
        presenter.loadContractData(false) {
            showExitTipDialog()
        }
    }

    override fun initView() {
        super.initView()
        showElectron()
        topBarView.setTitleText("")
    }

    override fun initData() {
        super.initData()
        // getStringExtra returns null if the extra is missing, and that null is passed to the
        // presenter unchanged.
        val orderId = intent.getStringExtra(ORDER_ID)
        presenter.orderId = orderId
    }

    /**
     * 展示线上合同
     */
    fun showElectron() {
        // Mirror of showPaper. It sets the tab selection state, shows the online panel and hides
        // the offline one, and moves the check icon to the first tab.
        binding.apply {
            clPactOnline.isSelected = true
            clPactPaper.isSelected = false
            llPactOnline.visible()
            llPactOffline.gone()
            ivSel1.visible()
            ivSel2.gone()
        }
    }

    fun showPaper() {
        binding.apply {
            clPactPaper.isSelected = true
            clPactOnline.isSelected = false
            llPactOnline.gone()
            llPactOffline.visible()
            ivSel1.gone()
            ivSel2.visible()
        }
    }

    fun showExitTipDialog() {
        // A which value of 0 returns RESULT_CANCELED to the caller and closes the screen. Any
        // other value only dismisses the dialog, so the user stays on the page.
        DialogUtil.showAlertDialog(this, "未完成合同签署", "关闭", "重新签署") { _, which ->
            if (which == 0) {
                DialogUtil.dismissAlertDialog(this)
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                DialogUtil.dismissAlertDialog(this)
            }
        }
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            val plannerDataModel = intent.getParcelableExtra<PlannerDataModel>(PLANNER_BEAN)
            val orderId = intent.getStringExtra(ORDER_ID) ?: ""

            //隐藏线上展示
            intent.getBooleanExtra(SALES_STATUS, false).let {
                if (it) {
                    showPaper()
                    clPactOnline.gone()
                }
            }

            // A planner passed in the intent takes priority over the one in contractModel. If
            // neither has a name, the planner block is hidden.
            if (plannerDataModel == null) {
                if (!TextUtils.isEmpty(contractModel?.plannerName)) {
                    tvSchemeName.text = contractModel!!.plannerName
                    ivPhone.setOnRxClick {
                        this@CarOrderPactActivity.callToDial(contractModel!!.plannerPhoneNum)
                    }
                } else {
                    conSchemePerson.gone()
                }
            } else {
                tvSchemeName.text = plannerDataModel.nickname
                if (!TextUtils.isEmpty(plannerDataModel.avatar))
                    ivSchemeImage.load(plannerDataModel.avatar)

                this.conSchemePerson.visible()
                ivPhone.setOnRxClick { //打电话
                    this@CarOrderPactActivity.callToDial(plannerDataModel.phone)
                }
            }

            clPactOnline.setOnRxClick {
                showElectron()
            }
            clPactPaper.setOnRxClick { //纸质合同
                showPaper()
            }
            // Decides the signing path. The checks run in order, so a signed contract (status 1)
            // opens the viewer whatever signUser holds.
            tvSignOnlinePact.setOnRxClick {
                contractModel?.let {
                    when {
                        it.status == 1 -> { // 已签署
                            ElectronContractActivity.start(
                                this@CarOrderPactActivity,
                                it.pageUrl ?: "",
                                getString(R.string.bug_car_pact)
                            )
                        }
                        // The user signs first. applySign is called, and the electronic contract
                        // opens only from its callback.
                        it.signUser == 1 -> { // 应先签署者为 “用户”
                            presenter.applySign(it) {
                                ElectronContractActivity.openElectronContract(
                                    this@CarOrderPactActivity,
                                    it
                                )
                            }
                        }
                        it.signUser == 2 -> { //应先签署者为“企业”
                            when (it.authStatus) {
                                //企业未认证 企业认证失败 申请企业认证页面
                                null, "", "FAILED" -> {
                                    EnterpriseAuthActivity.start(
                                        this@CarOrderPactActivity,
                                        orderId,
                                        contractModel!!
                                    )
                                }
                                //企业认证成功  进行合同申请  成功跳转到签署合同
                                "PASS" -> {
                                    presenter.applySign(it) {
                                        ElectronContractActivity.openElectronContract(
                                            this@CarOrderPactActivity,
                                            it
                                        )
                                    }
                                }
                                //企业认证审核中 正在审核...
                                "UNDER_REVIEW" -> {
                                    // Review is pending, so the wait screen is started and this
                                    // screen then finishes itself.
                                    EnterpriseAuthWaitActivity.startForResult(
                                        this@CarOrderPactActivity,
                                        orderId,
                                        contractModel!!,
                                        null
                                    )
                                    this@CarOrderPactActivity.finish()
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent whenever the screen is destroyed, whether the contract was signed or not.
        ReactNativeWrapService.instance.sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_DEFAULT, null)
    }

    //展示电子合同信息
    override fun showContract(model: ContractRecordModel, orderId: String) {
        // The dial listener reads this field when it is clicked, so it always calls the number
        // from the most recent model.
        this@CarOrderPactActivity.contractModel = model
        if (!TextUtils.isEmpty(model.plannerName)) {
            binding.tvSchemeName.text = model.plannerName
            binding.ivPhone.setOnRxClick {
                callToDial(this@CarOrderPactActivity.contractModel!!.plannerPhoneNum)
            }
            binding.conSchemePerson.visible()
        } else {
            binding.conSchemePerson.gone()
        }

        // A signed contract opens the viewer unless the presenter's needRefreshTip is set. In both
        // cases this screen then finishes.
        if (model.status == 1) {
            if (!presenter.needRefreshTip)
                ElectronContractActivity.start(
                    this@CarOrderPactActivity,
                    model.pageUrl ?: "",
                    getString(R.string.bug_car_pact)
                )
            finish()
        }
    }

    companion object {
        const val ORDER_ID = "ORDER_ID"
        const val TITLE = "TITLE"
        const val DESC = "DESC"
        const val SALES_STATUS = "SALES_STATUS"
        const val PLANNER_BEAN = "PLANNER_BEAN"
        /**
         * Both start overloads use this code, so the caller's onActivityResult receives
         * RESULT_CANCELED from the exit dialog under it.
         */
        const val REQUEST_CODE = 2

        /**
         * Puts TITLE and DESC in the intent, but this class never reads them. Because
         * plannerDataModel comes last and has no default, leaving out salesStatus selects the
         * other overload.
         */
        @JvmStatic
        fun start(
            context: Activity,
            orderId: String,
            title: String?,
            desc: String?,
            salesStatus: Boolean = false,
            plannerDataModel: PlannerDataModel?
        ) {
            val intent = Intent(context, CarOrderPactActivity::class.java)
            intent.putExtra(PLANNER_BEAN, plannerDataModel)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(TITLE, title)
            intent.putExtra(DESC, desc)
            intent.putExtra(SALES_STATUS, salesStatus)
            context.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * Same as the overload above but without SALES_STATUS, so the online tab stays visible.
         */
        @JvmStatic
        fun start(
            context: Activity,
            orderId: String,
            title: String?,
            desc: String?,
            plannerDataModel: PlannerDataModel?
        ) {
            val intent = Intent(context, CarOrderPactActivity::class.java)
            intent.putExtra(PLANNER_BEAN, plannerDataModel)
            intent.putExtra(ORDER_ID, orderId)
            intent.putExtra(TITLE, title)
            intent.putExtra(DESC, desc)
            context.startActivityForResult(intent, REQUEST_CODE)
        }

    }


}
