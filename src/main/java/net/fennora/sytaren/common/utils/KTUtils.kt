/*
 * Turns lambdas into view listeners: a click lambda is wrapped in an OnSingleClickListener, and a
 * long-click lambda's Boolean becomes the listener's result. A null view is skipped. The receiver
 * forms forward to the plain ones, and @JvmName keeps their otherwise identical JVM signatures
 * apart.
 */
package net.fennora.sytaren.common.utils

import android.view.View
import net.fennora.sytaren.common.view.OnSingleClickListener

object KTUtils {

    fun ktClick(view: View?, action: () -> Unit) {
        view?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                action()
            }
        })
    }

    /** Receiver form of [ktClick], as in `view.ktClick { ... }`. */
    @JvmName("ktClickOnView")
    fun View?.ktClick(action: () -> Unit) {
        ktClick(this, action)
    }

    /**
     * Returning true from action tells Android the long press was consumed.
     */
    fun ktLongClick(view: View?, action: () -> Boolean) {
        view?.setOnLongClickListener {
            action()
        }
    }

    /** Receiver form of [ktLongClick], as in `view.ktLongClick { ... }`. */
    @JvmName("ktLongClickOnView")
    fun View?.ktLongClick(action: () -> Boolean) {
        ktLongClick(this, action)
    }
}
