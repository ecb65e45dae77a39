package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseVBDetailActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.lanrifen.business.common.model.CarSeriesCode;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.business.common.model.StoresItem;
import com.lanrifen.common.bean.BaseCarMessage;
import com.lanrifen.common.bean.BigCarOrderResult;
import com.lanrifen.common.bean.CarBookInfo;
import com.lanrifen.common.bean.CarInviteInfo;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.CorpChannelInfoVo;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.UpperCaseTransform;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarConfigListAdapter;
import com.rentafen.car.carpurchase.bean.BigZ03CarOrderData;
import com.rentafen.car.carpurchase.bean.CarZ03BookData;
import com.rentafen.car.carpurchase.bean.DmsShopBean;
import com.rentafen.car.carpurchase.bean.WishCardData;
import com.rentafen.car.carpurchase.bean.Z03CarReselectOrderBean;
import com.rentafen.car.carpurchase.fragment.IDTypeChooseFragmentKt;
import com.rentafen.car.carpurchase.fragment.StoresChooseFragment;
import com.rentafen.car.carpurchase.iview.CarPreOderView;
import com.rentafen.car.carpurchase.presenter.CarPreOderPresenter;
import com.rentafen.car.databinding.ActivityZ03CarScheduleBinding;
import com.rentafen.toolkit.InputFilterUtils;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.dalviren.map.base.LocationProxy;
import com.dalviren.pay.DalvirenPay;
import com.dalviren.pay.DalvirenPayCloseResult;
import com.dalviren.pay.SimpleDalvirenPayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Z03 booking schedule: shows the wished car, the buyer and owner details, the booking way and the
 * rights, and creates the Z03 big order (or, for "isReselect", changes the car of an existing
 * order). Opened through the router path "/business/CarZ03ScheduleActivity" with the extras
 * "wishId", "orderid" and "isReselect". Built on CarPreOderPresenter, whose Z03 requests and store
 * lookup (Z03 series for this view) it uses; the layout is activity_z03_car_schedule.
 */
@Route(path = "/business/CarZ03ScheduleActivity")
public class CarZ03ScheduleActivity extends BaseVBDetailActivity<CarPreOderPresenter> implements CarPreOderView {

    public static final int BUY_TYPE_PERSON = 1;//个人类型
    public static final int BUY_TYPE_ENTERPRISE = 2;//企业类型

    public static final int BUY_WAY_YXJ = 5;//意向金
    public static final int BUY_WAY_DJ = 6;//定金

    public static final int REQUESTCODE_CITYAREA = 2;

    public ActivityZ03CarScheduleBinding binding;
    public CarConfigListAdapter configListAdapter;
    public StoresChooseFragment chooseFragment;
    public int selectShopId = -1;
    public String disPlayPrice = "";

