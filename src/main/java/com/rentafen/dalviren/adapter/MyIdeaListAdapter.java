/*
 * Binds one row of a user's submitted ideas: its creation time, a status label, the text, up to
 * three thumbnails, and an official reply that appears only when feedback text exists. The caller
 * chooses the layout through the constructor, and that layout must contain every view id used
 * here.
 */
package com.rentafen.dalviren.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.IdeaItemBean;
import com.rentafen.toolkit.theme.DayNightManager;

public class MyIdeaListAdapter extends BaseQuickAdapter<IdeaItemBean, BaseViewHolder> {

    public MyIdeaListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, IdeaItemBean item) {
        holder.setText(R.id.tv_create_time, item.getCreateTime());
        // Status 0, and any value other than 1 or 2, falls back to the same label resource.
        int status = R.string.reply_dzy;
        switch (item.getStatus()) {
            case 0:
                status = R.string.reply_dzy;
                break;
            case 1:
                status = R.string.reply_yzy;
                break;
            case 2:
                status = R.string.reply_yhf;
                break;
        }
        TextView statusView = holder.getView(R.id.tv_status);
        statusView.setText(status);
        holder.setText(R.id.tv_content, item.getDetails());

        // All image views are hidden first, so a recycled row never keeps photos from an earlier
        // item; the loop then reveals only as many views as there are URLs.
        holder.setGone(R.id.images_layout, false);
        holder.setGone(R.id.photo_0, false);
        holder.setGone(R.id.photo_1, false);
        holder.setGone(R.id.photo_2, false);
        if (item.getImgUrl() != null && item.getImgUrl().size() > 0) {
            holder.setGone(R.id.images_layout, true);
            // Only indexes 0 to 2 have views. With five URLs the last two are ignored; with one
            // URL only photo_0 is shown.
            for (int i = 0; i < item.getImgUrl().size(); i++) {
                if (i == 0) {
                    holder.setGone(R.id.photo_0, true);
                    ((GlideImageView) holder.getView(R.id.photo_0)).load(item.getImgUrl().get(i), R.drawable.ic_default_photo, 5);
                }
                if (i == 1) {
                    holder.setGone(R.id.photo_1, true);
                    ((GlideImageView) holder.getView(R.id.photo_1)).load(item.getImgUrl().get(i), R.drawable.ic_default_photo, 5);
                }
                if (i == 2) {
                    holder.setGone(R.id.photo_2, true);
                    ((GlideImageView) holder.getView(R.id.photo_2)).load(item.getImgUrl().get(i), R.drawable.ic_default_photo, 5);
                }
            }
        }

        // The reply view is hidden by default and shown only when the feedback is non-empty.
        holder.setGone(R.id.tv_reply, false);
        if (!TextUtils.isEmpty(item.getFeedback())) {
            holder.setGone(R.id.tv_reply, true);
            Spanny content = new Spanny();
            // The official-reply label is bold and uses the contentTitle colour for the current
            // day or night mode; the feedback text follows without styling.
            content.append(mContext.getResources().getString(R.string.offical_reply), new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.contentTitle)), new StyleSpan(Typeface.BOLD)).append(item.getFeedback());
            TextView tv_reply = holder.getView(R.id.tv_reply);
            tv_reply.setText(content);
        }

    }
}
