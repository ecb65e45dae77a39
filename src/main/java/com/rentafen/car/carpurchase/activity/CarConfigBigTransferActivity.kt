/*
 * Shows and submits a form that transfers an order's rights to a buyer, who is either a person or
 * an enterprise. Launch extras are read in initData, and every field watcher, the radio group and
 * the agreement checkbox call mandatory() to enable or disable tvSubmit. The submit handler builds
 * a CarOrderModifySubmitBean whose argument layout depends on isIntentPay, checks the ID number
 * against typeBean, and passes the bean to presenter.modifyOrder. A separate button asks the
 * presenter for an SMS code and drives a countdown. The companion's start functions put the extras
 * this class reads.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.content.res.AppCompatResources
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.utils.PreventKeyboardBlockUtil.PreventKeyboardBlockUtil
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.edittext.UpperCaseTransform
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.IDTypeChooseListener
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.presenter.CarConfigBigTransferPresenter
import com.rentafen.car.databinding.ActivityCarConfigBigTransferBinding
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.extension.toastShortShow
import com.rentafen.toolkit.network.NetWorkUtil
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.ValidateUtil
import com.rentafen.toolkit.theme.DayNightManager

class CarConfigBigTransferActivity : BaseKtActivity<CarConfigBigTransferPresenter>() {
    /**
     * Lazily inflated on first use; setContentViewToRoot hands its root to the base class, and the
     * other lazy views are looked up through it.
     */
    val binding by lazy { ActivityCarConfigBigTransferBinding.inflate(layoutInflater) }
    val layoutCarOwnerInfo by lazy { binding.layoutCarOwnerInfo }
    val includeCarUserInfo by lazy { binding.includeCarUserInfo }
    val tvSubmit by lazy { binding.tvSubmit }
    /**
     * Filled from ORDER_ID in initData and sent back unchanged as the second bean argument; stays
     * empty if the extra is missing.
     */
    private var orderBaseId: String = ""
    private var modifyType: String = ""
    /**
     * Starts as the first entry of getIDTypes() and changes only through the chooser's onChoose;
     * it controls the ID-number length limit and how checkCertificate validates the number.
     */
    private var typeBean: IDTypeBean = getIDTypes()[0]

    /**
     * 是否是意向订单
     */
    private var isIntentPay: Boolean = false
    private var transferAgreementName: String = ""
    /**
     * -1 is the fallback when TRANSFER_AGREEMENT_ID is absent, which happens with the
     * four-argument start; it is still passed to getCommonAgreementUrl.
     */
    private var transferAgreementID = -1

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // Sets the top bar colour and adjusts the shared owner and user layouts for this screen:
        // phone and auth-code rows shown, transfer-specific hints set.
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        layoutCarOwnerInfo.textView36.gone()
        includeCarUserInfo.qlPhone.visible()
        includeCarUserInfo.llAuthCode.visible()
        includeCarUserInfo.etUserIndentNo.hint = getString(R.string.car_config_user_certificate_num_hint)
        includeCarUserInfo.etUserPhone.hint = getString(R.string.car_config_right_transfer_phone_hint)
        includeCarUserInfo.etName.hint = getString(R.string.car_config_right_transfer_username_hint)
        includeCarUserInfo.tvShop.setCompoundDrawables(
            null,
            null,
            AppCompatResources.getDrawable(this, R.drawable.icon_arrow_right_back48),
            null
        )
        // The chooser's TextWatcher is not needed here; the label just starts showing the default
        // type's text.
        includeCarUserInfo.tvUserIndentType.text = typeBean.idTypeStr
        //个人
        binding.buyWayGroup.check(R.id.radio_person)
        // Applies the person layout directly, so the enterprise block starts hidden together with
        // the checked radio button.
        showPerson()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed in onPause, so the helper only acts on tvSubmit
        // while the screen is in front.
        PreventKeyboardBlockUtil.getInstance(this)
            .setBtnView(tvSubmit).register()
    }

    override fun onPause() {
        super.onPause()
        PreventKeyboardBlockUtil.getInstance(this).unRegister()
    }

    override fun initData() {
        super.initData()
        // Missing string extras become empty strings and missing flags take their defaults, so
        // later code never handles null extras.
        orderBaseId = intent.getStringExtra(ORDER_ID) ?: ""
        modifyType = intent.getStringExtra(MODIFY_TYPE) ?: ""
        transferAgreementName = intent.getStringExtra(TRANSFER_AGREEMENT_NAME) ?: ""
        transferAgreementID = intent.getIntExtra(TRANSFER_AGREEMENT_ID, -1)
        isIntentPay = intent.getBooleanExtra(IS_INTENT_PAY, false)
        //转让协议
        var spanny = Spanny()
        // The agreement name is appended with the day/night primary colour; if the name is empty
        // the link view shows nothing.
        spanny.append(transferAgreementName, ForegroundColorSpan(DayNightManager.getModeColor(baseContext, R.color.primary)))
        binding.includeDalvirenRules.tvDalvirenContact.text = spanny
        // Opens the generic web page for transferAgreementID through the router, passing the URL
        // and title as webview_url and webview_title.
        binding.includeDalvirenRules.tvDalvirenContact.setOnRxClick { _ ->
            var intent = Intent()
            intent.putExtra("webview_url", H5PathConstant.getCommonAgreementUrl(transferAgreementID))
            intent.putExtra("webview_title", transferAgreementName)
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
        }
    }

    /**
     * 控件监听
     */
    override fun initListener() {
        super.initListener()
        addTextChangeListener()

        // mandatory() reads radioEnterprise.isChecked, which already reflects checkedId inside
        // this callback, so the enterprise fields are required as soon as that option is picked.
        binding.buyWayGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            KeyboardUtil.hideKeyboardAlways(this)

            tvSubmit.isEnabled = mandatory()
            if (checkedId == R.id.radio_person) {
                showPerson()
            } else {
                showEnterprise()
            }
        }

        includeCarUserInfo.tvUserIndentType.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this)
            IDTypeChooseFragment
                .create(typeBean,
                    object : IDTypeChooseListener {
                        // Picking the type already shown changes nothing; otherwise the label
                        // update fires the tvUserIndentType watcher, which recomputes tvSubmit,
                        // and the keyboard reopens on the ID-number field.
                        override fun onChoose(item: IDTypeBean) {
                            if (item.id == typeBean.id) {
                                return
                            }
                            typeBean = item
                            binding.includeCarUserInfo.tvUserIndentType.text = typeBean.idTypeStr

                            KeyboardUtil.showKeyboard(binding.includeCarUserInfo.etUserIndentNo)
                        }
                    }).show(supportFragmentManager, "IDTypeChooseFragment")
        }

        //已阅读勾选
        binding.includeDalvirenRules.DALVIRENRules.setOnCheckedChangeListener { _, _ ->
            tvSubmit.isEnabled = mandatory()
        }
        // The button is only enabled when mandatory() passes, but the ID number is checked again
        // here because mandatory() only tests that it is non-empty.
        tvSubmit.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this)
            // Both beans take the same values, but the intent-order bean puts name, ID type, ID
            // number and phone in argument slots 4 to 7, while the normal bean puts four nulls
            // first and those values in slots 8 to 11. Empty enterprise fields are sent as null,
            // and spaces are stripped from the phone, so "138 1234 5678" goes out as
            // "13812345678".
            val orderSubmitBean = if (isIntentPay) {
                //意向单提交信息
                CarOrderModifySubmitBean(
                    modifyType,
                    orderBaseId,
                    if (binding.radioPerson.isChecked) "PERSON" else "ENTERPRISE",
                    binding.includeCarUserInfo.etName.text.toString(),
                    typeBean.enum,
                    binding.includeCarUserInfo.etUserIndentNo.text.toString(),
                    binding.includeCarUserInfo.etUserPhone.text.toString().replace(" ", ""),
                    null, null, null, null, null, null,
                    null, null, null, null, null,
                    binding.layoutCarOwnerInfo.etEnterpriseName.text.toString().ifEmpty { null },
                    binding.layoutCarOwnerInfo.etEnterpriseCode.text.toString().ifEmpty { null },
                    binding.includeCarUserInfo.etAuthCode.text.toString(),
                    true
                )
            } else {
                //普通订单提交信息
                CarOrderModifySubmitBean(
                    modifyType,
                    orderBaseId,
                    if (binding.radioPerson.isChecked) "PERSON" else "ENTERPRISE",
                    null, null, null, null,
                    binding.includeCarUserInfo.etName.text.toString(),
                    typeBean.enum,
                    binding.includeCarUserInfo.etUserIndentNo.text.toString(),
                    binding.includeCarUserInfo.etUserPhone.text.toString().replace(" ", ""),
                    null, null, null, null, null, null, null,
                    binding.layoutCarOwnerInfo.etEnterpriseName.text.toString().ifEmpty { null },
                    binding.layoutCarOwnerInfo.etEnterpriseCode.text.toString().ifEmpty { null },
                    binding.includeCarUserInfo.etAuthCode.text.toString(),
                    true
                )
            }
            // The bean is built before this check, but it only reaches the presenter when
            // checkCertificate passes.
            if (checkCertificate(binding.includeCarUserInfo.etUserIndentNo.text.toString(), typeBean)) {
                // The trailing lambda runs after a successful modification; the failure path is
                // handled inside the presenter.
                presenter.modifyOrder(orderSubmitBean) {
                    if (isIntentPay) {
                        // For intent orders a success dialog is shown, and only button index 1
                        // navigates to the main activity with CLEAR_TOP and SINGLE_TOP before
                        // finishing.
                        DialogUtil.showSuccessBtnDialog(this, { _, which ->
                            if (which == 1) {
                                ARouterManager.getInstance()
                                    .startActivityWithFlag(
                                        "/main/MainActivity",
                                        "main_index",
                                        102,
                                        "usp_scroll_to_top",
                                        true,
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    )
                                finish()
                            }
                        }, "转让成功", "权益已转让。", "我知道了")
                    } else {
                        // With FLAG_ACTIVITY_FORWARD_RESULT set by start, this RESULT_OK goes to
                        // the activity that launched the caller, not to the caller itself.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            } else {
                showToast("身份证信息不正确")
            }
        }

        //验证码
        includeCarUserInfo.tvCountDown.setOnRxClick {
            // Spaces added by the phone formatter are removed before validation and before sending
            // the number.
            val etPhone = binding.includeCarUserInfo.etUserPhone
            val tvCountDown = includeCarUserInfo.tvCountDown
            val phoneNumber = etPhone.text.toString().replace(" ", "")
            // 验证手机号
            val message = ValidateUtil.mobile(phoneNumber)
            // ValidateUtil.mobile returns an error message, and an empty message means the number
            // passed.
            if (!TextUtils.isEmpty(message)) {
                showToastLong(message)
                return@setOnRxClick
            }
            if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().context)) {
                showToast(R.string.networkError)
                return@setOnRxClick
            }
            // The button is disabled before the request so repeated taps cannot send more codes;
            // the callbacks below decide when it is enabled again.
            tvCountDown.isEnabled = false
            tvCountDown.setTextColor(getColor(R.color.contentSub))
            // The first lambda gets the failure text and re-enables the button, the second starts
            // the countdown, and the third re-enables it with resend text in the primary colour.
            presenter.senCode(phoneNumber, {
                toastShortShow("获取验证码失败！$it")
                tvCountDown.isEnabled = true
                tvCountDown.setTextColor(getColor(R.color.contentSub))
            }, {
                tvCountDown.isEnabled = false
                tvCountDown.onCountDownTimerStart()
            }, {
                tvCountDown.isEnabled = true
                tvCountDown.text = "重发验证码"
                tvCountDown.setTextColor(getColor(R.color.primary))
            })
            // Focus moves to the code field right away, without waiting for the request to finish.
            binding.includeCarUserInfo.etAuthCode.requestFocus()
        }
    }

    /**
     * 显示个人
     */
    fun showPerson() {
        // Hides the enterprise owner block and its title; mandatory() then skips the enterprise
        // fields because radioEnterprise is unchecked.
        layoutCarOwnerInfo.root.gone()
        binding.tvCarUserTitle.gone()
        includeCarUserInfo.tvNameTitle.text = "买方姓名"
    }

    /**
     * 显示企业
     */
    fun showEnterprise() {
        // Shows the enterprise block whose two fields mandatory() requires while radioEnterprise
        // is checked.
        binding.tvCarUserTitle.visible()
        layoutCarOwnerInfo.root.visible()
        includeCarUserInfo.tvNameTitle.text = "车主姓名"
    }

    /**
     * 监听
     */
    fun addTextChangeListener() {
        // Every watcher in this method recomputes tvSubmit.isEnabled, so the button tracks the
        // form on each edit without any other refresh.
        includeCarUserInfo.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 每次text变化 都会调用此方法
                tvSubmit.isEnabled = mandatory()
                var maxLength = 20 //最大字数限制20字
                // Deleting inside afterTextChanged fires this watcher again; the second pass sees
                // a length within the limit and stops. Example: pasting 25 characters keeps the
                // first 20 and shows one toast.
                if (s.length > maxLength) { //限制输入字数为最大长度
                    s.delete(maxLength, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            maxLength
                        )
                    )
                }
            }
        })

        //证件号限制
        includeCarUserInfo.etUserIndentNo.filters = arrayOf(InputFilterUtils.filterJustENNumber)
        includeCarUserInfo.etUserIndentNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                tvSubmit.isEnabled = mandatory()
                // The limit is read from typeBean on each edit, so type id 1 allows 18 characters
                // and every other type allows 30.
                var maxLength = if (typeBean.id == 1) 18 else 30 //最大字数限制18或30字
                if (s.length > maxLength) { //限制输入字数为最大长度
                    s.delete(maxLength, s.length)
                    showToast(getString(R.string.contentMaxError, maxLength))
                }
            }
        })
        //证件类型监听
        includeCarUserInfo.tvUserIndentType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires when onChoose changes the type label, so switching ID type also updates the
            // submit state.
            override fun afterTextChanged(editable: Editable) {
                tvSubmit.isEnabled = mandatory()
            }
        })


        // Enterprise name is capped at 60 characters using the same trim-and-toast pattern as the
        // other fields.
        layoutCarOwnerInfo.etEnterpriseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 每次text变化 都会调用此方法
                tvSubmit.isEnabled = mandatory()
                var maxLength = 60 //最大字数限制60字
                if (s.length > maxLength) { //限制输入字数为最大长度
                    s.delete(maxLength, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            maxLength
                        )
                    )
                }
            }
        })

        //上牌单位代码
        layoutCarOwnerInfo.etEnterpriseCode.transformationMethod = UpperCaseTransform()
        // The transformation only changes how the code is drawn; the text that gets submitted
        // keeps the characters as typed, with the InputFilterUtils filter applied.
        layoutCarOwnerInfo.etEnterpriseCode.filters = arrayOf(
            InputFilterUtils.filterJustENNumber
        )
        // The enterprise code is capped at 18 characters.
        layoutCarOwnerInfo.etEnterpriseCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 每次text变化 都会调用此方法
                tvSubmit.isEnabled = mandatory()
                var maxLength = 18 //最大字数限制18字
                if (s.length > maxLength) { //限制输入字数为最大长度
                    s.delete(maxLength, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            maxLength
                        )
                    )
                }
            }
        })

        // The auth code is capped at 4 characters and uses the same input filter as the ID number.
        includeCarUserInfo.etAuthCode.filters = arrayOf(
            InputFilterUtils.filterJustENNumber
        )
        includeCarUserInfo.etAuthCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 每次text变化 都会调用此方法
                tvSubmit.isEnabled = mandatory()
                var maxLength = 4 //最大字数限制4字
                if (s.length > maxLength) { //限制输入字数为最大长度
                    s.delete(maxLength, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            maxLength
                        )
                    )
                }
            }
        })

        // Formats the phone as 3-4-4 while typing by appending a space after the third and seventh
        // digits.
        includeCarUserInfo.etUserPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // count == 1 means one character was typed. The setText below reports the whole
                // new text, for example count 4 for "138 ", so the nested call fails this check
                // and cannot loop.
                if (count == 1) {
                    val newLength = s.toString().length
                    // Example: typing the third digit gives "138", which becomes "138 "; typing up
                    // to "138 1234" (length 8) gives "138 1234 ". The cursor is then moved to the
                    // end.
                    if (newLength == 3 || newLength == 8) {
                        includeCarUserInfo.etUserPhone.setText(s.toString() + " ")
                        includeCarUserInfo.etUserPhone.setSelection(includeCarUserInfo.etUserPhone.text.toString().length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // 每次text变化 都会调用此方法
                tvSubmit.isEnabled = mandatory()
                var maxLength = 11 //最大字数限制11字
                // Counts digits only, because the inserted spaces are not part of the number.
                // The cut is made just before the twelfth digit, so the 3-4-4 form keeps exactly
                // "xxx xxxx xxxx".
                if (s.toString().replace(" ", "").length > maxLength) { //限制输入字数为最大长度
                    var digits = 0
                    // Finds the index of the twelfth non-space character, and everything from
                    // there on is deleted.
                    val cut = s.indexOfFirst { it != ' ' && ++digits > maxLength }
                    s.delete(cut, s.length)
                    showToast(getString(R.string.contentMaxError, maxLength))
                }
            }
        })
    }

    /**
     * 校验UI
     */
    fun mandatory(): Boolean {
        // Only checks that each required field is non-empty and the agreement box is checked;
        // formats are checked at submit or while typing.
        val etUserIndentNo = includeCarUserInfo.etUserIndentNo.text.toString().isNotEmpty()
        val etUserIndentType = includeCarUserInfo.tvUserIndentType.text.toString().isNotEmpty()
        val etName = includeCarUserInfo.etName.text.toString().isNotEmpty()
        val etPhone = includeCarUserInfo.etUserPhone.text.toString().isNotEmpty()
        val eAuthCode = includeCarUserInfo.etAuthCode.text.toString().isNotEmpty()
        val rule = binding.includeDalvirenRules.DALVIRENRules.isChecked
        // For a person the enterprise part is always true; for an enterprise both name and code
        // must be non-empty.
        val isEnterprise = if (binding.radioEnterprise.isChecked) {
            //企业车主的时候校验企业信息
            !(binding.layoutCarOwnerInfo.etEnterpriseCode.text.toString().isEmpty() ||
                    binding.layoutCarOwnerInfo.etEnterpriseName.text.toString().isEmpty())
        } else {
            true
        }
        // Example: a person with every field filled but the agreement unchecked gives false, so
        // tvSubmit stays disabled.
        return etUserIndentNo && etUserIndentType && etName && rule && isEnterprise && etPhone && eAuthCode
    }

    /**
     * 证件类型校验
     */
    fun checkCertificate(certificateNumber: String, typeBean: IDTypeBean): Boolean {
        // The typeBean parameter shadows the field; the submit handler passes the field.
        try {
            // Type id 1 is validated by ValidateUtil.iDCardValidate; any other type only needs a
            // non-empty number.
            if (typeBean.id == 1) {

                return ValidateUtil.iDCardValidate(certificateNumber)

            } else if (certificateNumber.isNotEmpty()) {
                // An empty number for another type falls through to false, and so does any
                // exception thrown by the validator.
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Extra keys shared by the start functions and initData; writers and reader must use the same
     * strings.
     */
    companion object {
        const val MODIFY_TYPE = "modify_type"
        const val ORDER_ID = "order_id"
        const val IS_INTENT_PAY = "isIntentPay"
        const val TRANSFER_AGREEMENT_NAME = "transferAgreementName"
        const val TRANSFER_AGREEMENT_ID = "transferAgreementID"

        /** Extra carrying the caller's isZs flag (true for orderType 12 orders); the form does not read it yet. */
        const val IS_ZS = "isZs"

        /**
         * Opens the transfer form for a Z03 order, which has no transfer agreement. The caller
         * finishes right after, so the form's result goes to the caller's own caller.
         */
        @JvmStatic
        fun start(context: Activity, id: String, modify_type: String, isZs: Boolean = false) {
            val intent = Intent(context, CarConfigBigTransferActivity::class.java)
            // Without the agreement extras, initData uses an empty agreement name and id -1, and
            // isIntentPay stays false.
            intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            intent.putExtra(ORDER_ID, id)
            intent.putExtra(MODIFY_TYPE, modify_type)
            intent.putExtra(IS_ZS, isZs)
            context.startActivity(intent)
        }

        /**
         * needToStartForResult picks between a request code and a forwarded result; Android
         * rejects combining FLAG_ACTIVITY_FORWARD_RESULT with startActivityForResult, so only one
         * is used.
         */
        @JvmStatic
        fun start(
            context: Activity,
            orderBaseId: String,
            modifyType: String,
            requestCode: Int,
            transferAgreementID: Int,
            transferAgreementName: String,
            needToStartForResult: Boolean = true,
            isIntentPay: Boolean = false
        ) {
            val intent = Intent(context, CarConfigBigTransferActivity::class.java)
            // In forwarded mode requestCode is ignored, and RESULT_OK from the submit handler goes
            // to whoever launched the calling activity.
            if (!needToStartForResult) {
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            }
            intent.putExtra(ORDER_ID, orderBaseId)
            intent.putExtra(MODIFY_TYPE, modifyType)
            intent.putExtra(TRANSFER_AGREEMENT_NAME, transferAgreementName)
            intent.putExtra(TRANSFER_AGREEMENT_ID, transferAgreementID)
            intent.putExtra(IS_INTENT_PAY, isIntentPay)
            // In request mode the caller gets RESULT_OK with this requestCode after a normal,
            // non-intent submit; intent-order submits finish through the success dialog instead.
            if (needToStartForResult) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

}
