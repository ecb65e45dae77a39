/*
 * Wraps a single boolean result; data class gives value equality.
 */
package com.lanrifen.common.bean

data class NEWayResultBean(val result: Boolean)
