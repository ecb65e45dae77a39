/*
 * Immutable data class bundling a task's type, project, name, score, status, id and H5 URL; every
 * field is required and non-null.
 */
package com.dalviren.community.bean

data class ExperienceRequest(
    val taskType: Int,
    val projectId: Int,
    val taskName: String,
    val taskScore: Int,
    val taskStatus: Int,
    val id: Int,
    val h5Url:String
)
