/*
 * Shows the enterprise certification details submitted earlier and waits for the presenter to
 * report whether certification passed. initData copies the order id, contract, request and
 * from-auth-page flag from the Intent into the presenter. It fills the form when a request was
 * passed, then asks the presenter to load the auth status, and the refresh button repeats that
 * load. The presenter answers through onSuccess, which applies for signing and opens the
 * electronic contract, or through onFail, which may route to the submission screen before closing.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanrifen.common.bean.ContractRecordModel
import com.lanrifen.common.bean.EnterpriseAuthRequest
import com.rentafen.car.R
import com.rentafen.car.carpurchase.iview.EnterpriseAuthWaitView
import com.rentafen.car.carpurchase.presenter.EnterpriseAuthWaitPresenter
import com.rentafen.car.databinding.ActivityEnterpriseWaitAuthBinding
import com.rentafen.car.modularity.webview.ElectronContractActivity
import com.rentafen.toolkit.screen.DpPxUtil

/**
 * 描述:购车合同企业认证Activity
 */
class EnterpriseAuthWaitActivity : BaseKtActivity<EnterpriseAuthWaitPresenter>(), EnterpriseAuthWaitView {
    companion object{
        const val ORDER_ID = "ORDER_ID"
        const val ORDER_CONTRACT = "ORDER_CONTRACT"
        const val REQ = "REQ"
        const val FORM = "FORM"

        /**
         * Launches with request code 1; formAuthPage defaults to false, so a later onFail opens
         * the submission screen unless the caller passes true.
         */
        @JvmStatic
        fun startForResult(context: Activity, orderId: String, model: ContractRecordModel?, req: EnterpriseAuthRequest?,
            formAuthPage: Boolean = false) {
            context.startActivityForResult(Intent(context, EnterpriseAuthWaitActivity::class.java).apply {
                putExtra(ORDER_ID, orderId)
                putExtra(ORDER_CONTRACT, model)
                putExtra(REQ, req)
                putExtra(FORM, formAuthPage)
            }, 1)
        }
    }

    /**
     * Inflated lazily on first access, which setContentViewToRoot triggers when the base class
     * sets the content view.
     */
    val binding: ActivityEnterpriseWaitAuthBinding by lazy {
        ActivityEnterpriseWaitAuthBinding.inflate(layoutInflater)
    }

    /**
     * Center-crops first, then rounds corners with an 8dp radius converted to pixels for the
     * business licence image.
     */
    private val roundOptions: RequestOptions =
        RequestOptions()
            .transform(CenterCrop(), RoundedCorners(DpPxUtil.dp2px(8f)))

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun setToolbarTitle(): Int? {
        return R.string.enterprise_auth
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(resources.getColor(R.color.backgroundPlaceholder, null))
    }

    override fun initData() {
        super.initData()
        // Without an ORDER_ID extra nothing is copied into the presenter and no status load is
        // started.
        intent.getStringExtra(ORDER_ID)?.let { orderId ->
            val enterpriseAuthReq = intent.getParcelableExtra<EnterpriseAuthRequest>(REQ) //获取上个页面传递过来的企业共同认证信息
            presenter.contract = intent.getParcelableExtra(ORDER_CONTRACT)
            presenter.formAuthPage = intent.getBooleanExtra(FORM,false)
            presenter.orderId = orderId
            // The form is pre-filled here only when a request was passed; otherwise refreshUi is
            // not called from this step.
            enterpriseAuthReq?.let {
                presenter.enterpriseAuthReq = it
                refreshUi()
            }
            presenter.loadEnterpriseAuth()
        }
    }

    override fun refreshUi() {
        binding.run {
            presenter.enterpriseAuthReq.run {
                etName.setText(name) //刷新用户名
                etEnterName.setText(legalName) //刷新企业名称
                etEnterNo.setText(organizationRegNo) //刷新企业统一信用码
                try {
                    // organizationType selects the label from presenter.orgTypes; any exception
                    // during the lookup is swallowed, leaving the field unchanged.
                    orgType.setText(presenter.orgTypes[organizationType]) //刷新法人类型
                } catch (e: Exception) {
                }
                // An empty image URL skips loading, so ivAdd keeps whatever it already shows.
                if (!TextUtils.isEmpty(organizationRegImg)) {
                    GlideApp.with(this@EnterpriseAuthWaitActivity)
                        .load(organizationRegImg) //刷新营业执照
                        .apply(roundOptions)
                        .into(ivAdd)
                }
            }
        }
    }

    override fun onSuccess() {
        //auth ok to sign
        presenter.applySign(presenter.orderId) {
            ElectronContractActivity.openElectronContract(this, it)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onFail() {
        // With no order id this returns without finishing, leaving the screen open.
        if (TextUtils.isEmpty(presenter.orderId)) return
        // 来自认证页时不再跳转到认证信息提交界面
        if (!presenter.formAuthPage) {
            EnterpriseAuthActivity.start(this, presenter.orderId!!,presenter.contract!!)
        }
        finish()
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            btnRefresh.setOnClickListener {
                presenter.loadEnterpriseAuth()
            }
        }
    }
}
