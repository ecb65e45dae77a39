package com.rentafen.car_maintenance.view.custom.croppy.file

/** Describes a file for FileCreator: folder kind, base name and extension. */
data class FileOperationRequest(
    val storage: StorageType,
    val fileName: String,
    val extension: FileExtension = FileExtension.PNG
) {
    companion object {
        /** A PNG in the cache whose name is built from the current time. */
        fun createRandom(): FileOperationRequest =
            FileOperationRequest(StorageType.CACHE, "img_${System.currentTimeMillis()}", FileExtension.PNG)
    }
}
