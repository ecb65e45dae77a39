/*
 * Holds one contract record; the paper image list and page URL may be null.
 */
package com.rentafen.car.charging.model

import java.util.ArrayList

data class ContractRecordModel (
    val contractType: Int,
    val id: Int,
    val paperContractImgs: ArrayList<String> ?= null,
    val pageUrl: String ?= null,
    val status: Int,
    val signUser: Int
)
