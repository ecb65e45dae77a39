/*
 * Shows a consent dialog. Its body text mixes plain notice paragraphs with two tappable document
 * titles, and it reports the user's choice through a callback. initView builds a Spanny whose two
 * titles each carry a color span and a touchable span; a click on either title opens its page. The
 * text goes into tv_info with ClickableMovementMethod. initListener wires the two buttons, and
 * each one dismisses the dialog before it calls the callback. If onClick is null, the buttons only
 * dismiss.
 */
package com.dalviren.community.dialog

import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.lanrifen.commonui.qmui.span.QMUITouchableSpan
import com.lanrifen.commonui.textview.Spanny
import com.rentafen.toolkit.app.AppInfoManager
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.community.R
import com.dalviren.community.activity.RentaFenPrivacyActivity
import com.dalviren.community.listener.ClickableMovementMethod

/**
 * @description: 协议弹框
 *
 */
class AgreementDialogFragment: BaseAlertDialogFragment(), View.OnClickListener {

    @JvmField
    var onClick: OnClickResult?=null
    companion object {
        /**
         * The callback is set directly on the new instance, not passed through fragment arguments.
         */
        fun newInstance(onClick: OnClickResult): AgreementDialogFragment {
            val fragment = AgreementDialogFragment()
            fragment.onClick = onClick
            return fragment
        }
    }
    override fun getLayoutResID(): Int = R.layout.dialog_fragment_agreement

    override fun initView() {
        // The pieces are appended in display order: the notice, the agreement title, the
        // connector, the policy title and the closing sentence.
        var content:Spanny = Spanny()
        var info="1、在浏览、使用我们的 APP 时，我们会搜集、使用您的设备信息用于一键登录功能。\n"+
                "2、我们将会根据您使用的具体功能，且在取得您的同意后，调用您的具体信息。" +
                "如为了方便您进行远程车控，申请使用您的位置信息。\n" +
                "3、您可以通过阅读阅读"

        content.append(info)
        // The spread passes two spans over the same title text: one colors it with the primary
        // color and the other handles the tap.
        content.append("《DALVIREN 合创用户协议》", *arrayOf(ForegroundColorSpan(
            DayNightManager.getModeColor(AppInfoManager.getInstance().context, R.color.primary)
        ), object : QMUITouchableSpan(
            DayNightManager.getModeColor(
                currContext,
                R.color.primary
            ), 0, 0, 0
        ) {
            override fun onSpanClick(widget: View) {
                startActivity(Intent(currContext,RentaFenPrivacyActivity::class.java))
            }
        }))
        content.append("与")
        content.append(
            "《隐私政策》",
            *arrayOf(ForegroundColorSpan(
                DayNightManager.getModeColor(AppInfoManager.getInstance().context, R.color.primary)
            ), object : QMUITouchableSpan(
                DayNightManager.getModeColor(currContext, R.color.primary), 0, 0, 0
            ) {
                override fun onSpanClick(widget: View) { //隐私政策
                    // The policy page opens as a web page through the router, unlike the user
                    // agreement, which starts RentaFenPrivacyActivity directly.
                    val privacyContractUrl: String = H5PathConstant.getH5Policy()
                    // This Intent only carries the URL and title extras, which go to the router
                    // together with the route path.
                    val bundle = Intent()
                    bundle.putExtra("webview_url", privacyContractUrl)
                    bundle.putExtra(
                        "webview_title",
                        getString(com.dalviren.community.R.string.policy_user_title)
                    )
                    ARouterManager.getInstance().startARActivityPble(
                        "/community/WebViewActivity",
                        bundle
                    )
                }
            })
        )
        content.append("来了解我们对您信息的收集、使用、共享和储存、保护的情况，并决定是否通过注册登录的方式进一步的使用我们APP 及 APP里更多功能。")
        // view is null until the layout exists; in that case the safe call skips the setup and the
        // text stays unset.
        view?.findViewById<TextView>(R.id.tv_info)?.apply {
            text = content
            // This movement method routes touches on the text to the touchable spans.
            movementMethod = ClickableMovementMethod.getInstance()
        }
    }

    override fun initListener() {
        super.initListener()
        // Each button dismisses the dialog first, then reports the choice.
        view?.findViewById<TextView>(R.id.tvLeft)?.setOnRxClick {
            dismiss()
            onClick?.onRejectClick()
        }
        view?.findViewById<TextView>(R.id.tvRight)?.setOnRxClick {
            dismiss()
            onClick?.onAgreeClick()
        }
    }

    override fun initData() {
    }
    override fun onClick(v: View?) {
    }
    /**
     * Implemented by the caller of newInstance, which gets exactly one of these calls per button
     * press.
     */
    interface OnClickResult {
        fun onAgreeClick()
        fun onRejectClick()
    }
}
