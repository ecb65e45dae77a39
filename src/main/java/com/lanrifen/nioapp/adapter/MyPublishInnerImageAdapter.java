/*
 * Binds image URL strings to rows that each hold one image view. When the list holds exactly three
 * items and photoCount is above three, the third row also shows a visible photoCount badge.
 */
package com.lanrifen.nioapp.adapter;

import android.view.View;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyPublishInnerImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    // Total photo count; shown on the third image when more than three exist
    public int photoCount;
    protected MyPublishInnerImageAdapter() {
        super(0);
    }

    @Override
    public void convert(BaseViewHolder holder, String s) {
        // The badge needs all three conditions. For example, with five photos and a three-item
        // list, the row whose URL equals item 2 shows "5". With three photos, or a list of any
        // other length, the badge view is left as it is.
        if (getItemCount() == 3 && getItem(2).equals(s) && photoCount > 3) {
            View imgNumber = holder.getView(R.id.tv_img_number);
            imgNumber.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imgNumber,View.VISIBLE);
            holder.setText(R.id.tv_img_number, "" + photoCount);
        }
        GlideImageView imageView = (GlideImageView) holder.getView(R.id.item_inner_image);
        imageView.a(s, R.drawable.ic_default_photo, 5);
    }
}
