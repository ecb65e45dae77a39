/*
 * Holds a single integer pageId, which equality and hashing both compare.
 */
package com.rentafen.car_maintenance.data

data class PageModel(
    val pageId: Int
)
