/*
 * Lets the user pick contacts from a list, shows the picks as a horizontal strip, and creates a
 * group chat from them. initView finds the views and wires the selection listener, which adds or
 * removes entries in mMembers and refreshes the start button. initData builds the strip's adapter
 * over that same list, and initListener feeds the search box into the contact list. initView must
 * run before initData, which needs mSelectedRv, and initData must run before any selection event,
 * which needs mSelectedAdapter. Tapping the start button runs createGroupChat, which builds a
 * name, sends a GroupInfo to GroupChatManagerKit and, on success, opens the new group conversation
 * and finishes.
 */
package com.dalviren.chat.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.recycleview.CommonItemDecoration;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.R;
import com.dalviren.chat.adapter.SelectedItemAdapter;
import com.dalviren.chat.base.BaseChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/** 选择朋友 */
public class StartGroupChatActivity extends BaseChatActivity {

  public static final String TAG = StartGroupChatActivity.class.getSimpleName();

  public TextView startGroupChat;

  /**
   * Selected members, shared by the selection listener, the strip adapter and createGroupChat; a
   * member passed in the intent is inserted at index 0.
   */
  public ArrayList<GroupMemberInfo> mMembers = new ArrayList<>();

  public TitleBarLayout mTitleBar;
  public EditText mEtSearch;
  public RecyclerView mSelectedRv;
  public ContactListView mContactListView;
  public SelectedItemAdapter mSelectedAdapter;
  public boolean mCreating;
  /**
   * Stays -1 unless setGroupType is called; createGroupChat then takes the member-count check (-1
   * < 3) and skips the join-type check (-1 is not > 0).
   */
  public int mGroupType = -1;
  /**
   * Index into mJoinTypes, preselected in the picker; createGroupChat sets it to -1 when
   * mGroupType is 0.
   */
  public int mJoinTypeIndex = 2;
  public ArrayList<String> mJoinTypes = new ArrayList<>();
  /**
   * Loaded from R.array.group_type; createGroupChat always sends element 1, whatever mGroupType
   * is.
   */
  public ArrayList<String> mGroupTypeValue = new ArrayList<>();

  @Override
  public int getLayoutResID() {
    return R.layout.popup_start_group_chat_activity;
  }

