/*
 * Holds a numeric status code together with its name and a message.
 */
package com.lanrifen.commonservice.cloudservice.model

data class CloudShowStatusBean(val msg: String, val status: Int, val statusName: String)
