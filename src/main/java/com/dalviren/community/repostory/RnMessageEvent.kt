/*
 * Pairs a React Native message type with the payload to send.
 */
package com.dalviren.community.repostory

import com.lanrifen.commonservice.rn.enums.RnMessageEnum

data class RnMessageEvent(val type: RnMessageEnum, val data: Map<String, Any>)
