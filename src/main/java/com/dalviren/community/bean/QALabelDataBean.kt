/*
 * A Q&A label with its id, tag name and group type.
 */
package com.dalviren.community.bean

data class QALabelDataBean(

    val id: Int,
    /**
     *标签昵称
     */
    val tag: String,
    /**
     *所属分组
     */
    val groupType: Int,
)
