/*
 * Contract for enabling a haptics setting; the Boolean reports whether it applied.
 */
package com.rentafen.toolkit.haptics

interface IHaptics {
    fun setHaptics(): Boolean
}
