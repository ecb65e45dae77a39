/*
 * Shows a vehicle license record in one of three modes and lets the user view, edit or add it.
 * start() passes a DrivingCertBean, a mode and an owner flag as extras. initData fills the form
 * through setUpData and sets widget state through changeUIbyMode; in view mode with an id it also
 * asks the presenter for details, which arrive in onDetailSuccess. mMode is the shared state: the
 * top bar moves view to edit or submits in edit, and updateSuccess returns to view. A re-upload
 * goes through a camera-permission check to a crop screen, whose result replaces the form data but
 * keeps the record id and forces edit mode.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.bean.CancelReasonModel
import com.lanrifen.common.bean.DrivingCertBean
import com.lanrifen.common.pic.PermissionConstants
import com.lanrifen.commonui.dialog.BottomCommonSelDialog
import com.lanrifen.commonui.dialog.TimePickDilog
import com.lanrifen.commonui.widget.CustomToast
import com.lanrifen.commonui.widget.LicensePlateView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.iview.DrivingCertView
import com.rentafen.car_maintenance.telematics007.presenter.VehicleLicenceManagePresenter
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.time.TimeConstant
import com.rentafen.toolkit.time.TimeUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log

/**
 * Implements DrivingCertView to receive presenter results, and LicensePlateView.InputListener so
 * plate typing is mirrored into tvPlateNumber.
 */
class VehicleLicenseManagerActivity : BaseKtActivity<VehicleLicenceManagePresenter>(), DrivingCertView, LicensePlateView.InputListener {

    companion object {
        @JvmStatic
        fun start(activity: Activity, data: DrivingCertBean, isOwner: Boolean, mode: Int) {
            val intent = Intent(activity, VehicleLicenseManagerActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("mode", mode)
            intent.putExtra("vehicle", isOwner)
            activity.startActivity(intent)
        }
    }
    /**
     * In view mode the top bar shows "编辑" only when this is true; it is also passed on to the crop
     * screen.
     */
    var isOwner = false
    var mData: DrivingCertBean? = null
    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_cert_info, null)
    /**
     * Taken from the first bean and written back onto beans from the detail response, since that
     * response replaces mData.
     */
    var mCurVin: String? = null
    override fun initView() {
        super.initView()
        (fv(R.id.lPlateNumber) as LicensePlateView).setInputListener(this)
        (fv(R.id.lPlateNumber) as LicensePlateView).setKeyboardContainerLayout(fv(R.id.rootContent) as RelativeLayout)
    }

