/*
 * Shows one order's details and lets the user pay, delete, comment on, confirm receipt of, or
 * track that order. initData reads the order id and prize type from the launch intent and picks
 * one of two presenter loads, remembering the choice in isH5 so that reloads repeat it. When
 * onGetOrderByIdSuccess gets the order, it stores the order in the presenter and redraws every
 * section, and it keeps status, skuBeanList and evaluateType for the click handlers. commentBtn
 * and tvCancelOrder each do more than one job, chosen by their current text and the stored status.
 * Changes are reported back through CommonEvent posts that carry parentIndex, and through React
 * Native order-state events.
 */
package com.dalviren.community.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.JumpAppModel;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.time.TimeUtils;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.MallCarBean;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderGroupBuyingBean;
import com.dalviren.community.bean.OrderGroupBuyingStatus;
import com.dalviren.community.bean.OrderPriceBean;
import com.dalviren.community.bean.OrderProductSKUBean;
import com.dalviren.community.bean.ProductPrizeData;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ShowEntranceBean;
import com.dalviren.community.bean.SkuItemBean;
import com.dalviren.community.bean.SpecsBean;
import com.dalviren.community.fragment.BottomConfirmReceiptDialogFragment;
import com.dalviren.community.iview.PreOrderView;
import com.dalviren.community.presenter.OrderDetailPresenter;
import com.dalviren.community.view.LogisticsInfoView;
import com.dalviren.community.view.PreOrderItemInfo;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.SimpleDalvirenPayCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 *
 */
