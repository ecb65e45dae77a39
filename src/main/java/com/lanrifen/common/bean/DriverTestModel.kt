/*
 * Parcelable value of three required strings plus a jump target that defaults to null.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverTestModel(
    val copyWriting: String,
    val picture: String,
    val copyWritingForDrive: String,
    val jumpContent: JumpAppModel? = null
) : Parcelable
