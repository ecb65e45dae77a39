/*
 * Entry points for opening stores on disk. toKvs opens a KvStore through KVs with a size that
 * defaults to one page. The name-based getBLSharedPreferences places its file in the app's private
 * blkv directory and delegates to BLPrefManager.
 */
@file:JvmName("SharedPrefsKt")

package kv.mmap

import android.content.Context
import com.bilibili.lib.blkv.internal.kv.KVs
import com.bilibili.lib.blkv.internal.sp.BLPrefManager
import java.io.File

fun File.toKvs(flag: Boolean = false, value: Int = MapByteBuffer.pageSize): KvStore {
    return KVs.open(this, flag, value)
}

fun Context.getBLSharedPreferences(file: File, flag: Boolean = false, value: Int = 0): Preferences {
    return BLPrefManager.getBLSharedPreferences(this, file, flag)
}

fun Context.getBLSharedPreferences(name: String, flag: Boolean = false, value: Int = 0): Preferences {
    // For example, the name foo becomes foo.blkv inside the blkv directory.
    return getBLSharedPreferences(File(getDir("blkv", Context.MODE_PRIVATE), "${name.requireSimpleName()}.blkv"), flag, 0)
}

/**
 * apply returns the name unchanged, and require throws IllegalArgumentException if the name
 * contains a separator.
 */
private fun String.requireSimpleName() = apply {
    require(indexOf(File.separatorChar) < 0) { "File $this contains a path separator" }
}

/**
 * A public read-only view; only this file can assign the private backing variable, which starts as
 * null.
 */
val errorHandler: ((String) -> Unit)?
    get() = _errorHandler

private var _errorHandler: ((String) -> Unit)? = null
