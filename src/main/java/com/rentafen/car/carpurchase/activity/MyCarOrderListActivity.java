/*
 * Shows a paged, refreshable list of the user's car orders and lets the user pay, cancel refunds,
 * request refunds or open an order's detail screen. The presenter loads pages and reports back
 * through the view callbacks, which switch the status view between loading, empty, error and
 * content. A tap on a row button sets the presenter's pay id, then a pay dialog calls
 * presenter.payOrder; onPayResult hands the reply to WeChat Pay or Alipay. The outcome arrives
 * through the Alipay callbacks or an event stream, and either reloads the list or opens a success
 * screen. A background thread lowers each order's countdown once a second and posts to a Handler,
 * which redraws the timer text.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.manager.ActivityStackManager;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.WxPayRequest;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.rentafen.alipay.AliPayHelper;
import com.rentafen.alipay.PayCallback;
import com.rentafen.car.ColorRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.adapter.MyCarOrderListAdapter;
import com.lanrifen.business.common.model.CarOrderBean;
import com.rentafen.car.carpurchase.iview.OrderListView;
import com.rentafen.car.carpurchase.presenter.OrderListPresenter;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.google.gson.JsonObject;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 我的订单
 */
@Route(path = "/car/MyCarOrderListActivity")
public class MyCarOrderListActivity extends BaseListRAMActivity<OrderListPresenter>
        implements OrderListView, MultipleStatusView.OnStatusRetryListener, PayCallback {

    /**
     * Written by every pay dialog from the bundle's "online_pay_type" and read later by
     * onPayResult. There, 2 takes the WeChat branch and any other value the Alipay branch; in the
     * option dialogs, 5 opens bank transfer.
     */
    public int payType;
    public MultipleStatusView statusView;

    /**
     * Overwritten on every row-button tap, before any branch, so onPaySuccess and the bank pay
     * screen always act on the last order tapped.
     */
    public String orderId;
    public int carOrderType;   //0 G05, 1 非g05

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_my_car_orderlist;
    }

    @Override
    public void initView() {
        // Set before super.initView() so the base list setup runs with load-more on and data
        // caching off.
        this.loadMoreEnabled = true;
        this.shouldCacheData = false;

        super.initView();

        statusView = findViewById(ViewIds.multipleStatusView);
        if (getIntent().getParcelableExtra("/car/MyCarOrderListActivity") == null) {
            getIntent();
        }

        recyclerView.setBackgroundColor(ThemeUtils.getAttrColor(getBaseContext(), ColorRes.backgroundPlaceholder));

        // The thread runs until onDestroy sets its stopped flag. It checks the flag once per
        // second, so it ends within about a second after destroy.
        refresher = new CountdownRefresher();
        new Thread(refresher).start();

    }



    @Override
    public void initListener() {
        super.initListener();
        // Both ids are handled in onRetry: tvReload reloads and tvPurchase leaves for the main
        // screen.
        statusView.setRetryListener(this, ViewIds.tvReload, ViewIds.tvPurchase);
        //监听微信支付成功
        presenter.toObservable(String.class, s -> {
            //当前在订单界面，如果支付取消或者支付失败的话，要刷新列表
            if (ActivityStackManager.getInstance().getCurrentActivity() instanceof MyCarOrderListActivity) {
                // Cancel and failure only trigger a reload when this screen is the one in front.
                if (s.equals("wx_pay_cancel") || s.equals("wx_pay_failed")) {
                    reloadOrders();
                }
            }
            // Success is handled when the last activity in the stack is this screen, and goes
            // through the same onPaySuccess path as Alipay.
            if (ActivityStackManager.getInstance().getLastActivity() instanceof MyCarOrderListActivity) {
                if (s.equals("wx_pay_success")) {
                    onPaySuccess();
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MyCarOrderListAdapter();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpDataGet(Object result) {
        statusView.showContent();
        // A null record list is treated as the end of paging: load-more is closed and no page is
        // added.
        BaseItemRecordBean<CarOrderBean> listdata = (BaseItemRecordBean<CarOrderBean>) result;
        if (listdata.getRecords() == null) {
            listAdapter.loadMoreEnd();
            return;
        }

        // The records are copied into a new list before the base class receives the page.
        List<CarOrderBean> data = new ArrayList<>(listdata.getRecords());
        setPageData(data);
    }

    @Override
    public void onLoadDataRequest() {
        presenter.onLoadData();
    }

    @Override
    public void onHttpError(int code, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNetworkError();
    }

    @Override
    public void onRetry(int id) {
        if (id == ViewIds.tvReload) {
            presenter.onLoadData();
        } else if (id == ViewIds.tvPurchase) {
            // Returns to the main screen with extra "main_index" set to 102. Single-top plus
            // clear-top reuses an existing main screen and drops the screens above it; this one is
            // then finished.
            ARouterManager.getInstance()
                    .startActivityWithFlag("/main/MainActivity"
                            , "main_index"
                            , 102
                            , Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // Taps on the same view within 1500 ms are ignored. Returning true still marks the click
        // as consumed.
        if (ClickUtils.isFastClick(view, 1500)) {
            return true;
        }

        final CarOrderBean order = (CarOrderBean) adapter.getData().get(position);
        orderId = order.getId();
        carOrderType = order.getCarOrderType();

        if (order == null) {
            return true;
        }

        // Type 1 is the non-G05 flow. Its first branch covers small-deposit orders: current level
        // type other than 3 and no non-zero wish id. Anything else takes the big-order branch.
        // onItemClick uses the same test to pick the detail screen, so both must change together.
        if (carOrderType == 1) {


            if (order.getCurrLevelType() != 3   //是否是大定订单，
                    && !(order.getBigCarData().getWishId() != null && order.getBigCarData().getWishId() != 0)) //是否包含微心愿，
            {
                //小定金额
                if (view.getId() == ViewIds.tvPayNow) {
                    final int payMode;
                    final String bizId;
                    // Level type 1 or 2 pays the order's own pay id in mode 1; any other level
                    // pays the big-order pay id in mode 4. For example, levelType 2 gives bizId =
                    // getPayId() and payMode = 1.
                    if (order.getLevelType() == 1 || order.getLevelType() == 2) {
                        bizId = order.getPayId();
                        payMode = 1;
                    } else {
                        bizId = order.getBigCarData().getBigpayId();
                        payMode = 4;
                    }
                    // The pay id is set before the dialog opens, so presenter.payOrder uses it
                    // once the user confirms.
                    presenter.setPayId(bizId);
                    LoadingDialog.showPayDialog(this, StringUtils.formatAmount(order.getBigCarData().getSpread()),
                            new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle data, int buttonId) {
                                    // Read for every button, so closing the dialog with another
                                    // button still replaces the stored payType.
                                    payType = data.getInt("online_pay_type");
                                    if (buttonId == ViewIds.tvPay) {
                                        showToast(StringRes.order_paying);
                                        presenter.payOrder(payType, payMode);
                                    }
                                }
                            }, false);
                    //取消订单
                } else if (view.getId() == ViewIds.tvCancel) {
                    // The cancel and re-cancel buttons both go through the same confirmation
                    // dialog in cancelRefund.
                    cancelRefund(order.getId(),position,order.getRefundStatus());
                    //重新取消退款
                } else if (view.getId() == ViewIds.tv_re_cancel) {
                    cancelRefund(order.getId(),position,order.getRefundStatus());
                    //申请退款
                } else if (view.getId() == ViewIds.tv_replay_forback) {
                    CarDrawbackActivity.start(this,order.getLevelType(), order.getId(), StringUtils.formatAmount(order.getPayMoney()));
                }
            } else {
                //意向金支付
                if (view.getId() == ViewIds.tv_pay_intent_money) {
                    // Intent money always pays the big-order pay id in mode 1, whatever the level
                    // type.
                    presenter.setPayId(order.getBigCarData().getBigpayId());
                    LoadingDialog.showPayDialog(this, StringUtils.formatAmount(order.getBigCarData().getSpread()),
                            new BaseDialogFragment.OnDialogHandleListener() {
                                @Override
                                public void onDialogHandle(Bundle data, int buttonId) {
                                    payType = data.getInt("online_pay_type");
                                    if (buttonId == ViewIds.tvPay) {
                                        showToast(StringRes.order_paying);
                                        presenter.payOrder(payType, 1);
                                    }
                                }
                            }, false);
                    //余款支付
                } else if (view.getId() == ViewIds.tv_pay_money) {
                    // Status 3 with big-order type 0 does not pay here; it opens the pre-order
                    // screen for the wish id instead.
                    if (order.getStatus() == 3 && order.getBigCarData().getBigOrderType() == 0) {
                        CarPreOderActivity.start(this, order.getBigCarData().getWishId(), false);
                    } else {
                        presenter.setPayId(order.getBigCarData().getBigpayId());
                        LoadingDialog.showPayOptionsDialog(this, StringUtils.formatAmount(order.getBigCarData().getSpread()),
                                new BaseDialogFragment.OnDialogHandleListener() {
                                    @Override
                                    public void onDialogHandle(Bundle data, int buttonId) {
                                        payType = data.getInt("online_pay_type");
                                        // Option 5 (bank transfer) opens BankPayActivity with the
                                        // order id and 12 and skips the presenter. The other
                                        // options pay through the presenter in mode 4.
                                        if (payType==5&& buttonId == ViewIds.tvPay) {
                                            BankPayActivity.start(MyCarOrderListActivity.this, orderId, 12);
                                        } else if (buttonId == ViewIds.tvPay) {
                                            showToast(StringRes.order_paying);
                                            presenter.payOrder(payType, 4);
                                        }
                                    }
                                }, false, true);
                    }
                    //申请退款
                } else if (view.getId() == ViewIds.tv_replay_forback) {
                    CarDrawbackActivity.start(this,order.getLevelType(), order.getId(), StringUtils.formatAmount(order.getPayMoney()));
                } else if (view.getId() == ViewIds.tv_re_cancel) {
                    cancelRefund(order.getId(),position,order.getRefundStatus());
                }
            }
        } else {
            // G05 orders only react to their pay button, and the order's own orderType is passed
            // as the pay mode.
            if (view.getId() == ViewIds.tv_pay_money_05) {
                presenter.setPayId(order.getPayId());
                LoadingDialog.showPayOptionsDialog(this, StringUtils.formatAmount(order.getPayMoney()), new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle data, int buttonId) {
                        payType = data.getInt("online_pay_type");
                        if (payType==5&& buttonId == ViewIds.tvPay) {
                            BankPayActivity.start(MyCarOrderListActivity.this, orderId, 12);
                        } else if (buttonId == ViewIds.tvPay) {
                            showToast(StringRes.order_paying);
                            presenter.payOrder(payType, order.getOrderType());
                        }
                    }
                }, false, false);
            }
        }
        // Every path returns true, including taps on buttons no branch handles.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view, 1500)) {
            return;
        }

        CarOrderBean order = (CarOrderBean) adapter.getData().get(position);
        if (order == null)
            return;


        // The same small-deposit test as in onItemChildClick chooses between the regular and the
        // big-order detail screens.
        if (order.getCarOrderType() == 1) {

            if (order.getCurrLevelType() != 3
                    && !(order.getBigCarData().getWishId() != null && order.getBigCarData().getWishId() != 0)) {
                CarOrderDetailActivity.start(this, order.getId());
            } else {
                CarBigOrderDetailActivity.start(this, order.getId());
            }
        } else {
            CarG05OrderDetailActivity.start(currActivity, order.getId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh after coming back from payment, refund or
        // detail screens.
        presenter.onLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refresher != null) {
            // Only sets the flag; the loop sees it on its next wake-up.
            refresher.stopped = true;
        }
        refresher = null;
    }

    @Override
    public void onPaySuccessNotify() {
        onPaySuccess();
    }

    public final void reloadOrders() {
        presenter.reloadOrders();
    }

    /**
     * For non-G05 orders the order id and pay state 1 are cached before the share success screen
     * opens. G05 orders only reload the list.
     */
    public final void onPaySuccess() {
        if (carOrderType == 1) {
            CarCacheUtils.saveOrderId(orderId);
            CarCacheUtils.savePayState(1);
            PaySuccessNewShareActivity.start(this, orderId);
        } else {
            presenter.onLoadData();
        }

    }



    @Override
    public void onPayResult(Object result) {
        if(result==null){
            return;
        }
        // The pay reply is converted to a JsonObject so its fields can be checked by name.
        JsonObject jsonObject=ExceptionFormat.convert(result,JsonObject.class);
        if (payType == 2) {
            // All seven WeChat fields must be present; if any is missing, no payment starts and
            // nothing is shown.
            if (jsonObject.has("package") && jsonObject.has("timestamp") && jsonObject.has("appid") && jsonObject.has("sign") && jsonObject.has("prepayid") && jsonObject.has("partnerid") && jsonObject.has("noncestr")) {
                WxPayRequest payRequest = new WxPayRequest();
                payRequest.setPrepayId((jsonObject.get("prepayid").getAsString()));

                payRequest.setPackageValue((jsonObject.get("package").getAsString()));
                payRequest.setNonceStr((jsonObject.get("noncestr").getAsString()));
                payRequest.setAppId((jsonObject.get("appid").getAsString()));
                payRequest.setSign((jsonObject.get("sign").getAsString()));
                payRequest.setTimeStamp((jsonObject.get("timestamp").getAsString()));

                payRequest.setPartnerId((jsonObject.get("partnerid").getAsString()));
                ShareManager.getInstance().getWxApi().pay(payRequest);
            }
        } else {
            // A missing payId likewise ends silently. This activity is passed as the PayCallback,
            // so Alipay results come back to onPaySuccessNotify, onPayFailed or onPayError.
            if (jsonObject.has("payId")) {
                AliPayHelper.pay(this, jsonObject.get("payId").getAsString(), this);
            }
        }
    }

    @Override
    public void onPayFailed(String resultStatus, String message) {
        // Failure and error both show the message and reload, so order states stay current after
        // an unfinished payment.
        showToast(message);
        reloadOrders();
    }

    @Override
    public void onPayError(String resultStatus, String message) {
        showToast(message);
        reloadOrders();
    }

    @Override
    public void onOrderRefresh(Object resultData, int position) {
        presenter.onLoadData();
    }

    public final void cancelRefund(final String orderId, final int position, final int refundStatus) {
        // Only button id 1, the commit button, sends the refund cancellation with the order id,
        // row position and current refund status.
        LoadingDialog.showConfirmDialog(this, StringRes.dg_cancel_refund, StringRes.common_back,
                StringRes.common_commit, (data, buttonId) -> {
                    //取消退款
                    if (buttonId == 1) {
                        presenter.cancelRefund(orderId, position,refundStatus);
                    }
                });
    }

    @Override
    public void onCloseOrderPaySuccess(Object result) {
        Log.d(TAG,"onCloseOrderPaySuccess");
    }

    public CountdownRefresher refresher;
    /**
     * Ticks once a second off the main thread and changes the countdown fields of the adapter's
     * order objects in place.
     */
    public class CountdownRefresher implements Runnable {
        public boolean stopped = false;
        @Override
        public void run() {
            while (!stopped) {
                try {
                    Thread.sleep(1000);
                    List<CarOrderBean> l = listAdapter.getData();
                    // An empty list, or one with no timer items, skips the tick: no countdown
                    // changes and no redraw.
                    if (l == null || l.size() == 0) {
                        continue;
                    }

                    List<CarOrderBean> checkList = ((MyCarOrderListAdapter) listAdapter).getTimerItems();
                    if (checkList.size() == 0) {
                        continue;
                    }

                    // Once any timer item exists, the loop walks the whole data list, not only the
                    // timer items.
                    List<CarOrderBean> timerList =((MyCarOrderListAdapter) listAdapter).getData();

                    for (int i = 0; i < timerList.size(); i++) {
                        CarOrderBean orderBean = timerList.get(i);
                        if (orderBean.getCarOrderType() == 1) {
                            // Non-G05 orders with status 13 and refund status 15 lose one second
                            // of refund time per tick; G05 orders with status 1 lose one second of
                            // pay time. A value of 60 becomes 59 after one tick.
                            if (orderBean.getStatus() == 13 && orderBean.getRefundStatus()==15) {
                                int time = orderBean.getRefundLeftTime() - 1;
                                Log.d(TAG, "当前时间: " + time);
                                orderBean.setRefundLeftTime(time);
                            }
                        } else {
                            if (orderBean.getStatus() == 1) {
                                int time = orderBean.getPayTimes() - 1;
                                Log.d(TAG, "G05当前时间: " + time);
                                orderBean.setPayTimes(time);
                            }
                        }
                    }

                    // The redraw goes through refreshHandler, which was built on the thread that
                    // created the activity, so notifyText runs there and not on this counting
                    // thread.
                    Message msg = new Message();
                    msg.what = 1;
                    refreshHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1, sent by the refresher, triggers a redraw of the timer text.
            if (msg.what == 1) {
                Log.d(TAG, "当前通知时间 :" + System.currentTimeMillis());
                ((MyCarOrderListAdapter) listAdapter).notifyText();
            }

            super.handleMessage(msg);
        }
    };


}
