/*
 * Binds system message cards with shadow-rounded corners, title, time, message text, optional
 * image and an unread dot. A full bind goes through convert. A partial bind whose first payload is
 * the UPDATE_RED_POI token only refreshes the dot from the item's current flag, so callers change
 * the flag and then notify with that token.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.dalviren.community.R;
import com.dalviren.community.bean.SysMsgBean;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<SysMsgBean, BaseViewHolder> {

    public static final int SHADOW_RADIUS = 5;
    public static final float SHADOW_COLOR_ALPHA = 0.3f;
    public static final int SHADOW_COLOR = 0xFF051c2c;
    public static final int SHADOW_ELEVATION_AMALL = 5;
    /**
     * Payload token that asks for a dot-only refresh instead of a full bind.
     */
    public static final String UPDATE_RED_POI = "update_red_point";

    public SysMsgAdapter() {
        super(R.layout.item_sys_msg_list);
    }

    @Override
    public void convert(BaseViewHolder holder, SysMsgBean item) {
        QMUILinearLayout layout = holder.getView(R.id.shadowLayout);
        layout.setRadius(DpPxUtil.dp2px((float) SHADOW_RADIUS));
        holder.addOnClickListener(R.id.itemRootView, R.id.shadowLayout);
        // setGone shows the view when the condition is true, so the detail link and divider appear
        // only when jump content is non-null.
        holder.setGone(R.id.tvCheckDetail, item.getJumpUrlContent() != null);
        holder.setGone(R.id.dividerLine, item.getJumpUrlContent() != null);

        holder.setText(R.id.tvTimeName, item.getTimeName());
        holder.setText(R.id.tvTitle, item.getTitle());
        String msg;
        // Message type 1 displays the description; every other type displays the content.
        if (item.getMsgType() == 1) {
            msg = item.getDescription();
        } else {
            msg = item.getContent();
        }
        holder.setText(R.id.tvDetail, msg);
        // An empty message hides the text view entirely.
        holder.setGone(R.id.tvDetail, !TextUtils.isEmpty(msg));
        ImageView imageView = holder.getView(R.id.ivImage);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderDelegate.getInstance().showImage(item.getImgUrl(), imageView, R.drawable.ic_default_photo);
        } else {
            imageView.setVisibility(View.GONE);
        }

        boolean showRed = item.isShowRed();
        // setVisible uses INVISIBLE rather than GONE, so the dot keeps its space.
        holder.setVisible(R.id.redPoint, showRed);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first payload is checked; other payload values leave the row as it is.
        Object o = payloads.get(0);
        if (UPDATE_RED_POI.equals(o)) {
            SysMsgBean sysMsgBean = getItem(position);
            boolean showRed = sysMsgBean.isShowRed();
            holder.setVisible(R.id.redPoint, showRed);
        }
    }
}
