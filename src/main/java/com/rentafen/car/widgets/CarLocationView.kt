/*
 * Declares CarLocationView as an empty class with no members or supertype.
 */
package com.rentafen.car.widgets

class CarLocationView
