package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarOwnerInfoBean
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigBookingVoucherDetailBean
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.IDTypeChooseListener
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.presenter.CarBigBookBuyInfoCommonPresenter
import com.rentafen.car.carpurchase.view.CarBigBookBuyInfoCommonView
import com.rentafen.car.databinding.ActivityCarBigBookBuyInfoCommonBinding
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.setVisible
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager

/**
 * 购车人信息完善与查看页面
 */
@Route(path = "/car/BuyInfoCommonActivity")
class CarBigBookBuyInfoCommonActivity : BaseKtActivity<CarBigBookBuyInfoCommonPresenter>(),
    CarBigBookBuyInfoCommonView {

    /**
     * Intent extra keys. INTENT_DATA and INTENT_NEED_TO_IMPROVE are read from the top-level
     * extras. INTENT_FROM_LOVE_CAR and INTENT_ID are read from an Intent nested under the route
     * path key (see initData).
     */
    companion object {
        const val INTENT_DATA = "INTENT_DATA"
        const val INTENT_NEED_TO_IMPROVE = "needToImprove"
        const val INTENT_FROM_LOVE_CAR = "fromLoveCar"
        const val INTENT_ID = "id"

        /**
         * Opens the page for a result. postInfoSucceed later sets RESULT_OK, so the caller's
         * onActivityResult receives requestCode with that code after a successful submit. Opening
         * it this way never sets fromLoveCar, so the data passed here is shown directly.
         */
        fun start(
            context: Activity,
            data: CarConfigBigBookUserInfo,
            needToImprove: Boolean,
            requestCode: Int
        ) {
            val intent = Intent(context, CarBigBookBuyInfoCommonActivity::class.java)
            intent.putExtra(INTENT_DATA, data)
            intent.putExtra(INTENT_NEED_TO_IMPROVE, needToImprove)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Stays null until initData or getOrderDetailSuccess fills it. Every read goes through a safe
     * call, so a missing value leaves the text views null and the request fields null.
     */
    private var info: CarConfigBigBookUserInfo? = null

    /**
     * Picks the mode. True shows the editable input block and the commit button. False shows the
     * read-only info block and the agreement row.
     */
    private var needToImprove = false

    /**
     * Inflated lazily on first access, which is the setContentViewToRoot call that hands its root
     * to the base activity.
     */
    private val binding by lazy {
        ActivityCarBigBookBuyInfoCommonBinding.inflate(layoutInflater)
    }

    /**
     * Defaults to the first entry of getIDTypes(). setViewData puts its label into tvCertificate,
     * so the certificate-type check in refreshCommitBtn passes before the user picks anything.
     */
    private var idType = getIDTypes()[0]

    /**
     * Holds 1 for the person radio and 2 for any other checked radio. It is sent to the server as
     * a string and selects which inputs are validated and submitted.
     */
    private var buyType = 1

    /**
     * Nullable because initData assigns the result of a safe-call chain. If the nested Intent is
     * absent, the value is null, and null fails every == true check.
     */
    private var fromLoveCar: Boolean? = false

    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    override fun initListener() {
        super.initListener()
        binding.tvCertificate.setOnRxClick {
            // Hides the keyboard before the ID type chooser opens, so the keyboard does not sit
            // over the bottom sheet.
            KeyboardUtil.hideKeyboardAlways(this)
            IDTypeChooseFragment.create(
                idType,
                object : IDTypeChooseListener {
                    override fun onChoose(item: IDTypeBean) {
                        // Choosing the type that is already selected returns early, leaving the
                        // label unchanged and the keyboard hidden.
                        if (item.id == idType.id) return
                        idType = item
                        binding.tvCertificate.text = idType.idTypeStr
                        // After a new type is chosen, focus moves to the number field so the user
                        // can enter a number that matches that type.
                        KeyboardUtil.showKeyboard(binding.etCertificateNum)
                    }
                }
            ).show(supportFragmentManager, "IDTypeChooseFragment")
        }
        // 购买类型切换
        binding.buyWayGroup.setOnCheckedChangeListener { _, checkedId ->
            buyType = if (checkedId == R.id.radio_person) 1 else 2
            // Recomputes the button after toggling the fields, because the enable rule depends on
            // buyType. Switching to enterprise with empty enterprise fields disables it even if
            // the person fields were filled.
            setInputView(checkedId == R.id.radio_person)
            refreshCommitBtn()
        }
        // All four text watchers only re-run refreshCommitBtn after each edit, keeping the commit
        // button in sync with the visible inputs.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshCommitBtn()
            }
        })
        binding.etCertificateNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshCommitBtn()
            }
        })
        binding.etEnterpriseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshCommitBtn()
            }
        })
        binding.etEnterpriseNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                refreshCommitBtn()
            }
        })
        binding.tvAgreement.setOnRxClick {
            info?.let {
                // An agreementId of 0 opens nothing, so the row stays inert when no agreement is
                // attached.
                if (it.agreementId == 0) return@let
                val intent = Intent()
                intent.putExtra(
                    "webview_url",
                    H5PathConstant.getCommonAgreementUrl(it.agreementId)
                )
                intent.putExtra("webview_title", info?.agreementName)
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            }
        }
        binding.tvCommit.setOnRxClick {
            // Order id and phone always come from info, whichever buyer type is chosen. Only the
            // fields of the chosen type are filled below. The other type's fields keep whatever
            // CarOwnerInfoBean gives them by default.
            val requestBean = CarOwnerInfoBean(
                carOrderBaseId = info?.orderId,
                buyType = buyType.toString(),
                carOwnerPhone = info?.phone
            )
            if (buyType == 1) {
                requestBean.carOwnerName = binding.etName.text.toString().trim()
                requestBean.carOwnerIdentityType = idType.id.toString()
                requestBean.carOwnerIdentityNo = binding.etCertificateNum.text.toString().trim()
            } else {
                requestBean.enterpriseName = binding.etEnterpriseName.text.toString().trim()
                requestBean.enterpriseCode = binding.etEnterpriseNum.text.toString().trim()
            }
            // On success the view callback postInfoSucceed closes the page.
            presenter.postInfo(requestBean)
        }
    }

    override fun initData() {
        super.initData()
        // Reads the nested Intent stored under the route path key rather than top-level extras.
        // When that Intent or its flag is missing, the page falls back to the data passed by
        // start.
        fromLoveCar = intent.getParcelableExtra<Intent>("/car/BuyInfoCommonActivity")
            ?.getBooleanExtra(INTENT_FROM_LOVE_CAR, false)
        if (fromLoveCar == true) {
            // In this path info is loaded from the server. A missing id is sent as an empty
            // string, and the page stays unfilled until getOrderDetailSuccess runs.
            presenter.getOrderDetail(
                intent.getParcelableExtra<Intent>("/car/BuyInfoCommonActivity")
                    ?.getStringExtra(INTENT_ID) ?: ""
            )
        } else {
            info = intent.getParcelableExtra(INTENT_DATA)
            needToImprove = intent.getBooleanExtra(INTENT_NEED_TO_IMPROVE, false)
            setViewData()
        }
    }

    private fun setViewData() {
        // Any isPerson other than 2, including null, maps to person. For example, isPerson 2 gives
        // buyType 2, and isPerson 1 or null gives buyType 1.
        buyType = if (info?.isPerson == 2) 2 else 1
        // 除了需要完善信息外，其余都是查看
        binding.llInfoView.setVisible(!needToImprove)
        binding.llInputView.setVisible(needToImprove)
        binding.tvTips.setVisible(needToImprove)
        binding.tvCommit.setVisible(needToImprove)
        binding.llAgreement.setVisible(!needToImprove)
        binding.tvCity.text = info?.city
        binding.tvStore.text = info?.shop
        binding.tvPhone.text = info?.phone
        if (needToImprove) {
            if (buyType == 1) {
                binding.radioPerson.isChecked = true
            } else {
                binding.radioEnterprise.isChecked = true
            }
            binding.tvCertificate.text = idType.idTypeStr
            setInputView(buyType == 1)
        } else {
            binding.tvAgreement.text = info?.agreementName
            // 展示不需要完善信息
            binding.qlBuyType.setVisible(!info?.carUserName.isNullOrEmpty() || !info?.enterpriseName.isNullOrEmpty())
            // Only isPerson 1 shows the person rows. Any other value, including 2 or null, falls
            // through to the enterprise rows, so a null info displays as an enterprise.
            if ( info?.isPerson == 1) {
                // 个人
                binding.tvBuyType.text = "个人"
                binding.qlName.setVisible(!info?.carUserName.isNullOrEmpty())
                binding.qlCertificateType.setVisible(!info?.carIndentName.isNullOrEmpty())
                binding.qlCertificateNum.setVisible(!info?.carIdentityNo.isNullOrEmpty())
                binding.qlEnterpriseName.gone()
                binding.qlEnterpriseNum.gone()
                binding.tvName.text = info?.carUserName
                binding.tvCertificateType.text = info?.carIndentName
                binding.tvCertificateNum.text = info?.carIdentityNo
            } else {
                // 企业
                binding.tvBuyType.text = "企业"
                binding.qlName.gone()
                binding.qlCertificateType.gone()
                binding.qlCertificateNum.gone()
                binding.qlEnterpriseName.setVisible(!info?.enterpriseName.isNullOrEmpty())
                binding.qlEnterpriseNum.setVisible(!info?.enterpriseCode.isNullOrEmpty())
                binding.tvEnterpriseName.text = info?.enterpriseName
                binding.tvEnterpriseNum.text = info?.enterpriseCode
            }
        }
    }

    /**
     * 展示需要完善信息
     */
    private fun setInputView(isPerson: Boolean) {
        // Shows the inputs for one buyer type and hides the other's. Hidden fields keep their
        // text, but refreshCommitBtn and the commit click read only the fields that match buyType.
        if (isPerson) {
            binding.qlNameInput.visible()
            binding.qlCertificate.visible()
            binding.qlCertificateNumInput.visible()
            binding.qlEnterpriseNameInput.gone()
            binding.qlEnterpriseNumInput.gone()
        } else {
            binding.qlNameInput.gone()
            binding.qlCertificate.gone()
            binding.qlCertificateNumInput.gone()
            binding.qlEnterpriseNameInput.visible()
            binding.qlEnterpriseNumInput.visible()
        }
    }

    /**
     * 更新提交按钮状态
     */
    private fun refreshCommitBtn() {
        // Each field is trimmed before the check. For example, buyType 2 with an enterprise name
        // of "  " trims to empty, so the button stays disabled. With buyType 1, the button needs a
        // name, a certificate label and a number.
        binding.tvCommit.isEnabled =
            (buyType == 1 && binding.etName.text.toString().trim().isNotEmpty() && binding.tvCertificate.text.isNotEmpty() &&
                    binding.etCertificateNum.text.toString().trim().isNotEmpty())
                    ||
                    (buyType == 2 && binding.etEnterpriseName.text.toString().trim().isNotEmpty() &&
                            binding.etEnterpriseNum.text.toString().trim().isNotEmpty())
    }

    override fun postInfoSucceed() {
        // Sets the result before finish so the caller started through start receives RESULT_OK.
        // The toast appears only on the server-loaded path.
        setResult(Activity.RESULT_OK)
        if (fromLoveCar == true) {
            CustomToast.showToast(this, "提交成功")
        }
        finish()
    }

    override fun getOrderDetailSuccess(detailBean: CarConfigBookingVoucherDetailBean) {
        needToImprove = detailBean.needToImprove
        // Arguments are positional, so their order must match the CarConfigBigBookUserInfo
        // constructor. Missing values fall back to 1 for isPerson and identityType, empty strings
        // for text, and 0 for reservationProtocolNum. Some values are passed through without a
        // fallback.
        info = CarConfigBigBookUserInfo(
            detailBean.isPerson ?: 1,
            detailBean.orderUserName,
            detailBean.addr ?: "",
            detailBean.offlineExperienceShopName ?: "",
            detailBean.identityNo,
            detailBean.identityTypeName ?: "",
            detailBean.identityType ?: 1,
            detailBean.carPhone ?: "",
            detailBean.enterpriseName ?: "",
            detailBean.enterpriseCode ?: "",
            detailBean.carUsername ?: "",
            detailBean.carIdentityType,
            detailBean.carIdentityTypeName,
            detailBean.carIdentityNo ?: "",
            detailBean.reservationProtocolName ?: "",
            detailBean.reservationProtocolNum ?: 0,
            detailBean.orderId,
            detailBean.wishId,
            detailBean.modifyType
        )
        // Runs after needToImprove and info are assigned, because setViewData reads both to choose
        // between the edit and view layouts.
        setViewData()
    }
}
