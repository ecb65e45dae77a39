/*
 * Shows the avatar of each selected group member. The constructor fixes the layout to
 * selected_adapter_item, and convert either sets the kit's default head drawable or loads the
 * member's icon URL through GlideEngine.
 */
package com.dalviren.chat.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.chat.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.util.List;

public class SelectedItemAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
    public SelectedItemAdapter() {
        super(R.layout.selected_adapter_item);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupMemberInfo item) {
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.ivAvatar);
        // An empty or null URL falls back to default_head, so every row gets an image set
        // whichever branch runs.
        if (TextUtils.isEmpty(item.getIconUrl()))
            avatar.setImageResource(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
        else
            GlideEngine.loadImage(avatar, Uri.parse(item.getIconUrl()));
    }

    @Override
    public void setNewData(@Nullable List<GroupMemberInfo> data) {
        super.setNewData(data);
    }
}
