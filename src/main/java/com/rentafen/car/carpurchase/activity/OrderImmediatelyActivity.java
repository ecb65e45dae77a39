/*
 * Collects a buyer's name, phone, SMS code, city, store, ID type and number and agreement consent,
 * creates an order through the presenter and then opens a payment dialog. Every input watcher and
 * the agreement checkbox call mandatory(), so the submit button is enabled only while all required
 * fields hold. The city comes back from a routed picker in onActivityResult, which clears the
 * store and asks the presenter for that city's stores; the store sheet reads them back through
 * presenter.getStores. On submit, onClick validates the phone and ID, toPay builds the request
 * body, and onHttpDataGet receives the new order ids and shows the pay dialog, which leads to the
 * success screen or the order detail. When an upgrade order id is passed in, onUpgradeOrderSuccess
 * refills the form from the old order.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.model.StoresItem;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.UpperCaseTransform;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownView;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.CreateOrderBodyBean;
import com.rentafen.car.carpurchase.bean.IDTypeBean;
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragment;
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragmentKt;
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment;
import com.rentafen.car.carpurchase.iview.OrderImmediatelyView;
import com.rentafen.car.carpurchase.listener.StoresChooseListener;
import com.rentafen.car.carpurchase.presenter.OrderImmediatelyPresenter;
import com.rentafen.toolkit.InputFilterUtils;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.network.NetWorkUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.string.ValidateUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.google.gson.JsonObject;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.SimpleDalvirenPayCallback;
import com.tencent.mars.xlog.Log;

import org.jetbrains.annotations.NotNull;

/**
 * 立即下单
 */
@Route(path = "/car/OrderImmediatelyActivity")
public class OrderImmediatelyActivity extends BaseDetailActivity<OrderImmediatelyPresenter> implements OrderImmediatelyView, View.OnClickListener {
    /**
     * Extra keys read in initData; start() never sets WISH_ID, so wishId stays null unless the
     * launching intent carries it some other way.
     */
    public static final String WISH_ID = "wishId";//愿望单 id
    public static final String CAR_ORDER_TYPE_ID = "carOrderTypeId";
    public static final String PAY_MONEY = "payMoney";
    public static final String UPGRADE_ORDER_ID = "upgradeOrderId";//升级老单

    /**
     * Launches this screen with the order type, the amount to pay and an optional old order id; a
     * non-empty upgradeOrderId makes initData load that order and prefill the form.
     */
    public static void start(Activity activity, int carOrderTypeId, double payMoney, String upgradeOrderId) {
        Intent intent = new Intent(activity, OrderImmediatelyActivity.class);
        intent.putExtra(CAR_ORDER_TYPE_ID, carOrderTypeId);
        intent.putExtra(PAY_MONEY, payMoney);
        intent.putExtra(UPGRADE_ORDER_ID, upgradeOrderId);
        activity.startActivity(intent);
    }

    /**
     * Length caps enforced by the afterTextChanged watchers: name 20, phone 11, code 4;
     * checkPhoneLength and checkVerifyCodeLength also require the phone and code to have exactly
     * these lengths.
     */
    public static final int COMPELLATION_COUNT_MAX = 20;
    public static final int IDENTIFY_COUNT_MAX = 11;
    public static final int INVITE_CODE_COUNT_MAX = 4;

    public TextView tvOrderImmediately;
    public EditText tvCompellationValue;
    public EditText tvPhoneValue;
    public EditText tvInvitationCodeValue;
    public EditText tvIdCardValue;
    public CountDownView tvCountDown;

    public CheckBox DALVIRENRules;
    public TextView tvDalviren;

    public TextView cityView, storesView, idTypesView;
    public View storesItem, storesLine;
    public static final int REQUESTCODE_CITY = 100;
    /**
     * Request code passed to the city picker in initListener and matched again in
     * onActivityResult; both places must use the same value.
     */
    public int REQUESTCODE_CITYAREA = 2;
    public String provinceName;
    /**
     * Only cityCode gets the initial "", while cityName and provinceCode start as null; the store
     * click handler treats an empty cityCode as "no city chosen yet".
     */
    public String cityName, provinceCode, cityCode = "";
    public String wishId;
    public int carOrderTypeId;
    public double payMoney;
    public String orderId;
    public int payType;
    /**
     * Becomes true in initData when an upgrade order id is present or carOrderTypeId is 9, and is
     * passed on to the pay-success screen.
     */
    public boolean isBiRated = false;
    public String upgradeOrderId;//升级老单
    /**
     * Defaults to the first entry of the ID type list; id 1 switches the number to strict
     * ValidateUtil.iDCardValidate checking and an 18-character cap, while other types allow 30.
     */
    public IDTypeBean idTypeBean = IDTypeChooseFragmentKt.getIDTypes().get(0);
    /**
     * -1 means no store picked; it is reset to -1 on every city change, handed to the store sheet
     * as its preselection and sent in the order body.
     */
    public Integer selectShopId = -1;//选中的店铺 id

