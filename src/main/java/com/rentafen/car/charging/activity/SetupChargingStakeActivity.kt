/*
 * A form screen for applying to install a charging stake for one order. initData reads the order
 * id from the launch intent, or from the intent that ARouter wraps, and asks the presenter for the
 * order, which comes back through showOrderInfo. The address comes back from the chooser through
 * onActivityResult into the public address fields. The radio buttons, the clause checkbox and the
 * two text watchers each call checkSubmit, which enables the submit button. Submitting builds a
 * ChargingOrderCommitModel for the presenter, and commitSuccess returns RESULT_OK, opens the info
 * page and finishes.
 */
package com.rentafen.car.charging.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.business.common.model.ChargingOrderCommitModel
import com.lanrifen.business.common.model.ChargingRelationOrderBean
import com.rentafen.car.R
import com.rentafen.car.charging.iview.SetupChargingStakeView
import com.rentafen.car.charging.presenter.SetupChargingStakePresenter
import com.rentafen.car.databinding.ActivitySetupChargingStakeBinding
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.clickableText
import com.rentafen.toolkit.extension.launchUrl
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager
import com.tencent.mars.xlog.Log

/**
 * 功能描述: 申请安装充电桩，提交成功后跳转到安装信息页面
 */
@Route(path = "/car/SetupChargingStakeActivity")
class SetupChargingStakeActivity : BaseKtActivity<SetupChargingStakePresenter>(),
    SetupChargingStakeView {

    private val binding: ActivitySetupChargingStakeBinding by lazy {
        ActivitySetupChargingStakeBinding.inflate(layoutInflater)
    }

    /**
     * Stays empty if neither intent path carries the order id extra, and that empty id is still
     * sent to getOrder and in the submitted model.
     */
    private var orderId: String = ""

    /**
     * 地址信息，由CityAreaChooseActivity返回
     */
    var provinceId: Long = -1L
    /**
     * -1L marks "not chosen" for these ids. infoIsFull only checks provinceId, while submit turns
     * a -1 city, area or street into null together with its name.
     */
    var cityId: Long? = -1L
    var areaId: Long? = null
    var streetId: Long? = null
    var provinceName: String = ""
    var cityName: String? = ""
    var areaName: String? = ""
    var streetName: String? = null

    //选择的安装场所
    private var carSiteType: Int = -1

    //详细地址
    private var addressDetail: String = ""

    private var remark: String = ""

    private var isCommit = false

    lateinit var model: ChargingOrderCommitModel

    companion object {
        const val COMMIT = "COMMIT"
        const val ORDER_ID = "order_id"

        /**
         * @param activity 必须的，跳转的页面
         * @param orderId 订单id
         */
        @JvmStatic
        fun startActivity(activity: Activity, orderId: String) {
            // Uses request code 0, so the calling activity receives the RESULT_OK that
            // commitSuccess sets.
            Intent().run {
                this.setClass(activity, SetupChargingStakeActivity::class.java)
                this.putExtra(ORDER_ID, orderId)
                activity.startActivityForResult(this, 0)
            }
        }
    }

    override fun setToolbarTitle() = R.string.setup_charging_stake

    override fun setContentViewToRoot() = binding.root

    override fun withBigTitle() = true

    override fun initData() {
        super.initData()
        // A direct start puts the id straight on the intent. Otherwise the code looks for an
        // Intent parcelable under the route path key and falls back to this activity's own intent.
        orderId = if (intent.hasExtra(ORDER_ID)) {
            intent.getStringExtra(ORDER_ID) ?: ""
        } else {
            //ARouter的方式跳转该页面
            (intent.getParcelableExtra<Intent>("/car/SetupChargingStakeActivity") ?: intent)
                .getStringExtra(ORDER_ID) ?: ""
        }
        //获取私桩信息
        presenter.getOrder(orderId)
    }

    override fun initListener() {
        super.initListener()
        //文字中有可点击链接时，先交给MovementMethod处理抬起事件
        binding.cbDalvirenCaluse.setOnTouchListener { v, event ->
            (v as? TextView)?.let { textView ->
                textView.movementMethod?.let { movement ->
                    if (textView.text is Spannable && event.action == MotionEvent.ACTION_UP && movement.onTouchEvent(
                            textView, textView.text as Spannable, event
                        )
                    ) {
                        // When the movement method handles the up event on a span, the action
                        // becomes CANCEL so the checkbox does not also toggle. Returning false
                        // still lets the view receive the event.
                        event.action = MotionEvent.ACTION_CANCEL
                    }
                }
            }
            return@setOnTouchListener false
        }

        //跳转到地址选择页面
        binding.tvAddressValue.setOnRxClick {
            // Request code 3 must match the branch in onActivityResult that reads the chosen
            // address. The "actionType" extra is also set to 3.
            ARouterManager.getInstance().startActivityForResult(
                "/main/CityAreaChooseActivity",
                "actionType",
                3,
                this,
                3
            )
        }
        // Selecting a button passes true, which runs the check that skips the group's checked id.
        // Clearing a button passes false, which runs the full check.
        binding.carSiteType0.setOnCheckedChangeListener { _, isChecked ->
            checkSubmit(isChecked)
        }
        binding.carSiteType1.setOnCheckedChangeListener { _, isChecked ->
            checkSubmit(isChecked)
        }
        binding.carSiteType2.setOnCheckedChangeListener { _, isChecked ->
            checkSubmit(isChecked)
        }
        binding.carSiteType3.setOnCheckedChangeListener { _, isChecked ->
            checkSubmit(isChecked)
        }
        //同意《专属桩销售及安装服务权益须知》
        binding.cbDalvirenCaluse.setOnCheckedChangeListener { _, _ ->
            checkSubmit()
        }
        // Only the quoted title inside the string becomes clickable, tinted with the primary color
        // for the current day/night mode, and it opens the H5 apply page.
        binding.tvDalvirenCaluse.text = SpannableStringBuilder(getString(R.string.agree_dalviren_clause)).apply {
            clickableText("《专属桩销售及安装服务权益须知》",
                DayNightManager.getModeColor(this@SetupChargingStakeActivity, R.color.primary)) {
                this@SetupChargingStakeActivity.launchUrl("", H5PathConstant.getSetupChargingApplyUrl())
            }
        }
        // Without LinkMovementMethod the clickable span would not receive clicks.
        binding.tvDalvirenCaluse.movementMethod = LinkMovementMethod.getInstance()
        //监听编辑控件输入，动态改变提交按钮的状态
        binding.etAddressDetail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Re-checks the form after each edit, so clearing the detail address disables submit
            // again.
            override fun afterTextChanged(s: Editable?) {
                checkSubmit()
            }
        })
        binding.etRemark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The remark is not part of infoIsFull, so edits here only repeat the same check.
            override fun afterTextChanged(s: Editable?) {
                checkSubmit()
            }
        })
        //提交以下数据，id, 安装地址(省，市，区，街道),详细地址，安装场所（0-3），备注
        binding.tvSubmit.setOnRxClick {
            // -1 means no radio button in the group is checked. A toast is shown and nothing is
            // submitted.
            if (binding.tableParkingTotal.checkedRadioButtonId == -1) {
                showToast("请选择安装场所")
                return@setOnRxClick
            }
            when (binding.tableParkingTotal.checkedRadioButtonId) {
                R.id.car_site_type_0 -> carSiteType = 0
                R.id.car_site_type_1 -> carSiteType = 1
                R.id.car_site_type_2 -> carSiteType = 2
                R.id.car_site_type_3 -> carSiteType = 3
            }
            addressDetail = binding.etAddressDetail.text.toString()
            remark = binding.etRemark.text.toString()
            // These fields are changed in place. For example, a cityId of -1 from the chooser
            // becomes null with a null cityName, and stays null on a later submit until a new
            // address is chosen.
            if (cityId != null && cityId == -1L) {
                cityId = null
                cityName = null
            }
            if (areaId != null && areaId == -1L) {
                areaId = null
                areaName = null
            }
            // The street is cleared when it is either null or -1, so both cases send null.
            if ((streetId != null && streetId == -1L) || streetId == null) {
                streetId = null
                streetName = null
            }
            // The arguments are positional, so their order must follow the constructor. The eighth
            // argument is always null here.
            val model = ChargingOrderCommitModel(
                addressDetail, cityId, cityName, areaId, areaName, carSiteType, orderId, null, provinceId, provinceName, remark,
                streetId, streetName
            )
            //提交安装申请
            presenter.submitChargingOrder(model)
        }
    }

    override fun showOrderInfo(model: ChargingRelationOrderBean) {
        binding.tvOrderNumber.text = getString(R.string.order_number_value, model.orderId)
        // Name and type are joined by one space, and type and color by two spaces.
        binding.tvCarEdition.text = model.specs.name + " " + model.specs.typeName + "  " + model.specs.colorTypeName
        binding.ivProduct.load(model.specs.imageUrl)
    }

    override fun commitSuccess() {
        // The result is set before finish so the caller of startActivity sees RESULT_OK.
        setResult(Activity.RESULT_OK)
        SetupChargingInfoActivity.startActivity(this, orderId)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            3 -> {
                if (Activity.RESULT_OK == resultCode) {
                    data!!.run {
                        // Missing id extras default to -1 and missing names to "". The area is
                        // read from the "district" keys.
                        provinceId = getLongExtra("provinceId", -1)
                        cityId = getLongExtra("cityId", -1)
                        areaId = getLongExtra("districtId", -1)
                        streetId = getLongExtra("streetId", -1)
                        provinceName = getStringExtra("provinceName") ?: ""
                        cityName = getStringExtra("cityName") ?: ""
                        areaName = getStringExtra("districtName") ?: ""
                        streetName = getStringExtra("streetName") ?: ""
                        // Afterwards the chosen names are joined with spaces into the address
                        // text, and the submit button state is recalculated.
                        Log.d(TAG, "当前接受的地址是: $provinceName $cityName $areaName $streetName")
                        //显示地址
                        binding.tvAddressValue.text = "$provinceName $cityName $areaName $streetName"
                        //改变按钮状态
                        binding.tvSubmit.isEnabled = infoIsFull()
                    }
                }
            }
        }
    }

    /**
     * 检查各项数据的完整性
     * 安装场所选择完成
     * 省份选择完成、详细地址输入完成
     * 选中同意《专属桩销售及安装服务权益须知》
     */
    fun checkSubmit(isChecked: Boolean = false) {
        // Calling with no argument uses false, which runs the full check that includes the radio
        // group.
        binding.tvSubmit.isEnabled = infoIsFull(isChecked)
    }

    /**
     * For example, with a detail address typed, provinceId set to 12 and the clause checked,
     * passing true returns true even before the group reports a checked id. Passing false also
     * requires checkedRadioButtonId to be something other than -1.
     */
    fun infoIsFull(isChecked: Boolean = false): Boolean {
        return if (isChecked) {
            //安装场所刚被选中：详细地址长度不为空 && 是否选中省 && 是否选中同意条款
            binding.etAddressDetail.text.toString().isNotEmpty() && provinceId != -1L && binding.cbDalvirenCaluse.isChecked
        } else {
            //详细地址长度不为空 && 是否选中省 && 是否选中安装场地 && 是否选中同意条款
            binding.etAddressDetail.text.toString().isNotEmpty() && provinceId != -1L && binding.tableParkingTotal.checkedRadioButtonId != -1 && binding.cbDalvirenCaluse.isChecked
        }
    }
}
