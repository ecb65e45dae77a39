/*
 * Shows the user's past product reviews as read-only rows: cover, name, spec options, quantity,
 * review text, a grid of review photos, star rating, level text, label tags and an offline flag.
 * convert fills every widget on each bind and turns off input on the text, rating, tags and
 * checkbox, so the rows only display. The photo grid gets a fresh inner adapter on each bind.
 * Tapping a photo sends the whole image list and the tapped index to the album route.
 */
package com.lanrifen.nioapp.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.nioapp.R;
import com.dalviren.community.bean.MyOrderCommentBean;
import com.lanrifen.nioapp.bean.SpecsBean;
import com.lanrifen.nioapp.view.PostReleaseEditText;
import com.rentafen.toolkit.router.ARouterManager;

import lib.media.image.ImageLoader;
import lib.nio.widget.flow.tag.TagFlowAdapter;
import lib.core.util.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderCommentAdapter extends BaseQuickAdapter<MyOrderCommentBean, BaseViewHolder> {

    /**
     * Pixel size of dimen_5, read once through the application context at construction; it is used
     * as padding between photos in the grid.
     */
    public int itemSpacing;

    public MyOrderCommentAdapter(int layoutResId) {
        super(layoutResId);
        itemSpacing = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_5);
    }

    @Override
    public void convert(BaseViewHolder helper, MyOrderCommentBean item) {
        if (!TextUtils.isEmpty(item.getProductImgUrl())) {
            ImageView cover = helper.getView(R.id.ivCover);
            ImageLoader.getInstance().display(item.getProductImgUrl(), cover);
        }
        helper.setText(R.id.tvTitle, item.getProductName());
        List<SpecsBean> specs = item.getSpecs();
        StringBuilder sb = new StringBuilder();

        // Each spec option is followed by a space, e.g. options "Red" and "L" give "Red L "; null
        // or empty specs give an empty line.
        if (specs != null && specs.isEmpty() == false) {
            for (SpecsBean specsBean : specs) {
                sb.append(specsBean.getSpecsOptionAttr()).append(" ");
            }
        }

        helper.setText(R.id.tvChoose, sb.toString());
        helper.setText(R.id.tvBuyCount, "x" + item.getShopCount());
        PostReleaseEditText etContent = helper.getView(R.id.etContent);
        etContent.setMinLines(0);
        etContent.setText(item.getContent());
        etContent.setEnabled(false);
        final List images = item.getImages();

        // With no images the grid's previous adapter is cleared, so a recycled holder does not keep
        // showing old photos.
        if (images != null && images.size() > 0) {

            RecyclerView selectedRecyclerView = helper.getView(R.id.selected_recyclerView);
            BaseQuickAdapter adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_myorder_comment) {
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    // Header rows are subtracted, so the first photo is position 0 and the column
                    // math below starts at column 0.
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    GlideImageView ivPhoto = helper.getView(R.id.ivPhoto);
                    // Column = position mod 3, matching the span count of 3 set below; e.g. photo
                    // 4 is column 1 and is padded on both sides, while photo 5 is column 2 and is
                    // padded on the left only.
                    int column = position % 3;
                    if (column == 0) {
                        ivPhoto.setPadding(0, 0, itemSpacing, 0);
                    } else if (column == 1) {
                        ivPhoto.setPadding(itemSpacing, 0, itemSpacing, 0);
                    } else {
                        ivPhoto.setPadding(itemSpacing, 0, 0, 0);
                    }

                    ivPhoto.a(item, R.drawable.ic_default_photo, 2);
                    // Registering the child click sends taps on the photo to the listener set on
                    // this inner adapter.
                    helper.addOnClickListener(R.id.ivPhoto);
                }
            };

            selectedRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            adapter.setNewData(images);
            // position is the tapped photo's index within images. The list is cast to ArrayList
            // for the intent, so getImages must return an ArrayList instance.
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                Intent data = new Intent();
                data.putStringArrayListExtra("images", (ArrayList<String>) images);
                data.putExtra("position", position);
                ARouterManager.getInstance().startARActivityPble("/main/AlbumActivity", data);

            });
            selectedRecyclerView.setAdapter(adapter);

        } else {
            RecyclerView selectedRecyclerView = helper.getView(R.id.selected_recyclerView);
            selectedRecyclerView.setAdapter(null);
        }
        Ratingbar ratingbar = helper.getView(R.id.order_ratingbar);
        // Stars come from getCommentStar, and touch is switched off so the rating cannot be
        // changed from the row.
        ratingbar.setCurrentStarFullNum(item.getCommentStar());
        ratingbar.setIsCanTouch(false);
        helper.setText(R.id.tv_comment_level, item.getEvaluateLevel());

        TagFlowLayout tagLayout = helper.getView(R.id.id_flowlayout);
        // Old tag views are removed before the new adapter is set, so a recycled row starts from
        // an empty layout.
        tagLayout.removeAllViews();

        tagLayout.setAdapter(new TagFlowAdapter<String>(item.getEvaluateLabel()) {
            @Override
            public View getView(FlowLayout parent, int position, String dataBean) {
                // Each label is inflated as a checked, non-clickable RadioButton, so every label
                // shows in the selected style and none reacts to taps.
                RadioButton tv = (RadioButton) LayoutInflater.from(MyOrderCommentAdapter.this.mContext).inflate(R.layout.order_level_tab, tagLayout, false);
                tv.setText(dataBean);
                tv.setChecked(true);
                tv.setClickable(false);

                return tv;
            }
        });

        CheckBox radio_select = helper.getView(R.id.radio_select);
        // Checked only when getOfflineType() is 1; any other value shows unchecked, and the box
        // cannot be toggled.
        radio_select.setChecked(item.getOfflineType() == 1);
        radio_select.setClickable(false);

    }
}
