/*
 * Parcelable invoice record whose amount defaults to zero; other fields may be null.
 */
package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceInfo(
    val invoiceNumber: String?,
    val invoiceDate: String?,
    val invoiceAmount: Double = 0.00,
    val invoiceUrls: List<String>?
) : Parcelable
