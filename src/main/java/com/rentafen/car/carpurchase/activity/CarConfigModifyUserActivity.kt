/*
 * Lets a user edit the booking details of a car order (name, ID type and number, city and offline
 * experience shop) and sends the change through CarConfigModifyBuyerPresenter. The starting values
 * arrive as a CarConfigBookUserInfo extra. initData copies it into the form and keeps it as the
 * working record, and both city results from the chooser activity and shop picks from
 * StoresChooseFragment are written back into that same record. Which rows appear comes from an
 * optional CarPresalesConfiguration extra and, for car type Z03, from whether an ID number already
 * exists. Each watched text change re-runs mandatory() to enable or disable the submit button.
 * submit builds a CarOrderModifySubmitBean from the record and the visible fields, then sets
 * RESULT_OK and finishes in the presenter's callback.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.StoresItem
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car.R
import com.rentafen.car.carpurchase.bean.CarConfigBookUserInfo
import com.rentafen.car.carpurchase.bean.CarOrderModifySubmitBean
import com.rentafen.car.carpurchase.bean.CarPresalesConfiguration
import com.rentafen.car.carpurchase.bean.IDTypeBean
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment
import com.rentafen.car.carpurchase.fragment.IDTypeChooseListener
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment
import com.rentafen.car.carpurchase.fragment.getIDTypes
import com.rentafen.car.carpurchase.listener.StoresChooseListener
import com.rentafen.car.carpurchase.presenter.CarConfigModifyBuyerPresenter
import com.rentafen.car.databinding.ActivityCarConfigModifyUserBinding
import com.rentafen.car.kt.isShow
import com.rentafen.car.kt.show
import com.rentafen.toolkit.InputFilterUtils
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.ValidateUtil

class CarConfigModifyUserActivity : BaseKtActivity<CarConfigModifyBuyerPresenter>() {

    /**
     * Inflated on first access. setContentViewToRoot hands its root to the base class, so every
     * view reference in this screen goes through this single binding.
     */
    val binding by lazy { ActivityCarConfigModifyUserBinding.inflate(layoutInflater) }

    val tvSubmit: TextView by lazy { binding.tvSubmit }

    /**
     * Assigned only in initData when the PARAMS extra is present. The city, shop, submit and
     * ID-number handlers all read it, and a lateinit read before assignment throws.
     */
    lateinit var carConfigBookUserInfo: CarConfigBookUserInfo

    /**
     * Built on the first shop tap and kept, so its listener is attached once and later taps only
     * push fresh data through updateData.
     */
    var chooseFragment : StoresChooseFragment ?= null

    /**
     * Current ID type. It starts as the first entry of getIDTypes(), is replaced from the order's
     * identityType in initData and from the chooser dialog, and is read by checkCertificate and
     * submit.
     */
    var typeBean : IDTypeBean = getIDTypes()[0]

    override fun setContentViewToRoot() = binding.root

    /**
     * Shows the city and shop rows and hides the phone row. With the phone row gone, mandatory()
     * treats the phone as satisfied. initData may still hide city and shop again from the
     * configuration.
     */
    override fun initView() {
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        binding.includeCarConfigModifyUserInfo.run {
            qlCity.visible()
            qlShop.visible()
            qlPhone.gone()
            etUserIndentNo.hint = getString(R.string.car_config_user_certificate_num_hint)
            tvShop.setCompoundDrawablesWithIntrinsicBounds(null,null,AppCompatResources.getDrawable(this@CarConfigModifyUserActivity,R.drawable.icon_arrow_right_back48),null)
        }
    }

    override fun initData() {
        super.initData()
        intent.getParcelableExtra<CarConfigBookUserInfo>(PARAMS)?.apply {
            carConfigBookUserInfo = this
            binding.includeCarConfigModifyUserInfo.apply {
                etName.setText(orderUserName)
                tvCity.text = addr
                tvShop.text = offlineExperienceShopName
                tvUserIndentType.text = identityTypeName
                etUserIndentNo.setText(identityNo)
                // An identityType that matches no entry falls back to the first type. The label
                // keeps identityTypeName, but validation and submit then use getIDTypes()[0].
                typeBean = getIDTypes().find { it.id == identityType } ?: getIDTypes()[0]
            }
        }
        // One flag drives both certificate rows (type and number), and another drives both city
        // and shop. A missing CONFIG extra leaves the rows as initView set them.
        intent.getParcelableExtra<CarPresalesConfiguration>(CONFIG)?.apply {
            binding.includeCarConfigModifyUserInfo.apply {
                qlName.show(reservedNameShow)
                qlCertificate.show(certificateShow)
                qlCertificateNum.show(certificateShow)
                qlShop.show(cityShopShow)
                qlCity.show(cityShopShow)
            }
        }
        // start defaults carType to "", which matches no branch. For Z03 the certificate rows are
        // hidden whenever the order has no ID number, overriding the configuration. This branch
        // reads carConfigBookUserInfo, so it relies on the PARAMS block above having assigned it.
        intent.getStringExtra(CAR_TYPE)?.apply {
            when(this){
                "Z03" -> {
                    binding.includeCarConfigModifyUserInfo.qlCertificate.visibility = if (carConfigBookUserInfo.identityNo.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.includeCarConfigModifyUserInfo.qlCertificateNum.visibility = if (carConfigBookUserInfo.identityNo.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
        // Runs after all visibility changes so the button reflects exactly the rows now shown.
        tvSubmit.isEnabled = mandatory()
    }

    override fun initListener() {
        super.initListener()
        binding.includeCarConfigModifyUserInfo.apply {
            addTextChangeListener()
            tvCity.setOnRxClick {
                KeyboardUtil.hideKeyboardAlways(this@CarConfigModifyUserActivity)
                // The result comes back to onActivityResult under REQUESTCODE_CITYAREA. The route
                // is given actionType 2.
                ARouterManager.getInstance().startActivityForResult(
                    "/main/CityAreaChooseActivity",
                    "actionType", 2,
                    currActivity, REQUESTCODE_CITYAREA
                )
            }
            tvShop.setOnRxClick {
                KeyboardUtil.hideKeyboardAlways(this@CarConfigModifyUserActivity)
                // A null or empty cityCode stops here with a toast, so the chooser never opens
                // before a city is known.
                if (TextUtils.isEmpty(carConfigBookUserInfo.cityCode)) {
                    showToast("请选择城市")
                    return@setOnRxClick
                }
                // Read synchronously from the presenter. onActivityResult calls requestStores
                // after each city pick. A null result or an empty records list ends the tap
                // without showing anything.
                val stores = presenter.getStores(carConfigBookUserInfo.cityCode!!)
                stores?.run {
                    if (records.isEmpty()) return@setOnRxClick
                    // After a new city is picked the record's shop id is -1, so no store is
                    // preselected.
                    stores.defaultSelectId = carConfigBookUserInfo.offlineExperienceShopId //默认选中
                    // The listener object is created once and writes the picked shop into the
                    // record. Setting tvShop.text then fires the shop watcher, which re-evaluates
                    // the submit button.
                    if (chooseFragment == null) {
                        chooseFragment = StoresChooseFragment.newInstance(stores)
                        chooseFragment!!.setListener(object : StoresChooseListener {
                            override fun storesChoose(item: StoresItem) {
                                carConfigBookUserInfo.offlineExperienceShopId =
                                    item.offlineExperienceShopId
                                carConfigBookUserInfo.offlineExperienceShopName =
                                    item.offlineExperienceShopName
                                tvShop.text = item.offlineExperienceShopName
                            }
                        })
                    }else{
                        chooseFragment!!.updateData(stores)
                    }
                    chooseFragment!!.show(
                        supportFragmentManager,
                        "StoresChooseFragment"
                    )
                }
            }
            tvUserIndentType.setOnRxClick {
                KeyboardUtil.hideKeyboardAlways(this@CarConfigModifyUserActivity)
                IDTypeChooseFragment.create(
                    typeBean,
                    object : IDTypeChooseListener {
                        override fun onChoose(item: IDTypeBean) {
                            // Picking the type already selected does nothing. Any other pick
                            // updates the label and reopens the keyboard on the number field but
                            // keeps the typed number.
                            if (item.id == typeBean.id) return
                            typeBean = item
                            tvUserIndentType.text = typeBean.idTypeStr
                            KeyboardUtil.showKeyboard(etUserIndentNo)
                        }
                    }).show(
                    supportFragmentManager,
                    "IDTypeChooseFragment"
                )
            }
        }
        tvSubmit.setOnRxClick {
            KeyboardUtil.hideKeyboardAlways(this)
            // When the certificate row is shown, checkCertificate must pass before the
            // confirmation dialog appears. A failed check only shows its toast. When hidden, the
            // dialog opens directly. In both paths only which == 1 calls submit().
            if (binding.includeCarConfigModifyUserInfo.qlCertificate.isShow()){
                if (checkCertificate(binding.includeCarConfigModifyUserInfo.etUserIndentNo.text.toString())){
                    DialogUtil.showAlertDialog(this@CarConfigModifyUserActivity, "是否提交信息变更？", "我再想想", "提交") { _, which ->
                        if (which == 1) {
                            submit()
                        }
                    }
                }
            }else{
                DialogUtil.showAlertDialog(this@CarConfigModifyUserActivity, "是否提交信息变更？", "我再想想", "提交") { _, which ->
                    if (which == 1) {
                        submit()
                    }
                }
            }
        }
    }

    /**
     * Fills the positional bean with the fixed "PERSON" value, the typed name, city, province and
     * shop from the record, and null in every unused slot. The ID type enum and number are sent
     * only when their rows are VISIBLE (androidx isVisible) and are otherwise null. The RESULT_OK
     * set in the callback is what the caller receives for its requestCode.
     */
    fun submit() {
        binding.includeCarConfigModifyUserInfo.apply {
            presenter.modifyOrder(
                CarOrderModifySubmitBean(
                    carConfigBookUserInfo.modifyType,
                    carConfigBookUserInfo.orderId,
                    "PERSON",
                    etName.text.toString(),
                    if (qlCertificate.isVisible) typeBean.enum else null,
                    if (qlCertificateNum.isVisible) etUserIndentNo.text.toString() else null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    carConfigBookUserInfo.cityName,
                    carConfigBookUserInfo.cityCode,
                    carConfigBookUserInfo.provinceName,
                    carConfigBookUserInfo.provinceCode,
                    carConfigBookUserInfo.offlineExperienceShopName,
                    carConfigBookUserInfo.offlineExperienceShopId,
                    null,
                    null,
                    null,
                    null
                )
            ){
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Every shown row must have non-empty content and every hidden row counts as satisfied. For
     * example, if the configuration hides city and shop, an empty tvCity does not block submit,
     * but an empty etName does while it is shown. The name check looks at etName itself rather
     * than its row.
     */
    fun mandatory(): Boolean {
        var result1 = if (binding.includeCarConfigModifyUserInfo.etName.isShow()) {
            binding.includeCarConfigModifyUserInfo.etName.text.toString().isNotEmpty()
        } else true
        var result2 = if (binding.includeCarConfigModifyUserInfo.qlCity.isShow()) {
            binding.includeCarConfigModifyUserInfo.tvCity.text.isNotEmpty()
        } else true
        var result3 = if (binding.includeCarConfigModifyUserInfo.qlShop.isShow()) {
            binding.includeCarConfigModifyUserInfo.tvShop.text.isNotEmpty()
        } else true
        var result4 = if (binding.includeCarConfigModifyUserInfo.qlCertificate.isShow()) {
            binding.includeCarConfigModifyUserInfo.tvUserIndentType.text.isNotEmpty()
        } else true
        var result5 = if (binding.includeCarConfigModifyUserInfo.qlCertificateNum.isShow()) {
            binding.includeCarConfigModifyUserInfo.etUserIndentNo.text.toString().isNotEmpty()
        } else true
        var result6 = if (binding.includeCarConfigModifyUserInfo.qlPhone.isShow()) {
            binding.includeCarConfigModifyUserInfo.etUserPhone.text.toString().isNotEmpty()
        } else true

        return result1 && result2 && result3 && result4 && result5 && result6
    }

    /**
     * 创建文本输入框监听事件等
     */
    fun addTextChangeListener() {
        // Registers one watcher per input. Each watcher recomputes tvSubmit.isEnabled, so the
        // button tracks edits, picks and programmatic setText calls alike.
        binding.includeCarConfigModifyUserInfo.apply {
            // 设置输入过滤器
            etUserIndentNo.filters = arrayOf<InputFilter>(
                InputFilterUtils.filterJustENNumber,
            )
            // The filter admits only what InputFilterUtils.filterJustENNumber allows, then this
            // watcher caps the length.
            etUserIndentNo.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    tvSubmit.isEnabled = mandatory()
                    // The record's identityType 1 gives 18, any other value 30. Typing a 19th
                    // character under type 1 deletes it back to 18 and shows a toast. The delete
                    // re-enters this watcher once, and that pass is already within the limit.
                    val maxCount : Int = if (carConfigBookUserInfo.identityType != 1) 30 else 18
                    if (s.length > maxCount) {
                        s.delete(maxCount, s.length)
                        showToast(getString(R.string.contentMaxError, maxCount))
                    }
                }
            })
            // Also fires when onActivityResult clears tvShop, which disables submit while the shop
            // row is shown.
            tvShop.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    tvSubmit.isEnabled = mandatory()
                }
            })
            // Fires when onActivityResult writes the new province and city text.
            tvCity.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable) {
                    tvSubmit.isEnabled = mandatory()
                }
            })
            // 设置用户名输入监听
            etName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // The name is capped at NAME_COUNT_MAX (20) characters. The toast text is resolved
                // through the application context from AppInfoManager.
                override fun afterTextChanged(s: Editable) {
                    tvSubmit.isEnabled = mandatory()
                    val maxCount = NAME_COUNT_MAX
                    if (s.length > maxCount) {
                        //截取最大数
                        s.delete(maxCount, s.length)
                        showToast(
                            AppInfoManager.getInstance().context.getString(
                                R.string.contentMaxError, maxCount
                            )
                        )
                    }
                }
            })
            // 设置用户手机号码输入监听
            etUserPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    tvSubmit.isEnabled = mandatory()
                    val maxCount = 11
                    // Spaces are ignored when counting, so "138 1234 5678" counts 11 digits. The
                    // cut below is made just before the twelfth digit, wherever the spaces are.
                    val count = s.toString().replace(" ","").length
                    if (count > maxCount) {
                        //截取最大数
                        var digits = 0
                        // The && short-circuits, so digits only counts non-space characters. With
                        // "138 1234 56789" the index found is that of the final 9, and everything
                        // from it on is removed.
                        s.delete(s.indexOfFirst { it != ' ' && ++digits > maxCount }, s.length)
                        showToast(getString(R.string.contentMaxError, maxCount))
                    }
                }

                // A single inserted character that brings the length to 3 or 8 gets a trailing
                // space, with the cursor moved to the end. Typing "138" becomes "138 ", and "138
                // 1234" becomes "138 1234 ". The setText re-enters with count equal to the whole
                // new length (4 or 9), not 1, so no further space is added.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (count == 1) {
                        val length = s.toString().length
                        if (length == 3 || length == 8) {
                            etUserPhone.setText(s.toString() + " ")
                            etUserPhone.setSelection(etUserPhone.text.toString().length)
                        }
                    }
                }
            })
        }
    }

    /**
     * Type id 1 is checked with ValidateUtil.iDCardValidate. Any other type only needs non-empty
     * text. An exception from validation leaves the result false, and every false result shows the
     * same long toast before returning.
     */
    fun checkCertificate(num: String?): Boolean {
        var result = false
        try {
            if (typeBean.id == 1) {  // 身份证
                result = ValidateUtil.iDCardValidate(num)

            } else if (!TextUtils.isEmpty(num)) {
                result = true
            }
        } catch (throwable: Exception) {
            throwable.printStackTrace()
        }
        if (!result) {
            showToastLong("身份证信息不正确")
        }
        return result
    }

    /**
     * Only RESULT_OK replies to REQUESTCODE_CITYAREA with non-null data are handled, and anything
     * else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUESTCODE_CITYAREA -> data?.let {
                    carConfigBookUserInfo.provinceName = it.getStringExtra("provinceName") ?: ""
                    // Missing ids default to 0L, so the code becomes "0", which is non-empty and
                    // lets the shop tap proceed.
                    carConfigBookUserInfo.provinceCode = it.getLongExtra("provinceId",0L).toString()
                    carConfigBookUserInfo.cityName = it.getStringExtra("cityName") ?: ""
                    carConfigBookUserInfo.cityCode = it.getLongExtra("cityId",0L).toString()
                    // The label joins province and city with one space, e.g. "P C" for
                    // provinceName P and cityName C.
                    carConfigBookUserInfo.addr =
                        "${carConfigBookUserInfo.provinceName} ${carConfigBookUserInfo.cityName}"
                    binding.includeCarConfigModifyUserInfo.tvCity.text = carConfigBookUserInfo.addr
                    // Clearing the shop text and setting the id to -1 forces a new shop choice for
                    // the new city. It also removes the default selection in the chooser.
                    binding.includeCarConfigModifyUserInfo.tvShop.text = ""
                    carConfigBookUserInfo.offlineExperienceShopId = -1 // 选择了新的城市清空选择的门店
                    // Starts loading stores for the new city so the next shop tap can read them
                    // through getStores.
                    presenter.requestStores(carConfigBookUserInfo.cityCode ?: "")
                    tvSubmit.isEnabled = mandatory()
                }
            }
        }

    }

    /**
     * Intent extra keys shared by start() and initData, plus the name limit and the city chooser
     * request code.
     */
    companion object{
        const val PARAMS = "params"
        const val CONFIG = "config"
        const val CAR_TYPE = "carType"
        const val NAME_COUNT_MAX = 20
        const val REQUESTCODE_CITYAREA = 2

        @JvmStatic
        fun start(context: Activity, carConfigBookUserInfo: CarConfigBookUserInfo, requestCode : Int, carPresalesConfiguration: CarPresalesConfiguration?, carType : String = "") {
            val intent = Intent(context, CarConfigModifyUserActivity::class.java)
            intent.putExtra(PARAMS, carConfigBookUserInfo)
            intent.putExtra(CONFIG, carPresalesConfiguration)
            intent.putExtra(CAR_TYPE, carType)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
