/*
 * Collects a buyer's name, ID number and optional invite code, then pays the deposit. initListener
 * attaches filters and watchers to the fields, the rules checkbox listener, and a subscription to
 * the presenter's payment-result strings. Tapping the order button checks the ID card, hides the
 * keyboard and opens a pay-type dialog. The reply in onHttpDataGet stores a payId in the presenter
 * and requests payment info for payType. onPayInfoGet then either starts WeChat Pay or hands the
 * payId to PayHelper. Every payment outcome ends at the order list or the share screen and closes
 * this activity.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.carpurchase.bean.InviteCodeBean;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;

import shared.common.pay.model.PayRequest;
import shared.common.pay.wechat.WechatPayManager;
import shared.common.util.JsonConverter;
import shared.common.util.dialog.PayTypeDialog;
import shared.common.util.text.IdCardTransformationMethod;
import shared.module.carpurchase.R;
import shared.module.carpurchase.config.UrlConfig;
import shared.module.carpurchase.contract.OrderImmediatelyView;
import shared.module.carpurchase.listener.CompellationWatcher;
import shared.module.carpurchase.listener.IdentityWatcher;
import shared.module.carpurchase.listener.InviteCodeWatcher;
import shared.module.carpurchase.listener.PayTypeSelectListener;
import shared.module.carpurchase.listener.RulesCheckedListener;
import shared.module.carpurchase.presenter.OrderImmediatelyPresenter;
import shared.module.pay.PayHelper;
import shared.module.pay.PayResultCallback;
import shared.module.toolkit.ClickUtil;
import shared.module.toolkit.IdCardValidator;
import shared.module.toolkit.InputFilters;
import shared.module.toolkit.KeyboardUtil;
import shared.module.toolkit.display.DisplayUtil;
import shared.module.toolkit.format.MoneyFormatter;

public class OrderImmediatelyActivity extends BaseDetailActivity<OrderImmediatelyPresenter> implements OrderImmediatelyView, View.OnClickListener, PayResultCallback {

    public EditText compellationEdit;
    public EditText identityEdit;
    public EditText inviteCodeEdit;

    public TextView payIntentionView; ///< 订金费用显示
    /**
     * Deposit amount from the intent, defaulting to 0. It is used for both the label and the
     * dialog amount.
     */
    public double payMoney; ///< 订金费用
    /**
     * Falls back to 1 when the extra is absent.
     */
    public int carOrderTypeId; ///< 车型 ID

    /**
     * Chooses the branch in onPayInfoGet: 2 builds a WeChat request, and any other value goes
     * through PayHelper when the reply has a payId.
     */
    public int payType; //2微信

    public CheckBox rulesCheckBox;

    public static void start(Activity context, int id, double payMoney){
        Intent intent = new Intent(context, OrderImmediatelyActivity.class);
        intent.putExtra("carOrderTypeId", id);
        intent.putExtra("payMoney", payMoney);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_immediately;
    }
    @Override
    public void initData() {
        carOrderTypeId = getIntent().getIntExtra("carOrderTypeId", 1);
        payMoney = getIntent().getDoubleExtra("payMoney", 0);

        // The label is the string resource, one space, then the formatted amount, so a deposit of
        // 500 shows the label followed by MoneyFormatter's form of 500.
        payIntentionView.setText(getString(R.string.pay_intention_money)+" "+ MoneyFormatter.format(payMoney));
    }
    @Override
    public void initListener() {
        super.initListener();
        initCompellationFilter();
        initIdentityFilter();
        initInviteCodeFilter();

        // 确认按钮可按状态处理
        rulesCheckBox.setOnCheckedChangeListener(new RulesCheckedListener(this));

        // 微信支付结果监听
        ((OrderImmediatelyPresenter)presenter).toObservable(String.class, result -> {
            if (result.equals("wx_pay_cancel") || result.equals("wx_pay_failed")) {
                jumpToOrderList();
            }
            if (result.equals("wx_pay_success")) {
                jumpToPaySuccess();
            }
        });
    }

    @Override
    public void initView() {
        compellationEdit = (EditText) findViewById(R.id.tvCompellationValue);
        identityEdit = (EditText) findViewById(R.id.tvIdentityValue);
        inviteCodeEdit = (EditText) findViewById(R.id.tvInvitationCodeValue);

        rulesCheckBox = (CheckBox) findViewById(R.id.DALVIREN_rules);

        // This one view both shows the deposit text and acts as the order button handled in
        // onClick.
        payIntentionView = (TextView) findClickableView(R.id.tvOrderImmediately);
        // Only its click routing matters here, so the returned view is not kept.
        findClickableView(R.id.dalvirenIntent);

        // 阴影样式，圆角
        QMUILinearLayout shadow = (QMUILinearLayout) findViewById(R.id.shadowLayout);
        shadow.a(DisplayUtil.dp2px(10), DisplayUtil.dp2px(0), 0);
    }
    /**
     * Calls cancelPay before leaving, then finishes so Back does not return to the filled-in form.
     */
    public final void jumpToOrderList(){
        presenter.cancelPay();
        ARouterManager.getInstance().startARActivity("/CarPurchase/MyCarOrderListActivity");
        finish();
    }
    public final void jumpToPaySuccess(){
        Log.e("xyz","PaySuccess");
        // Passes action_type 1 to the share screen, then finishes this activity.
        ARouterManager.getInstance().startARActivityWithInt("/CarPurchase/PaySucceesShareActivity","action_type",1);

        finish();
    }
    @Override
    public void onPayFailure(String out_trade_no, String message) {
        showToast(message);
        jumpToOrderList();
    }
    @Override
    public void onPaySuccess() {
        jumpToPaySuccess();
    }
    @Override
    public void onPayCancel(String out_trade_no, String message) {
        showToast(message);
        jumpToOrderList();
    }

    /**
     * 姓名输入过滤
     */
    public final void initCompellationFilter(){
        compellationEdit.setFilters(new InputFilter[]{ InputFilters.NAME_FILTER});
        compellationEdit.addTextChangedListener(new CompellationWatcher(this));
    }

    /**
     * 身份证号输入过滤
     */
    public final void initIdentityFilter(){
        identityEdit.setTransformationMethod(new IdCardTransformationMethod());
        identityEdit.setFilters(new InputFilter[]{ InputFilters.ALPHANUMERIC_FILTER});
        identityEdit.addTextChangedListener(new IdentityWatcher(this));
    }

    /**
     * 邀请码输入过滤
     */
    public final void initInviteCodeFilter(){
        inviteCodeEdit.setFilters(new InputFilter[]{ InputFilters.ALPHANUMERIC_FILTER});
        inviteCodeEdit.addTextChangedListener(new InviteCodeWatcher(this));
    }

    /*
     * 判断购买流程表单是否合法
     */
    public final boolean isInputValid(){
        // The invite code is optional here. This checks only that the fields are non-empty; the ID
        // number's format is checked separately in onClick.
        return !TextUtils.isEmpty(compellationEdit.getText()) &&
                !TextUtils.isEmpty(identityEdit.getText()) && rulesCheckBox.isChecked();
    }

    @Override
    public void onStatusLoading(){
    }
    @Override
    public void onRefreshing(boolean loading) {

    }
    @Override
    public void onHttpDataGet(Object data){
        if (data == null) return;
        JsonObject json = JsonConverter.convert(data, JsonObject.class);

        String payId = json.get("payId").getAsString();
        // The payId must be stored before requestPayInfo, because the payment-info request runs on
        // the presenter.
        presenter.setPayId(payId);
        presenter.requestPayInfo(payType);
    }

    @Override
    public void onHttpEmptySuccess(String msg){

    }
    @Override
    public void onHttpError(int errorEvent, String msg) {

    }
    @Override
    public void onHttpNetworkError(String msg) {

    }
    @Override
    public void onHttpCompleted() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View view) {

        // A tap on the same view within 1500 ms of the previous one is dropped, so a double tap
        // cannot open two dialogs.
        if (ClickUtil.isFastClick(view, 1500)) return;

        if(view.getId() == R.id.tvOrderImmediately){ // 立即订购

            // 表单验证
            if(!IdCardValidator.isValid(identityEdit.getText().toString())){
                showToastRes(R.string.identity_card_input_err);
                return;
            }

            KeyboardUtil.hideSoftInput(this);
            PayTypeDialog.show(this,MoneyFormatter.format(payMoney),new PayTypeSelectListener(this),false);
        }else if(view.getId() == R.id.dalvirenIntent){
            Intent intent = new Intent();
            intent.putExtra("webview_url",UrlConfig.getOrderIntentUrl());
            intent.putExtra("webview_title",getString(R.string.dalviren_order_intent));
            ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an invite binding made while away shows up when the user
        // returns.
        presenter.loadInviteCode();
    }

    @Override
    public void onPayInfoGet(Object data) {
        if(data == null) return;

        // 唤醒支付页面
        JsonObject json = JsonConverter.convert(data, JsonObject.class);
        // All seven WeChat fields must be present. If any is missing, no payment starts and
        // neither navigation path runs.
        if(payType==2){
            if (json.has("package") && json.has("timestamp") && json.has("appid")
                    && json.has("sign") && json.has("prepayid") && json.has("partnerid") && json.has("noncestr")) {
                PayRequest req = new PayRequest();
                req.setPrepayId(json.get("prepayid").getAsString());
                req.setPackageValue(json.get("package").getAsString());
                req.setNonceStr(json.get("noncestr").getAsString());
                req.setAppId(json.get("appid").getAsString());
                req.setSign(json.get("sign").getAsString());
                req.setTimeStamp(json.get("timestamp").getAsString());
                req.setPartnerId(json.get("partnerid").getAsString());

                WechatPayManager.getInstance().getPayApi().pay(req);
            }
        }else if(json.has("payId")){
            // `this` is passed as the PayResultCallback, so the outcome comes back to
            // onPaySuccess, onPayFailure or onPayCancel.
            PayHelper.pay(this, json.get("payId").getAsString(),this);
        }
    }
    @Override
    public void onInviteCodeGet(InviteCodeBean data) {
        if(data!=null)
            if(data.isIsHadBinding() && !TextUtils.isEmpty(data.getShareUserInviteCode())){
                inviteCodeEdit.setText(data.getShareUserInviteCode());
                inviteCodeEdit.setTextColor(getResources().getColor(R.color.bg_text_input_hint_CCCCC));
                inviteCodeEdit.setFocusable(false);
                inviteCodeEdit.setFocusableInTouchMode(false);
            }
    }
    @Override
    public void onPayResult(Object result) {
    }
}
