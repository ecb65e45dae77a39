package com.lanrifen.common.utils

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.lanrifen.commonui.R

import razerdp.basepopup.BasePopupWindow

/**
 * A popup attached to whichever activity is on top when it is constructed, which shows the
 * permission_tip layout.
 */
class PermissionTipPop(val tip: String):BasePopupWindow(ActivityUtils.getTopActivity()) {

    init {
        setContentView(R.layout.permission_tip)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The tip text can only be set here, once the content view exists.
        contentView.findViewById<TextView>(R.id.tips).text = tip
    }

}
