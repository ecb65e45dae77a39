/*
 * One city group: the city's name and the CarStoreModel entries under it.
 */
package com.rentafen.car.carpurchase.bean

import com.lanrifen.common.bean.CarStoreModel

data class DealerListItem(val cityName:String, val list:List<CarStoreModel>)
