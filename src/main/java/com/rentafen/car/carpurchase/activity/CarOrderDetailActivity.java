/*
 * Shows one car purchase order and the actions allowed in its current state: paying, cancelling,
 * and following up on a refund. initData reads the order id from the launching intent and hands it
 * to the presenter. Every onResume asks the presenter to reload, and the presenter answers through
 * the view callbacks, with onHttpDataGet drawing the bean. onHttpDataGet also copies the order
 * status and refund status into fields, and onClick reads those fields to decide what the shared
 * buttons do, so status-dependent clicks do nothing until a load has succeeded. The action_from
 * value read at start decides where back navigation goes.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.CarOrderDetailBean;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.iview.CarOrderDetailView;
import com.rentafen.car.carpurchase.presenter.CarOrderDetailPresenter;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.OrderSubType;
import com.dalviren.pay.SimpleDalvirenPayCallback;
import com.tencent.mars.xlog.Log;

@Route(path = "/car/CarOrderDetailActivity")
public class CarOrderDetailActivity extends BaseDetailActivity<CarOrderDetailPresenter> implements CarOrderDetailView, MultipleStatusView.OnStatusViewItemClickListener, View.OnClickListener {
    public MultipleStatusView multipleStatusView;
    public TextView tvOrderStatus;
    public TextView tvOrderNo;
    public TextView tvTimeName;
    public TextView tvOrderPrice;
    public TextView tvCarMoudleName;
    public GlideImageView carImg;
    public TextView tvOrderUserInfo;
    public TextView tvOrderEquities;
    public TextView tvDeliveryTime;
    public TextView tvUnsubscribeStatus;
    public TextView tvCancelOrder;
    public TextView tvOrderImmediately;
    /**
     * Copied from the bean's status on each load. It stays 0 before the first load, which matches
     * none of the statuses that onClick checks.
     */
    public int carOrderStatus = 0;
    /**
     * Copied from the bean's refund status after the order-status switch runs. onClick checks it
     * for 13 and 15.
     */
    public int refundStatus = 0;
    public int payType;
    /**
     * The last bean received, or null before the first load. The user-info button passes it as an
     * extra, and the pay and refund actions read the amount and refund status from it.
     */
    public CarOrderDetailBean carOrderDetail;
    public LinearLayout deliveryTimeView;
    public LinearLayout unsubscribeView;
    /**
     * Countdown shown only when the refund status is 15. Its tick listener rewrites the text on
     * every tick.
     */
    public CountDownTextView tvLeftView;
    public TextView transBigOrderHint;
    public TextView transBigOrder;

    /**
     * Stores the order id under "id" and the origin under "action_from"; initData reads both keys
     * back.
     */
    public static void start(Activity activity, String orderId, int actionFrom) {
        Intent intent = new Intent(activity, CarOrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("action_from", actionFrom);
        activity.startActivity(intent);
    }

    /**
     * Same as the three-argument start, with the origin ACTION_FROM_NORMAL, so back simply
     * finishes.
     */
    public static void start(Activity activity, String orderId) {
        start(activity, orderId, ACTION_FROM_NORMAL);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_orderdetail;
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView);
        QMUILinearLayout shadowLayout = findViewById(R.id.shadowLayout);
        // Both cards get a 10dp corner radius and zero shadow elevation.
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(0), 0);
        QMUILinearLayout shadowLayout2 = findViewById(R.id.shadowLayout2);
        shadowLayout2.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(0), 0);
        carImg = findViewById(R.id.carImg);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        tvTimeName = findViewById(R.id.tvTimeName);
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvCarMoudleName = findViewById(R.id.tvCarMoudleName);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        // Views fetched with findClickView are the ones whose ids onClick handles; views fetched
        // with findViewById are display-only here.
        tvOrderUserInfo = findClickView(R.id.tvOrderUserInfo);
        tvOrderEquities = findClickView(R.id.tvOrderEquities);
        tvDeliveryTime = findClickView(R.id.tvDeliveryTime);
        tvUnsubscribeStatus = findClickView(R.id.tvUnsubscribeStatus);
        tvCancelOrder = findClickView(R.id.tvCancelOrder);
        tvOrderImmediately = findClickView(R.id.tvOrderImmediately);
        deliveryTimeView = findViewById(R.id.deliveryTimeView);
        unsubscribeView = findClickView(R.id.unsubscribeView);
        tvLeftView = findViewById(R.id.tv_left_time);
        transBigOrderHint = findViewById(R.id.tv_trans_hint);
        transBigOrder = findClickView(R.id.tv_trans_big_order);

    }

    @Override
    public void initData() {
        // A launch through the router can carry the real intent as a Parcelable extra keyed by the
        // route path. Without it, the activity's own intent holds the extras.
        Intent intent = getIntent().getParcelableExtra("/car/CarOrderDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }

        // If the "id" extra is missing, the presenter receives null.
        presenter.setId(intent.getStringExtra("id"));
        actionFrom = intent.getIntExtra("action_from", ACTION_FROM_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the statuses after returning from the payment,
        // cancel, refund or share pages started below.
        presenter.onLoadData();
    }

    /**
     * Set from the "action_from" extra. Only ACTION_FROM_COPY_RIGHT changes behaviour in
     * onBackPressed.
     */
    public int actionFrom = ACTION_FROM_NORMAL;
    public static final int ACTION_FROM_NORMAL = 0;
    public static final int ACTION_FROM_COPY_RIGHT = 1;
    public static final int ACTION_FROM_BANK_PAY = 2;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvOrderUserInfo) {
            Intent intent = new Intent(this, OrderUserInfoActivity.class);
            intent.putExtra("car_order_detail", carOrderDetail);
            startActivity(intent);
        } else if (v.getId() == R.id.tvOrderEquities) {
            OrderCopyRightActivity.start(this, presenter.getId(), OrderCopyRightActivity.ACTION_FROM_OTHER_PAGE, false);
        } else if (v.getId() == R.id.tvOrderImmediately) {
            // Both actions below need the loaded bean, for the pay amount and the refund status.
            if (carOrderDetail == null) {
                return;
            }
            // Status 1 is awaiting payment. The dialog shows the formatted pay money and uses the
            // pay id that onHttpDataGet gave the presenter.
            if (carOrderStatus == 1) {
                DalvirenPay.showPayDialog(this, StringUtils.numberFormatMoneyInt(carOrderDetail.getPayMoney()),
                        presenter.getPayId(), OrderSubType.VEHICLE_INTENTION_PAYMENT_ORDER, new SimpleDalvirenPayCallback() {
                            @Override
                            public void onPaySuccess() {
                                handlePaySuccess();
                            }
                        });
            }
            // This is a separate if, not an else. When the refund status is 13 or 15 the same
            // button is labelled as cancelling the application, and a dialog confirms it before
            // the presenter is asked to cancel the refund. The request runs only when the dialog
            // reports which equal to 1.
            if (refundStatus == 15 || refundStatus == 13) {
                DialogUtil.showAlertDialog(this, R.string.dg_cancel_refund, R.string.common_back, R.string.common_commit, (bundle, which) -> {
                    if (which == 1) {
                        presenter.onRefundCancel(presenter.getId(), carOrderDetail.getRefundStatus());
                    }
                });
            }



        } else if (v.getId() == R.id.tvCancelOrder) {
            // Confirmation text comes first and the error text second, so which equal to 0 is the
            // confirming choice. Success reloads the page; failure only shows the server's toast.
            if (carOrderStatus == 1) {
                DialogUtil.showAlertDialog(this, getString(R.string.whether_sure_to_cancel_order), getString(R.string.makeSure), getString(R.string.click_error), new BaseDialogFragment.OnDialogHandleListener() {
                    @Override
                    public void onDialogHandle(Bundle viewData, int which) {
                        if (which == 0) {
                            presenter.cancelCarOrder(new HttpResultObserver() {
                                @Override
                                public void onHttpSuccess(Object object, String httpToast) {
                                    presenter.onLoadData();
                                }

                                @Override
                                public void onHttpFail(int httpFailCode, String httpFailToast) {
                                    showToast(httpFailToast);
                                }
                            });
                        }
                    }
                });
            }
            // With refund status 15 this button is relabelled as re-applying, so it opens the
            // refund application page with the level type, order id and formatted amount.
            if (refundStatus == 15) {
                if (carOrderDetail != null) {
                    CarDrawbackActivity.start(this, carOrderDetail.getLevelType(), presenter.getId(), StringUtils.numberFormatMoneyInt(carOrderDetail.getPayMoney()));
                }
            }
        } else if (v.getId() == R.id.unsubscribeView || v.getId() == R.id.tvUnsubscribeStatus) {//跳转到退款进度页面
            // The progress page opens only for a refunded order (14) or a failed refund (15). With
            // status 13 the row is visible but a click does nothing.
            if (carOrderStatus == 14 || refundStatus == 15) {
                RefundProgressActivity.start(this, presenter.getId());
            }
        } else if (v.getId() == R.id.tv_trans_big_order) {
            CarSelectionActivity.start(currActivity, -1, 0);
        }

    }


    @Override
    public void initListener() {
        super.initListener();
        // Only the reload button inside the status view gets the item click listener.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
    }

    @Override
    public void onStatusViewItemClick(int viewStatus) {

    }

    @Override
    public void onHttpEmptySuccess(String httpToast) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpError(int httpFailCode, String httpFailToast) {
        multipleStatusView.showError();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpNetworkError(String httpToast) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (data == null) {
            return;
        }

        // The presenter must deliver a CarOrderDetailBean; any other type throws
        // ClassCastException here.
        this.carOrderDetail = (CarOrderDetailBean) data;

        // Every optional view is hidden first, so a reload after a status change cannot leave the
        // previous state's buttons or countdown on screen.
        transBigOrderHint.setVisibility(View.GONE);
        transBigOrder.setVisibility(View.GONE);
        if (carOrderDetail != null) {
            multipleStatusView.showContent();
            deliveryTimeView.setVisibility(View.GONE);
            unsubscribeView.setVisibility(View.GONE);
            tvOrderImmediately.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            tvLeftView.setVisibility(View.GONE);

            carImg.load(carOrderDetail.getImg());

            if (!TextUtils.isEmpty(carOrderDetail.getDetailName())) {
                TextView textView = findViewById(R.id.tv_detail);
                textView.setText(carOrderDetail.getDetailName());
                textView.setVisibility(View.VISIBLE);
            }

            // Kept on the presenter so that a later pay click uses the id from the latest load.
            presenter.setPayId(carOrderDetail.getPayId());

            String[] statusNames = AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.carOrderStatus);

            // The status is used directly as an index into the carOrderStatus string array, so a
            // status outside the array's range throws.
            tvOrderStatus.setText(statusNames[carOrderDetail.getStatus()]);
            int textCol = getResources().getColor(R.color.contentTitle);
            carOrderStatus = carOrderDetail.getStatus();

            // An appointment delivery date wins; the estimated date is used only when that one is
            // null or empty. The row hides if both are empty.
            String deliveryDate = carOrderDetail.getAppointmentDeliveryDate();
            if (deliveryDate == null || deliveryDate.isEmpty()) {
                deliveryDate = carOrderDetail.getEstimatedDeliveryDate();
            }
            if (deliveryDate != null && !deliveryDate.isEmpty()) {
                tvDeliveryTime.setVisibility(View.VISIBLE);
                tvDeliveryTime.setText(deliveryDate);
            } else {
                tvDeliveryTime.setVisibility(View.GONE);
            }
            // Sets the status colour and the visible actions for each order status. The refund
            // switch below runs afterwards and can override the colour, labels and buttons.
            switch (carOrderStatus) {
                case 3://交车完成
                    textCol = getResources().getColor(R.color.text_green);
                    deliveryTimeView.setVisibility(View.VISIBLE);
                    View levelLayout = findViewById(R.id.levelType_bg);
                    if (carOrderDetail.getLevelType() == 1) {
                        levelLayout.setBackgroundResource(R.drawable.control_indent_jdt_md);
                    } else if (carOrderDetail.getLevelType() == 2) {
                        levelLayout.setBackgroundResource(R.drawable.control_indent_jdt_xd);
                    }

                    transBigOrderHint.setVisibility(View.VISIBLE);
                    transBigOrder.setVisibility(View.VISIBLE);

                    // For a delivered order, the order id and the type 3 are saved through
                    // CarSPUtil.
                    CarSPUtil.putCarOrderBaseId(presenter.getId());
                    CarSPUtil.putCarOrderType(3);
                    break;
                case 14://已退款
                    tvUnsubscribeStatus.setText("已退款");
                    tvUnsubscribeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_black, 0);
                    unsubscribeView.setVisibility(View.VISIBLE);
                    break;
                // Both action buttons show: pay now with the amount appended, and cancel order.
                case 1://待付款
                    textCol = getResources().getColor(R.color.primary);
                    tvOrderImmediately.setText(getString(R.string.pay_now) + StringUtils.numberFormatMoneyInt(carOrderDetail.getPayMoney()));
                    tvOrderImmediately.setVisibility(View.VISIBLE);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvCancelOrder.setText(R.string.cancel_order);
                    break;
                case 13://退款中
                    textCol = getResources().getColor(R.color.primary);
                    tvUnsubscribeStatus.setText("已发起退款");
                    tvUnsubscribeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    unsubscribeView.setVisibility(View.VISIBLE);
                    break;
                default:
                    textCol = getResources().getColor(R.color.contentTitle);
            }

            // Example: with status 1 and refund 15, the pay-now and cancel buttons set above are
            // relabelled to cancel-apply and re-apply, and the colour stays primary.
            refundStatus = carOrderDetail.getRefundStatus();

            switch (refundStatus) {
                case 15://退款失败
                    textCol = getResources().getColor(R.color.primary);
                    tvUnsubscribeStatus.setText(R.string.re_cancel_appply_failed);
                    tvUnsubscribeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_black, 0);
                    unsubscribeView.setVisibility(View.VISIBLE);
                    tvOrderImmediately.setText(R.string.cancel_appply);
                    tvOrderImmediately.setVisibility(View.VISIBLE);
                    tvCancelOrder.setText(R.string.re_cancel_appply);
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvLeftView.setVisibility(View.VISIBLE);
                    // Clicks are off, and the tick listener builds the text itself. Day, hour,
                    // minute and second appear in bold with the error colour, which is resolved
                    // for the current day or night mode.
                    tvLeftView.setCountDownClickable(false)
                            .setIsShowComplete(true)
                            .setShowFormatTime(true)
                            .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                                @Override
                                public void onTick(long remainTime, String formatTime, CountDownTextView textView) {
                                    Log.d("countDownView", formatTime);
                                    Spanny spanny = new Spanny();
                                    spanny.append("退款申请审核未通过，请在 ")
                                            .append(textView.getDay() + " ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                                            .append("天 ")
                                            .append(textView.getHour() + " ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                                            .append("小时 ")
                                            .append(textView.getMinute() + " ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                                            .append("分 ")
                                            .append(textView.getSecond() + " ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                                            .append("秒内处理");
                                    textView.setText(spanny);
                                }
                            }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                        // When the countdown ends, the page reloads to pick up whatever state the
                        // server now reports.
                        @Override
                        public void onFinish() {
                            //刷新页面
                            presenter.onLoadData();
                        }
                    });
                    // Started with the remaining time from the bean. Each reload restarts it,
                    // because this case runs again.
                    tvLeftView.startCountDown(carOrderDetail.getRefundLeftTime());
                    break;
                // While a refund is pending, only the primary button shows, as cancel-apply. Its
                // click goes to the refund-cancel dialog in onClick.
                case 13://退款中
                    tvUnsubscribeStatus.setText("已发起退款");
                    tvUnsubscribeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    unsubscribeView.setVisibility(View.VISIBLE);
                    textCol = getResources().getColor(R.color.primary);
                    tvOrderImmediately.setText(R.string.cancel_appply);
                    tvOrderImmediately.setVisibility(View.VISIBLE);
                    break;
                default:
            }


            // The colour applied is the one set by the last matching case of the two switches.
            tvOrderStatus.setTextColor(textCol);
            // The order number and creation time are filled into format strings. The price uses
            // the same money formatting as the pay dialog.
            tvOrderNo.setText(getString(R.string.order_number, carOrderDetail.getId()));
            tvOrderNo.setVisibility(View.VISIBLE);
            tvTimeName.setText(getString(R.string.order_time, carOrderDetail.getCreateTime()));
            tvCarMoudleName.setText(carOrderDetail.getName());
            tvOrderPrice.setText(StringUtils.numberFormatMoneyInt(carOrderDetail.getPayMoney()));
        }
    }


    /**
     * The page reloads whether cancelling the refund fails or succeeds, so the buttons always
     * follow the server's state.
     */
    @Override
    public void onRefundCancelFail() {
        presenter.onLoadData();
    }

    @Override
    public void onRefundCancelSuccess(Object data) {
        presenter.onLoadData();
    }

    /**
     * Saves the order id with the type 1 through CarSPUtil, then opens the share page without
     * finishing this one, so onResume reloads when the user returns.
     */
    public final void handlePaySuccess() {
        CarSPUtil.putCarOrderBaseId(presenter.getId());
        CarSPUtil.putCarOrderType(1);
        PaySuccessNewShareActivity.start(this, presenter.getId());

    }

    @Override
    public void onBackPressed() {
        if (actionFrom == ACTION_FROM_COPY_RIGHT) {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102,
                    "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        } else {
            finish();
        }
    }


    /**
     * The top bar's back button follows the same origin-dependent path as the system back.
     */
    @Override
    public void onTopBarBack(View v) {
        onBackPressed();
    }

    @Override
    public void onRefreshing(boolean refresh) {

    }
}
