/*
 * Wraps the numeric userType, and @Keep stops shrinkers from renaming it.
 */
package com.dalviren.chat.bean

import androidx.annotation.Keep

@Keep
data class UserTypeModel(
    val userType: Int
)