  @Override
  public void initView() {
    String[] groupTypeValue = getResources().getStringArray(R.array.group_type);
    mGroupTypeValue.addAll(Arrays.asList(groupTypeValue));
    String[] joinType = getResources().getStringArray(R.array.group_join_type);
    mJoinTypes.addAll(Arrays.asList(joinType));

    mTitleBar = findViewById(R.id.group_create_title_bar);

    startGroupChat = findViewById(R.id.startGroupChat);
    mSelectedRv = findViewById(R.id.selected_contact_member_list);
    // Hidden while nothing is selected; the selection listener toggles it again on each change.
    mSelectedRv.setVisibility(mMembers.size() > 0 ? View.VISIBLE : View.GONE);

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
    // 无返回按钮
    mTitleBar.getLeftGroup().setVisibility(View.GONE);

    startGroupChat.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (AntiClickUtils.isInvalidClick(v)) {
          return;
        }
        createGroupChat();
      }
    });

    mEtSearch = findViewById(R.id.search_bar);

    mContactListView = findViewById(R.id.group_create_member_list);
    mContactListView.loadDataSource(1, null);
    mContactListView.setOnSelectChangeListener(new ContactListView.OnSelectChangedListener() {
      @Override
      public void onSelectChanged(ContactItemBean contact, boolean isSelected) {
        if (isSelected) {
          GroupMemberInfo info = new GroupMemberInfo();
          info.setIconUrl(contact.getAvatarurl());
          info.setAccount(contact.getId());
          info.setNickname(contact.getNickname());
          // Skips adding when mMembers already holds an entry equal to this one by
          // GroupMemberInfo.equals.
          if (!mMembers.contains(info)) {
            mMembers.add(info);
            mSelectedAdapter.setNewData(mMembers);
          }
        } else {
          // Walks backwards so removing index i does not shift entries still to be checked; every
          // entry whose account matches the contact id is removed.
          for (int i = mMembers.size() - 1; i >= 0; i--) {
            GroupMemberInfo member = mMembers.get(i);
            if (member.getAccount().equals(contact.getId())) {
              mMembers.remove(i);
              mSelectedAdapter.setNewData(mMembers);
            }
          }
        }

        mSelectedRv.setVisibility(mMembers.size() > 0 ? View.VISIBLE : View.GONE);
        startGroupChat.setText(getString(R.string.start_group_chat, mMembers.size()));
        // Needs two or more members: one pick shows the button with count 1 but disabled and in
        // the unable colour.
        startGroupChat.setEnabled(mMembers.size() >= 2);
        startGroupChat.setVisibility(mMembers.size() < 1 ? View.GONE : View.VISIBLE);
        startGroupChat.setTextColor(getResources().getColor(mMembers.size() >= 2 ? R.color.backgroundMain : R.color.text_with_unable));
      }
    });

    // Optional preselected contact; it goes to the front of mMembers and is marked in the list
    // through setDefUser, and its avatar is copied only when non-empty.
    ContactItemBean defMember = (ContactItemBean) getIntent().getSerializableExtra("res_member");
    if (defMember != null) {
      GroupMemberInfo info = new GroupMemberInfo();
      info.setAccount(defMember.getId());
      info.setNickname(defMember.getNickname());
      if (!TextUtils.isEmpty(defMember.getAvatarurl())) {
        info.setIconUrl(defMember.getAvatarurl());
      }
      mMembers.add(0, info);
      mContactListView.setDefUser(defMember.getId());
    }
    // The selection listener does not run for the default member, so visibility and the count text
    // are set here too.
    startGroupChat.setVisibility(mMembers.size() < 1 ? View.GONE : View.VISIBLE);
    startGroupChat.setText(getString(R.string.start_group_chat, mMembers.size()));
  }

  @Override
  public void initData() {
    // 显示已经选择的成员
    if (mSelectedRv.getItemDecorationCount() > 0) {
      RecyclerView.ItemDecoration decor = mSelectedRv.getItemDecorationAt(0);
      if (decor == null) {
        mSelectedRv.addItemDecoration(
                new CommonItemDecoration(ScreenUtils.dp2px(this, 10.0F), 0, ScreenUtils.dp2px(this, 15.0F), 0, ScreenUtils.dp2px(this, 15.0F),
                        0));
      }
    } else {
      mSelectedRv.addItemDecoration(
              new CommonItemDecoration(ScreenUtils.dp2px(this, 10.0F), 0, ScreenUtils.dp2px(this, 15.0F), 0, ScreenUtils.dp2px(this, 15.0F),
                      0));
    }
    if (mMembers != null) {
      mSelectedAdapter = new SelectedItemAdapter();
      // Horizontal strip; canScrollHorizontally always returns true, and setMeasuredDimension only
      // delegates to the parent.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
        @Override
        public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
          super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
        }

        @Override
        public boolean canScrollHorizontally() {
          return true;
        }
      };
      mSelectedRv.setLayoutManager(layoutManager);
      mSelectedAdapter.bindToRecyclerView(mSelectedRv);
      // Seeds the strip with whatever initView put in mMembers, at most the default member.
      mSelectedAdapter.addData(mMembers);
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
        // Trimmed, so a query of only spaces reaches the list as an empty string.
        String text = s.toString().trim();
        mContactListView.onSearchChange(text);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Replaces the "select friend" title: 1 gives the group chat title, 2 the chat room title, and
   * any other value, including 0 and -1, the private group title.
   */
  @SuppressWarnings("unused")
  public void setGroupType(int type) {
    mGroupType = type;
    switch (mGroupType) {
      case 1:
        mTitleBar.setTitle(getResources().getString(R.string.create_group_chat), ITitleBarLayout.POSITION.MIDDLE);
        break;
      case 2: // 聊天室
        mTitleBar.setTitle(getResources().getString(R.string.create_chat_room), ITitleBarLayout.POSITION.MIDDLE);
        break;
      default: // 私有群
        mTitleBar.setTitle(getResources().getString(R.string.create_private_group), ITitleBarLayout.POSITION.MIDDLE);
    }
  }

  public final void showJoinTypePickerView() {
    Bundle args = new Bundle();
    args.putString("title", getResources().getString(R.string.group_join_type));
    args.putStringArrayList("list", mJoinTypes);
    args.putInt("default_select_item_index", mJoinTypeIndex);
    SelectionActivity.startListSelection(this, args, new SelectionActivity.OnResultReturnListener() {
      @Override
      public void onReturn(Object text) {
        // The picker returns the chosen index as an Integer, which is unboxed into mJoinTypeIndex.
        mJoinTypeIndex = (int) text;
      }
    });
  }

  public final void createGroupChat() {
    // Blocks a second request while one is in flight.
    if (mCreating) {
      return;
    }
    // For any type below 3, including the default -1, exactly one member shows a toast and stops.
    if (mGroupType < 3) {
      if (mMembers.size() == 1) {
        ToastUtil.toastLongMessage(getResources().getString(R.string.tips_empty_group_member));
        return;
      }
    }
    // The index is -1 only after a type-0 call reset it below, so a later call with a positive
    // type is stopped here unless the picker chose a new index.
    if (mGroupType > 0 && mJoinTypeIndex == -1) {
      ToastUtil.toastLongMessage(getResources().getString(R.string.tips_empty_group_type));
      return;
    }

    if (mGroupType == 0) {
      mJoinTypeIndex = -1;
    }
    final GroupInfo groupInfo = new GroupInfo();
    // The name starts with the user's own nickname, falling back to the login id when the nickname
    // is empty.
    String groupName = UserInfoManager.getInstance().getNickname();
    if (TextUtils.isEmpty(groupName)) {
      groupName = TIMManager.getInstance().getLoginUser();
    }

    // Starts at 1, so mMembers[0] adds no name; each later member appends "、" and its nickname, or
    // its account when the nickname is empty.
    for (int i = 1; i < mMembers.size(); i++) {
      String name = TextUtils.isEmpty(mMembers.get(i).getNickname()) ? mMembers.get(i).getAccount() : mMembers.get(i).getNickname();
      groupName = groupName + "、" + name;
    }

    // Caps the name at 10 characters: "Alice、Bob、Carol" (15) becomes the first 7, "Alice、B", plus
    // "...".
    if (groupName.length() > 10) {
      groupName = groupName.substring(0, 7) + "...";
    }
    groupInfo.setChatName(groupName);
    groupInfo.setGroupName(groupName);
    groupInfo.setMemberDetails(mMembers);
    groupInfo.setGroupType(mGroupTypeValue.get(1));
    groupInfo.setJoinType(mJoinTypeIndex);
    // Cleared only in onError; on success the activity finishes instead.
    mCreating = true;
    GroupChatManagerKit.createGroupChat(groupInfo, new IUIKitCallBack() {
      @Override
      public void onSuccess(Object data) {
        // 跳转到群聊天界面
        ChatUtils.startChat(StartGroupChatActivity.this, data.toString(), groupInfo.getGroupName(), TIMConversationType.Group);
        finish();
      }

      @Override
      public void onError(String module, final int errCode, final String errMsg) {
        mCreating = false;
        ToastUtil.toastLongMessage(errMsg);
      }
    });
  }

  @Override
  public void onDestroy() {
    // Null when the activity is destroyed before initView has assigned it.
    if (mContactListView != null) {
      mContactListView.onDestroy();
    }
    super.onDestroy();
  }
}
