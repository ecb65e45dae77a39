/*
 * Lists account statuses, each carrying its name as a matching string.
 */
package com.dalviren.community.bean

enum class AccountStatusType(val type: String) {
    WAIT_CLOSE("WAIT_CLOSE"),
    CLOSED("CLOSED"), FAIL("FAIL");
}
