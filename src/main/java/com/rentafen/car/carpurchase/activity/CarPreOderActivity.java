/*
 * Drives the booking screen for placing a car pre-order, either a new order paid by the YXJ or DJ
 * way, or a further payment on an existing order. initView binds the views. initData reads the
 * launch intent and calls refreshData, whose car data arrives in onHttpDataGet. That callback
 * fills in the car and then shows either the normalContent panel (new order) or the
 * hasOrderContent panel (existing order, which loads its saved details through
 * onGetBookInfoSuccess). City and store come from a location lookup, the city picker or a
 * corporate channel, and are kept on the presenter. On submit the flow runs checkInput, an
 * optional confirm dialog, commitOrder, a presenter call, the create or change success callback,
 * and finally the pay dialog. The presenter's carOrderBaseId, whether yxjLayout or djLayout is
 * selected, and the buyWayGroup choice together decide which form is shown, what is checked and
 * which request is sent.
 */
package com.rentafen.car.carpurchase.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.activity.BaseVBDetailActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.lanrifen.business.common.model.CarSeriesCode;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.model.StoresItem;
import com.lanrifen.common.bean.BaseCarMessage;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.BookWayBean;
import com.lanrifen.common.bean.CarBookInfo;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.CorpChannelInfoVo;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.common.utils.PermissionTipRxTransformer;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.UpperCaseTransform;
import com.lanrifen.commonui.textbannerlibrary.utils.DisplayUtils;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarConfigListAdapter;
import com.rentafen.car.carpurchase.adapter.CarConfigRightAdapter;
import com.rentafen.car.carpurchase.bean.BigCarOrderBean;
import com.rentafen.car.carpurchase.bean.CarZ03BookData;
import com.rentafen.car.carpurchase.bean.DmsShopBean;
import com.rentafen.car.carpurchase.bean.WishCardData;
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment;
import com.rentafen.car.carpurchase.iview.CarPreOderView;
import com.rentafen.car.carpurchase.listener.StoresChooseListener;
import com.rentafen.car.carpurchase.presenter.CarPreOderPresenter;
import com.rentafen.car.carpurchase.util.GlideRoundedCornersTransformation;
import com.rentafen.car.databinding.ActivityCarPreOrderBinding;
import com.rentafen.toolkit.InputFilterUtils;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.google.gson.JsonObject;
import com.dalviren.map.base.LocationProxy;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.SimpleDalvirenPayCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 预订下单
 *
 */
@Route(path = "/car/CarPreOderActivity")
public class CarPreOderActivity extends BaseVBDetailActivity<CarPreOderPresenter> implements CarPreOderView {

    /**
     * Buyer type codes sent as buyType by getCommonData; onGetBookInfoSuccess treats a saved
     * buyType of 1 as a personal buyer and anything else as an enterprise.
     */
    public static final int BUY_TYPE_PERSON = 1;//个人类型
    public static final int BUY_TYPE_ENTERPRISE = 2;//企业类型

    /**
     * Order way codes sent as carOrderTypeId by getCommonData, chosen from whichever of yxjLayout
     * or djLayout is selected; 5 is also one of the cases onGetBookInfoSuccess maps to a title.
     */
    public static final int BUY_WAY_YXJ = 5;//意向金
    public static final int BUY_WAY_DJ = 6;//定金

    /**
     * Character cap on both name fields; the watchers in initListener delete anything past it and
     * show a toast.
     */
    public static final int COMPELLATION_COUNT_MAX = 20;


    public static final int REQUEST_BANK_PAY = 11;


    /**
     * include_buyInfo holds the orderer form used by the YXJ way, and layout_car_buyer_info holds
     * the car owner form used by the DJ way and by existing orders; checkInput scrolls to one of
     * these two when a field is missing.
     */
    public View include_buyInfo, layout_car_buyer_info;
    public TextView carName;
    public TextView carVersion;
    public ImageView carAvatar;
    public RadioGroup buyWayGroup;
    public TextView tvProvince;
    public EditText etIdCard;
    public TextView tvTitleEtPersonName;
    public EditText etPersonName;
    public EditText etPersonPhone;
    public EditText etEnterName;
    public EditText etEnterCode;
    public TextView tvCommit;
    public CheckBox ruleCheck;
    public TextView tvRuleText;
    public LinearLayout yxjLayout, djLayout;
    public TextView tvBottomMsg;
    public TextView tv_carPriceValue;
    /**
     * Exactly one of these panels is made visible in onHttpDataGet; the submit handler checks
     * their visibility to tell a new order from an existing one.
     */
    public ViewGroup normalContent;
    public ViewGroup hasOrderContent;

    /**
     * Owner form fields, read by submitNormalOrder on the DJ way, by submitTranslateOrder, and by
     * showDoubleCheckDialog.
     */
    public EditText etCarPersonName;
    public EditText etCarPersonIdCard;
    public EditText etCarPersonPhone;
    public EditText etCarEnterName;
    public EditText etCarEnterCode;

    /**
     * Store row, hidden in initView and shown once a city's store data or a located store arrives.
     */
    public View storesItem;   //门店区域
    public TextView storesView;

    public TextView bookTitle, bookFinalPrice, bookOriginalPrice, bookTib, bookBottomMsg;
    /**
     * IDENTIFY_COUNT_MAX (18) caps the ID card and enterprise code fields; the two request codes
     * route results in onActivityResult.
     */
    public int REQUESTCODE_CITYAREA = 2;
    public int IDENTIFY_COUNT_MAX = 18;
    public int REQUESTCODE_CAR_CHANGE = 3;

    /**
     * Descriptions of the two booking ways, filled by showBookWayUI and shown in tvBottomMsg when
     * the matching way is tapped.
     */
    public String bookWayDescOne;
    public String bookWayDescTwo;
    /**
     * Default amounts, replaced by the server prices in showBookWayUI; used for the submit button
     * text and, for new orders, as the price in commitOrder.
     */
    public double YXJ_MONEY = 2000.0;
    public double DJ_MONEY = 20000.0;

    /**
     * Order type of an existing order, set in onGetBookInfoSuccess; the config preview passes type
     * 2 when it equals BUY_WAY_DJ and type 3 otherwise, including while it is still 0.
     */
    public int carOrderTypeId;

    public CarConfigListAdapter configListAdapter;
    public CarConfigRightAdapter rightAdapter;

    /**
     * Subscription of the location permission request. A non-null value means the request has
     * already been made once, so later taps on the city row go straight to the city picker.
     */
    public Disposable permission;

    /**
     * Cleared once onGetUserInviteInfoSuccess receives an inviter nickname.
     */
    public boolean inviteCodeCanEdit = true;

    /**
     * Read from the "data" extra; decides where the back confirmation leaves to.
     */
    public boolean backToHome;
    /**
     * Chosen store id, -1 when none is chosen. The store picker and both location callbacks set
     * it, a city change resets it, and getCommonData sends it as offlineExperienceShopId.
     */
    public Integer selectShopId = -1;
    /**
     * Created on the first store tap and reused afterwards, with updateData loading the current
     * city's stores before each show.
     */
    public StoresChooseFragment chooseFragment = null;

    /**
     * Set once onHttpDataGet has set up the booking panel, so a refresh after changing the car
     * config keeps the way the user picked and does not request book info again.
     */
    public boolean bookWayHasSet;

    //是否是560的车型
    public boolean is560 = false;

    /**
     * Amount text shown in the pay dialog. commitOrder computes it before submitting and
     * onCreateBigCarOrderDepositSuccess reads it, so it must be filled before a create or change
     * request goes out.
     */
    public String disPlayPrice = "";

    /**
     * Last located coordinates. Both stay 0 until getShopInfo gets a fix, and onGetBookInfoSuccess
     * may send those zeros if no fix has arrived yet.
     */
    public double longitude = 0;
    public double latitude = 0;

    public ActivityCarPreOrderBinding binding;

