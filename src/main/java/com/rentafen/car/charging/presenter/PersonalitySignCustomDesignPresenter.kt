/*
 * Declares a bare presenter class with no base type and no members.
 */
package com.rentafen.car.charging.presenter

class PersonalitySignCustomDesignPresenter
