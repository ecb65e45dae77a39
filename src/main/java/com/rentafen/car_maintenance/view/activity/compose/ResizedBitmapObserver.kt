/*
 * Handles each new resized bitmap from LiveData. It puts the bitmap into the crop view, shows the
 * crop image in place of the engine image, and raises a warning with a hint when the image is very
 * small.
 */
package com.rentafen.car_maintenance.view.activity.compose

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import com.rentafen.car_maintenance.view.custom.croppy.bitmap.ResizedBitmap
import com.rentafen.car_maintenance.view.custom.croppy.cropview.CropView

class ResizedBitmapObserver (val thisApply: CropView, val hintTips: () -> Unit,val isCropViewImageVisible: MutableState<Boolean>,val isEngineImageVisible: MutableState<Boolean>,val isShowWarning: MutableState<Boolean>): Observer<ResizedBitmap> {
    override fun onChanged(it: ResizedBitmap) {
        thisApply.bitmap = it.bitmap
        isCropViewImageVisible.value = true
        isEngineImageVisible.value = false
        Log.i("getResizedBitmapLiveData","PICTURECROPPINGCODE:setBitmap:"+it)
        // The warning needs fewer than 850 pixels: 30x28=840 triggers it and 30x29=870 does not. A
        // null bitmap skips the check.
        if (it.bitmap != null && (it.bitmap!!.width * it.bitmap!!.height < 850)) {
            isShowWarning.value = true
            hintTips()
        }
    }
}
