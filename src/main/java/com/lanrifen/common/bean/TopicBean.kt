package com.lanrifen.common.bean

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A community topic ("#name#"): picked for posts and articles, shown on its detail page and shared.
 * tag and color are what the rich-text topic mark carries.
 */
@Parcelize
data class TopicBean(
    var id: String = "",
    var name: String = "",
    var coverPath: String = "",
    var topicDescribe: String? = null,
    var joinPersonCount: String? = null,
    var htmlShareUrl: String? = null,
    var miniProgramShareUrl: String? = null,
    var tag: String? = null,
    var color: String? = null,
) : Parcelable {
    /** The mark colour as a colour int; 0 when none or not a colour. */
    fun color(): Int {
        val value = color
        if (value.isNullOrEmpty()) return 0
        return try {
            Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            0
        }
    }
}
