/*
 * Lists the user's car orders with refresh on and load-more off, reloading through the presenter
 * on every onResume. Tapping a row opens that order's detail page; tapping a child view stores the
 * row's pay id on the presenter and shows a pay dialog with the formatted amount. onPayInfoGet
 * then starts payment: with payType 2 it builds WxPayParams from seven fields of the result and
 * passes them to WxPayManager, otherwise it hands payId to PayLauncher. Results arrive either
 * through the PayResultListener callbacks or as strings from the presenter's observable; success
 * opens the share page, while cancel or failure calls presenter.cancelPay.
 */
package com.rentafen.carpurchase.activity;

import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.carpurchase.bean.CarOrderBean;
import com.rentafen.toolkit.router.ARouterManager;

import app.base.core.stack.ActivityStackManager;
import app.base.mvp.presenter.BasePresenter;
import app.common.pay.model.WxPayParams;
import app.common.pay.wechat.WxPayManager;
import app.common.ui.JsonUtils;
import app.common.ui.dialog.DialogUtils;
import app.feature.carpurchase.ResIds;
import app.feature.carpurchase.ResLayouts;
import app.feature.carpurchase.adapter.CarOrderListAdapter;
import app.feature.carpurchase.contract.MyCarOrderListView;
import app.feature.carpurchase.listener.ListPayDialogListener;
import app.feature.carpurchase.presenter.MyCarOrderListPresenter;
import app.feature.pay.PayLauncher;
import app.feature.pay.PayResultListener;
import app.feature.util.ClickUtils;
import app.feature.util.format.MoneyUtils;
import d.f.a.a.a.f_2;
import d.k.b.y;

import java.util.ArrayList;
import java.util.List;

