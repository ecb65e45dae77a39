/*
 * Renders one purchased product in the order comment screen and collects its review: star rating,
 * labels, text and photos. The constructor stores the label list before inflating and binding,
 * because binding at once shows the labels for the default five stars. Photos are kept in two
 * parallel lists: imageUris holds only the photos, and the adapter's data holds the same photos
 * plus an add-photo placeholder cell. Cell clicks go to onItemChildClick, which opens the picker,
 * opens a preview, or deletes from both lists. The activity reads results back through getters
 * such as getContent, getCommentStar, getCheckLabels and getImageUriList.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.FlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.commonui.layout.flowlayout.TagView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.CommentReleaseActivity;
import com.lanrifen.nioapp.bean.CommentLabelBean;
import com.lanrifen.nioapp.bean.OrderProductSKUBean;
import com.lanrifen.nioapp.bean.SpecsBean;
import com.rentafen.toolkit.router.ARouterManager;

import shared.core.common.layout.flow.TagFlowAdapter;
import shared.core.common.PhotoPicker;
import shared.core.common.dialog.DialogUtils;
import shared.misc.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentReleaseItem extends LinearLayout implements BaseQuickAdapter.OnItemChildClickListener {
    public View bottomLine;
    public TextView levelText;
    public GlideImageView productImage;
    public PostReleaseEditText contentEdit;
    public RecyclerView selectedRecyclerView;
    /**
     * Shows the selected photos plus the placeholder. Its data must stay index-aligned with
     * imageUris so a delete removes the same photo from both.
     */
    public BaseQuickAdapter<Uri, BaseViewHolder> imageAdapter;
    /**
     * Selected photos only, without the placeholder; passed to the album picker as the current
     * selection.
     */
    public List<Uri> imageUris = new ArrayList<Uri>();
    public CommentReleaseActivity activity;
    public int orderItemId;
    public int requireCode;
    /**
     * Photo cap; refreshAddButton stops re-adding the placeholder once the adapter holds this many
     * items.
     */
    public int maxImages = 9;
    public int spanCount = 4;
    /**
     * Placeholder for the add-photo cell. The adapter shows the plus icon and hides the delete
     * button for any item whose string form is empty, and refreshAddButton finds it with contains.
     */
    public Uri addUri = Uri.parse("");
    /**
     * -1 until showLabels runs; bindOrder calls it with defaultStar, so after construction it is 5
     * until the rating changes.
     */
    public int commentStar = -1;
    public int defaultStar = 5;
    public Ratingbar ratingBar;
    public List<CommentLabelBean> commentLabels;
    public TagFlowLayout flowLayout;
    public CheckBox selectCheckBox;

    public CommentReleaseItem(CommentReleaseActivity activity, final OrderProductSKUBean itemBean, List<CommentLabelBean> commentLabels,
                              int requireCode) {
        super(activity);
        this.activity = activity;
        this.commentLabels = commentLabels;
        this.requireCode = requireCode;
        initViews(activity);
        bindOrder(itemBean);
    }


    public int getSyncType() {
        return 4;
    }

    /**
     * Appends to imageUris only; the adapter's data is left as it is.
     */
    public void addImageUris(List<Uri> uris) {
        imageUris.addAll(uris);
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public int getRequireCode() {
        return requireCode;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter,
                                 View view, int position) {
        switch (view.getId()) {
            case R.id.ivPhoto:
                // 点击图片，打开预览
                if (imageUris.size() == position) {
                    showPhotoPicker();
                } else {
                    Intent intent = new Intent();
                    // The preview gets every non-empty adapter URI as a string plus the tapped
                    // index.
                    intent.putStringArrayListExtra("images",
                            getSelectUrls());
                    intent.putExtra("position", position);
                    ARouterManager.getInstance().startARActivityPble(
                            "/main/AlbumActivity", intent);
                }
                break;
            case R.id.ivDelete:
                // 删除
                adapter.remove(position);
                imageUris.remove(position);
                refreshAddButton();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the preview list from the adapter's data and skips the placeholder by its empty
     * string form.
     */
    private ArrayList<String> getSelectUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        for (Uri uri : imageAdapter.getData()) {
            if (!TextUtils.isEmpty(uri.toString())) {
                urls.add(uri.toString());
            }
        }
        return urls;
    }

    public List<Uri> getImageUriList() {
        return imageUris;
    }

    /**
     * Replaces the contents of the existing list object, so references obtained from
     * getImageUriList see the new contents.
     */
    public void setImageUriList(List<Uri> list) {
        imageUris.clear();
        imageUris.addAll(list);
    }


    public PostReleaseEditText getEtContent() {
        return contentEdit;
    }

    public BaseQuickAdapter<Uri, BaseViewHolder> getAdapter() {
        return imageAdapter;
    }


    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_release_order_comment, this, true);
        selectedRecyclerView = (RecyclerView) findViewById(R.id.selected_recyclerView);
        contentEdit = (PostReleaseEditText) findViewById(R.id.etContent);
        contentEdit.setMinLines(4);
        productImage = (GlideImageView) findViewById(R.id.ivCover);
        selectCheckBox = (CheckBox) findViewById(R.id.radio_select);
        ratingBar = (Ratingbar) findViewById(R.id.order_ratingbar);
        levelText = (TextView) findViewById(R.id.tv_comment_level);
        flowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        bottomLine = findViewById(R.id.item_bottom_line);
        selectCheckBox.setChecked(true);

    }

    public final void showLabels(int startLevel) {
        // The star is recorded before the label check, so getCommentStar reflects the rating even
        // when labels are missing and the method returns early with a toast.
        commentStar = startLevel;
        if (commentLabels == null || commentLabels.size() == 0) {
           activity.showToast(R.string.mall_order_label_failed);
            return;
        }
        // Every label group whose star matches rebuilds the flow layout and sets the level text.
        // If several groups match, the last one wins; if none matches, the previous tags and text
        // stay.
        for (final CommentLabelBean temp : commentLabels) {
            if (temp.getCommentStar() == startLevel) {
                flowLayout.removeAllViews();
                TagFlowAdapter<String> tagAdapter = new TagFlowAdapter<String>(temp.getCommentLabel()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with attachToRoot false, so flowLayout supplies only the layout
                        // params; the view is returned to the adapter.
                        RadioButton tv = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.order_level_tab, flowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                flowLayout.setAdapter(tagAdapter);
                levelText.setText(temp.getEvaluateLevel());
            }
        }
    }

    /**
     * Walks the flow layout's children, each a TagView wrapping a RadioButton built in showLabels,
     * and returns the texts of the checked ones in display order. With no tags shown, it returns
     * an empty list.
     */
    public List<String> getCheckLabels() {
        List<String> labels = new ArrayList<>();
        int count = flowLayout.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TagView tagView = (TagView) flowLayout.getChildAt(i);
                if (tagView.isChecked()) {
                    labels.add(((RadioButton) tagView.getTagView()).getText().toString());
                }
            }
        }
        return labels;
    }


    public final void showPhotoPicker() {
        KeyboardUtils.hideKeyboard(contentEdit);
        String[] items = getResources().getStringArray(
                R.array.image_take_photo_list);
        // The first dialog entry opens the album with the current selection and the maxImages cap;
        // the second opens the camera. Both pass this item's requireCode, and any other id just
        // dismisses the dialog.
        DialogUtils.showBottomListDialog(activity, items, new BaseDialogFragment.OnDialogHandleListener() {

            @Override
            public void onDialogHandle(Bundle bundle, int id) {
                switch (id) {
                    case R.id.tv_bottom_item1:
                        PhotoPicker.openAlbum(activity,false, imageUris, maxImages,
                                requireCode);
                        break;
                    case R.id.tv_bottom_item2:
                        PhotoPicker.openCamera(activity, requireCode);
                        break;
                    default:
                        DialogUtils.dismiss(activity);
                        break;
                }
            }
        }, true);
    }

    public final void bindOrder(OrderProductSKUBean itemBean) {
        TextView nameView =  findViewById(R.id.tvTitle);
        TextView standardView =  findViewById(R.id.tvChoose);
        TextView countView = findViewById(R.id.tvBuyCount);
        nameView.setText(itemBean.getProductName());
        StringBuilder builder = new StringBuilder();
        List<SpecsBean> skuList = itemBean.getSpecsList();
        if (skuList != null && !skuList.isEmpty()) {
            // Each spec option attribute is followed by a space, so options Red and XL give "Red
            // XL ". When there are no specs, the product name is shown instead.
            for (SpecsBean temp : skuList) {
                builder.append(temp.getSpecsOptionAttr()).append(" ");
            }
        }
        String sku = builder.toString();
        if (TextUtils.isEmpty(sku)) {
            sku = itemBean.getProductName();
        }
        // Integer.valueOf throws NumberFormatException if the order item id is not a decimal
        // integer, and that aborts construction of this item.
        orderItemId = Integer.valueOf(itemBean.getOrderItemId());
        standardView.setText(sku);
        // Quantity is shown as x followed by the count, for example x2.
        countView.setText("x" + itemBean.getProductSkuCount());
        // The product image is loaded only when a URL exists; otherwise the view keeps its layout
        // default.
        if (!TextUtils.isEmpty(itemBean.getImgUrl())) {
            productImage.loadImage(itemBean.getImgUrl());
        }

        imageAdapter = new BaseQuickAdapter<Uri, BaseViewHolder>(
                R.layout.item_release_photo) {

            @Override
            public void convert(final BaseViewHolder helper,
                                   Uri item) {
                GlideImageView view = helper.getView(R.id.ivPhoto);
                // The delete button and the plus icon are chosen by the same empty-string test, so
                // only real photos can be deleted. Photos load with ic_default_photo as the
                // placeholder image.
                helper.getView(R.id.ivDelete).setVisibility(
                        TextUtils.isEmpty(item.toString()) ? View.GONE
                                : View.VISIBLE);
                if (!TextUtils.isEmpty(item.toString())) {
                    view.loadImageWithPlaceholder(item.toString(),
                            R.drawable.ic_default_photo, 5);
                } else {
                    // 显示加号图标
                    view.setImageResource(R.drawable.ic_postrelease_photoadd);
                }
                // Both ids are registered so their taps reach onItemChildClick through the
                // listener set below.
                helper.addOnClickListener(R.id.ivPhoto);
                helper.addOnClickListener(R.id.ivDelete);
            }
        };
        imageAdapter.setOnItemChildClickListener(this);
        selectedRecyclerView.setLayoutManager(new GridLayoutManager(
                activity, spanCount));
        selectedRecyclerView.setAdapter(imageAdapter);
        selectedRecyclerView.setFocusable(false);
        // The grid starts with only the add cell, so a tap at position 0 equals the empty
        // imageUris size and opens the picker.
        imageAdapter.addData(addUri);
        // Any star change reloads the labels for the new level.
        ratingBar.setOnStarChangeListener(i -> showLabels(i));
        ratingBar.setCurrentStarFullNum(defaultStar);
        // Called explicitly so the default five-star labels show no matter what setting the rating
        // does with the listener.
        showLabels(defaultStar);
    }

    /**
     * Re-adds the placeholder only when it is absent and the adapter does not hold maxImages
     * items. With 9 photos and no placeholder, deleting one leaves 8 items, so the placeholder is
     * appended and the grid shows 9 cells again.
     */
    public void refreshAddButton() {
        if (imageAdapter.getItemCount() != maxImages
                && !imageAdapter.getData().contains(addUri)) {
            imageAdapter.addData(addUri);
        }
    }

    public String getContent() {
        return contentEdit.getText().toString();
    }

    public int getCommentStar() {
        return commentStar;
    }

    public View getBottomLine() {
        return bottomLine;
    }


}
