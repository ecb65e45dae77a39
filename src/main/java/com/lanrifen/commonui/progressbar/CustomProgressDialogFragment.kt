/*
 * Shows download progress in a dialog with an optional title, a size message and a single cancel
 * button. newInstance puts the title and a cancelable flag into the arguments and attaches the
 * listener. initView must run before initData and initListener, because both dereference the views
 * it looks up. initData must also run before initListener, which reads the cancelable flag that
 * initData sets. During the download, callers push updates through updateProgress. A tap on the
 * button reports to the listener and closes the dialog.
 */
package com.lanrifen.commonui.progressbar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.commonui.R

class CustomProgressDialogFragment : BaseAlertDialogFragment(), View.OnClickListener {

    private var tvMsg: TextView? = null
    private var tvLeft: TextView? = null
    private var tvTitle: TextView? = null

    /** 进度条  */
    private var mProgressBar: ProgressBar? = null
    private var cancelable = false
    private var loBackgound: View? = null

    override fun getLayoutResID(): Int {
        return R.layout.dialog_custom_progress_fragment
    }

    override fun initData() {
        arguments?.run {
            // A missing key reads as false.
            cancelable = getBoolean(CANCELABLE)
            val titleName = getCharSequence(TYTLE_NAME)
            // A null or empty title hides the title view completely.
            if (!TextUtils.isEmpty(titleName)) {
                tvTitle!!.text = titleName
                tvTitle!!.visibility = View.VISIBLE
            } else {
                tvTitle!!.visibility = View.GONE
            }
            tvLeft!!.text = "取消下载"
        }
    }

    /**
     * sum and total are only formatted into the message. The percentage is shown exactly as
     * passed, not computed from them, so progress 42 sets the bar to 42 and ends the message with
     * "(42%)".
     */
    fun updateProgress(sum: Long, total: Long, progress: Int) {
        //下载进度条
        mProgressBar!!.progress = progress
        //下载进度显示
        val context = currContext
        // Without a context, only the bar moves and the message text stays as it was.
        if (null != context) {
            val textMsg = context.resources.getString(R.string.downloading_msg, FileUtils.formatFileLength00(sum), FileUtils.formatFileLength00(total))
            tvMsg!!.text = "$textMsg($progress%)"
        }
    }

    override fun initView() {
        loBackgound = findViewById(R.id.loBackgound)
        tvTitle = findViewById<View>(R.id.tvTitle) as TextView
        tvMsg = findViewById<View>(R.id.tvMsg) as TextView
        tvLeft = findViewById<View>(R.id.tvLeft) as TextView
        mProgressBar = findViewById<View>(R.id.pb_percent) as ProgressBar
    }

    override fun onClick(view: View) {
        // A background tap closes the dialog only when cancelable is true, and the listener is not
        // told.
        if (view.id == R.id.loBackgound) {
            if (cancelable) {
                dismiss()
            }
        } else {
            // 0 for the left button, 1 otherwise
            val which = if (view.id == R.id.tvLeft) 0 else 1
            // Only tvLeft and loBackgound are registered in initListener, so from the code here
            // this call always reports 0.
            onDialogHandleListener?.onDialogHandle(null, which)
            dismiss()
        }
    }

    override fun initListener() {
        super.initListener()
        tvLeft!!.setOnClickListener(this)
        // When cancelable is false, the background gets no click handler at all.
        if (cancelable) {
            loBackgound!!.setOnClickListener(this)
        }
    }

    companion object {
        val TYTLE_NAME = "titleName"
        val CANCELABLE = "cancelable"

        @JvmStatic
        fun newInstance(name: CharSequence?, onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener?): CustomProgressDialogFragment {
            val buyCarShopProtocolAttestationFragment = CustomProgressDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence(TYTLE_NAME, name)
            // Dialogs built here are therefore never closed by a background tap, only by the
            // button.
            bundle.putBoolean(CANCELABLE, false)
            buyCarShopProtocolAttestationFragment.arguments = bundle
            buyCarShopProtocolAttestationFragment.onDialogHandleListener = onDialogHandleListener
            return buyCarShopProtocolAttestationFragment
        }
    }
}
