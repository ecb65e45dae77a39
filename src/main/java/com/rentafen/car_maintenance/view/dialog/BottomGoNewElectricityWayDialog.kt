/*
 * A bottom dialog that reports the user's choice to the listener given at construction. Closing
 * reports code 0 and submitting reports code 1, and each of these dismisses the dialog before the
 * listener is called. Tapping the third content text does not dismiss the dialog; instead it opens
 * a web view screen through the router, passing a title and an agreement page address as extras.
 * Click listeners are attached in onCreateView, right after the base class has built the view from
 * the layout set in init.
 */
package com.rentafen.car_maintenance.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.router.ARouterManager

/**
 * 开启充电信息dialog
 */
class BottomGoNewElectricityWayDialog(
    val onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener
) : BaseBottomDialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(onDialogHandleListener: BaseDialogFragment.OnDialogHandleListener): BottomGoNewElectricityWayDialog {
            return BottomGoNewElectricityWayDialog(onDialogHandleListener)
        }
    }

    init {
        // The layout resource reaches the base class through the onCallDialog hook, which is
        // assigned at construction so that it is in place before onCreateView runs.
        onCallDialog = object : OnCallDialogImpl() {
            override fun getLayoutResID(): Int {
                return R.layout.dialog_bottom_go_new_electricity_way
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The listeners are wired after super.onCreateView so that the lookups in initListener run
        // against the layout the base class has just built.
        initListener()
        return view
    }

    fun initListener() {
        findViewById<ImageButton>(R.id.ibt_dbgnew_close).setOnClickListener(this)
        findViewById<Button>(R.id.btn_dbgnew_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_dbgnew_content_3).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ibt_dbgnew_close -> {
                dismiss()
                // Both outcomes pass null as the first argument, so a receiver can tell close from
                // submit only by the number, 0 or 1.
                onDialogHandleListener.onDialogHandle(null, 0)
            }
            R.id.btn_dbgnew_submit -> {
                dismiss()
                onDialogHandleListener.onDialogHandle(null, 1)
            }
            R.id.tv_dbgnew_content_3 -> {
                // This branch neither dismisses the dialog nor calls the listener, so the dialog
                // is still open when the user comes back from the web page.
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", Intent().apply {
                    putExtra("webview_title", "协议服务授权须知")
                    putExtra("webview_url", "https://static.vendor.example/linkurl/agreement.html?id=25")
                })
            }
            else -> {}
        }
    }

}
