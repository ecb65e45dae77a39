/*
 * Declares an empty class with no state or behavior.
 */
package com.lantanix.rn.module

class EventEmitterModuleKt
