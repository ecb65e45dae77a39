package com.dalviren.community.bean

/**
 * TO_BE_JOIN - 待参团，TO_BE_OPENED - 待开团，UNGROUPED - 未成团，GROUPED - 已成团，FAIL - 已失败，JOIN_FAIL - 参团失败
 */
enum class OrderGroupBuyingStatus {
    /**
     * NONE is not in the documented status list. It sits first, so its ordinal is 0.
     */
    NONE,
    TO_BE_JOIN,
    TO_BE_OPENED,
    UNGROUPED,
    GROUPED,
    FAIL,
    JOIN_FAIL
}
