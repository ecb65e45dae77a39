/*
 * Shows a receiver address for one module group and submits it either as an address update or as
 * an exchange request, depending on the mode passed in. `start` packs the group id and mode into
 * intent extras, and `initView` reads them back. `initData` builds the coloured notice and asks
 * the presenter for the saved address, which is shown through `onAddressChange`. Picking another
 * address goes through a routed screen, and its result comes back in `onActivityResult`. Either
 * success callback returns the shown address and group id to the caller with `RESULT_OK` and
 * closes the screen.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.iview.CarChangeView;
import com.rentafen.dalviren.presenter.CarChangeAddressPresenter;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.theme.DayNightManager;

public class CarChangeAddressActivity extends BaseDetailActivity<CarChangeAddressPresenter> implements CarChangeView {
    /**
     * Extra key that `start` stores the module group id under and `initView` reads back, with 0
     * when absent.
     */
    public static final String CAR_TYPE = "car_type";
    public static final String IS_CHANGE_ADDRESS = "is_change_address";
    /**
     * Extra key under which `currentAddressBean` is handed to the routed address screen.
     */
    public static final String PRE_ADDRESS = "preAddress";
    /**
     * Used as the request code when opening the routed address screen.
     */
    public static final int MODE_MANAGE = 1;
    public TextView tvNameAndPhone;
    public TextView tvAdressDetail;
    public ImageView ivCover;
    public TextView tibView;
    public TextView tvTitle;
    public final int REQUESTCODE_ADDRESSCHOOSE = 1;
    public boolean isChangeAddress;
    public int moduleGroupId;
    /**
     * Address currently on screen; it is sent to the address picker and copied into the result
     * intent on success, and is null after the picker returns no address.
     */
    public AddressBean currentAddressBean;
    /**
     * Lets the default-address fallback in `onAddressChange` run at most once per screen instance.
     */
    public boolean isFirstIn = true;

    public static void start(Activity activity, boolean isChangeAddress, int moduleGroupId, int requestCode) {
        Intent intent = new Intent(activity, CarChangeAddressActivity.class);
        intent.putExtra(CAR_TYPE, moduleGroupId);
        intent.putExtra(IS_CHANGE_ADDRESS, isChangeAddress);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_change_address;
    }

    @Override
    public void initView() {
        tvNameAndPhone = findViewById(R.id.tvNameAndPhone);
        tvAdressDetail = findViewById(R.id.tvAdressDetail);
        ivCover = findViewById(R.id.image_cover);
        tibView = findViewById(R.id.tv_msg);
        tvTitle = findViewById(R.id.tv_title_item);

        // `initData` branches on this value, so it must be read before `initData` runs; a missing
        // extra gives 0 and takes the non-100 branch.
        moduleGroupId = getIntent().getIntExtra(CAR_TYPE, 0);
        isChangeAddress = getIntent().getBooleanExtra(IS_CHANGE_ADDRESS, false);
    }

    @Override
    public void initData() {
        Spanny spanny = new Spanny();
        // Group 100 gets the first cover, title and notice texts; every other id, including the
        // default 0, gets the second set.
        if (moduleGroupId == 100) {
            ivCover.setImageResource(R.drawable.cm_pic_tc_cs);
            tvTitle.setText(R.string.dalviren_center_change_model1_0);
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_car_change_address_msg), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentSub)));
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg0), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentSub)));
            // Only this segment uses the fixed colour `#FFAA00`; the segments around it use the
            // day/night-aware `contentSub` colour.
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg1), new ForegroundColorSpan(Color.parseColor("#FFAA00")))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg2), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentSub)));
        } else {
            ivCover.setImageResource(R.drawable.cm_pic_tc_hc);
            tvTitle.setText(R.string.dalviren_center_change_model2_0);
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_car_change_address_msg2), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentSub)));
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg20), new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentSub)));
            spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg1), new ForegroundColorSpan(Color.parseColor("#FFAA00")))
                    .append(AppInfoManager.getInstance().getContext().getString(R.string.dalviren_center_change_dialog_msg202), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.contentSub)));
        }
        tibView.setText(spanny);

        // Starts the address fetch for this group; the screen shows no address until
        // `onAddressChange` or the picker result fills it.
        presenter.onLoadAddressFromServer(moduleGroupId);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tvSubmit0).setOnClickListener(view -> {
            // The presenter's address is set in `onAddressChange` and cleared when the picker
            // returns none, so submit is blocked until an address is shown.
            if (presenter.getAddressBean() == null) {
                showToast(R.string.dalviren_center_change_input_address);
                return;
            }
            // `isChangeAddress` comes from the launching intent: true sends an address update,
            // false requests the exchange itself.
            if (isChangeAddress) {
                presenter.onUpdateAddress(moduleGroupId);
            } else {
                presenter.onCarExchanges(moduleGroupId);
            }
        });

        findViewById(R.id.address_layout).setOnClickListener(view -> {
            // The request code here is not checked in `onActivityResult`, which acts on any
            // `RESULT_OK` result.
            ARouterManager.getInstance().startActivityForResult("/main/AccountManagerActivity", PRE_ADDRESS, currentAddressBean, this, MODE_MANAGE);
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous address and presenter state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        AddressBean addressBean = data.getParcelableExtra("data");
        currentAddressBean = addressBean;
        // The picker returned no address: hide the name line, clear the presenter's copy so submit
        // shows the input toast, and show the choose-address hint.
        if (addressBean == null) {
            tvNameAndPhone.setVisibility(View.GONE);
            presenter.setAddressBean(null);
            currentAddressBean = null;
            tvAdressDetail.setText(R.string.hint_address_choose);
        } else {
            onAddressChange(addressBean);

        }
    }

    @Override
    public void onUpdateAddressChange(Object response) {
        // Success is judged only by the response's string form containing `"true"`; anything else,
        // including null, keeps the screen open with no message.
        if (response == null || !response.toString().contains("true")) {
            return;
        }
        showToast(R.string.dalviren_center_change_update_address_success);
        Intent intent = new Intent();
        // The caller reads these two extras back under `"data"` and `"type"`.
        intent.putExtra("data", currentAddressBean);
        intent.putExtra("type", moduleGroupId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void oncarExchangeSuccess(Object response) {
        // Here success means the response's string form contains `"moduleGroupId"`; otherwise
        // nothing happens.
        if (response == null || !response.toString().contains("moduleGroupId")) {
            return;
        }

        showToast(R.string.dalviren_center_has_change_success);
        Intent intent = new Intent();
        intent.putExtra("data", currentAddressBean);
        intent.putExtra("type", moduleGroupId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * This and the following HTTP callbacks are empty, so loading, errors and empty successes
     * produce no feedback on this screen.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpDataGet(Object response) {

    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {

    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
    }

    @Override
    public void onHttpEmptySuccess(String successMessage) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onAddressChange(AddressBean addressBean) {
        if (addressBean != null) {
            currentAddressBean = addressBean;
            presenter.setAddressBean(addressBean);
            tvNameAndPhone.setVisibility(View.VISIBLE);
            tvNameAndPhone.setText(AppInfoManager.getInstance().getContext().getString(R.string.address_name_phone, addressBean.getReceiverName(), addressBean.getReceiverMobileNo()));
            // Parts are joined with no separator and empty ones are skipped; province `"A"`, empty
            // city, and detail `"B"` give `"AB"`.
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
        } else if (isFirstIn) {
            isFirstIn = false;
            presenter.onLoadAddressDefault();
        }
    }


}
