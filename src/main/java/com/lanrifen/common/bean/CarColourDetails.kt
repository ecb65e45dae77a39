/*
 * Holds a colour code with its list of PicDetail entries, serializable for Java serialization.
 */
package com.lanrifen.common.bean

import java.io.Serializable

data class CarColourDetails(
    val colourCode: String,
    val picDetail: List<PicDetail>
):Serializable
