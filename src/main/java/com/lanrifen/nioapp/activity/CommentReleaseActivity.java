/*
 * Collects product reviews for the SKUs of one order, one CommentReleaseItem per SKU, and submits
 * them together. initView reads the SKU list, order id and parent position from the extras written
 * by startForResult, and the labels loaded in initData drive onLabelsLoaded, which builds the
 * items. submitComments gathers each item's fields into OrderCommentBean objects plus a flat image
 * list for the presenter. onHttpDataGet reports success with an event and RESULT_OK. Image picks
 * return in onActivityResult, which uses the request code as the index of the item to update.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CommentLabelBean;
import com.lanrifen.nioapp.bean.OrderCommentBean;
import com.lanrifen.nioapp.bean.OrderProductSKUBean;
import com.lanrifen.nioapp.view.CommentReleaseItem;

import com.base.common.JsonUtils;
import com.base.common.dialog.DialogUtils;
import com.base.core.event.EventMessage;
import com.base.feature.contract.ReleaseView;
import com.base.feature.presenter.ReleasePresenter;
import com.base.picker.ImagePickerUtils;
import com.google.gson.JsonObject;
import com.toolkit.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentReleaseActivity extends BaseDetailActivity<ReleasePresenter> implements ReleaseView {

    public LinearLayout itemContainer;
    public ArrayList<OrderProductSKUBean> skuList;
    public String orderId;
    /**
     * Stays -1 when the caller passes none; it is sent back in the success event as parentIndex.
     */
    public int parentPosition = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_procomment_release;
    }

    @Override
    public void initData() {
        //获取评论标签列表
        presenter.loadCommentLabels();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // These extras must be present, because skuList is used in every later step.
        skuList = intent.getExtras().getParcelableArrayList("sku_bean");
        orderId = intent.getExtras().getString("orderId");
        parentPosition = intent.getExtras().getInt("parent_pos", -1);

        itemContainer = findViewById(R.id.layout_release);
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onLabelsLoaded(List<CommentLabelBean> labelBeanList) {
        // The container is rebuilt from scratch each time labels arrive, so a repeat load does not
        // duplicate items. Each item's index i equals its child position, which onActivityResult
        // relies on.
        itemContainer.removeAllViews();
        for (int i = 0; i < skuList.size(); i++) {
            CommentReleaseItem item = new CommentReleaseItem(this, skuList.get(i), labelBeanList, i);
            // The first item takes focus with the keyboard shown, and the last item hides its
            // bottom divider.
            if (i == 0) {
                item.getEtContent().requestFocus();
                KeyboardUtils.showSoftInput();
            }
            if (i == skuList.size() - 1) {
                item.getBottomLine().setVisibility(View.GONE);
            }
            itemContainer.addView(item);
        }
    }

    public final void submitComments() {
        int itemCount = itemContainer.getChildCount();
        List<OrderCommentBean> commentList = new ArrayList<>();
        ArrayList<Uri> imagList = new ArrayList<>();
        // Every item is read even after an empty one is found, but any empty content blocks the
        // whole submission with a single toast.
        boolean canSubmit = true;
        for (int i = 0; i < itemCount; i++) {
            CommentReleaseItem item = (CommentReleaseItem) itemContainer.getChildAt(i);
            OrderCommentBean comment = new OrderCommentBean();
            comment.setContent(item.getContent());
            if (TextUtils.isEmpty(item.getContent())) {
                canSubmit = false;
            }
            comment.setOrderItemId(item.getOrderItemId());
            comment.setOrderId(orderId);
            comment.setCommentStar(item.getCommentStar());
            comment.setCommentLabel(item.getCheckLabels());
            comment.setImgUri(item.getImageUriList());
            comment.setSyncType(item.getSyncType());
            // Images from every item are also gathered into one flat list for the presenter,
            // alongside each comment's own list.
            imagList.addAll(item.getImageUriList());
            commentList.add(comment);
        }
        if (!canSubmit) {
            showToast(R.string.mall_order_comment_release_all);
            return;
        }
        presenter.setCommentList(commentList);
        presenter.setImageList(imagList);
        // The loading dialog shown here is dismissed in onHttpCompleted.
        DialogUtils.showLoading(this);
        presenter.onLoadData();

    }

    // 显示确认提示框，退出评价
    public final void confirmExit() {
        DialogUtils.showConfirm(currActivity, R.string.mall_order_exit,
                R.string.mall_order_yes, R.string.mall_order_cancel, new BaseDialogFragment.DialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle extras, int button) {
                        // Button 0 leaves the screen without saving; button 1 only closes the
                        // dialog.
                        if (button == 0) {
                            finish();
                        } else if (button == 1) {
                            DialogUtils.dismissDialog(currActivity);
                        }
                    }
                });
    }

    @Override
    public void onTopBarRightClick(View view) {
        submitComments();
    }

    @Override
    public void onTopBarBack(View view) {
        KeyboardUtils.hideSoftInput(this);
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the confirm dialog appears instead of the screen closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK. The request code must be a valid item index: with three SKUs,
        // request code 1 targets the second item.
        if (-1 == resultCode && requestCode >= 0 && skuList.size() > requestCode) {
            boolean isCapture = data.getBooleanExtra("extra_is_capture", false);
            List<Uri> tempUriList = ImagePickerUtils.obtainResult(data);

            CommentReleaseItem item = (CommentReleaseItem) itemContainer.getChildAt(requestCode);
            BaseQuickAdapter<Uri, BaseViewHolder> adapter = item.getAdapter();
            // A capture result drops the adapter's last entry, appends the new images and adds
            // them to the item's list. A gallery result replaces both the adapter data and the
            // item's list.
            if (isCapture) {
                adapter.remove(adapter.getItemCount() - 1);
                adapter.addData(tempUriList);

                item.addImageUris(tempUriList);
            } else {
                adapter.setNewData(tempUriList);
                item.setImageUriList(tempUriList);
            }
            item.refreshAddButton();
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        JsonObject jsonResult = JsonUtils.convert(data, JsonObject.class);
        if (jsonResult != null) {

            // The returned msg is shown only when the addScore value reads true.
            boolean successScore = jsonResult.a("addScore").a();
            if (successScore) {//成功积分
                showToast(jsonResult.a("msg").g());
            }

            // Listeners get the caller's parent position so they can find the reviewed order.
            Map map = new HashMap();
            map.put("parentIndex", parentPosition);
            presenter.post(new EventMessage("order_comment_release_Success", map));
            setResult(Activity.RESULT_OK, new Intent());
        }
        // The screen closes even when conversion gives null, but no result is set in that case.
        finish();
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    /**
     * The caller's request code returns in its own onActivityResult, and the extras use the keys
     * initView reads.
     */
    public static void startForResult(Activity currActivity,
                                      String orderId,
                                      ArrayList<OrderProductSKUBean> skuList,
                                      int requestCode,
                                      int parentPosition) {
        Intent intent = new Intent(currActivity, CommentReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("sku_bean", skuList);
        bundle.putString("orderId", orderId);
        bundle.putInt("parent_pos", parentPosition);
        intent.putExtras(bundle);
        currActivity.startActivityForResult(intent, requestCode);
    }
}
