/*
 * Caches one control item and one manager item per CarControlItemType name, each built by the
 * local data source around a MutableStateFlow<Int> status stored in statusMap under the same name.
 * Getters build an entry on first request and return the cached instance afterwards. Control and
 * manager items for one type share a statusMap key, so building either replaces the flow the other
 * was built with. logOut empties all three maps, so the next getter call rebuilds fresh items and
 * flows.
 */
package com.rentafen.car_maintenance.repository

import com.rentafen.car_maintenance.data.ui.CarControlItem
import com.rentafen.car_maintenance.data.ui.CarControlItemType
import com.rentafen.car_maintenance.data.ui.CarManagerItem
import com.rentafen.car_maintenance.repository.source.Car06LocalDataSource
import kotlinx.coroutines.flow.MutableStateFlow

class TelematicRepository {
    private val localDataSource = Car06LocalDataSource()
    private val statusMap = HashMap<String,MutableStateFlow<Int>>()
    private val carControCachelItems = HashMap<String, CarControlItem>()
    private val carManagerCacheItems = HashMap<String, CarManagerItem>()
    /**
     * Shares its cache with getCarControlItem, so whichever of the two runs first for a type
     * decides which item is kept.
     */
    fun getCarControlItemNoUi(itemType: CarControlItemType) :CarControlItem{
        if (carControCachelItems[itemType.name] == null){
            statusMap[itemType.name] = MutableStateFlow(0)
            carControCachelItems[itemType.name] =   localDataSource.provideCarControlItemNoUi(statusMap[itemType.name]!!,itemType)
        }
        return carControCachelItems[itemType.name]!!
    }

    /**
     * vehicleSeries only matters on the first call for a type; later calls return the cached item
     * unchanged.
     */
    fun getCarControlItem(itemType: CarControlItemType,vehicleSeries: String) :CarControlItem{
        if (carControCachelItems[itemType.name] == null){
            statusMap[itemType.name] = MutableStateFlow(0)
            carControCachelItems[itemType.name] =   localDataSource.provideCarControlItem(statusMap[itemType.name]!!,itemType,vehicleSeries)
        }
        return carControCachelItems[itemType.name]!!
    }

    /**
     * obj is only passed on when the item is first built; later calls ignore it.
     */
    fun getCarManagerItem(itemType: CarControlItemType, obj: Any? = null) :CarManagerItem{
        if (carManagerCacheItems[itemType.name] == null){
            // Air conditioning starts at 0, every other item at -1
            if (itemType == CarControlItemType.T2_AIR_CONDITIONING_CONTROL){
                statusMap[itemType.name] = MutableStateFlow(0)
            } else {
                statusMap[itemType.name] = MutableStateFlow(-1)
            }
            carManagerCacheItems[itemType.name] =   localDataSource.provideCarManagerItem(statusMap[itemType.name]!!,itemType,obj)
        }
        return carManagerCacheItems[itemType.name]!!
    }

    /**
     * Returns null until a getter has run for this type, and again after logOut.
     */
    fun itemTypeStatus(itemType: CarControlItemType) :MutableStateFlow<Int>? {
        return statusMap[itemType.name]
    }


    fun logOut(){
        statusMap.clear()
        carManagerCacheItems.clear()
        carControCachelItems.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtraData(itemType: CarControlItemType) :T?{
        // Yields null when no manager item is cached or its obj is null; the erased cast means a
        // wrong T fails only where the caller uses the value.
        return carManagerCacheItems[itemType.name]?.obj?.let { carManagerCacheItems[itemType.name]!!.obj as T }
    }
}
