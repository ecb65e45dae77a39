/*
 * Renders a layout to a bitmap and saves it to the album, then hides the layout and shows a toast
 * on success.
 */
package com.rentafen.car.carpurchase.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.extension.visible

internal class SavePhotoClickAction(
    private val savePhotoView: LinearLayout,
    private val activity: CarBigOrderDetailActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The layout is made visible and invalidated first, so the capture has content to draw.
        savePhotoView.visible()
        savePhotoView.invalidate()
        val bitmap: Bitmap = PhotoUtil.viewSaveToImage(savePhotoView)
        val result = bitmap.saveDefaultToAlbum()
        // A null result leaves the layout visible and shows no toast.
        if (result != null) {
            savePhotoView.visibility = View.INVISIBLE
            CustomToast.showToast(activity, "保存成功")
        }
    }
}
