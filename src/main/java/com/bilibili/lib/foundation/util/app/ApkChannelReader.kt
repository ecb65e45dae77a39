package com.bilibili.lib.foundation.util.app

import android.util.SparseArray
import com.bilibili.lib.foundation.apk.readChannelComment
import com.bilibili.lib.foundation.apk.readSigningBlockPairs
import okio.Buffer
import java.io.IOException

/**
 * The APK readers of foundation/apk/ApkChannelReader.kt under the name callers use: the channel
 * from the ZIP comment, and the id/value pairs of the APK signing block.
 */
object ApkChannelReader {
    @JvmStatic
    @Throws(IOException::class)
    fun readChannel(apkPath: String): String? = readChannelComment(apkPath)

    @JvmStatic
    @Throws(IOException::class)
    fun readExtraFields(apkPath: String): SparseArray<Buffer> = readSigningBlockPairs(apkPath)
}
