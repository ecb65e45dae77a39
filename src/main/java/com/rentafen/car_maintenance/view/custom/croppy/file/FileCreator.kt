package com.rentafen.car_maintenance.view.custom.croppy.file

import android.content.Context
import java.io.File

object FileCreator {

    /** Creates (if missing) the file the request names, in the cache or external files folder. */
    fun createFile(request: FileOperationRequest, context: Context): File {
        val dir = when (request.storage) {
            StorageType.CACHE -> context.cacheDir
            StorageType.EXTERNAL -> context.getExternalFilesDir(null) ?: context.filesDir
        }
        dir.mkdirs()
        val file = File(dir, "${request.fileName}.${request.extension.fileExtensionName}")
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /** The whole content of file, or null when it cannot be read. */
    fun readFile(file: File): ByteArray? = try {
        file.readBytes()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
