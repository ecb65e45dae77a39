/*
 * Shows a group's join QR code with the group avatar and name, and lets the user save the content
 * area as an album image. start passes the group id and avatar icon URLs. initData asks the
 * presenter for the QR code and, in parallel, loads the group's public info for its name. The
 * presenter reports back through onGetJoinGroupQrcodeSuccess, which loads the code image and then
 * hides the loading animation. Saving is blocked until that animation is gone.
 */
package com.dalviren.chat.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.saveDefaultToAlbum
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadSuccess
import com.rentafen.toolkit.extension.setOnRxClick
import com.dalviren.chat.R
import com.dalviren.chat.bean.QrCodeModel
import com.dalviren.chat.iview.GroupQrCodeView
import com.dalviren.chat.presenter.GroupQrCodePresenter
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider

/**
 * Desc :群二维码
 *
 */
class GroupQrCodeActivity : BaseKtActivity<GroupQrCodePresenter>(), GroupQrCodeView {

    /**
     * Each view is resolved lazily on first access, so none may be used before the content view is
     * attached.
     */
    private val imgGroupAvatar: ConversationIconView by lazy { findViewById(R.id.imgGroupAvatar) }
    private val tvGroupName: TextView by lazy { findViewById(R.id.tvGroupName) }
    private val tvSaveLocal: TextView by lazy { findViewById(R.id.tvSaveLocal) }
    private val loading_progress: LottieAnimationView by lazy { findViewById(R.id.loading_progress) }
    private val groupCode: ImageView by lazy { findViewById(R.id.groupCode) }
    private val tvExplain: TextView by lazy { findViewById(R.id.tvExplain) }

    companion object {
        @JvmStatic
        fun start(context: Context, groupId: String, iconUrls: ArrayList<String>) {
            val intent = Intent(context, GroupQrCodeActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putStringArrayListExtra("data", iconUrls)
            context.startActivity(intent)
        }
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_group_qrcode, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.activity_title_group_qrcode
    }

    override fun initView() {
        super.initView()
        topBarView.setBackgroundResource(R.color.backgroundPlaceholder)
    }

    override fun initData() {
        super.initData()

        val groupId = intent.getStringExtra("group_id")
        // The QR request is skipped when no id was passed.
        groupId?.let { presenter.getJoinGroupQrcode(it) }
        val iconUrls = intent.getStringArrayListExtra("data")
        // A throwaway ConversationInfo is built only so ConversationIconView can draw the avatar
        // from the passed URLs.
        val groupInfo = ConversationInfo()
        groupInfo.id = groupId
        groupInfo.iconUrlList = iconUrls
        imgGroupAvatar.setIconRadius(0)
        imgGroupAvatar.setConversation(groupInfo)
        // The name arrives asynchronously, and errors are ignored, so on failure the name view
        // keeps its layout text.
        GroupInfoProvider().loadGroupPublicInfo(groupId, object : IUIKitCallBack {
            override fun onSuccess(data: Any) {
                // The result is cast to TIMGroupDetailInfoResult and read through its
                // TIMGroupDetailInfo type.
                val temp: TIMGroupDetailInfo = data as TIMGroupDetailInfoResult
                tvGroupName.text = temp.groupName
            }

            override fun onError(module: String, errCode: Int, errMsg: String) {
            }
        })
    }

    override fun initListener() {
        super.initListener()
        tvSaveLocal.setOnRxClick {
            // The animation is hidden only after the QR bitmap loads, so this guard stops a
            // capture that has no code in it.
            if (loading_progress.visibility != View.GONE) return@setOnRxClick
            val llContent = findClickView<LinearLayout>(R.id.contentLayout)
            // Draws contentLayout into a bitmap, so whatever is currently shown in it is what gets
            // saved.
            val bitmap = PhotoUtil.viewSaveToImage(llContent)
            // A null result from the album save ends the click without showing the success toast.
            bitmap.saveDefaultToAlbum() ?: return@setOnRxClick
            CustomToast.showToast(this, "保存成功")
            llContent.requestLayout()
        }
    }

    override fun onGetJoinGroupQrcodeSuccess(model: QrCodeModel) {
        // The callback runs with the loaded bitmap, whereas the explanation text below is set at
        // once, before the image arrives.
        groupCode.loadSuccess(model.url) {
            loading_progress.gone()
            groupCode.setImageBitmap(it)
        }
        tvExplain.text = model.validExplain
    }
}
