/*
 * Shared Throwable base for the D, E, I, V and W report exceptions.
 */
package com.lanrifen.nioapp.log

open class DalvirenLogException(msg: String): Throwable(msg) {
}
