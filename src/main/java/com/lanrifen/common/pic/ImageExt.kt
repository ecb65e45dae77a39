package com.lanrifen.common.pic

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

object ImageExt {
    /**
     * Saves the bitmap as a JPEG into the phone's picture album (Pictures folder) and returns its
     * media uri, or null when it could not be saved.
     */
    @JvmStatic
    @JvmOverloads
    fun saveDefaultToAlbum(bitmap: Bitmap, fileName: String = "img_" + System.currentTimeMillis() + ".jpg"): Uri? {
        val resolver = Utils.getApp().contentResolver
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                val saved = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
                if (saved) uri else {
                    resolver.delete(uri, null, null)
                    null
                }
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                val saved = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                if (!saved) return null
                val values = ContentValues().apply {
                    @Suppress("DEPRECATION")
                    put(MediaStore.Images.Media.DATA, file.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

fun Bitmap.saveDefaultToAlbum(fileName: String = "img_" + System.currentTimeMillis() + ".jpg"): Uri? =
    ImageExt.saveDefaultToAlbum(this, fileName)

@JvmName("saveBitmapToAlbum")
fun saveDefaultToAlbum(bitmap: Bitmap, fileName: String = "img_" + System.currentTimeMillis() + ".jpg"): Uri? =
    ImageExt.saveDefaultToAlbum(bitmap, fileName)
