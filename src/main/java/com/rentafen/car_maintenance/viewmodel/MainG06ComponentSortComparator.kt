/*
 * Sorts items in ascending baseConfig.componentSort order. Each item is cast to Component, so any
 * other type throws ClassCastException.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.Component

class MainG06ComponentSortComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues((o1 as Component).baseConfig.componentSort, (o2 as Component).baseConfig.componentSort)
    }
}
