/*
 * An inline view that asks for phone permission: it shows a description set through setDesc and a
 * Settings button. Both constructors inflate the same layout and call initView, so tvDesc and
 * tvSetting are set before any caller can use them.
 */
package net.fennora.sytaren.phone

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.common.base.MediaProjectService
import net.fennora.sytaren.common.base.mirror.MToast
import net.fennora.sytaren.common.utils.KTUtils.ktClick
import net.fennora.sytaren.utils.PermissionUtils

class PhonePermissionView : RelativeLayout {

    lateinit var tvDesc:TextView
    lateinit var tvSetting:TextView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_phone_permission, this)
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_phone_permission, this)
        initView()
    }

    private fun initView() {
        tvDesc  = findViewById(R.id.tv_desc)
        tvSetting  = findViewById(R.id.tv_setting)
        // Settings open first, in every case. After that, at most one toast is shown: a
        // switch-to-front hint when the activity is not showing while projection is connected, or
        // an allow-permission hint when projection is connected and the activity is showing. The
        // context must be a BaseActivity for the cast to succeed.
        tvSetting.ktClick {
            PermissionUtils.skipSetting(context)
            if (!(context as BaseActivity).isShowing() && MediaProjectService.getInstance().isProjectionConnected()) {
                MToast.show(String.format(context.getString(R.string.switch_front_and_retry), context.getString(R.string.app_name)))
            } else {
                if (MediaProjectService.getInstance().isProjectionConnected()) {
                    MToast.show(R.string.please_allow_request_of_permission)
                }
            }
        }
    }

    fun setDesc(desc: CharSequence) {
        tvDesc.text = desc
    }

}
