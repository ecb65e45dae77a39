/*
 * Holds the colour details of one carSeries, and Java serialization needs each CarColourDetails to
 * be Serializable too.
 */
package com.lanrifen.common.bean

import java.io.Serializable

data class CarColour(val carSeries: String, val carColourDetails: List<CarColourDetails>) : Serializable
