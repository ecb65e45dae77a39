// Stand-in for Tencent TUIKit 4.x (source module, not served): reads and changes a group through the
// served IM SDK: its details, members (with their profiles), invites, removals, name, notice, icon
// and owner. Callbacks run on the main thread.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfoProvider {
    private static final String TAG = "GroupInfoProvider";
    private final Handler main = new Handler(Looper.getMainLooper());
    private GroupInfo groupInfo;
    private TIMGroupDetailInfo detail;

    /** Works on this group from now on. */
    public void loadGroupInfo(GroupInfo info) {
        groupInfo = info;
    }

    /** The SDK's details of the last loaded group (notice, icon, ...). */
    public TIMGroupDetailInfo getGroupDetail() {
        return detail;
    }

    public List<GroupMemberInfo> getGroupMembers() {
        return groupInfo == null ? Collections.emptyList() : groupInfo.getMemberDetails();
    }

    /** Answers with the group's details (a TIMGroupDetailInfoResult). */
    public void loadGroupPublicInfo(String groupId, final IUIKitCallBack callBack) {
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId),
                new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(callBack, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                        if (results.isEmpty()) {
                            fail(callBack, -1, "group not found");
                        } else {
                            ok(callBack, results.get(0));
                        }
                    }
                });
    }

    /** Loads the group with its members and answers with the GroupInfo. */
    public void loadGroupInfo(final String groupId, final IUIKitCallBack callBack) {
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(groupId),
                new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(callBack, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                        if (results.isEmpty()) {
                            fail(callBack, -1, "group not found");
                            return;
                        }
                        detail = results.get(0);
                        GroupInfo info = new GroupInfo();
                        info.setId(groupId);
                        info.setChatName(detail.getGroupName());
                        info.setGroupName(detail.getGroupName());
                        info.setGroupType(detail.getGroupType());
                        info.setOwner(detail.getGroupOwner());
                        info.setLastInfoTime(detail.getLastInfoTime());
                        loadMembers(info, callBack);
                    }
                });
    }

    private void loadMembers(final GroupInfo info, final IUIKitCallBack callBack) {
        TIMGroupManager.getInstance().getGroupMembers(info.getId(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                fail(callBack, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                List<GroupMemberInfo> list = new ArrayList<>();
                List<String> ids = new ArrayList<>();
                for (TIMGroupMemberInfo m : members) {
                    GroupMemberInfo g = new GroupMemberInfo();
                    g.setAccount(m.getUser());
                    g.setNickname(m.getNameCard());
                    g.setDetail(m);
                    list.add(g);
                    ids.add(m.getUser());
                }
                info.setMemberDetails(list);
                groupInfo = info;
                if (ids.isEmpty()) {
                    ok(callBack, info);
                    return;
                }
                TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ok(callBack, info);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        Map<String, TIMUserProfile> byId = new HashMap<>();
                        for (TIMUserProfile p : profiles) byId.put(p.getIdentifier(), p);
                        for (GroupMemberInfo g : list) {
                            TIMUserProfile p = byId.get(g.getAccount());
                            if (p == null) continue;
                            if (g.getNickname() == null || g.getNickname().isEmpty()) g.setNickname(p.getNickName());
                            g.setIconUrl(p.getFaceUrl());
                        }
                        ok(callBack, info);
                    }
                });
            }
        });
    }

    public void inviteGroupMembers(List<String> accounts, final IUIKitCallBack callBack) {
        if (groupInfo == null || accounts == null || accounts.isEmpty()) {
            fail(callBack, -1, "nobody to invite");
            return;
        }
        TIMGroupManager.getInstance().inviteGroupMember(groupInfo.getId(), accounts,
                new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(callBack, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> results) {
                        ok(callBack, results);
                    }
                });
    }

    public void removeGroupMembers(final List<GroupMemberInfo> members, final IUIKitCallBack callBack) {
        if (groupInfo == null || members == null || members.isEmpty()) {
            fail(callBack, -1, "nobody to remove");
            return;
        }
        List<String> ids = new ArrayList<>();
        for (GroupMemberInfo m : members) ids.add(m.getAccount());
        TIMGroupManager.getInstance().deleteGroupMember(new TIMGroupManager.DeleteMemberParam(groupInfo.getId(), ids),
                new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(callBack, code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> results) {
                        List<GroupMemberInfo> left = new ArrayList<>();
                        for (GroupMemberInfo m : groupInfo.getMemberDetails()) {
                            if (!ids.contains(m.getAccount())) left.add(m);
                        }
                        groupInfo.setMemberDetails(left);
                        ok(callBack, results);
                    }
                });
    }

    public void modifyGroupName(final String name, IUIKitCallBack callBack) {
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupInfo.getId()).setGroupName(name), () -> {
            groupInfo.setGroupName(name);
            groupInfo.setChatName(name);
        }, callBack);
    }

    public void modifyGroupNotice(String notice, IUIKitCallBack callBack) {
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupInfo.getId()).setNotification(notice), null, callBack);
    }

    public void modifyGroupIcon(String faceUrl, IUIKitCallBack callBack) {
        modify(new TIMGroupManager.ModifyGroupInfoParam(groupInfo.getId()).setFaceUrl(faceUrl), null, callBack);
    }

    public void transferGroupOwner(final String newOwner, final IUIKitCallBack callBack) {
        TIMGroupManager.getInstance().modifyGroupOwner(groupInfo.getId(), newOwner, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(callBack, code, desc);
            }

            @Override
            public void onSuccess() {
                groupInfo.setOwner(newOwner);
                ok(callBack, newOwner);
            }
        });
    }

    private void modify(TIMGroupManager.ModifyGroupInfoParam param, final Runnable onDone, final IUIKitCallBack callBack) {
        if (groupInfo == null) {
            fail(callBack, -1, "no group loaded");
            return;
        }
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                fail(callBack, code, desc);
            }

            @Override
            public void onSuccess() {
                if (onDone != null) onDone.run();
                ok(callBack, null);
            }
        });
    }

    private void ok(IUIKitCallBack callBack, Object data) {
        if (callBack != null) main.post(() -> callBack.onSuccess(data));
    }

    private void fail(IUIKitCallBack callBack, int code, String desc) {
        if (callBack != null) main.post(() -> callBack.onError(TAG, code, desc));
    }
}
