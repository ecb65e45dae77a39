/*
 * Shows the buyer, vehicle-user and enterprise details of a car order, with the layout chosen by
 * an action code passed in the launching Intent. The companion's start copies fields of a
 * CarOrderDetailBean into Intent extras, and initData reads them back, asks the presenter for
 * invite info, then toggles visibility and labels on the view binding for that action. The
 * agreement link under the details also depends on the action: codes 0 and 1 link to the
 * intent-purchase agreement, while every other code links to the order confirmation, with an is560
 * query flag for some cars. onGetUserSuccess shows or hides the inviter row.
 */
package com.rentafen.car.carpurchase.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CarInviteInfo
import com.lanrifen.common.bean.CarOrderDetailBean
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult
import com.rentafen.car.carpurchase.iview.CarOrderUserInfoView
import com.rentafen.car.carpurchase.presenter.CarOrderUserInfoPresenter
import com.rentafen.car.databinding.ActivityCarOrderUserInfoBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager

class CarOrderUserInfoActivity : BaseKtActivity<CarOrderUserInfoPresenter>(), CarOrderUserInfoView {

    /**
     * Inflated lazily on first access, so setContentViewToRoot and initData both work on the same
     * binding instance, whichever touches it first.
     */
    val binding by lazy {
        ActivityCarOrderUserInfoBinding.inflate(layoutInflater)
    }

    companion object {

        const val ACTION = "ACTION"

        const val ORDER_USER_NAME = "ORDER_USER_NAME"
        const val INTENT_BUSINESS = 1 // 意向客户
        /**
         * Action codes 0 and 1 are the intent variants; in initData both get the intent-purchase
         * agreement link, while 2, 3 and any unknown code fall into the order-confirmation branch.
         */
        const val INTENT_PERSON = 0 // 意向客户

        const val DING_PERSON = 2 // 订金单个人
        const val DING_BUINESS = 3 // 订金单企业

        const val CAR_USER_NAME = "CAR_USER_NAME"
        const val CAR_ID_CARD = "CAR_ID_CARD"
        const val ORDER_ID_CARD = "ORDER_ID_CARD"
        const val CAR_PHONE = "CAR_PHONE"

        const val ENTERPRISE_CODE = "ENTERPRISE_CODE"
        const val ENTERPRISE_NAME = "ENTERPRISE_NAME"
        const val INVITATION_CODE = "INVITATION_CODE"
        /**
         * Carries carData.defineType; initData uses it only to pick the confirmation page URL.
         */
        const val IS_560 = "IS_560"

        /**
         * Every extra read back in initData is written here under the same key, so a new field
         * must be added in both places.
         */
        fun start(
            context: Context,
            order: CarOrderDetailBean,
            action: Int
        ) {
            val intent = Intent(context, CarOrderUserInfoActivity::class.java)
            intent.putExtra(ACTION, action)
            intent.putExtra(ORDER_USER_NAME, order.orderUsername)
            intent.putExtra(ORDER_ID_CARD, order.idCard)

            intent.putExtra(CAR_USER_NAME, order.carUsername)
            intent.putExtra(CAR_ID_CARD, order.carIdCard)
            intent.putExtra(CAR_PHONE, order.carPhone)

            intent.putExtra(ENTERPRISE_CODE, order.enterpriseCode)
            intent.putExtra(ENTERPRISE_NAME, order.enterpriseName)
            intent.putExtra(INVITATION_CODE, order.inviteCode)
            // A null defineType becomes false, so the receiver always finds a definite boolean,
            // the same one getBooleanExtra would default to.
            intent.putExtra(IS_560, order.carData.defineType ?: false)
            context.startActivity(intent)
        }
    }

