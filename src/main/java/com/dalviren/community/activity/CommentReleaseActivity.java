/*
 * Collects one review per ordered product and submits them together. Products arrive as a
 * parcelable list, which a non-empty "sku_bean_string" JSON list replaces, along with the order id
 * and the parent index. initData asks the presenter for label options, and onCommentLabelGet
 * builds one CommentReleaseItem per product into releaseGroup. Submission reads those items back
 * in order, refuses if any text is empty, and hands the beans and all image URIs to the presenter.
 * On success it posts an "order_comment_release_Success" event with parentIndex, sets RESULT_OK
 * and closes.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.KeyboardUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentLabelBean;
import com.dalviren.community.bean.OrderCommentBean;
import com.dalviren.community.bean.OrderProductSKUBean;
import com.dalviren.community.iview.CommentReleaseView;
import com.dalviren.community.presenter.CommentReleasePresenter;
import com.dalviren.community.view.CommentReleaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 订单评论晒单
 */
@Route(path = "/community/CommentReleaseActivity")
public class CommentReleaseActivity extends BaseDetailActivity<CommentReleasePresenter> implements CommentReleaseView {
    public static final String SKU_BEAN = "sku_bean";//订单对象
    public static final String ORDER_ID = "orderId";//订单号
    public static final String PARENT_POS = "parent_pos";//所在父 list 的顺序下标
    public LinearLayout releaseGroup;//评论发布内容Layout
    public String orderId;
    public ArrayList<OrderProductSKUBean> list;
    /**
     * Stays -1 when the extra is absent, and is returned in the success event.
     */
    public int parentIndex = -1;

    /**
     * Started for a result, so the caller learns of a successful release through RESULT_OK.
     */
    public static void start(Activity activity, String orderId, ArrayList<OrderProductSKUBean> list, int requestCode,int parentIndex) {
        Intent intent = new Intent(activity, CommentReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SKU_BEAN, list);
        bundle.putString(ORDER_ID, orderId);
        bundle.putInt(PARENT_POS, parentIndex);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.activity_procomment_release;
    }

    @Override
    public void initView() {
        // Looks first for a nested Intent stored under the route path key; when none is present
        // the activity's own intent carries the extras.
        Intent intent = getIntent().getParcelableExtra("/community/CommentReleaseActivity");
        //若从ARouter跳转至此处，getIntent获取不到值
        if (intent == null) {
            intent = getIntent();
        }
        list = intent.getExtras().getParcelableArrayList(SKU_BEAN);
        String listJson = intent.getExtras().getString("sku_bean_string");
        // A non-empty JSON list replaces the parcelable one, so a caller may supply either form.
        if (!TextUtils.isEmpty(listJson))
            list = new Gson().fromJson(listJson, new TypeToken<List<OrderProductSKUBean>>() {
            }.getType());
        orderId = intent.getExtras().getString(ORDER_ID);
        parentIndex = intent.getExtras().getInt(PARENT_POS, -1);
        releaseGroup = findViewById(R.id.layout_release);
    }

    @Override
    public void initData() {
        /*获取评论可选标签*/
        presenter.onComentLabelGet();
    }

    @Override
    public void onTopBarRightClick(View view) {
        /*评论提交*/
        doComentCommit();
    }

    /*评论提交*/
    public final void doComentCommit() {
        // Builds one OrderCommentBean per item in view order; every child of releaseGroup is cast
        // to CommentReleaseItem.
        int childCount = releaseGroup.getChildCount();
        List<OrderCommentBean> orderCommentBeans = new ArrayList<>();
        boolean flag = true; //判断所有的条目是否都已经输入评价内容
        ArrayList<Uri> uriList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            CommentReleaseItem item = (CommentReleaseItem) releaseGroup.getChildAt(i);
            OrderCommentBean bean = new OrderCommentBean();
            bean.setContent(item.getContent());
            // The loop still runs to the end, but one empty text blocks the whole submission.
            if (TextUtils.isEmpty(item.getContent())) {
                flag = false;
            }
            bean.setOrderItemId(item.getOrderItemId());
            bean.setOrderId(orderId);
            bean.setCommentStar(item.getCommentStar());
            bean.setCommentLabel(item.getCheckLabels());
            bean.setImgUri(item.getImageUriList());
            bean.setSyncType(item.getSyncType());
            // Image URIs are kept both per bean and as one flat list across all items.
            uriList.addAll(item.getImageUriList());
            orderCommentBeans.add(bean);
        }

