package com.rentafen.car.common.event

/**
 * Event that carries the chosen number as a string and nothing else.
 */
class SelectNumSuccessEvent(val number: String)