    override fun initData() {
        super.initData()
        mData = intent.getParcelableExtra("data")
        mMode = intent.getIntExtra("mode",0)
        isOwner = intent.getBooleanExtra("vehicle", false)
        (fv(R.id.lPlateNumber) as LicensePlateView).showLastView()
        setUpData(mData)
        changeUIbyMode(mMode)
        if (mData != null) {
            mCurVin = mData?.currentVin
        }
        // Only view mode with a non-empty id fetches details; in add and edit modes the passed
        // bean is shown as it is.
        if (mMode == 0 && mData?.id != null && !TextUtils.isEmpty(mData?.id)) {
            mData?.id?.let { presenter.vehicleLicenseDetail(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK and a non-null intent is handled; any other result
        // leaves the form unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The id is saved before mData is replaced and then written back, so the returned bean
            // keeps the id of the record on screen.
            val originId: String? = mData?.id
            mData = data.getParcelableExtra("data")
            mData?.id = originId
            // Edit mode is forced even if the screen was in add mode (2), so after a re-upload the
            // add button is hidden and saving goes through the top bar.
            mMode = 1
            isOwner = data.getBooleanExtra("vehicle", false)
            setUpData(mData)
            changeUIbyMode(mMode)
            if (mData != null) {
                mCurVin = mData?.currentVin
            }
        }
    }

    override fun initListener() {
        super.initListener()
        fvT(R.id.tvUseCharacter).setOnRxClick {
            // Options come from the vehicleUseChar string array, each indexed by position, with
            // index 0 preselected.
            val list: ArrayList<CancelReasonModel> = ArrayList()
            val array = AppInfoManager.getInstance().context.resources.getStringArray(R.array.vehicleUseChar)
            val vehicleUses = arrayOf(*array).asList()
            for (index in vehicleUses.indices) {
                list.add(CancelReasonModel(index, vehicleUses[index], index == 0))
            }

            BottomCommonSelDialog.getInstance(false, list, "使用性质") {
                // A null result or a null first entry clears the field; otherwise the first
                // selected entry's text is shown.
                if (it == null || it[0] == null) {
                    fvT(R.id.tvUseCharacter).text = null
                } else {
                    fvT(R.id.tvUseCharacter).text = it!![0].selContent
                }
            }.show(supportFragmentManager, TAG)
        }

        fvT(R.id.tvRegisterDate).setOnRxClick {
            // The picked date is stored only as text in DATEFORMATER2 format, and submitUpdate
            // later reads that text back as it is.
            TimePickDilog.initCustomTimePicker(currActivity, "注册日期") { date, _ ->
                fvT(R.id.tvRegisterDate).text = TimeUtils.timestamp2String(date.time, TimeConstant.DATEFORMATER2)
            }.show()
        }

        fvT(R.id.tvIssueDate).setOnRxClick {
            TimePickDilog.initCustomTimePicker(currActivity, "发证日期") { date, _ ->
                fvT(R.id.tvIssueDate).text = TimeUtils.timestamp2String(date.time, TimeConstant.DATEFORMATER2)
            }.show()
        }

        // addCertBtn sits in addCertBtnLayout, which changeUIbyMode shows only in add mode.
        fvT(R.id.addCertBtn).setOnRxClick { submitUpdate() }

        // The copy buttons are visible only when the form is read-only, because showCopyUI is
        // called with the opposite of editEnable.
        fvV(R.id.cpPlateNumber).setOnRxClick {
            val content = fvT(R.id.tvPlateNumber)
            copy(content)
        }
        fvV(R.id.cpEngineNo).setOnRxClick {
            val content = fvE(R.id.etEngineNo)
            copy(content)
        }
        fvV(R.id.cpModel).setOnRxClick {
            val content = fvE(R.id.etModel)
            copy(content)
        }
        fvV(R.id.cpVin).setOnRxClick {
            val content = fvE(R.id.etVin)
            copy(content)
        }

        // Opens the album with one entry, which is null when the bean has no image URL.
        fvI(R.id.ivDrivingLicense).setOnRxClick {
            val imgList: ArrayList<String?> = ArrayList()
            imgList.add(mData?.imageUrl)
            openImage(imgList, 0)
        }

        fvV(R.id.reUploadCert).setOnRxClick { takePhoto(1) }
    }

    fun takePhoto(mode: Int) {
        // RxPermissions emits a single boolean for the whole request, so the crop screen starts
        // only when every camera permission is granted.
        RxPermissions(currActivity).request(*PermissionConstants.cameraPermissions()).subscribe {
            if (it) {
                CertCropActivity.start(this, mode, 1, mCurVin, isOwner)
            } else {
                showToast(R.string.activity_toast_no_permission)
            }
        }
   }

    // Mode 0: view, 1: edit, 2: add
    override fun onTopBarRightClick(v: View?) {
        // Mode 2 has no branch here because changeUIbyMode hides the right text in add mode.
        when (mMode) {
            0 -> {
                mMode = 1
                changeUIbyMode(1)
            }
            1 -> {
                submitUpdate()
            }
        }
    }

    /**
     * Writes every form field into the existing bean in place and then sends it; nothing happens
     * when mData is null.
     */
    fun submitUpdate() {
        mData?.apply {
            // The plate is read from the input widget's content, not from the mirrored
            // tvPlateNumber text.
            number = (fv(R.id.lPlateNumber) as LicensePlateView).editContent
            carOwner = fvE(R.id.etCarOwner).text.toString()
            // An unset TextView gives an empty string here, because toString() is called on its
            // text.
            useCharacter = fvT(R.id.tvUseCharacter).text.toString()
            vehicleType = fvE(R.id.etVehicleType).text.toString()
            model = fvE(R.id.etModel).text.toString()
            vin = fvE(R.id.etVin).text.toString()
            engineNo = fvE(R.id.etEngineNo).text.toString()
            registerDate = fvT(R.id.tvRegisterDate).text.toString()
            issueDate = fvT(R.id.tvIssueDate).text.toString()
        }
        mData?.let { presenter.updateVehicleLicense(it) }
    }

    /**
     * Sends the URL list and start position as extras to the album screen, which is opened by
     * route path.
     */
    fun openImage(imgList: ArrayList<String?>, position: Int) {
        val intent = Intent()
        intent.putStringArrayListExtra("images", imgList)
        intent.putExtra("position", position)
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    /**
     * Puts the view's current text on the clipboard as plain text with the label "content".
     */
    fun copy(view: TextView) {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("content", view.text))
        showToast(R.string.copySuccess)
    }
    override fun inputComplete(content: String?) {
        // This keeps tvPlateNumber, which is shown in view mode and used by the plate copy button,
        // in step with the plate input.
        fvT(R.id.tvPlateNumber).text = content
    }
    override fun deleteContent() {
        Log.e(TAG, "deleteContent editContent = " + (fv(R.id.lPlateNumber) as LicensePlateView).editContent)
        // After a deletion the mirror is refreshed from the widget's remaining content.
        fvT(R.id.tvPlateNumber).text = (fv(R.id.lPlateNumber) as LicensePlateView).editContent
    }

    /**
     * The response replaces mData completely; currentVin is restored from mCurVin, so it keeps the
     * value from the starting bean.
     */
    override fun onDetailSuccess(data: DrivingCertBean) {
        mData = data
        mData?.currentVin = mCurVin
        setUpData(data)
        changeUIbyMode(mMode)
    }

    override fun updateSuccess(data: DrivingCertBean) {
        // Only the id is taken from the response; the other fields of mData stay as they were
        // submitted.
        mData?.id = data.id
        // The toast is chosen before mMode is reset: mode 2 gives "添加成功", and any other mode gives
        // "保存成功".
        if (mMode == 2) {
            CustomToast.showToast(currActivity,"添加成功")
        } else {
            CustomToast.showToast(currActivity,"保存成功")
        }
        mMode = 0
        changeUIbyMode(0)
    }

    override fun onFail() {

    }

    /**
     * A field with an empty value leaves its widget's current text unchanged, so after a reload a
     * field cleared on the server can still show old text.
     */
    fun setUpData(d: DrivingCertBean?) {
        d?.also {
            val imageUrl = it.imageUrl
            if (imageUrl != null) {
                fvI(R.id.ivDrivingLicense).load(imageUrl, 10f)
            }
            // An empty plate number shows seven dashes in both the input widget and the text view.
            if (!TextUtils.isEmpty(it.number)) {
                (fv(R.id.lPlateNumber) as LicensePlateView).setNewData(it.number)
                fvT(R.id.tvPlateNumber).text = it.number
            } else {
                (fv(R.id.lPlateNumber) as LicensePlateView).setNewData("-------")
                fvT(R.id.tvPlateNumber).text = "-------"
            }
            if (!TextUtils.isEmpty(it.carOwner)) {
                fvE(R.id.etCarOwner).text = Editable.Factory.getInstance().newEditable(it.carOwner!!)
            }
            if (!TextUtils.isEmpty(it.useCharacter)) {
                fvT(R.id.tvUseCharacter).text = it.useCharacter
            }
            if (!TextUtils.isEmpty(it.vehicleType)) {
                fvE(R.id.etVehicleType).text = Editable.Factory.getInstance().newEditable(it.vehicleType!!)
            }
            if (!TextUtils.isEmpty(it.model)) {
                fvE(R.id.etModel).text = Editable.Factory.getInstance().newEditable(it.model!!)
            }
            if (!TextUtils.isEmpty(it.vin)) {
                fvE(R.id.etVin).text = Editable.Factory.getInstance().newEditable(it.vin!!)
            }
            if (!TextUtils.isEmpty(it.engineNo)) {
                fvE(R.id.etEngineNo).text = Editable.Factory.getInstance().newEditable(it.engineNo!!)
            }
            if (!TextUtils.isEmpty(it.registerDate)) {
                fvT(R.id.tvRegisterDate).text = it.registerDate
            }
            if (!TextUtils.isEmpty(it.issueDate)) {
                fvT(R.id.tvIssueDate).text = it.issueDate
            }
        }
    }

    /**
     * Sets the title, section label, top-bar action, editable state, copy buttons and arrows for a
     * mode. For example, mode 0 with isOwner false sets rightText to "", so the right text view is
     * hidden. An unknown mode disables all fields and sets an empty title, but leaves the view
     * visibility as it was.
     */
    fun changeUIbyMode(mode: Int) {
        var editEnable = false
        var rightText = ""
        var title = ""
        var vehicleLT = "行驶证信息"
        when (mode) {
            2 -> {
                editEnable = true
                fvV(R.id.reUploadCert).visibility = View.GONE
                fvT(R.id.tvPlateNumber).visibility = View.GONE
                (fv(R.id.lPlateNumber) as LicensePlateView).visibility  = View.VISIBLE
                fvV(R.id.addCertBtnLayout).visibility = View.VISIBLE
                title = "添加行驶证"
                vehicleLT = "请确认行驶证信息"
                rightText = ""
            }
            0 -> {
                editEnable = false
                fvV(R.id.reUploadCert).visibility = View.GONE
                fvT(R.id.tvPlateNumber).visibility= View.VISIBLE
                (fv(R.id.lPlateNumber) as LicensePlateView).visibility  = View.GONE
                fvV(R.id.addCertBtnLayout).visibility = View.GONE
                title = "行驶证"
                vehicleLT = "行驶证信息"
                rightText = if (isOwner) "编辑" else ""
            }
            1 -> {
                editEnable = true
                fvV(R.id.reUploadCert).visibility = View.VISIBLE
                fvT(R.id.tvPlateNumber).visibility = View.GONE
                (fv(R.id.lPlateNumber) as LicensePlateView).visibility  = View.VISIBLE
                fvV(R.id.addCertBtnLayout).visibility = View.GONE
                title = "编辑行驶证"
                vehicleLT = "请确认行驶证信息"
                rightText = "保存"
            }
        }
         topBarView.setTitleText(title)
        fvT(R.id.tvVehicleLT).text = vehicleLT
        // An empty rightText hides the right view instead of setting empty text, so it does not
        // leave a blank tappable area.
        if (!TextUtils.isEmpty(rightText)) {
            topBarView.setRightText(rightText)
            topBarView.getRightTextView()?.visibility = View.VISIBLE
        } else {
            topBarView.getRightTextView()?.visibility = View.GONE
        }
        fvE(R.id.etCarOwner).isEnabled = editEnable
        fvT(R.id.tvUseCharacter).isEnabled = editEnable
        fvE(R.id.etVehicleType).isEnabled = editEnable
        fvE(R.id.etModel).isEnabled = editEnable

        fvE(R.id.etVin).isEnabled = editEnable

        fvE(R.id.etEngineNo).isEnabled = editEnable
        fvT(R.id.tvRegisterDate).isEnabled = editEnable
        fvT(R.id.tvIssueDate).isEnabled = editEnable
        // The copy buttons and the arrows are opposites: the copy buttons show when the form is
        // read-only, and the arrows show when it is editable.
        showCopyUI(!editEnable)
        showArrRight(editEnable)
    }

    fun showArrRight(isShowArr: Boolean) {
       // A resource id of 0 removes the right drawable.
       val resId = if(isShowArr) R.drawable.ic_arrow_right_black else 0
        fvT(R.id.tvUseCharacter).setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
        fvT(R.id.tvRegisterDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
        fvT(R.id.tvIssueDate).setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
    }

    /**
     * 0 means view, 1 edit and 2 add. The value is set by initData, onActivityResult, the top-bar
     * click and updateSuccess.
     */
    var mMode = 0
    /**
     * Toggles the four copy buttons together; no other view is affected.
     */
    fun showCopyUI(isShowCp: Boolean) {
        if (isShowCp) {
            fvV(R.id.cpPlateNumber).visibility = View.VISIBLE
            fvV(R.id.cpEngineNo).visibility = View.VISIBLE
            fvV(R.id.cpModel).visibility = View.VISIBLE
            fvV(R.id.cpVin).visibility = View.VISIBLE
        } else {
            fvV(R.id.cpPlateNumber).visibility = View.GONE
            fvV(R.id.cpEngineNo).visibility = View.GONE
            fvV(R.id.cpModel).visibility = View.GONE
            fvV(R.id.cpVin).visibility = View.GONE
        }
    }
}
