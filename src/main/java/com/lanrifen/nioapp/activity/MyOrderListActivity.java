/*
 * Shows a paged order list that the presenter loads, and lets each row open its detail, track
 * shipping, pay, or write and view comments, depending on the order's status. The presenter's
 * callbacks move the MultipleStatusView between its loading, content, empty, error and no-network
 * views. Rows with time left start a presenter countdown whose ticks redraw that row, and at zero
 * it posts an "order_cancel" event that this same activity listens for. Payment goes from the pay
 * dialog to presenter.pay and then to onPayInfoGet, which hands off to WeChat or PayHelper.
 * Results come back as bus strings or PayCallback calls and either redraw the row at
 * selectedPosition or reload the list.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.MyOrderListAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.OrderBean;
import com.lanrifen.nioapp.bean.OrderProductSKUBean;

import com.base.core.event.EventMessage;
import com.base.core.user.UserManager;
import com.base.util.JsonUtils;
import com.base.util.dialog.DialogUtils;
import com.base.mall.view.OrderListView;
import com.base.mall.presenter.OrderListPresenter;
import com.base.social.bean.WxPayParams;
import com.base.social.manager.ShareManager;
import com.tools.pay.PayCallback;
import com.tools.pay.PayHelper;
import com.tools.util.ClickUtils;
import com.tools.util.format.PriceFormatter;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */

public class MyOrderListActivity extends BaseListRAMActivity<OrderListPresenter> implements OrderListView, MultipleStatusView.StatusListener, PayCallback {

    /**
     * Found in initView, and every presenter status callback uses it, so those callbacks must not
     * arrive before initView has run.
     */
    public MultipleStatusView statusView;

    /**
     * Index of the row last tapped or acted on, or -1 before any tap. It is not reset afterwards,
     * so later payment results redraw whichever row was touched most recently.
     */
    public int selectedPosition = -1;

