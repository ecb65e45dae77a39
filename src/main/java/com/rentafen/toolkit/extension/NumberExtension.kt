/*
 * Formats a nullable Double: null gives "0", and whole values drop ".0", so 3.0 gives "3".
 */
package com.rentafen.toolkit.extension

fun Double?.toValue() = when {
    this == null -> "0"
    this.toInt().toDouble() == this -> "${this.toInt()}"
    else -> "$this"
}
