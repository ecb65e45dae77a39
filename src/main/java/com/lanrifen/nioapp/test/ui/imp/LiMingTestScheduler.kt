/*
 * Implements RentafenTestScheduler with a single init override that receives an Android Context.
 */
package com.lanrifen.nioapp.test.ui.imp

import android.content.Context
import com.lanrifen.nioapp.test.ui.RentafenTestScheduler

class LiMingTestScheduler:RentafenTestScheduler {
    override fun init(context: Context) {
        TODO("Not yet implemented")
    }
}
