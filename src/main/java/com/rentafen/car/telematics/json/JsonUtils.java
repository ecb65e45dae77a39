package com.rentafen.car.telematics.json;

/**
 * JSON text of an object for the telematics screens' logs: {@link
 * com.lanrifen.common.utils.json.JsonUtils} under the name these screens import.
 */
public class JsonUtils extends com.lanrifen.common.utils.json.JsonUtils {
}
