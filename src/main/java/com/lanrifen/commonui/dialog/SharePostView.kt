/*
 * Lets a share poster view expose its QR code ImageView, which may be null.
 */
package com.lanrifen.commonui.dialog

import android.widget.ImageView

interface SharePostView {
    fun getQrCodeView(): ImageView?
}
