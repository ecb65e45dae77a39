/*
 * Mutable holder whose four nullable fields start null and can be set later.
 */
package com.rentafen.car.power.model

import androidx.annotation.Keep

@Keep
data class PowerCommitModel (
  var address: String? = null,
  var serviceOptionId: String? = null,
  var contact: String? = null,
  var vehicleId: String? = null
)
