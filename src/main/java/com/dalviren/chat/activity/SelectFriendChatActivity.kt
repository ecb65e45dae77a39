/*
 * Lets the user pick up to nine existing chat conversations and share one content card to each of
 * them. initData loads the conversation list into the adapter, and a click handler toggles each
 * row in and out of mMembers while keeping the top-bar share button in step. initListener builds
 * the share bean from intent extras and wires the button. On click, the chosen one-to-one chats
 * first go through an asynchronous friend check in checkIsFriend, while group chats are sent to
 * directly.
 */
package com.dalviren.chat.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.bean.AppContentShareBean
import com.lanrifen.common.bean.ContentBean
import com.lanrifen.common.bean.DataBean
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.chat.ChatUtils
import com.dalviren.chat.R
import com.dalviren.chat.adapter.SelectConversationAdapter
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMCheckFriendResult
import com.tencent.imsdk.friendship.TIMFriendCheckInfo
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConvNewProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

@Route(path = "/chat/SelectFriendChatActivity")
class SelectFriendChatActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    /**
     * Holds the current selection in the order it was picked, and it is the list the send step
     * walks. Its size drives both the nine-item limit and the button state.
     */
    @JvmField
    val mMembers = ArrayList<ConversationInfo>()

    lateinit var converList: MutableList<ConversationInfo>

    lateinit var adapter: SelectConversationAdapter

    override fun setContentViewToRoot(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_select_friend_chat, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.select_chat
    }

    override fun initData() {
        super.initData()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Created fresh here, before the async load callback appends to it, so the callback never
        // touches an uninitialised lateinit.
        converList = ArrayList()
        //用线性显示 会话列表显示在界面上
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SelectConversationAdapter()
        recyclerView.adapter = adapter
        val view = layoutInflater.inflate(R.layout.view_converation_select_empty, null)
        adapter.emptyView = view
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                if (data != null) {
                    val dataSource = (data as ConvNewProvider).dataSource
                    for (info in dataSource) {
                        converList.add(info)
                        // Clears selection flags left on the shared ConversationInfo objects, so
                        // every row starts unchecked and mMembers, which starts empty, matches.
                        info.isSelected = false
                    }
                    adapter.setNewData(converList)
                }
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                Log.e(TAG, errMsg)
            }
        })
        adapter.setOnItemClickListener { adapter, view, position ->

            val info = adapter.data[position] as ConversationInfo

            // The limit only blocks adding. An already-selected row can still be deselected when
            // nine are chosen, so a tenth pick is refused but un-ticking one frees a slot.
            if (!info.isSelected && mMembers.size >= 9) {
                // 最多9个
                DialogUtil.showAlertDialog(this, "最多只能选择9个聊天", "", "我知道了") { d, w ->
                    DialogUtil.dismissAlertDialog(this)
                }
                return@setOnItemClickListener
            }

            if (!info.isSelected) {
                mMembers.add(info)
            }else {
                mMembers.remove(info)
            }

            // Flipped after the list update, so the branch above reads the state from before the
            // click.
            info.isSelected = !info.isSelected

            adapter.notifyItemChanged(position)

            // A selection size of zero greys out and disables the share button and resets its
            // label, otherwise the label shows the count, for example three picks give the
            // share_count text with 3.
            val isMoreThan0 = mMembers.size > 0

            topBarView.rightTextView.setTextColor(
                if (isMoreThan0) DayNightManager.getModeColor(this, R.color.primary)
                else DayNightManager.getModeColor(this, R.color.contentLight)
            )
            topBarView.rightTextView.text =
                if (isMoreThan0) getString(R.string.share_count, mMembers.size)
                else getString(R.string.share)
            topBarView.rightTextView.isEnabled = isMoreThan0
        }
    }

    override fun initListener() {
        super.initListener()

        // The extras may arrive wrapped in an Intent stored under the route path key, and when
        // that key is absent the activity's own intent is read instead.
        val intent = intent?.getParcelableExtra<Intent>("/chat/SelectFriendChatActivity")?: intent

        val title = intent?.getStringExtra("TITLE")
        val imageUrl = intent?.getStringExtra("IMAGE_URL")
        val type = intent?.getIntExtra("type", 0)
        val id = intent?.getStringExtra("id")

        // Built once when listeners are set up, so every target gets the same bean. The id extra
        // fills both ContentBean fields.
        val bean2 = AppContentShareBean(
            5,
            title,
            imageUrl,
            DataBean(
                type,
                ContentBean(
                    id,
                    id,
                )
            )
        )

        topBarView.rightTextView.setTextColor(
            DayNightManager.getModeColor(
                this,
                R.color.contentLight
            )
        )
        topBarView.rightTextView.setText(R.string.share)
        // Starts disabled because nothing is selected yet, and the item click handler enables it
        // later.
        topBarView.rightTextView.isEnabled = false
        topBarView.rightTextView.visibility = View.VISIBLE
        topBarView.rightTextView.setOnRxClick {
            // Only non-group conversations need a friend check, so only their ids are collected.
            val list = ArrayList<String>()
            for (info in mMembers) {
                if (!info.isGroup) {
                    list.add(info.id)
                }
            }

            // With only groups selected, the list is empty and each member is sent to directly,
            // with no network check.
            if (list.size > 0) {
                checkIsFriend(mMembers, list, bean2)
            } else {
                for (info in mMembers) {
                    ChatUtils.sendAppContentShareMessage(info.isGroup, info.id, info.title, bean2)
                }
            }

            // Runs right after starting the check, so the friend-check callbacks send messages and
            // show toasts after this screen has closed.
            finish()
        }
    }

    /**
     * members is the activity's mMembers list itself, so the filtering in onSuccess changes the
     * selection in place.
     */
    fun checkIsFriend(
        members: ArrayList<ConversationInfo>,
        isC2CUser: List<String>,
        bean: AppContentShareBean
    ) {
        val friendCheckInfo = TIMFriendCheckInfo()
        val arrayList = ArrayList<String>()

        arrayList.addAll(isC2CUser)
        friendCheckInfo.setUsers(arrayList)
        friendCheckInfo.setCheckType(1)

        TIMFriendshipManager.getInstance().checkFriends(friendCheckInfo, object :
            TIMValueCallBack<List<TIMCheckFriendResult>> {
            override fun onError(i: Int, s: String) {
                Log.e("xyz", "err =$s")
                // Group conversations need no friend check, so they still get the share.
                for (info in members) {
                    if (info.isGroup) {
                        ChatUtils.sendAppContentShareMessage(info.isGroup, info.id, info.title, bean)
                    }
                }
                ToastUtil.toastShortMessage("分享失败")
            }

            override fun onSuccess(timCheckFriendResults: List<TIMCheckFriendResult>?) {

                // A null or empty result list sends nothing and shows no toast, not even to the
                // selected groups.
                if (!timCheckFriendResults.isNullOrEmpty()) {
                    for (timCheckFriendResult in timCheckFriendResults) {
                        if (timCheckFriendResult.resultType == 0) {
                            // Drops every conversation whose id matches a result with resultType
                            // 0. For example, with chats A and B plus group G, a type-0 result for
                            // A leaves B and G, and those two are sent to.
                            members.removeAll { info -> info.id == timCheckFriendResult.identifier }
                        }
                    }
                    // The failure toast appears only when filtering has removed every target.
                    if (members.size > 0) {
                        for (info in members) {
                            ChatUtils.sendAppContentShareMessage(info.isGroup, info.id, info.title, bean)
                        }
                    } else {
                        ToastUtil.toastShortMessage("分享失败")
                    }
                }
            }
        })
    }
}
