package com.rentafen.car_maintenance.view.custom.croppy.file

/** File name extensions FileCreator can give a new image file. */
enum class FileExtension(val fileExtensionName: String) {
    PNG("png"),
    JPEG("jpeg")
}
