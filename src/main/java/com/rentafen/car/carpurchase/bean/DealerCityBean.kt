/*
 * Pairs a hot list of CarStoreModel entries with dealers grouped by city.
 */
package com.rentafen.car.carpurchase.bean

import com.lanrifen.common.bean.CarStoreModel

data class DealerCityBean(
    val hotList:List<CarStoreModel>,
    val dealerList:List<DealerListItem>
)
