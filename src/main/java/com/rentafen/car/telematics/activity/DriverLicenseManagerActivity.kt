/*
 * Shows a driver licence record in view, edit or add mode, starting from a DriverCertBean passed
 * in the launching intent. Startup binds that bean to the views and applies the mode's UI; in view
 * mode it also asks the presenter to load the record, and the answer arrives in
 * onDriverCertLoaded, which rebinds. Edits stay in the views until submitCert copies them into the
 * same bean and hands it to the presenter; onCertSaved then stores the returned id, reloads and
 * returns to view mode. A retaken photo comes back through onActivityResult with request code 2.
 * The mode field is the shared state that clicks, results and callbacks read and change.
 */
package com.rentafen.car.telematics.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lanrifen.commonui.dialog.TimePickerUtils
import com.lanrifen.commonui.widget.LoadingDialogUtils
import com.rentafen.car.R
import com.rentafen.car.carpurchase.fragment.BottomCommonSelDialog
import com.rentafen.car.carpurchase.model.CancelReasonModel
import com.rentafen.car.telematics.iview.DriverLicenseView
import com.lanrifen.common.bean.DriverCertBean
import com.rentafen.car.telematics.presenter.DriverLicensePresenter
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.extension.loadRoundImage
import com.rentafen.toolkit.extension.setOnClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.time.DateFormats
import com.rentafen.toolkit.time.TimeUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_driver_info_manager.*
import java.util.ArrayList
import java.util.Arrays
import java.util.Date

/**
 * 驾驶证信息查看 / 编辑 / 新增
 */
@Route(path = "/car/DriverLicenseManagerActivity")
class DriverLicenseManagerActivity : BaseKtActivity<DriverLicensePresenter>(), DriverLicenseView {

    /**
     * These values travel as the "mode" extra; any other value reaches the else branch of
     * updateModeUi, which leaves every input disabled.
     */
    companion object {
        // region 常量
        private const val MODE_VIEW = 0 // 查看（详情页默认）
        private const val MODE_EDIT = 1 // 编辑
        private const val MODE_ADD = 2  // 新增
        // endregion

        @JvmStatic
        fun start(activity: Activity, data: DriverCertBean, mode: Int) {
            // The bean goes in as a Parcelable under "data" and the mode under "mode", the keys
            // initData reads back.
            val intent = Intent(activity, DriverLicenseManagerActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("mode", mode)
            intent.putExtra("", "")
            activity.startActivity(intent)
        }
    }

    // region 字段
    private var cert: DriverCertBean? = null
    /**
     * Changes from view to edit in onTopBarRightClick, to edit in onActivityResult, and back to
     * view in onCertSaved.
     */
    private var mode: Int = MODE_VIEW
    /**
     * Fallback id for loading when the bean has none; it is replaced by the id returned after a
     * save.
     */
    private var certId: String = ""
    // endregion

    // region 生命周期
    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_driver_info_manager, null)
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()

        cert = intent.getParcelableExtra<DriverCertBean>("data")
        mode = intent.getIntExtra("mode", MODE_VIEW)
        certId = intent.getStringExtra("")

        // Binding runs before updateModeUi, which only toggles enabled state and visibility, so
        // the passed values show in every mode.
        bindCert(cert)

