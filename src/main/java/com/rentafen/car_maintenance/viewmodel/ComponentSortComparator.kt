/*
 * Sorts items ascending by baseConfig.componentSort. Both arguments are cast to Component, so
 * other element types throw.
 */
package com.rentafen.car_maintenance.viewmodel

import com.rentafen.car_maintenance.data.Component

internal class ComponentSortComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Component).baseConfig.componentSort,
            (o2 as Component).baseConfig.componentSort)
    }
}
