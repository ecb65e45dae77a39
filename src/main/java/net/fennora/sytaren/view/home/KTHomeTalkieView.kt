/*
 * Shows a home-screen card for push-to-talk voice rooms. It inflates a fixed layout and wires its
 * top and two bottom regions to static HomeTalkBackPresenter actions. It also owns a presenter
 * instance that calls back through IHomeTalkBackView to update the room name and the current
 * speaker. Playback callbacks are turned into ImMessage values and sent through
 * onUpdateRoomMessage, so presenter updates and player events share one path for swapping the
 * speaker avatar with the default icon. Edit mode turns off clicking on all three regions,
 * cancelling it turns clicking back on, and onDestroy releases the presenter.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import net.fennora.sytaren.common.base.ImDispatcher
import net.fennora.sytaren.common.base.inter.OnImPlayingListener
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.navi.driver.view.i.IHomeTalkBackView
import net.fennora.sytaren.navi.driver.view.p.HomeTalkBackPresenter
import net.fennora.sytaren.navi.helper.bean.ImMessage
import net.fennora.sytaren.utils.GlideClrcleTransform

class KTHomeTalkieView : AbstractKTHomeCardView, IHomeTalkBackView, OnImPlayingListener {
    private lateinit var rlTalkieTop: View
    private lateinit var rlTalkieBottomLeft: View
    private lateinit var rlTalkieBottomRight: View
    private lateinit var ivSpeaker: ImageView
    private lateinit var tvUserName: TextView
    private lateinit var tvRoomName: TextView
    private lateinit var ivTalkie: ImageView
    /**
     * Each constructor assigns this only after initViews, so the lateinit views already exist if
     * the presenter calls back into this view.
     */
    private val talkBackPresenter: HomeTalkBackPresenter

    constructor(context: Context) : super(context) {
        initViews()
        talkBackPresenter = HomeTalkBackPresenter(getContext(), this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initViews()
        talkBackPresenter = HomeTalkBackPresenter(getContext(), this)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initViews()
        talkBackPresenter = HomeTalkBackPresenter(getContext(), this)
    }

    private fun initViews() {
        // Clears any existing children first, so the card holds exactly one copy of the inflated
        // layout.
        removeAllViews()
        val talkieLayout =
            inflate(getContext(), R.layout.view_home_talkie_kt_port, this)
        rlTalkieTop = talkieLayout.findViewById(R.id.rl_top_talkie)
        rlTalkieBottomLeft = talkieLayout.findViewById(R.id.rl_bottom_talkie_left)
        rlTalkieBottomRight = talkieLayout.findViewById(R.id.rl_bottom_talkie_right)
        val bottomRightIcon: ImageView = talkieLayout.findViewById(R.id.iv_bottom_talkie_right)
        ivTalkie = talkieLayout.findViewById(R.id.iv_talkie)
        ivSpeaker = talkieLayout.findViewById(R.id.iv_speaker)
        tvUserName = talkieLayout.findViewById(R.id.tv_name)
        tvRoomName = talkieLayout.findViewById(R.id.tv_room_name)
        // Each handler first asks the home callback, if one is registered, to leave card edit
        // mode, then forwards to the presenter's static action.
        KTUtils.ktClick(rlTalkieTop) {
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            HomeTalkBackPresenter.cardClick(context)
        }

        KTUtils.ktClick(rlTalkieBottomLeft) {
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            // The 0 is the same type argument that speechTalkie lets outside callers choose.
            HomeTalkBackPresenter.microphoneClick(context, 0)
        }
        KTUtils.ktLongClick(rlTalkieBottomLeft) {
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            HomeTalkBackPresenter.microphoneLongClick(context, 0)
            true
        }
        KTUtils.ktClick(rlTalkieBottomRight) {
            IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
            HomeTalkBackPresenter.offlineClick(context)
        }

    }

    override fun getItemView(): View = this

    override fun getTopView(): View = rlTalkieTop

    override fun getIHomeType(): IHomeType = IHomeType.IM

    override fun topClick() {
        rlTalkieTop.performClick()
    }

    override fun enterEditStatus() {
        // Clears the pressed state so the top region does not stay highlighted while editing.
        rlTalkieTop.isPressed = false
        rlTalkieTop.isClickable = false
        rlTalkieTop.isLongClickable = false

        rlTalkieBottomLeft.isClickable = false
        rlTalkieBottomLeft.isLongClickable = false

        rlTalkieBottomRight.isClickable = false
        rlTalkieBottomRight.isLongClickable = false
    }

    override fun cancelEditStatus() {
        rlTalkieTop.isClickable = true
        rlTalkieTop.isLongClickable = true

        rlTalkieBottomLeft.isClickable = true
        rlTalkieBottomLeft.isLongClickable = true

        rlTalkieBottomRight.isClickable = true
        rlTalkieBottomRight.isLongClickable = true
    }

    /**
     * Login and logout both reset the talkie state through the presenter.
     */
    fun onLogin() {
        talkBackPresenter.resetTalkie()
    }


    fun onLogout() {
        talkBackPresenter.resetTalkie()
    }

    override fun onJoinRoom() {

    }

    /**
     * Without a room, the label falls back to a fixed text and the mute update is sent with true.
     */
    override fun onNoJoinRoom() {
        tvRoomName.text = "对讲"
        onUpdateGMute(true)
    }

    override fun onUpdateRoomName(room: String?) {
        tvRoomName.text = room
    }

    override fun onUpdateRoomMember(radioMemberSize: String?) {
    }

    override fun onUpdateMicrophoneState(microphoneState: Int) {
    }

    /**
     * A null message or any other type reaches the else branch and changes nothing.
     * MEMBER_SPEAKING hides the default icon and shows the name and avatar, and
     * MEMBER_SPEAK_FINISH reverses exactly those four visibility changes.
     */
    override fun onUpdateRoomMessage(room_message: ImMessage?) {
        when (room_message?.type) {
            ImMessage.Type.MEMBER_SPEAKING -> {
                ivTalkie.visibility = View.GONE
                // room_message is non-null here, because a null message has no type that matches
                // this branch.
                tvUserName.text = room_message!!.user.displayName
                tvUserName.visibility = View.VISIBLE
                ivSpeaker.visibility = View.VISIBLE

                // The avatar is cropped by the circle transform, disk-cached in all forms and
                // shown without a fade animation.
                val options: RequestOptions = RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(GlideClrcleTransform())
                    .dontAnimate()
                Glide
                    .with(context)
                    .load(room_message.user.avatar)
                    .apply(options)
                    .into(ivSpeaker)
            }
            ImMessage.Type.MEMBER_SPEAK_FINISH -> {
                tvUserName.text = ""
                tvUserName.visibility = View.GONE
                ivSpeaker.visibility = View.GONE
                ivTalkie.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onUpdateGMute(gMute: Boolean) {
    }

    fun speechTalkie(type: Int) {
        HomeTalkBackPresenter.microphoneClick(context, type)
    }

    fun speechTalkieTopClick() {
        IKTHomeCallBackmanager.instance.ikthOmeCallBack?.refreshHomeCardEditStatus(false)
        // Same steps as the top region's click, but it passes true as an extra argument to
        // cardClick.
        HomeTalkBackPresenter.cardClick(context, true)
    }

    fun onDestroy() {
        talkBackPresenter.destroy()
    }

    override fun onPlayImStart(userId: String?) {
        // The user id is looked up through ImDispatcher, and if no speaking user is found, no
        // message is built and the card stays as it is.
        ImDispatcher.get().getSpeakingUser(userId)?.let {
            ImMessage(ImMessage.Type.MEMBER_SPEAKING, it)
        }?.let {
            onUpdateRoomMessage(
                it
            )
        }
    }

    override fun onPlayImEnd() {
        // The finish message carries no user, because the finish branch only clears the name and
        // restores the default icon.
        onUpdateRoomMessage(
            ImMessage(ImMessage.Type.MEMBER_SPEAK_FINISH)
        )
    }

    override fun onPlayImPause() {
    }
}
