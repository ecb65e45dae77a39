package com.lanrifen.commonui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.Fragment

/**
 * Camera preview area with a shutter call. The build has CameraX core only (no camera provider
 * to bind a preview to), so the area stays dark and a capture reports that no camera is open.
 */
class CameraFragment : Fragment() {
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    fun setLensFacing(lensFacing: Int) {
        this.lensFacing = lensFacing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.BLACK) }

    fun takePic(callback: ImageCapture.OnImageCapturedCallback) {
        val facing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) "front" else "back"
        callback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "no $facing camera is open", null))
    }
}
