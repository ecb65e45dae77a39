/*
 * Shows the signed-in user's orders as a load-more list and handles each row's buttons according
 * to the order status: logistics, paying through a choice dialog, or viewing or writing comments.
 * The presenter loads pages into onHttpDataGet, and setListData then starts one countdown for each
 * order with time left. Payment state lives in fields: payType is chosen in the dialog and later
 * decides the channel in onPayInfo, and clickPosition marks the row to refresh on success.
 * Event-bus messages refresh single rows by adapter position, using a payload string so the
 * adapter can rebind part of the row.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.event.EventMessage;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.WxPayRequest;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.alipay.AliPayHelper;
import com.rentafen.alipay.PayCallback;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.PriceFormatter;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.MyOrderListAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderProductSKUBean;
import com.dalviren.community.iview.OrderListView;
import com.dalviren.community.presenter.OrderListPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderListActivity extends BaseListRAMActivity<OrderListPresenter> implements OrderListView, MultipleStatusView.OnStatusRetryListener, PayCallback {
    // 加载状态
    public MultipleStatusView statusView;
    // 支付渠道类型
    public int payType;

    /**
     * Adapter position of the last clicked row, or -1 when no row has been clicked; both click
     * handlers set it and onPaySuccess reads it.
     */
    public int clickPosition = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myorderlist;
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the first page; results arrive in onHttpDataGet or one of the onHttp error
        // callbacks.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both the reload and the mall buttons of the status view are routed to onRetry.
        statusView.setOnRetryClickListener(this, R.id.tvReload, R.id.tvMall);
        presenter.toObservable(EventMessage.class, eventMessage -> {
            //刷新商品评价数量
            if (eventMessage.getTag().equals("order_comment_release_Success") && (eventMessage.getData() != null)) {
                @SuppressWarnings("unchecked")
                int index = (int) ((Map<String, Object>) eventMessage.getData()).get("parentIndex");
                if ((-1 != index)) {
                    listAdapter.notifyItemChanged(index, "focus_status_order_list_item");
                }
            }
            //刷新订单状态
            if (eventMessage.getTag().equals("order_cancel") && (eventMessage.getData() != null)) {
                // The data is the row position as an int; startCountdown posts this tag when a
                // row's timer reaches zero.
                if (-1 != ((int) eventMessage.getData())) {
                    listAdapter.notifyItemChanged((int) eventMessage.getData(), "focus_status_order_list_status");
                }
            }
            //刷新立即支付
            if (eventMessage.getTag().equals("order_pay_cancel") && (eventMessage.getData() != null)) {
                if (-1 != ((int) eventMessage.getData())) {
                    listAdapter.notifyItemChanged((int) eventMessage.getData(), "EVENT_PRODUCT_BUY_PAY_CANCEL_SUCCESS");
                }
            }
        });
        //支付回调
        presenter.toObservable(String.class, str -> {
            if (str.equals("wx_pay_cancel") || str.equals("wx_pay_failed")) {
                onPayCancelled();
            }
            if (str.equals("wx_pay_success")) {
                onPaySuccess();
            }
        });

    }

    @Override
    public void initView() {
        // Pages are added only by load-more; pull-to-refresh is turned off, and both flags are set
        // before super.initView runs.
        loadMoreEnabled = true;
        refreshEnabled = false;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyOrderListActivity.class);
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MyOrderListAdapter();
    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        BaseItemRecordBean bean = (BaseItemRecordBean) data;
        // A null records field ends load-more, while a null record list from getRecords shows the
        // empty view instead.
        if (bean.records == null) {
            listAdapter.loadMoreEnd();
        } else {
            List<OrderBean> list = bean.getRecords();
            if (list != null) {
                setListData(list);
            } else {
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void setListData(List list) {
        super.setListData(list);
        // startCountdown works out row positions from the adapter's size, so the new rows must
        // already be in it. With 10 rows shown and 10 appended, the size is 20 and the offset is
        // 10.
        startCountdown(list);
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String message) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        statusView.showNoNetwork();
    }

    @Override
    public void onDataChanged(Object data) {

    }

    //ItemChildClick 点击
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A repeated fast click is ignored and reported as not handled.
        if (ClickUtils.isFastClick(view)) return false;
        OrderBean orderBean = (OrderBean) getItem(position);
        clickPosition = position;
        // Status 5 opens logistics for the first product, status 1 opens payment, and any other
        // status treats the button as a comment action.
        if (orderBean.getStatus() == 5) {
            //商品物流
            List<OrderProductSKUBean> orderItemList = orderBean.getProList();
            if (orderItemList != null && !orderItemList.isEmpty()) {
                OrderProductSKUBean bean = orderItemList.get(0);
                String url = bean.getImgUrl();
                LogisticDetailActivity.start(this, bean.getOrderItemId(), url);
            }
        } else if (orderBean.getStatus() == 1) {
            //立即支付
            presenter.setOrderId(orderBean.getOrderId());
            // The presenter keeps the order id, money and score for pay(), and the dialog shows
            // the price formatted from the same two values.
            presenter.setPayMoney(orderBean.getPayMoney());
            presenter.setPayScore(orderBean.getPayScore());
            LoadingDialog.show(this, PriceFormatter.format(presenter.getPayMoney(), presenter.getPayScore()), new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int viewId) {
                    // payType is read on every dialog action but is used only when tvPay starts
                    // pay(); onPayInfo later reads it to pick the channel.
                    payType = bundle.getInt("online_pay_type");
                    if (viewId == R.id.tvPay) {
                        showToast(R.string.order_paying);
                        presenter.pay(payType);
                    }
                }
            }, false);
        } else {
            // For other statuses the clicked view is cast to TextView, and its caption decides
            // between viewing comments and writing them.
            TextView view1 = (TextView) view;
            //查看评价 或者评价商品
            ArrayList<OrderProductSKUBean> orderItemList = (ArrayList<OrderProductSKUBean>) orderBean.getOrderItemList();
            if (view1.getText().toString().equals(getString(R.string.mall_order_see_comment))) {
                MyOrderCommentActivity.start(this, orderBean.getOrderId());
            } else {
                ArrayList<OrderProductSKUBean> remainingSkuList = new ArrayList<>();
                if (orderItemList != null) {
                    for (OrderProductSKUBean bean : orderItemList) {
                        // Items whose shipping record status is 12 are left out. If an order has 3
                        // items and one has status 12, 2 are passed on, and if none remain,
                        // nothing opens.
                        if (bean.getShippingRecordStatus() != 12) {
                            remainingSkuList.add(bean);
                        }
                    }
                }
                if (remainingSkuList.size() > 0) {
                    //评价
                    CommentReleaseActivity.start(this, orderBean.getOrderId(), remainingSkuList, 1, clickPosition);
                }
            }
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) return;
        OrderBean orderBean = (OrderBean) getItem(position);
        clickPosition = position;
        // The row position is handed to the detail screen as well.
        OrderDetailActivity.start(this, orderBean.getOrderId(), position);
    }

    @Override
    public void onPayInfo(Object obj) {
        if (obj == null) return;
        JsonObject jsonObject = ExceptionFormat.convert(obj, JsonObject.class);
        // With payType 2, a WeChat request is built only if all seven fields are present. Any
        // other value goes to Alipay with payId. If the fields are missing, nothing is launched
        // and no message is shown.
        if (payType == 2) {
            if (jsonObject.has("package") && jsonObject.has("timestamp") && jsonObject.has("appid")
                    && jsonObject.has("sign") && jsonObject.has("prepayid") && jsonObject.has("partnerid")
                    && jsonObject.has("noncestr")) {
                WxPayRequest request = new WxPayRequest();
                request.setPrepayId(jsonObject.get("prepayid").getAsString());
                request.setPackageValue(jsonObject.get("package").getAsString());
                request.setNonceStr(jsonObject.get("noncestr").getAsString());
                request.setAppId(jsonObject.get("appid").getAsString());
                request.setSign(jsonObject.get("sign").getAsString());
                request.setTimeStamp(jsonObject.get("timestamp").getAsString());
                request.setPartnerId(jsonObject.get("partnerid").getAsString());
                ShareManager.getInstance().getWxApi().pay(request);
            }
        } else {
            if (jsonObject.has("payId")) {
                AliPayHelper.pay(this, jsonObject.get("payId").getAsString(), this);
            }
        }
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPayResultSuccess() {
        // Alipay success takes the same path as the WeChat success string.
        onPaySuccess();
    }

    /**
     * 支付提示
     */
    @Override
    public void onShowMessage(String code, String msg) {
        showToast(msg);
    }

    /**
     * 支付失败
     */
    @Override
    public void onPayFailed(String code, String msg) {
        showToast(msg);
        // A failure is shown to the user and then also cancels the payment in the presenter.
        onPayCancelled();
    }

    /**
     * 支付取消
     */
    public final void onPayCancelled() {
        presenter.cancelPay();
    }

    /**
     * 支付成功
     */
    public final void onPaySuccess() {
        if (-1 != clickPosition) {
            // Only the last clicked row is refreshed, so paying from the dialog marks that row as
            // paid.
            listAdapter.notifyItemChanged(clickPosition, "EVENT_PRODUCT_BUY_LIST_ITEM_SUCCESS");
        }
    }

    /**
     * 加载状态
     */
    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    /**
     * 响应错误动作
     */
    @Override
    public void onRetry(int id) {
        if (id == R.id.tvReload) {
            presenter.onLoadData();
        } else if (id == R.id.tvMall) {
            // Returns to the main screen, clearing the activities above it and passing main_index
            // 103, and then closes this list.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 103, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        }
    }

    public final void startCountdown(List<OrderBean> items) {
        // A null or empty page starts no timers.
        if (null == items || items.size() <= 0) return;
        // Paged items are appended, so each item's list position is offset by the rows before it.
        final int offset = Math.max(0, listAdapter.getData().size() - items.size());

        for (int i = 0; i < items.size(); i++) {
            OrderBean orderItem = items.get(i);
            // Only orders with time left get a countdown, and each one captures its own fixed row
            // position.
            if (orderItem.getTimeName() > 0) {
                final int position = offset + i;
                presenter.onCallObservableCountdown(orderItem.getTimeName(), new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick writes the remaining time back into the bean so that a rebind
                        // shows it, then refreshes only the timer part of the row.
                        orderItem.setTimeName(aLong.intValue());
                        listAdapter.notifyItemChanged(position, "order_item_time_countdown");
                        if (aLong.intValue() == 0) {
                            // At zero the order_cancel event is posted, and the listener in
                            // initListener refreshes that row's status.
                            presenter.post(new EventMessage("order_cancel", position));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timer errors are only printed; the row keeps its last shown time.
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
