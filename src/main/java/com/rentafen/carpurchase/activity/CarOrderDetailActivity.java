/*
 * Order detail screen that loads one car order, renders it by status, and handles payment and
 * cancellation. start passes the order id and initData gives it to the presenter. onResume reloads
 * each time the screen returns, so the view refreshes after pay or cancel flows. onHttpDataGet
 * hides the optional rows and buttons, then shows the ones that fit the status code, and stores
 * the pay id on the presenter. payType, set through the static setPayType, decides in onPayInfoGet
 * whether the server result goes to WxPayManager or to PayLauncher. Pay outcomes arrive as strings
 * on the presenter's observable or through PayResultListener, and both routes end in cancelPayment
 * or openShareSuccess.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.carpurchase.bean.CarOrderDetailBean;

import app.base.mvp.presenter.BasePresenter;
import app.common.pay.model.WxPayParams;
import app.common.pay.wechat.WxPayManager;
import app.common.ui.JsonUtils;
import app.common.ui.dialog.DialogUtils;
import app.feature.carpurchase.ResArrays;
import app.feature.carpurchase.ResColors;
import app.feature.carpurchase.ResIds;
import app.feature.carpurchase.ResLayouts;
import app.feature.carpurchase.ResStrings;
import app.feature.carpurchase.contract.CarOrderDetailView;
import app.feature.carpurchase.listener.CancelOrderDialogListener;
import app.feature.carpurchase.listener.DetailPayDialogListener;
import app.feature.carpurchase.presenter.CarOrderDetailPresenter;
import app.feature.pay.PayLauncher;
import app.feature.pay.PayResultListener;
import app.feature.util.context.AppHolder;
import app.feature.util.display.DensityUtils;
import app.feature.util.format.MoneyUtils;
import d.k.b.y;

public class CarOrderDetailActivity extends BaseDetailActivity<CarOrderDetailPresenter>
        implements CarOrderDetailView, MultipleStatusView.OnStatusViewClickListener, View.OnClickListener, PayResultListener {
    public MultipleStatusView statusView;
    public GlideImageView carImage;
    public TextView statusText;

    public TextView carNameText;
    public TextView timeText;
    public TextView priceText;
    public TextView orderNoText;

    public TextView payButton;
    public TextView cancelButton;

    public TextView deliveryTimeText;
    public LinearLayout deliveryTimeLayout;

    public LinearLayout unsubscribeLayout;
    public TextView unsubscribeStatusText;

    // 订单信息 联系信息
    public TextView userInfoText;

    //权益

    public TextView equitiesText;
    /**
     * Latest loaded detail; null until the first successful load, and the pay tap returns while it
     * is null. It is also handed to OrderUserInfoActivity as the car_order_detail extra.
     */
    public CarOrderDetailBean orderDetail;

    /**
     * Only compared with 2 in onPayInfoGet: 2 selects the WxPayParams path, and any other value,
     * including the default 0, selects PayLauncher.
     */
    public int payType;

    /**
     * Status code from the last load, forwarded to OrderCopyRightActivity; stays 0 until data
     * arrives.
     */
    public int orderStatus = 0;

    /**
     * These static accessors let helper objects that hold this activity read payType and the
     * presenter.
     */
    public static int getPayType(CarOrderDetailActivity activity) {
        return activity.payType;
    }

    /**
     * getPresenter, presenterOf and accessPresenter all return the same presenter field.
     */
    public static BasePresenter getPresenter(CarOrderDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter presenterOf(CarOrderDetailActivity activity) {
        return activity.presenter;
    }

    public static BasePresenter accessPresenter(CarOrderDetailActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutId() {
        return ResLayouts.activity_car_orderdetail;
    }

    @Override
    public void initView() {
        statusView = findViewById(ResIds.multipleStatusView);
        ((QMUILinearLayout) findViewById(ResIds.shadowLayout)).setRadiusAndShadow(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F), 0.0F);
        ((QMUILinearLayout) findViewById(ResIds.shadowLayout2)).setRadiusAndShadow(DensityUtils.dp2px(10.0F), DensityUtils.dp2px(0.0F), 0.0F);

        carImage = findViewById(ResIds.carImg);

        statusText = findViewById(ResIds.tvOrderStatus);
        timeText = findViewById(ResIds.tvTimeName);
        orderNoText = findViewById(ResIds.tvOrderNo);

        carNameText = findViewById(ResIds.tvCarMoudleName);
        priceText = findViewById(ResIds.tvOrderPrice);

        userInfoText = (TextView) findClickView(ResIds.tvOrderUserInfo);
        equitiesText = (TextView) findClickView(ResIds.tvOrderEquities);

        deliveryTimeText = (TextView) findClickView(ResIds.tvDeliveryTime);
        unsubscribeStatusText = (TextView) findClickView(ResIds.tvUnsubscribeStatus);

        cancelButton = (TextView) findClickView(ResIds.tvCancelOrder);
        payButton = (TextView) findClickView(ResIds.tvOrderImmediately);


        deliveryTimeLayout = findViewById(ResIds.deliveryTimeView);
        unsubscribeLayout = (LinearLayout) findClickView(ResIds.unsubscribeView);
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        presenter.setOrderId(id);
    }

    @Override
    public void initListener() {
        super.initListener();

        statusView.setOnViewClickListener(this, ResIds.tvReload);

        ((CarOrderDetailPresenter)presenter).toObservable(String.class, (s) -> {
            // Cancel and failure strings both lead to cancelPayment, and the success string opens
            // the share screen, the same outcome as onPaySuccess.
            if (s.equals("wx_pay_cancel") || s.equals("wx_pay_failed"))
                cancelPayment();
            if (s.equals("wx_pay_success"))
                openShareSuccess();
        });

    }

    @Override
    public void onRefreshing(boolean refreshing) {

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
        // A null result leaves the previous content and fields untouched.
        if (result == null) {
            return;
        }

        orderDetail = (CarOrderDetailBean) result;
        if (orderDetail != null) {
            statusView.showContent();

            // Everything optional is hidden first, so after a reload with a new status no row or
            // button left over from the old status stays visible.
            deliveryTimeLayout.setVisibility(View.GONE);
            unsubscribeLayout.setVisibility(View.GONE);

            payButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);

            carImage.loadImage(orderDetail.getImg());

            // Kept on the presenter; the equities tap reads it back through getPayId.
            presenter.setPayId(orderDetail.getPayId());

            /**
             * 订单状态
             */
            String[] strings = AppHolder.getInstance().getContext().getResources().getStringArray(ResArrays.carOrderStatus);
            // The status code indexes the carOrderStatus array directly, so code 3 shows the
            // array's fourth entry.
            statusText.setText(strings[orderDetail.getStatus()]);

            // Default color for statuses with no case below. Cases 1, 3 and 13 replace it; case 14
            // keeps it.
            int colorId = getResources().getColor(ResColors.bg_app_text_color_051C2C);
            orderStatus = orderDetail.getStatus();
            // Status 1 shows pay and cancel, 3 shows the delivery row with the submit time, and 13
            // and 14 show the refund row with their own text.
            switch (orderStatus) {
                case 1:// 已确认-待付款
                    colorId = getResources().getColor(ResColors.colorAccent_2CCCD3);
                    // Label is the pay_now string followed by the formatted amount.
                    payButton.setText(getString(ResStrings.pay_now) + MoneyUtils.formatMoney(orderDetail.getPayMoney()));

                    payButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);

                    break;
                case 3://已付款
                    colorId = getResources().getColor(ResColors.text_green);

                    deliveryTimeLayout.setVisibility(View.VISIBLE);
                    deliveryTimeText.setText(orderDetail.getSubmitTime());
                    break;

                case 14://退款成功
                    unsubscribeStatusText.setText("已退款");
                    unsubscribeLayout.setVisibility(View.VISIBLE);
                    break;
                case 13://已发起退款
                    unsubscribeStatusText.setText("已发起退款");
                    unsubscribeLayout.setVisibility(View.VISIBLE);
                    colorId = getResources().getColor(ResColors.colorAccent_2CCCD3);
                    break;

                default:
                    break;
            }
            statusText.setTextColor(colorId);

            //订单编号
            orderNoText.setText(getString(ResStrings.order_number, orderDetail.getId()));
            orderNoText.setVisibility(View.VISIBLE);

            //提交时间
            timeText.setText(getString(ResStrings.order_time, orderDetail.getCreateTime()));
            //车名
            carNameText.setText(orderDetail.getName());
            // The equities tap reads this formatted price back from the view, so it must be set
            // before that tap.
            priceText.setText(MoneyUtils.formatMoney(orderDetail.getPayMoney()));
        }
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
    public void onClick(View view) {
        if (view.getId() == ResIds.tvOrderUserInfo) {
            Intent intent = new Intent(this, com.rentafen.carpurchase.activity.OrderUserInfoActivity.class);
            intent.putExtra("car_order_detail", orderDetail);
            startActivity(intent);
        } else if (view.getId() == ResIds.tvOrderEquities) {
            /**
             * 获取协议
             */
            OrderCopyRightActivity.start(
                    this,
                    presenter.getPayId(),
                    orderStatus,
                    priceText.getText().toString()
            );
        } else if (view.getId() == ResIds.tvOrderImmediately) {
            //立即支付
            if (orderDetail == null)
                return;

            // DialogUtils receives the formatted amount and a DetailPayDialogListener that holds
            // this activity for the step after the user chooses.
            DialogUtils.showPayDialog(
                    this,
                    MoneyUtils.formatMoney(orderDetail.getPayMoney()),
                    new DetailPayDialogListener(this),
                    false
            );

        } else if (view.getId() == ResIds.tvCancelOrder) {
            //取消订单
            DialogUtils.showConfirmDialog(
                    this,
                    getString(ResStrings.whether_sure_to_cancel_order),
                    getString(ResStrings.makeSure),
                    getString(ResStrings.click_error),
                    new CancelOrderDialogListener(this)
            );

        }
    }

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, com.rentafen.carpurchase.activity.CarOrderDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    @Override
    public void onRequestError(String errType, String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData only sets the id, so this is also the first load; it then repeats on every
        // return to the screen.
        presenter.onLoadData();
    }

    /**
     * Returns the value it stored, so callers can set and use it in one expression.
     */
    public static int setPayType(CarOrderDetailActivity activity, int payType) {
        activity.payType = payType;
        return payType;
    }

    @Override
    public void onPayInfoGet(Object result) {
        if (result == null)
            return;

        y orderJson = JsonUtils.convert(result, y.class);

        if (payType == 2) {
            // If any of the seven key checks made with c is false, the method returns with no
            // payment started and no message shown.
            if (!orderJson.c("package") || !orderJson.c("timestamp") ||
                    !orderJson.c("appid") || !orderJson.c("sign") ||
                    !orderJson.c("prepayid") || !orderJson.c("partnerid") ||
                    !orderJson.c("noncestr"))
                return;

            // Each of the seven keys is copied into the matching WxPayParams field before pay is
            // called.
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
            // Any other pay type needs only payId; PayLauncher receives it with this activity as
            // the result listener.
            if (!orderJson.c("payId"))
                return;
            String orderId = orderJson.a("payId").g();
            PayLauncher.startPay(this, orderId, this);
        }
    }

    @Override
    public void onPayFailed(String code, String msg) {
        // The message is shown first, then the pay is cancelled on the presenter, the same as for
        // a cancel or failure string.
        showToast(msg);
        cancelPayment();
    }

    public final void cancelPayment() {
        presenter.cancelPay();
    }

    public final void openShareSuccess() {
        PaySucceesShareActivity.start(this, 2);
    }

    @Override
    public void onPaySuccess() {
        openShareSuccess();
    }

    @Override
    public void onPayResult(Object result) {

    }

    @Override
    public void onStatusViewClick(int id) {

    }
}
