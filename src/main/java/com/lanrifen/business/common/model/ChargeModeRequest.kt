/*
 * Pairs an Int pileId with an Int model value; neither has a default.
 */
package com.lanrifen.business.common.model

class ChargeModeRequest(
    val pileId: Int,
    val model: Int
) {

}
