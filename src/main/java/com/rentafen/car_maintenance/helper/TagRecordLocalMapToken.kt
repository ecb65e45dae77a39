/*
 * Gson type token for HashMap<String, TagRecordLocal>, preserving key and value types.
 */
package com.rentafen.car_maintenance.helper

import com.rentafen.car_maintenance.data.TagRecordLocal
import com.google.gson.reflect.TypeToken

class TagRecordLocalMapToken : TypeToken<HashMap<String,TagRecordLocal>>()
