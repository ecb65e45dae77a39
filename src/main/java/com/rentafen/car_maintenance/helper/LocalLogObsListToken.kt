/*
 * Gson type token keeping ArrayList<LocalLogObs> element type for deserialization.
 */
package com.rentafen.car_maintenance.helper

import com.rentafen.car_maintenance.data.LocalLogObs
import com.google.gson.reflect.TypeToken

class LocalLogObsListToken : TypeToken<ArrayList<LocalLogObs>>()
