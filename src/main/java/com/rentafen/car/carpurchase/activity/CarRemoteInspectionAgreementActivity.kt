/*
 * Shows the remote inspection agreement in a web view and lets the user accept or cancel it.
 * Confirming sends the carOrderBaseId extra to CarRemoteInspectionPresenter.checkConfirm, and on
 * checkConfirmSuccess the success screen opens and this one closes.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Intent
import android.view.View

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean
import com.rentafen.car.carpurchase.iview.CarRemoteInspectionView
import com.rentafen.car.carpurchase.presenter.CarRemoteInspectionPresenter
import com.rentafen.car.databinding.ActivityCarRemoteInspectionAgreementBinding

class CarRemoteInspectionAgreementActivity :
    BaseKtActivity<CarRemoteInspectionPresenter>(), CarRemoteInspectionView {

    private val binding: ActivityCarRemoteInspectionAgreementBinding by lazy {
        ActivityCarRemoteInspectionAgreementBinding.inflate(layoutInflater)
    }

    override fun getDataSuccess(bean: RemoteCheckDataBean) {
        // Adds nothing beyond the CarRemoteInspectionView default, which the explicit super
        // selects.
        super<CarRemoteInspectionView>.getDataSuccess(bean)
    }

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        getTopBarView().setTitleText("签署协议书")

        binding.run {
            tvCancel.setOnClickListener { finish() }
            tvConfirm.setOnClickListener {
                // The id is read straight from this activity's intent, unlike the nested Intent
                // used by CarRemoteInspectionActivity; without it the tap sends nothing.
                intent.getStringExtra(DATA_KEY_ID)?.let { presenter.checkConfirm(it) }
            }
        }

    }

    private val agreementUrl = "https://static.carmaker.example/linkurl/agreement.html?id=49"

    override fun initData() {
        super.initData()
        // Loads the fixed agreement page into the web view when data setup runs.
        binding.wvAgreement.loadUrl(agreementUrl)
    }

    override fun checkConfirmSuccess() {
        super<CarRemoteInspectionView>.checkConfirmSuccess()

        val intent = Intent(this, CarRemoteInspectionSuccessActivity::class.java)
        startActivity(intent)

        // Finishing after starting the success screen keeps the agreement out of the back stack.
        finish()
    }

    companion object {
        const val DATA_KEY_ID = "carOrderBaseId"
    }
}
