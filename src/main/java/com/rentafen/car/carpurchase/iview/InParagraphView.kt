/*
 * Passes a possibly null list of InParagraph tags to the screen.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.InParagraph

interface InParagraphView : BaseKtView {

    fun showInParagra(tags: List<InParagraph>?)
}
