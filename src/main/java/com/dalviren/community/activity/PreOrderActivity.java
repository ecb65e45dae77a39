/*
 * Checkout screen that shows the items, delivery address, prices and payment options for an order,
 * then creates and pays for it through PreOrderPresenter. initData reads the MallPreIntent that
 * start() put under "data", copies its fields into the presenter and draws the SKU rows. It then
 * either asks the presenter for prices or, for mall type 1, runs the price display on an empty
 * OrderPriceBean. After that, presenter callbacks drive the screen: onOrderAmountGet merges
 * per-SKU data and redraws, onAddressChange fills the address, and onHttpDataGet receives the
 * created order and opens the pay dialog or goes straight to the success routes. The activity and
 * presenter share the selected address, the pay score and money that restoreScoreMoney derives
 * from the chosen pay type, the order id, and unitPageId, which every submit passes on as the
 * uuid.
 */
package com.dalviren.community.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.rn.enums.RnMessageEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.string.StringUtils;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PayTypeAdapter;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.MallCarBean;
import com.dalviren.community.bean.MallPreIntent;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderPriceBean;
import com.dalviren.community.bean.PreOrderPayBean;
import com.dalviren.community.bean.ProductPrizeData;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.SKUEventBean;
import com.dalviren.community.bean.ShowEntranceBean;
import com.dalviren.community.bean.SkuItemBean;
import com.dalviren.community.bean.SpecsBean;
import com.dalviren.community.iview.PreOrderView;
import com.dalviren.community.presenter.PreOrderPresenter;
import com.dalviren.community.view.PreOrderItemInfo;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.SimpleDalvirenPayCallback;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements PreOrderView so the presenter can push loading state, errors, prices, addresses and
 * order results back into this screen.
 */
public class PreOrderActivity extends BaseDetailActivity<PreOrderPresenter> implements PreOrderView {
    public static final String SKU_LIST = "sku_list";
    public static final String PRODUCT_NAME = "product_name";
    public static final String CARDLIST = "card_list";
    /**
     * Only ACTION_FROM_SHOPCAR is compared in this class: onSubmit tells the activity-type check
     * whether actionFrom equals it.
     */
    public static final int ACTION_FROM_BUY_NOW = 100;  //商品详情过来的
    public static final int ACTION_FROM_SHOPCAR = 101;  //购物车过来的

    /**
     * Stays null until onOrderAmountGet runs, and restoreScoreMoney returns early while it is
     * null, so pay-type clicks before prices arrive leave the totals untouched.
     */
    public OrderPriceBean orderPriceBean;

    //addressLayout
    public LinearLayout addressLayout;

    public TextView tvProductPrice;
    public TextView tvShippingFeeAmount;
    public TextView tvOrderPrice;
    public TextView tvMyIntegral;
    public TextView tvTotalIntegral;  //合计支付积分
    public TextView tvTotalRMB; //合计支付人民币
    public TextView tvSymbolRMB;  //人民币符号
    public TextView tvSaveTotal;  //积分抵现

    public ImageView iconIntegral; //积分icon
    public ImageView saveIconIntegral; //积分icon

    public TextView tvNameAndPhone;
    public TextView tvAddressDetail;
    public LinearLayout skuLayout;
    public TextView tvSubmit;

    /**
     * Handed to the presenter as the cart ids during initData.
     */
    public String cardList;
    public AddressBean currentAddressBean;
    /**
     * Used both for the address picker and for the address edit screen; onActivityResult does not
     * check the request code, so any OK result carrying data is handled as an address result.
     */
    public final int REQUESTCODE_ADDRESSCHOOSE = 1;//修改/新增收货地址
    /**
     * 2 formats prices as money with a currency symbol in onOrderAmountGet, while 1 and every
     * other value show scores; it is also copied into each SKU row.
     */
    public int mallPayType; //商城支付类型
    /**
     * Set on the presenter at the start of each submit, so repeated submits with no pay-dialog
     * close in between send the same value.
     */
    public String unitPageId = UUID.randomUUID().toString(); //唯一ID，取消支付后换一个
    public String productName;
    public String productId;
    public int actionFrom = 0; //是否来自商品详情-购物车
    public int childType = 0; //子类型

