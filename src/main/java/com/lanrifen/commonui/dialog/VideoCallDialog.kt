/*
 * Bottom sheet offering a video-call option and a cancel button. getInstance stores a callback,
 * and tapping the option closes the sheet and then runs it, while cancel only closes the sheet.
 */
package com.lanrifen.commonui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanrifen.commonui.R
import com.rentafen.toolkit.extension.setOnRxClick

class VideoCallDialog : BaseBottomSheetDialogFragment() {

    /**
     * Defaults to an empty lambda, so the option can be tapped safely when no callback was set.
     */
    var onClickListener: () -> Unit = {}

    override fun getLayoutResId(): Int {
        return R.layout.dialog_select_video_call
    }

    /**
     * The dialog exists before onCreateView, so its window gets a transparent background and no
     * animation before the content is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.NoAnimationDialog)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView(rootView: View) {
        val conVideo = rootView.findViewById<ConstraintLayout>(R.id.con_video)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancel)
        // Dismisses first and then runs the callback, so the callback runs after the sheet has
        // been asked to close.
        conVideo.setOnRxClick {
            this.dismiss()
            onClickListener()
        }
        tvCancel.setOnRxClick {
            this.dismiss()
        }
    }

    companion object{
        @JvmStatic
        fun getInstance(onClickListener: () -> Unit) = VideoCallDialog().apply {
            this.onClickListener = onClickListener
        }
    }
}