        updateModeUi(mode)
        // 查看模式：用证件自带的 id 或传入的 id 拉取详情
        if (mode == MODE_VIEW) {
            // The bean's own id wins; certId is used only when that is empty, and with neither no
            // load is made and the page shows just the passed bean.
            if (cert != null && !TextUtils.isEmpty(cert?.id)) {
                cert?.id?.let { presenter.loadCert(it) }
            } else if (!TextUtils.isEmpty(certId)) {
                presenter.loadCert(certId)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // 性别
        tvUseGender.setOnClick {
            // Options come from the gender string array, and index stays 0, so the first entry is
            // always marked selected whatever the field currently shows; with two entries the list
            // holds (0, first, true) and (1, second, false).
            val dictList = ArrayList<CancelReasonModel>()
            var index = 0
            val genderList = ArrayList(
                Arrays.asList(
                    *AppInfoManager.getInstance().context.resources.getStringArray(R.array.gender)
                )
            )
            var i = 0
            val len = genderList.size
            while (i < len) {
                dictList.add(CancelReasonModel(i, genderList[i], i == index))
                i++
            }
            BottomCommonSelDialog.show(false, dictList,  "") {
                // Only the first returned selection is written into the field.
                findViewById<TextView>(R.id.tvUseGender).text = it?.get(0)?.selContent
            }.show(supportFragmentManager , TAG)
        }

        // 起始日期
        tvStartDate.setOnClick {
            TimePickerUtils.showTimePicker(currActivity , "" ,  object : OnTimeSelectListener{
                override fun onTimeSelect(date: Date, v: View?) {
                    // The date is formatted with DateFormats.DATE, and submitCert later copies
                    // this text into validFrom unchanged.
                    findViewById<TextView>(R.id.tvStartDate).text=TimeUtils.formatTime(date.time, DateFormats.DATE)
                }

            }).show()
        }

        // 截止日期
        tvEndDate.setOnClick {
            TimePickerUtils.showTimePicker(currActivity , "" ,  object : OnTimeSelectListener{
                override fun onTimeSelect(date: Date, v: View?) {
                    findViewById<TextView>(R.id.tvEndDate).text=TimeUtils.formatTime(date.time, DateFormats.DATE)
                }

            }).show()
        }

        // 提交
        addDriverL.setOnClick {
            // This button sits in adddriveBtnLayout, which updateModeUi shows only in add mode.
            submitCert()
        }

        // 点击复制
        cpDriverNo.setOnClick {
            // The copy buttons are visible only when fields are not editable, through
            // setNoAndAddressVisible(!isEdit).
            copyToClipboard(findViewById<EditText>(R.id.etDriverNo))
        }

        cpAddress.setOnClick {
            copyToClipboard(findViewById<EditText>(R.id.etAddress))
        }

        // 查看大图（点击证件图）
        findViewById<ImageView>(R.id.ivDriverLicense).setOnClick {
            // The album gets a one-item list starting at position 0; the item is null when the
            // bean has no image url.
            val urls = ArrayList<String?>()
            urls.add(cert?.imageUrl)
            openAlbum(urls, 0)
        }

        // 重新上传：拍照 -> 回传 DriverCertBean
        reUploadDrive.setOnClick {
            // onActivityResult handles request code 2 and expects the new bean under "data".
            requestPhoto(2)
        }
    }

    override fun onDataReset() {}

    override fun onTopBarRightClick(v: View) {
        // In view mode the first tap switches to edit mode and a later tap submits; in add mode
        // this does nothing, and the bottom button submits.
        if (mode == MODE_VIEW) {
            mode = MODE_EDIT
            updateModeUi(MODE_EDIT)
        } else if (mode == MODE_EDIT) {
            submitCert()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled or empty result leaves the bean and mode untouched.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && intent != null) {
            // The old id is kept because the returned bean replaces cert, and the id is copied
            // back so the bean later given to saveCert still carries it; when cert was null the id
            // stays null.
            val id = cert?.id
            cert = intent.getParcelableExtra("data")
            cert?.id = id
            // After a retake the page is always in edit mode, even if it started in add mode, so
            // the re-upload button shows and the add submit button hides.
            mode = MODE_EDIT
            bindCert(cert)
            updateModeUi(mode)
        }
    }
    // endregion

    // region UI 更新
    fun updateModeUi(mode: Int) {
        // Defaults mean not editable with empty texts unless a branch below sets them.
        var isEdit = false
        var title = ""
        var rightText = ""
        var tvTitle = ""

        when (mode) {
            MODE_VIEW -> {
                title = ""
                rightText = ""
                tvTitle = ""

                reUploadDrive.visibility = View.GONE
                adddriveBtnLayout.visibility = View.GONE
            }

            MODE_EDIT -> {
                isEdit = true
                title = ""
                rightText = ""

                reUploadDrive.visibility = View.VISIBLE
                adddriveBtnLayout.visibility = View.GONE
            }

            MODE_ADD -> {
                isEdit = true
                title = ""
                rightText = ""

                reUploadDrive.visibility = View.GONE
                adddriveBtnLayout.visibility = View.VISIBLE
            }

            else -> {
                rightText = ""
                tvTitle = ""
            }
        }

        this.topBarView.setTitleText(title)
        findViewById<MediumBoldTextView>(R.id.tvDriverLt).text = tvTitle
        // An empty right text hides the top bar's right view instead of showing a blank one.
        if (!TextUtils.isEmpty(rightText)) {
            this.topBarView.setRightText(rightText)
            this.topBarView.rightTextView.visibility = View.VISIBLE
        } else {
            this.topBarView.rightTextView.visibility = View.GONE
        }
        // 编辑/新增模式下字段可输入，查看模式下禁用
        findViewById<EditText>(R.id.etDriverNo).isEnabled = isEdit
        findViewById<EditText>(R.id.etDriverName).isEnabled = isEdit
        findViewById<EditText>(R.id.etNationality).isEnabled = isEdit
        findViewById<TextView>(R.id.tvUseGender).isEnabled = isEdit
        findViewById<EditText>(R.id.etAddress).isEnabled = isEdit
        findViewById<EditText>(R.id.etDriveLevel).isEnabled = isEdit
        findViewById<TextView>(R.id.tvStartDate).isEnabled = isEdit
        findViewById<TextView>(R.id.tvEndDate).isEnabled = isEdit

        // The copy buttons show only when the fields cannot be edited.
        setNoAndAddressVisible(!isEdit)
        updateArrows(isEdit)
    }

    fun updateArrows(isEdit: Boolean) {
        // Passing 0 as the resource id removes the arrow from the three picker fields.
        val arrow = if (isEdit) R.drawable.ic_arrow_right_black else 0
        findViewById<TextView>(R.id.tvUseGender)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
        findViewById<TextView>(R.id.tvStartDate)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
        findViewById<TextView>(R.id.tvEndDate)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0)
    }

