/*
 * Holds one post draft of text, media URI string and topic, parcelable so it can be stored whole.
 */
package com.dalviren.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UgcDraft(
    val content: CharSequence?,
    val uriString: String?,
    val topicId: String?,
    val topicText: String?
) : Parcelable