    public PayTypeAdapter payTypeAdapter;
    public View llSave;
    public View needChangeAddressTipView;
    public int priceType; //价格类型
    /**
     * Type 2 hides the address block, switches the order type to 3, never shows the
     * invalid-address tip and picks the order list by childType after a pay close; only type 1 has
     * its address checked on submit.
     */
    public int type;

    /**
     * Wraps the MallPreIntent under the key "data" that initData reads back, and launches through
     * UserInfoManager instead of calling startActivity directly.
     */
    public static void start(Activity activity, MallPreIntent mallPreIntent) {
        Intent intent = new Intent(activity, PreOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mallPreIntent);
        intent.putExtras(bundle);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_preorder;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        addressLayout = findViewById(R.id.address_layout);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        tvShippingFeeAmount = findViewById(R.id.tvShippingFeeAmount);
        tvOrderPrice = findViewById(R.id.tvOrderPrice);
        tvMyIntegral = findViewById(R.id.tv_integral_tib);
        tvTotalIntegral = findViewById(R.id.tvTotalIntegral);
        tvTotalRMB = findViewById(R.id.tvTotalRMB);
        tvSymbolRMB = findViewById(R.id.tvSymbolRMB);
        tvSaveTotal = findViewById(R.id.tvSaveTotal);

        tvNameAndPhone = findViewById(R.id.tvNameAndPhone);
        tvAddressDetail = findViewById(R.id.tvAdressDetail);
        skuLayout = findViewById(R.id.layout_sku_item);
        tvSubmit = findViewById(R.id.tvSubmit);
        iconIntegral = findViewById(R.id.img_integral);
        saveIconIntegral = findViewById(R.id.save_img_integral);
        llSave = findViewById(R.id.ll_save);
        needChangeAddressTipView = findViewById(R.id.need_change_address);

        // Starts empty; onOrderAmountGet fills it only when the price bean carries a non-empty pay
        // list.
        payTypeAdapter = new PayTypeAdapter(new ArrayList<>());
        RecyclerView rvPayType = findViewById(R.id.rv_pay_type_list);
        rvPayType.setAdapter(payTypeAdapter);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        Intent intent = getIntent();
        // Precondition: the intent must carry the bundle written by start(), because getExtras()
        // is dereferenced without a check.
        MallPreIntent mallPreIntent = intent.getExtras().getParcelable("data");
        presenter.setPreIntent(mallPreIntent);
        cardList = mallPreIntent.getCardList();
        actionFrom = mallPreIntent.getActionFrom();
        presenter.setCartIds(cardList);
        productName = mallPreIntent.getProductName();
        productId = mallPreIntent.getProductId();
        int mallType = mallPreIntent.getMallType();
        presenter.setMallType(mallType);
        presenter.setSkuBeans(mallPreIntent.getSkuBeanList());

        MallCarBean mallCarBean = mallPreIntent.getCarBean();
        // The car block is shown only when the intent carries a car bean, and its rows are hidden
        // one by one when their values are empty.
        if (mallCarBean != null) {
            findViewById(R.id.carOrderLayout).setVisibility(View.VISIBLE);
            presenter.setMallCarBean(mallCarBean);
            TextView tvItemCarName = findViewById(R.id.tvItemCarName);
            TextView tvItemVinValue = findViewById(R.id.tvItemVinValue);
            TextView tvItemNumberValue = findViewById(R.id.tvItemNumberValue);
            TextView tvItemCarNumberValue = findViewById(R.id.tvItemCarNumberValue);
            // Name and series name are joined with no separator, so "A" and "B" display as "AB".
            tvItemCarName.setText(mallCarBean.getName() + mallCarBean.getSeriesName());
            tvItemVinValue.setText(mallCarBean.getVin());
            tvItemNumberValue.setText(mallCarBean.getCarOrderBaseId());
            if (!TextUtils.isEmpty(mallCarBean.getPlateNumber())) {
                tvItemCarNumberValue.setText(mallCarBean.getPlateNumber());
            } else {
                tvItemCarNumberValue.setText("-");
            }
            if (TextUtils.isEmpty(mallCarBean.getVin())) {
                findViewById(R.id.vinLayout).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(mallCarBean.getCarOrderBaseId())) {
                findViewById(R.id.orderBaseIdLayout).setVisibility(View.GONE);
            }
            // The plate-number row is visible only when getLocalRelateCarOrder returns 4; for any
            // other value it is hidden.
            if (mallCarBean.getLocalRelateCarOrder() == 4) {
                findViewById(R.id.carNumberLayout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.carNumberLayout).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.carOrderLayout).setVisibility(View.GONE);
        }

        childType = mallPreIntent.getChildType();
        type = mallPreIntent.getType();
        mallPayType = mallPreIntent.getMallPayType();
        // Order type defaults to 2 and is overridden to 3 only when type is 2.
        presenter.setOrderType(2);
        if (type == 2) {
            addressLayout.setVisibility(View.GONE);
            presenter.setOrderType(3);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
        }

        priceType = mallPreIntent.getPriceType();
        // Draws the rows from the intent's SKUs right away; onOrderAmountGet redraws them after
        // merging the per-SKU price data.
        refreshSkuList();

        if (presenter.getPreIntent().getMallType() == 7) {
            findViewById(R.id.group_process).setVisibility(View.VISIBLE);
        }
        // The loaded default address comes back through onAddressChange.
        presenter.onLoadAddressDefault();
        if (presenter.getMallType() == 1) { //该商城类型不用调接口获取价格
            presenter.setSkuId(mallPreIntent.getSkuId());
            presenter.setActivityProductId(mallPreIntent.getActivityProductId());
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
            // Feeds a newly constructed OrderPriceBean through the normal display path, so the
            // price texts show that bean's default values while the pay section stays hidden.
            onOrderAmountGet(new OrderPriceBean());
        } else {
            //获取价格
            presenter.onLoadOrderAmount();
        }
    }

