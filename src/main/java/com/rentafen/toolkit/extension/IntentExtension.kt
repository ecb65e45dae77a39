/*
 * Opens the community post-detail route through ARouterManager, passing pcgId as a string "id"
 * along with fixed contentType and contentItemIndex extras.
 */
package com.rentafen.toolkit.extension

import android.content.Context
import android.content.Intent
import com.rentafen.toolkit.router.ARouterManager

fun Context.callPCGContext(pcgId: Int) {
    val intent = Intent()
    intent.putExtra("id", "$pcgId")
    intent.putExtra("contentType", 2)
    intent.putExtra("contentItemIndex", -1)
    ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent)
}
