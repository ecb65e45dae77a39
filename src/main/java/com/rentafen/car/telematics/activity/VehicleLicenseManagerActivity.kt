/*
 * Shows one vehicle driving-licence record and lets the user edit it or upload a new one, using
 * three modes: 0 view, 1 edit and 2 upload. startCertInfo packs the bean, the mode and the owner
 * flag into the intent. initData reads them, binds the fields and applies the mode, and in view
 * mode with an id it asks the presenter for a fresh copy, which arrives in onQueryCertSuccess.
 * Saving copies the view text into the shared drivingCert bean and hands it to the presenter;
 * onSaveCertSuccess returns to view mode. Re-upload goes through the crop screen, whose result
 * replaces the bean but keeps its id.
 */
package com.rentafen.car.telematics.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.lanrifen.commonui.dialog.TimePickerUtils
import com.lanrifen.commonui.widget.LicensePlateView
import com.lanrifen.commonui.widget.LoadingDialogUtils
import com.rentafen.car.R
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog
import com.rentafen.car.carpurchase.model.CancelReasonModel
import com.rentafen.car.telematics.iview.IDrivingCertView
import com.lanrifen.common.bean.DrivingCertBean
import com.rentafen.car.telematics.presenter.DrivingCertPresenter
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.click
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.time.DateFormats
import com.rentafen.toolkit.time.TimeUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log
import io.reactivex.functions.Consumer

/**
 * The presenter performs the query and the save. This class receives their results through
 * IDrivingCertView, and receives plate keyboard events through InputListener.
 */
class VehicleLicenseManagerActivity : BaseKtActivity<DrivingCertPresenter>(), IDrivingCertView, LicensePlateView.InputListener {

