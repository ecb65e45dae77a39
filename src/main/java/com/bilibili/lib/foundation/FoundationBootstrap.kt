/*
 * Declares a FoundationComponent with an empty companion object.
 */
package com.bilibili.lib.foundation

class FoundationBootstrap : FoundationComponent {
    companion object
}
