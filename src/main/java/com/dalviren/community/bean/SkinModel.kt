package com.dalviren.community.bean

/** App skin: theme 1 applies changeSkin as the monochrome (mourning) switch. */
data class SkinModel(
    var theme: Int? = null,
    var changeSkin: Boolean? = null
)
