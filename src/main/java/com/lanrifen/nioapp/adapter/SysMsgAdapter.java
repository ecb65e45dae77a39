/*
 * Binds system message rows: time, title, optional detail text and image, the detail link, and a
 * red unread dot. Taps on the root and on the card come back as child clicks. A payload of
 * "update_red_point" redraws only the dot, so callers can change the read state without a full
 * rebind.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.SysMsgBean;

import lib.common.core.util.DisplayUtils;
import lib.image.loader.ImageLoader;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsgBean, BaseViewHolder> {
    public SysMsgAdapter() {
        super(R.layout.item_sys_msg_list);
    }

    @Override
    public void convert(BaseViewHolder helper, SysMsgBean item) {
        QMUILinearLayout shadowLayout = helper.getView(R.id.shadowLayout);
        // The card corner radius is converted from 5 dp to pixels on every bind.
        shadowLayout.setRadius(DisplayUtils.dp2px(5.0F));
        helper.addOnClickListener(R.id.itemRootView);
        helper.addOnClickListener(R.id.shadowLayout);
        // setGone shows the view only when the condition is true, so the check-detail link and its
        // divider appear only when jump content is non-null.
        helper.setGone(R.id.tvCheckDetail, item.getJumpUrlContent() != null);
        helper.setGone(R.id.dividerLine, item.getJumpUrlContent() != null);
        helper.setText(R.id.tvTimeName, item.getTimeName());
        helper.setText(R.id.tvTitle, item.getTitle());

        // Message type 1 shows the description and every other type shows the content; an empty
        // result hides the detail view.
        String desc = item.getMsgType() == 1 ? item.getDescription() : item.getContent();
        helper.setText(R.id.tvDetail, desc);
        helper.setGone(R.id.tvDetail, !TextUtils.isEmpty(desc));

        ImageView imgView = helper.getView(R.id.ivImage);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            imgView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(item.getImgUrl(), imgView, R.drawable.ic_default_photo);
        } else {
            imgView.setVisibility(View.GONE);
        }
        helper.setVisible(R.id.redPoint, item.isShowRed());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked; any other payload value leaves the row as it was.
        if (payloads != null && !payloads.isEmpty()) {
            if ("update_red_point".equals(payloads.get(0))) {
                SysMsgBean item = getItem(position);
                holder.setVisible(R.id.redPoint, item.isShowRed());
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
