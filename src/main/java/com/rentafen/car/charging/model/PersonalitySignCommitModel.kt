/*
 * Immutable holder for one sign commit: a required Long id with an optional type and four optional
 * image strings that all default to null.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect

class PersonalitySignCommitModel(
        val leftImage: String? = null,
        val rightImage: String? = null,
        val id: Long,
        val type: Int? = null,
        val exportLeftImage: String? = null,
        val exportRightImage: String? = null) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
