/*
 * Pairs a support flag with an optional, nullable format string.
 */
package com.dalviren.obs.model

data class SupportFormat(val support: Boolean, val format: String?) {

}
