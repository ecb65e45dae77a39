/*
 * Carries only a single boolean status flag.
 */
package com.dalviren.community.bean

data class ChannelPersonnelBean(
    val status: Boolean
)
