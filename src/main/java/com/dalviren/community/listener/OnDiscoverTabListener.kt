/*
 * Declares a callback that receives a vertical scroll offset as an Int.
 */
package com.dalviren.community.listener

interface OnDiscoverTabListener {
    fun onScroll(
        scrollY: Int
    )
}
