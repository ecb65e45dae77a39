package com.rentafen.car_maintenance.helper

import com.rentafen.car_maintenance.data.LocalLogObs

// Sorts by start time, newest first.
class LocalLogObsStartTimeComparator<T> : Comparator<LocalLogObs> {
    /**
     * Negating both start times reverses natural order, e.g. 200 sorts before 100.
     */
    override fun compare(a: LocalLogObs, b: LocalLogObs): Int = compareValues(-a.startTime, -b.startTime)
}