    override fun setToolbarTitle(): Int {
        return R.string.person_info
    }

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initData() {

        super.initData()
        // A missing extra gives -1, which matches no branch of the when below, so the views keep
        // their layout defaults, yet the else branch still sets the order-confirmation link.
        val action = intent.getIntExtra(ACTION, -1)

        val orderUserName = intent.getStringExtra(ORDER_USER_NAME)
        val orderIdCard = intent.getStringExtra(ORDER_ID_CARD)

        val carUserName = intent.getStringExtra(CAR_USER_NAME)
        val carIdCard = intent.getStringExtra(CAR_ID_CARD)
        val carPhone = intent.getStringExtra(CAR_PHONE)

        val enterpriseCode = intent.getStringExtra(ENTERPRISE_CODE)
        val enterpriseName = intent.getStringExtra(ENTERPRISE_NAME)
        intent.getStringExtra(INVITATION_CODE)

        val is560 = intent.getBooleanExtra(IS_560, false)

        // Requests inviter info; onGetUserSuccess is the view callback that takes a CarInviteInfo
        // and fills the inviter row.
        presenter.getUserInviteInfo()


        when (action) {
            // Business intent: shows the enterprise block and hides the booker name and ID rows,
            // so only the orderer, enterprise name and enterprise code remain.
            INTENT_BUSINESS -> {
                binding.lineBusiness.visible()
                binding.ownerDingInfo.visible()
                binding.lineDingOwner.gone()
                binding.bookerName.gone()
                binding.bookerNameLine.gone()
                binding.bookerIdcard.gone()
                binding.bookerIdcardLine.gone()

                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdCard
                binding.tvBusinessValue.text = enterpriseName
                binding.tvBusinessCodeValue.text = enterpriseCode
                binding.lineCarOwner.gone()
                binding.tvCarOwnTitle.text = "用车人信息"
            }
            INTENT_PERSON -> {
                binding.lineBusiness.gone()
                binding.ownerDingInfo.visible()
                binding.lineDingOwner.gone()

                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdCard
                binding.lineCarOwner.gone()

                binding.tvCarOwnTitle.text = "车主信息"
            }

            // Personal deposit order: the second block is relabelled for the car user, filled with
            // name, ID card and phone, and the intent-only ownerDingInfo block is hidden.
            DING_PERSON -> {
                binding.lineBusiness.gone()

                binding.lineDingOwner.visible()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdCard
                binding.tvName.text = "姓名"
                binding.tvNameValue.text = carUserName
                binding.tvCardNo.text = "身份证"
                binding.tvCardNoValue.text = carIdCard
                binding.lineNumber.visible()
                binding.lineNumberName.text = "手机号码"
                binding.lineNumberValue.text = carPhone

                binding.ownerDingInfo.gone()

                binding.lineCarOwner.gone()
                binding.tvCarOwnTitle.text = "车主信息"
            }
            // Enterprise deposit order: the same tvName and tvCardNo rows are relabelled to hold
            // the enterprise name and credit code, and the car user's own details go to separate
            // views filled after the agreement setup.
            DING_BUINESS -> {
                binding.lineNumberName.gone()
                binding.lineBusiness.gone()

                binding.lineDingOwner.visible()
                binding.tvCompellationValue.text = orderUserName
                binding.tvIdentityValue.text = orderIdCard

                binding.ownerDingInfo.gone()
                binding.lineNumber.gone()


                binding.tvName.text = "企业名称"
                binding.tvNameValue.text = enterpriseName

                binding.tvCardNo.text = "企业信用代码"
                // The Kotlin textSize setter calls setTextSize(float), which takes sp, so this
                // label shrinks to 12sp to fit the longer caption.
                binding.tvCardNo.textSize = 12f
                binding.tvCardNoValue.text = enterpriseCode


                binding.lineDingOwner.visible()
                binding.lineCarOwner.visible()
                binding.tvCarOwnTitle.text = "车辆所有人信息"
            }
        }


        // The clickable span covers only the bracketed title, which must appear verbatim inside
        // the full sentence for clickableText to find it.
        if (action == INTENT_PERSON || action == INTENT_BUSINESS) {
            binding.DALVIRENRules.apply {
                val spr = SpannableStringBuilder("我已阅读并同意《意向购车协议》")
                spr.clickableText(
                    clickableText = "《意向购车协议》",
                    clickableColor = DayNightManager.getModeColor(this@CarOrderUserInfoActivity, R.color.primary)
                ) {
                    // An Intent is used only as an extras holder for the web view route, carrying
                    // the page URL and title.
                    val bundle = Intent().apply {
                        putExtra("webview_url", H5PathConstant.getYxBuyRule())
                        putExtra("webview_title", getString(R.string.car_yxj_agreement_title))
                    }
                    ARouterManager.getInstance()
                        .startARActivityPble("/community/WebViewActivity", bundle)
                }
                text = spr
                // Without LinkMovementMethod the TextView does not pass taps to the clickable
                // span, so the link would not open.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            binding.DALVIRENRules.apply {
                val spr = SpannableStringBuilder("我已阅读并同意《合创汽车在线定购确认书》")
                spr.clickableText(
                    clickableText = "《合创汽车在线定购确认书》",
                    clickableColor = DayNightManager.getModeColor(this@CarOrderUserInfoActivity, R.color.primary)
                ) {
                    val bundle = Intent().apply {
                        // For is560 orders the query flag is appended to the base confirmation
                        // URL, e.g. base plus "?is560=1".
                        if (is560) {
                            putExtra(
                                "webview_url",
                                H5PathConstant.getCarBuyRule() + "?is560=1"
                            )
                        } else {
                            putExtra("webview_url", H5PathConstant.getCarBuyRule())
                        }
                        putExtra(
                            "webview_title",
                            getString(R.string.car_dj_agreement_title)
                        )
                    }
                    ARouterManager.getInstance()
                        .startARActivityPble("/community/WebViewActivity", bundle)
                }
                text = spr
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Only the enterprise deposit case fills these car user views; the other actions leave
        // them with their layout contents.
        if (action == DING_BUINESS){
            binding.tvUseCarUsername.text = carUserName
            binding.tvCarUseCard.text = carIdCard
            binding.tvCarUsePhone.text = carPhone
        }
    }

    override fun getModifyInfoSuccess(result: CarConfigModifyUserResult) {

    }

    /**
     * An empty or null nickname hides both the divider and the inviter row, and the avatar is
     * loaded only when a nickname is shown.
     */
    override fun onGetUserSuccess(result: CarInviteInfo) {
        binding.run {
            if (!TextUtils.isEmpty(result.nickname)){
                inviteLine.visibility = View.VISIBLE
                inviteLayout.visibility = View.VISIBLE
                inviteAvatar.load(result.avatar)
                tvInviteName.text = result.nickname
            }else{
                inviteLine.visibility = View.GONE
                inviteLayout.visibility = View.GONE
            }
        }
    }

}
