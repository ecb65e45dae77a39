/*
 * Loaded bitmap fills the avatar, the whole view becomes the marker icon, and the marker goes onto
 * the activity's map when one exists.
 */
package com.lanrifen.business.power.activity

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.dalviren.map.api.model.HMarkerOptions
import com.dalviren.map.utils.HBitmapDescriptorFactoryProxy

class AddStaffLocationCallback (
    private val avatar: ImageView,
    private  val markerOptions: HMarkerOptions,
    private val view: View,
    private  val activity: PowerOrderDetailActivity
    ) : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        avatar.setImageBitmap(it)
        // The avatar is set first, so the view snapshot includes the new image.
        markerOptions.icon(HBitmapDescriptorFactoryProxy.fromView(view))
        activity.mMap?.addOverlay(markerOptions)
    }

}