    /**
     * Rebuilds every SKU row from the intent's SKU list. It runs at startup and again after each
     * price load, and the removeAllViews call keeps repeated runs from stacking duplicate rows.
     */
    public final void refreshSkuList() {
        skuLayout.removeAllViews();
        for (SKUBean skuBean : presenter.getPreIntent().getSkuBeanList()) {
            SkuItemBean skuItemBean = new SkuItemBean();
            StringBuilder chooseText = new StringBuilder();
            List<SpecsBean> specsBeans = skuBean.getSpecsList();
            if (specsBeans != null && !specsBeans.isEmpty()) {
                for (SpecsBean specsBean : specsBeans) {
                    // Each spec label gets a trailing space, so "Red" and "XL" become "Red XL ".
                    // With no specs the text is empty and falls back to the intent's product name.
                    chooseText.append(specsBean.getSpecsOptionAttr()).append(" ");
                }
            }
            String strChooseText = chooseText.toString();
            if (TextUtils.isEmpty(strChooseText)) {
                strChooseText = productName;
            }
            skuItemBean.setMinAmount(skuBean.getMinAmount());
            skuItemBean.setBuyCount(skuBean.getShopCount() + "");
            skuItemBean.setChooseText(strChooseText);
            skuItemBean.setProductName(skuBean.getProductName());
            DiscountBean discountBean = skuBean.getDiscountData();
            //购买类型不一样，价格取的地方不一样
            if (skuBean.getActivityType() == 3 && discountBean != null) {//打折活动:取打折的价格
                skuItemBean.setSkuScore(discountBean.getDiscountScore() + "");
                skuItemBean.setSkuPrice(discountBean.getDiscountPrice());
                skuItemBean.setDiscountOriScore(skuBean.getScorePrice());
                skuItemBean.setActivityType(skuBean.getActivityType());
            } else if (skuBean.getActivityType() == 5 && skuBean.getSpikeData() != null) {//秒杀,取秒杀的数据
                skuItemBean.setSkuScore(skuBean.getSpikeData().getSpikeScore() + "");
                skuItemBean.setSkuPrice(skuBean.getSpikeData().getSpikePrice());
                skuItemBean.setDiscountOriScore(skuBean.getScorePrice());//原价
                skuItemBean.setActivityType(skuBean.getActivityType());
            } else {//走正常的流程
                skuItemBean.setSkuScore(skuBean.getScorePrice() + "");
                skuItemBean.setSkuPrice(skuBean.getShopPrice());
            }
            skuItemBean.setPayType(mallPayType);
            skuItemBean.setPriceType(priceType);
            skuItemBean.setSkuImageUrl(skuBean.getShopImg());

            // Events, actual price and actual score are written onto the SKU beans by
            // onOrderAmountGet, so on the first draw they hold only what the intent carried.
            skuItemBean.setEvents(skuBean.getEvents());
            skuItemBean.setActualPrice(skuBean.getActualPrice());
            skuItemBean.setActualScore(skuBean.getActualScore());

            skuItemBean.setMallType(presenter.getMallType());
            PreOrderItemInfo skuItemInfo = new PreOrderItemInfo(this, skuItemBean);
            // Tapping a row opens the product detail page for that SKU's product id.
            skuItemInfo.setOnClickListener(v -> ProductDetailActivity.start(PreOrderActivity.this, skuBean.getProductId()));
            skuLayout.addView(skuItemInfo);
        }


    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initListener() {
        tvSubmit.setOnClickListener(this::onSubmit);
        // Switching the pay type redraws the whole list and reruns restoreScoreMoney. That updates
        // the presenter's pay score and money, which onHttpDataGet later uses to decide whether
        // the pay dialog is needed.
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> { //切换付款方式
            payTypeAdapter.setSelectPos(position);
            payTypeAdapter.notifyDataSetChanged();
            restoreScoreMoney();
        });

        //订阅事件
        presenter.toObservable(String.class, stEvent -> {
            if ("BUY_SUCCESS".equals(stEvent)) { //购买成功就关闭页面
                finish();
            }
        });
    }

