/*
 * Lets each implementation supply its own sizes for the navigation text parts, plus the text shown
 * when the next crossing is entered.
 */
package net.fennora.sytaren.mirror

interface ISplitScreenMainNaviDimen {

    fun getNextRoadNameDimen(): Int

    fun getNextCrossDistanceDimen(): Int

    fun getNextCrossDistanceUnitDimen(): Int

    fun getSurplusDistanceTimeDimen(): Int

    fun getSurplusDistanceTimeUnitDimen(): Int

    fun getNextCrossDistanceEnterDimen(): Int

    fun getNextCrossDistanceEnterText(): String
}