    /**
     * Created on the first store tap and reused afterwards; later taps only call updateData, so
     * the listener set at creation stays attached.
     */
    public StoresChooseFragment chooseFragment = null;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_immediately;
    }

    @Override
    public void initView() {
        // Single line with an end ellipsis, so a long "province city" label is cut at the end
        // instead of wrapping.
        cityView = findViewById(R.id.user_city);
        cityView.setSingleLine();
        cityView.setEllipsize(TextUtils.TruncateAt.END);

        idTypesView = findViewById(R.id.tvIdType);

        storesLine = findViewById(R.id.stores_line);
        storesItem = findViewById(R.id.stores_item);//用户店铺
        storesView = findViewById(R.id.user_stores);
        storesView.setSingleLine();
        storesView.setEllipsize(TextUtils.TruncateAt.END);
        tvCountDown = findViewById(R.id.tvCountDown);
        tvCompellationValue = findViewById(R.id.tvCompellationValue);
        tvPhoneValue = findViewById(R.id.tvPhoneValue);
        tvInvitationCodeValue = findViewById(R.id.tvInvitationCodeValue);
        tvIdCardValue = findViewById(R.id.tvIdCard);//身份证号

        DALVIRENRules = findViewById(R.id.DALVIREN_rules);
        // onClick handles exactly the two views looked up through findClickView here, the submit
        // button and the agreement link.
        tvOrderImmediately = (TextView) findClickView(R.id.tvOrderImmediately);
        tvDalviren = findViewById(R.id.dalvirenIntent);
        findClickView(R.id.dalvirenIntent);

        QMUILinearLayout shadowLayout = findViewById(R.id.shadowLayout);
        // Rounds the card by 10dp with a zero shadow elevation.
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(0), 0);
    }

    @Override
    public void initData() {
        tvPhoneValue.setText(UserInfoManager.getInstance().getPhone());
        // The launch intent may carry a nested Intent under the route path key; when it does, its
        // extras are read instead of the activity's own.
        Intent intent = getIntent().getParcelableExtra("/car/OrderImmediatelyActivity");
        if (intent == null)
            intent = getIntent();
        wishId = intent.getStringExtra(WISH_ID);
        // Missing extras fall back to order type 1 and an amount of 0.
        carOrderTypeId = intent.getIntExtra(CAR_ORDER_TYPE_ID, 1);
        payMoney = intent.getDoubleExtra(PAY_MONEY, 0);
        upgradeOrderId = intent.getStringExtra(UPGRADE_ORDER_ID);
        // The old order is fetched asynchronously, and its fields overwrite the form later in
        // onUpgradeOrderSuccess.
        if (!TextUtils.isEmpty(upgradeOrderId)) {
            presenter.getUpgradeOrderId(upgradeOrderId);
            isBiRated = true;
        }
        if (carOrderTypeId == 9) isBiRated = true;
        // Button label is the intention-money string plus the amount formatted by
        // numberFormatMoneyInt.
        tvOrderImmediately.setText(getString(R.string.pay_intention_money) + " " + StringUtils.numberFormatMoneyInt(payMoney));
        Spanny spanny = new Spanny();
        // The agreement link text is tinted with the primary color for the current day or night
        // mode.
        spanny.append(getString(R.string.blind_order_user_agreement_end), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary)));
        tvDalviren.setText(spanny);
        // Puts the cursor in the name field and opens the keyboard so the user can type at once.
        tvCompellationValue.requestFocus();
        KeyboardUtil.showKeyboard(tvCompellationValue);
        idTypesView.setText(idTypeBean.getIdTypeStr());
    }

    @Override
    public void initListener() {
        super.initListener();
        initCompellationEditText();
        initPhoneEditText();
        initIdCardEditText();

        initCityText();
        initVerifyCodeEditText();
        initStoresText();

        // The checkbox re-runs mandatory() just like every text watcher, so ticking it enables the
        // button only if all other fields already pass.
        DALVIRENRules.setOnCheckedChangeListener((buttonView, isChecked) -> tvOrderImmediately.setEnabled(mandatory()));

        tvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSendCode(view);
            }
        });

        // Guarded against double taps; opens the city picker with actionType 7 and waits for the
        // result in onActivityResult.
        cityView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouterManager.getInstance().startActivityForResult("/main/CityAreaChooseActivity",
                        "actionType", 7, currActivity, REQUESTCODE_CITYAREA);
            }
        });

        storesView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // cityCode is "" only before any city is picked; after a pick it is String.valueOf
                // a long, so it is never empty again.
                if (TextUtils.isEmpty(cityCode)) {
                    showToast("请先选择城市");
                } else {
                    // 展示支持的店铺
                    StoresBean value = presenter.getStores(cityCode);
                    if (value != null) {
                        int maxCount = value.getRecords().size();
                        if (maxCount < 1) {
                            return;
                        }
                        // Passes the current selection so the sheet opens with that store marked;
                        // -1 marks none.
                        value.setDefaultSelectId(selectShopId);
                        if (chooseFragment == null) {
                            chooseFragment = StoresChooseFragment.Companion.newInstance(value);
                            chooseFragment.setListener(new StoresChooseListener() {
                                @Override
                                public void storesChoose(@NotNull StoresItem selectItem) {
                                    // Setting the store name fires the initStoresText watcher,
                                    // which re-evaluates the submit button.
                                    selectShopId = selectItem.getOfflineExperienceShopId();
                                    storesView.setText(selectItem.getOfflineExperienceShopName());
                                }
                            });
                        } else {
                            chooseFragment.updateData(value);
                        }
                        chooseFragment.show(getSupportFragmentManager(), "StoresChooseFragment");
                    }
                }

            }
        });

        idTypesView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                KeyboardUtil.hideKeyboardAlways(OrderImmediatelyActivity.this);
                // A new type is applied only when its id differs from the current one; the number
                // is then cleared, because the cap and the validation both depend on the type, and
                // the keyboard reopens on the number field.
                IDTypeChooseFragment.Companion.create(idTypeBean, selectIDTypeBean -> {
                    boolean changed = idTypeBean == null || idTypeBean.getId() != selectIDTypeBean.getId();
                    if (changed) {
                        idTypeBean = selectIDTypeBean;
                        idTypesView.setText(selectIDTypeBean.getIdTypeStr());
                        tvIdCardValue.setText("");
                        KeyboardUtil.showKeyboard(tvIdCardValue);
                    }
                }).show(getSupportFragmentManager(), "IDTypeChooseFragment");
            }
        });
    }

    /**
     * storesView is only changed in code (picker, city reset, upgrade prefill); this watcher keeps
     * the submit button in step with those changes.
     */
    public final void initStoresText() {
        storesView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
            }
        });
    }

    /**
     * Same as the store watcher: city text set from onActivityResult or the upgrade prefill
     * re-checks the submit button.
     */
    private void initCityText() {
        cityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
            }
        });
    }

    /**
     * ValidateUtil.mobile returns an error message, or an empty one when the number is valid; only
     * a valid number with a live connection reaches the request.
     */
    private void onSendCode(View view) {
        String phoneNumber = tvPhoneValue.getText().toString();
        String errPhone = ValidateUtil.mobile(phoneNumber);
        if (!TextUtils.isEmpty(errPhone)) {
            showToastLong(errPhone);
            return;
        }
        if (!NetWorkUtil.isConnected(AppInfoManager.getInstance().getContext())) {
            showToast(R.string.networkError);
            return;
        }
        // Clearing the code also disables the submit button through its watcher, since mandatory()
        // needs exactly 4 characters.
        tvInvitationCodeValue.setText("");
        DialogUtil.showLoadingDialog(currActivity);
        // On success the countdown starts and the view is disabled; on either kind of failure it
        // is re-enabled; onComplete dismisses the loading dialog in every case.
        presenter.onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).sendPhoneCode(phoneNumber),
                new HttpResultObserver<Object>() {
                    @Override
                    public void onHttpFail(int code, String msg) {
                        tvCountDown.setEnabled(true);
                        showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        showToast(msg);
                        tvCountDown.setEnabled(true);
                    }

                    @Override
                    public void onHttpSuccess(Object data, String msg) {
                        tvCountDown.onCountDownTimerStart();
                        tvCountDown.setEnabled(false);
                    }

                    @Override
                    public void onComplete() {
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });
        // Runs right after the request is queued, not after the reply, so focus moves to the code
        // field at once.
        tvInvitationCodeValue.requestFocus();
    }

    @Override
    public void onClick(View v) {
        // Submit path: the phone is checked again with ValidateUtil.mobile, because mandatory()
        // only checks its length.
        if (v.getId() == R.id.tvOrderImmediately) {
            String msg = ValidateUtil.mobile(tvPhoneValue.getText().toString());
            if (!TextUtils.isEmpty(msg)) {
                showToastLong(msg);
                return;
            }
            // Stored in the field so that toPay sends exactly the string that was validated here.
            idCard = tvIdCardValue.getText().toString();
            boolean valided = false;
            // Type id 1 must pass iDCardValidate; any other type only needs a non-empty number. An
            // exception leaves valided false, so the user sees the invalid-ID toast instead of a
            // crash.
            try {
                if (idTypeBean.getId() == 1) {
                    valided = ValidateUtil.iDCardValidate(idCard);
                } else {
                    if (idCard != null && idCard.length() > 0) {
                        valided = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!valided) {
                showToastLong(R.string.invalidate_idcard_tips);
                return;
            }

            KeyboardUtil.hideKeyboardAlways(this);
            toPay();
        } else if (v.getId() == R.id.dalvirenIntent) {
            Intent intent = new Intent();
            intent.putExtra("webview_url", H5PathConstant.getG05BlindProtocolUrl());
            intent.putExtra("webview_title", getString(R.string.blind_order_user_agreement_title));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        }
    }

    /**
     * Copies the form into the request body; upgradeOrderId goes in as orderId and is null for a
     * fresh order. onLoadData sends it, and the reply arrives in onHttpDataGet or onHttpError.
     */
    public final void toPay() {
        CreateOrderBodyBean body = new CreateOrderBodyBean();
        body.setCarOrderType(carOrderTypeId);
        body.setOrderUserName(tvCompellationValue.getText().toString());
        body.setPhone(tvPhoneValue.getText().toString());
        body.setPhoneCode(tvInvitationCodeValue.getText().toString());
        body.setProvinceCode(provinceCode);
        body.setProvinceName(provinceName);
        body.setCityCode(cityCode);
        body.setCityName(cityName);
        body.setOrderId(upgradeOrderId);
        body.setWishId(wishId);
        body.setOfflineExperienceShopId(selectShopId);
        body.setIdentityType(idTypeBean.getId());
        body.setIdentityNo(idCard);
        presenter.setCreateOrderBody(body);
        presenter.onLoadData();
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    public String idCard;

    @Override
    public void onHttpDataGet(Object data) {
        // The reply must contain carOrderDetailId and carOrderBaseId: the detail id becomes the
        // presenter's pay id, and the base id is kept in orderId for the pay dialog and later
        // screens.
        if (data != null) {
            JsonObject result = JsonUtil.fromJson(data, JsonObject.class);
            String orderDetailId = result.get("carOrderDetailId").getAsString();
            orderId = result.get("carOrderBaseId").getAsString();
            presenter.setPayId(orderDetailId);
            // Success goes to handlePaySuccess; closing the dialog opens the order detail and
            // finishes this screen, so the filled form cannot be submitted twice by going back.
            DalvirenPay.showPayDialog(this, StringUtils.numberFormatMoneyInt(payMoney), orderId, carOrderTypeId, new SimpleDalvirenPayCallback() {
                @Override
                public void onPaySuccess() {
                    handlePaySuccess();
                }

                @Override
                public void onPayClose(DalvirenPayCloseResult result) {
                    super.onPayClose(result);
                    CarG05OrderDetailActivity.start(currActivity, orderId, true);
                    finish();
                }
            });
        }
    }

    @Override
    public void onHttpEmptySuccess(String httpMessage) {

    }

    @Override
    public void onHttpNetworkError(String httpMessage) {

    }

    @Override
    public void onHttpCompleted() {
    }

    /**
     * Deleting the overflow edits the same Editable, which calls this watcher again, so
     * mandatory() is evaluated once more on the cut text.
     */
    private void initCompellationEditText() {
        tvCompellationValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
                // Example: typing a 21st character gives length 21 > 20, delete(20, 21) keeps the
                // first 20 and a toast shows the limit.
                if (s.length() > COMPELLATION_COUNT_MAX) {
                    s.delete(COMPELLATION_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, COMPELLATION_COUNT_MAX));
                }
            }
        });
    }

    /**
     * 支付成功之后处理
     */
    public final void handlePaySuccess() {
        Log.e("xyz", "PaySuccess");
        // Opens the pay-success screen with the order id, isBiRated, the order type and fixed
        // flags, then closes this form.
        CarG05PaySucessShareActivity.start(currActivity, orderId, true, true,
                true, isBiRated, 0, false, carOrderTypeId);
        finish();
    }

    private void initPhoneEditText() {
        // The phone field shows text through UpperCaseTransform, uses
        // InputFilterUtils.filterJustENNumber as its only input filter, and its watcher cuts it to
        // 11 characters.
        tvPhoneValue.setTransformationMethod(new UpperCaseTransform());
        tvPhoneValue.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        tvPhoneValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
                if (s.length() > IDENTIFY_COUNT_MAX) {
                    s.delete(IDENTIFY_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, IDENTIFY_COUNT_MAX));
                }
            }
        });
    }

    public void initIdCardEditText() {
        tvIdCardValue.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        tvIdCardValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
                // The cap follows the current ID type: 18 for type id 1, otherwise 30; pasting 20
                // characters under type 1 keeps the first 18.
                int max = idTypeBean.getId() == 1 ? 18 : 30;
                if (s.length() > max) {
                    s.delete(max, s.length());
                    showToast(getString(R.string.contentMaxError, max));
                }
            }
        });
    }

    private void initVerifyCodeEditText() {
        // The SMS code field gets the same input filter as the phone field and is cut to 4
        // characters below.
        tvInvitationCodeValue.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        tvInvitationCodeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvOrderImmediately.setEnabled(mandatory());
                if (s.length() > INVITE_CODE_COUNT_MAX) {
                    s.delete(INVITE_CODE_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, INVITE_CODE_COUNT_MAX));
                }
            }
        });
    }

    /**
     * The button is enabled only when the name, phone, city and store texts are non-empty, the
     * phone has 11 and the code 4 characters, the agreement is ticked and the ID number has at
     * least 2 characters; the stricter checks happen later in onClick.
     */
    private boolean mandatory() {
        return !TextUtils.isEmpty(tvCompellationValue.getText()) && !(TextUtils.isEmpty(tvPhoneValue.getText()))
                && !(TextUtils.isEmpty(cityView.getText())) && !(TextUtils.isEmpty(storesView.getText()))
                && checkPhoneLength() && checkVerifyCodeLength() && DALVIRENRules.isChecked() && checkIdCard();
    }

    /**
     * Only a length check (2 or more characters); any exception counts as failure and returns
     * false.
     */
    public final boolean checkIdCard() {
        try {
            String idCard = tvIdCardValue.getText().toString();
            return idCard.length() > 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean checkPhoneLength() {
        // Both length checks are null-guarded, so they simply return false if called before
        // initView has found the views.
        return tvPhoneValue != null && tvPhoneValue.getText() != null && tvPhoneValue.getText().length() == IDENTIFY_COUNT_MAX;
    }

    private boolean checkVerifyCodeLength() {
        return tvInvitationCodeValue != null && tvInvitationCodeValue.getText() != null && tvInvitationCodeValue.getText().length() == INVITE_CODE_COUNT_MAX;
    }

    @Override
    public void onHttpError(int code, String msg) {
        // Only error code 9000 gets a reply: the server message in a dialog, where button position
        // 1 opens the current orderId's detail and the other closes the dialog.
        if (code == 9000) {
            DialogUtil.showAlertDialog(currActivity, msg, "取消", "前往订单", (dialog, position) -> {
                if (position == 1) {
                    CarG05OrderDetailActivity.start(currActivity, orderId);
                } else {
                    DialogUtil.dismissAlertDialog(currActivity);  //关闭弹窗
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result Intent is ignored even when resultCode is RESULT_OK.
        if (data == null) return;
        if (RESULT_OK == resultCode && REQUESTCODE_CITYAREA == requestCode) {
            String newProvinceName = data.getStringExtra("provinceName");
            String newCityName = data.getStringExtra("cityName");
            // Ids come back as longs that default to 0 and are kept as strings, e.g. 0 becomes
            // "0".
            long newReProvinceCode = data.getLongExtra("provinceId", 0);//选中省id
            long newReCityCode = data.getLongExtra("cityId", 0);//当前选中城市id
            // An empty city name is replaced by a single space before it is stored and shown.
            if (TextUtils.isEmpty(newCityName)) {
                newCityName = " ";
            }
            provinceCode = String.valueOf(newReProvinceCode);
            cityCode = String.valueOf(newReCityCode);
            provinceName = newProvinceName;
            cityName = newCityName;
            Log.d(TAG, "provinceName:" + provinceName + " provinceCode:" + provinceCode
                    + " cityName:" + cityName + " cityCode:" + cityCode);
            cityView.setText(newProvinceName + " " + newCityName);
            // The store depends on the city, so both the name and the id are cleared; the cleared
            // text disables the button through its watcher, and requestStores reloads the list for
            // onStoresSuccess.
            storesView.setText("");
            selectShopId = -1;
            presenter.requestStores(cityCode);
        }
    }

    @Override
    public void onGetInviteCodeSuccess(@org.jetbrains.annotations.Nullable InviteCodeBean data) {
        // When the account is already bound to an invite code, that code is written into this
        // field and the field is locked: greyed text and no focus.
        if (data != null && data.isIsHadBinding() && !TextUtils.isEmpty(data.getShareUserInviteCode())) {
            tvInvitationCodeValue.setText(data.getShareUserInviteCode());
            tvInvitationCodeValue.setTextColor(getResources().getColor(R.color.contentLight));
            tvInvitationCodeValue.setFocusable(false);
            tvInvitationCodeValue.setFocusableInTouchMode(false);
        }
        if (data != null && !TextUtils.isEmpty(data.getOrderUserName())) {
            // The name from the server is trimmed and the cursor is placed after it.
            String name = data.getOrderUserName().trim();
            tvCompellationValue.setText(name);
            tvCompellationValue.setSelection(name.length());
        }
    }

    @Override
    public void onStoresSuccess(String cityCode, StoresBean stores) {
        // The reply is used only if it is for the city selected now, so a slow reply for an
        // earlier pick does not reveal the store row.
        if (cityCode.equals(this.cityCode)) {
            storesItem.setVisibility(View.VISIBLE);
            storesLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpgradeOrderSuccess(G05OrderDetailBean orderDetail) {
        // Prefills from the old order; each setText fires the field watchers, so the button state
        // follows the loaded values.
        storesItem.setVisibility(View.VISIBLE);

        provinceName = orderDetail.getProvinceName();
        provinceCode = orderDetail.getProvinceCode();
        cityName = orderDetail.getCityName();
        cityCode = orderDetail.getCityCode();
        selectShopId = orderDetail.getOfflineExperienceShopId();

        cityView.setText(orderDetail.getAddr());
        storesView.setText(orderDetail.getOfflineExperienceShopName());
        tvCompellationValue.setText(orderDetail.getOrderUserName());
        tvPhoneValue.setText(orderDetail.getPhone());
        // An unknown identity type falls back to the first type; the type is set before the
        // number, so the number watcher caps it by the right type.
        idTypeBean = IDTypeChooseFragmentKt.parseIDType(orderDetail.getIdentityType());
        if (idTypeBean == null) {
            idTypeBean = IDTypeChooseFragmentKt.getIDTypes().get(0);
        }
        idTypesView.setText(idTypeBean.getIdTypeStr());
        tvIdCardValue.setText(orderDetail.getIdentityNo());
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation first; only button 0 goes on to the normal back
        // handling, any other choice stays on the form.
        KeyboardUtil.hideKeyboard();
        DialogUtil.showAlertDialog(OrderImmediatelyActivity.this, "就差最后一步您就能成为示例车主，率先体验超越期待的新世代潮酷出行方式，真的要放弃吗？",
                "去意已决", "我再想想", (dialog, which) -> {
                    if (which == 0)
                        super.onBackPressed();
                });
    }

    @Override
    public void onTopBarBack(View view) {
        // The toolbar back arrow uses the same confirmation dialog as the system back key.
        onBackPressed();
    }
}
