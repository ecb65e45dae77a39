/*
 * Shows a driver's licence record and lets the user view, edit or add it, switching one screen
 * between three modes held in mMode. initData reads the bean, mode and id from the launching
 * Intent, binds the fields through setUpData and applies titles, editability and buttons through
 * changeUIbyMode; in view mode it also asks the presenter for fresh details. Edits are read back
 * from the views into mData by submitUpdate and sent to the presenter, whose callbacks
 * onDetailSuccess and updateSuccess rebind the screen and, after a save, return it to view mode. A
 * re-uploaded licence image arrives through onActivityResult and replaces mData while keeping its
 * id.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.DriverCertBean
import com.lanrifen.common.bean.SelectResultModel
import com.lanrifen.common.pic.PermissionConstants
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.lanrifen.commonui.dialog.TimePickDilog
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.iview.DriverLicenseView
import com.rentafen.car_maintenance.telematics007.presenter.DriverLicenceManagerPresenter
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.time.TimeConstant
import com.rentafen.toolkit.time.TimeUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.Arrays

/**
 * 驾驶证管理
 */
@Route(path = "/car_maintenance/DriverLicenseManagerActivity")
class DriverLicenseManagerActivity : BaseKtActivity<DriverLicenceManagerPresenter>(),
    DriverLicenseView {
    @JvmField
    var mData: DriverCertBean? = null  //从上个界面传递过来的驾驶证bean信息
    @JvmField
    var mMode = 0   //当前UI模式模式(0.详情查看，1详情编辑,2详情添加)
    /**
     * Fallback record id from the Intent, used to fetch details when mData carries no id;
     * updateSuccess overwrites it with the saved record's id.
     */
    @JvmField
    var mId = ""

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_driver_info_manager, null)
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        // A missing extra yields null mData, which setUpData skips; the layout still gets its mode
        // settings below.
        mData = intent.getParcelableExtra(DRIVER_DATA_KEY)
        mMode = intent.getIntExtra(DRIVER_MODE_KEY, 0)
        // start() puts an empty id, so launches through it rely on the bean's own id in the
        // request below.
        mId = intent.getStringExtra(DRIVER_ID_KEY) ?: ""
        setUpData(mData)
        changeUIbyMode(mMode)
        //查看模式下，需从接口请求最新最全的数据信息
        if (mMode == 0) {
            // The bean's id wins; mId is tried only when the bean or its id is null or empty. Edit
            // and add modes make no request and show only the passed data.
            if (!mData?.id.isNullOrEmpty()) {
                mData?.id?.let {
                    presenter.driveLicenseDetail(it)
                }
            } else if (mId.isNotEmpty()) {
                presenter.driveLicenseDetail(mId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 2 that carries data is handled; any other
        // result leaves the screen unchanged.
        if (requestCode == REQUEST_CODE_RE_UPLODE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The returned bean replaces the whole record, so the current id is saved first and
            // written back; without it submitUpdate would send the returned bean's id instead. A
            // null returned bean makes the write-back a no-op.
            val id = mData?.id
            mData = data.getParcelableExtra(DRIVER_DATA_KEY)
            mData?.id = id
            // A re-upload always switches to edit mode, so the new values appear editable and the
            // top-right button becomes save.
            mMode = 1
            setUpData(mData)
            changeUIbyMode(mMode)
        }
    }

    override fun initListener() {
        super.initListener()
        //选择性别
        fvT(R.id.tvUseGender).setOnRxClick {
            //驾驶证性别可选项

            val data: ArrayList<CancelReasonModel> = ArrayList()
            // Options come from the gender string array; each index becomes the model's first
            // argument and only index 0 is created with the third argument set to true.
            val genderValues =
                AppInfoManager.getInstance().context.resources.getStringArray(R.array.gender)
            val genderList = ArrayList(Arrays.asList(*genderValues))
            (0 until genderList.size).forEachIndexed { index, _ ->
                data.add(
                    CancelReasonModel(index, genderList[index], index == 0)
                )
            }
            // The callback writes the first result's selContent into the gender view; the value
            // reaches mData only when submitUpdate later reads the view text.
            val bottomCommonSelDialog: BottomCommonSelDialog = BottomCommonSelDialog.getInstance(
                false, data, "性别"
            ) { list: List<SelectResultModel?>? ->
                fvT(R.id.tvUseGender).text = list?.get(0)?.selContent
            }
            bottomCommonSelDialog.show(supportFragmentManager, TAG)
        }
        //起始日期
        fvT(R.id.tvStartDate).setOnRxClick {
            // The picked date is shown as text in DATEFORMATER2 form, and submitUpdate copies that
            // text into validFrom unchanged.
            TimePickDilog.initCustomTimePicker(currActivity, "起始日期") { date, v ->
                fvT(R.id.tvStartDate).text = TimeUtils.timestamp2String(
                    date.time, TimeConstant.DATEFORMATER2
                )
            }.show()
        }
        //失效日期
        fvT(R.id.tvEndDate).setOnRxClick {
            // Works like the start date, with the text ending up in validTo.
            TimePickDilog.initCustomTimePicker(currActivity, "失效日期") { date, v ->
                fvT(R.id.tvEndDate).text = TimeUtils.timestamp2String(
                    date.time, TimeConstant.DATEFORMATER2
                )
            }.show()
        }
        //添加驾照/修改驾照
        fv<View>(R.id.addDriverL).setOnRxClick {
            // This button is visible only in add mode; edit mode saves through the top-bar button
            // instead.
            submitUpdate()
        }
        //复制驾照号
        fv<View>(R.id.cpDriverNo).setOnRxClick { copy(fvT(R.id.etDriverNo)) }
        //复制驾照住址
        fv<View>(R.id.cpAddress).setOnRxClick { copy(fvT(R.id.etAddress)) }
        //查看驾驶证大图
        fvI(R.id.ivDriverLicense).setOnRxClick {
            // The list holds a single entry, the current image URL, which is null when mData or
            // its imageUrl is null.
            val list: ArrayList<String?> = ArrayList()
            list.add(mData?.imageUrl)
            openImage(list, 0)
        }
        //重新上传驾驶证
        fvT(R.id.reUploadDrive).setOnRxClick {
            // Mode 2 is passed through to CertCropActivity; the reply is handled in
            // onActivityResult under REQUEST_CODE_RE_UPLODE_IMAGE.
            takePhoto(2)
        }

    }

    //拍照的事件
    fun takePhoto(mode: Int) {
        // Camera permissions are requested on each tap; the crop screen opens only when all are
        // granted, otherwise a no-permission toast is shown.
        val rxPermission = RxPermissions(currActivity)
        rxPermission.request(*PermissionConstants.cameraPermissions())
            .subscribe { granted ->
                if (granted) {
                    CertCropActivity.start(
                        this,
                        mode,
                        1,
                        "",
                        true
                    )
                } else {
                    showToast(R.string.activity_toast_no_permission)
                }
            }
    }

    /**
     * In add mode the right button is hidden, so neither branch runs there; after a successful
     * save updateSuccess resets the mode to 0.
     */
    override fun onTopBarRightClick(v: View?) {
        if (mMode == 0) {  //右上角 编辑
            mMode = 1
            changeUIbyMode(1)
        } else if (mMode == 1) {  //右上角 保存
            submitUpdate()
        }
    }

    /**
     * 查看大图
     *
     * @param imgList  图片list
     * @param position 初始显示图片的下标
     */
    fun openImage(imgList: ArrayList<String?>, position: Int) {
        val intent = Intent()
        // The album screen receives the list under images and the start index under position.
        intent.putStringArrayListExtra("images", imgList)
        intent.putExtra("position", position)
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    fun copy(view: TextView) {
        // Copies the view's current text under the clip label content and shows the success toast
        // without checking the result.
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("content", view.text))
        showToast(R.string.copySuccess)
    }


    //绑定数据
    fun setUpData(data: DriverCertBean?) {
        // A null bean returns without touching any view.
        data ?: run { return }
        //图片
        if (data.imageUrl != null) {
            fvI(R.id.ivDriverLicense).load(data.imageUrl, 10f)
        }
        // Each field is written only when non-empty, so an empty value keeps whatever the view
        // already shows, for example an earlier bean's text when onDetailSuccess rebinds.
        if (!data.driverNo.isNullOrEmpty()) {
            fvE(R.id.etDriverNo).text = Editable.Factory.getInstance().newEditable(data.driverNo)
        }
        if (!data.name.isNullOrEmpty()) {
            fvE(R.id.etDriverName).text = Editable.Factory.getInstance().newEditable(data.name)
        }
        if (!data.nationality.isNullOrEmpty()) {
            fvE(R.id.etNationality).text = Editable.Factory.getInstance().newEditable(
                data.nationality
            )
        }
        if (!data.sex.isNullOrEmpty()) {
            fvT(R.id.tvUseGender).text = data.sex
        }
        if (!data.address.isNullOrEmpty()) {
            fvE(R.id.etAddress).text = Editable.Factory.getInstance().newEditable(data.address)
        }
        if (!data.level.isNullOrEmpty()) {
            fvE(R.id.etDriveLevel).text = Editable.Factory.getInstance().newEditable(data.level)
        }
        if (!data.validFrom.isNullOrEmpty()) {
            fvT(R.id.tvStartDate).text = data.validFrom
        }
        if (!data.validTo.isNullOrEmpty()) {
            fvT(R.id.tvEndDate).text = data.validTo
        }
        //服务器备注内容
        if (!data.tag.isNullOrEmpty()) {
            // The server note is the only field whose row is also hidden when empty, so a later
            // bean without a tag removes an earlier prompt.
            fvT(R.id.tvOverduePrompt).text = data.tag
            fv<View>(R.id.lOverduePrompt).visibility = View.VISIBLE
        } else {
            fv<View>(R.id.lOverduePrompt).visibility = View.GONE
        }
    }

    //根据模式改变UI
    fun changeUIbyMode(mode: Int) {
        //标题
        val title: String
        val btn_text: String
        val isEnabled: Boolean  //是否展示编辑界面
        // Mode 0 is read-only with an edit button; 1 is editable with a save button and the
        // re-upload link; 2 is editable with the bottom add button and no top-bar button.
        when (mode) {
            0 -> {
                title = "驾驶证"
                btn_text = "编辑"
                isEnabled = false
                fvT(R.id.reUploadDrive).visibility = View.GONE
                fv<View>(R.id.adddriveBtnLayout).visibility = View.GONE
            }
            1 -> {
                title = "编辑驾驶证"
                btn_text = "保存"
                isEnabled = true
                fvT(R.id.reUploadDrive).visibility = View.VISIBLE
                fv<View>(R.id.adddriveBtnLayout).visibility = View.GONE
            }
            2 -> {
                title = "添加驾驶证"
                btn_text = ""
                isEnabled = true
                fvT(R.id.reUploadDrive).visibility = View.GONE
                fv<View>(R.id.adddriveBtnLayout).visibility = View.VISIBLE
            }
            else -> {
                // An unknown mode disables editing and hides the top-bar button but leaves the
                // re-upload link and add button as they were.
                title = ""
                btn_text = ""
                isEnabled = false
            }
        }
        topBarView.setTitleText(title)
        fvT(R.id.tvDriverLt).text = if (mode == 1 || mode == 2) {
            "请确认驾驶证信息"
        } else {
            "驾驶证信息"
        }
        //设置标题栏右侧按钮文字
        if (TextUtils.isEmpty(btn_text)) {
            // An empty label hides the right button, which is how add mode and unknown modes keep
            // onTopBarRightClick from being reached.
            topBarView.rightTextView.visibility = View.GONE
        } else {
            topBarView.setRightText(btn_text)
            topBarView.rightTextView.visibility = View.VISIBLE
        }
        //控制是否可编辑
        fvE(R.id.etDriverNo).isEnabled = isEnabled       //驾驶证号
        fvE(R.id.etDriverName).isEnabled = isEnabled     //姓名
        fvE(R.id.etNationality).isEnabled = isEnabled    //国籍
        fvT(R.id.tvUseGender).isEnabled = isEnabled      //性别
        fvE(R.id.etAddress).isEnabled = isEnabled        //地址
        fvE(R.id.etDriveLevel).isEnabled = isEnabled     //准驾车型
        fvT(R.id.tvStartDate).isEnabled = isEnabled      //起始日期
        fvT(R.id.tvEndDate).isEnabled = isEnabled        //失效日期
        // Copy buttons show only when fields are locked and selection arrows only when they are
        // editable, so the two are always opposite.
        showCopyUI(!isEnabled)
        showArrRight(isEnabled)
    }

    //显示控制选择的箭头
    fun showArrRight(isShowArr: Boolean) {
        // Resource id 0 clears the right drawable, removing the arrow.
        val  ic_arrow_right_black = if (isShowArr) R.drawable.ic_arrow_right_black else 0

        fvT(R.id.tvUseGender)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_arrow_right_black, 0)
        fvT(R.id.tvStartDate)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_arrow_right_black, 0)
        fvT(R.id.tvEndDate)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, ic_arrow_right_black, 0)
    }

    //是否显示复制的ui(仅非编辑状态时显示)
    fun showCopyUI(isShowCp: Boolean) {
        if (isShowCp)
            fv<View>(R.id.cpDriverNo).visibility = View.VISIBLE
        else
            fv<View>(R.id.cpDriverNo).visibility = View.GONE

        if (isShowCp)
            fv<View>(R.id.cpAddress).visibility = View.VISIBLE
        else
            fv<View>(R.id.cpAddress).visibility = View.GONE

    }

    /**
     * Keeps the current mode, so a detail reply arriving after the user entered edit mode rebinds
     * the values but stays editable; unsaved edits in fields the reply fills are overwritten.
     */
    override fun onDetailSuccess(data: DriverCertBean) {
        mData = data
        setUpData(mData)
        changeUIbyMode(mMode)
    }

    override fun updateSuccess(data: DriverCertBean) {
        if (mData != null) {
            // The id comes from the server reply; mId is set as well so the detail request below
            // works even when mData is null.
            mData!!.id = data.id
        }
        mId = data.id
        // The mode is checked before it is reset to 0 below, which picks the add or save toast.
        if (mMode == 2) {
            CustomToast.showToast(currActivity, "添加成功")
        } else {
            CustomToast.showToast(currActivity, "保存成功")
        }
        // A fresh detail request refreshes the fields while the screen switches back to view mode
        // right away.
        presenter.driveLicenseDetail(mId)
        mMode = 0
        changeUIbyMode(mMode)
    }

    /**
     * Failures do nothing here, so the screen stays in its current mode with the user's input
     * intact.
     */
    override fun onFail() {

    }

    fun submitUpdate() {
        // Every field is read from the views, empty ones included, and overwrites mData; with a
        // null mData nothing is sent.
        mData?.run {
            driverNo = fvE(R.id.etDriverNo).text.toString()
            name = fvE(R.id.etDriverName).text.toString()
            nationality = fvE(R.id.etNationality).text.toString()
            sex = fvT(R.id.tvUseGender).text.toString()
            address = fvE(R.id.etAddress).text.toString()
            level = fvE(R.id.etDriveLevel).text.toString()
            validFrom = fvT(R.id.tvStartDate).text.toString()
            validTo = fvT(R.id.tvEndDate).text.toString()
        }
        mData?.run {
            presenter.updateDriveLicense(this)
        }
    }

    companion object {
        const val DRIVER_DATA_KEY = "data"
        const val DRIVER_MODE_KEY = "mode"
        const val DRIVER_ID_KEY = "id"
        /**
         * onActivityResult handles only results carrying this request code.
         */
        const val REQUEST_CODE_RE_UPLODE_IMAGE = 2

        /**
         *
         * @param activity Activity
         * @param data DriverCertBean
         * @param mode Int 当前UI模式模式(0.详情查看，1详情编辑,2详情添加)
         */
        @JvmStatic
        fun start(activity: Activity, data: DriverCertBean, mode: Int) {
            // The id extra is always empty here, so view mode loads details by the bean's own id.
            val starter = Intent(activity, DriverLicenseManagerActivity::class.java)
            starter.putExtra(DRIVER_DATA_KEY, data)
            starter.putExtra(DRIVER_MODE_KEY, mode)
            starter.putExtra(DRIVER_ID_KEY, "")
            activity.startActivity(starter)
        }

    }


}
