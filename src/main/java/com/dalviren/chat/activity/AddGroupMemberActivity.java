/*
 * Lets the user pick contacts and invite them into the group passed in the "groupInfo" extra.
 * Selections in the contact list are mirrored into mInviteMembers and shown in a horizontal list
 * of chosen members, and the invite button is visible and enabled only while at least one member
 * is chosen. Pressing it sends the chosen accounts through a GroupInfoProvider; on success the
 * list is cleared and the screen closes. Typing in the search box filters the contact list, and
 * every close reports result code 1001.
 */
package com.dalviren.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.adapter.SelectedItemAdapter;
import com.dalviren.chat.base.BaseChatActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请新成员页面
 */
public class AddGroupMemberActivity extends BaseChatActivity {
    public TextView addToGroupChat;
    public EditText mEtSearch;
    public RecyclerView mSelectedRv;
    public SelectedItemAdapter mSelectedAdapter;
    public TitleBarLayout mTitleBar;
    public ContactListView mContactListView;
    public GroupInfo mGroupInfo;
    /**
     * Chosen members shared by the selection listener, the chosen-members adapter and the invite
     * button; at most one entry per account is kept.
     */
    public ArrayList<GroupMemberInfo> mInviteMembers = new ArrayList<>();


    /**
     * The group is passed as a Serializable extra and read back in initView.
     */
    public static void start(Context context, GroupInfo mGroupInfo) {
        Intent intent = new Intent(context, AddGroupMemberActivity.class);
        intent.putExtra("groupInfo", mGroupInfo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.group_member_invite_layout;
    }

    @Override
    public void initView() {
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        addToGroupChat = findViewById(R.id.addToGroupChat);
        mEtSearch = findViewById(R.id.search_bar);
        mSelectedRv = findViewById(R.id.selected_contact_member_list);
        // The list starts empty, so the chosen-members row starts hidden.
        boolean shouldShowGroup = mInviteMembers.size() > 0;
        mSelectedRv.setVisibility(shouldShowGroup ? View.VISIBLE : View.GONE);

        mTitleBar = findViewById(R.id.group_invite_title_bar);
        // The right title acts as a cancel button; the left group is hidden below, so this is the
        // visible way to close the screen.
        mTitleBar.setTitle(getResources().getString(R.string.cancel), ITitleBarLayout.POSITION.RIGHT);
        mTitleBar.getRightTitle().setTextColor(getResources().getColor(R.color.primary));
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        mTitleBar.setTitle(getResources().getString(R.string.select_friend), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getLeftGroup().setVisibility(View.GONE);

        addToGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are dropped so a double tap cannot send the invitation twice.
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                // A fresh provider is loaded with the current group before inviting, since the
                // invite needs to know the target group.
                GroupInfoProvider provider = new GroupInfoProvider();
                provider.loadGroupInfo(mGroupInfo);

                List<String> userList = new ArrayList<>();
                for (GroupMemberInfo member : mInviteMembers) {
                    userList.add(member.getAccount());
                }

                provider.inviteGroupMembers(userList, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // A String result from the provider is shown to the user as a long toast.
                        if (data != null && data instanceof String) {
                            ToastUtil.toastLongMessage(data.toString());
                        }
                        // The selection is cleared before finishing, and finish() then sets result
                        // code 1001.
                        mInviteMembers.clear();
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastLongMessage(errMsg);
                    }
                });

            }
        });

        mContactListView = findViewById(R.id.group_invite_member_list);
        mContactListView.loadDataSource(1, null);
        mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(ContactItemBean bean, boolean isSelected) {
                // mSelectedAdapter is created in initData, so this listener needs that to have run
                // before any contact is toggled.
                if (isSelected) {
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setIconUrl(bean.getAvatarurl());
                    info.setAccount(bean.getId());
                    info.setNickname(bean.getNickname());
                    info.setRemark(bean.getRemark());
                    // contains() depends on GroupMemberInfo's equals to skip a contact that is
                    // already in the list.
                    if (!mInviteMembers.contains(info)) {
                        mInviteMembers.add(info);
                        mSelectedAdapter.setNewData(mInviteMembers);
                    }
                } else {
                    // Walking backwards means remove(i) never shifts an entry still to be checked,
                    // so every entry with the contact's account is removed.
                    for (int i = mInviteMembers.size() - 1; i >= 0; i--) {
                        if (mInviteMembers.get(i).getAccount().equals(bean.getId())) {
                            mInviteMembers.remove(i);
                            mSelectedAdapter.setNewData(mInviteMembers);
                        }
                    }
                }
                // After each change the list, the button's visibility, enabled state and text
                // colour all follow whether anything is chosen.
                boolean shouldShowGroup = mInviteMembers.size() > 0;
                mSelectedRv.setVisibility(shouldShowGroup ? View.VISIBLE : View.GONE);
                addToGroupChat.setVisibility(shouldShowGroup ? View.VISIBLE : View.GONE);
                addToGroupChat.setEnabled(shouldShowGroup);
                addToGroupChat.setTextColor(getResources().getColor(shouldShowGroup ? R.color.backgroundMain : R.color.text_with_unable));
            }
        });

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addToGroupChat.setVisibility(shouldShowGroup ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        setDataSource(mGroupInfo);

        // A decoration is added only when there is none or the first is null, so running initData
        // again does not stack spacing; the gaps are 10dp, 15dp and 15dp converted to pixels.
        if (mSelectedRv.getItemDecorationCount() > 0) {
            if (mSelectedRv.getItemDecorationAt(0) == null) {
                mSelectedRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this,10),0, ScreenUtils.dp2px(this,15), 0,  ScreenUtils.dp2px(this,15),0));
            }
        } else {
            mSelectedRv.addItemDecoration(new CommonItemDecoration(ScreenUtils.dp2px(this,10),0, ScreenUtils.dp2px(this,15), 0,  ScreenUtils.dp2px(this,15),0));
        }

        if (mInviteMembers != null) {
            mSelectedAdapter = new SelectedItemAdapter();
            // Chosen members scroll sideways in one row.
            mSelectedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return true;
                }
            });
            mSelectedAdapter.bindToRecyclerView(mSelectedRv);
            // Seeds the adapter with whatever is already chosen, which is nothing when the screen
            // first opens.
            mSelectedAdapter.addData(mInviteMembers);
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
                // Every text change, including deletions, sends the trimmed text to the contact
                // list to filter it.
                String searchText = s.toString().trim();
                mContactListView.onSearchChange(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Stores the group and hands it to the contact list when that view exists; on a null view only
     * the field is set.
     */
    public void setDataSource(GroupInfo info) {
        mGroupInfo = info;
        if (mContactListView != null) {
            mContactListView.setGroupInfo(info);
        }

    }

    @Override
    public void finish() {
        // Every exit path, whether cancel, back or a successful invite, returns result code 1001
        // to the caller.
        setResult(1001);
        super.finish();
    }
}
