/*
 * Empty presenter that adds no behavior to BaseKtPresenter for BaseKtView.
 */
package com.rentafen.dalviren.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView

class DalvirenCenterPresenter : BaseKtPresenter<BaseKtView>() {
}
