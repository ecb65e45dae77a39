/*
 * Marker view interface that adds no members of its own to BaseKtView.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface CarSelectLocationView : BaseKtView {
}
