/*
 * An unchecked RuntimeException subclass that only passes its optional message to the parent.
 */
package com.rentafen.car.modularity.webview

class X5ErrorException(message: String?) : RuntimeException(message)