    fun bindCert(cert: DriverCertBean?) {
        // A null bean leaves every view as it was.
        if (cert == null) return

        // 1. 图片
        cert.imageUrl?.let { url ->
            findViewById<ImageView>(R.id.ivDriverLicense).loadRoundImage(url, 10f)
        }

        // 2. 编辑框 EditText
        // 证号
        if (!TextUtils.isEmpty(cert.driverNo)) {
            // An empty value skips setText, so text already shown stays; rebinding a bean with a
            // blank field does not clear that view.
            findViewById<EditText>(R.id.etDriverNo)
                .setText(Editable.Factory.getInstance().newEditable(cert.driverNo))
        }
        // 姓名
        if (!TextUtils.isEmpty(cert.name)) {
            findViewById<EditText>(R.id.etDriverName)
                .setText(Editable.Factory.getInstance().newEditable(cert.name))
        }
        // 国籍
        if (!TextUtils.isEmpty(cert.nationality)) {
            findViewById<EditText>(R.id.etNationality)
                .setText(Editable.Factory.getInstance().newEditable(cert.nationality))
        }
        // 地址
        if (!TextUtils.isEmpty(cert.address)) {
            findViewById<EditText>(R.id.etAddress)
                .setText(Editable.Factory.getInstance().newEditable(cert.address))
        }
        // 准驾车型
        if (!TextUtils.isEmpty(cert.level)) {
            findViewById<EditText>(R.id.etDriveLevel)
                .setText(Editable.Factory.getInstance().newEditable(cert.level))
        }

        // 3. 选项/日期 TextView
        if (!TextUtils.isEmpty(cert.sex)) findViewById<TextView>(R.id.tvUseGender).text = cert.sex
        if (!TextUtils.isEmpty(cert.validFrom)) findViewById<TextView>(R.id.tvStartDate).text = cert.validFrom
        if (!TextUtils.isEmpty(cert.validTo)) findViewById<TextView>(R.id.tvEndDate).text = cert.validTo

        // 4. 逾期提示
        if (!TextUtils.isEmpty(cert.tag)) {
            // Unlike the fields above, the prompt is always updated: shown with a non-empty tag,
            // hidden otherwise.
            findViewById<TextView>(R.id.tvOverduePrompt).text = cert.tag
            findViewById<LinearLayout>(R.id.lOverduePrompt).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.lOverduePrompt).visibility = View.GONE
        }
    }

    fun setNoAndAddressVisible(visible: Boolean) {
        if (visible) findViewById<LinearLayout>(R.id.cpDriverNo).visibility = View.VISIBLE else findViewById<LinearLayout>(R.id.cpDriverNo).visibility = View.GONE
        if (visible) findViewById<LinearLayout>(R.id.cpAddress).visibility = View.VISIBLE else findViewById<LinearLayout>(R.id.cpAddress).visibility = View.GONE
    }
    // endregion

    // region 交互动作
    fun submitCert() {
        // 把输入内容写回 bean
        cert?.let { c ->
            c.driverNo = findViewById<EditText>(R.id.etDriverNo).text.toString()
            c.name = findViewById<EditText>(R.id.etDriverName).text.toString()
            c.nationality = findViewById<EditText>(R.id.etNationality).text.toString()
            c.sex = findViewById<TextView>(R.id.tvUseGender).text.toString()
            c.address = findViewById<EditText>(R.id.etAddress).text.toString()
            c.level = findViewById<EditText>(R.id.etDriveLevel).text.toString()
            c.validFrom = findViewById<TextView>(R.id.tvStartDate).text.toString()
            c.validTo = findViewById<TextView>(R.id.tvEndDate).text.toString()
        }

        // With a null cert nothing is copied or saved; otherwise the same bean is changed in place
        // before saving, so it holds the edits even if the save fails.
        cert?.let { presenter.saveCert(it) }
    }

    fun requestPhoto(takeType: Int) {
        // RxPermissions emits true only when all three permissions are granted; any denial shows
        // the no-permission toast and no crop screen opens.
        RxPermissions(currActivity).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean) {
                if (aBoolean) {
                    CertCropActivity.startCertCrop(this@DriverLicenseManagerActivity, takeType, 1, "", true)
                } else {
                    this@DriverLicenseManagerActivity.showToast(R.string.activity_toast_no_permission)
                }
            }
        })
    }

    fun openAlbum(imgList: ArrayList<String?>, position: Int) {
        val intent = Intent()
        intent.putStringArrayListExtra("images", imgList)
        intent.putExtra("position", position)
        // The album screen is reached by router path and reads the "images" list and "position"
        // extras.
        ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent)
    }

    fun copyToClipboard(view: TextView) {
        // The view's current text is copied, including edits not yet saved.
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("content", view.text))
        showToast(R.string.copySuccess)
    }

    // endregion

    // region Presenter 回调
    override fun onDriverCertLoaded(data: DriverCertBean) {
        // The loaded bean replaces cert, but mode is kept, so the UI is re-applied for whichever
        // mode is current.
        this.cert = data
        bindCert(data)
        updateModeUi(mode)
    }

    override fun onCertSaved(data: DriverCertBean) {
        // 保存成功：记下新 id，重新拉取详情并回到查看模式
        this.cert?.id = data.id
        certId = data.id

        if (mode == MODE_ADD) {
            LoadingDialogUtils.show(currActivity, "")
        } else {
            LoadingDialogUtils.show(currActivity, "")
        }
        // The reload is requested, then the mode switches to view at once, so inputs lock before
        // the reply; onDriverCertLoaded later rebinds in view mode.
        presenter.loadCert(certId)
        mode = MODE_VIEW
        updateModeUi(mode)
    }

    // endregion

}
