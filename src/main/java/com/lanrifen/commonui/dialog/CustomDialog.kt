/*
 * Provides a plain dialog whose window animations are switched off, plus a Builder that fills a
 * title, message and two-button layout and wires up its buttons. The Builder inflates the layout
 * in its context constructor and collects texts and callbacks through chained setters. build()
 * then copies them into the views and returns the dialog held by that Builder. Each button click
 * dismisses the dialog before running its callback.
 */
package com.lanrifen.commonui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.setOnRxClick

class CustomDialog(context: Context) : AppCompatDialog(context) {

    /**
     * Animations are set before the content, so any caller of this overload, build() included,
     * gets the no-animation style.
     */
    override fun setContentView(view: View) {
        window?.setWindowAnimations(R.style.NoAnimationDialog)
        super.setContentView(view)
    }

    companion object {
        class Builder {
            private var title = ""
            private var message = ""
            private var negativeMsg = ""
            private var positiveMsg = ""
            private var negativeListener: () -> Unit = {}
            private var positiveListener: () -> Unit = {}
            /**
             * Only the context constructor sets dialog and layout. build() reads both, so a
             * Builder made with the no-argument constructor cannot build.
             */
            private lateinit var dialog: CustomDialog
            private lateinit var layout: View

            @SuppressLint("InflateParams")
            constructor(context: Context) {
                dialog = CustomDialog(context)
                layout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.signup_dialog_alert, null)
                dialog.addContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            constructor()

            fun title(title: String): Builder {
                this.title = title
                return this
            }

            fun message(message: String): Builder {
                this.message = message
                return this
            }

            /**
             * The callback defaults to a no-op, so a button can have text without an action.
             */
            fun negative(msg: String, listener: () -> Unit = {}): Builder {
                this.negativeMsg = msg
                this.negativeListener = listener
                return this
            }

            fun positive(msg: String, listener: () -> Unit = {}): Builder {
                this.positiveMsg = msg
                this.positiveListener = listener
                return this
            }

            /**
             * Calling build() again rebinds the same views and returns the same dialog instance.
             */
            fun build(): CustomDialog {
                val tvTitle = layout.findViewById<TextView>(R.id.tvTitle)
                val tvMsg = layout.findViewById<TextView>(R.id.tvMsg)
                val tvLeft = layout.findViewById<TextView>(R.id.tvLeft)
                val tvRight = layout.findViewById<TextView>(R.id.tvRight)

                tvTitle.text = title
                tvMsg.text = message
                tvLeft.text = negativeMsg
                tvRight.text = positiveMsg

                // An empty title or negative text hides that view; the message and positive button
                // stay visible even when their text is empty.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.visibility = View.GONE
                }

                if (TextUtils.isEmpty(negativeMsg)) {
                    tvLeft.visibility = View.GONE
                }

                // Dismisses first, then runs the callback.
                tvLeft.setOnRxClick {
                    dialog.dismiss()
                    negativeListener()
                }

                tvRight.setOnRxClick {
                    dialog.dismiss()
                    positiveListener()
                }

                // This goes through the override above; the same layout was already added in the
                // constructor.
                dialog.setContentView(layout)
                // This blocks only outside touches; cancelability is left at the Dialog default.
                dialog.setCanceledOnTouchOutside(false)
                return dialog
            }
        }
    }
}
