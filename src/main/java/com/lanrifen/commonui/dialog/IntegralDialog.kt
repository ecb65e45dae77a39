/*
 * Activity shown as a message dialog. start puts three optional strings into an Intent under the
 * companion keys, and initData reads them back. Each string replaces the title, message or
 * right-button text only when present, so a missing one keeps the layout's own text. The right
 * button closes the screen.
 */
package com.lanrifen.commonui.dialog

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.katafoundation.activity.BaseVBActivity
import com.lanrifen.commonui.R
import com.lanrifen.commonui.databinding.DialogIdeaSuccessBinding
import com.rentafen.toolkit.extension.setOnRxClick
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 *  提交反馈成功dialog
 */
class IntegralDialog : BaseVBActivity() {

    companion object {
        /**
         * start writes and initData reads extras under these keys, so a key changed on one side
         * only leaves that text unset.
         */
        const val TITLE = "TITLE"
        const val CONTENT = "CONTENT"
        const val CANCEL = "CANCEL"

        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, title: String?, contentString: String?, cancel: String?) {
            // A null argument is stored as a null extra, which the ?.let checks in initData skip.
            Intent(context, IntegralDialog::class.java).apply {
                putExtra(TITLE, title)
                putExtra(CONTENT, contentString)
                putExtra(CANCEL, cancel)
                context.startActivity(this)
            }
        }
    }

    /**
     * Built on first use, so the same binding supplies the root view and the views that initData
     * updates.
     */
    val binding by lazy {
        DialogIdeaSuccessBinding.inflate(layoutInflater)
    }

    override fun setContentViewToRoot(): FrameLayout {
        return binding.root
    }

    override fun initView() {
        binding.run {
            tvLeft.setOnRxClick {  }
            tvRight.setOnRxClick {
                finish()
            }
        }
    }

    override fun initData() {
        binding.run {
            intent.getStringExtra(TITLE)?.let {
                // The title is looked up by id on the activity rather than through the binding, so
                // the view must already be in the content tree when this runs.
                findViewById<TextView>(R.id.tv_top_msg).text = it
            }
            intent.getStringExtra(CONTENT)?.let {
                tvMsg.text = it
            }
            intent.getStringExtra(CANCEL)?.let {
                tvRight.text = it
            }
        }
    }
}
