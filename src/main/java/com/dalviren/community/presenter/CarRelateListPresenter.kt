/*
 * Presenter that binds CarRelateListView to the shared BaseKtPresenter request helpers.
 */
package com.dalviren.community.presenter

import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.dalviren.community.iview.CarRelateListView

class CarRelateListPresenter : BaseKtPresenter<CarRelateListView>() {
    fun getInviteCode(){
    }
}
