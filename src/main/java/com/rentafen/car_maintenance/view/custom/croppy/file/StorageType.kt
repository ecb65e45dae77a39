package com.rentafen.car_maintenance.view.custom.croppy.file

/** Where FileCreator puts a new file: the app cache or the app's external files folder. */
enum class StorageType {
    CACHE,
    EXTERNAL
}