    /**
     * Value from the car data, passed as the staffType query parameter of the financial calculator
     * page.
     */
    public int staffType = 0;

    @Override
    public View setContentViewToRoot() {
        // Inflates the layout with no parent and keeps the binding; the base activity uses the
        // returned root as the content view, and later code reaches views through both binding and
        // findViewById.
        binding = ActivityCarPreOrderBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_car_pre_order, null));
        return binding.getRoot();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        // Both adapters start with empty lists; onHttpDataGet later loads the config options into
        // configListAdapter.
        configListAdapter = new CarConfigListAdapter(new ArrayList<>());
        rightAdapter = new CarConfigRightAdapter(new ArrayList<>());

        include_buyInfo = findViewById(R.id.include_buyInfo);
        layout_car_buyer_info = findViewById(R.id.layout_car_buyer_info);
        carName = findViewById(R.id.tv_car_name);
        carVersion = findViewById(R.id.tv_car_version);
        carAvatar = findViewById(R.id.iv_car);
        buyWayGroup = findViewById(R.id.buyWayGroup);
        tvProvince = findViewById(R.id.tv_city);
        etIdCard = findViewById(R.id.et_purchase_certificate_number);
        tvTitleEtPersonName = (TextView) findClickView(R.id.tv_userName);
        etPersonName = findViewById(R.id.et_userName);

        etEnterName = findViewById(R.id.et_enterprise_name);
        etEnterCode = findViewById(R.id.et_enterprise_code);
        tvCommit = findViewById(R.id.tvSubmit);
        ruleCheck = findViewById(R.id.DALVIREN_rules);
        tvRuleText = findViewById(R.id.DALVIREN_rules_text);
        yxjLayout = findViewById(R.id.yxjLayout);
        djLayout = findViewById(R.id.djLayout);
        tvBottomMsg = findViewById(R.id.tvBottomMsg);
        tv_carPriceValue = findViewById(R.id.tv_carPriceValue);
        normalContent = findViewById(R.id.normalViewStub);
        hasOrderContent = findViewById(R.id.hasOrderViewStub);

        etCarPersonName = findViewById(R.id.et_car_userName);
        etCarPersonIdCard = findViewById(R.id.et_car_certificate_number);
        // These three lookups search only inside layout_car_buyer_info because the same ids also
        // appear in include_buyInfo; searching that subtree picks the owner form's copy.
        etCarPersonPhone = layout_car_buyer_info.findViewById(R.id.et_car_phone);
        etPersonPhone = findViewById(R.id.et_car_phone);
        etCarEnterName = layout_car_buyer_info.findViewById(R.id.et_enterprise_name);
        etCarEnterCode = layout_car_buyer_info.findViewById(R.id.et_enterprise_code);

        storesItem = findViewById(R.id.ql_shop);

        bookTitle = findViewById(R.id.bookTitle);
        bookFinalPrice = findViewById(R.id.bookFinalPrice);
        bookOriginalPrice = findViewById(R.id.bookOriginalPrice);
        bookTib = findViewById(R.id.bookTib);
        bookBottomMsg = findViewById(R.id.bookBottomMsg);

        storesView = findViewById(R.id.tv_service_stores);

        // The store row and both certificate rows start hidden, and both certificate titles are
        // fixed to the identity card label.
        storesItem.setVisibility(View.GONE);
        binding.includeBuyInfo.qlCertificate.setVisibility(View.GONE);
        binding.includeBuyInfo.tvPurchaseCertificateTitle.setText(getString(R.string.identity_card));
        binding.layoutCarBuyerInfo.qlCertificate.setVisibility(View.GONE);
        binding.layoutCarBuyerInfo.tvCarCertificateTitle.setText(getString(R.string.identity_card));


        // Nested scrolling is turned off on both lists so they scroll together with the outer
        // scroll view rather than by themselves.
        binding.includeWish.rvConfig.setLayoutManager(new LinearLayoutManager(this));
        binding.includeWish.rvConfig.setNestedScrollingEnabled(false);
        binding.includeWish.rvConfig.setAdapter(configListAdapter);

        binding.includeRight.rvBuyRight.setLayoutManager(new LinearLayoutManager(this));
        binding.includeRight.rvBuyRight.setNestedScrollingEnabled(false);
        binding.includeRight.rvBuyRight.setAdapter(rightAdapter);
        // Rounds only the top two corners of the header background: 8dp is converted to pixels and
        // passed as the top radii, with 0 for the bottom radii.
        int scaled = DisplayUtils.dip2px(this, 8F);
        ImageView ivBg = findViewById(R.id.iv_bg);
        GlideRoundedCornersTransformation cornerTrans = new GlideRoundedCornersTransformation(scaled, scaled, 0f, 0f);
        GlideApp.with(this).load(R.drawable.bg_007_pre_order).transform(cornerTrans).into(ivBg);

        // Runs once with nothing selected yet, which hides the calculator and plan rows until a
        // personal buyer and a DJ or existing-order panel are selected.
        checkShowFinancialCalculator();
    }

    /**
     * Asks for coarse and fine location only the first time. If granted it locates the user to
     * prefill city and store, and if denied it falls back to the manual city picker.
     */
    public final void requestLocationPermission() {
        if (permission == null) {
            // The tips transformer wraps the request with an explanation text for the two location
            // permissions before the result reaches the subscriber.
            Observable<Boolean> observable = new RxPermissions(CarPreOderActivity.this)
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .compose(PermissionTipRxTransformer.INSTANCE.tips("我们需要此权限以便为您推荐附近的相关门店信息、以便为您提供更好充电的服务。", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
            // The emitted flag decides the path: true starts the location lookup in getShopInfo,
            // false opens the city picker.
            permission = observable.subscribe(granted -> {
                if (granted) {
                    getShopInfo();
                } else {
                    selectCity();
                }
            });
        } else {
            // A request was already made earlier in this activity, so the picker opens at once
            // instead of asking again.
            selectCity();
        }
    }

    @Override
    public void initData() {
        // When the router launches this screen it may place the real launch intent as a parcelable
        // extra keyed by the route path; that inner intent is then used for all extras read below.
        Intent intent = getIntent();
        if (getIntent().hasExtra("/car/CarPreOderActivity")) {
            intent = getIntent().getParcelableExtra("/car/CarPreOderActivity");
        }
        // wishId defaults to 0 and identifies the configured car for every presenter request.
        presenter.setWishId(intent.getIntExtra("wishId", 0));
        backToHome = intent.getBooleanExtra("data", false);
        presenter.getUserInviteInfo();
        // When asked to, a wish order is created from oldWishId, which defaults to -1 when absent.
        if (intent.getBooleanExtra("create_wish_order", false)) {
            presenter.createWishOrder(intent.getIntExtra("oldWishId", -1));
        }
        // 默认为个人身份
        buyWayGroup.check(R.id.radio_person);
        // Both phone fields show the logged-in user's phone and are disabled, so the number can't
        // be edited for either form.
        String phone = UserInfoManager.getInstance().getPhone();
        etPersonPhone.setText(phone);
        etPersonPhone.setEnabled(false);
        etCarPersonPhone.setText(phone);
        etCarPersonPhone.setEnabled(false);
        // Starts the car data and price detail loads; their results drive the rest of the screen
        // setup.
        refreshData();
    }

    /**
     * Takes one location fix, stores its coordinates, and asks the presenter for the nearest store
     * of series CAR_007; the answer arrives in getDmsShopByCoordSuccess.
     */
    public final void getShopInfo() {
        LocationProxy locationProxy = new LocationProxy(CarPreOderActivity.this);
        locationProxy.setLocationListener(location -> {
            Log.e(TAG, " 当前定位信息" + location.getAddr());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            CommonSimpleLog.d(TAG, "经度：" + longitude + "==纬度：" + latitude, "ltf");
            presenter.getDmsShopByCoord(CarSeriesCode.CAR_007, longitude, latitude);
            // Stopping inside the listener limits the store request to the first fix instead of
            // one per location update.
            locationProxy.stop();
            return false;
        });
        locationProxy.start();
    }

    /**
     * onLoadData leads to onHttpDataGet with the car details, and getSelPriceDetail leads to
     * onGetSelPriceDetailSuccess with the delivery date.
     */
    public final void refreshData() {
        presenter.onLoadData();
        presenter.getSelPriceDetail();
    }


    /**
     * The shared textWatcher makes each listed field re-run onInputChange, so the form layout and
     * labels follow every edit.
     */
    @Override
    public void initListener() {
        etEnterName.addTextChangedListener(textWatcher);
        etIdCard.addTextChangedListener(textWatcher);
        etEnterCode.addTextChangedListener(textWatcher);
        etCarEnterName.addTextChangedListener(textWatcher);
        etCarEnterCode.addTextChangedListener(textWatcher);
        etCarPersonIdCard.addTextChangedListener(textWatcher);
        etCarPersonPhone.addTextChangedListener(textWatcher);
        // Orderer name watcher. Example: pasting 23 characters makes it delete characters 20 to
        // 23. That edit calls afterTextChanged again, and the second pass finds 20 characters and
        // stops.
        etPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChange();
                if (s.length() > COMPELLATION_COUNT_MAX) {
                    //超出长度截断
                    s.delete(COMPELLATION_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext()
                            .getString(R.string.contentMaxError, COMPELLATION_COUNT_MAX));
                }
            }
        });
        // Same rule for the car owner's name, with the same 20 character cap.
        etCarPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChange();
                if (s.length() > COMPELLATION_COUNT_MAX) {
                    //超出长度截断
                    s.delete(COMPELLATION_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError, COMPELLATION_COUNT_MAX));
                }
            }
        });
        // Each time the city text changes to something non-empty, the backend is asked whether the
        // province is allowed for this order.
        tvProvince.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text below also fires this watcher; returning on empty text stops
                // that from sending another check.
                if (TextUtils.isEmpty(tvProvince.getText())) {
                    return;
                }
                presenter.onCheckCarProvince(presenter.getProvinceCode(), new HttpResultObserver() {
                    @Override
                    public void onHttpSuccess(Object response, String msg) {
                        JsonObject json = JsonUtil.fromJson(response, JsonObject.class);
                        // Only an explicit showResult of false rejects the province: the city text
                        // is cleared and a dialog offers customer service. A reply without that
                        // key counts as allowed.
                        if (json.has("showResult") && !json.get("showResult").getAsBoolean()) {
                            tvProvince.setText("");
                            showRemindDialog();
                        }
                        onInputChange();
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        CarPreOderActivity.this.showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        CarPreOderActivity.this.showToast(error);
                    }
                });
            }
        });
        // Without location permission the tap asks for it, which may prefill city and store; with
        // permission it opens the city picker directly.
        tvProvince.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!checkLocationPermissions()) {
                    requestLocationPermission();
                } else {
                    selectCity();
                }
            }
        });
        // A city must be chosen first. The picker opens only if the presenter holds a store list
        // for that city with at least one record, and the current selectShopId is marked as
        // preselected.
        storesView.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(presenter.getCityCode())) {
                    showToast("请先选择城市");
                    return;
                }
                StoresBean bean = presenter.getStores(presenter.getCityCode());
                if (bean != null) {
                    if (bean.getRecords().size() < 1) {
                        return;
                    }
                    bean.setDefaultSelectId(selectShopId);
                    if (chooseFragment == null) {
                        chooseFragment = StoresChooseFragment.Companion.newInstance(bean);
                        // Picking a store updates both the stored id used for submission and the
                        // visible store name.
                        chooseFragment.setListener(new StoresChooseListener() {
                            @Override
                            public void storesChoose(@NotNull final StoresItem item) {
                                selectShopId = item.getOfflineExperienceShopId();
                                storesView.setText(item.getOfflineExperienceShopName());
                            }
                        });
                    } else {
                        chooseFragment.updateData(bean);
                    }
                    chooseFragment.show(getSupportFragmentManager(), "StoresChooseFragment");
                }
            }
        });
        // 设置大写字母输入
        etIdCard.setTransformationMethod(new UpperCaseTransform());
        // 输入法特殊字符限制操作
        etIdCard.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        // The ID card fields share idCardWatch for the 18 character cap, in addition to the
        // textWatcher added above.
        etIdCard.addTextChangedListener(idCardWatch);
        etCarPersonIdCard.setTransformationMethod(new UpperCaseTransform());
        etCarPersonIdCard.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        etCarPersonIdCard.addTextChangedListener(idCardWatch);
        etEnterCode.setTransformationMethod(new UpperCaseTransform());
        etEnterCode.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        // Enterprise code gets its own copy of the 18 character truncation, which runs alongside
        // the shared textWatcher added earlier.
        etEnterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > IDENTIFY_COUNT_MAX) {
                    //超出长度截断
                    s.delete(IDENTIFY_COUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext()
                            .getString(R.string.contentMaxError, IDENTIFY_COUNT_MAX));
                }
            }
        });
        // Switching between personal and enterprise swaps the visible form and re-checks whether
        // the calculator rows apply.
        buyWayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onInputChange();
            checkShowFinancialCalculator();
        });
        // Selecting the YXJ way: marks this card selected and the DJ card unselected, shows its
        // description, relabels the orderer name field, and shows the orderer form for the current
        // buyer type.
        yxjLayout.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                v.setSelected(true);
                djLayout.setSelected(false);
                tvBottomMsg.setText(bookWayDescOne);
                tvTitleEtPersonName.setText(R.string.title_name);
                etPersonName.setHint(R.string.hint_yjx_name);
                if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
                    showIntention(true);
                } else {
                    showIntention(false);
                }
                // The button text shows the YXJ amount, which is the server price once
                // showBookWayUI has run.
                tvCommit.setText(getString(R.string.msg_pay_yxj, StringUtils.numberFormatMoneyInt(YXJ_MONEY)));
                onInputChange();
                // Points the agreement link at the YXJ agreement and moves the pointer arrow under
                // the first card.
                handleBottomRule(false);

                findClickView(R.id.angleOne).setVisibility(View.VISIBLE);
                findClickView(R.id.angleTwo).setVisibility(View.INVISIBLE);
                checkShowFinancialCalculator();
            }
        });
        // Selecting the DJ way does the reverse: it shows the owner form, the DJ amount on the
        // button, and the DJ agreement.
        djLayout.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                v.setSelected(true);
                yxjLayout.setSelected(false);
                tvBottomMsg.setText(bookWayDescTwo);
                tvTitleEtPersonName.setText(R.string.title_dj_name);
                etPersonName.setHint(R.string.hint_dj_name);
                if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
                    showBigBook(true);
                } else {
                    showBigBook(false);
                }
                tvCommit.setText(getString(R.string.msg_pay_dj, StringUtils.numberFormatMoneyInt(DJ_MONEY)));
                onInputChange();
                handleBottomRule(true);

                findClickView(R.id.angleOne).setVisibility(View.INVISIBLE);
                findClickView(R.id.angleTwo).setVisibility(View.VISIBLE);
                checkShowFinancialCalculator();
            }
        });
        // Submit flow: hide the keyboard, validate, then confirm before committing. A dialog is
        // shown for the DJ way on a new order and for every existing order, while the YXJ way on a
        // new order commits directly.
        tvCommit.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                KeyboardUtil.hideKeyboardAlways(currActivity);
                if (!checkInput()) {
                    return;
                }
                if ((normalContent.getVisibility() == View.VISIBLE && djLayout.isSelected()) || hasOrderContent.getVisibility() == View.VISIBLE) {
                    showDoubleCheckDialog();
                } else {
                    commitOrder();
                }
            }
        });
        // Tapping the "has read" label toggles the agreement checkbox, as if the box itself were
        // tapped.
        findViewById(R.id.DALVIREN_rules_has_read).setOnClickListener(v -> ruleCheck.performClick());
        binding.includeWish.tvConfig.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the config preview for the current wish. The result comes back under
                // REQUESTCODE_CAR_CHANGE and reloads the car with the returned wishId.
                int type = carOrderTypeId == BUY_WAY_DJ ? 2 : 3;
                PreviewWishOrderActivity.startForResult(currActivity, presenter.getWishId(), presenter.getWishId(), type, REQUESTCODE_CAR_CHANGE);
            }
        });

        binding.includeBuyInfo.buyPlanGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            checkShowFinancialCalculator();
        });

        // Swaps the half preview for the full rights image, then scrolls to it after 500 ms so the
        // new layout has time to measure first.
        binding.includeRight.tvCheckWholeRight.setOnClickListener(v -> {
            binding.includeRight.clRightHalf.setVisibility(View.GONE);
            binding.includeRight.cvRightWhole.setVisibility(View.VISIBLE);

            v.postDelayed(() -> scrollToView(binding.includeRight.getRoot()), 500L);
        });

        // Builds the calculator page address. Example: staffType 0, a logged-in user and wishId
        // 123 append "?staffType=0&isLogin=1&wishId=123".
        binding.includeBuyInfo.tvFinancialCalculator.setOnClickListener(v -> {
            boolean isLogin = UserInfoManager.getInstance().isLogin();
            String url = H5PathConstant.getFinancialPlan() + "?staffType=" + staffType + "&isLogin=" + (isLogin ? 1 : 0) + "&wishId=" + presenter.getWishId();
            Intent i = new Intent();
            i.putExtra("webview_url", url);
            i.putExtra("close_imme", true);
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", i);
        });
    }

    /**
     * Opens the city picker with actionType 2; the picked province and city come back to
     * onActivityResult under REQUESTCODE_CITYAREA.
     */
    public final void selectCity() {
        ARouterManager.getInstance().startActivityForResult(
                "/main/CityAreaChooseActivity",
                "actionType", 2,
                currActivity,
                REQUESTCODE_CITYAREA);
    }

    /**
     * Shared 18 character cap for ID card fields, with the same delete-and-toast pass as the name
     * watchers.
     */
    public TextWatcher idCardWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > IDENTIFY_COUNT_MAX) {
                //超出长度截断
                s.delete(IDENTIFY_COUNT_MAX, s.length());
                showToast(AppInfoManager.getInstance().getContext()
                        .getString(R.string.contentMaxError, IDENTIFY_COUNT_MAX));
            }
        }
    };

    /**
     * Shared watcher that only re-runs onInputChange after each edit.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            onInputChange();
        }
    };

    /**
     * Layout for the DJ way and for existing orders: hides both orderer sub-forms and the orderer
     * phone row, shows the owner form, and then shows its personal or enterprise block.
     */
    public final void showBigBook(boolean isPer) {
        findViewById(R.id.ll_buyInfoEnterprise).setVisibility(View.GONE);
        findViewById(R.id.ll_buyInfoPerson).setVisibility(View.GONE);
        include_buyInfo.findViewById(R.id.ql_phone).setVisibility(View.GONE);
        findViewById(R.id.layout_car_buyer_info).setVisibility(View.VISIBLE);
        //个人
        if (isPer) {
            findViewById(R.id.ll_person).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_enterprise).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_person).setVisibility(View.GONE);
            findViewById(R.id.ll_enterprise).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout for the YXJ way: shows the orderer phone row, hides the owner form, and shows the
     * orderer's personal or enterprise block.
     */
    public final void showIntention(boolean isPer) {
        // 意向金渠道
        include_buyInfo.findViewById(R.id.ql_phone).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_car_buyer_info).setVisibility(View.GONE);
        //个人
        if (isPer) {
            findViewById(R.id.ll_buyInfoEnterprise).setVisibility(View.GONE);
            findViewById(R.id.ll_buyInfoPerson).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_buyInfoEnterprise).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_buyInfoPerson).setVisibility(View.GONE);
        }
    }

    /**
     * For a personal owner it first asks the server about an owner transfer. Success leads to
     * showPreRemindDialog, and failure goes to onCheckCarOwnerTransferFailed. Enterprise buyers go
     * straight to the confirmation dialog. Both the "pre" and current values are read from the
     * owner fields.
     */
    public final void showDoubleCheckDialog() {
        if (layout_car_buyer_info.getVisibility() == View.VISIBLE && buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
            String preName, preIdCard, name, idCard, phone;
            preName = etCarPersonName.getText().toString();
            preIdCard = etCarPersonIdCard.getText().toString();

            name = etCarPersonName.getText().toString();
            idCard = etCarPersonIdCard.getText().toString();
            phone = etCarPersonPhone.getText().toString();
            presenter.checkCarOwnerTransfer(preName, preIdCard, name, idCard, phone);
        } else {
            showPreRemindDialog();
        }
    }

    /**
     * Confirmation before committing. The message differs for personal and enterprise buyers, and
     * its "不可更改" part is drawn in the error color.
     */
    public final void showPreRemindDialog() {
        String leftTitle = getResources().getString(R.string.order_commit_title);
        String preMsg = getResources().getString(R.string.order_commit_msg);
        if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
            preMsg = getResources().getString(R.string.order_commit_msg);
        } else {
            preMsg = getResources().getString(R.string.order_business_commit_msg);
        }
        Spanny leftCentent = new Spanny();
        leftCentent.append(preMsg)
                .append("不可更改", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)))
                .append("。", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)));

        String leftButton = getResources().getString(R.string.order_commit_cancel);
        String rightButton = getResources().getString(R.string.order_commit_ok);
        // Only the right button (which == 1) commits; the left button just closes the dialog.
        DialogUtil.show2LineAlertDialog(this, leftTitle, 0, leftCentent, leftButton, rightButton, (dialog, which) -> {
            if (which == 1) {
                commitOrder();
            }
        });
    }


    @Override
    public void onCheckCarOwnerTransferSuccess(Object response) {
        showPreRemindDialog();
    }

    /**
     * Code 302 shows a warning that rights will move to the owner's account and still lets the
     * user commit from the right button; any other code only shows a toast.
     */
    @Override
    public void onCheckCarOwnerTransferFailed(int code, String msg) {
        if (code == 302) {
            String leftTitle = getResources().getString(R.string.car_person_msg_correct_title);
            String preMsg = getResources().getString(R.string.car_person_msg_correct_msg);
            Spanny leftCentent = new Spanny();
            leftCentent.append(preMsg)
                    .append("权限将转移", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)))
                    .append("至车主账号。\n提交定单后，车辆配置、预定人信息及车主信息将", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)))
                    .append("不可更改", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.error_col_tib_EC5042)))
                    .append("。");

            String leftButton = getResources().getString(R.string.car_person_msg_correct_cancel);
            String rightButton = getResources().getString(R.string.car_person_msg_correct_ok);
            DialogUtil.show2LineAlertDialog(CarPreOderActivity.this, leftTitle, 0, leftCentent, leftButton, rightButton, (dialog, which) -> {
                if (which == 1) {
                    commitOrder();
                }
            });
        } else {
            CarPreOderActivity.this.showToast(msg);
        }
    }

    @Override
    public void onHttpCompleted() {

    }


    /**
     * Copies the located store's province and city into the presenter, shows "province city" in
     * the city row, preselects the store, and reveals the store row; a null result changes
     * nothing.
     */
    @Override
    public void getDmsShopByCoordSuccess(DmsShopBean bean) {
        if (bean == null) {
            return;
        }
        presenter.setCityCode(bean.getCityNumber());
        presenter.setCityName(bean.getCityName());
        presenter.setProvinceCode(bean.getProvinceNumber());
        presenter.setProvinceName(bean.getProvinceName());

        TextView tv_city = findViewById(R.id.tv_city);
        TextView tvShopName = findViewById(R.id.tv_service_stores);
        tv_city.setText(bean.getProvinceName() + " " + bean.getCityName());
        selectShopId = bean.getId();
        tvShopName.setText(bean.getName());
        storesItem.setVisibility(View.VISIBLE);
    }

    /**
     * Same fill-in for a corporate channel, called directly from onHttpDataGet with the channel's
     * region and store.
     */
    public void getDmsShopByCoordSuccess(CorpChannelInfoVo bean) {
        if (bean == null) {
            return;
        }
        presenter.setCityCode(bean.getCityNumber());
        presenter.setCityName(bean.getCityName());
        presenter.setProvinceCode(bean.getProvinceNumber());
        presenter.setProvinceName(bean.getProvinceName());

        TextView tv_city = findViewById(R.id.tv_city);
        TextView tvShopName = findViewById(R.id.tv_service_stores);
        tv_city.setText(bean.getProvinceName() + " " + bean.getCityName());
        selectShopId = bean.getShopId();
        tvShopName.setText(bean.getShopName());
        storesItem.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the store name, then looks for the record whose id, as text, equals shopId. Example:
     * shopId "42" matches id 42. With no match the name stays empty, so checkInput will ask for a
     * store.
     */
    @Override
    public void onStoresSuccess(StoresBean bean, String shopId) {
        storesItem.setVisibility(View.VISIBLE);
        storesView.setText("");
        if (bean == null) {
            return;
        }
        if (bean.getRecords().size() <= 0) {
            return;
        }
        for (StoresItem item : bean.getRecords()) {
            if (("" + item.getOfflineExperienceShopId()).equals(shopId)) {
                selectShopId = item.getOfflineExperienceShopId();
                storesView.setText(item.getOfflineExperienceShopName());
                break;
            }
        }
    }

    /**
     * Shows the store row only when the reply is for the city currently selected, so a reply for
     * an earlier city doesn't reveal the row.
     */
    @Override
    public void onStoresSuccess(String cityCode, StoresBean bean) {
        if (cityCode.equals(presenter.getCityCode())) {
            storesItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the amount for the pay dialog, then submits. A new order uses YXJ_MONEY or DJ_MONEY
     * depending on the selected card (for example 2000.0 for YXJ with default prices). An existing
     * order uses the presenter's spread amount and its server-formatted text.
     */
    public final void commitOrder() {
        double price = 0.0;
        if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
            if (yxjLayout.isSelected()) {
                price = YXJ_MONEY;
            } else {
                price = DJ_MONEY;
            }
            disPlayPrice = StringUtils.numberFormatMoneyInt(price);
        } else {
            price = presenter.getSpreadMoney();
            disPlayPrice = presenter.getSpreadString();
        }
        // If the existing order has no spread text, the number is formatted locally instead.
        if (TextUtils.isEmpty(disPlayPrice)) {
            disPlayPrice = StringUtils.numberFormatMoneyInt(price);
        }
        // With no existing order id this creates a new order; otherwise it changes the existing
        // one.
        if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
            submitNormalOrder();
        } else {
            submitTranslateOrder();
        }

    }

    /**
     * Shows the inviter's avatar, falling back to the default avatar image, and the inviter's
     * nickname.
     */
    @Override
    public void onCheckInviteCodeSuccess(CommonUserBean bean) {
        CircleImageView ivAvatar = findViewById(R.id.inviteAvatar);
        ImageLoaderDelegate.getInstance().showImage(bean.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
        TextView tvName = findViewById(R.id.tvInviteName);
        tvName.setText(bean.getNickname());
    }


    /**
     * Shown when a province is rejected; the right button opens customer service.
     */
    public final void showRemindDialog() {
        String leftTitle = getResources().getString(R.string.province_not_correct_title);
        String preMsg = getResources().getString(R.string.province_not_correct_msg);
        String leftButton = getResources().getString(R.string.province_not_correct_cancel);
        String rightButton = getResources().getString(R.string.province_not_correct_ok);
        DialogUtil.show2LineAlertDialog(this, leftTitle, 0, preMsg, leftButton, rightButton, (dialog, which) -> {
            if (which == 1) {
                CustomServiceUtils.getInstance().openCustomService(currActivity);
            }
        });
    }

    /**
     * Existing-order submission: common fields plus the spread as pay money, the existing order
     * id, and the owner's personal or enterprise fields. The reply comes to
     * onChangeBigCarOrderDepositSuccess.
     */
    public final void submitTranslateOrder() {
        final BigCarOrderBean bean = getCommonData();
        bean.setPayMoney(presenter.getSpreadMoney());
        bean.setCarOrderBaseId(presenter.getCarOrderBaseId());
        if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
            bean.setCarUsername(etCarPersonName.getText().toString().trim());
            bean.setCarIdCard(etCarPersonIdCard.getText().toString().trim());
            bean.setCarPhone(etCarPersonPhone.getText().toString().trim());
        } else {
            bean.setEnterpriseName(etCarEnterName.getText().toString().trim());
            bean.setEnterpriseCode(etCarEnterCode.getText().toString().trim());
        }
        presenter.onChangeBigCarOrderDeposit(bean);
    }

    /**
     * New order submission. The YXJ way adds enterprise fields from the orderer form only for
     * enterprise buyers, because the personal name and ID card are already in the common data. The
     * DJ way adds the owner fields.
     */
    public final void submitNormalOrder() {
        final BigCarOrderBean bean = getCommonData();
        if (yxjLayout.isSelected()) {
            if (buyWayGroup.getCheckedRadioButtonId() != R.id.radio_person) {
                bean.setEnterpriseName(etEnterName.getText().toString().trim());
                bean.setEnterpriseCode(etEnterCode.getText().toString().trim());
            }

            presenter.onCreateBigCarOrderIntention(bean);

        } else {
            if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
                bean.setCarUsername(etCarPersonName.getText().toString().trim());
                bean.setCarIdCard(etCarPersonIdCard.getText().toString().trim());
                bean.setCarPhone(etCarPersonPhone.getText().toString().trim());
            } else {
                bean.setEnterpriseName(etCarEnterName.getText().toString().trim());
                bean.setEnterpriseCode(etCarEnterCode.getText().toString().trim());
            }
            presenter.onCreateBigCarOrderDeposit(bean);
        }
    }

    /**
     * Fields every submission carries: buyer type 1 or 2, way 5 or 6, region from the presenter,
     * chosen store id, wish id, and the orderer name and ID card from the orderer form.
     */
    public final BigCarOrderBean getCommonData() {
        BigCarOrderBean bean = new BigCarOrderBean();
        bean.setBuyType(buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person ? BUY_TYPE_PERSON : BUY_TYPE_ENTERPRISE);
        bean.setCarOrderTypeId(yxjLayout.isSelected() ? BUY_WAY_YXJ : BUY_WAY_DJ);
        bean.setProvinceName(presenter.getProvinceName());
        bean.setProvinceCode(presenter.getProvinceCode());
        bean.setCityName(presenter.getCityName());
        bean.setCityCode(presenter.getCityCode());
        bean.setOfflineExperienceShopId(selectShopId);
        bean.setOrderUsername(etPersonName.getText().toString().trim());

        bean.setIdCard(etIdCard.getText().toString().trim());
        bean.setWishId(presenter.getWishId());
        return bean;
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onRefreshing(boolean pullToRefresh) {

    }

    /**
     * Main car data callback. It fills in the car, config list, rights image, price and store
     * region, and then, on the first call only, sets up the booking panel.
     */
    @Override
    public void onHttpDataGet(Object data) {
        BaseCarMessage bean = (BaseCarMessage) data;
        // The flag is a nullable Boolean; null leaves is560 unchanged instead of unboxing null.
        Boolean isThis = bean.getDefineType();
        if (isThis != null) {
            is560 = isThis;
        }
        staffType = bean.getStaffType();
        presenter.setCarOrderBaseId(bean.getCarOrderBaseId());
        presenter.setCarOrderBaseType(bean.getCarOrderBaseType());
        ImageLoaderDelegate.getInstance().showImage(bean.getPic(), carAvatar, R.drawable.ic_default_photo);
        carVersion.setText(bean.getName());
        carName.setText(bean.getSeriesName());

        // A null option list is replaced by an empty one so the adapter is always given a list.
        List<BaseCarMessage.OptionalVo> optionalVoList = bean.getOptionalVoList();
        if (optionalVoList == null) {
            optionalVoList = new ArrayList<>();
        }
        configListAdapter.setNewData(optionalVoList);

        // No rights image hides the whole rights card; otherwise the card starts in half preview
        // and loads the bitmap.
        if (TextUtils.isEmpty(bean.getBenefitImageUrl())) {
            binding.includeRight.getRoot().setVisibility(View.GONE);
        } else {
            binding.includeRight.getRoot().setVisibility(View.VISIBLE);
            binding.includeRight.ivRightHalf.setVisibility(View.VISIBLE);
            binding.includeRight.cvRightWhole.setVisibility(View.GONE);
            ImageLoaderDelegate.getInstance().getBitmap(CarPreOderActivity.this, bean.getBenefitImageUrl(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        // 半屏预览只截取图片顶部一段
                        int rightWith = ScreenUtils.getScreenWidth(CarPreOderActivity.this) - ScreenUtils.dp2px(CarPreOderActivity.this, 30F);
                        // Crops the half preview to the top part of the image. Example: if
                        // rightWith is 990 px and the image is 1980 px wide, s is 1980 × 500 / 990
                        // = 1000, which dp2px converts to pixels and then caps at the image
                        // height.
                        float s = resource.getWidth() * 500F / rightWith;
                        int height = Math.min(ScreenUtils.dp2px(CarPreOderActivity.this, s), resource.getHeight());
                        Bitmap finalBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), height);
                        ImageViewExtensionKt.load(binding.includeRight.ivRightHalf, finalBitmap, 8F);

                        binding.includeRight.ivRightWhole.setImage(ImageSource.bitmap(resource));
                    } catch (Exception e) {
                        ImageViewExtensionKt.load(binding.includeRight.ivRightHalf, resource, 8F);

                        binding.includeRight.ivRightWhole.setImage(ImageSource.bitmap(resource));
                    }
                }
            });
        }

        tv_carPriceValue.setText(bean.getDisplaySubsidyPrice());

        // Without a corporate channel the store is found by location. With one, region and store
        // come from the channel and both rows are made unclickable. That must come after
        // initListener, because setOnClickListener makes a view clickable again.
        if (bean.getCorpChannelInfo() == null || !bean.getCorpChannelInfo().isCorpChannel()) {
            getShopInfo();
        } else {
            getDmsShopByCoordSuccess(bean.getCorpChannelInfo());
            tvProvince.setClickable(false);
            storesView.setClickable(false);
        }

        // After the first setup, a refresh from a car change leaves the chosen way and the loaded
        // book info as they are.
        if (bookWayHasSet) {
            return;
        }

        // Existing order (type 1): shows the existing-order panel, uses the owner form and DJ
        // agreement, and loads the saved order into onGetBookInfoSuccess.
        if (presenter.getCarOrderBaseType() == 1) {//大定
            hasOrderContent.setVisibility(View.VISIBLE);
            binding.hasOrderViewStub.bookLayout.setSelected(true);
            tvTitleEtPersonName.setText(R.string.title_dj_name);
            etPersonName.setHint(R.string.hint_dj_name);
            presenter.onGetBookInfo();
            showBigBook(true);
            handleBottomRule(true);
        } else {
            // New order: shows the two way cards with server prices, then simulates a tap on the
            // DJ card so it starts selected.
            normalContent.setVisibility(View.VISIBLE);
            showBookWayUI(bean.getBookingWayList());
            djLayout.performClick();
        }

        bookWayHasSet = true;
        checkShowFinancialCalculator();
    }

    /**
     * Expects exactly two entries, index 0 for YXJ and index 1 for DJ; any other count keeps the
     * default amounts and leaves the descriptions unset.
     */
    public final void showBookWayUI(List<BookWayBean> bookWayBeans) {
        if (bookWayBeans == null || bookWayBeans.size() != 2) {
            return;
        }
        BookWayBean yxj = bookWayBeans.get(0);
        TextView tvyxjTitle = findViewById(R.id.tvyxjTitle);
        TextView tvYXJMoney = findViewById(R.id.tvYXJMoney);
        TextView tvyxjSubTitle = findViewById(R.id.tvyxjSubTitle);

        tvyxjTitle.setText(yxj.getName());
        tvYXJMoney.setText(StringUtils.numberFormatMoneyInt(yxj.getPrice()));
        tvyxjSubTitle.setText(yxj.getTitle());
        bookWayDescOne = yxj.getDescription();
        YXJ_MONEY = yxj.getPrice();

        BookWayBean dj = bookWayBeans.get(1);
        TextView tvDJTitle = findViewById(R.id.tvDJTitle);
        TextView tvDJMoney = findViewById(R.id.tvDJMoney);
        TextView tvDJSubTitle = findViewById(R.id.tvDJSubTitle);

        tvDJTitle.setText(dj.getName());
        tvDJMoney.setText(StringUtils.numberFormatMoneyInt(dj.getPrice()));
        tvDJSubTitle.setText(dj.getTitle());
        bookWayDescTwo = dj.getDescription();
        DJ_MONEY = dj.getPrice();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onGetBookInfoSuccess(CarBookInfo bean) {
        // Restores a saved existing order into the form. A releaseStatus of 1 treats the type as
        // BUY_WAY_YXJ, and types 1 to 5 each choose a title.
        carOrderTypeId = bean.getCarOrderTypeId();
        if (bean.getReleaseStatus() == 1) {
            carOrderTypeId = BUY_WAY_YXJ;
        }
        int stringId = 0;
        switch (carOrderTypeId) {
            case BUY_WAY_YXJ:
                stringId = R.string.title_yxj_to_dd;
                break;
            case 4:
                stringId = R.string.title_xdjx_to_dd;
                break;
            case 3:
                stringId = R.string.title_xdcx_to_dd;
                break;
            case 2:
                stringId = R.string.title_mdjy_to_dd;
                break;
            case 1:
                stringId = R.string.title_mdcs_to_dd;
                break;
        }

        bookBottomMsg.setText(bean.getDepositDescription());
        bookTib.setText(bean.getScoreDescription());
        bookTitle.setText(stringId);
        presenter.setProvinceCode(bean.getProvinceCode());
        presenter.setProvinceName(bean.getProvinceName());
        presenter.setCityCode(bean.getCityCode());
        presenter.setCityName(bean.getCityName());
        presenter.setSpreadString(bean.getSpreadString());

        // The city row is cleared first and filled only when both names are present, so partial
        // region data leaves it empty and checkInput-style prompts stay accurate.
        tvProvince.setText("");

        if (!TextUtils.isEmpty(bean.getProvinceName())
                && !TextUtils.isEmpty(bean.getCityName())) {
            tvProvince.setText(bean.getProvinceName() + " " + bean.getCityName());
        }

        etPersonName.setText(bean.getOrderUsername());
        // Moves the cursor to the end of the restored name.
        if (!TextUtils.isEmpty(etPersonName.getText())) {
            etPersonName.setSelection(etPersonName.getText().toString().length());
        }
        etIdCard.setText(bean.getIdCard());
        // 原价加删除线
        bookOriginalPrice.setText(getString(R.string.msg_dj, StringUtils.numberFormatMoneyInt(bean.getOriginalPrice())));
        // setFlags replaces the paint's flags with anti-aliasing plus strike-through, so the
        // original price shows crossed out.
        bookOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The spread is the amount still to pay; commitOrder and submitTranslateOrder read it back
        // from the presenter.
        presenter.setSpreadMoney(bean.getSpread());
        bookFinalPrice.setText(bean.getSpreadString());
        tvCommit.setText(getString(R.string.msg_pay_dj, bean.getSpreadString()));
        // A saved buyType of 1 restores a personal buyer and shows the owner form; anything else
        // restores an enterprise buyer with its name and code.
        if (bean.getBuyType() == 1) {
            buyWayGroup.check(R.id.radio_person);
            layout_car_buyer_info.setVisibility(View.VISIBLE);
        } else {
            buyWayGroup.check(R.id.radio_enterprise);
            etCarEnterName.setText(bean.getEnterpriseName());
            etCarEnterCode.setText(bean.getEnterpriseCode());
        }
        // A saved store id reloads that city's stores and reselects it in onStoresSuccess; without
        // one, a nearest-store lookup uses the current coordinates.
        if (!TextUtils.isEmpty(bean.getDmsServiceShopId())) {
            presenter.requestNewStores(bean.getCityCode(), bean.getDmsServiceShopId(), CarSeriesCode.CAR_007);
        } else {
            presenter.getDmsShopByCoord(CarSeriesCode.CAR_007, longitude, latitude);
        }
    }

    /**
     * The delivery row stays hidden unless the estimated date is non-empty.
     */
    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean bean) {
        presenter.setCarSelBottomBean(bean);
        TextView tvTime = findViewById(R.id.tv_deliveryTime);
        View view = findViewById(R.id.fl_deliveryTime);
        view.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getEstimatedDeliveryDate())) {
            tvTime.setText(bean.getEstimatedDeliveryDate());
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetZ03Wish(WishCardData wishCardData) {

    }

    @Override
    public void onGetZ03BookInfoSuccess(CarZ03BookData bean) {

    }

    @Override
    public void onZ03BigCarOrderReselectSuccess() {

    }

    @Override
    public void onGetZ03ReselectInfoSuccess() {

    }

    /**
     * A non-empty nickname shows the inviter's avatar and name; a null or nameless reply changes
     * nothing.
     */
    @Override
    public void onGetUserInviteInfoSuccess(CarInviteInfo bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getNickname())) {
            inviteCodeCanEdit = false;
            CircleImageView ivAvatar = findViewById(R.id.inviteAvatar);
            ImageLoaderDelegate.getInstance().showImage(bean.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
            TextView tvName = findViewById(R.id.tvInviteName);
            tvName.setText(bean.getNickname());
        }
    }

    /**
     * Results without data are ignored even when OK. A picked city overwrites the presenter's
     * region, clears the store and requests that city's stores, whose reply arrives in
     * onStoresSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            if (REQUESTCODE_CITYAREA == requestCode) {
                String provinceName = data.getStringExtra("provinceName");
                // Ids arrive as long extras and are stored as text; a missing id becomes "0".
                String provinceId = String.valueOf(data.getLongExtra("provinceId", 0));
                String cityName = data.getStringExtra("cityName");
                String cityId = String.valueOf(data.getLongExtra("cityId", 0));
                presenter.setProvinceName(provinceName);
                presenter.setProvinceCode(provinceId);
                // An empty city name is replaced by a single space before being stored and shown.
                if (TextUtils.isEmpty(cityName)) {
                    cityName = " ";
                }
                presenter.setCityName(cityName);
                presenter.setCityCode(cityId);
                tvProvince.setText(provinceName);
                tvProvince.setText(provinceName + " " + cityName);
                storesView.setText("");
                selectShopId = -1;
                presenter.setSelectShopId(-1);
                presenter.requestStores(cityId, CarSeriesCode.CAR_007);
            } else if (REQUESTCODE_CAR_CHANGE == requestCode) {
                // A changed config returns a new wishId (-1 if absent) and reloads the car;
                // bookWayHasSet keeps the current way.
                int wishId = data.getIntExtra("wishId", -1);
                presenter.setWishId(wishId);
                refreshData();
            }
        }
    }

    /**
     * Shows the form for the current state: existing orders always use the owner form, and new
     * orders use the orderer form for YXJ and the owner form for DJ, each in the personal or
     * enterprise variant. It then sets the owner section title and tips.
     */
    public final void onInputChange() {
        if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
            //处理 显示
            if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
                if (yxjLayout.isSelected()) {
                    showIntention(true);
                } else {
                    showBigBook(true);
                }
            } else {
                showBigBook(true);
            }
        } else {
            //企业
            if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
                if (yxjLayout.isSelected()) {
                    showIntention(false);
                } else {
                    showBigBook(false);
                }
            } else {
                showBigBook(false);
            }
        }

        boolean isPer = buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person;
        TextView tvTitle = findViewById(R.id.tv_buyer_title);
        TextView tvBottom = findViewById(R.id.tv_buyer_tips);
        tvTitle.setText(isPer ? R.string.car_config_big_book_buyers_info : R.string.car_config_big_book_buyers_info_enterprise);
        tvBottom.setText(isPer ? R.string.car_config_big_book_buyer_tips : R.string.car_config_big_book_buyer_tips_enterprise);
    }

    /**
     * Returns false at the first problem, after scrolling to its section and showing a toast. New
     * orders need a city, a store and the fields of the form in use. Existing orders need only
     * owner fields. Both need the agreement box checked.
     */
    public final boolean checkInput() {
        if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
            if (TextUtils.isEmpty(tvProvince.getText().toString().trim())) {
                scrollToView(include_buyInfo);
                showToast("请选择所在城市");
                return false;
            }
            if (TextUtils.isEmpty(storesView.getText().toString().trim())) {
                scrollToView(include_buyInfo);
                showToast("请选择服务门店");
                return false;
            }

            if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
                if (yxjLayout.isSelected()) {
                    if (TextUtils.isEmpty(etPersonName.getText().toString().trim())) {
                        scrollToView(include_buyInfo);
                        showToast("请填写预定人姓名");
                        return false;
                    }
                    if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
                        scrollToView(include_buyInfo);
                        showToast("请输入证件号码");
                        return false;
                    }
                } else {

                    if (TextUtils.isEmpty(etCarPersonName.getText().toString().trim())) {
                        scrollToView(layout_car_buyer_info);
                        showToast("请填写车主姓名");
                        return false;
                    }
                    if (TextUtils.isEmpty(etCarPersonIdCard.getText().toString().trim())) {
                        scrollToView(layout_car_buyer_info);
                        showToast("请输入证件号码");
                        return false;
                    }
                }
            } else {
                if (yxjLayout.isSelected()) {
                    if (TextUtils.isEmpty(etEnterName.getText().toString().trim())) {
                        scrollToView(include_buyInfo);
                        showToast("请填写企业名称");
                        return false;
                    }
                    if (TextUtils.isEmpty(etEnterCode.getText().toString().trim())) {
                        scrollToView(include_buyInfo);
                        showToast("请填写企业信用代码");
                        return false;
                    }
                } else {
                    if (TextUtils.isEmpty(etCarEnterName.getText().toString().trim())) {
                        scrollToView(layout_car_buyer_info);
                        showToast("请填写企业名称");
                        return false;
                    }
                    if (TextUtils.isEmpty(etCarEnterCode.getText().toString().trim())) {
                        scrollToView(layout_car_buyer_info);
                        showToast("请填写企业信用代码");
                        return false;
                    }
                }
            }
        } else {
            if (buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person) {
                if (TextUtils.isEmpty(etCarPersonName.getText().toString().trim())) {
                    scrollToView(layout_car_buyer_info);
                    showToast("请填写车主姓名");
                    return false;
                }
                if (TextUtils.isEmpty(etCarPersonIdCard.getText().toString().trim())) {
                    scrollToView(layout_car_buyer_info);
                    showToast("请输入证件号码");
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(etCarEnterName.getText().toString().trim())) {
                    scrollToView(layout_car_buyer_info);
                    showToast("请填写企业名称");
                    return false;
                }
                if (TextUtils.isEmpty(etCarEnterCode.getText().toString().trim())) {
                    scrollToView(layout_car_buyer_info);
                    showToast("请填写企业信用代码");
                    return false;
                }
            }
        }

        // The agreement check comes last, so every field error is reported before it.
        if (!ruleCheck.isChecked()) {
            showToast("请阅读并同意协议");
            return false;
        }
        return true;
    }

    /**
     * The calculator row needs financial service chosen, a personal buyer, and either the DJ card
     * or the existing-order panel selected.
     */
    public final void checkShowFinancialCalculator() {
        if (binding.includeBuyInfo.radioFinancialService.isChecked() && binding.includeBuyInfo.radioPerson.isChecked()
                && (binding.normalViewStub.djLayout.isSelected() || binding.hasOrderViewStub.bookLayout.isSelected())) {
            binding.includeBuyInfo.llFinancialCalculator.setVisibility(View.VISIBLE);
        } else {
            binding.includeBuyInfo.llFinancialCalculator.setVisibility(View.GONE);
        }

        // The plan row needs the same conditions apart from financial service.
        if (binding.includeBuyInfo.radioPerson.isChecked() && (binding.normalViewStub.djLayout.isSelected() || binding.hasOrderViewStub.bookLayout.isSelected())) {
            binding.includeBuyInfo.qlBuyPlan.setVisibility(View.VISIBLE);
        } else {
            binding.includeBuyInfo.qlBuyPlan.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the agreement text and the page its link opens: the DJ agreement for isBig true and the
     * YXJ agreement otherwise.
     */
    public final void handleBottomRule(boolean isBig) {
        String yxRule = getString(R.string.car_yxj_agreement);
        String djRule = getString(R.string.car_dj_agreement);

        if (isBig) {
            tvRuleText.setText(djRule);
            tvRuleText.setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    // When is560 is true the DJ agreement address gets an "is560=1" query
                    // parameter.
                    if (is560) {
                        intent.putExtra("webview_url", H5PathConstant.getCarBuyRule() + "?is560=1");
                    } else {
                        intent.putExtra("webview_url", H5PathConstant.getCarBuyRule());
                    }
                    intent.putExtra("webview_title", getString(R.string.car_dj_agreement_title));
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                }
            });
        } else {
            tvRuleText.setText(yxRule);
            tvRuleText.setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("webview_url", H5PathConstant.getYxBuyRule());
                    intent.putExtra("webview_title", getString(R.string.car_yxj_agreement_title));
                    ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
                }
            });
        }
    }

    /**
     * 意向
     */
    @Override
    public void onCreateBigCarOrderIntentionSuccess(final BigCarOrderResult bean) {
        // An intention order success is handled exactly like a deposit order success.
        onCreateBigCarOrderDepositSuccess(bean);
    }


    /**
     * An empty pay id shows an error toast. Otherwise the order id is saved with order type 1 to
     * shared preferences, pay details are copied into the presenter, and the pay dialog opens with
     * the amount commitOrder prepared.
     */
    @Override
    public void onCreateBigCarOrderDepositSuccess(BigCarOrderResult bean) {
        if (!TextUtils.isEmpty(bean.getBigpayId())) {
            CarSPUtil.putCarOrderBaseId(bean.getId());
            CarSPUtil.putCarOrderType(1);
            presenter.setCarOrderBaseId(bean.getId());
            presenter.setPayOrderType(bean.getPayOrderType());
            presenter.setOrderPayId(bean.getBigpayId());
            presenter.setOrderType(presenter.getPayOrderType());

            showPayDialog(disPlayPrice, presenter.getOrderPayId(), presenter.getPayOrderType());
        } else {
            showToast("支付数据出错");
        }
    }

    /**
     * Either outcome ends this activity: paying opens the success share page, and closing the
     * dialog opens the order detail page.
     */
    public final void showPayDialog(String money, String orderPayId, int orderType) {
        DalvirenPay.showPayDialog(this, money, orderPayId, orderType, new SimpleDalvirenPayCallback() {
            @Override
            public void onPaySuccess() {
                handlePaySuccess();
            }

            @Override
            public void onPayClose(DalvirenPayCloseResult closeResult) {
                super.onPayClose(closeResult);
                CarBigOrderDetailActivity.start(CarPreOderActivity.this, presenter.getCarOrderBaseId(), 1);
                finish();
            }
        });
    }

    /**
     * A successful change of an existing order goes to the same payment step as a new order.
     */
    @Override
    public void onChangeBigCarOrderDepositSuccess(BigCarOrderResult bean) {
        //大订成功 直接购买
        onCreateBigCarOrderDepositSuccess(bean);
    }


    /**
     * 302 and unknown codes show the server message as a toast; 403 shows a dialog with only a
     * right button, which just closes it.
     */
    @Override
    public void onCreateBigCarOrderFailed(int code, String msg) {
        if (code == 302) {
            //权限不足提示
            showToast(msg);
        } else if (code == 403) {
            //荣誉提示
            DialogUtil.show2LineAlertDialog(this, getResources().getString(R.string.order_honer_title), 0, getResources().getString(R.string.order_honer_msg), "", getResources().getString(R.string.order_honer_ok), (dialog, which) -> {
            });
        } else {
            showToast(msg);
        }
    }

    /**
     * Opens the share page for the paid order and closes this screen.
     */
    public final void handlePaySuccess() {
        Log.d("CarPreOderActivity", "=======> pay success");
        PaySuccessNewShareActivity.start(this, presenter.getCarOrderBaseId());
        finish();
    }

    @Override
    public void onTopBarBack(View v) {
        onBackPressed();
    }

    /**
     * Back always asks for confirmation first. The left button (which == 0) leaves, either to the
     * main screen or by finishing; the other button only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        String leftTitle = getResources().getString(R.string.order_pay_cancel_title);
        String preMsg = getResources().getString(R.string.order_pay_cancel_msg);
        String leftButton = getResources().getString(R.string.order_pay_cancel_cancel);
        String rightButton = getResources().getString(R.string.order_pay_cancel_ok);
        DialogUtil.show2LineAlertDialog(this, leftTitle, 0, preMsg, leftButton, rightButton, (dialog, which) -> {
            if (which == 0) {//取消
                if (backToHome) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing main screen to the front and
                    // removes the activities above it, including this one, with extras selecting
                    // index 102 and scroll to top.
                    ARouterManager.getInstance().startActivityWithFlag(
                            "/main/MainActivity",
                            "main_index", 102, "usp_scroll_to_top", true,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    finish();
                }
            } else {
                DialogUtil.dismissAlertDialog(CarPreOderActivity.this);
            }
        });
    }


    /**
     * ScrollView 滚动到 view 所在位置
     */
    public final void scrollToView(View view) {
        // Scrolls by the vertical gap between the view and the scroll view in window coordinates.
        // Example: a view at y 900 and a scroll view at y 200 scroll down by 700 px.
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        int[] scrollViewLocation = new int[2];
        binding.scrollView.getLocationInWindow(scrollViewLocation);

        binding.scrollView.smoothScrollBy(scrollViewLocation[0], viewLocation[1] - scrollViewLocation[1]);
    }

    /**
     * Launch for an existing wish; backToHome is stored under the "data" extra that initData
     * reads.
     */
    public static void start(android.app.Activity activity, int wishId, boolean backToHome) {
        Intent intent = new Intent(activity, CarPreOderActivity.class);
        intent.putExtra("wishId", wishId);
        intent.putExtra("data", backToHome);
        activity.startActivity(intent);
    }

    /**
     * Launch that also makes initData create a wish order from oldWishId when createWishOrder is
     * true.
     */
    public static void start(android.app.Activity activity, int wishId, int oldWishId, boolean backToHome, boolean createWishOrder) {
        Intent intent = new Intent(activity, CarPreOderActivity.class);
        intent.putExtra("wishId", wishId);
        intent.putExtra("oldWishId", oldWishId);
        intent.putExtra("create_wish_order", createWishOrder);
        intent.putExtra("data", backToHome);
        activity.startActivity(intent);
    }
}
