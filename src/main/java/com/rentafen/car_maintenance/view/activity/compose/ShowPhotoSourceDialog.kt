/*
 * Shows a bottom list dialog with cancel, album and take-photo buttons on the current activity,
 * and routes taps to PhotoSourceDialogHandler. Invoking the object opens the dialog.
 */
package com.rentafen.car_maintenance.view.activity.compose

import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel

//弹窗选择从相册还是相机获取图片
class ShowPhotoSourceDialog(private val viewModel: CarMaontenanceHandleMachineWallpaperViewModel) :
    () -> Unit {

    override fun invoke() {
        this.showDialog()
    }

    private fun showDialog() {
        // The current activity must be a FragmentActivity, or this cast throws.
        val curActivity = AppManager.getAppManager().currentActivity() as FragmentActivity
        DialogUtil.showBottomDialog(
            curActivity,
            arrayOf("取消", "相册", "拍照"),
            PhotoSourceDialogHandler(curActivity, viewModel, "拍照", "相册"),
            true,
        )
    }
}
