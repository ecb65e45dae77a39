/*
 * Lets the user edit the buyer details of an order, as a person or as an enterprise, in one of two
 * modes chosen by the companion launcher used. Big-order mode reads a CarConfigBigBookUserInfo
 * extra; intent-pay mode reads a CarConfigBookUserInfo extra plus a flag, and also shows city and
 * shop rows. initData fills the fields from the extra for the chosen mode, or toasts and finishes
 * when that extra is absent. Each text watcher trims over-long input and recomputes whether submit
 * is enabled through mandatory. Submit validates the certificate number, asks for confirmation,
 * builds a CarOrderModifySubmitBean whose filled positions differ per mode, and sends it through
 * the presenter, returning RESULT_OK on success.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.StoresItem
import com.lanrifen.commonui.dialog.DialogUtil
import com.lanrifen.commonui.edittext.UpperCaseTransform
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarConfigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.IDTypeChooseListener
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.listener.StoresChooseListener
import com.rentafen.car.carpurchase.presenter.CarConfigModifyBuyerPresenter
import com.rentafen.car.databinding.ActivityCarConfigBigModifyBuyerInfoBinding
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.ValidateUtil

/**
 * @desc: 修改大定购车人（个人/企业）
 */
class CarConfigBigModifyBuyerActivity : BaseKtActivity<CarConfigModifyBuyerPresenter>() {
    companion object {
        /**
         * Request code for the routed city picker; onActivityResult handles a result only when it
         * comes back with this code.
         */
        const val REQUESTCODE_CITYAREA = 2

        // maxLength
        const val NAME_COUNT_MAX = 20

        /**
         * Extra key for the big-order payload; only initBigOrderUserInfo reads it.
         */
        const val BIG_USER_INFO = "BIG_USER_INFO"
        /**
         * Extra key for the intent-pay payload, read by initUserInfo.
         */
        const val USER_INFO = "user_info"
        /**
         * Boolean extra key that initData uses to choose the mode; when absent it reads as false,
         * which means big-order mode.
         */
        const val IS_INTENT_PAY = "intentPay"

        /**
         * @desc 大定车辆信息变更
         * @param context         ： 来源页面
         * @param carConfigBigBookUserInfo      ： carConfigBigBookUserInfo 用户信息
         * @param requestCode      ： requestCode 请求码
         */
        @JvmStatic
        fun start(
            context: Activity,
            carConfigBigBookUserInfo: CarConfigBigBookUserInfo,
            requestCode: Int
        ) {
            // Big-order launch: no IS_INTENT_PAY extra is put, so initData takes the big-order
            // path.
            val intent = Intent(context, CarConfigBigModifyBuyerActivity::class.java)
            intent.putExtra(BIG_USER_INFO, carConfigBigBookUserInfo)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * @desc 意向金支付车辆信息变更
         * @param context         ： 来源页面
         * @param carConfigBookUserInfo      ： carConfigBookUserInfo 用户信息
         * @param requestCode      ： requestCode 请求码
         */
        @JvmStatic
        fun startFromIntentPay(
            context: Activity,
            carConfigBookUserInfo: CarConfigBookUserInfo,
            requestCode: Int,
            isIntentPay: Boolean
        ) {
            // Only isIntentPay == true makes initData read USER_INFO; with false it takes the
            // big-order path, finds no BIG_USER_INFO extra, toasts and finishes.
            val intent = Intent(context, CarConfigBigModifyBuyerActivity::class.java)
            intent.putExtra(USER_INFO, carConfigBookUserInfo)
            intent.putExtra(IS_INTENT_PAY, isIntentPay)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created lazily on first use; setContentViewToRoot hands its root to the base class, and
     * every view accessor below goes through it.
     */
    private val binding by lazy { ActivityCarConfigBigModifyBuyerInfoBinding.inflate(layoutInflater) }

    private val tvSubmit by lazy {
        binding.tvSubmit
    }

    private val layoutCarOwnerInfo by lazy { binding.layoutCarOwnerInfo }

    private val layoutCarUserInfo by lazy { binding.layoutCarUserInfo }

    /**
     * Built on the first shop click that returns stores, then reused and refreshed with updateData
     * on later clicks.
     */
    private lateinit var chooseFragment: StoresChooseFragment

    /**
     * Current ID type. It starts as the first entry, is replaced from the extra and by the
     * chooser, and sets the ID-number length limit, the validation rule and the enum value sent on
     * submit.
     */
    private var typebean: IDTypeBean = getIDTypes()[0]

    /**
     * Only one of these two is assigned, depending on the mode; the shop click, the city result
     * and intent-pay submit all use userInfo.
     */
    private lateinit var bigUserInfo: CarConfigBigBookUserInfo
    private lateinit var userInfo: CarConfigBookUserInfo
    private var isIntentPay: Boolean = false

    override fun setContentViewToRoot(): LinearLayout {
        return binding.root
    }

    /**
     * City and shop rows start hidden; only initUserInfo makes them visible again.
     */
    override fun initView() = with(binding) {
        super.initView()
        layoutCarOwnerInfo.textView36?.gone()
        layoutCarUserInfo.qlCity.gone()
        layoutCarUserInfo.qlShop.gone()
        layoutCarUserInfo.tvShop.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(this@CarConfigBigModifyBuyerActivity, R.drawable.icon_arrow_right_back48),
            null
        )
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
    }

    override fun initData() = with(binding) {
        super.initData()
        // The flag chooses which extra is read here and which bean layout submit builds later.
        isIntentPay = intent.getBooleanExtra(IS_INTENT_PAY, false)
        when (isIntentPay) {
            true -> initUserInfo()
            false -> initBigOrderUserInfo()
        }
        // Sets the submit button's first state from the values just prefilled.
        tvSubmit.isEnabled = mandatory()
    }

    // 初始大定订单信息
    private fun initBigOrderUserInfo(): Unit = with(binding) {
        intent.getParcelableExtra<CarConfigBigBookUserInfo>(BIG_USER_INFO)
            ?.let {
                bigUserInfo = it
            }

        // Covers both a missing extra and a null parcel, since bigUserInfo is assigned only inside
        // let.
        if (!this@CarConfigBigModifyBuyerActivity::bigUserInfo.isInitialized) {
            showToast("个人信息为空，请重新进入！")
            finish()
            return
        }

        layoutCarOwnerInfo.etEnterpriseName.setText(bigUserInfo.enterpriseName)
        layoutCarOwnerInfo.etEnterpriseCode.setText(bigUserInfo.enterpriseCode)

        // Only isPerson == 1 selects the person layout; any other value, including null, selects
        // enterprise.
        if (bigUserInfo.isPerson == 1) {
            binding.buyWayGroup.check(R.id.radio_person)
            showPerson()
        } else {
            binding.buyWayGroup.check(R.id.radio_enterprise)
            showEnterPrise()
        }


        layoutCarUserInfo.etUserIndentNo.setText(bigUserInfo.carIdentityNo)

        // An identity type that matches no entry falls back to the first entry instead of failing.
        typebean =
            getIDTypes().firstOrNull { it.id == bigUserInfo.carIdentityType } ?: getIDTypes()[0]

        layoutCarUserInfo.etName.setText(bigUserInfo.carUserName)
        layoutCarUserInfo.tvUserIndentType.text = typebean.idTypeStr
    }

    // 初始意向金订单信息
    private fun initUserInfo(): Unit = with(binding) {
        intent.getParcelableExtra<CarConfigBookUserInfo>(USER_INFO)
            ?.let {
                userInfo = it
            }

        // Same guard as in big-order mode, applied to the intent-pay extra.
        if (!this@CarConfigBigModifyBuyerActivity::userInfo.isInitialized) {
            showToast("个人信息为空，请重新进入！")
            finish()
            return
        }

        layoutCarOwnerInfo.etEnterpriseName.setText(userInfo.enterpriseName)
        layoutCarOwnerInfo.etEnterpriseCode.setText(userInfo.enterpriseCode)
        if (userInfo.isPerson == 1) {
            binding.buyWayGroup.check(R.id.radio_person)
            showPerson()
        } else {
            binding.buyWayGroup.check(R.id.radio_enterprise)
            showEnterPrise()
        }

        layoutCarUserInfo.etUserIndentNo.setText(userInfo.identityNo)

        // Uses identityType from the intent-pay bean, with the same fallback to the first entry.
        typebean =
            getIDTypes().firstOrNull { it.id == userInfo.identityType } ?: getIDTypes()[0]

        layoutCarUserInfo.etName.setText(userInfo.orderUserName)
        // City and shop are editable only in intent-pay mode; their values are prefilled from the
        // extra.
        layoutCarUserInfo.qlCity.visible()
        layoutCarUserInfo.qlShop.visible()
        layoutCarUserInfo.tvCity.text = userInfo.addr
        layoutCarUserInfo.tvShop.text = userInfo.offlineExperienceShopName
        layoutCarUserInfo.tvUserIndentType.text = typebean.idTypeStr
    }

    override fun initListener() = with(binding) {
        super.initListener()
        addTextChangeListener()
        // Switching buyer type swaps the visible sections and the name label and recomputes the
        // submit state.
        binding.buyWayGroup.setOnCheckedChangeListener { group, checkedId ->
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)
            when (checkedId) {
                R.id.radio_enterprise -> {
                    showEnterPrise()
                }

                else -> {
                    showPerson()
                }
            }
            // Needed because mandatory requires the enterprise name and code only while the
            // enterprise radio is checked.
            binding.tvSubmit.isEnabled = mandatory()
        }

        layoutCarUserInfo.tvUserIndentType.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)
            IDTypeChooseFragment.create(
                curSelectItem = typebean,
                chooseListener = object : IDTypeChooseListener {
                    override fun onChoose(item: IDTypeBean) {
                        // Picking the current type again changes nothing and does not pop up the
                        // keyboard.
                        if (item.id == typebean.id) {
                            return
                        }

                        typebean = item
                        layoutCarUserInfo.tvUserIndentType.text = typebean.idTypeStr
                        // The text already in the ID-number field is not re-trimmed to the new
                        // type's limit until it is edited again.
                        KeyboardUtil.showKeyboard(layoutCarUserInfo.etUserIndentNo)

                    }
                }).show(supportFragmentManager, "IDTypeChooseFragment")

        }

