// Stand-in for Tencent TUIKit 4.x (source module, not served): the member list screen: a title bar,
// the members with their avatars, and add / remove (owner only) actions through the router.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManagerLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final Adapter adapter = new Adapter();
    private IGroupMemberRouter router;
    private GroupInfo groupInfo;

    public GroupMemberManagerLayout(Context context) {
        this(context, null);
    }

    public GroupMemberManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        titleBar.setTitle("管理", ITitleBarLayout.POSITION.RIGHT);
        titleBar.setOnRightClickListener(v -> {
            if (router == null || groupInfo == null) return;
            if (groupInfo.isOwner()) {
                router.forwardDeleteMember(groupInfo);
            } else {
                router.forwardAddMember(groupInfo);
            }
        });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        TextView add = new TextView(context);
        add.setText("添加成员");
        add.setGravity(Gravity.CENTER);
        add.setPadding(0, dp(12), 0, dp(12));
        add.setOnClickListener(v -> {
            if (router != null && groupInfo != null) router.forwardAddMember(groupInfo);
        });
        addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setRouter(IGroupMemberRouter router) {
        this.router = router;
    }

    public void setDataSource(GroupInfo info) {
        groupInfo = info;
        titleBar.setTitle("群成员(" + info.getMemberDetails().size() + ")", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.getRightTitle().setText(info.isOwner() ? "管理" : "");
        adapter.members.clear();
        adapter.members.addAll(info.getMemberDetails());
        adapter.notifyDataSetChanged();
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<GroupMemberInfo> members = new ArrayList<>();

        @Override
        public int getItemCount() {
            return members.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(dp(16), 0, dp(16), 0);
            line.addView(new ImageView(parent.getContext()), new LayoutParams(dp(40), dp(40)));
            TextView name = new TextView(parent.getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMarginStart(dp(12));
            line.addView(name, lp);
            return new RecyclerView.ViewHolder(line) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GroupMemberInfo m = members.get(position);
            LinearLayout line = (LinearLayout) holder.itemView;
            ImageView icon = (ImageView) line.getChildAt(0);
            TextView name = (TextView) line.getChildAt(1);
            name.setText(m.getNickname() != null && !m.getNickname().isEmpty() ? m.getNickname() : m.getAccount());
            if (m.getIconUrl() != null) {
                Glide.with(icon).load(m.getIconUrl()).into(icon);
            } else {
                icon.setImageDrawable(null);
            }
        }
    }
}
