/*
 * List-view contract that shows store records and reports when choosing a store succeeds.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.lanrifen.common.bean.MyStoreModel

interface ChooseMyStoreView : BaseKtListView {

    fun showMyStoreList(records: List<MyStoreModel>)

    fun onChooseSuccess()
}
