package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A delivery address of the user. defaultAddress is 1 for the default one; isEffective marks an
 * address the current order can use.
 */
@Parcelize
data class AddressBean(
    var id: String? = null,
    var receiverName: String? = null,
    var receiverMobileNo: String? = null,
    var provinceName: String? = null,
    var cityName: String? = null,
    var districtName: String? = null,
    var streetName: String? = null,
    var detailAddress: String? = null,
    var defaultAddress: Int = 0,
    var isEffective: Boolean = false,
) : Parcelable
