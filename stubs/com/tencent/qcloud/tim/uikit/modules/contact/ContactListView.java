// Stand-in for Tencent TUIKit 4.x (source module, not served): a searchable list of friends or group
// members from the served IM SDK; with a select listener each row has a check box.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactListView extends LinearLayout {
    public static final int DATA_TYPE_FRIEND = 1;
    public static final int DATA_TYPE_GROUP_MEMBER_AT = 5;
    public static final int DATA_TYPE_GROUP_MEMBER_OTHERS = 6;

    public interface OnSelectChangedListener {
        void onSelectChanged(ContactItemBean contact, boolean selected);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private static final String TAG = "ContactListView";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RecyclerView list;
    private final Adapter adapter = new Adapter();
    private final List<ContactItemBean> all = new ArrayList<>();
    private final Set<String> lockedIds = new HashSet<>();
    private OnSelectChangedListener selectListener;
    private OnItemClickListener clickListener;
    private String groupId;
    private String defUser;
    private String search = "";
    private boolean destroyed;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSelectChangeListener(OnSelectChangedListener listener) {
        selectListener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** Members already in the group are shown checked and cannot be picked. */
    public void setGroupInfo(GroupInfo groupInfo) {
        lockedIds.clear();
        if (groupInfo != null && groupInfo.getMemberDetails() != null) {
            for (GroupMemberInfo m : groupInfo.getMemberDetails()) lockedIds.add(m.getAccount());
        }
        applyLocks();
    }

    /** This user is picked from the start and cannot be unpicked. */
    public void setDefUser(String id) {
        defUser = id;
        if (id != null) lockedIds.add(id);
        applyLocks();
    }

    private void applyLocks() {
        for (ContactItemBean c : all) {
            if (lockedIds.contains(c.getId())) {
                c.setSelected(true);
                c.setEnable(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Shows only the rows whose name or id contains the text. */
    public void onSearchChange(String text) {
        search = text == null ? "" : text.trim();
        refresh();
    }

    private void refresh() {
        adapter.rows.clear();
        for (ContactItemBean c : all) {
            String name = c.getDisplayName();
            if (search.isEmpty() || (name != null && name.contains(search)) || (c.getId() != null && c.getId().contains(search))) {
                adapter.rows.add(c);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Loads friends (1), group members with an "@everyone" entry (5) or the other group members (6). */
    public void loadDataSource(int dataType, final IUIKitCallBack callback) {
        if (dataType == DATA_TYPE_GROUP_MEMBER_AT || dataType == DATA_TYPE_GROUP_MEMBER_OTHERS) {
            if (groupId == null) {
                dataType = DATA_TYPE_FRIEND;
            } else {
                loadGroupMembers(dataType == DATA_TYPE_GROUP_MEMBER_AT, callback);
                return;
            }
        }
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) main.post(() -> callback.onError(TAG, code, desc));
            }

            @Override
            public void onSuccess(List<TIMFriend> friends) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (TIMFriend f : friends) beans.add(new ContactItemBean().covertTIMFriend(f));
                main.post(() -> {
                    setData(beans);
                    if (callback != null) callback.onSuccess(beans);
                });
            }
        });
    }

    private void loadGroupMembers(final boolean withAtAll, final IUIKitCallBack callback) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) main.post(() -> callback.onError(TAG, code, desc));
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                String self = TIMManager.getInstance().getLoginUser();
                List<ContactItemBean> beans = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                if (withAtAll) {
                    ContactItemBean everyone = new ContactItemBean("-100");
                    everyone.setNickname("所有人");
                    everyone.setAt(true);
                    beans.add(everyone);
                }
                for (TIMGroupMemberInfo m : members) {
                    if (m.getUser() != null && m.getUser().equals(self)) continue;
                    beans.add(new ContactItemBean().covertTIMGroupMemberInfo(m));
                    ids.add(m.getUser());
                }
                fillProfiles(beans, ids);
                main.post(() -> {
                    setData(beans);
                    if (callback != null) callback.onSuccess(beans);
                });
            }
        });
    }

    private void fillProfiles(List<ContactItemBean> beans, List<String> ids) {
        if (ids.isEmpty()) return;
        TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                Map<String, TIMUserProfile> byId = new HashMap<>();
                for (TIMUserProfile p : profiles) byId.put(p.getIdentifier(), p);
                main.post(() -> {
                    for (ContactItemBean b : beans) {
                        TIMUserProfile p = byId.get(b.getId());
                        if (p == null) continue;
                        if (b.getNickname() == null || b.getNickname().isEmpty()) b.setNickname(p.getNickName());
                        b.setAvatarurl(p.getFaceUrl());
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void setData(List<ContactItemBean> beans) {
        if (destroyed) return;
        all.clear();
        all.addAll(beans);
        applyLocks();
        refresh();
    }

    public void onDestroy() {
        destroyed = true;
        selectListener = null;
        clickListener = null;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private final class Adapter extends RecyclerView.Adapter<Row> {
        final List<ContactItemBean> rows = new ArrayList<>();

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            holder.bind(rows.get(position), position);
        }
    }

    private final class Row extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView avatar;
        final TextView name;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout line = (LinearLayout) itemView;
            line.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding(dp(16), 0, dp(16), 0);
            check = new CheckBox(context);
            check.setClickable(false);
            avatar = new ImageView(context);
            name = new TextView(context);
            line.addView(check);
            line.addView(avatar, new LayoutParams(dp(40), dp(40)));
            LayoutParams nlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            nlp.setMarginStart(dp(12));
            line.addView(name, nlp);
        }

        void bind(ContactItemBean c, int position) {
            name.setText(c.getDisplayName());
            if (c.getAvatarurl() != null) {
                Glide.with(avatar).load(c.getAvatarurl()).into(avatar);
            } else {
                avatar.setImageDrawable(null);
            }
            check.setVisibility(selectListener != null ? VISIBLE : GONE);
            check.setChecked(c.isSelected());
            check.setEnabled(c.isEnable());
            itemView.setOnClickListener(v -> {
                if (selectListener != null) {
                    if (!c.isEnable()) return;
                    c.setSelected(!c.isSelected());
                    check.setChecked(c.isSelected());
                    selectListener.onSelectChanged(c, c.isSelected());
                } else if (clickListener != null) {
                    clickListener.onItemClick(position, c);
                }
            });
        }
    }
}
