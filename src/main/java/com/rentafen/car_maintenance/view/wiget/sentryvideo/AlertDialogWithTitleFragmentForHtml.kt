/*
 * Shows a confirm dialog whose message and left button text are rendered from HTML, with an
 * optional title and up to two buttons. A newInstance factory packs the texts and the cancel flag
 * into the fragment arguments and attaches the listener. getLayoutResID picks a layout from the
 * title argument, initView binds the views, initData fills or hides them, and initListener wires
 * the clicks. initData must run after initView because it dereferences the bound views with !!,
 * and initListener only sees the argument value of cancelable once initData has run. A button
 * click reports 0 for the left button and 1 otherwise, then dismisses.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.gone

class AlertDialogWithTitleFragmentForHtml: BaseAlertDialogFragment(), View.OnClickListener {
    /**
     * Stays false until initData reads the CANCELABLE argument; it gates both the background
     * listener and the dismiss in onClick.
     */
    private var cancelable: Boolean = false//设置点击外部是否可以取消false：不可以取消true：可以取消
    //初始化控件对象
    private var loBackgound: View? = null
    private var tvMsg: TextView? = null
    private var tvTitle: TextView? = null
    private var tv_right: TextView? = null
    private var tv_left: TextView? = null
    private var line: View? = null
    private var title: String? = ""


    //初始化方法
    override fun initData() {
        val bundle = arguments
        if (bundle != null) {
            cancelable = bundle.getBoolean(CANCELABLE)
            // A missing message becomes empty text, and the flag makes paragraph tags end with a
            // single line break instead of a blank line.
            tvMsg!!.text = Html.fromHtml(bundle.getString(MSG) ?: "", Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            tvTitle!!.text = bundle.getString(TITLE)
            title = bundle.getString(TITLE)
            // The right button gets plain text, while the left button below is parsed as HTML.
            tv_right!!.text = bundle.getString(RIGHT_TEXT)
            tv_left!!.text = Html.fromHtml(bundle.getString(LEFT_TEXT) ?: "", Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        }
        // This checks the raw arguments, so a null bundle or an absent or empty title hides the
        // title view; the second newInstance never sets TITLE, so it always reaches this branch.
        if (bundle?.getString(TITLE).isNullOrEmpty()) {
            tvTitle?.gone()
        }
        // The divider is hidden whenever either button is, so it only shows when both button texts
        // are present.
        if (bundle?.getString(LEFT_TEXT).isNullOrEmpty()) {
            line?.gone()
            tv_left?.gone()
        }
        if (bundle?.getString(RIGHT_TEXT).isNullOrEmpty()) {
            line?.gone()
            tv_right?.gone()
        }
    }

    override fun initView() {
        loBackgound = findViewById<View?>(R.id.loBackgound)
        tvMsg = findViewById<TextView?>(R.id.tvMsg)
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        tv_right = findViewById<TextView?>(R.id.tv_right)//确认
        tv_left = findViewById<TextView?>(R.id.tv_left)
        line = findViewById<View?>(R.id.v_line)
    }

    /**
     * title is only filled in by initData, so the layout is chosen from the TITLE argument
     * directly.
     */
    override fun getLayoutResID(): Int =
        if (TextUtils.isEmpty(arguments?.getString(TITLE))) R.layout.dialog_alert_with_notitle_confim else R.layout.dialog_alert_with_confim


    override fun onClick(v: View) {
        super.onClick(v)
        // A background click is consumed here: it dismisses only when cancelable, and it never
        // reaches the listener.
        if (v.id == R.id.loBackgound) {
            if (cancelable) {
                dismiss()
            }
            return
        }
        // Any view other than the left button reports type 1, and the listener receives null
        // instead of a view.
        val type = if (v.id == R.id.tv_left) 0 else 1
        onDialogHandleListener?.onDialogHandle(null, type)
        dismiss()
    }

    override fun initListener() {
        tv_right!!.setOnClickListener(this)
        tv_left!!.setOnClickListener(this)
        // With cancelable false, no background click handler is registered at all.
        if (cancelable) {
            loBackgound!!.setOnClickListener(this)
        }
    }

    companion object {
        const val MSG = "msg"
        const val TITLE = "TITLE"
        const val RIGHT_TEXT = "RIGHT_TEXT"
        const val LEFT_TEXT = "LEFT_TEXT"
        const val CANCELABLE = "cancelable"

        @JvmStatic
        fun newInstance(
            msg: String?,
            title: String?,
            rightText: String?,
            leftText: String?,
            onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?,
            cancelable: Boolean
        ): AlertDialogWithTitleFragmentForHtml {
            val args = Bundle()
            args.putString(MSG, msg)
            args.putString(TITLE, title)
            args.putString(RIGHT_TEXT, rightText)
            args.putString(LEFT_TEXT, leftText)
            args.putBoolean(CANCELABLE, cancelable)
            val fragment = AlertDialogWithTitleFragmentForHtml()
            fragment.arguments = args
            fragment.onDialogHandleListener = onDialogHandleListener
            return fragment
        }

        /**
         * Same as the other factory but with no title, so getLayoutResID chooses the no-title
         * layout.
         */
        @JvmStatic
        fun newInstance(
            msg: String?,
            rightText: String?,
            leftText: String?,
            onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?,
            cancelable: Boolean
        ): AlertDialogWithTitleFragmentForHtml {
            val args = Bundle()
            args.putString(MSG, msg)
            args.putString(RIGHT_TEXT, rightText)
            args.putString(LEFT_TEXT, leftText)
            args.putBoolean(CANCELABLE, cancelable)
            val fragment = AlertDialogWithTitleFragmentForHtml()
            fragment.arguments = args
            fragment.onDialogHandleListener = onDialogHandleListener
            return fragment
        }
    }
}
