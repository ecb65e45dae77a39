/*
 * Shows a centered dialog on a VirtualDialogLayer asking the user to grant phone permission in
 * system settings. onCreate sizes the dialog, sets the layout and then calls initView, which must
 * run after setContentView for its findViewById calls to find the views. Cancel only dismisses.
 * Settings notifies the PermissionDialogCallBack, then either shows a toast asking the user to
 * bring the app to the front or opens the permission settings, and then dismisses. The BLE left
 * and right keys act as cancel and settings, and onDismiss presses back on the host activity.
 */
package net.fennora.sytaren.phone

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.fennora.sytaren.ble.listener.OnBleLeftDownKeyListener
import net.fennora.sytaren.ble.listener.OnBleRightDownKeyListener
import net.fennora.sytaren.common.ScreenParams
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.common.base.MediaProjectService
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.common.dialog.VirtualBaseDialog
import net.fennora.sytaren.common.dialog.VirtualDialogLayer
import net.fennora.sytaren.common.utils.KTUtils.ktClick
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.PermissionUtils

class PhonePermissionDialog(dialogLayer: VirtualDialogLayer) : VirtualBaseDialog(dialogLayer),OnBleLeftDownKeyListener, OnBleRightDownKeyListener {

    private  var callBack: PermissionDialogCallBack? = null

    /**
     * The width is the value from ScreenParams.getMin() minus the x100 dimension, truncated to
     * whole pixels.
     */
    fun getDialogWidth(): Int {
        return ScreenParams.getMin() - resources.getDimension(R.dimen.x100).toInt()
    }

    private lateinit var tvCancel:TextView
    private lateinit var tvSetting:TextView
    fun initView() {
        tvCancel = findViewById(R.id.tv_cancel)
        tvSetting = findViewById(R.id.tv_setting)
        tvCancel.ktClick {
            dismiss()
        }
        tvSetting.ktClick {

            callBack?.cancel()
            // The context must be a BaseActivity, or this cast throws. The toast path applies only
            // when the activity is not showing while projection is connected; otherwise, settings
            // open.
            if (!(context as BaseActivity).isShowing() && MediaProjectService.getInstance().isProjectionConnected()) {
                MToast.show(String.format(context.getString(R.string.switch_front_and_retry), context.getString(R.string.app_name)))
            } else {
                if (MediaProjectService.getInstance().isProjectionConnected()) {
                    MToast.show(R.string.please_allow_request_of_permission)
                }
                PermissionUtils.skipSetting(context)
            }
            dismiss()
        }
        var vRoot:View = findViewById(R.id.v_root)
        var vTitleLine:View = findViewById(R.id.v_title_line)
        var vContentLine:View = findViewById(R.id.v_content_line)
        var vButtonLine:View = findViewById(R.id.v_button_line)
        var tvTitle:TextView = findViewById(R.id.tv_title)
        var tvNotice:TextView = findViewById(R.id.tv_notice)

    }

    override fun onCreate() {
        super.onCreate()
        val params = FrameLayout.LayoutParams(getDialogWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        setContentView(R.layout.dialog_phone_permission, params)
        initView()

    }

    /**
     * Closing the dialog also sends a back press to the host activity.
     */
    override fun onDismiss() {
        L.e("tag","onDismiss")
       (context as BaseActivity).onBackPressed()
    }

    override fun onLeftDownKey(action: Int): Boolean {
        dismiss()
        return true
    }

    /**
     * Unlike the Settings button, this path does not call callBack.cancel or check the activity
     * and projection state before opening settings.
     */
    override fun onRightDownKey(action: Int): Boolean {
        PermissionUtils.skipSetting(context)
        dismiss()
        return true
    }

    fun setCallBack(permissonCallBack: PermissionDialogCallBack) {
        this.callBack = permissonCallBack
    }

    interface PermissionDialogCallBack{
        fun cancel()
    }
}
