package com.lanrifen.commonui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet whose content comes from [getLayoutResId]; subclasses set it up in [initView].
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** Log tag of the sheet: its class name. */
    protected val TAG: String = javaClass.simpleName

    var rootView: View? = null
    var mBehavior: BottomSheetBehavior<View>? = null

    /** The sheet's bottom action button, when a subclass has one (set in its initView). */
    var mBottomBtn: View? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView(rootView: View)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        if (rootView == null) {
            rootView = LayoutInflater.from(requireContext()).inflate(getLayoutResId(), null)
        }
        dialog.setContentView(rootView!!)
        mBehavior = BottomSheetBehavior.from(rootView!!.parent as View)
        initView(rootView!!)
        return dialog
    }

    val currActivity: Activity?
        get() = activity

    open fun showToast(msgId: Int) {
        showToast(context, msgId)
    }

    fun showToast(msg: String?) {
        val c = context ?: return
        if (!msg.isNullOrEmpty()) Toast.makeText(c.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, msgId: Int) {
        context ?: return
        Toast.makeText(context.applicationContext, msgId, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
