package com.dalviren.chat.bean

/**
 * Holds a single integer identifier.
 */
data class IdModel(val id: Int)
