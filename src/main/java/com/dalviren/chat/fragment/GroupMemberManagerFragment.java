/*
 * Shows a group's member grid with a back button and add, remove and list routes. onCreateView
 * inflates the layout and init reads the GroupInfo argument, creates a GroupInfoProvider and wires
 * the title bar and router. Each onResume reloads the group by the argument's id. On success the
 * fresh GroupInfo is handed to the layout; on failure the error is logged and shown as a toast.
 * The argument is used here only for its id, so the grid shows reloaded data.
 */
package com.dalviren.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.dalviren.chat.activity.AddGroupMemberActivity;
import com.dalviren.chat.activity.DelGroupMemberActivity;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberManagerLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class GroupMemberManagerFragment extends BaseFragment {

    public View mBaseView;

    public GroupMemberManagerLayout mMemberLayout;

    public GroupInfo mGroupInfo;

    public GroupInfoProvider mProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.group_fragment_members, container, false);
        // mMemberLayout must be found before init, which sets listeners on it.
        mMemberLayout = mBaseView.findViewById(R.id.group_member_grid_layout);
        init();
        return mBaseView;
    }

    public final void init() {
        // The arguments must hold a serialized GroupInfo under "groupInfo"; onResume dereferences
        // it.
        mGroupInfo = (GroupInfo) getArguments().getSerializable("groupInfo");
        mProvider = new GroupInfoProvider();
        mMemberLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title-bar button finishes the host activity rather than popping the
                // fragment.
                getActivity().finish();
            }
        });

        mMemberLayout.setRouter(new IGroupMemberRouter() {
            @Override
            public void forwardListMember(GroupInfo groupInfo) {
                // Same routing as the group info screen: a non-empty custom-field string opens the
                // React Native user status screen for that account.
                String owerId = groupInfo.getCustomFields();
                if (!TextUtils.isEmpty(owerId)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("account", owerId);
                    ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
                }
            }

            @Override
            public void forwardAddMember(GroupInfo groupInfo) {
                AddGroupMemberActivity.start(getActivity(), groupInfo);
            }

            @Override
            public void forwardDeleteMember(GroupInfo groupInfo) {
                DelGroupMemberActivity.start(getActivity(), groupInfo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means members added or removed in the screens opened from the
        // router appear when the user comes back.
        setGroupId(mGroupInfo.getId());
    }

    public void setGroupId(String groupId) {
        mProvider.loadGroupInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The provider's result is cast to GroupInfo before it replaces the layout's data.
                mMemberLayout.setDataSource((GroupInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e("loadGroupInfo", errCode + ":" + errMsg);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }
}
