/*
 * Builds the Android version label once, when this file's properties initialize.
 */
package com.rentafen.car_maintenance.data

import android.os.Build
import com.rentafen.car_maintenance.tool.SystemKind

/**
 * Renames the getter so it won't clash with the function below.
 */
@get:JvmName("androidOsVersionMsg")
val androidOsVersionMsg: String =
    try {
        val release = Build.VERSION.RELEASE
        "Android $release(${SystemKind.getCurrent()})"
    }catch (ex:Exception){
        "UnKnow:${ex.message}"
    }

fun getAndroidOsVersionMsg(): String = androidOsVersionMsg
