package com.lanrifen.commonservice.rn.enums

/**
 * EventBus message from the React Native side to native pages: what kind it is and its content.
 */
data class RnEventBusType(val type: String, val content: String)
