/*
 * Groups a list of PayDetail entries under an optional title and subtitle.
 */
package com.lanrifen.common.bean

data class BillZ03DetailModel(val payDetailList: List<PayDetail>, val subTitle: String? = null, val title: String? = null)
