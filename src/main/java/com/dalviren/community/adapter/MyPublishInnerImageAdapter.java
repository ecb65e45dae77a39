/*
 * Binds image URLs into thumbnail cells and loads each one into a GlideImageView with a default
 * photo placeholder. When the adapter holds exactly three URLs, the cell bound to the third URL
 * also shows imageCount, but only if imageCount is greater than three. Every other cell hides that
 * label.
 */
package com.dalviren.community.adapter;

import android.view.View;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dalviren.community.CommunityDrawableIds;
import com.dalviren.community.IdRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyPublishInnerImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Total number of images, assigned from outside this class; it can exceed the number of URLs
     * the adapter holds, and that is what shows the label. Example: imageCount 7 with URLs a, b
     * and c shows "7" on the cell for c.
     */
    public int imageCount;

    protected MyPublishInnerImageAdapter() {
        super(0);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, String imageUrl) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, imageUrl}, this, changeQuickRedirect, false, 17279, new Class[]{BaseViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The third thumbnail shows the total image count when more images exist
        if (getItemCount() == 3 && getItem(2).equals(imageUrl) && this.imageCount > 3) {
            // The count label is made visible here and hidden otherwise, so a recycled holder does
            // not keep it shown for other items.
            View imageNumberView = baseViewHolder.getView(IdRes.tv_img_number);
            imageNumberView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(imageNumberView, View.VISIBLE);
            // The int is concatenated with an empty string so the CharSequence overload of setText
            // is called, not the overload that takes an int as a string resource id; a count of 12
            // shows as "12".
            baseViewHolder.setText(IdRes.tv_img_number, this.imageCount + "");
        } else {
            View imageNumberView = baseViewHolder.getView(IdRes.tv_img_number);
            imageNumberView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(imageNumberView, View.GONE);
        }
        ((GlideImageView) baseViewHolder.getView(IdRes.item_inner_image)).loadImage(imageUrl, CommunityDrawableIds.ic_default_photo, 5);
    }
}