    companion object {
        @JvmStatic
        fun startCertInfo(activity: Activity, data: DrivingCertBean, isFromOwner: Boolean, mode: Int) {
            val intent = Intent(activity, VehicleLicenseManagerActivity::class.java).apply {
                putExtra("data", data)
                putExtra("mode", mode)
                putExtra("vehicle", isFromOwner)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * The record being shown. saveCertInfo changes it in place, and the query result and the crop
     * result replace it whole.
     */
    private var drivingCert: DrivingCertBean? = null
    /**
     * 0 view, 1 edit, 2 upload. The top-bar handler acts only on 0 and 1.
     */
    private var mode: Int = 0
    /**
     * Passed on to the crop screen and refreshed from its result.
     */
    private var vehicleFlag: Boolean = false
    /**
     * Kept apart from the bean because onQueryCertSuccess replaces the bean and then writes this
     * value back onto the new one.
     */
    private var currentVin: String? = null
    override fun initData() {
        super.initData()
        drivingCert = intent.getParcelableExtra("data")
        mode = intent.getIntExtra("mode", 0)
        vehicleFlag = intent.getBooleanExtra("vehicle", false)
        findViewById<LicensePlateView>(R.id.lPlateNumber).initKeyboard()
        bindCertData(drivingCert)
        updateUiForMode(mode)
        // Written only when a bean arrived, so a missing "data" extra leaves currentVin null.
        if (drivingCert != null) {
            currentVin = drivingCert?.currentVin
        }

        // 只在 Mode 0 (查看) 时，每次进来都需要请求最新数据
        if (mode == 0 && drivingCert != null && !TextUtils.isEmpty(drivingCert?.id)) {
            // The reply rebinds the fields and reapplies whatever mode is current at that moment.
            // onQueryCertFailed does nothing, so on failure the copy from the intent stays on
            // screen.
            drivingCert?.id?.let { presenter.queryDrivingCert(it) }
        }
    }

    override fun initView() {
        super.initView()
        // 设置键盘回调
        findViewById<LicensePlateView>(R.id.lPlateNumber).setInputListener(this)
        // 设置键盘容器布局
        val content = findViewById<RelativeLayout>(R.id.rootContent)
        // The plate keyboard is placed inside rootContent, and its edits reach inputContent and
        // deleteContent.
        findViewById<LicensePlateView>(R.id.lPlateNumber).setKeyboardContainerLayout(content)
    }

    override fun initListener() {
        super.initListener()
        // 性质
        val tvUseCharacter = findViewById<TextView>(R.id.tvUseCharacter)
        // The options are rebuilt from the string array on every click, and only the first entry
        // is flagged as selected, whatever the current text is. For example, three entries give
        // models 0, 1 and 2 with only model 0 flagged.
        tvUseCharacter.click {
            val useCharList = ArrayList<CancelReasonModel>()
            val resourcesR = AppInfoManager.getInstance().context.resources
            val vehicleUseCharArray = resourcesR.getStringArray(R.array.vehicleUseChar)
            val useCharStringList = mutableListOf(*vehicleUseCharArray)
            for (i in 0 until useCharStringList.size) {
                useCharList.add(CancelReasonModel(i, useCharStringList[i], i == 0))
            }
            // The callback writes the first selected item's content into the field. saveCertInfo
            // later reads that text back as useCharacter.
            val useCharConfirmDialog = BottomCommonSelDialog.newInstance(false, useCharList, "") { result ->
                tvUseCharacter.text = result?.get(0)?.selContent
            }
            useCharConfirmDialog.show(supportFragmentManager, TAG)
        }

        // 注册日期、发证日期
        val tvRegisterDate = findViewById<TextView>(R.id.tvRegisterDate)
        tvRegisterDate.click {
            // The picked date is formatted with DateFormats.DATE and shown as text. saveCertInfo
            // saves that text as it stands, so this format decides what registerDate holds.
            TimePickerUtils.createTimePicker(currActivity, "") { date, v ->
                tvRegisterDate.text = TimeUtils.formatTime(date.getTime(), DateFormats.DATE)
            }.show()
        }
        val tvIssueDate = findViewById<TextView>(R.id.tvIssueDate)
        tvIssueDate.click {
            TimePickerUtils.createTimePicker(currActivity, "") { date, v ->
                tvIssueDate.text = TimeUtils.formatTime(date.getTime(), DateFormats.DATE)
            }.show()
        }
        // 保存证件信息
        findViewById<TextView>(R.id.addCertBtn).click {
            // Same save path as the top-bar right button in edit mode.
            saveCertInfo()
        }
        // 车牌复制
        findViewById<LinearLayout>(R.id.cpPlateNumber).click {
            // Copies the display TextView rather than the keyboard input. inputContent and
            // deleteContent keep the two in step.
            copyToClipboard(findViewById<TextView>(R.id.tvPlateNumber))
        }
        // 发动机号复制
        findViewById<LinearLayout>(R.id.cpEngineNo).click {
            copyToClipboard(findViewById<EditText>(R.id.etEngineNo))
        }
        // 型号名称复制
        findViewById<LinearLayout>(R.id.cpModel).click {
            copyToClipboard(findViewById<EditText>(R.id.etModel))
        }
        // VIN码复制
        findViewById<LinearLayout>(R.id.cpVin).click {
            copyToClipboard(findViewById<EditText>(R.id.etVin))
        }
        // 查看大图
        findViewById<ImageView>(R.id.ivDrivingLicense).click {
            // The list always holds exactly one entry, which is null when the bean or its imageUrl
            // is null.
            val images = ArrayList<String?>()
            images.add(drivingCert?.imageUrl)
            openImagePreview(images, 0) // 0代表从第一张开始浏览
        }
        // 重新上传
        findViewById<TextView>(R.id.reUploadCert).click {
            // The crop result comes back through onActivityResult.
            openCertCrop(1)
        }
    }

    /**
     * Does nothing when drivingCert is null. Otherwise it overwrites all nine fields with the
     * current view text, empty strings included. The bean in memory keeps these values even if the
     * save fails.
     */
    fun saveCertInfo() {
        drivingCert?.let {
            it.number = findViewById<LicensePlateView>(R.id.lPlateNumber).getEditContent()
            it.carOwner = findViewById<EditText>(R.id.etCarOwner).text.toString()
            it.useCharacter = findViewById<TextView>(R.id.tvUseCharacter).text.toString()
            it.vehicleType = findViewById<EditText>(R.id.etVehicleType).text.toString()
            it.model = findViewById<EditText>(R.id.etModel).text.toString()
            it.vin = findViewById<EditText>(R.id.etVin).text.toString()
            it.engineNo = findViewById<EditText>(R.id.etEngineNo).text.toString()
            it.registerDate = findViewById<TextView>(R.id.tvRegisterDate).text.toString()
            it.issueDate = findViewById<TextView>(R.id.tvIssueDate).text.toString()
        }
        drivingCert?.let { presenter.saveDrivingCert(it) }
    }

    /**
     * 打开证件裁剪
     */
    fun openCertCrop(type: Int) {
        // RxPermissions emits a single Boolean for the whole request, and it is true only when all
        // three permissions are granted.
        RxPermissions(currActivity).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer<Boolean> { granted ->
            if (granted) {
                // onActivityResult handles only request code 1 with RESULT_OK.
                CertCropActivity.startCertCrop(this@VehicleLicenseManagerActivity,type, 1, currentVin, vehicleFlag)
            } else {
                showToast(R.string.activity_toast_no_permission)
            }
        })
    }

    /**
     * From mode 0 this only switches the UI to edit mode. In mode 1 it saves. In mode 2 it does
     * nothing, so an upload is saved through addCertBtn.
     */
    override fun onTopBarRightClick(v: View) {
        when (mode) {
            0 -> {
                mode = 1
                updateUiForMode(mode)
            }
            1 -> {
                saveCertInfo()
            }
        }
    }

    /**
     * 打开大图预览
     * @param imgList 图片地址列表
     * @param position 当前索引
     */
    fun openImagePreview(imgList: ArrayList<String?>, position: Int) {
        val bundle = Intent()
        bundle.putStringArrayListExtra("images", imgList) // 直接传 String 列表
        bundle.putExtra("position", position)
        // AlbumActivity receives the list under "images" and the start index under "position".
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", bundle)
    }

    /**
     * 复制内容到粘贴板
     * @param view 要复制的文本控件
     */
    fun copyToClipboard(view: TextView) {
        // 获取剪贴板
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val clipData = ClipData.newPlainText("content", view.text)
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData)
        showToast(R.string.copySuccess)
    }

    /**
     * The delete callback carries no text, so the remaining plate is read back from the keyboard
     * view.
     */
    override fun deleteContent() {
        Log.e(TAG, "deleteContent editContent = " + findViewById<LicensePlateView>(R.id.lPlateNumber).getEditContent())
        // Keeps the display text equal to the keyboard content after a deletion.
        findViewById<TextView>(R.id.tvPlateNumber).text = findViewById<LicensePlateView>(R.id.lPlateNumber).getEditContent()
    }

    override fun inputContent(content: String) {
        findViewById<TextView>(R.id.tvPlateNumber).text = content
    }

    override fun onQueryCertFailed() {

    }

    /**
     * 更新UI显示状态
     * @param mode 当前模式
     *   0 查看
     *   1 编辑
     *   2 上传
     */
    fun updateUiForMode(mode: Int) {
        // isVisibility means "editable". For a mode outside 0 to 2 the defaults stay in place, so
        // the fields are disabled and the copy cards are shown. Mode 1 enables the fields, shows
        // reUploadCert and hides the submit layout. Mode 2 does the same but shows the submit
        // layout and hides reUploadCert.
        var isVisibility = false
        var titleBar = ""
        var rightText = ""
        var vehicleTitle = ""
        when (mode) {
            // 查看
            0 -> {
                isVisibility = false
                titleBar = ""
                rightText = if (vehicleFlag) "" else ""
                findViewById<TextView>(R.id.reUploadCert).visibility = View.GONE
                // UI 切换: 展示文本，隐藏输入框
                findViewById<TextView>(R.id.tvPlateNumber).visibility = View.VISIBLE
                findViewById<LicensePlateView>(R.id.lPlateNumber).visibility = View.GONE
                findViewById<FrameLayout>(R.id.addCertBtnLayout).visibility = View.GONE
            }

            // 编辑
            1 -> {
                isVisibility = true
                titleBar = ""
                rightText = ""
                vehicleTitle = "请确认行驶证信息"
                // UI 切换: 隐藏文本，显示输入框
                findViewById<TextView>(R.id.tvPlateNumber).visibility = View.GONE
                findViewById<LicensePlateView>(R.id.lPlateNumber).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.addCertBtnLayout).visibility = View.GONE
                findViewById<TextView>(R.id.reUploadCert).visibility = View.VISIBLE
            }

            // 上传
            2 -> {
                isVisibility = true
                titleBar = ""
                rightText = ""
                vehicleTitle = "请确认行驶证信息"
                // UI 切换: 隐藏文本，显示输入框
                findViewById<TextView>(R.id.tvPlateNumber).visibility = View.GONE
                findViewById<LicensePlateView>(R.id.lPlateNumber).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.addCertBtnLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.reUploadCert).visibility = View.GONE
            }
        }
        // 标题
        getTopBarView().setTitleText(titleBar)
        // 车辆子标题
        findViewById<MediumBoldTextView>(R.id.tvVehicleLT).text = vehicleTitle
        // The right text view is hidden whenever rightText is empty.
        if (!TextUtils.isEmpty(rightText)) {
            getTopBarView().setRightText(rightText)
            // 显示右侧按钮
            getTopBarView().rightTextView.visibility = View.VISIBLE
        } else {
            // 隐藏右侧按钮
            getTopBarView().rightTextView.visibility = View.GONE
        }

