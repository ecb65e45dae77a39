/*
 * One serializable page of store records with its paging counts.
 */
package com.lanrifen.business.common.model

import java.io.Serializable

/**
 * defaultSelectId is mutable, starts at -1 and may also be null.
 */
data class StoresBean(
    /**
     * 当前第几页
     */
    val current: Int,
    /**
     * 每页显示条数
     */
    val size: Int,
    /**
     * 总共页数
     */
    val pages: Int,
    /**
     * 总共条数
     */
    val total: Int,
    val records: List<StoresItem>,
    var defaultSelectId: Int? = -1
) : Serializable
