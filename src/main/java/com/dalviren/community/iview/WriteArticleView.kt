/*
 * View contract for upload outcomes.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface WriteArticleView : BaseKtView {
    /**
     * isFirst defaults to false when it is left out.
     */
    fun uploadSuccess(isFirst: Boolean = false)

    /**
     * The empty default body means implementers do not have to override it.
     */
    fun uploadError() {}
}
