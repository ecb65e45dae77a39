/*
 * Pairs a pick-up status code with a StaffPosition, which carries its own status.
 */
package com.lanrifen.common.bean

class StaffLocation(
    val pickUpStatus: Int,
    val position: StaffPosition
)
