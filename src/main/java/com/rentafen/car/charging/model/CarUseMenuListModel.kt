/*
 * Holds a single integer showStatus value.
 */
package com.rentafen.car.charging.model

class CarUseMenuListModel(val showStatus: Int) {
}
