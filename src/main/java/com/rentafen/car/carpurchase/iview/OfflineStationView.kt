/*
 * List-view contract that receives a ResponseList whose OfflineStoreModel entries may be null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.common.bean.OfflineStoreModel

interface OfflineStationView : BaseKtListView {
    fun showOfflineCarStoreList(records: ResponseList<OfflineStoreModel?>)
}
