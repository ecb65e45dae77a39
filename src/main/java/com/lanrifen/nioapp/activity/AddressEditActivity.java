/*
 * Lets the user create or edit one delivery address and hands the saved result back to the caller.
 * The start helpers launch it through UserInfoManager, optionally carrying an AddressBean under
 * the "data" extra; initData gives that bean to the presenter, whose address is then the one being
 * edited, and fills the form from it. Picking a region goes through CityAreaChooseActivity, whose
 * reply is written into the presenter's address and flagged effective before the region line is
 * redrawn. onSubmit validates the form, copies it into the presenter's address, shows a loading
 * dialog and calls presenter.onLoadData(); onHttpDataGet returns the saved bean with RESULT_OK and
 * finishes, and onHttpCompleted closes the dialog.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.AddressBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.presenter.AddressEditPresenter;
import com.rentafen.toolkit.string.ValidateUtil;

@Route(path = "/main/AddressEditActivity")
public class AddressEditActivity extends BaseDetailActivity<AddressEditPresenter> implements BaseDetailView {

    /**
     * Request code for the region chooser; onActivityResult never compares it and acts on any
     * RESULT_OK reply.
     */
    public final int REQUESTCODE_CITYAREA = 1;
    public TextView tvAddressCityArea;
    public EditTextWithDelView etName;
    public EditTextWithDelView etMobile;
    public EditTextWithDelView etAddressDetail;
    public CheckBox cbDefault;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    public static void start(Activity activity, AddressBean address, int requestCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("data", address);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    @Override
    public void initView() {
        tvAddressCityArea = (TextView) findViewById(R.id.tvAddressCityArea);
        etName = (EditTextWithDelView) findViewById(R.id.etName);
        etMobile = (EditTextWithDelView) findViewById(R.id.etMobile);
        etAddressDetail = (EditTextWithDelView) findViewById(R.id.etAddressDetail);
        cbDefault = (CheckBox) findViewById(R.id.cbDefault);
    }

    @Override
    public void initData() {
        super.initData();
        // Null when opened through start(Activity, int), that is for a new address; the presenter
        // receives it either way, and the early return then leaves the form empty.
        AddressBean address = getIntent().getParcelableExtra("data");
        presenter.setAddress(address);
        if (address == null) {
            return;
        }
        etName.setText(presenter.getAddress().getReceiverName());
        // Moves the cursor to the end of the prefilled name.
        if (!TextUtils.isEmpty(etName.getText().toString()))
            etName.setSelection(etName.getText().toString().length());
        etMobile.setText(presenter.getAddress().getReceiverMobileNo());
        etAddressDetail.setText(presenter.getAddress().getDetailAddress());
        // A defaultAddress of 0 means default, so the box is checked only for 0; onSubmit writes
        // the same mapping back.
        cbDefault.setChecked(presenter.getAddress().getDefaultAddress() == 0);
        // Redraws the region line, which stays blank unless the stored address is flagged
        // effective.
        onAddressChange();
    }

    public void onOpenAddressChoose(View view) {
        // Opens the region chooser; its reply arrives in onActivityResult.
        CityAreaChooseActivity.start(this, 9, REQUESTCODE_CITYAREA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                // Missing IDs fall back to -1 and missing names to null; all eight values are
                // passed to the presenter as received.
                long provinceId = data.getLongExtra("provinceId", -1);
                long cityId = data.getLongExtra("cityId", -1);
                long districtId = data.getLongExtra("districtId", -1);
                long streetId = data.getLongExtra("streetId", -1);
                String pName = data.getStringExtra("provinceName");
                String cName = data.getStringExtra("cityName");
                String dName = data.getStringExtra("districtName");
                String sName = data.getStringExtra("streetName");

                presenter.setAddressCityArea(provinceId, pName, cityId, cName, districtId, dName, streetId, sName);
                // Flagging the address effective is what lets onAddressChange show the region
                // rather than blank it.
                presenter.getAddress().setEffective(true);
                onAddressChange();
                break;
        }
    }

    /**
     * Joins the non-empty province, city, district and street names with no separator; for example
     * province "P", city "C", an empty district and street "S" give "PCS". A non-effective address
     * clears the line instead.
     */
    public void onAddressChange() {
        if(!presenter.getAddress().isEffective()){
            tvAddressCityArea.setText("");
            return;
        }
        StringBuilder combineAddress = new StringBuilder();
        if (!TextUtils.isEmpty(presenter.getAddress().getProvinceName())) {
            combineAddress.append(presenter.getAddress().getProvinceName());
        }
        if (!TextUtils.isEmpty(presenter.getAddress().getCityName())) {
            combineAddress.append(presenter.getAddress().getCityName());
        }
        if (!TextUtils.isEmpty(presenter.getAddress().getDistrictName())) {
            combineAddress.append(presenter.getAddress().getDistrictName());
        }
        if(!TextUtils.isEmpty(presenter.getAddress().getStreetName())){
            combineAddress.append(presenter.getAddress().getStreetName());
        }
        tvAddressCityArea.setText(combineAddress.toString());
    }

    public void onSubmit(View view) {
        String name = etName.getText().toString();
        String mobile = etMobile.getText().toString();
        String addressDetail = etAddressDetail.getText().toString();
        // Only the province name stands for the region in the checks below, so an area whose
        // province name is empty fails validation.
        String addressCityArea = presenter.getAddress().getProvinceName();

        // Checks run in form order, name, mobile, detail, region; the first failing one shows its
        // message and returns, so one tap shows at most one toast.
        if (validateToast(ValidateUtil.name(name))) {
            return;
        }

        if (validateToast(ValidateUtil.mobile(mobile))) {
            return;
        }

        if (validateToast(ValidateUtil.formInfo(addressDetail))) {
            return;
        }

        if (validateToast(ValidateUtil.formInfo(addressCityArea))) {
            return;
        }

        presenter.getAddress().setReceiverName(name);
        presenter.getAddress().setReceiverMobileNo(mobile);
        presenter.getAddress().setDetailAddress(addressDetail);
        // Checked maps to 0 (default), unchecked to 1.
        presenter.getAddress().setDefaultAddress(cbDefault.isChecked() ? 0 : 1);

        DialogUtil.showLoadingDialog(this);
        presenter.onLoadData();
    }

    /**
     * Each validator returns an error message, or an empty or null string when the value passes; a
     * non-empty message is shown as a toast and the method returns true, meaning invalid.
     */
    public boolean validateToast(String toast) {
        boolean invalid = !TextUtils.isEmpty(toast);
        if (invalid) {
            showToast(toast);
        }
        return invalid;
    }

    @Override
    public void onHttpDataGet(Object data) {
        Intent intent = new Intent();
        ((AddressBean) data).setEffective(true);
        presenter.setAddress((AddressBean) data);
        intent.putExtra("data", presenter.getAddress());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onHttpEmptySuccess(String emptyInfo) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onRefreshing(boolean enable) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {
        // Closes the loading dialog opened by onSubmit; the error callbacks above do nothing here,
        // so on failure the form simply stays open.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_addressedit;
    }
}
