/*
 * Callbacks for a countersign evidence screen: the submission succeeded, or the evidence images
 * should be shown, and that list may be null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface UploadBalanceEvidenceView : BaseKtView {

    /**
     * 提交会签成功
     */
    fun uploadSuccess()

    /**
     * 展示会签资料图片
     * @param list List<String>?
     */
    fun showBalanceEvidence(list: List<String>?)

}
