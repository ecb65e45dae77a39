/*
 * Lets a group member pick other members of the group passed as the "groupInfo" extra and remove
 * them in one request. initView builds the member adapter and the confirm button. initData fills
 * that adapter with the group's members minus the logged-in user and creates the horizontal strip
 * of picks, so both must run before a selection callback fires. Each check or uncheck edits
 * mDelMembers, the single list behind the strip, the button's visibility and its count label.
 * Confirming asks GroupInfoProvider to remove the picks, stores a tip message naming them in the
 * group conversation and closes the screen; search text filters the member adapter and posts an
 * RxBus event.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.listener.OnSearchDateListener;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.rx.MainThread;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.adapter.SelectedItemAdapter;
import com.dalviren.chat.base.BaseChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberDeltAdapter;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelGroupMemberActivity extends BaseChatActivity implements OnSearchDateListener {


    public TitleBarLayout mTitleBar;
    public RecyclerView mMembers;
    public CustomLinearLayoutManager mManager;
    public GroupMemberDeltAdapter mAdapter;
    public GroupInfo mGroupInfo;
    public RecyclerView mSelectedRv;
    public SelectedItemAdapter mSelectedAdapter;
    public static final String MSG_UPDATE_SEARCH_RESULT = "MSG_UPDATE_SEARCH_RESULT";
    /**
     * Members ticked for removal, in tick order; shared by the selection callback, the selected
     * strip and the confirm handler, and cleared after a successful removal.
     */
    public List<GroupMemberInfo> mDelMembers = new ArrayList<>();
    public TextView delToGroupChat;
    public EditText mEtSearch;

    public static void start(Context context, GroupInfo group) {
        Intent intent = new Intent(context, DelGroupMemberActivity.class);
        intent.putExtra("groupInfo", group);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.group_member_del_layout;
    }

    @Override
    public void initView() {
        mEtSearch = findViewById(R.id.search_bar);
        mMembers = findViewById(R.id.group_del_members);
        mSelectedRv = findViewById(R.id.selected_contact_member_list);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        delToGroupChat = findViewById(R.id.delToGroupChat);
        mTitleBar = findViewById(R.id.group_member_title_bar);
        // The right slot becomes a text cancel button and the left back group is hidden, so
        // leaving goes through the cancel text instead of a back arrow.
        mTitleBar.setTitle(getResources().getString(R.string.cancel), ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.primary));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setTitle(getResources().getString(R.string.del_member), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getLeftGroup().setVisibility(View.GONE);

        delToGroupChat.setOnClickListener(v -> {
            // Clicks flagged by AntiClickUtils are dropped before any removal request is made.
            if (AntiClickUtils.isInvalidClick(v)) {
                return;
            }
            // A new provider is loaded with the current group so that removeGroupMembers and the
            // later getGroupMembers act on this group.
            GroupInfoProvider provider = new GroupInfoProvider();
            provider.loadGroupInfo(mGroupInfo);
            provider.removeGroupMembers(mDelMembers, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    String list = "";
                    StringBuilder sb = new StringBuilder(list);
                    // Builds the name list for the tip from at most three nicknames joined by a
                    // full-width comma, adding 等 when more were removed; for example A, B, C, D
                    // gives "A，B，C等" and exactly three gives "A，B，C", which is then quoted inside
                    // "您已将…移出该群".
                    if (mDelMembers.size() > 0) {
                        int i = 0;
                        for (GroupMemberInfo info : mDelMembers) {
                            if (i != 0) sb.append("，");
                            sb.append(info.getNickname());
                            if (i == 2) {
                                if (mDelMembers.size() > 3) {
                                    sb.append("等");
                                    break;
                                }
                            }
                        i++;
                        }

                    }
                    list = "\"" + sb.toString() + "\"";
                    // 构造提示消息并保存到群会话
                    TIMMessage message = MessageInfoUtil.buildGroupCustomMessage("group_create", "您已将" + list + "移出该群");
                    // The tip message is stored in the group's conversation with the logged-in
                    // user as its sender.
                    GroupChatManagerKit.saveTipsMessage(TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupInfo.getId()),
                            message, TIMManager.getInstance().getLoginUser());
                    ToastUtil.toastLongMessage("删除成员成功");
                    // View.post queues the refresh on the UI thread whichever thread delivers the
                    // callback; the adapters get the provider's member list after removal and the
                    // selection and button are reset before the screen closes.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.setDataSource(provider.getGroupMembers());
                            mAdapter.setCopyDatas(provider.getGroupMembers());
                            mDelMembers.clear();
                            mSelectedAdapter.setNewData(mDelMembers);
                            boolean visiable = mDelMembers.size() > 0;
                            mSelectedRv.setVisibility(visiable ? View.VISIBLE : View.GONE);
                            delToGroupChat.setEnabled(visiable);
                            delToGroupChat.setTextColor(getResources().getColor(visiable ? R.color.backgroundMain : R.color.text_with_unable));
                            delToGroupChat.setText(visiable ? "确认删除（" + mDelMembers.size() + "）" : "确认");
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastLongMessage(errMsg);
                }
            });
        });

        // Nothing is picked yet, so the strip starts hidden; the button is hidden the same way at
        // the end of initView.
        mSelectedRv.setVisibility(mDelMembers.size() > 0 ? View.VISIBLE: View.GONE);

        // The adapter starts with the unfiltered member details; initData replaces them with the
        // list that omits the logged-in user.
        mAdapter = new GroupMemberDeltAdapter(mGroupInfo.getMemberDetails());
        mAdapter.setOnSelectChangedListener(new GroupMemberDeltAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(GroupMemberInfo model, boolean isChecked) {
                // contains relies on GroupMemberInfo equality, so ticking the same object again
                // does not add it twice.
                if (isChecked) {
                    if (!mDelMembers.contains(model)) {
                        mDelMembers.add(model);
                        mSelectedAdapter.setNewData(mDelMembers);
                    }
                } else {
                    // Unticking removes by account rather than by object, walking backwards so
                    // removing an index does not skip the next entry and every entry with that
                    // account is removed.
                    for (int i = mDelMembers.size() - 1; i >= 0; i--) {
                        if (mDelMembers.get(i).getAccount().equals(model.getAccount())) {
                            mDelMembers.remove(i);
                            mSelectedAdapter.setNewData(mDelMembers);
                        }
                    }
                }
                // The button and strip follow the list size; for example two picks show the button
                // enabled as "确认删除（2）", while zero picks hide both.
                boolean visiable = mDelMembers.size() > 0;
                mSelectedRv.setVisibility(visiable ? View.VISIBLE : View.GONE);
                delToGroupChat.setVisibility(visiable ? View.VISIBLE : View.GONE);
                delToGroupChat.setEnabled(visiable);
                delToGroupChat.setTextColor(getResources().getColor(visiable ? R.color.backgroundMain : R.color.text_with_unable));
                delToGroupChat.setText(visiable ? "确认删除（" + mDelMembers.size() + "）" : "确认");
            }
        });

        mManager = new CustomLinearLayoutManager(this);
        mMembers.setLayoutManager(mManager);
        mAdapter.setOnSearchDateListener(this);
        mMembers.setAdapter(mAdapter);
        boolean visible = mDelMembers.size() > 0;
        delToGroupChat.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        setDataSource(mGroupInfo);
        // A decoration is added only when there is none or the first slot is null, so running
        // initData again does not stack spacing.
        if (mSelectedRv.getItemDecorationCount() > 0) {
            if (mSelectedRv.getItemDecorationAt(0) == null)
                mSelectedRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this, 10), 0, ScreenUtils.dp2px(this, 15), 0, ScreenUtils.dp2px(this, 15), 0));
        } else {
            mSelectedRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this, 10), 0, ScreenUtils.dp2px(this, 15), 0, ScreenUtils.dp2px(this, 15), 0));
        }
        if (mDelMembers != null) {
            // 初始化已选群成员列表
            mSelectedAdapter = new SelectedItemAdapter();
            // The strip scrolls sideways and is filled from mDelMembers, which is still empty
            // here, so it starts blank.
            mSelectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }
            });
            mSelectedAdapter.bindToRecyclerView(mSelectedRv);
            mSelectedAdapter.addData(mDelMembers);
        }
    }

    @Override
    public void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchContent = s.toString().trim();
                onSearchChange(searchContent);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        setResult(1001);
    }

    @Override
    public void OnSearchDateChange(boolean isChanged) {

    }

    /**
     * Drops each member whose account equals the logged-in user's UFlag from the list returned by
     * getMemberDetails, using the iterator so removal during the walk is allowed. It then gives
     * that same list to the adapter as both its shown data and its filter copy.
     */
    public void setDataSource(GroupInfo v2TIMGroupInfo) {
        final List<GroupMemberInfo> peers = v2TIMGroupInfo.getMemberDetails();
        // 列表中不显示当前登录用户
        if (peers != null) {
            Iterator<GroupMemberInfo> it = peers.iterator();
            while (it.hasNext()) {
                GroupMemberInfo info = it.next();
                if (info.getAccount().equals(UserInfoManager.getInstance().getUFlag())) {
                    it.remove();
                }
            }
        }
        mAdapter.setDataSource(peers);
        mAdapter.setCopyDatas(peers);
    }

    /**
     * An empty or whitespace-only query filters with an empty string; either way
     * MSG_UPDATE_SEARCH_RESULT is posted on RxBus right after the filter is started, which can be
     * before the filtering finishes.
     */
    public void onSearchChange(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            mAdapter.getFilter().filter("");
            post(MSG_UPDATE_SEARCH_RESULT);
        } else {
            mAdapter.getFilter().filter(searchContent);
            post(MSG_UPDATE_SEARCH_RESULT);
        }
    }

    /**
     * Receives ActivityEvent.DESTROY from onDestroy; subscriptions made through toObservable end
     * on that event.
     */
    public final BehaviorSubject lifecycleSubject = BehaviorSubject.create();

    @Override
    public void post(Object object) {
        RxBus.getInstance().post(object);
    }

    /**
     * Listens on RxBus for events of eventType, through the MainThread.io transformer, until
     * lifecycleSubject emits DESTROY.
     */
    public <T> void toObservable(Class<T> eventType, Consumer<? super T> onNext) {
        RxBus.getInstance().toObservable(eventType)
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                .subscribe(onNext);
    }

    @Override
    public void onDestroy() {
        // DESTROY is emitted before the base teardown so RxBus subscriptions stop first.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