        // 控制输入框编辑状态
        findViewById<EditText>(R.id.etCarOwner).setEnabled(isVisibility) // 车主
        findViewById<TextView>(R.id.tvUseCharacter).setEnabled(isVisibility) // 性质用途
        findViewById<EditText>(R.id.etVehicleType).setEnabled(isVisibility) // 车辆类型
        findViewById<EditText>(R.id.etModel).setEnabled(isVisibility) // 型号名称
        findViewById<EditText>(R.id.etVin).setEnabled(isVisibility) // VIN码
        findViewById<EditText>(R.id.etEngineNo).setEnabled(isVisibility) // 发动机号
        findViewById<TextView>(R.id.tvRegisterDate).setEnabled(isVisibility) // 注册日期
        findViewById<TextView>(R.id.tvIssueDate).setEnabled(isVisibility) // 签发日期

        // 控制复制布局显隐
        setCardLayoutsVisible(!isVisibility)
        // 刷新下拉和日期图标
        updateArrowIcons(isVisibility)
    }

    /**
     * 控制车牌/发动机/型号/Vin码 卡片布局显隐
     * 统一管理：只决定容器显示，不关心内部是输入框还是文字。
     * @param isVisible true: 显示卡片 (查看模式); false: 隐藏卡片 (编辑模式)
     */
    fun setCardLayoutsVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden cards take no space.
        val visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // 容器显隐
        findViewById<LinearLayout>(R.id.cpPlateNumber).visibility = visibility
        findViewById<LinearLayout>(R.id.cpEngineNo).visibility = visibility
        findViewById<LinearLayout>(R.id.cpModel).visibility = visibility
        findViewById<LinearLayout>(R.id.cpVin).visibility = visibility
    }

    /**
     * 动态刷新字段右侧的下拉或日期箭头图标
     * @param isEditable 编辑模式 -> 显示箭头; 只读模式 -> 隐藏箭头
     */
    fun updateArrowIcons(isEditable: Boolean) {
        // 可编辑时显示右侧黑色箭头
        val iconRes = if (isEditable) R.drawable.ic_arrow_right_black else 0
        // Resource id 0 removes the right drawable, so read-only fields show no arrow.
        findViewById<TextView>(R.id.tvUseCharacter).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
        findViewById<TextView>(R.id.tvRegisterDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
        findViewById<TextView>(R.id.tvIssueDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0)
    }

    /**
     * 绑定行驶证数据到界面
     */
    fun bindCertData(cert: DrivingCertBean?) {
        // A null cert leaves every view as it was.
        if (cert == null) return
        // 证件图片
        cert.imageUrl?.let {
            // The image is loaded only when a URL is present. Otherwise the previous image stays.
            findViewById<ImageView>(R.id.ivDrivingLicense).load(it, 10f)
        }
        // 车牌号码
        if (!TextUtils.isEmpty(cert.number)) {
            // 设置车牌号码
            findViewById<LicensePlateView>(R.id.lPlateNumber).setNewData(cert.number)
            // 展示车牌
            findViewById<TextView>(R.id.tvPlateNumber).text = cert.number
        } else {
            // A null or empty plate sets the same dash string in both plate views, so neither
            // keeps an older plate. saveCertInfo would then save that dash string as number unless
            // the user edits it.
            findViewById<LicensePlateView>(R.id.lPlateNumber).setNewData("-------")
            findViewById<TextView>(R.id.tvPlateNumber).text = "-------"
        }
        // 车主所有人
        if (!TextUtils.isEmpty(cert.carOwner)) findViewById<EditText>(R.id.etCarOwner).text = Editable.Factory.getInstance().newEditable(cert.carOwner)
        // 性质用途
        if (!TextUtils.isEmpty(cert.useCharacter)) findViewById<TextView>(R.id.tvUseCharacter).text = cert.useCharacter
        // 车辆类型
        if (!TextUtils.isEmpty(cert.vehicleType)) findViewById<EditText>(R.id.etVehicleType).text = Editable.Factory.getInstance().newEditable(cert.vehicleType)
        // 型号名称
        if (!TextUtils.isEmpty(cert.model)) findViewById<EditText>(R.id.etModel).text = Editable.Factory.getInstance().newEditable(cert.model)
        // VIN码
        if (!TextUtils.isEmpty(cert.vin)) findViewById<EditText>(R.id.etVin).text = Editable.Factory.getInstance().newEditable(cert.vin)
        // 发动机号
        if (!TextUtils.isEmpty(cert.engineNo)) findViewById<EditText>(R.id.etEngineNo).text = Editable.Factory.getInstance().newEditable(cert.engineNo)
        // 注册日期
        if (!TextUtils.isEmpty(cert.registerDate)) findViewById<TextView>(R.id.tvRegisterDate).text = cert.registerDate
        // 签发日期
        if (!TextUtils.isEmpty(cert.issueDate)) findViewById<TextView>(R.id.tvIssueDate).text = cert.issueDate
    }


    // 成功的刷新页面数据
    override fun onSaveCertSuccess(data: DrivingCertBean) {
        // 1. 本地数据更新
        this.drivingCert?.id = data.id
        // 2. UI 反馈与状态切换
        if (mode == 2) {
            // Only the id is taken from the server reply. The other fields keep the locally edited
            // values that saveCertInfo wrote.
            LoadingDialogUtils.show(currActivity, "")
        } else {
            LoadingDialogUtils.show(currActivity, "")
        }
        // Returns to view mode from both edit and upload without rebinding, so the views keep the
        // text that was just saved.
        mode = 0
        updateUiForMode(mode)
    }

    // 查询详情成功后
    override fun onQueryCertSuccess(data: DrivingCertBean) {
        // Replaces the bean with the server copy, then puts back the currentVin held by the
        // activity in place of the reply's value.
        this.drivingCert = data
        data.currentVin = currentVin
        // Rebinds first and then reapplies the current mode. If the user has already switched to
        // edit, the fields get the server values but stay editable.
        bindCertData(data)
        updateUiForMode(mode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a result without data leaves all state unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // 保留原有 ID
            val oldId = drivingCert?.id
            // If the "data" extra is missing, drivingCert becomes null. Its id is then lost and
            // saveCertInfo does nothing.
            val newCert = data.getParcelableExtra<DrivingCertBean>("data")
            drivingCert = newCert
            // 回填 ID
            drivingCert?.id = oldId
            // 切换到编辑模式
            mode = 1
            // The flag comes from the crop result and defaults to false, replacing the value taken
            // from the launch intent.
            vehicleFlag = data.getBooleanExtra("vehicle", false)
            // 强制刷新 UI
            bindCertData(drivingCert)
            updateUiForMode(mode)
            // currentVin is replaced only when the crop result carried a bean.
            if (drivingCert != null) {
                currentVin = drivingCert?.currentVin
            }
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_cert_info, null)
    }
}