    /**
     * Set by the pay dialog. onPayInfoGet treats 2 as WeChat, and any other value goes through
     * PayHelper.
     */
    public int payType; //支付方式

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myorderlist;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MyOrderListAdapter();
    }

    @Override
    public void initView() {
        // The list pages by load-more only, with pull-to-refresh off. Both flags are assigned
        // before super.initView runs.
        loadMoreEnabled = true;
        refreshEnabled = false;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the first page once the base setup is done. The result arrives in
        // onStatusLoading and onHttpDataGet, or in the error callbacks.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks on the reload and mall buttons inside the status views come back to onViewClick.
        statusView.setViewClickListener(this, R.id.tvReload, R.id.tvMall);
        // Each action carries a row index and redraws only that row, using a payload key for a
        // partial update. An index of -1 is ignored.
        presenter.toObservable(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage eventMessage) throws Exception {
                if (eventMessage.getAction().equals("order_comment_release_Success") && eventMessage.getData() != null) {
                    //跳转评论成功，更新评论按钮状态
                    Map<String, Integer> map = (Map<String, Integer>) eventMessage.getData();
                    int parentIdex = map.get("parentIndex");
                    if (-1 != parentIdex) {
                        adapter.notifyItemChanged(parentIdex, "focus_status_order_list_item");
                    }
                }

                // This action is also posted by this activity's own countdowns when they reach
                // zero.
                if (eventMessage.getAction().equals("order_cancel") && eventMessage.getData() != null) {
                    //取消订单，更新取消按钮状态
                    int parentIndex = (int) eventMessage.getData();
                    if (-1 != parentIndex) {
                        adapter.notifyItemChanged(parentIndex, "focus_status_order_list_status");
                    }
                }

                if (eventMessage.getAction().equals("order_pay_cancel") && eventMessage.getData() != null) {
                    //取消支付
                    int parentIndex = (int) eventMessage.getData();
                    if (-1 != parentIndex) {
                        adapter.notifyItemChanged(parentIndex, "EVENT_PRODUCT_BUY_PAY_CANCEL_SUCCESS");
                    }
                }

            }
        });

        // On a WeChat cancel or failure the whole list is fetched again. On success only the row
        // at selectedPosition is redrawn.
        presenter.toObservable(String.class, data -> {
            if (data.equals("wx_pay_cancel") || data.equals("wx_pay_failed")) {
                //微信支付取消或者失败，重新加载最新数据
                reloadOrderList();
            }

            if (data.equals("wx_pay_success")) {
                //如果是微信支付成功，更新订单列表状态
                notifyPaySuccessItem();
            }
        });
    }

    @Override
    public void setListData(List list) {
        // The base class takes the page first, and only then do the countdowns start. This order
        // is needed because startCountdowns works out adapter indexes from the adapter's size,
        // which must already include the new page.
        super.setListData(list);
        startCountdowns(list);
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object resultBean) {
        statusView.showContent();
        BaseItemRecordBean baseRespBean = (BaseItemRecordBean) resultBean;
        // A null records field ends load-more. Records with a null list show the empty view
        // instead.
        if (baseRespBean.records == null) {
            adapter.loadMoreEnd();
        } else {
            List<OrderBean> list = baseRespBean.getRecords();
            if (list != null) {
                setListData(list);
            } else {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onHttpEmptySuccess(String page) {
        statusView.showEmpty();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated fast taps are dropped before selectedPosition changes.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        OrderBean itemBean = (OrderBean) getItem(position);
        selectedPosition = position;
        OrderDetailActivity.launch(this, itemBean.getOrderId(), position);
    }

    /**
     * 微信支付成功通知消息更新订单列表
     */
    public final void notifyPaySuccessItem() {
        int position = selectedPosition;
        if (-1 != position) {
            adapter.notifyItemChanged(position, "EVENT_PRODUCT_BUY_LIST_ITEM_SUCCESS");
        }
    }

    /**
     * 重新加载订单列表
     */
    public final void reloadOrderList() {
        presenter.refreshData();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return false;
        }

        OrderBean itemBean = (OrderBean) getItem(position);
        selectedPosition = position;

        // Status 5 opens logistics for the first product only, using its item id and image. If
        // there are no products, nothing happens.
        if (itemBean.getStatus() == 5) { //物流
            List<OrderProductSKUBean> orderItemList = itemBean.getProList();
            if (orderItemList != null && !orderItemList.isEmpty()) {
                OrderProductSKUBean productBean = orderItemList.get(0);
                String imgUrl = productBean.getImgUrl();
                LogisticDetailActivity.startLogisticDetail(this, productBean.getOrderItemId(), imgUrl);
            }
        } else if (itemBean.getStatus() == 1) { //支付
            // The presenter keeps the order id, money and score, so both the formatted price in
            // the dialog and the later pay(payType) call use them.
            presenter.setOrderId(itemBean.getOrderId());
            presenter.setPayMoney(itemBean.getPayMoney());
            presenter.setPayScore(itemBean.getPayScore());
            // The pay type is stored on any dialog click, but payment starts only when tvPay is
            // pressed.
            DialogUtils.showPayDialog(this, PriceFormatter.format(presenter.getPayMoney(), presenter.getPayScore()), (bundle, viewId) -> {
                payType = bundle.getInt("online_pay_type");
                if (viewId == R.id.tvPay) {
                    showToast(R.string.order_paying);
                    presenter.pay(payType);
                }
            }, false);
        } else { //评论
            // The clicked child view is cast to TextView, and its label decides the path. If it
            // matches the "see comment" string, existing comments open; any other label starts
            // writing one.
            TextView tvCheck = (TextView) view;
            ArrayList<OrderProductSKUBean> orderItemList = (ArrayList<OrderProductSKUBean>) itemBean.getOrderItemList();
            String checkTip = getString(R.string.mall_order_see_comment);
            if (tvCheck.getText().toString().equals(checkTip)) {
                //查看评论
                MyOrderCommentActivity.launchOrderComment(this, itemBean.getOrderId());
            } else {
                //评论
                ArrayList<OrderProductSKUBean> arry = new ArrayList<>();
                if (orderItemList != null) {
                    for (OrderProductSKUBean s : orderItemList) {
                        // Items whose shipping record status is 12 are left out. For example, with
                        // three items where one has status 12, two are passed on; if none remain,
                        // no screen opens.
                        if (s.getShippingRecordStatus() != 12) {
                            arry.add(s);
                        }
                    }
                }

                if (arry.size() > 0) {
                    CommentReleaseActivity.startForResult(this, itemBean.getOrderId(), arry, 1, selectedPosition);
                }
            }
        }
        return true;
    }

    @Override
    public void onHttpError(int errCode, String errMsg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errMsg) {
        statusView.showNoNetwork();
    }

    /***
     * 开始倒计时
     */
    public final void startCountdowns(List<OrderBean> tempList) {
        if (tempList != null && tempList.size() > 0) {
            // Rows of this page follow those already in the adapter.
            int offset = adapter.getData().size() - tempList.size();
            for (int position = 0; position < tempList.size(); position++) {
                OrderBean it = tempList.get(position);
                // Only a positive remaining time starts a countdown.
                if (it.getTimeName() > 0) {
                    int index = offset + position;
                    presenter.onCallObservableCountdown(it.getTimeName(), new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long number) {
                            //将倒计时时间设置给item对象
                            it.setTimeName(number.intValue());
                            //刷新数据
                            adapter.notifyItemChanged(index, "order_item_time_countdown");
                            if (number.intValue() == 0) {
                                //倒计时结束，通知订单取消
                                presenter.post(new EventMessage("order_cancel", index));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, and the row keeps its last shown time.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPaySuccess() {
        notifyPaySuccessItem();
    }

    @Override
    public void onPayInfoGet(Object obj) {
        // A null pay payload is ignored with no message.
        if (obj == null) {
            return;
        }

        JsonObject jsonNode = JsonUtils.convert(obj, JsonObject.class);
        // WeChat needs all seven fields. If any one is missing, nothing is sent and no error is
        // shown.
        if (payType == 2) {
            //微信支付
            if (jsonNode.has("package") && jsonNode.has("timestamp") && jsonNode.has("appid") && jsonNode.has("sign") && jsonNode.has("prepayid") && jsonNode.has("partnerid") && jsonNode.has("noncestr")) {
                WxPayParams payReq = new WxPayParams();
                payReq.setPrepayId(jsonNode.get("prepayid").getAsString());
                payReq.setPackageValue(jsonNode.get("package").getAsString());
                payReq.setNonceStr(jsonNode.get("noncestr").getAsString());
                payReq.setAppId(jsonNode.get("appid").getAsString());
                payReq.setSign(jsonNode.get("sign").getAsString());
                payReq.setTimeStamp(jsonNode.get("timestamp").getAsString());
                payReq.setPartnerId(jsonNode.get("partnerid").getAsString());
                ShareManager.getInstance().getWxPayHandler().pay(payReq);
            }
        } else {
            if (jsonNode.has("payId")) {
                // This activity is passed as the callback, so onPaySuccess and onPayError come
                // back here.
                PayHelper.pay(this, jsonNode.get("payId").getAsString(), this);
            }
        }
    }

    @Override
    public void onPayResult(Object result) {

    }

    @Override
    public void onPayError(String code, String msg) {
        showToast(msg);
    }

    /**
     * The server's message is shown before the full list is reloaded.
     */
    @Override
    public void onOrderRefresh(String orderId, String message) {
        showToast(message);
        //重新加载列表
        reloadOrderList();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        // Launches through UserManager rather than calling startActivity directly.
        UserManager.getInstance().startActivity(context, intent);
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        } else if (viewId == R.id.tvMall) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("main_index", 103);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
            // above it, and finish() then closes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }
}
