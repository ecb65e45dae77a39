/*
 * Links a poster image URL to the key it is stored under locally.
 */
package com.dalviren.community.bean

data class Poster(val localStoreKey: String, val imageUrl: String)
