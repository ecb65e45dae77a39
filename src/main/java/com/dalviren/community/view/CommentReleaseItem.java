/*
 * Builds one order item's review form: the constructor inflates the layout, then fills the product
 * header, a photo grid and a star rating from an OrderProductSKUBean and from label groups keyed
 * by star count. The grid adapter holds the picked photo URIs followed by the iconUri add tile,
 * while imageUriList holds the same photos without it, and click handling relies on the two
 * staying in the same order. Picking from the album replaces both lists, deleting removes one
 * index from both, and onImageCountChange restores the add tile. The host activity reads the text,
 * star count, checked labels, photos and order item id through the getters.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.PicPickUtil;
import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagAdapter;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagView;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;
import com.dalviren.community.activity.CommentReleaseActivity;
import com.dalviren.community.bean.CommentLabelBean;
import com.dalviren.community.bean.OrderProductSKUBean;
import com.dalviren.community.bean.SpecsBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class CommentReleaseItem extends LinearLayout implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Grid adapter whose data is the picked photos plus a trailing iconUri add tile whenever the
     * item count would otherwise fall short of MAXPHOTO.
     */
    public BaseQuickAdapter<Uri, BaseViewHolder> adapter;
    public GlideImageView ivCover;
    public CheckBox syncCheckBox;
    public View bottomLine;
    // 已选择的图片列表
    public List<Uri> imageUriList = new ArrayList<>();
    public PostReleaseEditText etContent;
    /**
     * 最多只能选择9张图
     */
    public int MAXPHOTO = 9;
    /**
     * 每行显示3张图片
     */
    public int SPANCOUNT = 3;
    public RecyclerView recyclerView;
    public List<CommentLabelBean> lebelList;
    /**
     * Stays -1 only until initData applies the default rating; after that it holds the last star
     * value passed to onRatingbarChange.
     */
    public int commentStar = -1;
    public int orderItemId;
    public TextView commentLevel;
    public TagFlowLayout tagFlowLayout;
    public Ratingbar ratingbar;
    public CommentReleaseActivity context;
    public int requireCode;
    public int DEFAULR_COMMENT_LEVEL = 5;
    /**
     * Placeholder for the add tile: an entry with an empty string form is drawn with the add icon,
     * gets no delete button and is skipped by getSelectUrls.
     */
    public Uri iconUri = Uri.parse("");

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    public CommentReleaseItem(CommentReleaseActivity context, OrderProductSKUBean bean, List<CommentLabelBean> lebelList, int requireCode) {
        super(context);
        this.context = context;
        this.lebelList = lebelList;
        this.requireCode = requireCode;
        initView(context);
        initData(bean);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_release_order_comment, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.selected_recyclerView);
        etContent = (PostReleaseEditText) findViewById(R.id.etContent);
        etContent.setMinLines(4);
        ivCover = (GlideImageView) findViewById(R.id.ivCover);
        syncCheckBox = (CheckBox) findViewById(R.id.radio_select);
        ratingbar = (Ratingbar) findViewById(R.id.order_ratingbar);
        commentLevel = (TextView) findViewById(R.id.tv_comment_level);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        bottomLine = findViewById(R.id.item_bottom_line);
        syncCheckBox.setChecked(true);
    }

    public final void initData(OrderProductSKUBean bean) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvChoose = findViewById(R.id.tvChoose);
        TextView tvBuyCount = findViewById(R.id.tvBuyCount);
        tvTitle.setText(bean.getProductName());
        // Each spec option is followed by a space, so the specs "Red" and "L" give "Red L "; with
        // no specs, tvChoose shows the product name instead.
        final StringBuilder specsTxtBuilder = new StringBuilder();
        List<SpecsBean> specsList = bean.getSpecsList();
        if (specsList != null && !specsList.isEmpty()) {
            for (SpecsBean specBean : specsList) {
                specsTxtBuilder.append(specBean.getSpecsOptionAttr());
                specsTxtBuilder.append(" ");
            }
        }
        final String skuText = specsTxtBuilder.toString();
        tvChoose.setText(TextUtils.isEmpty(skuText) ? bean.getProductName() : skuText);
        // Integer.valueOf throws NumberFormatException if the id is not a decimal integer string.
        orderItemId = Integer.valueOf(bean.getOrderItemId());
        tvBuyCount.setText("x" + bean.getProductSkuCount());
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ivCover.load(bean.getImgUrl());
        }
        // Draws a photo with a delete button, or the add icon without one for the placeholder;
        // both child views report clicks to onItemChildClick.
        adapter = new BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_release_photo) {
            @Override
            public void convert(BaseViewHolder helper, Uri o) {
                GlideImageView ivPhoto = helper.getView(R.id.ivPhoto);
                ImageView ivDelete = helper.getView(R.id.ivDelete);
                ivDelete.setVisibility(TextUtils.isEmpty(o.toString()) ? GONE : VISIBLE);
                if (!TextUtils.isEmpty(o.toString())) {
                    ivPhoto.load(o.toString(), R.drawable.ic_default_photo, 5);
                } else {
                    ivPhoto.setImageResource(R.drawable.ic_postrelease_photoadd);
                }
                helper.addOnClickListener(R.id.ivPhoto);
                helper.addOnClickListener(R.id.ivDelete);
            }
        };
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPANCOUNT));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // The grid starts with only the add tile, so position 0 with an empty imageUriList opens
        // the album.
        adapter.addData(iconUri);
        ratingbar.setOnStarChangeListener((star) -> onRatingbarChange(star));
        ratingbar.setCurrentStarFullNum(DEFAULR_COMMENT_LEVEL);
        // The explicit call shows the labels and level text for the default five stars at start,
        // without depending on whether setting the stars fires the listener.
        onRatingbarChange(DEFAULR_COMMENT_LEVEL);
    }

    /**
     * commentStar is stored before the label check, so it is updated even when no label groups
     * exist and only a toast is shown. Every group whose star matches replaces the tags and level
     * text, so with duplicate stars the last group wins; with no match the previous tags stay.
     */
    public final void onRatingbarChange(int star) {
        commentStar = star;
        if (lebelList == null || lebelList.size() == 0) {
            context.showToast(R.string.mall_order_label_failed);
            return;
        }
        for (CommentLabelBean postReleaseBean : lebelList) {
            if (postReleaseBean.getCommentStar() == star) {
                tagFlowLayout.removeAllViews();
                tagFlowLayout.setAdapter(new TagAdapter<String>(postReleaseBean.getCommentLabel()) {

                    @Override
                    public View getView(FlowLayout parent, int position, String label) {
                        // Each label becomes a RadioButton inflated with tagFlowLayout for its
                        // layout params but not attached to it.
                        RadioButton tvButton = (RadioButton) LayoutInflater.from(CommentReleaseItem.this.context).inflate(R.layout.order_level_tab, tagFlowLayout, false);
                        tvButton.setText(label);
                        return tvButton;
                    }
                });
                commentLevel.setText(postReleaseBean.getEvaluateLevel());
            }
        }
    }

    /**
     * 请求码
     */
    public int getRequireCode() {
        // Only stored and returned; nothing else in this class reads it.
        return requireCode;
    }

    public PostReleaseEditText getEtContent() {
        return etContent;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivPhoto) {
            // 点击加号打开相册，否则打开图片详情
            if (imageUriList.size() == position) {
                onOpenAlbum();
            } else {
                Intent intent = new Intent();
                // The viewer gets the photo URLs without the placeholder plus the tapped index,
                // which lines up because the placeholder is last.
                intent.putStringArrayListExtra("images", getSelectUrls());
                intent.putExtra("position", position);
                ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity", intent);
            }
        } else if (view.getId() == R.id.ivDelete) {
            // 删除图片，如果当前的图片数量小于最大数量，补上添加图标
            adapter.remove(position);
            imageUriList.remove(position);
            onImageCountChange();
        }
    }

    /**
     * Example: deleting one of nine photos leaves a count of 8 and no tile, so the tile is
     * appended; picking nine photos gives a count of 9, so none is added.
     */
    public void onImageCountChange() {
        // 如果当前的图片数量小于最大数量且没有添加图标，补上添加图标
        if (adapter.getItemCount() != MAXPHOTO && !adapter.getData().contains(iconUri)) {
            adapter.addData(iconUri);
        }
    }

    /**
     * Collects the adapter's entries as strings, dropping the empty placeholder, so only real
     * photo URLs reach the viewer.
     */
    private ArrayList<String> getSelectUrls() {
        ArrayList<String> urls = new ArrayList<>();
        List<Uri> list = adapter.getData();
        for (Uri uri : list
        ) {
            if (!TextUtils.isEmpty(uri.toString())) {
                urls.add(uri.toString());
            }
        }
        return urls;
    }

    /**
     * 设置已选择的图片
     *
     * @param data 图片列表
     */
    public void setImageUriList(List<Uri> data) {
        // Updates the list only; the grid adapter is untouched, so callers must keep the two in
        // step.
        imageUriList.clear();
        imageUriList.addAll(data);
    }


    /**
     * 追加已选择的图片
     */
    public void addImageUriList(List<Uri> data) {
        // Appends to the list only; the adapter is not updated here.
        imageUriList.addAll(data);
    }

    public BaseQuickAdapter<Uri, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public final void onOpenAlbum() {
        // Hides the keyboard for etContent before opening the picker, which is given MAXPHOTO as
        // its count.
        KeyboardUtil.hideKeyboardForced(etContent);
        PicPickUtil.INSTANCE.openImage(MAXPHOTO).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {

                List<Uri> uris = new ArrayList<>();
                for (LocalMedia localMedia : result
                ) {
                    // Each picked item's path is parsed into a Uri.
                    uris.add(Uri.parse(localMedia.getPath()));
                }
                // The grid and imageUriList are both replaced by the picked pictures.
                adapter.setNewData(uris);
                setImageUriList(uris);
                // setNewData dropped the add tile, so this re-adds it when fewer than MAXPHOTO
                // photos came back.
                onImageCountChange();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    public int getSyncType() {
        return 4;
    }

    public int getCommentStar() {
        return commentStar;
    }

    public List<Uri> getImageUriList() {
        // Returns the live list rather than a copy, so changes made by the caller affect later
        // deletes by index.
        return imageUriList;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    /**
     * Walks tagFlowLayout's children, each a TagView wrapping a RadioButton from getView, and
     * collects the text of the checked ones; with no tags it returns an empty list.
     */
    public List<String> getCheckLabels() {
        List<String> strings = new ArrayList<>();
        int count = tagFlowLayout.getChildCount();
        if (count > 0) {
            for (int index = 0; index < count; index++) {
                TagView itemView = (TagView) tagFlowLayout.getChildAt(index);
                if (itemView.isChecked()) {
                    strings.add(((RadioButton) itemView.getTagView()).getText().toString());
                }
            }
        }
        return strings;
    }

    public View getBottomLine() {
        return bottomLine;
    }
}
