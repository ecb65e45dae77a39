/*
 * Lets the WebView hand its file-chooser requests, single-Uri or Uri-array, to a host that answers
 * them.
 */
package com.lanrifen.commonui.h5jswrapper

import android.net.Uri
import android.webkit.ValueCallback

interface H5FileChoiceCallBack {
    fun openFileChooser(uploadMsg: ValueCallback<Uri>)
    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>)
}
