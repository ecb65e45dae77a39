/*
 * Wraps a single Int showStatus; as a plain class it compares by reference, not by value.
 */
package com.lanrifen.business.common.model

class CarUseMenuListModel (
    val showStatus : Int,
)
