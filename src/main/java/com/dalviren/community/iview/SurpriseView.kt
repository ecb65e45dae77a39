/*
 * View contract with one callback that takes a non-null RedPaperDetail.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.RedPaperDetail

interface SurpriseView : BaseKtView {
    fun surpriseDetailSuccess(it: RedPaperDetail)
}
