/*
 * Groups a list of Pay entries under an optional title and subtitle.
 */
package com.lanrifen.common.bean

data class BillItemInfo(val payList: List<Pay>, val subtitle: String? = null, val title: String? = null)
