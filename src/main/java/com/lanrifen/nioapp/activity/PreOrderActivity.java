/*
 * Builds the order confirmation screen from the SKU list and extras it is started with, shows
 * address and price totals, lets the user choose between points, cash or a custom mix of both, and
 * hands submission and payment to PreOrderPresenter. Data flows from initData to loadAddress and
 * loadOrderPrice, then showOrderPrice stores totalScore and totalPrice and asks for the integral
 * detail, and showIntegralDetail picks the default payment option. Each option writes a display
 * string into totalText, and updatePayInfo or the custom-input watcher turns it into the
 * presenter's pay score and pay price. After submit, onHttpDataGet either starts online payment or
 * reports success at once, and pay results return as strings through the presenter's observable
 * and the PayResultListener callbacks.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.lanrifen.nioapp.bean.OrderBean;
import com.lanrifen.nioapp.bean.OrderPriceBean;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.SkuItemBean;
import com.lanrifen.nioapp.bean.SpecsBean;
import com.lanrifen.nioapp.view.PreOrderItemInfo;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import g.o.d.o_2;
import lib.app.account.manager.UserManager;
import lib.app.mall.presenter.PreOrderPresenter;
import lib.app.mall.view.PreOrderView;
import lib.app.social.bean.WxPayRequest;
import lib.app.social.manager.ShareManager;
import lib.app.util.DeviceUtils;
import lib.app.util.JsonUtils;
import lib.app.util.dialog.DialogUtils;
import lib.common.pay.PayHelper;
import lib.common.pay.PayResultListener;
import lib.common.util.ArithUtils;
import lib.common.util.KeyboardUtils;
import lib.common.util.WindowHelper;
import lib.common.util.config.AppUrls;
import lib.common.util.format.PriceFormatter;
import lib.common.util.helper.AppContextHolder;
import lib.common.util.helper.KeyboardStateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements PreOrderView to receive the presenter's results and PayResultListener so that
 * PayHelper.pay can report back to this activity, which passes itself as the listener.
 */
