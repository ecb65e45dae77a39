/*
 * Saves a snapshot of the balance info layout to the gallery: the layout is made visible, captured
 * on a later message loop pass, then hidden again after a success toast.
 */
package com.rentafen.car.carpurchase.activity

import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.bitmap.BitmapUtil
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.visible

internal open class ShotSaveClick(private val activity: CarConfigBigBookDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.includeBalanceInfoShot.root.apply {
            visible()
            // Capture the view only after it has been laid out
            handler.post {
                BitmapUtil.saveImageToGalleryOnce(PhotoUtil.viewSaveToImage2(this))
                CustomToast.showToast(activity, "保存成功")
                // Hiding comes only after the capture, so the layout is still visible while it is
                // drawn to the image.
                gone()
            }
        }
    }
}
