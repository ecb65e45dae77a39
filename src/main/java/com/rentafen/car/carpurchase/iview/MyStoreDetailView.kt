/*
 * Single no-argument callback telling the screen to show store detail.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface MyStoreDetailView:BaseKtView {

    fun showMyStoreDetail()
}
