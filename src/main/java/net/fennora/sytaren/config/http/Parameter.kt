/*
 * Holds one Gson-mapped entry from the dispatch response: a key, a boolean flag and an optional
 * list of child strings.
 */
package net.fennora.sytaren.config.http

import com.google.gson.annotations.SerializedName

data class Parameter(@SerializedName("children")
                     val children: List<String>?,
                     @SerializedName("key")
                     val key: String,
                     @SerializedName("value")
                     val value: Boolean)