    @Override
    public View setContentViewToRoot() {
        binding = ActivityZ03CarScheduleBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_z03_car_schedule, null));
        return binding.getRoot();
    }

    @Override
    public void initView() {
        configListAdapter = new CarConfigListAdapter(new ArrayList<>());
        binding.includeWish.rvConfig.setLayoutManager(new LinearLayoutManager(this));
        binding.includeWish.rvConfig.setNestedScrollingEnabled(false);
        binding.includeWish.rvConfig.setAdapter(configListAdapter);
        binding.includeBuyInfo.qlShop.setVisibility(View.GONE);
        binding.includeBuyInfo.qlCertificate.setVisibility(View.GONE);
        binding.includeBuyInfo.tvPurchaseCertificateTitle.setText(getString(R.string.identity_card));
        binding.layoutCarBuyerInfo.qlCertificate.setVisibility(View.GONE);
        binding.layoutCarBuyerInfo.tvCarCertificateTitle.setText(getString(R.string.identity_card));
        binding.includeBuyInfo.llFinancialCalculator.setVisibility(View.GONE);
        binding.includeBuyInfo.qlBuyPlan.setVisibility(View.GONE);
        binding.tipsReselectCantModifyUser.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Router starts may wrap the real extras in an Intent stored under the route path.
        if (intent.hasExtra("/business/CarZ03ScheduleActivity")) {
            intent = intent.getParcelableExtra("/business/CarZ03ScheduleActivity");
        }
        presenter.setWishId(intent.getIntExtra("wishId", 0));
        String orderId = intent.getStringExtra("orderid");
        presenter.setReselect(intent.getBooleanExtra("isReselect", false));
        if (!TextUtils.isEmpty(orderId)) {
            presenter.setCarOrderBaseId(orderId);
        }
        binding.includeBuyInfo.buyWayGroup.check(R.id.radio_person);
        String phone = UserInfoManager.getInstance().getPhone();
        binding.includeBuyInfo.etCarPhone.setText(phone);
        binding.includeBuyInfo.etCarPhone.setEnabled(false);
        binding.layoutCarBuyerInfo.etCarPhone.setText(phone);
        binding.layoutCarBuyerInfo.etCarPhone.setEnabled(false);
        presenter.onGetWishCar();
        if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
            // A new order: the two booking-way cards, deposit preselected.
            binding.normalViewStub.getRoot().setVisibility(View.VISIBLE);
            binding.hasOrderViewStub.getRoot().setVisibility(View.GONE);
            selectBookWay(false);
        } else {
            // An existing order (or a reselect of one): its booking info fills the form.
            binding.normalViewStub.getRoot().setVisibility(View.GONE);
            binding.hasOrderViewStub.getRoot().setVisibility(View.VISIBLE);
            binding.hasOrderViewStub.bookLayout.setSelected(true);
            presenter.onGetZ03BookInfo();
        }
        onInputChange();
    }

    @Override
    public void initListener() {
        binding.includeBuyInfo.buyWayGroup.setOnCheckedChangeListener((group, checkedId) -> onInputChange());
        binding.normalViewStub.yxjLayout.setOnClickListener(v -> selectBookWay(true));
        binding.normalViewStub.djLayout.setOnClickListener(v -> selectBookWay(false));
        binding.includeBuyInfo.tvCity.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ARouterManager.getInstance().startActivityForResult(
                        "/main/CityAreaChooseActivity", "actionType", 2, currActivity, REQUESTCODE_CITYAREA);
            }
        });
        binding.includeBuyInfo.tvServiceStores.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(presenter.getCityCode())) {
                    showToast("请先选择城市");
                    return;
                }
                // The presenter fetches the Z03 store list for this view on a cache miss.
                StoresBean bean = presenter.getStores(presenter.getCityCode());
                if (bean == null || bean.getRecords().size() < 1) {
                    return;
                }
                bean.setDefaultSelectId(selectShopId);
                if (chooseFragment == null) {
                    chooseFragment = StoresChooseFragment.Companion.newInstance(bean);
                    chooseFragment.setListener(item -> {
                        selectShopId = item.getOfflineExperienceShopId();
                        presenter.setSelectShopId(selectShopId);
                        binding.includeBuyInfo.tvServiceStores.setText(item.getOfflineExperienceShopName());
                    });
                } else {
                    chooseFragment.updateData(bean);
                }
                chooseFragment.show(getSupportFragmentManager(), "StoresChooseFragment");
            }
        });
        for (EditText idField : new EditText[]{binding.includeBuyInfo.etPurchaseCertificateNumber,
                binding.layoutCarBuyerInfo.etCarCertificateNumber, binding.includeBuyInfo.etEnterpriseCode,
                binding.layoutCarBuyerInfo.etEnterpriseCode}) {
            idField.setTransformationMethod(new UpperCaseTransform());
            idField.setFilters(new InputFilter[]{InputFilterUtils.filterJustENNumber});
        }
        // The sync button copies the booking person's name and ID into the owner block.
        binding.layoutCarBuyerInfo.tvSync.setOnClickListener(v -> {
            binding.layoutCarBuyerInfo.etCarUserName.setText(binding.includeBuyInfo.etUserName.getText());
            binding.layoutCarBuyerInfo.etCarCertificateNumber.setText(binding.includeBuyInfo.etPurchaseCertificateNumber.getText());
        });
        binding.DALVIRENRulesHasRead.setOnClickListener(v -> binding.DALVIRENRules.performClick());
        binding.DALVIRENRulesText.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webview_url", H5PathConstant.getCarBuyRule());
                intent.putExtra("webview_title", getString(R.string.car_dj_agreement_title));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }
        });
        binding.includeRight.tvCheckWholeRight.setOnClickListener(v -> {
            binding.includeRight.clRightHalf.setVisibility(View.GONE);
            binding.includeRight.cvRightWhole.setVisibility(View.VISIBLE);
        });
        binding.tvSubmit.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KeyboardUtil.hideKeyboardAlways(currActivity);
                if (!checkInput()) {
                    return;
                }
                DialogUtil.show2LineAlertDialog(CarZ03ScheduleActivity.this,
                        getString(R.string.order_commit_title), 0, getString(isPerson() ? R.string.order_commit_msg : R.string.order_business_commit_msg),
                        getString(R.string.order_commit_cancel), getString(R.string.order_commit_ok), (dialog, which) -> {
                            if (which == 1) {
                                commitOrder();
                            }
                        });
            }
        });
    }

    public final boolean isPerson() {
        return binding.includeBuyInfo.buyWayGroup.getCheckedRadioButtonId() == R.id.radio_person;
    }

    /**
     * Intention (yxj) or deposit (dj) card of a new order. The intention asks only for the booking
     * person; the deposit also for the owner.
     */
    public final void selectBookWay(boolean intention) {
        binding.normalViewStub.yxjLayout.setSelected(intention);
        binding.normalViewStub.djLayout.setSelected(!intention);
        binding.normalViewStub.angleOne.setVisibility(intention ? View.VISIBLE : View.INVISIBLE);
        binding.normalViewStub.angleTwo.setVisibility(intention ? View.INVISIBLE : View.VISIBLE);
        onInputChange();
    }

    /** True when the owner block is asked for: a deposit card, or an existing order. */
    public final boolean needsOwner() {
        return !TextUtils.isEmpty(presenter.getCarOrderBaseId()) || binding.normalViewStub.djLayout.isSelected();
    }

    public final void onInputChange() {
        boolean isPer = isPerson();
        boolean owner = needsOwner();
        binding.layoutCarBuyerInfo.getRoot().setVisibility(owner ? View.VISIBLE : View.GONE);
        binding.includeBuyInfo.qlPhone.setVisibility(owner ? View.GONE : View.VISIBLE);
        binding.includeBuyInfo.llBuyInfoPerson.setVisibility(isPer ? View.VISIBLE : View.GONE);
        binding.includeBuyInfo.llBuyInfoEnterprise.setVisibility(!isPer && !owner ? View.VISIBLE : View.GONE);
        binding.layoutCarBuyerInfo.llPerson.setVisibility(isPer ? View.VISIBLE : View.GONE);
        binding.layoutCarBuyerInfo.llEnterprise.setVisibility(isPer ? View.GONE : View.VISIBLE);
        binding.layoutCarBuyerInfo.tvBuyerTitle.setText(isPer ? R.string.car_config_big_book_buyers_info : R.string.car_config_big_book_buyers_info_enterprise);
        binding.layoutCarBuyerInfo.tvBuyerTips.setText(isPer ? R.string.car_config_big_book_buyer_tips : R.string.car_config_big_book_buyer_tips_enterprise);
    }

    public final boolean checkInput() {
        if (TextUtils.isEmpty(presenter.getCityCode())) {
            showToast("请选择所在城市");
            return false;
        }
        if (selectShopId < 0) {
            showToast("请选择服务门店");
            return false;
        }
        if (isPerson()) {
            if (TextUtils.isEmpty(text(binding.includeBuyInfo.etUserName))) {
                showToast("请填写预定人姓名");
                return false;
            }
            if (TextUtils.isEmpty(text(binding.includeBuyInfo.etPurchaseCertificateNumber))) {
                showToast("请输入证件号码");
                return false;
            }
        }
        if (needsOwner()) {
            if (isPerson()) {
                if (TextUtils.isEmpty(text(binding.layoutCarBuyerInfo.etCarUserName))) {
                    showToast("请填写车主姓名");
                    return false;
                }
                if (TextUtils.isEmpty(text(binding.layoutCarBuyerInfo.etCarCertificateNumber))) {
                    showToast("请输入证件号码");
                    return false;
                }
            } else if (TextUtils.isEmpty(text(binding.layoutCarBuyerInfo.etEnterpriseName))
                    || TextUtils.isEmpty(text(binding.layoutCarBuyerInfo.etEnterpriseCode))) {
                showToast("请填写企业名称和企业信用代码");
                return false;
            }
        } else if (!isPerson() && (TextUtils.isEmpty(text(binding.includeBuyInfo.etEnterpriseName))
                || TextUtils.isEmpty(text(binding.includeBuyInfo.etEnterpriseCode)))) {
            showToast("请填写企业名称和企业信用代码");
            return false;
        }
        if (!binding.DALVIRENRules.isChecked()) {
            showToast("请阅读并同意协议");
            return false;
        }
        return true;
    }

    public static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * A reselect changes the car of the loaded order (its booking data with this wish id and the
     * verification code); otherwise the Z03 big order is created from the form.
     */
    public final void commitOrder() {
        String securityCode = text(binding.layoutCarBuyerInfo.etSecurityCode);
        if (presenter.isReselect()) {
            Z03CarReselectOrderBean bean = presenter.genReselectOrderBean();
            bean.setWishId(presenter.getWishId());
            bean.setVerificationCode(securityCode);
            presenter.onReselectZ03BigCarOrderIntention(bean);
            return;
        }
        int idType = IDTypeChooseFragmentKt.getIDTypes().get(0).getId();
        BigZ03CarOrderData bean = new BigZ03CarOrderData();
        bean.setCarOrderBaseId(presenter.getCarOrderBaseId());
        bean.setWishId(presenter.getWishId());
        bean.setCarOrderTypeId(binding.normalViewStub.yxjLayout.isSelected() && TextUtils.isEmpty(presenter.getCarOrderBaseId()) ? BUY_WAY_YXJ : BUY_WAY_DJ);
        bean.setBuyType(isPerson() ? BUY_TYPE_PERSON : BUY_TYPE_ENTERPRISE);
        bean.setOrderUsername(text(binding.includeBuyInfo.etUserName));
        bean.setPhone(text(binding.includeBuyInfo.etCarPhone).replace(" ", ""));
        bean.setIdentityType(idType);
        bean.setIdentityNo(text(binding.includeBuyInfo.etPurchaseCertificateNumber));
        bean.setProvinceCode(presenter.getProvinceCode());
        bean.setProvinceName(presenter.getProvinceName());
        bean.setCityCode(presenter.getCityCode());
        bean.setCityName(presenter.getCityName());
        bean.setDmsServiceShopId(selectShopId);
        if (needsOwner()) {
            if (isPerson()) {
                bean.setCarUsername(text(binding.layoutCarBuyerInfo.etCarUserName));
                bean.setCarIdentityType(idType);
                bean.setCarIdentityNo(text(binding.layoutCarBuyerInfo.etCarCertificateNumber));
                bean.setCarPhone(text(binding.layoutCarBuyerInfo.etCarPhone).replace(" ", ""));
            } else {
                bean.setEnterpriseName(text(binding.layoutCarBuyerInfo.etEnterpriseName));
                bean.setEnterpriseCode(text(binding.layoutCarBuyerInfo.etEnterpriseCode));
            }
        } else if (!isPerson()) {
            bean.setEnterpriseName(text(binding.includeBuyInfo.etEnterpriseName));
            bean.setEnterpriseCode(text(binding.includeBuyInfo.etEnterpriseCode));
        }
        bean.setVerificationCode(securityCode);
        presenter.onCreateZ03BigCarOrderIntention(bean);
    }

    @Override
    public void onGetZ03Wish(WishCardData data) {
        if (data == null) {
            return;
        }
        ImageLoaderDelegate.getInstance().showImage(data.getPic(), binding.includeWish.ivCar, R.drawable.ic_default_photo);
        binding.includeWish.tvCarName.setText(data.getSeriesName());
        binding.includeWish.tvCarVersion.setText(data.getName());
        binding.includeWish.tvCarPriceValue.setText(data.getDisplaySubsidyPrice());
        if (!TextUtils.isEmpty(data.getEstimatedDeliveryDate())) {
            binding.includeWish.flDeliveryTime.setVisibility(View.VISIBLE);
            binding.includeWish.tvDeliveryTime.setText(data.getEstimatedDeliveryDate());
        } else {
            binding.includeWish.flDeliveryTime.setVisibility(View.GONE);
        }
        List<BaseCarMessage.OptionalVo> optional = data.getOptionalVoList();
        configListAdapter.setNewData(optional == null ? new ArrayList<>() : new ArrayList<>(optional));
        disPlayPrice = data.getDisplayTotalPrice();
        showRight(data.getBenefitImageUrl());
        CorpChannelInfoVo corp = data.getCorpChannelInfo();
        if (corp != null && corp.isCorpChannel()) {
            // A corporate channel fixes city and store.
            presenter.setCityCode(corp.getCityNumber());
            presenter.setCityName(corp.getCityName());
            presenter.setProvinceCode(corp.getProvinceNumber());
            presenter.setProvinceName(corp.getProvinceName());
            binding.includeBuyInfo.tvCity.setText(corp.getProvinceName() + " " + corp.getCityName());
            selectShopId = corp.getShopId();
            presenter.setSelectShopId(selectShopId);
            binding.includeBuyInfo.tvServiceStores.setText(corp.getShopName());
            binding.includeBuyInfo.qlShop.setVisibility(View.VISIBLE);
            binding.includeBuyInfo.tvCity.setClickable(false);
            binding.includeBuyInfo.tvServiceStores.setClickable(false);
        } else if (TextUtils.isEmpty(presenter.getCarOrderBaseId())) {
            getShopInfo();
        }
    }

    public final void showRight(String url) {
        if (TextUtils.isEmpty(url)) {
            binding.includeRight.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.includeRight.getRoot().setVisibility(View.VISIBLE);
        binding.includeRight.clRightHalf.setVisibility(View.VISIBLE);
        binding.includeRight.cvRightWhole.setVisibility(View.GONE);
        ImageLoaderDelegate.getInstance().getBitmap(this, url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The half preview shows only the top of the picture.
                int width = ScreenUtils.getScreenWidth(CarZ03ScheduleActivity.this) - ScreenUtils.dp2px(CarZ03ScheduleActivity.this, 30F);
                int height = Math.min(ScreenUtils.dp2px(CarZ03ScheduleActivity.this, resource.getWidth() * 500F / width), resource.getHeight());
                ImageViewExtensionKt.load(binding.includeRight.ivRightHalf, Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), Math.max(1, height)), 8F);
                binding.includeRight.ivRightWhole.setImage(ImageSource.bitmap(resource));
            }
        });
    }

    /** One location fix, then the nearest Z03 dealer. */
    public final void getShopInfo() {
        LocationProxy locationProxy = new LocationProxy(this);
        locationProxy.setLocationListener(location -> {
            presenter.getDmsShopByCoord(CarSeriesCode.CAR_Z03, location.getLongitude(), location.getLatitude());
            locationProxy.stop();
            return false;
        });
        locationProxy.start();
    }

    @Override
    public void onGetZ03BookInfoSuccess(CarZ03BookData data) {
        if (data == null) {
            return;
        }
        binding.includeBuyInfo.buyWayGroup.check(data.getBuyType() == BUY_TYPE_ENTERPRISE ? R.id.radio_enterprise : R.id.radio_person);
        presenter.setProvinceCode(data.getProvinceCode());
        presenter.setProvinceName(data.getProvinceName());
        presenter.setCityCode(data.getCityCode());
        presenter.setCityName(data.getCityName());
        presenter.setSpreadMoney(data.getSpread());
        binding.includeBuyInfo.tvCity.setText(data.getProvinceName() + " " + data.getCityName());
        if (!TextUtils.isEmpty(data.getDmsServiceShopId())) {
            try {
                selectShopId = Integer.parseInt(data.getDmsServiceShopId());
                presenter.setSelectShopId(selectShopId);
            } catch (NumberFormatException ignored) {
                selectShopId = -1;
            }
            binding.includeBuyInfo.tvServiceStores.setText(data.getOfflineExperienceShopName());
            binding.includeBuyInfo.qlShop.setVisibility(View.VISIBLE);
        }
        binding.includeBuyInfo.etUserName.setText(data.getOrderUsername());
        binding.includeBuyInfo.etPurchaseCertificateNumber.setText(data.getIdentityNo());
        binding.layoutCarBuyerInfo.etCarUserName.setText(data.getCarUsername());
        binding.layoutCarBuyerInfo.etCarCertificateNumber.setText(data.getCarIdentityNo());
        binding.layoutCarBuyerInfo.etEnterpriseName.setText(data.getEnterpriseName());
        binding.layoutCarBuyerInfo.etEnterpriseCode.setText(data.getEnterpriseCode());
        binding.hasOrderViewStub.bookTitle.setText(data.getGoodsName());
        binding.hasOrderViewStub.bookFinalPrice.setText(String.valueOf(data.getSpread()));
        binding.hasOrderViewStub.bookOriginalPrice.setText(String.valueOf(data.getOriginalPrice()));
        binding.hasOrderViewStub.bookBottomMsg.setText(data.getDepositDescription());
        onInputChange();
    }

    /**
     * A reselect keeps the buyer and owner of the order: the form is locked and the tip says so,
     * unless the server asks for the owner info to be checked again.
     */
    @Override
    public void onGetZ03ReselectInfoSuccess() {
        boolean editable = presenter.isCheckCarOwnerInfoFlag;
        binding.tipsReselectCantModifyUser.setVisibility(editable ? View.GONE : View.VISIBLE);
        for (View field : new View[]{binding.includeBuyInfo.radioPerson, binding.includeBuyInfo.radioEnterprise,
                binding.includeBuyInfo.etUserName, binding.includeBuyInfo.etPurchaseCertificateNumber,
                binding.includeBuyInfo.tvCity, binding.includeBuyInfo.tvServiceStores,
                binding.layoutCarBuyerInfo.etCarUserName, binding.layoutCarBuyerInfo.etCarCertificateNumber,
                binding.layoutCarBuyerInfo.etEnterpriseName, binding.layoutCarBuyerInfo.etEnterpriseCode}) {
            field.setEnabled(editable);
        }
    }

    @Override
    public void onZ03BigCarOrderReselectSuccess() {
        showToast("修改成功");
        openOrderDetail();
        finish();
    }

    @Override
    public void onChangeBigCarOrderDepositSuccess(BigCarOrderResult bean) {
        onCreateBigCarOrderDepositSuccess(bean);
    }

    @Override
    public void onCreateBigCarOrderIntentionSuccess(BigCarOrderResult bean) {
        onCreateBigCarOrderDepositSuccess(bean);
    }

    /** Opens payment of the created order; closing it unpaid shows the order detail. */
    @Override
    public void onCreateBigCarOrderDepositSuccess(BigCarOrderResult bean) {
        if (bean == null || TextUtils.isEmpty(bean.getBigpayId())) {
            showToast("支付数据出错");
            return;
        }
        CarSPUtil.putCarOrderBaseId(bean.getId());
        presenter.setCarOrderBaseId(bean.getId());
        presenter.setPayOrderType(bean.getPayOrderType());
        presenter.setOrderPayId(bean.getBigpayId());
        DalvirenPay.showPayDialog(this, disPlayPrice, bean.getBigpayId(), bean.getPayOrderType(), new SimpleDalvirenPayCallback() {
            @Override
            public void onPaySuccess() {
                openOrderDetail();
                finish();
            }

            @Override
            public void onPayClose(DalvirenPayCloseResult closeResult) {
                super.onPayClose(closeResult);
                openOrderDetail();
                finish();
            }
        });
    }

    public final void openOrderDetail() {
        Intent intent = new Intent();
        intent.putExtra("id", presenter.getCarOrderBaseId());
        ARouterManager.getInstance().startARActivityPble("/car/CarZ03OrderDetailActivity", intent);
    }

    @Override
    public void onCreateBigCarOrderFailed(int code, String msg) {
        if (code == 403) {
            DialogUtil.show2LineAlertDialog(this, getString(R.string.order_honer_title), 0, getString(R.string.order_honer_msg), "", getString(R.string.order_honer_ok), (dialog, which) -> {
            });
        }
    }

    @Override
    public void getDmsShopByCoordSuccess(DmsShopBean bean) {
        if (bean == null) {
            return;
        }
        binding.includeBuyInfo.tvCity.setText(bean.getProvinceName() + " " + bean.getCityName());
        selectShopId = bean.getId();
        binding.includeBuyInfo.tvServiceStores.setText(bean.getName());
        binding.includeBuyInfo.qlShop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStoresSuccess(StoresBean bean, String shopId) {
        binding.includeBuyInfo.qlShop.setVisibility(View.VISIBLE);
        if (bean == null || bean.getRecords() == null) {
            return;
        }
        for (StoresItem item : bean.getRecords()) {
            if (("" + item.getOfflineExperienceShopId()).equals(shopId)) {
                selectShopId = item.getOfflineExperienceShopId();
                binding.includeBuyInfo.tvServiceStores.setText(item.getOfflineExperienceShopName());
                break;
            }
        }
    }

    @Override
    public void onStoresSuccess(String cityCode, StoresBean bean) {
        if (cityCode != null && cityCode.equals(presenter.getCityCode())) {
            binding.includeBuyInfo.qlShop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != Activity.RESULT_OK || requestCode != REQUESTCODE_CITYAREA) {
            return;
        }
        String provinceName = data.getStringExtra("provinceName");
        String cityName = data.getStringExtra("cityName");
        String cityId = String.valueOf(data.getLongExtra("cityId", 0));
        presenter.setProvinceName(provinceName);
        presenter.setProvinceCode(String.valueOf(data.getLongExtra("provinceId", 0)));
        presenter.setCityName(TextUtils.isEmpty(cityName) ? " " : cityName);
        presenter.setCityCode(cityId);
        binding.includeBuyInfo.tvCity.setText(provinceName + " " + presenter.getCityName());
        binding.includeBuyInfo.tvServiceStores.setText("");
        selectShopId = -1;
        presenter.setSelectShopId(-1);
        presenter.requestStores(cityId, CarSeriesCode.CAR_Z03);
    }

    @Override
    public void onCheckCarOwnerTransferSuccess(Object transfer) {
        commitOrder();
    }

    @Override
    public void onCheckCarOwnerTransferFailed(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onCheckInviteCodeSuccess(CommonUserBean shopID) {
    }

    @Override
    public void onGetUserInviteInfoSuccess(CarInviteInfo carInviteInfo) {
    }

    @Override
    public void onGetBookInfoSuccess(CarBookInfo carBookInfo) {
    }

    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean bottomBean) {
    }

    @Override
    public void onHttpDataGet(Object data) {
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

    @Override
    public void onHttpCompleted() {
    }
}
