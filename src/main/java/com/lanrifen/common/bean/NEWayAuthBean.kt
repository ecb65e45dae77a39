/*
 * Wraps a single auth code string as a data class.
 */
package com.lanrifen.common.bean

data class NEWayAuthBean(val authCode: String)
