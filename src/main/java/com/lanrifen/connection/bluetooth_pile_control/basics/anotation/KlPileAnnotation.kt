/*
 * Tags a class with a command byte that reflection can read at runtime.
 */
package com.lanrifen.connection.bluetooth_pile_control.basics.anotation

@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class KlPileAnnotation(val cmd: Byte)
