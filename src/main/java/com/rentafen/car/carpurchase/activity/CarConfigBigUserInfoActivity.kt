/*
 * Shows a car purchase's buyer, enterprise and owner details, and can hand off to a buyer-modify
 * screen. initData reads the launch extras into fields and picks one of two data sources: a server
 * lookup through the presenter, answered in getModifyInfoSuccess, or the parcelable user info
 * passed to start, shown by initViewByCarBigUserInfo. The fields status and transferOpen are read
 * again in getModifyInfoSuccess, so they must be set before that callback fills the views. When
 * the modify screen returns RESULT_OK, this screen also returns RESULT_OK and closes.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.presenter.CarConfigBigUserInfoPresenter
import com.rentafen.car.carpurchase.view.CarConfigBigUserView
import com.rentafen.car.databinding.ActivityCarConfigBigUserInfoBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager

class CarConfigBigUserInfoActivity : BaseKtActivity<CarConfigBigUserInfoPresenter>(), CarConfigBigUserView {

    /**
     * Keys for the extras written by start and read back in initData, checkCanModify and
     * getModifyInfoSuccess; both sides must use the same constant.
     */
    companion object {
        const val USER_INFO = "userInfo"
        const val MODIFY_ENABLE = "modifyEnable"
        const val STATUS = "status"
        const val MODIFY_TYPE = "modify_type"
        const val ORDER_ID = "orderId"
        /**
         * Used both to launch the modify screen and to recognise its answer in onActivityResult.
         */
        const val REQUEST_CODE_TO_MODIFY = 1620
        const val TRANSFER_OPEN = "transfer_open"

        /**
         * @param data
         * @param requestCode REQUEST_CODE_TO_MODIFY
         * @param modifyEnable 是否可以进行修改变更用户
         */
        @JvmStatic
        fun start(
            context: Activity,
            data: CarConfigBigBookUserInfo,
            requestCode: Int,
            modifyEnable: Boolean,
            status: Int,
            modifyType: String,
            orderId: String,
            transferOpen: Int,
        ) {
            // CarConfigBigBookUserInfo is read back with getParcelableExtra, so it travels as a
            // Parcelable here.
            val intent = Intent(context, CarConfigBigUserInfoActivity::class.java).apply {
                putExtra(USER_INFO, data)
                putExtra(MODIFY_ENABLE, modifyEnable)
                putExtra(STATUS, status)
                putExtra(MODIFY_TYPE, modifyType)
                putExtra(ORDER_ID, orderId)
                putExtra(TRANSFER_OPEN, transferOpen)
            }
            // The caller's onActivityResult gets this screen's result under the requestCode it
            // supplied.
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * binding is lazy, so this first access inflates the layout.
     */
    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * These defaults match the fallbacks in initData; a status of -1 is never 30, so the
     * extra-based branch is taken.
     */
    private var status = -1
    private var modifyType = ""
    private var orderId = ""
    private var transferOpen = 0

    private val binding by lazy { ActivityCarConfigBigUserInfoBinding.inflate(layoutInflater) }
    override fun initView() {
        super.initView()
        // Hides one text view of the included owner layout on every start, whichever data source
        // is used.
        binding.layoutCarOwnerInfo.textView36.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        status = intent.getIntExtra(STATUS, -1)
        modifyType = intent.getStringExtra(MODIFY_TYPE) ?: ""
        orderId = intent.getStringExtra(ORDER_ID) ?: ""
        transferOpen = intent.getIntExtra(TRANSFER_OPEN, 0)
        // Example: status 30, modifyType "OWNER_INFO", orderId "A1" and transferOpen 0 request
        // data from the server. Status 30 with transferOpen 1 also requests it and changes the
        // title, whatever modifyType and orderId hold. Any other combination uses the extra, and
        // if that extra is absent no fields are filled.
        if (status == 30 && (modifyType == "OWNER_INFO" || modifyType == "ORDER_USER_INFO") && orderId.isNotEmpty() && transferOpen == 0) {
            presenter.getModifiedOwnerInfo(orderId)
        } else if (status == 30 && transferOpen == 1) {
            presenter.getModifiedOwnerInfo(orderId)
            binding.tvTitle.text = "转让信息"
        } else {
            intent.getParcelableExtra<CarConfigBigBookUserInfo>(USER_INFO)?.let {
                initViewByCarBigUserInfo(it)
            }
        }
        // Runs after whichever branch was taken, so the modify button's visibility depends only on
        // the extras.
        checkCanModify()
        // INVISIBLE rather than GONE keeps the tip's space in the layout.
        binding.tvModifyingTips.visibility = if (status == 30) View.VISIBLE else View.INVISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer to the modify request closes the screen and passes OK on to the
        // caller; any other result leaves it open.
        if (resultCode == RESULT_OK && REQUEST_CODE_TO_MODIFY == requestCode) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Fills the views from the server result. The agreement link still comes from the launch
     * extra, so without that extra tvContent is left unset.
     */
    override fun getModifyInfoSuccess(data: CarConfigModifyUserResult) {
        binding.apply {
            intent.getParcelableExtra<CarConfigBigBookUserInfo>(USER_INFO)?.let { userInfo ->
                tvContent.text = Spanny().append(
                    userInfo.agreementName,
                    ForegroundColorSpan(
                        DayNightManager.getModeColor(
                            baseContext,
                            R.color.primary
                        )
                    )
                )
                tvContent.setOnRxClick {
                    //打开webview
                    if (userInfo.agreementId != 0) {
                        val intent = Intent()
                        intent.putExtra(
                            "webview_url",
                            H5PathConstant.getCommonAgreementUrl(userInfo.agreementId)
                        )
                        intent.putExtra("webview_title", userInfo.agreementName)
                        ARouterManager.getInstance().startARActivityPble(
                            "/community/WebViewActivity", intent
                        )
                    }
                }

            }
            // Same condition as the transfer branch in initData: transfer views hide the user
            // title.
            if (status == 30 && transferOpen == 1) {
                tvUserTitle.gone()
            }
            tvCity.text = "${data.provinceName} ${data.cityName}"
            tvShop.text = data.storeName
            // Only the exact value "PERSON" gets the personal layout; any other buyerType,
            // including null, is shown as an enterprise buyer with a separate owner section.
            if (data.buyerType == "PERSON") {
                tvName.text = data.carUserName
                tvPhone.text = data.carUserPhone
                // Maps the identity enum to its display text; an unknown value shows an empty
                // string.
                tvUserIndentType.text = getIDTypes().find { data.carUserIdentityType == it.enum }?.idTypeStr ?: ""
                tvUserIndentName.text = data.carUserIdentityNo
            } else {
                tvName.text = data.buyerName
                tvUserIndentType.text = getIDTypes().find { data.buyerIdentityType == it.enum }?.idTypeStr ?: ""
                tvUserIndentName.text = data.buyerIdentityNo

                // 企业信息
                layoutCarOwnerInfo.apply {
                    // The enterprise fields are edit texts, disabled here so they act as read-only
                    // display.
                    etEnterpriseName.setText(data.enterpriseName)
                    etEnterpriseName.isEnabled = false
                    etEnterpriseCode.setText(data.enterpriseCode)
                    etEnterpriseCode.isEnabled = false
                }
                // 车主信息
                binding.tvCarName.text = data.carUserName
                binding.tvCarIndentType.text = getIDTypes().find { data.carUserIdentityType == it.enum }?.idTypeStr ?: ""
                binding.tvCarIndentName.text = data.carUserIdentityNo
                binding.tvCarPhone.text = data.carUserPhone
                binding.layoutCarOwnerInfo.root.visible()
                binding.tvCarTitle.visible()
                binding.qlCarUser.visible()
                binding.qlCarPhone.visible()
                binding.qlCarIndentType.visible()
                binding.qlCarIndentNum.visible()

                // In the enterprise case the buyer phone row is hidden; the phone appears in the
                // owner section instead.
                binding.qlPhone.gone()
            }
        }
    }

    /**
     * Fills the same views as getModifyInfoSuccess, but from the extra. Here isPerson == 1 selects
     * the personal layout, and any other value selects the enterprise layout.
     */
    private fun initViewByCarBigUserInfo(userInfo: CarConfigBigBookUserInfo) {
        binding.apply {
            tvCity.text = userInfo.city
            tvShop.text = userInfo.shop
            if (userInfo.isPerson == 1) {
                tvName.text = userInfo.carUserName
                tvPhone.text = userInfo.phone
                tvUserIndentType.text = userInfo.carIndentName
                tvUserIndentName.text = userInfo.carIdentityNo
            } else {
                tvName.text = userInfo.name
                tvUserIndentType.text = userInfo.indentName
                tvUserIndentName.text = userInfo.identityNo
                // 企业信息+车主信息
                binding.layoutCarOwnerInfo.apply {
                    etEnterpriseName.setText(userInfo.enterpriseName)
                    etEnterpriseName.isEnabled = false
                    etEnterpriseCode.setText(userInfo.enterpriseCode)
                    etEnterpriseCode.isEnabled = false
                }
                binding.tvCarName.text = userInfo.carUserName
                binding.tvCarIndentType.text = userInfo.carIndentName
                binding.tvCarIndentName.text = userInfo.carIdentityNo
                // The owner phone uses the same phone field that the personal branch shows as the
                // buyer phone.
                binding.tvCarPhone.text = userInfo.phone
                binding.layoutCarOwnerInfo.root.visible()
                binding.tvCarTitle.visible()
                binding.qlCarUser.visible()
                binding.qlCarPhone.visible()
                binding.qlCarIndentType.visible()
                binding.qlCarIndentNum.visible()

                binding.qlPhone.gone()
            }
            // Agreement name in the theme's primary colour, resolved for the current day or night
            // mode.
            tvContent.text = Spanny().append(
                userInfo.agreementName,
                ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary))
            )

            tvContent.setOnRxClick {
                //打开webview
                if (userInfo.agreementId != 0) {
                    val intent = Intent()
                    intent.putExtra(
                        "webview_url",
                        H5PathConstant.getCommonAgreementUrl(userInfo.agreementId)
                    )
                    intent.putExtra("webview_title", userInfo.agreementName)
                    ARouterManager.getInstance().startARActivityPble(
                        "/community/WebViewActivity", intent
                    )
                }
            }
            // The modify screen gets the whole userInfo. Its OK result is then handled by
            // onActivityResult under REQUEST_CODE_TO_MODIFY.
            tvModify.setOnRxClick {
                CarConfigBigModifyBuyerActivity.start(this@CarConfigBigUserInfoActivity, userInfo, REQUEST_CODE_TO_MODIFY)
            }
        }
    }

    /**
     * The button shows only when MODIFY_ENABLE is true and modifyType is one of the two modify
     * types. For example, enabled with modifyType "" gives INVISIBLE, which keeps the button's
     * space in the layout.
     */
    private fun checkCanModify() {
        val canModify = intent.getBooleanExtra(MODIFY_ENABLE, false)
        binding.tvModify.visibility = when (canModify && (modifyType == "ORDER_USER_INFO" || modifyType == "OWNER_INFO")) {
            true -> {
                View.VISIBLE
            }
            false -> View.INVISIBLE
        }

    }
}
