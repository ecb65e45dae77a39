/*
 * Callbacks for store selection: a hot store list, a region dealer list and an error state that
 * carries no data.
 */
package com.rentafen.car.maintenance.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarStoreModel
import com.rentafen.car.carpurchase.bean.DealerListItem

interface ChoseStoresView : BaseKtView {
    /**
     * Both list arguments are nullable.
     */
    fun showCarStoreHotList( records: List<CarStoreModel>?)
    fun showRegionStoreList( region: List<DealerListItem>?)
    fun showErrorView( )
}