@Route(path = "/community/OrderDetailActivity")
public class OrderDetailActivity extends BaseDetailActivity<OrderDetailPresenter>
        implements PreOrderView, MultipleStatusView.OnStatusViewItemClickListener {
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code switches
     * commentBtn to its "see comment" look.
     */
    public static final int REQUEST_ORDER_COMMENT = 1;
    /**
     * Request code passed to OrderCancelActivity; a RESULT_OK result with this code reloads the
     * order and posts "order_pay_cancel".
     */
    public static final int REQUEST_ORDER_CANCEL = 2;
    public TextView                            tvOrderNo;
    public TextView                            tvOrderTime;
    public TextView                            tvStatus;
    public TextView                            tvProductPrice;
    public TextView                            tvShippingFeeAmount;
    public TextView                            tvOrderPrice;
    public TextView                            tvNameAndPhone;
    public TextView                            tvAdressDetail;
    public LinearLayout                        ordertListLayout;
    public MultipleStatusView                  multipleStatusView;
    /**
     * Acts as the pay button with a countdown, the "comment for points" button, or the "see
     * comment" button. The click handler tells these apart by the label text first and then by
     * status, so the label text is part of the logic.
     */
    public TextView                            commentBtn;
    public ViewGroup                           commentLayout;
    public ViewGroup                           cancelServiceLayout;
    public ViewGroup                           addressLayout;
    /**
     * Status of the most recent order loaded by onGetOrderByIdSuccess; the value 1 sends a
     * commentBtn click to the payment dialog.
     */
    public int                                 status;
    public int                                 payType;
    //订单商品基本信息
    public ArrayList<OrderProductSKUBean>      skuBeanList;
    public TextView                            logisticView;
    /**
     * Stays -1 until an order is loaded; 0 gives commentBtn the "comment for points" label, and
     * any other value gives it the "see comment" label.
     */
    public int evaluateType = -1;
    public ImageView                           tvCanClick;
    /**
     * Opens the logistics screen when its text is exactly "查看物流", which onGetOrderByIdSuccess sets
     * when the order has packages; with any other text it offers to delete the order.
     */
    public TextView                            tvCancelOrder;
    public TextView                            tvServiceCancel;
    public TextView                            tvServiceTib;
    public View                                btnConfirmReceipt;
    public TextView                            tvGroupStatus;
    public ImageView                           ivGroupStatus;
    public LinearLayout                        llGroupBuyAvatars;
    public View                                groupBuyToDetail;

    /**
     * Fixed in initData and read on reload, after receipt confirmation, when picking item labels
     * and on item clicks, so both loading paths stay consistent for the life of the screen.
     */
    public boolean                             isH5;
    /**
     * List position from the "parent_pos" extra, or -1 when none was given; events that refresh
     * the order list are posted only when it is not -1.
     */
    public int                                 parentIndex;
    public ViewGroup                           logisticTips;

    public LogisticsInfoView                   logisticsInfoView;
    public TextView                            tvReceiveCountdown;


    /**
     * Puts the id under "id" and the position under "parent_pos", the same keys initData reads. No
     * "prize_type" is set, so screens started this way take the non-h5 load.
     */
    public static void start(Activity activity, String orderId, int parentPos) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("parent_pos", parentPos);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void initView() {
        tvOrderNo = findViewById(R.id.tvOrderNo);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvStatus = findViewById(R.id.tvStatus);
        ordertListLayout = findViewById(R.id.layout_orderItem);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        tvShippingFeeAmount = findViewById(R.id.tvShippingFeeAmount);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        tvNameAndPhone = findViewById(R.id.tvNameAndPhone);
        tvAdressDetail = findViewById(R.id.tvAdressDetail);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        commentLayout = findViewById(R.id.loComment);
        cancelServiceLayout = findViewById(R.id.cancelLayout);
        addressLayout = findViewById(R.id.addressLayout);
        commentBtn = findViewById(R.id.tvViewComment);
        logisticView = findViewById(R.id.tv_logistic_tib);
        tvCanClick = findViewById(R.id.tv_can_click);
        tvCancelOrder = findViewById(R.id.tv_cancel);
        tvServiceCancel = findViewById(R.id.tvServiceCancel);
        tvServiceTib = findViewById(R.id.tvServiceTib);
        btnConfirmReceipt = findViewById(R.id.btn_confirm_receipt);
        tvGroupStatus = findViewById(R.id.tv_status_group_buy);
        ivGroupStatus = findViewById(R.id.iv_status_group_buy);
        llGroupBuyAvatars = findViewById(R.id.ll_group_buy_avatars);
        groupBuyToDetail = findViewById(R.id.group_buy_to_detail);
        logisticTips = findViewById(R.id.logisticTips);

        logisticsInfoView = findViewById(R.id.vLogisticsInfo);
        tvReceiveCountdown = findViewById(R.id.tvCountdown);
    }

    /**
     * 订单详情
     */
    @Override
    public void initData() {
        super.initData();
        // A router launch can nest the real intent as a parcelable under the route path key. When
        // none is there, the activity's own intent supplies the extras.
        Intent intent = getIntent().getParcelableExtra("/community/OrderDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        String orderId = intent.getStringExtra("id");
        String type = intent.getStringExtra("prize_type");
        // A missing "parent_pos" gives -1, which turns off the list-refresh events further down.
        parentIndex = intent.getIntExtra("parent_pos", -1);
        presenter.setOrderId(orderId);
        // The assignment stores the mode in isH5 as well as choosing the load. A null type gives
        // false, because equals is called on the literal.
        if (isH5 = "h5".equals(type)) {
            presenter.getCashPrizeOrderById();
        } else {
            presenter.onGetOrderById();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        //查看物流
        findViewById(R.id.tv_logisticsDetail).setOnClickListener(v->onOpenLogistic());

        // Copies whatever tvOrderNo currently shows, which is the order id once an order has
        // loaded.
        findViewById(R.id.cpOrderNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData        mClipData = ClipData.newPlainText("content", tvOrderNo.getText());
                cm.setPrimaryClip(mClipData);
                showToast(R.string.copySuccess);
            }
        });
        // Only tvReload is registered, and it triggers onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        commentBtn.setOnClickListener(v -> {
            // The label is checked before status, so an order showing "see comment" opens the
            // comment list even if status is 1.
            if (commentBtn.getText().toString().equals(getString(R.string.mall_order_see_comment))) {
                MyOrderCommentActivity.start(OrderDetailActivity.this, presenter.getOrderId());
            } else if (status == 1) {
                final String orderId = presenter.getOrderId();
                // Shows the score and money that onGetOrderByIdSuccess stored in the presenter, so
                // the button only works after an order has loaded.
                DalvirenPay.showPayDialog(OrderDetailActivity.this, StringUtils.getScoreAndMoney(presenter.getOrder().getPayScore(), presenter.getPayMoney()), orderId, 2, new SimpleDalvirenPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        handlePaySuccess();
                    }
                });
            } else {
                // Products whose shipping status is 12 are left out. For example, items with
                // statuses 5, 12 and 5 pass two items on; if every item is 12, nothing opens.
                ArrayList<OrderProductSKUBean> skuList = new ArrayList<>();
                if (skuBeanList != null) {
                    for (OrderProductSKUBean skuBean : skuBeanList) {
                        //排除发货状态为 12 的商品
                        if (skuBean.getOrderShippingStatus() != 12) {
                            skuList.add(skuBean);
                        }
                    }
                }

                if (skuList.size() > 0) {
                    CommentReleaseActivity.start(OrderDetailActivity.this, presenter.getOrderId(), skuList, 1, parentIndex);
                }
            }
        });

        //订单售后申请
        tvServiceCancel.setOnClickListener(v->OrderCancelActivity.startActivityForResult(this , presenter.getOrderId(), REQUEST_ORDER_CANCEL));

        tvCancelOrder.setOnClickListener(v -> {
            // Compares against the literal text that onGetOrderByIdSuccess writes for orders with
            // packages.
            if ("查看物流".equals(tvCancelOrder.getText().toString())){
                onOpenLogistic();
                return;
            }

            //删除订单
            DialogUtil.showAlertDialog(this, R.string.if_deleted_order, R.string.activity_setting_logout_ok, R.string.activity_setting_logout_cancel, (bundle, i) -> {
                // Only choice index 0 of the dialog sends the cancel request; other choices do
                // nothing.
                if (i == 0) {
                    presenter.cancelOrder();
                }
            });
        });
        //确认收货
        btnConfirmReceipt.setOnClickListener(v ->
                showBottomConfirmReceiptDialog(this, presenter.getOrder(), (bundle, which) -> presenter.confirmReceipt()));
        //购买成功后关闭页面
        presenter.toObservable(String.class, s -> {
            // Any other String message on this stream is ignored.
            if ("BUY_SUCCESS".equals(s)) {
                finish();
            }
        });
    }

    @Override
    public void onAddressChange(AddressBean event) {
        //无需实现监听收货地址变更
    }

    @Override
    public void onCancelOrderSuccess(Object result) {
        showToast(R.string.deleted_order_success);
        // Index 8 of the orderStatus array is used as the deleted state's label, which needs that
        // array to have at least nine entries.
        tvStatus.setText(AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.orderStatus)[8]);
        commentLayout.setVisibility(View.GONE);
        //删除订单刷新订单列表
        if (-1 != parentIndex) {
            // Sends the list position with the event so the list can refresh the matching row.
            presenter.post(new CommonEvent("order_cancel", parentIndex));
        }
    }

    @Override
    public void onTopBarRightClick(View v) {
        CustomServiceUtils.getInstance().openCustomService(currActivity);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }


    @Override
    public void onHttpDataGet(Object result) {

    }

    @Override
    public void onCheckProductActivityTypeSuccess() {

    }

    @Override
    public void onHttpEmptySuccess(String apiName) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int errorType, String errorMsg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String apiName) {
        multipleStatusView.showNoNetwork();
    }

    /**
     * 打开物流详情
     */
    public final void onOpenLogistic() {
        // Clicks made before the order loads do nothing.
        if (presenter.getOrder() == null){
            return;
        }
        // Passes the package currently selected in logisticsInfoView, so the details screen opens
        // on that package.
        LogisticDetailActivity.start(this, presenter.getOrder().getOrderId(), logisticsInfoView.getCurrentPackageId());
    }



    @Override
    public void onStatusViewItemClick(int resId) {
        if (resId == R.id.tvReload) {
            // A reload uses the same request that first loaded the screen.
            if (isH5) {
                // Repeats the load that initData chose, so an h5 prize order is not reloaded as a
                // normal order.
                presenter.getCashPrizeOrderById();
            } else {
                presenter.onGetOrderById();
            }
        }
    }

    @Override
    public void onCreateCashPrizeOrderSuccess(Object o) {

    }

    @Override
    public void onCreateZeroBuyOrderSuccess(Object o) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ORDER_COMMENT) {
            // Once this label is set, the next click on commentBtn takes the "see comment" branch.
            commentBtn.setText(getResources().getString(R.string.mall_order_see_comment));
            commentBtn.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_25);
            commentBtn.setTextColor(AppInfoManager.getInstance().getContext().getResources().getColor(R.color.contentTitle));
        } else if (requestCode == REQUEST_ORDER_CANCEL) {
            // Reloads with onGetOrderById whatever isH5 holds, then tells the list that this row
            // changed.
            presenter.onGetOrderById();
            if (-1 != parentIndex) {
                presenter.post(new CommonEvent("order_pay_cancel", parentIndex));
            }
        }
    }

    @Override
    public void onOrderAmountGet(OrderPriceBean result) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetOrderByIdSuccess(OrderBean orderBean) {
        // Switches from the loading, error or empty state to the content before any view is
        // filled.
        multipleStatusView.showContent();
        // Stores the order first, because the click handlers, the logistics opener and the pay
        // dialog read it back from the presenter.
        presenter.setOrder(orderBean);
        tvOrderNo.setText(orderBean.getOrderId());
        tvOrderTime.setText(orderBean.getCreateTime());
        logisticView.setText(orderBean.getDeliveryTime());

        // Set before the switch below and before the evaluateType check, both of which depend on
        // it.
        status = orderBean.getStatus();
        handleDiscount(orderBean);
        handleGroupBuying(orderBean);

        // Shows the packages first; the default status branch later clears this view by passing
        // null.
        logisticsInfoView.setData(orderBean.getPackages());

        // Hidden when the text is null or empty, so an earlier countdown does not stay on screen
        // after a reload.
        if (TextUtils.isEmpty(orderBean.getConfirmReceiptCountdown())){
            tvReceiveCountdown.setVisibility(View.GONE);
        } else {
            tvReceiveCountdown.setVisibility(View.VISIBLE);
            tvReceiveCountdown.setText(orderBean.getConfirmReceiptCountdown());
        }

        // Each branch sets only some views; anything a branch leaves alone keeps its layout
        // default or its value from an earlier load. Cases 13 and 14 come after default but are
        // still matched by value, so only unlisted statuses reach default.
        switch (status) {
            case 1://待支付
                commentLayout.setVisibility(View.VISIBLE);
                tvCanClick.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                // Writes the starting time left right away, so the label is not empty before the
                // first countdown tick arrives.
                final String timeName = TimeUtils.getTimeFormat(orderBean.getTimeName());
                commentBtn.setText(getString(R.string.pay_time, timeName));
                commentBtn.setVisibility(View.VISIBLE);
                // Each tick gives the remaining time, which is formatted into the same pay_time
                // label.
                presenter.onCallObservableCountdown(orderBean.getTimeName(), new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        final String nowTimeName = TimeUtils.getTimeFormat(aLong);
                        commentBtn.setText(getString(R.string.pay_time, nowTimeName));
                        // When the countdown reaches 0, the pay controls are hidden and the list
                        // and React Native are told the order changed. The status field is not
                        // changed here.
                        if (aLong.intValue() == 0) {
                            tvCanClick.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.GONE);
                            if (-1 != parentIndex) {
                                presenter.post(new CommonEvent("order_cancel", parentIndex));
                            }
                            //通知 RN 订单状态变更
                            ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_ORDER_STATE_CHANGE,null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case 3:
                // Shows the logistics tip, hides the comment and payment area, and hides
                // after-sales.
                logisticTips.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                tvServiceCancel.setVisibility(View.GONE);
                break;
            case 5:
                commentLayout.setVisibility(View.GONE);
                tvCanClick.setVisibility(View.VISIBLE);
                // Shows the confirm-receipt button, which onConfirmReceiptSuccess hides again.
                findViewById(R.id.fl_confirm_receipt).setVisibility(View.VISIBLE);
                break;
            case 8:
            case 12:
                tvCanClick.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                break;
            default:
                commentLayout.setVisibility(View.VISIBLE);
                int type = orderBean.getChildType();
                // The logistics tip is shown only for child types 2 and 9.
                if (type == 2 || type == 9) {
                    logisticTips.setVisibility(View.VISIBLE);
                } else {
                    logisticTips.setVisibility(View.GONE);
                }
                commentBtn.setVisibility(View.VISIBLE);
                tvCanClick.setVisibility(View.VISIBLE);
                //有包裹时显示“查看物流”
                if (orderBean.getPackages() != null && !orderBean.getPackages().isEmpty()) {
                    tvCancelOrder.setVisibility(View.VISIBLE);
                    tvCancelOrder.setText("查看物流");
                } else {
                    tvCancelOrder.setVisibility(View.GONE);
                }

                // Clears the logistics view that was filled at the top of the method.
                logisticsInfoView.setData(null);
                break;
            case 13:
            case 14:
                commentLayout.setVisibility(View.GONE);
                tvCanClick.setVisibility(View.GONE);
                break;
        }
        evaluateType = orderBean.getEvaluateType();
        //如果不是待付款状态
        if (status != 1) {
            if (evaluateType == 0) {//状态为 待评价获积分
                commentBtn.setText("评价获积分");
            } else {//状态为 查看评价状态
                commentBtn.setText(getResources().getString(R.string.mall_order_see_comment));
            }
        }

        //积分金额
        if (orderBean.getPayScore() == 0) {
            //无积分
            if (orderBean.getPayMoney() == 0) {
                tvOrderPrice.setText("0");
                tvOrderPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
            } else {
                tvOrderPrice.setText(StringUtils.getSymbolMoney(orderBean.getPayMoney()));
                tvOrderPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            //有积分 无金额
            if (orderBean.getPayMoney() == 0) {
                tvOrderPrice.setText(String.valueOf(orderBean.getPayScore()));
            } else {
                //有积分 有金额
                tvOrderPrice.setText(StringUtils.getScoreAndMoney(orderBean.getPayScore(), orderBean.getPayMoney()));
            }
            tvOrderPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
        }
        //总积分
        tvProductPrice.setText(String.valueOf(orderBean.getIntegralCount()));
        tvShippingFeeAmount.setText(String.valueOf(orderBean.getShippingTotalAmount()));
        // Pay type 2 overrides the three amounts written above, showing them as currency with no
        // icons and using the total amount as the product price.
        if (orderBean.getPayType() == 2) {// 金额
            tvOrderPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvOrderPrice.setText(StringUtils.getSymbolMoney(orderBean.getPayMoney()));
            tvProductPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvProductPrice.setText(StringUtils.getSymbolMoney(orderBean.getTotalAmount()));
            tvShippingFeeAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvShippingFeeAmount.setText(StringUtils.getSymbolMoney(orderBean.getShippingTotalAmount()));
        }
        // Kept for the pay dialog that commentBtn opens when status is 1.
        presenter.setPayMoney(orderBean.getPayMoney());
        presenter.setPayScore(orderBean.getPayScore());
        tvStatus.setText(orderBean.getStatusName());

        // Clears the previous rows so a reload does not show each product twice.
        ordertListLayout.removeAllViews();

        // This cast needs the getter to return an ArrayList.
        skuBeanList = (ArrayList<OrderProductSKUBean>) orderBean.getOrderProductVoList();

        if (skuBeanList == null) {
            skuBeanList = new ArrayList<>();
        }

        ArrayList<SKUBean> skuBeans = new ArrayList<>();

        for (OrderProductSKUBean orderProductSKUBean : skuBeanList) {
            SkuItemBean sku = new SkuItemBean();

            // Each option is followed by a space. For example, options "Red" and "L" give "Red L
            // ".
            StringBuilder specsName = new StringBuilder();

            List<SpecsBean> specsBeans = orderProductSKUBean.getSpecsList();
            if (specsBeans != null && !specsBeans.isEmpty()) {
                for (SpecsBean specs : specsBeans) {
                    specsName.append(specs.getSpecsOptionAttr());
                    specsName.append(" ");
                }
            }
            String skuName = specsName.toString();
            // h5 orders always use the product explanation; other orders fall back to the product
            // name when there are no specs.
            if (isH5) {
                skuName = orderProductSKUBean.getProductExplain();
            } else if (TextUtils.isEmpty(skuName)) {
                skuName = orderProductSKUBean.getProductName();
            }
            sku.setBuyCount(String.valueOf(orderProductSKUBean.getProductSkuCount()));
            sku.setChooseText(skuName);
            sku.setProductName(orderProductSKUBean.getProductName());
            sku.setSkuImageUrl(orderProductSKUBean.getImgUrl());
            sku.setOrderShippingStatus(orderProductSKUBean.getOrderShippingStatus());
            sku.setMoneyColorsIds(PreOrderItemInfo.colorGrayIds);
            sku.setPayType(orderBean.getPayType());
            sku.setPriceType(orderBean.getPriceType());
            sku.setEvents(orderProductSKUBean.getEvents());
            sku.setMinAmount(orderProductSKUBean.getMinAmount());
            sku.setActualScore(orderProductSKUBean.getActualScore());
            sku.setActualPrice(orderProductSKUBean.getActualPrice());
            DiscountBean discountBean = orderProductSKUBean.getDiscountData();
            // Activity type 3 with discount data shows the discounted price and score and keeps
            // the shop score as the original. Everything else shows the shop price and score.
            if (orderProductSKUBean.getActivityType() == 3 && discountBean != null) {
                sku.setSkuPrice(discountBean.getDiscountPrice());
                sku.setSkuScore(String.valueOf(discountBean.getDiscountScore()));
                sku.setDiscountOriScore(orderProductSKUBean.getShopScore());
                sku.setActivityType(orderProductSKUBean.getActivityType());
            } else {
                sku.setSkuPrice(orderProductSKUBean.getShopPrice());
                sku.setSkuScore(String.valueOf(orderProductSKUBean.getShopScore()));
            }

            View view = new PreOrderItemInfo(this, sku, false, orderBean.getActivityType());
            // Clicks do nothing for h5 orders; other orders open the product page.
            view.setOnClickListener(v -> {
                if (!isH5) {
                    ProductDetailActivity.start(OrderDetailActivity.this, orderProductSKUBean.getProductId());
                }
            });
            ordertListLayout.addView(view);

            //订单商品Bean 转换成 商品SKUBean
            SKUBean skuBean = new SKUBean();
            skuBean.setId(String.valueOf(orderProductSKUBean.getProductSkuId()));
            skuBean.setScorePrice(orderProductSKUBean.getShopScore());
            skuBean.setShopImg(orderProductSKUBean.getImgUrl());
            skuBean.setShopCount(orderProductSKUBean.getProductSkuCount());
            skuBean.setSpecsList(specsBeans);
            skuBeans.add(skuBean);
        }

        //保存到 presenter
        presenter.setSkuBeans(skuBeans);

        // With no address, the name and address views keep their earlier text.
        AddressBean addressBean = orderBean.getShippingAddressVO();
        if (addressBean != null) {
            tvNameAndPhone.setText(AppInfoManager.getInstance().getContext().getString(R.string.address_name_phone, addressBean.getReceiverName(), addressBean.getReceiverMobileNo()));
            // The parts are joined without separators, and empty parts are skipped. For example, a
            // province, city and detail with an empty district and street give those three strings
            // run together.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(addressBean.getProvinceName())) {
                builder.append(addressBean.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressBean.getCityName())) {
                builder.append(addressBean.getCityName());
            }
            if (!TextUtils.isEmpty(addressBean.getDistrictName())) {
                builder.append(addressBean.getDistrictName());
            }
            if (!TextUtils.isEmpty(addressBean.getStreetName())) {
                builder.append(addressBean.getStreetName());
            }
            if (!TextUtils.isEmpty(addressBean.getDetailAddress())) {
                builder.append(addressBean.getDetailAddress());
            }
            tvAdressDetail.setText(builder.toString());
        }

        // Runs after the status switch, so type 2 hides tvCanClick even when a status branch
        // showed it.
        handleCategory(orderBean);

        //cancleType 为 1 或有退款信息时显示 “售后服务” 区域
        //隐藏物流提示
        if (orderBean.getCancleType() == 1 || !TextUtils.isEmpty(orderBean.getRefundMsg())) {
            //售后服务
            cancelServiceLayout.setVisibility(View.VISIBLE);

            //隐藏订单评价
            commentLayout.setVisibility(View.GONE);

            logisticTips.setVisibility(View.GONE);

            if (orderBean.getCancleType() == 1) {
                tvServiceCancel.setVisibility(View.VISIBLE);
            } else {
                tvServiceCancel.setVisibility(View.GONE);
            }

            // The refund message wins over the delivery time; if both are empty, tvServiceTib
            // keeps its previous text.
            if (!TextUtils.isEmpty(orderBean.getRefundMsg())) {
                tvServiceTib.setText(orderBean.getRefundMsg());
            } else if (!TextUtils.isEmpty(orderBean.getDeliveryTime())) {
                tvServiceTib.setText(orderBean.getDeliveryTime());
            }
        } else {
            cancelServiceLayout.setVisibility(View.GONE);
        }

        //显示车辆信息
        MallCarBean mallCarBean = orderBean.getCarData();
        if (mallCarBean != null) {
            findViewById(R.id.carOrderLayout).setVisibility(View.VISIBLE);

            // Stores the car data in the presenter along with the rest of the order.
            presenter.setMallCarBean(mallCarBean);

            TextView tvItemCarName = findViewById(R.id.tvItemCarName);
            TextView tvItemVinValue = findViewById(R.id.tvItemVinValue);
            TextView tvItemNumberValue = findViewById(R.id.tvItemNumberValue);
            TextView tvItemCarNumberValue = findViewById(R.id.tvItemCarNumberValue);

            // Name and series are joined with no separator.
            tvItemCarName.setText(mallCarBean.getName() + mallCarBean.getSeriesName());
            tvItemVinValue.setText(mallCarBean.getVin());
            tvItemNumberValue.setText(mallCarBean.getCarOrderBaseId());
            if (!TextUtils.isEmpty(mallCarBean.getPlateNumber())) {
                tvItemCarNumberValue.setText(mallCarBean.getPlateNumber());
            } else {
                // Shows "-" when there is no plate number, so the row is never empty.
                tvItemCarNumberValue.setText("-");
            }

            if (TextUtils.isEmpty(mallCarBean.getVin())) {
                findViewById(R.id.vinLayout).setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(mallCarBean.getCarOrderBaseId())) {
                findViewById(R.id.orderBaseIdLayout).setVisibility(View.GONE);
            }

            // The plate-number row is shown only for relate type 4.
            if (mallCarBean.getRelateType() == 4) {
                findViewById(R.id.carNumberLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.carNumberLayout).setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.carOrderLayout).setVisibility(View.GONE);
        }

        // All three conditions must hold: type 2, child type 10 and status 6.
        if (orderBean.getType() == 2 && orderBean.getChildType() == 10 && orderBean.getStatus() == 6) {
            findViewById(R.id.ll_buy_traffic_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_buy_traffic_tips).setVisibility(View.GONE);
        }

        // 订单详情不显示 “售后服务” 按钮
        tvServiceCancel.setVisibility(View.GONE);

    }

    @Override
    public void onGetProductPrizeInfo(ProductPrizeData productPrizeData) {

    }


    /**
     * 拼团
     */
    public final void handleGroupBuying(OrderBean orderBean){
        // A null group-buying object leaves the group section exactly as it was.
        if (orderBean.getGroupBuying() == null){
            return;
        }

        OrderGroupBuyingBean groupBuyingBean = orderBean.getGroupBuying();
        findViewById(R.id.ll_group_buy).setVisibility(View.VISIBLE);

        // A null status is treated as NONE, which falls to default and hides the whole group
        // section.
        OrderGroupBuyingStatus status = groupBuyingBean.getStatus() == null
                ? OrderGroupBuyingStatus.NONE : groupBuyingBean.getStatus();
        switch (status) {
            case UNGROUPED: {
                ivGroupStatus.setVisibility(View.GONE);
                tvGroupStatus.setText("待成团");
                break;
            }
            // The "待参团" state also hides the entry to the group detail page.
            case TO_BE_JOIN:{
                ivGroupStatus.setVisibility(View.GONE);
                tvGroupStatus.setText("待参团");
                groupBuyToDetail.setVisibility(View.GONE);
                break;
            }
            case GROUPED: {
                ivGroupStatus.setVisibility(View.VISIBLE);
                ivGroupStatus.setImageResource(R.drawable.answer_icon_green_correct_now);
                tvGroupStatus.setText("拼团成功");
                break;
            }
            case FAIL: {
                ivGroupStatus.setVisibility(View.VISIBLE);
                ivGroupStatus.setImageResource(R.drawable.ic_dialog_error);
                tvGroupStatus.setText("拼团失败");
                break;
            }
            case JOIN_FAIL: {
                ivGroupStatus.setVisibility(View.VISIBLE);
                ivGroupStatus.setImageResource(R.drawable.ic_dialog_error);
                tvGroupStatus.setText("参团失败");
                break;
            }
            default:{
                ivGroupStatus.setVisibility(View.GONE);
                tvGroupStatus.setText("待开团");
                groupBuyToDetail.setVisibility(View.GONE);

                // Hides the section that was made visible above, so the statuses not listed leave
                // no group UI showing.
                findViewById(R.id.ll_group_buy).setVisibility(View.GONE);
            }
        }

        // A null list is replaced with an empty one, so every slot falls back to the default
        // image.
        List<String> avatarList = groupBuyingBean.getAvatarList();
        if (avatarList == null){
            avatarList = new ArrayList<>();
        }
        // Clears the old avatars so a reload does not add more slots.
        llGroupBuyAvatars.removeAllViews();
        // One 20dp slot is made per person the group needs. For example, with 3 needed and 1
        // avatar, the first slot gets the circle-cropped photo and the other two get the default
        // image.
        for (int i = 0; i < groupBuyingBean.getGroupNeedPeopleNum(); i++) {
            ImageView groupAvatar = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpPxUtil.dp2px(20),
                    DpPxUtil.dp2px(20));
            params.rightMargin = DpPxUtil.dp2px(5);
            groupAvatar.setLayoutParams(params);
            llGroupBuyAvatars.addView(groupAvatar);

            if (i < avatarList.size()) {
                GlideApp.with(groupAvatar).load(avatarList.get(i)).circleCrop().into(groupAvatar);
            } else {
                GlideApp.with(groupAvatar).load("https://mobile-assets.example/image/group-buying/ic_group_buying_default_avatar.png").into(groupAvatar);
            }
        }

        // The click opens the React Native group detail screen, passing the group id and order id
        // as strings.
        groupBuyToDetail.setOnClickListener(v -> {
            int groupId = groupBuyingBean.getGroupId();
            Map<String, String> map = new HashMap<>();
            map.put("groupId", "" + groupId);
            map.put("orderId", "" + orderBean.getOrderId());
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.groupBuyingDetail.getScreenType(), true, map, false);
        });
    }

    /**
     * 处理订单类型
     */
    public final void handleCategory(OrderBean orderBean) {
        // Only types 1 and 2 change anything; other types leave the address and tvCanClick as they
        // were.
        int categoryId = orderBean.getType();
        switch (categoryId) {
            case 1:
                addressLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                addressLayout.setVisibility(View.GONE);
                // Hidden here even if the status switch showed it, because handleCategory runs
                // after that switch.
                tvCanClick.setVisibility(View.GONE);
                break;
        }
    }

    public final void handleDiscount(OrderBean orderBean) {
        // The layout is shown only when the offer score is positive and is never hidden here, so a
        // later reload without a discount still shows it.
        if (orderBean.getOfferScore() > 0) {
            findViewById(R.id.discountLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvDiscountAmount)).setText(String.valueOf(orderBean.getOfferScore()));
        }
    }

    @Override
    public void onShowAfterSaleBanner(OrderBean orderBean, ShowEntranceBean showEntranceBean) {
        ImageView banner = findViewById(R.id.after_sale_banner);
        // Returns early if the banner view or either argument is missing, so no listener is set
        // and no image is loaded.
        if (banner == null || orderBean == null || showEntranceBean == null) {
            //不展示入口
            return;
        }

        banner.setOnClickListener(v -> {
            // The target is read when the banner is clicked, and the click does nothing if the
            // order has no banner target.
            JumpAppModel bannerUrl = orderBean.getBannerUrl();
            if (bannerUrl == null) {
                return;
            }

            LocalNavigationMessage message = new LocalNavigationMessage();
            message.setType(bannerUrl.getType());

            JsonObject params = new JsonObject();
            // Adds "url" first; a jump parameter with the same name replaces it, because
            // addProperty overwrites existing keys.
            params.addProperty("url",bannerUrl.getUrl());

            List<JumpUrlParamBean> jumpUrlParamBeans =  bannerUrl.getJumpUrlParam();
            if (jumpUrlParamBeans != null && !jumpUrlParamBeans.isEmpty()){
                for (JumpUrlParamBean item : jumpUrlParamBeans){
                    params.addProperty(item.getName(), item.getParam());
                }
            }

            message.setContent(params);
            LocalPageNavigationHandler.handleMessage(this,message);
        });


        // The image is loaded only for car owners. Others still get the click listener set above,
        // but no image.
        if (showEntranceBean.isCarOwner()) {
            //车主
            ImageViewExtensionKt.load(banner, orderBean.getBannerImg(), 8.0F);
        }
    }

    @Override
    public void onConfirmReceiptSuccess() {
        // Hides the confirm-receipt button and closes the bottom dialog before reloading.
        findViewById(R.id.fl_confirm_receipt).setVisibility(View.GONE);
        dismissBottomConfirmReceiptDialog(this);

        //刷新详情
        if (isH5) {
            // Reloads with the same request initData chose, so status and buttons come back from
            // the server's new state.
            presenter.getCashPrizeOrderById();
        } else {
            presenter.onGetOrderById();
        }

        //通知 RN 订单状态变更
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_ORDER_STATE_CHANGE,null);
    }

    /**
     * 支付成功及逻辑
     */
    public final void handlePaySuccess() {
        //状态变更
        tvStatus.setText(
                AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.orderStatus)[3]);
        logisticTips.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);

        //通知 RN 订单状态变更
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_ORDER_STATE_CHANGE,null);
    }

    /**
     * A dialog found under the tag is reused as it is, keeping the order and listener it was first
     * given; orderBean and listener are used only when no dialog exists yet. It is shown only if
     * it is not already showing, so repeated taps do not stack dialogs.
     */
    public static void showBottomConfirmReceiptDialog(FragmentActivity activity, OrderBean orderBean,BaseDialogFragment.OnDialogHandleListener listener) {
        Fragment found = activity.getSupportFragmentManager()
                .findFragmentByTag("BottomListDialog");
        BaseDialogFragment fragment;
        if (found != null) {
            fragment = (BottomConfirmReceiptDialogFragment)found;
        } else {
            fragment = BottomConfirmReceiptDialogFragment.newInstance(orderBean,listener);
        }

        if (!fragment.isShowing()) {
            fragment.show(activity.getSupportFragmentManager(), "BottomListDialog");
        }
    }

    public static void dismissBottomConfirmReceiptDialog(FragmentActivity activity) {
        // Looks up the same tag that showBottomConfirmReceiptDialog uses; if no dialog is found,
        // nothing happens.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        if (f != null) {
            ((BottomConfirmReceiptDialogFragment) f).dismiss();
        }
    }

}
