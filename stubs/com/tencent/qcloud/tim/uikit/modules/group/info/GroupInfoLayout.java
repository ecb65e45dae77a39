// Stand-in for Tencent TUIKit 4.x (source module, not served): the group settings screen: icon,
// name, notice, members (with add and remove), owner transfer, QR code and complaint rows. Each row
// click goes to the host's IGroupInfoOnViewClick with the row's view id.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.LineControllerView;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;

public class GroupInfoLayout extends ScrollView {
    private static final int MAX_ICONS = 9;

    private final GroupInfoProvider provider = new GroupInfoProvider();
    private final GroupInfoPresenter presenter;
    private final ImageView groupIcon;
    private final LineControllerView groupName;
    private final TextView tvGroupNotice;
    private final LinearLayout memberIcons;
    private final LineControllerView allMembers;
    private final LineControllerView ownerTransfer;
    private IGroupMemberRouter router;
    private IGroupInfoOnViewClick viewClick;
    private GroupInfo groupInfo;
    private String groupId;

    public GroupInfoLayout(Context context) {
        this(context, null);
    }

    public GroupInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        presenter = new GroupInfoPresenter(provider, this::reload);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);

        memberIcons = new LinearLayout(context);
        memberIcons.setPadding(dp(16), dp(12), dp(16), dp(12));
        column.addView(memberIcons);
        allMembers = row(column, R.id.check_all_group_members, "查看全部群成员");

        groupIcon = new ImageView(context);
        groupIcon.setId(R.id.group_icon);
        LinearLayout iconRow = new LinearLayout(context);
        iconRow.setGravity(Gravity.CENTER_VERTICAL);
        iconRow.setPadding(dp(16), dp(12), dp(16), dp(12));
        TextView iconLabel = new TextView(context);
        iconLabel.setText("群头像");
        iconRow.addView(iconLabel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        iconRow.addView(groupIcon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        column.addView(iconRow);
        groupIcon.setOnClickListener(this::clicked);
        iconRow.setOnClickListener(v -> clicked(groupIcon));

        groupName = row(column, R.id.group_name, "群名称");
        row(column, R.id.group_qrcode_bar, "群二维码");
        LineControllerView notice = row(column, R.id.group_notice, "群公告");
        tvGroupNotice = new TextView(context);
        tvGroupNotice.setPadding(dp(16), 0, dp(16), dp(12));
        tvGroupNotice.setVisibility(GONE);
        column.addView(tvGroupNotice);
        tvGroupNotice.setOnClickListener(v -> clicked(notice));
        ownerTransfer = row(column, R.id.group_manager_transfer, "转让群主");
        ownerTransfer.setVisibility(GONE);
        row(column, R.id.complaint_bar, "投诉");
    }

    private LineControllerView row(LinearLayout column, int id, String label) {
        LineControllerView row = new LineControllerView(getContext());
        row.setId(id);
        row.setName(label);
        row.setOnClickListener(this::clicked);
        column.addView(row);
        return row;
    }

    private void clicked(View view) {
        if (groupInfo == null) return;
        if (view.getId() == R.id.check_all_group_members && router != null) {
            router.forwardListMember(groupInfo);
        }
        if (viewClick != null) viewClick.viewClick(groupInfo, view);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setRouter(IGroupMemberRouter router) {
        this.router = router;
    }

    public void setViewClick(IGroupInfoOnViewClick viewClick) {
        this.viewClick = viewClick;
    }

    public GroupInfoPresenter getPresenter() {
        return presenter;
    }

    public LineControllerView getGroupNameView() {
        return groupName;
    }

    public TextView getTvGroupNotice() {
        return tvGroupNotice;
    }

    /** The avatars of the first members, for drawing the group icon. */
    public ArrayList<String> getIconUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (groupInfo != null) {
            for (GroupMemberInfo m : groupInfo.getMemberDetails()) {
                if (urls.size() >= MAX_ICONS) break;
                if (m.getIconUrl() != null) urls.add(m.getIconUrl());
            }
        }
        return urls;
    }

    /** Sets the group's icon on the server and shows it. */
    public void setGroupIcon(String url) {
        presenter.modifyGroupIcon(url);
        Glide.with(groupIcon).load(url).into(groupIcon);
    }

    /** Loads and shows the group. */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        reload();
    }

    private void reload() {
        if (groupId == null) return;
        provider.loadGroupInfo(groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                show((GroupInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void show(GroupInfo info) {
        groupInfo = info;
        groupName.setContent(info.getGroupName());
        String notice = provider.getGroupDetail() != null ? provider.getGroupDetail().getGroupNotification() : null;
        if (TextUtils.isEmpty(notice)) {
            tvGroupNotice.setText("未设置");
            tvGroupNotice.setVisibility(GONE);
        } else {
            tvGroupNotice.setText(notice);
            tvGroupNotice.setVisibility(VISIBLE);
        }
        String face = provider.getGroupDetail() != null ? provider.getGroupDetail().getFaceUrl() : null;
        if (!TextUtils.isEmpty(face)) Glide.with(groupIcon).load(face).into(groupIcon);
        ownerTransfer.setVisibility(info.isOwner() ? VISIBLE : GONE);
        allMembers.setContent(info.getMemberDetails().size() + "人");
        memberIcons.removeAllViews();
        for (GroupMemberInfo m : info.getMemberDetails()) {
            if (memberIcons.getChildCount() >= 5) break;
            ImageView icon = new ImageView(getContext());
            if (m.getIconUrl() != null) Glide.with(icon).load(m.getIconUrl()).into(icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(40));
            lp.setMarginEnd(dp(8));
            memberIcons.addView(icon, lp);
        }
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setGravity(Gravity.CENTER);
        add.setOnClickListener(v -> {
            if (router != null) router.forwardAddMember(groupInfo);
        });
        memberIcons.addView(add, new LinearLayout.LayoutParams(dp(40), dp(40)));
        if (info.isOwner()) {
            TextView del = new TextView(getContext());
            del.setText("-");
            del.setGravity(Gravity.CENTER);
            del.setOnClickListener(v -> {
                if (router != null) router.forwardDeleteMember(groupInfo);
            });
            memberIcons.addView(del, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
    }
}
