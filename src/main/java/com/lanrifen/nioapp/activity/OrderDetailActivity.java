/*
 * Shows one order's details and lets the user pay, comment, cancel, delete or track it. initData
 * reads the order id and starts a load through the presenter, and onGetOrderDetail fills the
 * screen from the result. It also stores the order, pay amounts and a SKU list on the presenter,
 * which the click handlers read back later. The pay flow starts from the action button when the
 * status is 1 and ends in onGetPayInfo, the PayCallback methods or string events from
 * presenter.toObservable. Deletion and countdown expiry post an "order_cancel" event carrying
 * parentPos so a calling list screen can update that row.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.lanrifen.nioapp.bean.OrderBean;
import com.lanrifen.nioapp.bean.OrderPriceBean;
import com.lanrifen.nioapp.bean.OrderProductSKUBean;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.SkuItemBean;
import com.lanrifen.nioapp.bean.SpecsBean;
import com.lanrifen.nioapp.view.PreOrderItemInfo;
import com.google.gson.JsonObject;
import com.m7.imkfsdk.DalvirenKefuUtil;

import module.app.common.event.EventMessage;
import module.app.mall.contract.OrderDetailView;
import module.app.mall.listener.OrderPayListener;
import module.app.mall.presenter.OrderDetailPresenter;
import module.app.pay.manager.ShareManager;
import module.app.pay.model.PayRequest;
import module.app.util.JsonUtils;
import module.app.util.dialog.DialogUtils;
import module.base.cashier.PayCallback;
import module.base.cashier.PayHelper;
import module.base.utils.context.AppContextHolder;
import module.base.utils.price.PriceFormatter;
import module.base.utils.time.DateFormatter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter keeps the loaded order and its amounts; this activity only holds what the views
 * and click handlers need between callbacks.
 */
public class OrderDetailActivity extends BaseDetailActivity<OrderDetailPresenter> implements OrderDetailView, MultipleStatusView.StatusListener, PayCallback {

    /**
     * Copied from the order in onGetOrderDetail and read by the action button's click handler,
     * where 1 opens the pay dialog; it is 0 until the first load arrives.
     */
    public int orderStatus;
    public TextView orderNoText;
    public TextView orderTimeText;
    public TextView statusText;
    public TextView productPriceText;
    public TextView shippingFeeText;
    public TextView orderPriceText;
    public TextView nameAndPhoneText;
    public TextView addressDetailText;
    public LinearLayout orderItemLayout;
    public MultipleStatusView statusView;
    public ViewGroup commentLayout;
    public ViewGroup cancelLayout;
    public ViewGroup addressLayout;
    public TextView viewCommentText, cancelText;
    public TextView logisticText;
    public ImageView canClickView;
    public TextView serviceCancelText;
    public TextView serviceTibText;

    /**
     * List position of this order on the calling screen, or -1 when there is none; events are
     * posted only when it is not -1.
     */
    public int parentPos ;

    /**
     * The last loaded product list; the action button filters it before opening the comment
     * screen.
     */
    public ArrayList<OrderProductSKUBean> productList;

    /**
     * Read by onGetPayInfo: the value 2 selects the request built from JSON fields, and any other
     * value selects the payId path.
     */
    public int payType;
    /***
     * 评价状态(0：未评价，1：已评价)
     */
    public int evaluateType = -1;

    @Override
    public void onViewClick(int viewId) {
        // tvReload is the only id registered for this callback in initListener, so a click here
        // retries the load after an error or empty state.
        if (viewId == R.id.tvReload) {
            presenter.loadOrderDetail();
        }
    }

