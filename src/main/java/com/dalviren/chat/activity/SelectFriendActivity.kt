/*
 * Lets the user pick up to nine contacts from their friend list and share one piece of app content
 * with them as chat messages. initData loads the friends into the list and toggles selection on
 * tap, keeping mMembers and the top bar's share button in step. initListener builds the share
 * payload from the launching intent and wires the share button. Any one-to-one targets go through
 * checkIsFriend first, which prunes them before sending.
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
import com.bigkoo.katafoundation.view.topbar.TopBarView
import com.lanrifen.common.bean.AppContentShareBean
import com.lanrifen.common.bean.ContentBean
import com.lanrifen.common.bean.DataBean
import com.lanrifen.commonui.dialog.DialogUtil
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.rx.RxBus
import com.rentafen.toolkit.theme.DayNightManager
import com.dalviren.chat.ChatUtils
import com.dalviren.chat.R
import com.dalviren.chat.adapter.SelectFriendAdapter
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.friendship.TIMCheckFriendResult
import com.tencent.imsdk.friendship.TIMFriend
import com.tencent.imsdk.friendship.TIMFriendCheckInfo
import com.tencent.mars.xlog.Log
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

@Route(path = "/chat/SelectFriendActivity")
class SelectFriendActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    override fun setContentViewToRoot(): View = LayoutInflater.from(this).inflate(R.layout.activity_select_friend_chat, null)
    override fun setToolbarTitle(): Int? = R.string.select_friend
    /**
     * Filled from the friend-list callback and handed whole to the adapter, so it is empty until
     * that callback succeeds.
     */
    lateinit var convertList: MutableList<ContactItemBean>
    lateinit var adapter: SelectFriendAdapter
    /**
     * Holds the selected contacts in tap order; the selection handler adds and removes entries
     * here, and the share flow reads it.
     */
    @JvmField
    val mMembers = arrayListOf<ContactItemBean>()
    override fun initData() {
        super.initData()
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        convertList = mutableListOf()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SelectFriendAdapter()
        recyclerView.adapter = adapter
        val emptyView: View = layoutInflater.inflate(R.layout.view_converation_select_empty, null)
        adapter.setEmptyView(emptyView)
        // The request is asynchronous; on error only a log line is written and the list keeps
        // showing the empty view.
        TIMFriendshipManager.getInstance().getFriendList(object : TIMValueCallBack<List<TIMFriend>> {
            override fun onError(code: Int, s: String) {
                Log.e(TAG, s)
            }

            override fun onSuccess(timFriends: List<TIMFriend>) {
                for (friend in timFriends) {
                    convertList.add(ContactItemBean().covertTIMFriend(friend))
                }

                adapter.setNewData(convertList)
            }
        })

        adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
            val bean = baseQuickAdapter.data[position] as ContactItemBean
            // The cap applies only when adding. With nine selected, tapping a tenth contact shows
            // the alert and changes nothing, but tapping one of the nine still deselects it.
            if (!bean.isSelected && mMembers.size >= 9) {
                DialogUtil.showAlertDialog(this, "\u6700\u591a\u53ea\u80fd\u9009\u62e99\u4e2a\u804a\u5929", "", "\u6211\u77e5\u9053\u4e86") { _, _ ->
                    DialogUtil.dismissAlertDialog(this)
                }
                return@setOnItemClickListener
            }
            // mMembers is updated before the flag flips, because the branch depends on the old
            // isSelected value.
            if (!bean.isSelected) {
                mMembers.add(bean)
            } else {
                mMembers.remove(bean)
            }
            bean.isSelected = !bean.isSelected
            baseQuickAdapter.notifyItemChanged(position)
            val topBarView = getTopBarView()
            // The share button is enabled and shows the count only while at least one contact is
            // selected, for example "share (3)" after three taps, assuming the format of
            // share_count.
            if (mMembers.size > 0) {
                topBarView.rightTextView.setTextColor(DayNightManager.getModeColor(this, R.color.primary))
                topBarView.rightTextView.text = getString(R.string.share_count, mMembers.size)
                topBarView.rightTextView.isEnabled = true
            } else {
                topBarView.rightTextView.setTextColor(DayNightManager.getModeColor(this, R.color.contentLight))
                topBarView.rightTextView.setText(R.string.share)
                topBarView.rightTextView.isEnabled = false
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // A nested Intent stored under the route path takes priority; without one, the extras are
        // read from this activity's own intent.
        val parcelableIntent: Intent? = intent.getParcelableExtra("/chat/SelectFriendActivity")
        val share: Intent? = parcelableIntent ?: this.intent
        val shareTitle = share?.getStringExtra("TITLE")
        val shareImg = share?.getStringExtra("IMAGE_URL")
        // A missing "type" extra yields 0.
        val type = share?.getIntExtra("type", 0)
        val jump = share?.getStringExtra("id")
        // The same id is passed for both ContentBean arguments.
        val contentBean = ContentBean(jump, jump)
        val dataBean = DataBean(type, contentBean)
        val bean = AppContentShareBean(5, shareTitle, shareImg, dataBean)
        val titleBar: TopBarView = getTopBarView()
        titleBar.rightTextView.setTextColor(DayNightManager.getModeColor(this, R.color.contentLight))
        titleBar.rightTextView.setText(R.string.share)
        // The button starts disabled and is enabled by the selection handler once something is
        // picked.
        titleBar.rightTextView.isEnabled = false
        titleBar.rightTextView.visibility = View.VISIBLE
        titleBar.rightTextView.setOnRxClick {
            val isC2CUser = mutableListOf<String>()
            for (contactItemBean in mMembers) {
                // Only non-group ids need a friend check; group entries are sent as they are.
                if (!contactItemBean.isGroup) {
                    isC2CUser.add(contactItemBean.id)
                }
            }
            // If any one-to-one target exists, every send, group sends included, is left to the
            // check callback. Otherwise all selected items are sent right away.
            if (isC2CUser.size > 0) {
                checkIsFriend(mMembers, isC2CUser, bean)
            } else {
                for (item in mMembers) {
                    ChatUtils.sendAppContentShareMessage(item.isGroup, item.id, item.nickname, bean)
                }
            }
            // finish() runs right after the check request is made, so the callback completes after
            // the screen is closing.
            finish()

        }

    }

    /**
     * members is mMembers itself, so the removals below change the activity's selection list.
     */
    fun checkIsFriend(members: ArrayList<ContactItemBean>, isC2CUser: MutableList<String>, bean: AppContentShareBean) {
        val checkInfo = TIMFriendCheckInfo()
        // The ids are copied into a fresh list before being handed to checkInfo.
        val users = mutableListOf<String>()
        users.addAll(isC2CUser)
        checkInfo.users = users
        checkInfo.checkType = 1
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, object : TIMValueCallBack<List<TIMCheckFriendResult>> {
            override fun onError(code: Int, s: String) {
                Log.e("xyz", "err =$s")
                ToastUtil.toastShortMessage("\u5206\u4eab\u5931\u8d25")
            }

            override fun onSuccess(timCheckFriendResults: List<TIMCheckFriendResult>?) {
                // A null or empty result sends nothing and shows no toast.
                if (timCheckFriendResults != null && !timCheckFriendResults.isEmpty()) {
                    for (result in timCheckFriendResults) {
                        // Members without a friend relation are dropped before sharing
                        if (result.resultType == 0) {
                            members.removeAll { member -> member.id == result.identifier }
                        }
                    }
                    // Whatever remains, including any group entries, receives the share, and a
                    // share-success event is posted. If the list ends up empty, a failure toast is
                    // shown instead.
                    if (members.size > 0) {
                        for (item in members) {
                            ChatUtils.sendAppContentShareMessage(item.isGroup, item.id, item.nickname, bean)
                        }
                        RxBus.getInstance().post("EVENT_SHARE_SUCCESS_NO_TOAST")
                    } else {
                        ToastUtil.toastShortMessage("\u5206\u4eab\u5931\u8d25")
                    }
                }
            }
        })
    }
}
