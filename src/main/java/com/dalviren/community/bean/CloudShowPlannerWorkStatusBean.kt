/*
 * Pairs a numeric status with a name string, keyed by id.
 */
package com.dalviren.community.bean

data class CloudShowPlannerWorkStatusBean(val id: Int, val status: Int, val statusName: String)