    /**
     * Pass -1 as parentPosition when no list position applies, as OrderSuccessActivity does; the
     * extra keys must match those read in initData.
     */
    public static void launch(Activity activity, String orderId, int parentPosition) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("parent_pos", parentPosition);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_orderdetail;
    }

    @Override
    public void initData() {
        super.initData();
        String orderId;
        // The launching Intent may arrive wrapped as a parcelable extra under this key; otherwise
        // the activity's own Intent carries the extras directly.
        Intent intent = (Intent) getIntent().getParcelableExtra("/main/OrderDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        orderId = intent.getStringExtra("id");
        // A missing extra gives -1, which turns off every event post keyed on parentPos.
        parentPos = intent.getIntExtra("parent_pos",-1);

        // The id is handed over before the load starts, and later handlers read it back through
        // getOrderId.
        presenter.setOrderId(orderId);
        presenter.loadOrderDetail();
    }
    @Override
    public void initListener() {
        super.initListener();
        // Routes reload button clicks to onViewClick.
        statusView.setOnViewClickListener(this, new int[]{R.id.tvReload});
        // This one button plays three roles, chosen in order: showing an existing comment, paying
        // when the status is 1, or writing a new comment.
        viewCommentText.setOnClickListener(v -> {
            String commentText = viewCommentText.getText().toString();
            // The choice depends on the label text that onGetOrderDetail or onActivityResult last
            // set, so the first branch wins once the see-comment label is shown, whatever the
            // status.
            if (commentText.equals(getString(R.string.mall_order_see_comment))){
                MyOrderCommentActivity.launchOrderComment(this,presenter.getOrderId());
            } else if (orderStatus == 1){
                // The amount comes from presenter.getPayMoney, which onGetOrderDetail sets; the
                // dialog result reaches this activity through OrderPayListener.
                DialogUtils.showPayDialog(this, PriceFormatter.formatPrice(presenter.getPayMoney()), new OrderPayListener(this), false);

            } else {
                ArrayList<OrderProductSKUBean> orderProductList = new ArrayList<>();
                if (productList != null){
                    for (OrderProductSKUBean orderProductSKUBean : productList) {
                        // Items with shipping status 12 are left out. If every item is left out,
                        // the list stays empty and nothing opens.
                        if (orderProductSKUBean.getOrderShippingStatus() == 12){
                            continue;
                        }
                        orderProductList.add(orderProductSKUBean);
                    }
                }

                if (orderProductList.size() > 0){
                    // onActivityResult treats request code 1 as a finished comment and switches
                    // the button to the see-comment style.
                    CommentReleaseActivity.startForResult(this, presenter.getOrderId(), orderProductList, 1,parentPos);
                }
            }
        });
        // onActivityResult handles code 2: it reloads the order and posts "order_pay_cancel".
        serviceCancelText.setOnClickListener(v->  OrderCancelActivity.start(this,presenter.getOrderId(),2));
        cancelText.setOnClickListener(v -> {
            // The order is deleted only when the dialog reports which == 0; the outcome comes back
            // through onOrderDeleted.
            DialogUtils.showConfirmDialog(this, R.string.if_deleted_order, R.string.activity_setting_logout_ok, R.string.activity_setting_logout_cancel, (bundle, which) -> {
                if (which == 0) {
                    presenter.deleteOrder();
                }
            });
        });

        // Pay results arrive as plain strings. Cancel or failure refreshes the order, and success
        // switches the views to the paid layout. "BUY_SUCCESS" is checked separately and closes
        // the screen.
        presenter.toObservable(String.class, s -> {
            if (s.equals("wx_pay_cancel") || s.equals("wx_pay_failed")) {
                //支付取消或出现错误
                onPayFailed();
            }else if (s.equals("wx_pay_success")) {
                showPaidState();
            }
            if("BUY_SUCCESS".equals(s)){
                finish();
            }
        });
    }

    /**
     * Shared by the string-event handler and onPayError, so every failed payment reloads the order
     * state from the presenter.
     */
    public final void onPayFailed() {
        presenter.refreshOrder();
    }

    @Override
    public void initView() {
        // Binds every view field. The listener setup and the detail rendering dereference these
        // fields, so each id must exist in activity_orderdetail.
        orderNoText = (TextView) findViewById(R.id.tvOrderNo);
        orderTimeText = (TextView) findViewById(R.id.tvOrderTime);
        statusText = (TextView) findViewById(R.id.tvStatus);
        orderItemLayout = (LinearLayout) findViewById(R.id.layout_orderItem);
        productPriceText = (TextView) findViewById(R.id.tvProductPrice);
        shippingFeeText = (TextView) findViewById(R.id.tvShippingFeeAmount);
        orderPriceText = (TextView) findViewById(R.id.tvOrderPrice);
        nameAndPhoneText = (TextView) findViewById(R.id.tvNameAndPhone);
        addressDetailText = (TextView) findViewById(R.id.tvAdressDetail);
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        commentLayout = (ViewGroup) findViewById(R.id.loComment);
        cancelLayout = (ViewGroup) findViewById(R.id.cancelLayout);
        addressLayout =  findViewById(R.id.addressLayout);
        viewCommentText = (TextView) findViewById(R.id.tvViewComment);
        logisticText = (TextView) findViewById(R.id.tv_logistic_tib);
        canClickView = findViewById(R.id.tv_can_click);
        cancelText = findViewById(R.id.tv_cancel);
        serviceCancelText = findViewById(R.id.tvServiceCancel);
        serviceTibText = findViewById(R.id.tvServiceTib);
    }

    @Override
    public void onHttpDataGet(Object model) {
    }

    /**
     * The load callbacks below map each outcome to one MultipleStatusView state; onGetOrderDetail
     * switches it back to content.
     */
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
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onTopBarRightClick(View view) {
        DalvirenKefuUtil.openMoorKefu(currActivity);
    }

    public void onOpenLogistic(View v) {
        // Logistics opens only after an order has loaded and only while canClickView is visible,
        // which the status switch and updateAddressLayout control.
        if (presenter.getOrder() == null || canClickView.getVisibility() == View.GONE) {
            return;
        }

        List<OrderProductSKUBean> orderProductList = presenter.getOrder().getOrderProductVoList();
        if (orderProductList == null || orderProductList.isEmpty()) {
            return;
        }
        // Only the first product is used, and it must have a non-empty image URL to open the
        // logistics screen.
        OrderProductSKUBean orderProductSKUBean = orderProductList.get(0);
        if (!TextUtils.isEmpty(orderProductSKUBean.getImgUrl())) {

            LogisticDetailActivity.startLogisticDetail(this, orderProductSKUBean.getOrderItemId(),  orderProductSKUBean.getImgUrl());
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onPayResult(Object model) {
    }

    @Override
    public void onPaySuccess() {
        showPaidState();
    }

    /**
     * Sets the same visibility as status 3 in onGetOrderDetail, with the label taken from index 3
     * of the orderStatus array.
     */
    public final void showPaidState() {
        // The orderStatus array needs at least four entries for this index.
        statusText.setText(AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.orderStatus)[3]);
        commentLayout.setVisibility(View.VISIBLE);
        logisticText.setVisibility(View.VISIBLE);
        viewCommentText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
        canClickView.setVisibility(View.GONE);
    }

    @Override
    public void onOrderDeleted(Object model) {
        showToast(R.string.deleted_order_success);
        // Index 8 of the same array, which therefore needs at least nine entries. The action row
        // is hidden so the deleted order offers no more actions.
        statusText.setText(AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.orderStatus)[8]);
        commentLayout.setVisibility(View.GONE);
        // Only a screen opened with a list position is told about the deletion.
        if (-1 != parentPos){
            presenter.post(new EventMessage("order_cancel",parentPos));
        }
    }

    @Override
    public void onOrderCreated(Object model) {

    }

    @Override
    public void onPayTypeSelected(int payType) {

    }

    @Override
    public void onGetAddress(AddressBean model) {

    }

    @Override
    public void onGetIntegralDetail(IntegralDetailBean model) {

    }


    @Override
    public void onGetOrderPrice(OrderPriceBean orderPriceBean) {

    }

    @Override
    public void onGetOrderDetail(OrderBean model) {
        // Fills the screen in this order: header, status-specific buttons, comment label, price,
        // product rows, address, delivery section, then the cancel and refund section. The later
        // steps can override visibility set by the earlier ones.
        statusView.showContent();
        // Stored first so that onOpenLogistic and the click handlers see the current order.
        presenter.setOrder(model);

        orderNoText.setText(AppContextHolder.getInstance().getContext().getString(R.string.orderNo, model.getOrderId()));
        orderTimeText.setText(AppContextHolder.getInstance().getContext().getString(R.string.orderTime, model.getCreateTime()));
        // Shown as the raw value, without PriceFormatter.
        shippingFeeText.setText(String.valueOf(model.getShippingTotalAmount()));
        logisticText.setText(model.getDeliveryTime());
        orderStatus = model.getStatus();
        // Shows the discount row only for activity type 3.
        showDiscount(model);
        // Each status sets the visibility of the action row, the logistics entry, the cancel
        // button and the action button; statuses not listed take the default branch.
        switch (orderStatus) {
            case 1://待付款
                commentLayout.setVisibility(View.VISIBLE);
                canClickView.setVisibility(View.GONE);
                logisticText.setVisibility(View.GONE);
                cancelText.setVisibility(View.VISIBLE);
                // Sets the first countdown label right away; the presenter's observable then emits
                // the remaining time to update it.
                String timeText = DateFormatter.formatCountdown(model.getTimeName());
                viewCommentText.setText(getString(R.string.pay_time, timeText));
                viewCommentText.setVisibility(View.VISIBLE);
                presenter.onCallObservableCountdown(model.getTimeName(), new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Object, so each emission is cast to Long.
                        Long aLong = (Long) o;
                        String timeText = DateFormatter.formatCountdown(aLong);
                        viewCommentText.setText(getString(R.string.pay_time, timeText));
                        // At zero the action row and the logistics entry are hidden and the order
                        // is reported as closed; the label keeps its last countdown text.
                        if (aLong.intValue() == 0) {
                            canClickView.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.GONE);
                            //订单关闭
                            if (-1 != parentPos){
                                presenter.post(new EventMessage("order_cancel",parentPos));
                            }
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
                commentLayout.setVisibility(View.VISIBLE);
                logisticText.setVisibility(View.VISIBLE);
                viewCommentText.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
                canClickView.setVisibility(View.GONE);
                break;
            case 5:
                commentLayout.setVisibility(View.GONE);
                canClickView.setVisibility(View.VISIBLE);
                break;

            // Statuses 12 and 8 hide both the action row and the logistics entry.
            case 12:
            case 8:
                canClickView.setVisibility(View.GONE);
                commentLayout.setVisibility(View.GONE);
                break;
            case 13:
            case 14:
                commentLayout.setVisibility(View.GONE);
                canClickView.setVisibility(View.GONE);
                break;
            case 9:
            case 10:
            case 2:
            case 4:
            case 6:
            case 7:
            case 11:
            // The listed statuses and any unknown value show the action button and the logistics
            // entry and hide cancel.
            default:
                commentLayout.setVisibility(View.VISIBLE);
                logisticText.setVisibility(View.GONE);
                viewCommentText.setVisibility(View.VISIBLE);
                canClickView.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                break;
        }
        evaluateType = model.getEvaluateType();

        // For status 1 the button already shows the countdown, so the comment label is applied
        // only for other statuses.
        if (orderStatus != 1) {//待付款时显示倒计时
            if (evaluateType == 0) {
                //未评价
                viewCommentText.setText(getResources().getString(R.string.mall_order_comment));
            } else {
                //已评价
                viewCommentText.setText(getResources().getString(R.string.mall_order_see_comment));
                //已评价按钮
                viewCommentText.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
                viewCommentText.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.bg_app_text_view_color));
            }
        }

        // Examples: score 0 and money 0 show "0" with the integral icon; score 0 and money 12.5
        // show formatPrice(12.5) with no icon; score 100 and money 0 show "100" with the icon; a
        // nonzero score and nonzero money use formatScoreAndPrice.
        if (model.getPayScore() == 0) {
            if (model.getPayMoney() == 0){
                orderPriceText.setText("0");
                orderPriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
            }else {
                orderPriceText.setText(PriceFormatter.formatPrice(model.getPayMoney()));
                orderPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else {
            if(model.getPayMoney() == 0){
                orderPriceText.setText(String.valueOf(model.getPayScore()));
            }else {
                orderPriceText.setText(PriceFormatter.formatScoreAndPrice(model.getPayScore(), model.getPayMoney()));
            }
            orderPriceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
        }
        // This field shows the integral count, not a money amount.
        productPriceText.setText(String.valueOf(model.getIntegralCount()));
        // Saved for the pay dialog, which reads getPayMoney when the action button is tapped.
        presenter.setPayMoney(model.getPayMoney());
        presenter.setPayScore(model.getPayScore());
        statusText.setText(model.getStatusName());
        // Clears the old rows so a reload does not duplicate the product list.
        orderItemLayout.removeAllViews();

        // The cast expects an ArrayList, and the loop below expects a non-null list.
        productList = (ArrayList<OrderProductSKUBean>) model.getOrderProductVoList();

        // Built alongside the rows, one SKUBean per product, and handed to the presenter after the
        // loop.
        ArrayList<SKUBean> SKUBeans = new ArrayList<>();
        for (OrderProductSKUBean orderProductSKUBean : productList) {
            SkuItemBean skuItemBean = new SkuItemBean();
            StringBuilder chooseText = new StringBuilder();
            List<SpecsBean> specsList = orderProductSKUBean.getSpecsList();
            if (specsList != null && !specsList.isEmpty()){
                // Spec attributes are joined with a trailing space each, so "Red" and "L" give
                // "Red L ". With no specs the text is empty and the product name is used instead.
                for (SpecsBean specsBean : specsList) {
                    chooseText.append(specsBean.getSpecsOptionAttr()).append(" ");
                }
            }

            String chooseStr = chooseText.toString();
            if (TextUtils.isEmpty(chooseStr)){
                chooseStr = orderProductSKUBean.getProductName();
            }
            skuItemBean.setBuyCount(String.valueOf(orderProductSKUBean.getProductSkuCount()));
            skuItemBean.setChooseText(chooseStr);
            skuItemBean.setProductName(orderProductSKUBean.getProductName());
            skuItemBean.setSkuImageUrl(orderProductSKUBean.getImgUrl());
            skuItemBean.setOrderShippingStatus(orderProductSKUBean.getOrderShippingStatus());
            skuItemBean.setMoneyColorsIds(R.color.text_gray_747A86);//灰色
            DiscountBean discountData =  orderProductSKUBean.getDiscountData();
            // Discounted items, with activity type 3 and discount data present, show the discount
            // price and score and keep the shop score as the original score. All other items show
            // the shop price and score.
            if (orderProductSKUBean.getActivityType() == 3 && discountData != null){
                skuItemBean.setSkuPrice(discountData.getDiscountPrice());
                skuItemBean.setSkuScore(String.valueOf(discountData.getDiscountScore()));
                skuItemBean.setDiscountOriScore(orderProductSKUBean.getShopScore());
                skuItemBean.setActivityType(orderProductSKUBean.getActivityType());
            }else {
                skuItemBean.setSkuPrice(orderProductSKUBean.getShopPrice());
                skuItemBean.setSkuScore(String.valueOf(orderProductSKUBean.getShopScore()));
            }

            PreOrderItemInfo infoView = new PreOrderItemInfo(this,skuItemBean);
            // Tapping a row opens that product's detail page.
            infoView.setOnClickListener(v -> ProductDetailActivity.start(this, orderProductSKUBean.getProductId()));
            orderItemLayout.addView(infoView);

            SKUBean skuBean = new SKUBean();
            skuBean.setId(String.valueOf(orderProductSKUBean.getProductSkuId()));
            skuBean.setScorePrice(orderProductSKUBean.getShopScore());
            skuBean.setShopImg(orderProductSKUBean.getImgUrl());
            skuBean.setShopCount(orderProductSKUBean.getProductSkuCount());
            skuBean.setSpecsList(specsList);
            SKUBeans.add(skuBean);
        }
        ((OrderDetailPresenter)presenter).setSkuList(SKUBeans);

        // Non-empty address parts are joined with no separator. When the address is null, both
        // address texts keep their earlier content.
        AddressBean addressBean = model.getShippingAddressVO();
        if (addressBean != null) {
            nameAndPhoneText.setText(AppContextHolder.getInstance().getContext().getString(R.string.address_name_phone, addressBean.getReceiverName(), addressBean.getReceiverMobileNo()));
            StringBuilder addressBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(addressBean.getProvinceName())) {
                addressBuilder.append(addressBean.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressBean.getCityName())) {
                addressBuilder.append(addressBean.getCityName());
            }
            if (!TextUtils.isEmpty(addressBean.getDistrictName())) {
                addressBuilder.append(addressBean.getDistrictName());
            }
            if (!TextUtils.isEmpty(addressBean.getStreetName())) {
                addressBuilder.append(addressBean.getStreetName());
            }
            if (!TextUtils.isEmpty(addressBean.getDetailAddress())){
                addressBuilder.append(addressBean.getDetailAddress());
            }
            addressDetailText.setText(addressBuilder.toString());
        }
        //处理物流信息
        updateAddressLayout(model);
        //处理关闭原因和拒绝原因
        if(model.getCancleType() ==1 || !TextUtils.isEmpty(model.getRefundMsg())){
            // A cancel type of 1 or any refund message shows this section and hides the action
            // row, overriding the status switch above.
            cancelLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);

            // The service cancel button appears only for cancel type 1; a refund message alone
            // shows only the message.
            if(model.getCancleType() ==1){//订单关闭原因
                serviceCancelText.setVisibility(View.VISIBLE);
            }else {
                serviceCancelText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(model.getRefundMsg())){//拒绝退款原因
                serviceTibText.setText(model.getRefundMsg());
            }

        }else {
            cancelLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 物流操作
     * @param model
     */
    public final void updateAddressLayout(OrderBean model) {
        // Type 1 shows the address. Type 2 with child type 1 or 2 hides both the address and the
        // logistics entry. Every other combination leaves visibility as it was.
        switch (model.getType()){
            case 1:
                addressLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (model.getChildType() == 1 || model.getChildType() == 2){
                    addressLayout.setVisibility(View.GONE);
                    canClickView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public final void showDiscount(OrderBean model) {
        if (model.getActivityType() == 3) {
            // The discount row is only ever made visible here; the amount shown is the order's
            // offer score.
            findViewById(R.id.discountLayout).setVisibility(View.VISIBLE);
            TextView discountText = findViewById(R.id.tvDiscountAmount);
            discountText.setText(String.valueOf(model.getOfferScore()));
        }
    }

    @Override
    public void onGetPayInfo(Object model) {
        // Converts the payload to a JsonObject. For payType 2, all seven keys must be present or
        // nothing is sent. For any other payType, a payId key starts PayHelper, which reports back
        // through this activity's PayCallback methods.
        if (model == null) {
            return;
        }
        JsonObject node = JsonUtils.convert(model, JsonObject.class);
        if (payType == 2){
            if (node.has("package") &&
                    node.has("timestamp") &&
                    node.has("appid") &&
                    node.has("sign") &&
                    node.has("prepayid") &&
                    node.has("partnerid") &&
                    node.has("noncestr")) {
                PayRequest request = new PayRequest();
                request.setPrepayId(node.get("prepayid").getAsString());
                request.setPackageValue(node.get("package").getAsString());
                request.setNonceStr(node.get("noncestr").getAsString());
                request.setAppId(node.get("appid").getAsString());
                request.setSign(node.get("sign").getAsString());
                request.setTimeStamp(node.get("timestamp").getAsString());
                request.setPartnerId(node.get("partnerid").getAsString());
                ShareManager.getInstance().getPayApi().pay(request);
            }
        }else{
            if (node.has("payId")) {
                PayHelper.pay(this, node.get("payId").getAsString(), this);
            }
        }
    }

    @Override
    public void onPayError(String code, String orderId) {
        // Shows the orderId argument as the toast text, then reloads the order state.
        showToast(orderId);
        onPayFailed();
    }

    @Override
    public void onPayCancel(String code, String orderId) {
        // A cancel shows a toast but, unlike an error, does not refresh the order.
        showToast(orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, change nothing.
        if (RESULT_OK != resultCode){
            return;
        }
        switch (requestCode) {
            case 1://评论
                // After a comment is posted the button shows the see-comment label, so its next
                // click opens MyOrderCommentActivity.
                viewCommentText.setText(getResources().getString(R.string.mall_order_see_comment));
                viewCommentText.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
                viewCommentText.setTextColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.bg_app_text_view_color));
                break;
            case 2:
                // After the cancel screen succeeds the order is reloaded and the list screen is
                // told, if there is one.
                presenter.loadOrderDetail();
                if (-1 != parentPos){
                    presenter.post(new EventMessage("order_pay_cancel",parentPos));
                }
                break;
            default:
        }
    }
}
