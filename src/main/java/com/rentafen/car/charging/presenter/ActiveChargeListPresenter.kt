/*
 * Adds nothing to BaseKtListPresenter for a plain BaseKtListView.
 */
package com.rentafen.car.charging.presenter

import com.bigkoo.katafoundation.kt.BaseKtListPresenter
import com.bigkoo.katafoundation.kt.BaseKtListView

class ActiveChargeListPresenter: BaseKtListPresenter<BaseKtListView>() {
}
