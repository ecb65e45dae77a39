package com.lanrifen.nioapp.log

import android.util.Base64

/**
 * Encodes the user part of a reported log (phone, vin) so it does not sit in the report as plain
 * text. The repo does not hold the original; written from DalvirenLogListener, its only caller:
 * a reversible Base64 of the UTF-8 text, no key involved. A null or empty text gives "".
 */
object LogEncodeUtils {

    @JvmStatic
    fun encode(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
