/*
 * Binds each MyOrderCommentBean to a read-only order review row. The row shows the product cover
 * and name, the specs joined by spaces, the purchase count, disabled comment text, a star rating,
 * level text, evaluation tags and an offline check box. When the bean has images, convert builds a
 * fresh nested adapter for a three-column grid whose cells are padded by column. Tapping a photo
 * routes to the album screen with the whole list and the tapped position.
 */
package com.dalviren.community.adapter;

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
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.MyOrderCommentBean;
import com.dalviren.community.bean.SpecsBean;
import com.dalviren.community.view.PostReleaseEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 我的订单评价适配器
 */
public class MyOrderCommentAdapter extends BaseQuickAdapter<MyOrderCommentBean, BaseViewHolder> {
    /**
     * The GridLayoutManager and the per-column padding rule both use this column count, so they
     * must change together.
     */
    public static final int SPANCOUNT = 3;
    public int paddinglf;

    public MyOrderCommentAdapter(int layoutResId) {
        super(layoutResId);
        // Resolved once from the app-wide context, so every photo cell in every row reuses the
        // same pixel value.
        paddinglf = AppInfoManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_5);
    }

    @Override
    public void convert(BaseViewHolder helper, final MyOrderCommentBean item) {
        if (!TextUtils.isEmpty(item.getProductImgUrl())) {
            ImageView imageView = helper.getView(R.id.ivCover);
            ImageLoaderDelegate.getInstance().showImage(item.getProductImgUrl(), imageView);
        }
        helper.setText(R.id.tvTitle, item.getProductName());

        //规格选择
        StringBuilder specsBuilder = new StringBuilder();
        List<SpecsBean> specs = item.getSpecs();
        if (specs != null && !specs.isEmpty()) {
            for (SpecsBean bean : specs) {
                // Each option is followed by a space, so specs "Red" and "XL" give "Red XL " with
                // a trailing space. A null or empty list gives an empty string.
                specsBuilder.append(bean.getSpecsOptionAttr())
                        .append(" ");
            }
        }

        helper.setText(R.id.tvChoose, specsBuilder.toString());

        //购买总数
        helper.setText(R.id.tvBuyCount, "x" + item.getShopCount());


        //评论文本
        PostReleaseEditText editText = helper.getView(R.id.etContent);
        // The EditText is used only for display: setting min lines to 0 lets an empty comment
        // collapse, and disabling it blocks editing.
        editText.setMinLines(0);
        editText.setText(item.getContent());
        editText.setEnabled(false);


        final List<String> images = item.getImages();
        // Without images, any photo grid adapter from a recycled row is cleared.
        if (images != null && images.size() > 0) {
            final RecyclerView recyclerView = helper.getView(R.id.selected_recyclerView);
            //照片展示
            BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_myorder_comment) {
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    // Subtracts the header count so the column math uses the data index. No
                    // headers are added to this inner adapter, so the result equals the adapter
                    // position.
                    final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    final int id = R.id.ivPhoto;
                    GlideImageView imageView = helper.getView(id);
                    // Picks the column as the index mod 3. Index 4 gives 1, a middle cell padded
                    // on both sides. Indices 0 and 3 are padded only on the right, and 2 and 5
                    // only on the left, so each gap between columns is twice paddinglf.
                    int mPosition = position % SPANCOUNT;
                    if (mPosition == 0) {//每行第一个图片
                        imageView.setPadding(0, 0, paddinglf, 0);
                    } else if (mPosition == 1) {//每行第两个图片
                        imageView.setPadding(paddinglf, 0, paddinglf, 0);
                    } else {//每行第三个图片
                        imageView.setPadding(paddinglf, 0, 0, 0);
                    }
                    imageView.load(item, R.drawable.ic_default_photo, 2);
                    // Registers the photo view for child clicks; the listener set below handles
                    // these clicks.
                    helper.addOnClickListener(id);
                }
            };

            recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPANCOUNT));
            adapter.setNewData(images);
            //监听
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                Intent intent = new Intent();
                // The list is passed as an ArrayList extra, so getImages must return an ArrayList
                // for this cast to succeed.
                intent.putStringArrayListExtra("images", (ArrayList<String>) images);
                // The position is the tapped photo's index in the inner adapter, so the album
                // opens at that photo.
                intent.putExtra("position", position);
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
            });
            recyclerView.setAdapter(adapter);
        } else {
            RecyclerView recyclerView = helper.getView(R.id.selected_recyclerView);
            // Clearing the adapter keeps a recycled row from showing another order's photos.
            recyclerView.setAdapter(null);
        }

        //星级评分项
        Ratingbar ratingbar = helper.getView(R.id.order_ratingbar);
        ratingbar.setCurrentStarFullNum(item.getCommentStar());
        ratingbar.setIsCanTouch(false);

        //星级文本
        helper.setText(R.id.tv_comment_level, item.getEvaluateLevel());

        //评价标签
        final TagFlowLayout tagFlowLayout = helper.getView(R.id.id_flowlayout);
        // Old tag views are removed before the new adapter is set, so a recycled row starts empty.
        tagFlowLayout.removeAllViews();
        TagAdapter<String> tagAdapter = new TagAdapter<String>(item.getEvaluateLabel()) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                // Each tag is inflated against the flow layout without being attached, then shown
                // checked and made non-clickable, so tags read as fixed selected labels.
                RadioButton tv = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.order_level_tab, tagFlowLayout, false);
                tv.setText(key);
                tv.setChecked(true);
                tv.setClickable(false);
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);

        CheckBox checkBox = helper.getView(R.id.radio_select);
        // Checked only when offlineType is exactly 1; any other value leaves it unchecked, and the
        // user cannot toggle it.
        checkBox.setChecked(item.getOfflineType() == 1);
        checkBox.setClickable(false);
    }

}
