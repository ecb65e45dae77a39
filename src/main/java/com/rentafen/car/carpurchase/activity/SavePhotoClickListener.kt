/*
 * Click handler that renders a layout to a bitmap and saves that bitmap to the album.
 */
package com.rentafen.car.carpurchase.activity

import android.view.View
import android.widget.LinearLayout
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.extension.visible

internal class SavePhotoClickListener(
    private val savePhotoView: LinearLayout,
    private val activity: CarZ03OrderDetailActivity,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // The layout is made visible and invalidated before capture, so the bitmap is taken from
        // drawn content.
        savePhotoView.visible()
        savePhotoView.invalidate()
        val bitmap = PhotoUtil.viewSaveToImage(savePhotoView)
        val saveDefaultToAlbum = bitmap.saveDefaultToAlbum()
        // Only when saving returns a non-null result is the layout hidden again and a toast shown.
        // Otherwise the layout stays visible.
        if (saveDefaultToAlbum != null) {
            savePhotoView.visibility = View.INVISIBLE
            CustomToast.showToast(activity, "保存成功")
        }
    }
}
