/*
 * Lets Gson write a java.lang.Class as a JSON string holding its name, and read it back by loading
 * that name.
 */
package com.rentafen.car_maintenance.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * java.lang.Class 类型的编解码
 */
class ClassCodec : JsonSerializer<Class<*>?>, JsonDeserializer<Class<*>> {

    override fun serialize(
        src: Class<*>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Uses Class.getName, so nested classes come out with a $ and round-trip through forName.
        return JsonPrimitive(src?.name)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Class<*> {
        // Class.forName initializes the loaded class and throws ClassNotFoundException for an
        // unknown name.
        return Class.forName(json?.asString)
    }
}
