/*
 * Data class wrapping one non-null string, so instances compare by value.
 */
package com.lanrifen.common.bean

data class QrRawBean(val qrStr: String)
