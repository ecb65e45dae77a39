package com.rentafen.car.modularity.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Lets a web page pick a file: [openFileChooser] opens the system picker for the accepted types and
 * [onResult] (called from the activity's onActivityResult with [REQUEST_CODE]) hands the picked
 * file, or null when nothing was picked, to the page's callback.
 */
class UploadHandler(private val activity: Activity) {

    private var callback: ValueCallback<Uri?>? = null

    fun openFileChooser(uploadMsg: ValueCallback<Uri?>, acceptType: String, capture: String) {
        callback = uploadMsg
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // Several accepted types come joined by ";"; the picker gets the first one and the
            // rest as extra MIME types.
            val types = acceptType.split(";").map { it.trim() }.filter { it.isNotEmpty() }
            type = types.firstOrNull() ?: "*/*"
            if (types.size > 1) putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE)
        } catch (e: Exception) {
            // No picker available: the page gets no file.
            onResult(Activity.RESULT_CANCELED, null)
        }
    }

    fun onResult(resultCode: Int, data: Intent?) {
        val result = if (resultCode == Activity.RESULT_OK) data?.data else null
        callback?.onReceiveValue(result)
        callback = null
    }

    companion object {
        const val REQUEST_CODE = 4
    }
}
