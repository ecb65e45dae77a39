/*
 * Handles a tap in the bottom photo-source dialog by matching the tapped button's text. The
 * take-photo label leads to viewModel.takePhoto(), and the album label leads to
 * viewModel.openAlbum(). Any other text, or position -1, closes the dialog. The labels passed in
 * must equal the dialog's button texts, because matching is plain string equality on
 * BottomListDialog.BTN_TEXT read from the bundle. Before either action, the permission state from
 * setPermissions() is checked.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BottomListDialog
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.car_maintenance.viewmodel.CarMaontenanceHandleMachineWallpaperViewModel
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

//弹窗选择从相册还是相机获取图片处理事件
class PhotoSourceDialogHandler(curActivity: FragmentActivity?,viewModel: CarMaontenanceHandleMachineWallpaperViewModel, takePhotoText: String?, photoAlbumText: String?):
    BaseDialogFragment.OnDialogHandleListener {
    private val takePhotoText: String?
    private val photoAlbumText: String?
    private val curActivity: FragmentActivity?
    private val viewModel: CarMaontenanceHandleMachineWallpaperViewModel
    init {
        this.curActivity = curActivity
        this.takePhotoText = takePhotoText
        this.photoAlbumText = photoAlbumText
        this.viewModel = viewModel
    }

    override fun onDialogHandle(bundle: Bundle, position: Int) {
        // Position -1 is treated as a dismiss, without reading the bundle.
        if (position == -1){
            DialogUtil.dismissBottomDialog(
                curActivity
            )
        }else{
            val dialogText = bundle.getString(BottomListDialog.BTN_TEXT)
            // The returned state is read for both actions. When its value is false,
            // setPermissions() is called once more, a toast asks the user to enable the
            // permission, and neither action runs.
            val cameraPermission = viewModel.setPermissions()
            if(takePhotoText == dialogText){
                Log. i("setPermissions", "takePhoto:setPermissions:" + cameraPermission.value)
                if(!cameraPermission.value){
                    viewModel.setPermissions()
                    ToastUtil.toastShortMessage("摄像头权限已禁用，请先打开摄像头权限")
                    return;
                }
                viewModel.takePhoto()
            }else{
                if(photoAlbumText == dialogText){
                    if(!cameraPermission.value){
                        viewModel.setPermissions()
                        ToastUtil.toastShortMessage("相册权限已禁用，请先打开相册权限")
                        return;
                    }
                    viewModel.openAlbum()
                }else{
                    DialogUtil.dismissBottomDialog(
                        curActivity
                    )
                }
            }
        }
    }
}
