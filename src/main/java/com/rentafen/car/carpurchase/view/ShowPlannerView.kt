/*
 * Shows one planner as a card page in a ConvenientBanner carousel, binding a PlannerData record
 * onto cached child views. initView looks up the child views once and stores them in nullable
 * fields, and updateUI then fills them from each record. updateUI relies on initView having run
 * first; until then every safe call on a field does nothing. The status code drives both the label
 * image and whether the video row is enabled.
 */
package com.rentafen.car.carpurchase.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.lanrifen.common.bean.PlannerData
import com.lanrifen.commonui.layout.flowlayout.FlowLayout
import com.lanrifen.commonui.layout.flowlayout.TagAdapter
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout
import com.rentafen.car.R
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.extension.loadCircle
import com.rentafen.toolkit.extension.loadTopRadius
import com.rentafen.toolkit.extension.setOnRxClick
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class ShowPlannerView(itemView: View): Holder<PlannerData>(itemView) {
    private var ivBg: ImageView? = null
    private var ivAvatar: ImageView? = null
    private var tvName: TextView? = null
    private var ivTag: ImageView? = null
    private var tvAutograph: TextView? = null
    private var tagFlow: TagFlowLayout? = null
    private var lineChat: LinearLayout? = null
    private var lineVideo: LinearLayout? = null
    private var tvVideo: TextView? = null
    private var btnPlay: TextView? = null
    /**
     * Defaults to a no-op lambda, so the property always holds a callable value and never needs a
     * null check.
     */
    var onClickChat: (chatUserid: String?, plannerId: String?, plannerStatus: Int, plannerType: String, chatType: Int) -> Unit = { _, _, _, _, _ -> }
    var onClickVideo: (chatUserid: String?, plannerId: String?, plannerStatus: Int, plannerType: String, chatType: Int) -> Unit = { _, _, _, _, _ -> }

    override fun initView(itemView: View?) {
        // If itemView is null, every view field stays null and later updates show nothing.
        itemView?.apply {
            ivBg = findViewById(R.id.iv_bg)
            ivAvatar = findViewById(R.id.iv_avatar)
            tvName = findViewById(R.id.tv_name)
            ivTag = findViewById(R.id.iv_tag)
            tvAutograph = findViewById(R.id.tv_autograph)
            tagFlow = findViewById(R.id.tag_flow)
            lineChat = findViewById(R.id.line_chat)
            lineVideo = findViewById(R.id.line_video)
            tvVideo = findViewById(R.id.tv_video)
        }
    }

    override fun updateUI(data: PlannerData?) {
        data?.apply {
            // A null background URL is replaced before loading; only the top corners are rounded,
            // with radius 8.
            ivBg?.loadTopRadius(plannerBackgroundImg?:"", 8f)
            // 头像
            ivAvatar?.loadCircle(avatar)
            tvName?.text = username
            // 名片描述
            tvAutograph?.text = plannerProfile
            // 设置标签
            tagFlow?.adapter = object : TagAdapter<String>(tagList) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    // The cast needs the root of item_show_planner_tag to be a TextView. Passing
                    // false for attach lets the flow layout add the view itself.
                    val view = LayoutInflater.from(parent?.context)
                        .inflate(R.layout.item_show_planner_tag, parent, false) as TextView
                    view.text = t
                    return view
                }
            }
            // 销售状态
            when (status) {
                1-> {
                    ivTag?.load(R.drawable.yzt_card_label_kzx)
                }
                2, 3-> {
                    ivTag?.load(R.drawable.yzt_card_label_fwz)
                }
                4, 5-> {
                    ivTag?.load(R.drawable.yzt_card_label_xzz)
                }
                else-> {

                }
            }
            // Only status 1 enables the video row and shows the normal icon. For example, status 3
            // disables both views and swaps in the dimmed icon. Unlisted values leave the earlier
            // state unchanged.
            when (status) {
                1-> {
                    lineVideo?.isEnabled = true
                    tvVideo?.isEnabled = true
                    tvVideo?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.yzt_card_button_video, 0, 0, 0)
                }
                2, 3-> {
                    tvVideo?.isEnabled = false
                    lineVideo?.isEnabled = false
                    tvVideo?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.yzt_card_button_video_dis, 0, 0, 0)
                }
                4, 5-> {
                    lineVideo?.isEnabled = false
                    tvVideo?.isEnabled = false
                    tvVideo?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.yzt_card_button_video_dis, 0, 0, 0)
                }
                else-> {

                }
            }
            // 即时通讯
            lineChat?.setOnRxClick {
                ToastUtil.toastShortMessage("服务升级中...")
            }
            // 视频
            lineVideo?.setOnRxClick {
                ToastUtil.toastShortMessage("服务升级中...")
            }
        }
    }

    /**
     * Lets callers pass a trailing lambda. Calling it with no argument resets the callback to a
     * no-op.
     */
    fun onClickChat(onClickChat: (chatUserid: String?, plannerId: String?, plannerStatus: Int, plannerType: String, chatType: Int) -> Unit = { _, _, _, _, _ -> }) {
        this.onClickChat = onClickChat
    }

    fun onClickVideo(onClickVideo: (chatUserid: String?, plannerId: String?, plannerStatus: Int, plannerType: String, chatType: Int) -> Unit = { _, _, _, _, _ -> }) {
        this.onClickVideo = onClickVideo
    }
}