        if (!flag) {
            showToast(R.string.mall_order_comment_release_all);
            return;
        }
        presenter.setOrderCommentBeans(orderCommentBeans);
        presenter.setImageUriList(uriList);
        // Dismissed in onHttpCompleted once the request ends.
        DialogUtil.showLoadingDialog(this);
        presenter.onLoadData();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of finishing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPreFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTopBarBack(View view) {
        KeyboardUtil.hideKeyboardAlways(this);
        onPreFinish();
    }

    public final void onPreFinish() {
        DialogUtil.showAlertDialog(currActivity, R.string.mall_order_exit, R.string.mall_order_yes, R.string.mall_order_cancel, new BaseDialogFragment.OnDialogHandleListener() {
            @Override
            public void onDialogHandle(Bundle bundle, int pressed) {
                // A pressed value of 0 finishes the screen and 1 only dismisses the dialog; other
                // values do nothing.
                switch (pressed) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        DialogUtil.dismissAlertDialog(currActivity);
                        break;
                }
            }
        });
    }

    //HTTP失败(比如服务器错误)
    @Override
    public void onHttpError(int noNetwork, String message) {
        showToast(message);
    }

    //网络异常
    @Override
    public void onHttpNetworkError(String message) {
        showToast(message);
    }

    /**
     * 上传成功，成功提醒
     */
    @Override
    public void onHttpDataGet(Object data) {
        JsonObject json = JsonUtil.fromJson(data, JsonObject.class);
        if (json != null) {
            // Shows the message only when the response sets addScore to true.
            boolean addScore = json.get("addScore").getAsBoolean();
            if (addScore) {
                String msg = json.get("msg").getAsString();
                showToast(msg);
            }
            Map<String, Object> eventExtra = new HashMap<>();
            eventExtra.put("parentIndex", parentIndex);
            // parentIndex tells listeners which entry in the caller's list was reviewed.
            presenter.post(new CommonEvent("order_comment_release_Success", eventExtra));
            //返回成功结果
            setResult(Activity.RESULT_OK, new Intent());
        }
        // Finishes even when the response cannot be read as JSON, in which case no event is posted
        // and no result is set, so the caller sees a cancelled result.
        finish();
    }

    //接口请求结束
    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    /**
     * 根据评论标签为每个商品生成评论条目
     *
     * @param data 评论可选标签
     */
    @Override
    public void onCommentLabelGet(List<CommentLabelBean> data) {
        // Clears old items so another label load does not duplicate them; each item gets the label
        // list and its index.
        releaseGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CommentReleaseItem item = new CommentReleaseItem(this, list.get(i), data, i);
            // The first item takes focus and opens the keyboard, and the last item hides its
            // bottom divider.
            if (i == 0) {
                item.getEtContent().requestFocus();
                KeyboardUtil.showKeyboard();
            }
            if (i == list.size() - 1) {
                View bottomLine = item.getBottomLine();
                bottomLine.setVisibility(View.GONE);
            }
            releaseGroup.addView(item);
        }
    }

    /**
     * Empty-success, refresh and loading states change nothing here; the loading dialog is handled
     * by doComentCommit and onHttpCompleted.
     */
    @Override
    public void onHttpEmptySuccess(String message) {
    }

    @Override
    public void onRefreshing(boolean enable) {
    }

    @Override
    public void onStatusLoading() {
    }


}
