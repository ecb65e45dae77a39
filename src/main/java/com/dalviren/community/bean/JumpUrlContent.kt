package com.dalviren.community.bean

/** Where a button of the car album leads: a navigation type, a url and named parameters. */
data class JumpUrlContent(
    val jumpUrlParam: List<JumpUrlParam>?,
    val jumpWay: String?,
    val type: Int,
    val url: String?
)

/** The test-drive button of a car album picture: its target and its title. */
data class TestDriveUrl(
    val jumpUrlContent: JumpUrlContent,
    val title: Any
)
