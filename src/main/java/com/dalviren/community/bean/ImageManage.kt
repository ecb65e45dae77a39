/*
 * Read-only record with a car model, an id, a sort value, a testDriveBook flag and two nested URL
 * objects, all non-null.
 */
package com.dalviren.community.bean

data class ImageManage (
    val bookUrl: BookUrl,
    val carModel: String,
    val id: Int,
    val sort: Int,
    val testDriveBook: Boolean,
    val testDriveUrl: TestDriveUrl
)