    @Override
    public void onStatusLoading() {
        // Paired with onHttpCompleted, which dismisses the same loading dialog.
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void onHttpError(int code, String error) {
        showToast(error);

        // Besides the toast, error code 3111 opens the goods order list screen and closes
        // checkout.
        if (code == 3111) { //跳转订单列表并退出
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.GoodsOrderListScreen.getScreenType(), true, null, true);
            finish();
        }
    }

    @Override
    public void onHttpNetworkError(String error) {
        showToast(error);
    }

    @Override
    public void onHttpDataGet(Object object) {
        // The created-order response counts as success only when it has an "orderId" key;
        // "freeType" is then read with no has() check, so it must be present whenever orderId is.
        JsonObject jsonObject = JsonUtil.fromJson(object, JsonObject.class);
        if (jsonObject.has("orderId")) {
            String orderId = jsonObject.get("orderId").getAsString();
            boolean isFreeType = jsonObject.get("freeType").getAsBoolean();//是否免费
            presenter.setFreeType(isFreeType);
            presenter.setOrderId(orderId);

            //需要支付
            if (presenter.getPayMoney() > 0) {
                // The strategy passed to the dialog is 0 when the presenter's activity type is 2
                // and 1 for every other value.
                int payStrategy = presenter.getActivityType() == 2 ? 0 : 1;

                String title = StringUtils.getScoreAndMoney(presenter.getPayScore(), presenter.getPayMoney());

                DalvirenPay.showPayDialog(PreOrderActivity.this, title, orderId, 2, payStrategy, new SimpleDalvirenPayCallback() {
                    @Override
                    public void onPaySuccess() {
                        handlePaySuccess();
                    }

                    @Override
                    public void onPayClose(DalvirenPayCloseResult result) {
                        // Closing the dialog renews unitPageId, posts the refresh event, opens an
                        // order list and finishes, so checkout is left after every close.
                        super.onPayClose(result);
                        handlePayCancel();
                        onCloseOrderPaySuccess();
                    }
                });

            } else { //不需要支付
                handlePaySuccess();
            }
            return;
        }
        // Reached only when the response has no orderId; nothing else changes.
        showToast(R.string.mall_order_get_failed);
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    public void onAddressOpen(View view) {
        //开启地址选择页面
        ARouterManager.getInstance().startActivityForResult("/main/AccountManagerActivity", "preAddress", currentAddressBean, this, REQUESTCODE_ADDRESSCHOOSE);
    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    /**
     * After the pay dialog closes, type 2 with childType above 2 opens the goods order list, type
     * 2 otherwise opens the service order list, and every other type opens the goods order list
     * before finishing.
     */
    public final void onCloseOrderPaySuccess() {
        if (type == 2) {
            if (childType > 2) {
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.GoodsOrderListScreen.getScreenType(), true, null, false);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("selectItem", 2);
                ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.ServiceOrderList.getScreenType(), true, null, false);
            }
        } else {
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.GoodsOrderListScreen.getScreenType(), true, null, false);
        }
        finish();
    }

    @Override
    public void onOrderAmountGet(OrderPriceBean orderPriceBean) {
        // Kept for restoreScoreMoney, which reads the offer score from it on every pay-type
        // change.
        this.orderPriceBean = orderPriceBean;
        //有秒杀活动,和秒杀的活动数据，并重新设置，更新sku价格
        if (orderPriceBean.getActivityType() == 5 && orderPriceBean.getSpikeData() != null) {
            try {
                orderPriceBean.setProductScore(orderPriceBean.getSpikeData().getSpikeScore());
                orderPriceBean.setProductPrice(orderPriceBean.getSpikeData().getSpikePrice());
                orderPriceBean.setTotalPrice(orderPriceBean.getSpikeData().getSpikePrice());
                orderPriceBean.setTotalScore(orderPriceBean.getSpikeData().getSpikeScore());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mallPayType == 1) {
            tvProductPrice.setText(String.valueOf(orderPriceBean.getProductScore()));
            tvShippingFeeAmount.setText(String.valueOf(orderPriceBean.getShippingTotalPrice()));
            tvOrderPrice.setText(String.valueOf(orderPriceBean.getTotalScore()));
        } else if (mallPayType == 2) {
            // Money mode clears the compound drawables on the three price fields before writing
            // symbol-prefixed amounts; in both score branches the shipping fee is still written
            // with String.valueOf.
            tvProductPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvProductPrice.setText(StringUtils.getSymbolMoney(orderPriceBean.getProductPrice()));
            tvShippingFeeAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvShippingFeeAmount.setText(StringUtils.getSymbolMoney(orderPriceBean.getShippingTotalPrice()));
            tvOrderPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvOrderPrice.setText(StringUtils.getSymbolMoney(orderPriceBean.getTotalPrice()));
        } else {
            tvProductPrice.setText(String.valueOf(orderPriceBean.getProductScore()));
            tvShippingFeeAmount.setText(String.valueOf(orderPriceBean.getShippingTotalPrice()));
            tvOrderPrice.setText(String.valueOf(orderPriceBean.getTotalScore()));
        }

        // A null or empty pay list keeps the previous adapter data, and in that case the totals
        // are not recomputed here.
        if (orderPriceBean.getPayList() != null && !orderPriceBean.getPayList().isEmpty()) {
            payTypeAdapter.setNewData(orderPriceBean.getPayList());
            restoreScoreMoney();
        }

        // The discount and saving rows are only ever made visible here, never hidden again, so
        // they stay shown once any price load had a positive offer score.
        if (orderPriceBean.getOfferScore() > 0) {
            findViewById(R.id.discountLayout).setVisibility(View.VISIBLE);
            TextView tvDiscountFeeAmount = findViewById(R.id.tvDiscountFeeAmount);
            tvDiscountFeeAmount.setText(String.valueOf(orderPriceBean.getOfferScore()));
            llSave.setVisibility(View.VISIBLE);
        }

        // Each intent SKU takes the first response entry with the same id and copies its min
        // amount, actual price, actual score and events. Unmatched SKUs have their events cleared
        // but keep their earlier min amount and actual values.
        List<SKUEventBean> skuEvents = orderPriceBean.getSkuList();
        for (SKUBean skuBean : presenter.getPreIntent().getSkuBeanList()) {
            SKUEventBean eventBeanI = null;
            if (skuEvents != null) {
                for (SKUEventBean skuEvent : skuEvents) {
                    if (skuEvent != null && TextUtils.equals(skuBean.getId(), skuEvent.getSkuId())) {
                        eventBeanI = skuEvent;
                        skuBean.setMinAmount(skuEvent.getMinAmount());
                        skuBean.setActualPrice(skuEvent.getActualPrice());
                        skuBean.setActualScore(skuEvent.getActualScore());
                        break;
                    }
                }
            }
            if (eventBeanI == null) {
                skuBean.setEvents(null);
            } else {
                skuBean.setEvents(eventBeanI.getEvents());
            }
        }
        refreshSkuList();
        tvMyIntegral.setText(getString(R.string.integral_tib, orderPriceBean.getAvailableScore()));
    }

    @Override
    public void onGetOrderByIdSuccess(OrderBean orderBean) {
    }

    @Override
    public void onCreateCashPrizeOrderSuccess(Object rsp) {
    }

    @Override
    public void onCancelOrderSuccess(Object rsp) {
    }

    @Override
    public void onConfirmReceiptSuccess() {
    }

    @Override
    public void onGetProductPrizeInfo(ProductPrizeData rsp) {
    }

    @Override
    public void onCreateZeroBuyOrderSuccess(Object object) {
        // A null zero-buy response is ignored without any message; a response with an orderId goes
        // straight to the success screen with no pay dialog.
        if (object == null) {
            return;
        }
        JsonObject jsonObject = JsonUtil.fromJson(object, JsonObject.class);
        if (jsonObject.has("orderId")) {
            String orderId = jsonObject.get("orderId").getAsString();
            presenter.setOrderId(orderId);
            OrderSuccessActivity.start(this, orderId);
            finish();
            return;
        }
        showToast(R.string.mall_order_get_failed);
    }

    @Override
    public void onAddressChange(AddressBean addressBean) {
        // A null address is ignored here; clearing the selection is handled in onActivityResult.
        if (addressBean == null) {
            return;
        }
        currentAddressBean = addressBean;
        presenter.setAddressBean(addressBean);
        tvNameAndPhone.setVisibility(View.VISIBLE);
        tvNameAndPhone.setText(AppInfoManager.getInstance().getContext().getString(R.string.address_name_phone,
                addressBean.getReceiverName(), addressBean.getReceiverMobileNo()));

        // Province, city, district, street and detail are appended in that order with no
        // separators, and empty parts are skipped, so "P", "", "D" and "X" give "PDX".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(addressBean.getProvinceName())) {
            address.append(addressBean.getProvinceName());
        }
        if (!TextUtils.isEmpty(addressBean.getCityName())) {
            address.append(addressBean.getCityName());
        }
        if (!TextUtils.isEmpty(addressBean.getDistrictName())) {
            address.append(addressBean.getDistrictName());
        }
        if (!TextUtils.isEmpty(addressBean.getStreetName())) {
            address.append(addressBean.getStreetName());
        }
        if (!TextUtils.isEmpty(addressBean.getDetailAddress())) {
            address.append(addressBean.getDetailAddress());
        }

        tvAddressDetail.setText(address.toString());
        // The tip is shown for an address marked not effective, except when type is 2.
        if (!addressBean.isEffective() && type != 2) {
            needChangeAddressTipView.setVisibility(View.VISIBLE);
        } else {
            needChangeAddressTipView.setVisibility(View.GONE);
        }
    }

    private void onSubmit(View view) {
        // The uuid is set before any check, so it is set even when the submit is then rejected.
        presenter.setUuid(unitPageId);
        //无地址
        if (type == 1 && presenter.getAddressBean() == null) {
            showToast(R.string.addressIsNull);
            return;
        }

        //地址无效
        if (type == 1 && !presenter.getAddressBean().isEffective()) {
            DialogUtil.showAlertDialog(
                    this,
                    R.layout.dialog_alert_need_change_address,
                    "收货地址格式有误，请先更新收货地址后再下单",
                    "取消",
                    "更新地址",
                    (dialog, which) -> {
                        DialogUtil.dismissAlertDialog(PreOrderActivity.this);
                        // The dialog's second button reports which == 1 here and opens the edit
                        // screen with the current address under the same request code, so the
                        // edited address comes back through onActivityResult.
                        if (which == 1) { //更新地址
                            ARouterManager.getInstance().startActivityForResult("/main/AddressEditActivity", "data", currentAddressBean, PreOrderActivity.this, REQUESTCODE_ADDRESSCHOOSE);
                        }
                    }
            );
            return;
        }

        // Mall type 1 creates a zero-buy order, type 5 loads data directly, and every other type
        // first runs the activity check, whose success callback then calls onLoadData.
        if (presenter.getMallType() == 1) {
            presenter.onCreateZeroBuyOrder();
        } else if (presenter.getMallType() == 5) {
            presenter.onLoadData();
        } else {
            //判断活动参加情况
            presenter.onCheckProductActivityType(actionFrom == ACTION_FROM_SHOPCAR);
        }
    }

    @Override
    public void onCheckProductActivityTypeSuccess() {
        presenter.onLoadData();
    }

    //  积分抵现介绍
    public void openIntegralRule(View view) {
        Intent intent = new Intent(this, IntegralRuleActivity.class);
        startActivity(intent);
    }

    //恢复 积分和人民币
    public final void restoreScoreMoney() {
        // Reads the selected pay bean, or a default PreOrderPayBean when none is selected, and
        // pushes its score and price into the presenter before updating the totals.
        if (orderPriceBean == null) {
            return;
        }
        PreOrderPayBean selectPayBean = payTypeAdapter.getSelectPayBean();
        if (selectPayBean == null) {
            selectPayBean = new PreOrderPayBean();
        }
        presenter.setPayScore(selectPayBean.getScore());
        presenter.setPayMoney(selectPayBean.getPrice());

        iconIntegral.setVisibility(selectPayBean.getScore() > 0 ? View.VISIBLE : View.GONE);
        saveIconIntegral.setVisibility(selectPayBean.getScore() > 0 ? View.VISIBLE : View.GONE);

        String total = StringUtils.getScoreAndMoney(selectPayBean.getScore(), selectPayBean.getPrice());
        //混合支付，处理方式
        if (total.contains("¥")) {
            // The text before "¥" is the score part and the text after it is the money part; a
            // total of "¥12.50" splits into "" and "12.50", which hides the score view.
            String[] strPrice = total.split("¥");
            tvTotalRMB.setVisibility(View.VISIBLE);
            tvSymbolRMB.setVisibility(View.VISIBLE);
            tvTotalRMB.setText(strPrice[1]);
            if (strPrice[0].equals("")) {
                tvTotalIntegral.setVisibility(View.GONE);
            } else {
                tvTotalIntegral.setVisibility(View.VISIBLE);
                tvTotalIntegral.setText(strPrice[0]);
            }
        } else {
            tvTotalRMB.setVisibility(View.GONE);
            tvSymbolRMB.setVisibility(View.GONE);
            tvTotalIntegral.setVisibility(View.VISIBLE);
            tvTotalIntegral.setText(total);
        }

        tvTotalIntegral.requestLayout();

        String saveIntegral = String.valueOf(orderPriceBean.getOfferScore());

        // With a score above zero the saving shows the offer score itself; otherwise it shows the
        // offer score times 0.1 as money, so 50 becomes 5.0 formatted with the symbol.
        if (selectPayBean.getScore() <= 0) { //纯粹用人民币支付，显示积分折算的金额
            saveIntegral = StringUtils.getSymbolMoney(orderPriceBean.getOfferScore() * 0.1);
        }

        tvSaveTotal.setText(saveIntegral);
    }


    public final void handlePayCancel() {
        // A new id here means the next submit sends a different uuid from the one used for the
        // order whose dialog was closed.
        unitPageId = UUID.randomUUID().toString(); //重新生成唯一ID
        presenter.post("EVENT_PRODUCT_BUY_SUCCESS");
    }

    /**
     * The refresh post and the React Native event are sent on every route. After that, a free
     * order opens the lottery page, mall type 7 opens the group detail with groupId and orderId as
     * strings, and all others post "BUY_SUCCESS" and open the success screen; each route finishes
     * this activity.
     */
    public final void handlePaySuccess() {
        presenter.post("EVENT_PRODUCT_BUY_SUCCESS");
        ReactNativeWrapService.getInstance().sendEvent(RnMessageEnum.REACT_NATIVE_EVENT_REFRESH_E_DRIVE_TICKETS, null);


        //免费抽奖的
        if (presenter.isFreeType()) {
            Log.e("handlePaySuccess", "PaySuccess");
            //打开h5的
            openLotteryPage();
        } else if (presenter.getPreIntent().getMallType() == 7) { //跳转到拼团详情
            Map<String, Object> data = new HashMap<>();
            data.put("groupId", presenter.getPreIntent().getGroupId() + "");
            data.put("orderId", presenter.getOrderId() + "");
            ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.groupBuyingDetail.getScreenType(), true, data, true);
            finish();
        } else {
            presenter.post("BUY_SUCCESS"); //商品购买成功
            OrderSuccessActivity.start(PreOrderActivity.this, presenter.getOrderId());
            finish();
        }
    }

    public final void openLotteryPage() {
        Intent intent = new Intent();

        // The query carries the access token after the "Bearer " prefix and the presenter's order
        // id; the order id is also passed as its own extra.
        intent.putExtra("webview_url", H5PathConstant.getH5UrlLottery() + "?token=Bearer " + UserInfoManager.getInstance().getAccessToken() + "&orderId=" + presenter.getOrderId());
        intent.putExtra("webview_title", "抽奖页面");
        intent.putExtra("orderId", presenter.getOrderId());
        intent.putExtra("action_from", 1);
        intent.putExtra("hideTitleBar", false);

        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);

        Log.e("openLotteryPage", "openLotteryPage");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or missing data leaves the address as it was. An OK result with no
        // address clears the selection and restores the hint text; otherwise the address goes
        // through onAddressChange.
        if (resultCode == Activity.RESULT_OK && data != null) {
            AddressBean addressBean = data.getParcelableExtra("data");
            if (addressBean == null) {
                tvNameAndPhone.setVisibility(View.GONE);
                presenter.setAddressBean(null);
                currentAddressBean = null;
                tvAddressDetail.setText(R.string.hint_address_choose);
                needChangeAddressTipView.setVisibility(View.GONE);
                return;
            }
            onAddressChange(addressBean);
        }
    }

    @Override
    public void onShowAfterSaleBanner(OrderBean orderBean, ShowEntranceBean entranceBean) {

    }
}