public class PreOrderActivity extends BaseDetailActivity<PreOrderPresenter>
        implements PreOrderView, PayResultListener {
    public String cardList;
    public String productName;
    public LinearLayout addressLayout;
    public TextView productPriceText;
    public TextView shippingFeeText;
    public TextView orderPriceText;
    public TextView integralTipText;
    public TextView nameAndPhoneText;
    public TextView addressDetailText;
    public TextView totalText;
    public TextView hintText;
    public TextView submitButton;
    public LinearLayout skuLayout;
    public ArrayList<SKUBean> skuList;
    public AddressBean address;
    /**
     * Read from the "type" extra; values 1 and 2 hide the address block, switch the presenter to
     * address type 3 and skip the address check on submit, and 1 also picks the service order list
     * in onOrderResult.
     */
    public int orderType;
    public CheckBox checkboxTwo;
    public CheckBox checkboxMoney;
    public CheckBox checkboxCustom;
    public TextView integralTwoText;
    public TextView integralMoneyText;
    public EditText customInput;
    public TextView errorInfo;
    public TextView errorInfoOut;
    public TextView okText;
    public View integralBottomLayout;
    public View normalBottomLayout;
    public View inputLayout;
    /**
     * Set to -1 when the extra is absent; only the value 101 changes behaviour, as the boolean
     * passed to submitOrder.
     */
    public int actionFrom;
    /**
     * Points the user can spend, set by showIntegralDetail; while it is 0 both integral options
     * are hidden.
     */
    public int usableScore;
    /**
     * Points needed for the whole order, from showOrderPrice; custom input above it is refused.
     */
    public int totalScore;
    /**
     * Order price from which every point spent subtracts 0.1 in the mixed payment calculations.
     */
    public double totalPrice;

    /**
     * Set from the pay dialog's online_pay_type; 2 selects the wechat parameter branch in
     * onPayInfoLoaded, other values go through payId and PayHelper. It keeps its last value when
     * no dialog is shown.
     */
    public int onlinePayType;
    /**
     * Last total produced by the custom-input watcher, restored when the custom option is chosen
     * again; a leading ¥ means cash only and hides the integral icon.
     */
    public String totalDisplayText;
    public ImageView integralIcon;
    /**
     * Null until showOrderPrice runs; the cash-only option updates the total only once it is set.
     */
    public OrderPriceBean priceBean;
    /**
     * Given to the presenter on every submit and replaced after a cancelled or failed payment, so
     * repeated submits share one id until a payment attempt ends without success.
     */
    public String requestId = UUID.randomUUID().toString();

    @Override
    public int getLayoutResID() {
        return R.layout.activity_preorder;
    }

    @Override
    public void initView() {
        WindowHelper.setup(this);
        addressLayout = findViewById(R.id.address_layout);
        productPriceText = findViewById(R.id.tvProductPrice);
        shippingFeeText = findViewById(R.id.tvShippingFeeAmount);
        orderPriceText = findViewById(R.id.tvOrderPrice);
        integralTipText = findViewById(R.id.tv_integral_tib);
        totalText = findViewById(R.id.tvTotal);
        nameAndPhoneText = findViewById(R.id.tvNameAndPhone);
        addressDetailText = findViewById(R.id.tvAdressDetail);
        skuLayout = findViewById(R.id.layout_sku_item);
        hintText = findViewById(R.id.tv_hint);
        submitButton = findViewById(R.id.tvSubmit);
        checkboxTwo = findViewById(R.id.checkbox_select_two);
        checkboxMoney = findViewById(R.id.checkbox_select_money);
        checkboxCustom = findViewById(R.id.checkbox_select_custome);
        integralTwoText = findViewById(R.id.tv_integral_two_tib);
        integralMoneyText = findViewById(R.id.tv_integral_money_tib);
        customInput = findViewById(R.id.tv_custom_edit);
        errorInfo = findViewById(R.id.tv_error_info);
        okText = findViewById(R.id.tvOk);
        errorInfoOut = findViewById(R.id.tv_error_info_out);
        integralBottomLayout = findViewById(R.id.layout_bottom_integral);
        normalBottomLayout = findViewById(R.id.layout_bottom_normal);
        inputLayout = findViewById(R.id.layout_input);
        // The hint starts grey with the default text; the input watcher recolours and replaces it,
        // and restores both when the input is 0.
        hintText.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
        integralIcon = findViewById(R.id.img_integral);
        hintText.setText(R.string.hint_integral_input);
    }

    private void onSubmit(View v) {
        presenter.setRequestId(requestId);
        // An address is required only when orderType is neither 1 nor 2, matching the address
        // layout that initData hides for those types.
        if (orderType != 1 && orderType != 2 && presenter.getAddress() == null) {
            showToast(R.string.addressIsNull);
        } else if (presenter.getMallType() == 1) {
            presenter.submitLotteryOrder();
        } else {
            presenter.submitOrder(actionFrom == 101);
        }
    }

    @Override
    public void initData() {
        // Extras come from start or startWithExtras; start never puts mall_type, skuId or
        // activityProductId, so they read as 0 there, and it puts action_from on the intent rather
        // than the bundle, which getExtras still returns.
        Bundle bundle = getIntent().getExtras();
        // The loop below iterates this list, so the sku_list extra must be present.
        skuList = bundle.getParcelableArrayList("sku_list");
        cardList = bundle.getString("card_list", "");
        actionFrom = bundle.getInt("action_from", -1);
        presenter.setCardList(cardList);
        productName = bundle.getString("product_name");
        bundle.getString("id", "");
        ((PreOrderPresenter) presenter).setSkuList(skuList);
        presenter.setMallType(bundle.getInt("mall_type", 0));
        orderType = bundle.getInt("type", -1);
        // Address type defaults to 2 and becomes 3 for order types 1 and 2.
        presenter.setAddressType(2);
        if (orderType == 1 || orderType == 2) {
            addressLayout.setVisibility(View.GONE);
            presenter.setAddressType(3);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
        }
        for (final SKUBean sku : skuList) {
            SkuItemBean item = new SkuItemBean();
            StringBuilder skuInfo = new StringBuilder();
            List<SpecsBean> specs = sku.getSpecsList();
            // Each spec attribute is appended with a trailing space, so two specs give text such
            // as "Red L "; with no specs the text is empty and the product name is shown instead.
            if (specs != null && !specs.isEmpty()) {
                for (SpecsBean spec : specs) {
                    String text = spec.getSpecsOptionAttr();
                    skuInfo.append(text).append(" ");
                }
            }
            String info = skuInfo.toString();
            if (TextUtils.isEmpty(info)) {
                info = productName;
            }
            item.setBuyCount(sku.getShopCount() + "");
            item.setChooseText(info);
            item.setProductName(sku.getProductName());

            DiscountBean discountData = sku.getDiscountData();

            // Activity type 3 with discount data shows the discount score and price and passes the
            // SKU's own score as the original score; otherwise the plain score and shop price are
            // used.
            if (sku.getActivityType() == 3 && discountData != null) {
                item.setSkuScore(discountData.getDiscountScore() + "");
                item.setSkuPrice(discountData.getDiscountPrice());
                item.setDiscountOriScore(sku.getScorePrice());
                item.setActivityType(sku.getActivityType());

            } else {
                item.setSkuScore(sku.getScorePrice() + "");
                item.setSkuPrice(sku.getShopPrice());
            }

            item.setSkuImageUrl(sku.getShopImg());
            item.setMoneyColorsIds(R.color.colorAccent_2CCCD3);
            item.setMallType(presenter.getMallType());

            PreOrderItemInfo skuItemView = new PreOrderItemInfo(this, item);
            // Tapping a row opens the product detail for that SKU's product id.
            skuItemView.setOnClickListener(view -> ProductDetailActivity.start(this, sku.getProductId()));
            skuLayout.addView(skuItemView);
        }
        // The address loads in both branches; the price path then continues in showOrderPrice.
        presenter.loadAddress();
        // For mall type 1 the pay layout is hidden and an empty OrderPriceBean goes through
        // showOrderPrice, so totals take its default values and the integral detail load still
        // runs.
        if (presenter.getMallType() == 1) {
            presenter.setSkuId(bundle.getInt("skuId"));
            presenter.setActivityProductId(bundle.getInt("activityProductId"));
            View view = findViewById(R.id.pay_layout);
            view.setVisibility(View.GONE);
            showOrderPrice(new OrderPriceBean());
        } else {
            presenter.loadOrderPrice();
        }
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(view -> onSubmit(view));
        // Points option: the total copies integralTwoText, which showIntegralDetail fills with
        // either the full score or score plus cash, and updatePayInfo then parses it into the
        // presenter's pay values.
        findViewById(R.id.layout_platform_two).setOnClickListener(view -> {
            checkboxTwo.setChecked(true);
            checkboxCustom.setChecked(false);
            checkboxMoney.setChecked(false);
            errorInfoOut.setText("");
            integralTwoText.setTextColor(getResources().getColor(R.color.colorAccent_2CCCD3));
            integralTwoText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.shop_pic_jf_blue_32, 0, 0, 0);
            integralMoneyText.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            integralIcon.setVisibility(View.VISIBLE);
            customInput.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            // The total must be set before updatePayInfo, because that method reads the pay values
            // back from totalText.
            totalText.setText(integralTwoText.getText());
            submitButton.setEnabled(true);
            updatePayInfo();
            KeyboardUtils.hideKeyboard(customInput);
        });
        // Cash-only option: the total becomes the formatted actual price when priceBean is loaded;
        // otherwise totalText keeps its previous text and updatePayInfo parses that.
        findViewById(R.id.layout_platform_money).setOnClickListener(view -> {
            checkboxTwo.setChecked(false);
            checkboxCustom.setChecked(false);
            checkboxMoney.setChecked(true);
            inputLayout.setVisibility(View.GONE);
            integralIcon.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            errorInfoOut.setText("");
            integralTwoText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.shop_pic_jf_gray_32, 0, 0, 0);
            integralTwoText.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            integralMoneyText.setTextColor(getResources().getColor(R.color.colorAccent_2CCCD3));
            customInput.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(customInput);
            if (priceBean != null) {
                totalText.setText(PriceFormatter.formatPrice(priceBean.getActualPrice()));
            }
            updatePayInfo();
        });
        // Custom option: restores the last custom total, or, when there is none, puts "0" in the
        // input so the watcher computes a cash-only total for zero points.
        findViewById(R.id.layout_platform_integral).setOnClickListener(view -> {
            checkboxTwo.setChecked(false);
            checkboxCustom.setChecked(true);
            checkboxMoney.setChecked(false);
            inputLayout.setVisibility(View.VISIBLE);
            integralIcon.setVisibility(View.VISIBLE);
            integralTwoText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.shop_pic_jf_gray_32, 0, 0, 0);
            integralTwoText.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            integralMoneyText.setTextColor(getResources().getColor(R.color.text_gray_747A86));
            customInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(totalDisplayText)) {
                totalText.setText(totalDisplayText);
                // A ¥ prefix means the total holds cash only, so the integral icon is hidden.
                if (!totalDisplayText.startsWith("¥")) {
                    integralIcon.setVisibility(View.VISIBLE);
                } else {
                    integralIcon.setVisibility(View.GONE);
                }
            } else {
                customInput.setText("0");
            }
            updatePayInfo();
            KeyboardUtils.showKeyboard(customInput);
        });
        // The ok label only hides the keyboard; the keyboard-hidden callback then swaps the bottom
        // bars back.
        okText.setOnClickListener(view -> KeyboardUtils.hideKeyboard(customInput));
        // While the keyboard is open the integral bar with the ok label replaces the normal bar,
        // submit mirrors the ok label's enabled state so invalid input cannot be sent, and the
        // inner error text is copied to the outer label.
        KeyboardStateHelper.register(this, new KeyboardStateHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                okText.setVisibility(View.GONE);
                integralBottomLayout.setVisibility(View.GONE);
                normalBottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int height) {
                okText.setVisibility(View.VISIBLE);
                integralBottomLayout.setVisibility(View.VISIBLE);
                normalBottomLayout.setVisibility(View.GONE);
                submitButton.setEnabled(okText.isEnabled());
                errorInfoOut.setText(errorInfo.getText());
            }
        });
        customInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.matches needs the whole text to match, so only a field holding exactly
                // "0" is emptied; that change re-enters the watcher with empty text.
                if (customInput.getText().toString().matches("^0")) {
                    customInput.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Errors are cleared first and set again only by the branch that rejects the
                // input.
                errorInfo.setText("");
                errorInfoOut.setText(errorInfo.getText());
                String str = s.toString();

                // Empty input is handled as 0 points.
                if (str.length() == 0) {
                    str = "0";
                }
                hintText.setTextColor(Color.parseColor("#ABEBED"));
                //输入积分大于积分账户
                if (Integer.valueOf(str) > usableScore) {
                    errorInfo.setText(R.string.integral_input_error1);
                    errorInfoOut.setText(errorInfo.getText());
                    totalText.setText(str);
                    ((PreOrderPresenter) presenter).setPayPrice(0.0);
                    ((PreOrderPresenter) presenter).setPayScore(usableScore);
                    totalDisplayText = totalText.getText().toString();
                    hintText.setText("");
                    okText.setEnabled(false);
                    submitButton.setEnabled(false);
                    return;
                }
                //输入积分小于等于订单所需积分
                if (Integer.valueOf(str) <= totalScore) {
                    double cash = ArithUtils.subtract(totalPrice, Integer.valueOf(str) * 0.1);
                    cash = ArithUtils.multiply(cash, 1.0);
                    hintText.setText("+ " + PriceFormatter.formatPrice(cash));
                    if (str.equals("0")) {
                        totalText.setText(PriceFormatter.formatPrice(cash));
                    } else {
                        totalText.setText(PriceFormatter.formatScoreAndPrice(Integer.valueOf(str), cash));
                    }
                    totalDisplayText = totalText.getText().toString();
                    ((PreOrderPresenter) presenter).setPayPrice(cash);
                    ((PreOrderPresenter) presenter).setPayScore(Integer.valueOf(str));
                    okText.setEnabled(true);
                    submitButton.setEnabled(true);
                } else {
                    //输入积分大于订单所需积分
                    totalText.setText(String.valueOf(totalScore));
                    ((PreOrderPresenter) presenter).setPayPrice(0.0);
                    ((PreOrderPresenter) presenter).setPayScore(totalScore);
                    // Input above totalScore but within the balance, for example 400 when 300 are
                    // needed: the total and pay values are capped at totalScore, while the error
                    // text and the disabled buttons block submission until the input is lowered.
                    errorInfo.setText(R.string.integral_input_error);
                    errorInfoOut.setText(errorInfo.getText());
                    hintText.setText("");
                    okText.setEnabled(false);
                    submitButton.setEnabled(false);
                    totalDisplayText = totalText.getText().toString();
                }
                // Zero input restores the grey default hint instead of the cash hint set above.
                if (str.equals("0")) {
                    hintText.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
                    hintText.setText(R.string.hint_integral_input);
                }
                // The integral icon follows whether the final total is cash only.
                if (totalDisplayText.startsWith("¥")) {
                    integralIcon.setVisibility(View.GONE);
                } else {
                    integralIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // 接收观察者发送的支付及购买结果消息
        ((PreOrderPresenter) presenter).toObservable(String.class, str -> {

            // Cancelled and failed payments both take the cancellation path.
            if (str.equals("wx_pay_cancel") || str.equals("wx_pay_failed")) {
                onPayCancelled();
            }
            if (str.equals("wx_pay_success")) {
                onPaySuccess();
            }
            // BUY_SUCCESS, which onPaySuccess also posts, closes this screen.
            if ("BUY_SUCCESS".equals(str)) {
                finish();
            }
        });

    }

    public final void onPayCancelled() {
        // A new id lets the next submit be sent as a new request; EVENT_PRODUCT_BUY_SUCCESS is
        // posted here as it is on success, before the presenter handles the cancellation.
        requestId = UUID.randomUUID().toString();
        presenter.post("EVENT_PRODUCT_BUY_SUCCESS");
        presenter.handlePayCancel();
    }

    public final void onPaySuccess() {
        presenter.post("EVENT_PRODUCT_BUY_SUCCESS");
        // The free-type flag stored from the order response decides between the lottery page and
        // the order success page for the presenter's order id.
        if (presenter.isFreeType()) {
            Log.e("handlePaySuccess", "PaySuccess");
            openLotteryPage();
        } else {
            presenter.post("BUY_SUCCESS");
            OrderSuccessActivity.start(this, presenter.getOrderId());
            finish();
        }
    }

    public final void openLotteryPage() {
        Intent intent = new Intent();
        // The web page URL carries the user's token and the order id as query parameters, and the
        // page is opened through the "/main/WebViewActivity" route before this screen finishes.
        intent.putExtra("webview_url", AppUrls.getLotteryUrl() + "?token=Bearer " + UserManager.getInstance().getToken() + "&orderId=" + presenter.getOrderId());
        intent.putExtra("webview_title", "抽奖页面");
        intent.putExtra("orderId", presenter.getOrderId());
        intent.putExtra("action_from", 1);
        intent.putExtra("hideTitleBar", false);
        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
        Log.e("openLotteryPage", "openLotteryPage");
        finish();
    }

    // 根据合计文本解析出支付积分和金额
    public final void updatePayInfo() {
        if (TextUtils.isEmpty(totalText.getText().toString())) {
            return;
        }
        if (totalText.getText().toString().contains("¥") && !totalText.getText().toString().contains("+")) {
            presenter.setPayScore(0);
            presenter.setPayPrice(Double.valueOf(totalText.getText().toString().replace("¥", "")));
        } else if (totalText.getText().toString().contains("¥") && totalText.getText().toString().contains("+")) {
            // For example "200 + ¥10.00" becomes "200,10.00" after the replacements, which splits
            // into score 200 and price 10.0.
            String str = totalText.getText().toString().replace("+", "").replace("¥", ",").replaceAll(" ", "");
            String[] ss = str.split(",");
            presenter.setPayScore(Integer.valueOf(ss[0]));
            presenter.setPayPrice(Double.valueOf(ss[1]));
        } else if (!totalText.getText().toString().contains("¥") && !totalText.getText().toString().contains("+")) {
            presenter.setPayScore(Integer.valueOf(totalText.getText().toString()));
            presenter.setPayPrice(0.0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read as an address under "data"; a null address clears the
        // selection and shows the choose hint.
        if (resultCode != RESULT_OK) {
            return;
        }
        AddressBean addressBean = data.getParcelableExtra("data");
        if (addressBean == null) {
            nameAndPhoneText.setVisibility(View.GONE);
            presenter.setAddress((AddressBean) null);
            address = null;
            addressDetailText.setText(R.string.hint_address_choose);
        } else {
            showAddress(addressBean);
        }
    }

    public void onAddressOpen(View view) {
        // Opens address management with the current address; its RESULT_OK result comes back
        // through onActivityResult.
        AddressManageActivity.start(this, 1, address, 1);
    }

    @Override
    public void onHttpCompleted() {
        // Dismisses the loading dialog shown by onStatusLoading.
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // When the converted response passes the orderId check, the order id and freeType flag go
        // to the presenter; a positive pay price starts payment with onlinePayType, while a zero
        // price skips payment and reports success through delayPaySuccess.
        o_2 node = JsonUtils.convert(data, o_2.class);
        if (node.c("orderId")) {
            String orderId = node.a("orderId").g();
            boolean isFree = node.a("freeType").a();
            presenter.setFreeType(isFree);
            presenter.setOrderId(orderId);
            if (presenter.getPayPrice() > 0) {
                presenter.pay(onlinePayType);
            } else {
                delayPaySuccess();
            }
        } else {
            showToast(R.string.mall_order_get_failed);
        }
    }

    @Override
    public void onHttpError(int code, String msg) {
        showToast(msg);
        // Every error shows its message; code 3111 also opens the user's order list and closes
        // this screen.
        switch (code) {
            case 3111:
                MyOrderListActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public void onStatusLoading() {
        DialogUtils.showLoading(this);
    }

    public void openIntegralRule(View v) {
        startActivity(new Intent(this, IntegralRuleActivity.class));
    }

    /**
     * Puts the SKU list, product name, card list, id and type in a bundle and action_from on the
     * intent, then launches through UserManager.startActivity.
     */
    public static void start(Activity activity, String id, int actionFrom, String productName, int type,
                             ArrayList<SKUBean> skuList, String cardList) {
        Intent intent = new Intent(activity, PreOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("sku_list", skuList);
        bundle.putString("product_name", productName);
        bundle.putString("card_list", cardList);
        intent.putExtra("action_from", actionFrom);
        bundle.putString("id", id);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        UserManager.getInstance().startActivity(activity, intent);
    }

    /**
     * Passes the caller's bundle through unchanged, which is the only starter here that can supply
     * mall_type, skuId or activityProductId.
     */
    public static void startWithExtras(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, PreOrderActivity.class);
        intent.putExtras(bundle);
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void onPayTypeChanged(int payType) {
        // With cash to pay, the dialog shows the score and price and maps payType 2 to dialog type
        // 0 and anything else to 1; it records online_pay_type for any button, but only tvPay
        // continues to onLoadData. With no cash the dialog is skipped and onlinePayType keeps its
        // previous value.
        if (presenter.getPayPrice() > 0) {
            int type = payType == 2 ? 0 : 1;
            DialogUtils.showPayDialog(this, PriceFormatter.formatScoreAndPrice(presenter.getPayScore(), presenter.getPayPrice()), type, new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int btnRes) {
                    onlinePayType = bundle.getInt("online_pay_type");
                    if (btnRes == R.id.tvPay) {
                        showToast(R.string.order_paying);
                        presenter.onLoadData();
                    }
                }
            }, false, false);
        } else {
            presenter.onLoadData();
        }
    }

    @Override
    public void onPayError(String code, String msg) {
        // A payment error is shown and then handled as a cancellation, which also replaces
        // requestId.
        showToast(msg);
        onPayCancelled();
    }

    @Override
    public void onPayInfoError(String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onPayInfoLoaded(Object data) {
        // Type 2 builds a WxPayRequest from seven fields and sends it only when all seven keys
        // pass the check; other types hand payId to PayHelper with this activity as the result
        // listener.
        if (data == null) {
            return;
        }
        o_2 node = JsonUtils.convert(data, o_2.class);
        // 微信支付参数
        if (onlinePayType == 2) {
            if (node.c("package") && node.c("timestamp") && node.c("appid") && node.c("sign") && node.c("prepayid")
                    && node.c("partnerid") && node.c("noncestr")) {
                WxPayRequest payRequest = new WxPayRequest();
                payRequest.setPrepayId(node.a("prepayid").g());
                payRequest.setPackageValue(node.a("package").g());
                payRequest.setNonceStr(node.a("noncestr").g());
                payRequest.setAppId(node.a("appid").g());
                payRequest.setSign(node.a("sign").g());
                payRequest.setTimeStamp(node.a("timestamp").g());
                payRequest.setPartnerId(node.a("partnerid").g());
                ShareManager.getInstance().getWechatApi().pay(payRequest);
            }
        } else if (node.c("payId")) {
            PayHelper.pay(this, node.a("payId").g(), this);
        }
    }

    @Override
    public void onOrderSubmitted(Object data) {
        // A submitted order that carries an order id goes straight to the success page with no
        // payment step.
        if (data == null) {
            return;
        }
        o_2 node = JsonUtils.convert(data, o_2.class);
        if (node.c("orderId")) {
            String orderId = node.a("orderId").g();
            presenter.setOrderId(orderId);
            OrderSuccessActivity.start(this, orderId);
            finish();
        } else {
            showToast(R.string.mall_order_get_failed);
        }
    }

    @Override
    public void delayPaySuccess() {
        // When DeviceUtils.needsPayDelay is true, the calling thread sleeps 1200 ms before success
        // is reported.
        if (DeviceUtils.needsPayDelay()) {
            try {
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        onPaySuccess();
    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void onOrderLoaded(OrderBean order) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onOrderResult(Object data) {
        // Only a result whose text is exactly {result=true} acts: type 1 opens the service orders,
        // any other type opens the user's order list, and the screen closes.
        if (data != null && data.toString().equals("{result=true}")) {
            if (orderType == 1) {
                ServiceOrderActivity.start(this);
            } else {
                MyOrderListActivity.start(this);
            }
            finish();
        }
    }

    @Override
    public void showOrderPrice(OrderPriceBean priceBean) {
        // Stores totalScore and totalPrice for the input watcher and showIntegralDetail, shows the
        // actual price on the cash option, and reveals the discount row with the offer score for
        // activity type 3, before the integral detail is requested.
        this.priceBean = priceBean;
        productPriceText.setText(String.valueOf(priceBean.getProductScore()));
        orderPriceText.setText(String.valueOf(priceBean.getTotalScore()));
        totalScore = priceBean.getTotalScore();
        shippingFeeText.setText(String.valueOf(priceBean.getShippingTotalPrice()));
        totalPrice = priceBean.getTotalPrice();
        integralMoneyText.setText(PriceFormatter.formatPrice(priceBean.getActualPrice()));
        if (priceBean.getActivityType() == 3) {
            View discount = findClickView(R.id.discountLayout);
            discount.setVisibility(View.VISIBLE);
            TextView amount = findViewById(R.id.tvDiscountFeeAmount);
            amount.setText(String.valueOf(priceBean.getOfferScore()));
        }
        presenter.loadIntegralDetail();
    }

    @Override
    public void showAddress(AddressBean address) {
        // A null address is ignored and the previous selection stays.
        if (address == null){
            return;
        }
        this.address = address;
        presenter.setAddress(address);
        nameAndPhoneText.setVisibility(View.VISIBLE);
        nameAndPhoneText.setText(AppContextHolder.getInstance()
                .getContext()
                .getString(R.string.address_name_phone,
                        address.getReceiverName(),
                        address.getReceiverMobileNo()));
        // Non-empty parts are joined with no separators, from province down to the detail address.
        StringBuilder addresssDetail = new StringBuilder();
        if (!TextUtils.isEmpty(address.getProvinceName())) {
            addresssDetail.append(address.getProvinceName());
        }
        if (!TextUtils.isEmpty(address.getCityName())) {
            addresssDetail.append(address.getCityName());
        }
        if (!TextUtils.isEmpty(address.getDistrictName())) {
            addresssDetail.append(address.getDistrictName());
        }
        if (!TextUtils.isEmpty(address.getStreetName())) {
            addresssDetail.append(address.getStreetName());
        }
        if (!TextUtils.isEmpty(address.getDetailAddress())) {
            addresssDetail.append(address.getDetailAddress());
        }
        addressDetailText.setText(addresssDetail.toString());
    }

    @Override
    public void showIntegralDetail(IntegralDetailBean data) {
        // A null result leaves usableScore as it was.
        if (data != null) {
            usableScore = data.getUsableScore();
            integralTipText.setText(getString(R.string.integral_tib, usableScore));
        }
        // With points available, the points option is clicked first, which runs its listener with
        // the old integralTwoText; the lines that follow then overwrite the total, the option text
        // and the presenter's pay values.
        if (usableScore > 0) {
            findViewById(R.id.layout_platform_two).performClick();
            double cash = 0;
            String total = String.valueOf(totalScore);
            presenter.setPayScore(totalScore);
            presenter.setPayPrice(cash);
            // Balance below the need gives a mixed payment, for example 100 of 300 points with a
            // price of 30: cash = 30 − 100 × 0.1 = 20. Otherwise the full score is paid with no
            // cash.
            if (usableScore < totalScore) {
                // 组合支付计算
                checkboxTwo.setText(R.string.zuhe_pay);
                cash = ArithUtils.subtract(totalPrice, usableScore * 0.1);
                cash = ArithUtils.multiply(cash, 1.0);
                total = PriceFormatter.formatScoreAndPrice(usableScore, cash);
                presenter.setPayScore(usableScore);
                presenter.setPayPrice(cash);
            } else {
                checkboxTwo.setText(R.string.integral_pay);
            }
            totalText.setText(total);
            integralTwoText.setText(total);

        } else {
            // With no points both integral options are hidden and the cash-only option is
            // selected.
            findViewById(R.id.layout_platform_two).setVisibility(View.GONE);
            findViewById(R.id.layout_platform_integral).setVisibility(View.GONE);
            findViewById(R.id.layout_platform_money).performClick();
        }
    }
}
