/*
 * Renames a saved favorite address in a fixed-size dialog centered on a virtual dialog layer.
 * onCreate sets the layout and binds the views, and the owner must call setAddress and
 * setActionListener before the user saves. Saving rejects empty input and input over 12 characters
 * with a toast and leaves the dialog open. Otherwise it writes the text into the address's
 * new_name, passes the address and position to the listener and dismisses. The BLE right-down key
 * triggers the same save path, and theme changes recolor every bound view.
 */
package net.fennora.sytaren.navi.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import net.fennora.sytaren.ble.listener.OnBleRightDownKeyListener
import net.fennora.sytaren.common.dialog.VirtualBaseDialog
import net.fennora.sytaren.common.dialog.VirtualDialogLayer
import net.fennora.sytaren.common.utils.CToast
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.database.model.SearchAddress
import net.fennora.sytaren.navi.driver.view.FavoriteDriverView
import net.fennora.sytaren.theme.Theme

/**
 * A null dialog layer throws here, at construction.
 */
class FavoriteRenameDialog(dialogLayer: VirtualDialogLayer?) : VirtualBaseDialog(dialogLayer!!),
    OnBleRightDownKeyListener {

    private lateinit var vRoot: View
    private lateinit var vLine: View
    private lateinit var tv_title: TextView
    private lateinit var tv_cancel: TextView //取消
    private lateinit var tv_save: TextView //确定
    private lateinit var et_input: EditText

    /**
     * The dimension resource is converted to pixels and truncated to an Int.
     */
    fun getDialogHeight(): Int {
        return resources.getDimension(R.dimen.x480).toInt()
    }

    fun getDialogWidth(): Int {
        return resources.getDimension(R.dimen.x800).toInt()
    }

    fun setActivity(context: Context?) {}

    fun initView() {
        vRoot = findViewById(R.id.v_root)
        vLine = findViewById(R.id.v_line)
        tv_title = findViewById(R.id.tv_title)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_save = findViewById(R.id.tv_save)
        et_input = findViewById(R.id.et_input)
        with(KTUtils) {
            tv_cancel.ktClick {
                dismiss()
            }
            tv_save.ktClick {
                val input = et_input.text.toString()
                if (!TextUtils.isEmpty(input)) {
                    // Length counts UTF-16 characters, so 12 passes while 13 is rejected.
                    if (input.length > 12) {
                        CToast.show("最大长度超过12位数...")
                    } else {
                        // With no address set, saving only dismisses the dialog and notifies
                        // nobody.
                        if (address != null) {
                            address!!.new_name = input
                            // The listener is force-unwrapped, so setActionListener must have been
                            // called before a save that has an address.
                            actionListener!!.onFavoriteRenameClick(address, position)
                        }
                        dismiss()
                    }
                } else {
                    CToast.show("请输入内容...")
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val params = FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight())
        params.gravity = Gravity.CENTER
        setContentView(R.layout.driver_favorite_item_rename_view, params)
        initView()
    }

    private var address: SearchAddress? = null
    private var position = 0
    override fun onRightDownKey(action: Int): Boolean {
        // Simulating the click applies the save button's validation unchanged.
        tv_save.performClick()
        return false
    }

    override fun onThemeChanged(theme: Theme?) {
        super.onThemeChanged(theme)
        // The views are lateinit, so this depends on onCreate having already bound them.
        vRoot.background = theme!!.drawable(context, R.drawable.theme_phone_dialog_base_bg)
        vLine.setBackgroundColor(theme.color(R.color.C_Pop_Line))
        tv_title.setTextColor(theme.color(R.color.C_Pop_Text_Title))
        tv_cancel.background = theme.drawable(context, R.drawable.theme_phone_dialog_base_cancel_bg)
        tv_cancel.setTextColor(theme.color(R.color.C_Pop_Text_Scend))
        tv_save.background = theme.drawable(context, R.drawable.theme_phone_dialog_base_ensure_bg)
        tv_save.setTextColor(theme.color(R.color.C_Pop_Text_Focus))
        et_input.setTextColor(theme.color(R.color.C_InputBox_Txt))
        et_input.setHintTextColor(theme.color(R.color.C_InputBox_Tips))
        et_input.background = theme.drawable(context, R.drawable.theme_input_bg)
    }

    private var actionListener: FavoriteDriverView.OnActionListener? = null

    fun setActionListener(actionListener: FavoriteDriverView.OnActionListener) {
        this.actionListener = actionListener
    }

    /**
     * The position is stored only to be handed back unchanged to onFavoriteRenameClick.
     */
    fun setAddress(address: SearchAddress, position: Int) {
        this.address = address
        this.position = position
    }
}
