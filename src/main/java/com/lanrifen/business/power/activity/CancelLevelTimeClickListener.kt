/*
 * Shared click handler that accepts a possibly null view and does nothing.
 */
package com.lanrifen.business.power.activity

import android.view.View

object CancelLevelTimeClickListener : (View?) -> Unit {
    override fun invoke(v: View?) {
        // Clicks are ignored.
    }
}