public class MyCarOrderListActivity extends BaseListRAMActivity<MyCarOrderListPresenter>
        implements MyCarOrderListView, MultipleStatusView.OnStatusViewClickListener, PayResultListener {
    public MultipleStatusView statusView;

    /**
     * Picks the branch in onPayInfoGet: 2 selects the WxPayParams path, and any other value,
     * including the default 0, selects PayLauncher.
     */
    public int payType;

    /**
     * Static accessors let code outside this class read payType and the presenter of a given
     * instance.
     */
    public static int getPayType(MyCarOrderListActivity activity) {
        return activity.payType;
    }

    public static BasePresenter getPresenter(MyCarOrderListActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutId() {
        return ResLayouts.activity_my_car_orderlist;
    }

    @Override
    public void initView() {
        // Set before super.initView() so the flags are in place when the base setup runs.
        refreshEnabled = true;
        loadMoreEnabled = false;
        super.initView();

        statusView = findViewById(ResIds.multipleStatusView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Routes the reload and purchase widgets of the status view to onStatusViewClick.
        statusView.setOnViewClickListener(this, ResIds.tvReload, ResIds.tvPurchase);

        ((MyCarOrderListPresenter) presenter).toObservable(String.class, (s) -> {
            // Acts only while ActivityStackManager reports a MyCarOrderListActivity as current.
            // Both cancel and failure strings cancel the payment, the success string opens the
            // share page, and any other string is ignored.
            if (ActivityStackManager.getInstance().getCurrentActivity() instanceof MyCarOrderListActivity)
                if (s.equals("wx_pay_cancel") || s.equals("wx_pay_failed"))
                    cancelPayment();

            if (ActivityStackManager.getInstance().getCurrentActivity() instanceof MyCarOrderListActivity)
                if (s.equals("wx_pay_success"))
                    openShareSuccess();
        });
    }

    @Override
    public f_2 createAdapter() {
        return new CarOrderListAdapter();
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onRequestError(String errType, String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object result) {
        statusView.showContent();

        BaseItemRecordBean<CarOrderBean> baseItemRecordBean = (BaseItemRecordBean<CarOrderBean>) result;
        // A null record list ends load-more and leaves the current rows as they are; an empty list
        // still reaches setListData.
        if (baseItemRecordBean.getRecords() == null) {
            adapter.loadMoreEnd();
            return;
        }
        // Copies the records into a new list before handing them to the adapter.
        List<CarOrderBean> list = new ArrayList<>(baseItemRecordBean.getRecords());
        setListData(list);
    }


    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNoNetwork();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(f_2 adapter, View view, int position) {
        // Returns early when ClickUtils.isFastClick reports a repeat tap on the view within 1500
        // ms.
        if (ClickUtils.isFastClick(view, 1500)) {
            return;
        }
        CarOrderBean bean = (CarOrderBean) adapter.e().get(position);
        if (bean == null)
            return;

        com.rentafen.carpurchase.activity.CarOrderDetailActivity.start(this, bean.getId());
    }

    @Override
    public boolean onItemChildClick(f_2 adapter, View view, int position) {
        if (ClickUtils.isFastClick(view, 1500)) {
            // Returns true on every path, including repeat taps and null rows.
            return true;
        }
        CarOrderBean bean = (CarOrderBean) adapter.e().get(position);
        if (bean == null)
            return true;

        // Stored before the dialog opens, so the pay id is already set when the dialog listener
        // acts.
        presenter.setPayId(bean.getPayId());

        DialogUtils.showPayDialog(this, MoneyUtils.formatMoney(bean.getPayMoney()),
                new ListPayDialogListener(this), false);

        return true;
    }

    @Override
    public void onStatusViewClick(int widgetId) {
        if (widgetId == ResIds.tvReload) {
            presenter.onLoadData();
        } else if (widgetId == ResIds.tvPurchase) {
            // Opens the main route with CLEAR_TOP | SINGLE_TOP and the extra "main_index" = 102,
            // then closes this list.
            ARouterManager.getInstance().startActivityWithFlag(
                    "/main/MainActivity",
                    "main_index",
                    102,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData is empty, so this is the only load. It also refreshes the list after returning
        // from the detail or payment screens.
        presenter.onLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the value it stored.
     */
    public static int setPayType(MyCarOrderListActivity activity, int payType) {
        activity.payType = payType;
        return payType;
    }

    @Override
    public void onPayInfoGet(Object result) {
        // A null result starts no payment, and no cancel is sent.
        if (result == null)
            return;

        y orderJson = JsonUtils.convert(result, y.class);

        if (payType == 2) {
            // If any of the seven c checks fails, the method returns without paying or cancelling.
            if (!orderJson.c("package") || !orderJson.c("timestamp") ||
                    !orderJson.c("appid") || !orderJson.c("sign") ||
                    !orderJson.c("prepayid") || !orderJson.c("partnerid") ||
                    !orderJson.c("noncestr"))
                return;

            WxPayParams pay = new WxPayParams();
            pay.setPrepayId(orderJson.a("prepayid").g());
            pay.setPackageValue(orderJson.a("package").g());
            pay.setNonceStr(orderJson.a("noncestr").g());
            pay.setAppId(orderJson.a("appid").g());
            pay.setSign(orderJson.a("sign").g());
            pay.setTimestamp(orderJson.a("timestamp").g());
            pay.setPartnerId(orderJson.a("partnerid").g());
            WxPayManager.getInstance().getPayApi().pay(pay);

        } else {
            // Without payId the method returns without paying; otherwise PayLauncher reports back
            // through this activity's PayResultListener methods.
            if (!orderJson.c("payId"))
                return;
            String orderId = orderJson.a("payId").g();
            PayLauncher.startPay(this, orderId, this);
        }
    }

    @Override
    public void onPayFailed(String code, String msg) {
        // Shows the message, then cancels, the same as the failure string from the observable.
        showToast(msg);
        cancelPayment();
    }

    public final void cancelPayment() {
        presenter.cancelPay();
    }

    public final void openShareSuccess() {
        // Opens the share page with argument 2; both success paths come here.
        PaySucceesShareActivity.start(this, 2);
    }


    @Override
    public void onPaySuccess() {
        openShareSuccess();
    }

    @Override
    public void onPayResult(Object result) {

    }
}