        tvSubmit.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)
            // Runs before the confirmation dialog, so an invalid number never reaches submit.
            if (!checkCertificate(layoutCarUserInfo.etUserIndentNo.text.toString(), typebean)) {
                showToast("身份证信息不正确")
                return@setOnRxClick
            }

            DialogUtil.showAlertDialog(
                this@CarConfigBigModifyBuyerActivity,
                "是否提交信息变更？",
                "我再想想", "提交"
            ) { _, pos ->
                if (pos == 1) {
                    // Index 1 is the second button, the submit label; the first button just closes
                    // the dialog.
                    submit()
                }
            }
        }

        layoutCarUserInfo.tvShop.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)

            // A city code is needed to query stores; it comes from the intent-pay extra or from a
            // city result.
            if (TextUtils.isEmpty(userInfo.cityCode)) {
                showToast("请选择城市")
                return@setOnRxClick
            }

            // A null result or an empty record list shows no picker.
            presenter.getStores(userInfo.cityCode!!)?.let {
                if (it.records.isEmpty()) return@let

                // Preselects the shop already stored on userInfo, which is -1 right after a city
                // change.
                it.defaultSelectId = userInfo.offlineExperienceShopId

                // The listener is attached only once, when the fragment is first created.
                if (!this@CarConfigBigModifyBuyerActivity::chooseFragment.isInitialized) {
                    chooseFragment = StoresChooseFragment.newInstance(it)
                    chooseFragment.setListener(object : StoresChooseListener {
                        override fun storesChoose(item: StoresItem) {
                            // The choice is written back into userInfo because intent-pay submit
                            // reads the shop from there, not from the view.
                            userInfo.offlineExperienceShopId = item.offlineExperienceShopId
                            userInfo.offlineExperienceShopName = item.offlineExperienceShopName
                            binding.layoutCarUserInfo.tvShop.text =
                                item.offlineExperienceShopName
                        }
                    })
                } else {
                    chooseFragment.updateData(it)
                }

                chooseFragment.show(supportFragmentManager, "StoresChooseFragment")
            }

        }

        layoutCarUserInfo.tvCity.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)
            // Launched for a result with REQUESTCODE_CITYAREA; the chosen province and city come
            // back in onActivityResult.
            ARouterManager.getInstance().startActivityForResult(
                "/main/CityAreaChooseActivity", "actionType", 2,
                currActivity, REQUESTCODE_CITYAREA
            )
        }
    }

    /**
     * Person layout: hides the enterprise section and its title, so only buyer name, ID type and
     * number stay.
     */
    private fun showPerson() = with(binding) {
        tvCarUserTitle.gone()
        layoutCarOwnerInfo.root.gone()
        layoutCarUserInfo.tvNameTitle.text = "购买人姓名"
    }

    /**
     * Enterprise layout: shows the enterprise name and code section and relabels the name field.
     */
    private fun showEnterPrise() = with(binding) {
        tvCarUserTitle.visible()
        layoutCarOwnerInfo.root.visible()
        layoutCarUserInfo.tvNameTitle.text = "车主姓名"
    }

    private fun addTextChangeListener() = with(binding) {
        // Restricts the ID number to the characters the filter lets through; length is enforced by
        // the watcher below.
        layoutCarUserInfo.etUserIndentNo.filters = arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
        layoutCarUserInfo.etUserIndentNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                tvSubmit.isEnabled = mandatory()
                // Type id 1 allows 18 characters, every other type 30. Pasting 20 characters under
                // type 1 deletes the last 2 and shows a toast; the delete fires this watcher
                // again, which then sees 18 and stops.
                val maxLength = if (typebean.id == 1) 18 else 30
                if (s.length > maxLength) {
                    s.delete(maxLength, s.length)
                    showToast(getString(R.string.contentMaxError, maxLength))
                }
            }
        })

        // The type label changes only through the chooser or initialisation, so the submit state
        // is recomputed here.
        layoutCarUserInfo.tvUserIndentType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                tvSubmit.isEnabled = mandatory()
            }
        })

        layoutCarOwnerInfo.etEnterpriseName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                tvSubmit.isEnabled = mandatory()
                // The enterprise name is capped at 60 characters, with the same delete-then-toast
                // approach as the other fields.
                val cc = 60
                if (s.length > cc) {
                    s.delete(cc, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            cc
                        )
                    )
                }
            }
        })

        layoutCarUserInfo.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                tvSubmit.isEnabled = mandatory()
                // Trimming here re-enters this watcher once with a length of NAME_COUNT_MAX, which
                // passes the check.
                if (s.length > NAME_COUNT_MAX) {
                    s.delete(NAME_COUNT_MAX, s.length)
                    showToast(
                        AppInfoManager.getInstance().context.getString(
                            R.string.contentMaxError,
                            NAME_COUNT_MAX
                        )
                    )
                }
            }
        })

        layoutCarOwnerInfo.etEnterpriseCode.apply {
            // A transformation method changes only how the text is shown, so submit sends the code
            // as typed.
            transformationMethod = UpperCaseTransform()
            filters = arrayOf<InputFilter>(InputFilterUtils.filterJustENNumber)
        }

        layoutCarOwnerInfo.etEnterpriseCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                tvSubmit.isEnabled = mandatory()
                // The enterprise code is capped at 18 characters.
                val maxLength = 18
                if (s.length > maxLength) {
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
    }

    /**
     * True when the ID number, ID type and name are all non-empty and, under enterprise only, the
     * enterprise code and name are also filled; for example, under person a blank enterprise code
     * does not disable submit.
     */
    private fun mandatory(): Boolean = with(binding) {
        val hasUserIndent = layoutCarUserInfo.etUserIndentNo.text.toString().isNotEmpty()
        val hasUserIndentType = layoutCarUserInfo.tvUserIndentType.text.toString().isNotEmpty()
        val hasUserName = layoutCarUserInfo.etName.text.toString().isNotEmpty()
        val lackCode =
            radioEnterprise.isChecked && layoutCarOwnerInfo.etEnterpriseCode.text.toString().isEmpty()
        val lackName =
            radioEnterprise.isChecked && layoutCarOwnerInfo.etEnterpriseName.text.toString().isEmpty()

        return hasUserIndent && hasUserIndentType && hasUserName && !lackCode && !lackName
    }

    /**
     * Type id 1 is checked by ValidateUtil.iDCardValidate; any other type only needs a non-empty
     * number. A thrown exception leaves the result false.
     */
    private fun checkCertificate(certificateNumber: String, typeBean: IDTypeBean): Boolean {
        var result = false
        try {
            if (typeBean.id == 1) {
                result = ValidateUtil.iDCardValidate(certificateNumber)
            } else {
                if (certificateNumber.isNotEmpty()) {
                    result = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun submit() = with(binding) {
        // The two modes fill different positions: intent-pay puts name, type and number in the
        // fourth to sixth places and adds city and shop, while big-order puts them in the eighth
        // to tenth places. Empty enterprise fields are sent as null.
        val params = if (isIntentPay) {
            CarOrderModifySubmitBean(
                userInfo.modifyType,
                userInfo.orderId,
                if (radioPerson.isChecked) "PERSON" else "ENTERPRISE",
                layoutCarUserInfo.etName.text.toString(),
                typebean.enum,
                layoutCarUserInfo.etUserIndentNo.text.toString(),
                null,
                null,
                null,
                null,
                null,
                userInfo.cityName,
                userInfo.cityCode,
                userInfo.provinceName,
                userInfo.provinceCode,
                userInfo.offlineExperienceShopName,
                userInfo.offlineExperienceShopId,
                null,
                layoutCarOwnerInfo.etEnterpriseName.text.toString().ifEmpty { null },
                layoutCarOwnerInfo.etEnterpriseCode.text.toString().ifEmpty { null },
                null
            )
        } else {
            CarOrderModifySubmitBean(
                bigUserInfo.modifyType,
                bigUserInfo.orderId,
                if (radioPerson.isChecked) "PERSON" else "ENTERPRISE",
                null,
                null,
                null,
                null,
                layoutCarUserInfo.etName.text.toString(),
                typebean.enum,
                layoutCarUserInfo.etUserIndentNo.text.toString(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                layoutCarOwnerInfo.etEnterpriseName.text.toString().ifEmpty { null },
                layoutCarOwnerInfo.etEnterpriseCode.text.toString().ifEmpty { null },
                null
            )
        }
        // The callback runs only after the presenter completes the change; the caller then sees
        // RESULT_OK.
        presenter.modifyOrder(params) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = with(binding) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are passed on to super and otherwise ignored.
        if (Activity.RESULT_OK == resultCode && REQUESTCODE_CITYAREA == requestCode) {
            KeyboardUtil.hideKeyboardAlways(this@CarConfigBigModifyBuyerActivity)
            if (data != null) {

                //省
                val provinceName = data.getStringExtra("provinceName") ?: ""
                // A missing province or city id becomes the string 0, because getLongExtra
                // defaults to 0.
                val provinceCode = data.getLongExtra("provinceId", 0).toString()
                val cityName = data.getStringExtra("cityName") ?: ""

                //市
                val cityId = data.getLongExtra("cityId", 0).toString()

                layoutCarUserInfo.tvCity.text = "${provinceName} ${cityName}"
                userInfo.addr = "${provinceName} ${cityName}"
                userInfo.cityCode = cityId
                userInfo.cityName = cityName
                userInfo.provinceCode = provinceCode
                userInfo.provinceName = provinceName
                // The old shop belongs to the previous city, so it is cleared, with id -1 and an
                // empty name, until a new one is picked.
                layoutCarUserInfo.tvShop.text = ""
                userInfo.offlineExperienceShopId = -1
                userInfo.offlineExperienceShopName = ""
                // Asks the presenter for the stores of the newly chosen city.
                presenter.requestStores(cityId)
                // Recomputed because the city and shop changes above go through no text watcher.
                tvSubmit.isEnabled = mandatory()
            }
        }
    }
}
