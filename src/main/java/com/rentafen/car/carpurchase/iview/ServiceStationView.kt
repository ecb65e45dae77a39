/*
 * List-screen callback that delivers one ResponseList page of service stores, as CarStoreModel
 * records, for the store list to show.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.bigkoo.katafoundation.model.ResponseList
import com.lanrifen.common.bean.CarStoreModel

interface ServiceStationView : BaseKtListView {

    /**
     * 服务门店列表返回
     * @param records ResponseList<CarStoreModel>
     */
    fun showCarStoreList(records: ResponseList<CarStoreModel>)
}
