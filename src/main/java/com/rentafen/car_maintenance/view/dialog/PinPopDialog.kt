/*
 * Shows a pairing code as a fading banner near the top of the current activity, copies it to the
 * clipboard and shows a long toast. The object keeps a single PopupWindow, and popPairCode closes
 * the earlier one before showing a new one, so it holds at most one banner at a time.
 */
package com.rentafen.car_maintenance.view.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import com.bigkoo.katafoundation.manager.AppManager
import com.bigkoo.katafoundation.view.MediumBoldTextView
import com.rentafen.car_maintenance.R
import com.rentafen.toolkit.BaseApplication
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import net.lucode.hackware.magicindicator.buildins.UIUtil

@StabilityInferred(parameters = 0)
object PinPopDialog {

    var popWindow:PopupWindow?=null
    fun popPairCode(pairCode: String){
        closePopWindow()
        val activity = AppManager.getAppManager().currentActivity()
        val parent =
            activity?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        val view =LayoutInflater.from(activity).inflate(R.layout.layout_pair_code, null)
        val textView = view.findViewById<MediumBoldTextView>(R.id.tvPairCode)
        textView.text = pairCode
        // 设置透明度动画
        val alphaAnimation = AlphaAnimation(0.1f, 1.0f).apply {
            duration = 800 // 动画持续时间（毫秒）
            // With REVERSE mode and 3 repeats, the fade runs four passes of 800 ms each
            // (0.1→1→0.1→1→0.1), about 3200 ms in total.
            repeatCount = 3 // 重复次数
            repeatMode = AlphaAnimation.REVERSE // 反转动画
        }
        textView.animation=alphaAnimation
        val typeface = Typeface.createFromAsset(
            textView.context.resources.assets,
            "fonts/Saira-Regular.ttf"
        )
        try {
            textView.typeface = typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 启动动画
        textView.animation.start()
        // The window spans the full width and wraps its content height, and the final true makes
        // it focusable. Because isTouchable is false, the window itself does not take touches.
        popWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow!!.isOutsideTouchable = false
        popWindow!!.isTouchable = false
        // The banner is placed 44 dp below the top of the parent, converted to pixels with the
        // application context.
        popWindow!!.showAtLocation(parent,Gravity.TOP,0,UIUtil.dip2px(BaseApplication.getInstance(),44.0))
        // 从系统服务中获取剪贴板管理器
        val clipboard =
            BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建以文本数据为内容的 ClipData 对象
        val clip = ClipData.newPlainText("蓝牙钥匙配对码", pairCode)
        // 将 ClipData 内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clip)
        ToastUtil.toastLongMessage("配对码已复制到剪切板，请粘贴或输入配对码")
    }
    // 关闭popWindows
    fun closePopWindow(){
        // Dismisses the current window but keeps the reference, so a later call dismisses that
        // same window again.
        popWindow?.dismiss()
    }
}
