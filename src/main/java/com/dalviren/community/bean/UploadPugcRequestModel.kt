package com.dalviren.community.bean

/** An article to create or update: title, cover, html text, id when editing, marks and media. */
data class UploadPugcRequestModel(
    val title: String?,
    val coverPath: String?,
    val content: String?,
    val id: String?,
    val userList: List<String>?,
    val topicList: List<String>?,
    val mediaList: List<String>?,
    val videoList: List<String>?,
)
