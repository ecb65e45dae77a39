/*
 * Lets the user view, fill in or change the emergency contact (name, phone and relationship) for
 * the vehicle whose VIN arrives as the "data" string extra. initView builds the relationship
 * picker options and preselects the first one, and initData hands the VIN to the presenter and
 * asks it to load the saved contact. The load result comes back through onHttpDataGet, which fills
 * the fields and switches to read-only mode, or through the empty and error callbacks, which
 * switch to edit mode. relationShipBean and mPickerBean are shared by loading, the picker and
 * submit. On submit the inputs are validated in order, the bean is saved through the presenter,
 * and the contact is loaded again.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.PickerBean;
import com.lanrifen.common.bean.RelationShipBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.presenter.FillEmergencyContactPresenter;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.string.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class FillEmergencyContactActivity extends BaseDetailActivity<FillEmergencyContactPresenter>
        implements BaseDetailView, View.OnClickListener, BaseDialogFragment.OnDialogHandleListener, TextWatcher {
    /**
     * Picker options built in initView; each option's id equals its position here, so a
     * relationship id can index straight back into this list.
     */
    public List<PickerBean> pickerBeanList = new ArrayList<>();
    public PickerBean mPickerBean;
    public TopBarView topBarView;
    public EditTextWithDelView etName;
    public EditTextWithDelView etPhoneNum;
    public View lRelationSelect;
    public TextView tvRelationSelect;
    public TextView bvSubmit;
    /**
     * The record that submit sends; onHttpDataGet replaces it with the loaded record, possibly
     * null, and the other methods recreate it when it is null.
     */
    public RelationShipBean relationShipBean;

    /**
     * Puts the VIN under the "data" extra, which initData and submit read back for loading and
     * saving.
     */
    public static void start(Activity activity, String data) {
        Intent intent = new Intent(activity, FillEmergencyContactActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity, FillEmergencyContactActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_fill_emergency_contact;
    }

    @Override
    public void initView() {

        // Ids follow array order, so the third entry in the resource gets id 2, and the name for a
        // loaded id is found by get(id).
        String[] stringArray = getResources().getStringArray(R.array.relation);
        for (int i = 0; i < stringArray.length; i++) {
            PickerBean bean = new PickerBean();
            bean.setName(stringArray[i]);
            bean.setId(i);
            pickerBeanList.add(bean);
        }

        topBarView = (TopBarView) findViewById(R.id.topBarView);
        etName = (EditTextWithDelView) findViewById(R.id.etName);
        etPhoneNum = (EditTextWithDelView) findViewById(R.id.etPhoneNum);
        tvRelationSelect = (TextView) findViewById(R.id.tvRelationSelect);
        bvSubmit = (TextView) findClickView(R.id.bvSubmit);
        topBarView.getRightTextView().setVisibility(View.GONE);

        // Preselects the first relationship so that mPickerBean is never null after this point and
        // submit passes relationNoSelect even if the picker is never opened.
        tvRelationSelect.setText(pickerBeanList.get(0).getName());
        if (relationShipBean == null) {
            relationShipBean = new RelationShipBean();
        }
        relationShipBean.setRelationship(pickerBeanList.get(0).getId());
        if (mPickerBean == null) {
            mPickerBean = new PickerBean();
        }
        mPickerBean.setId(relationShipBean.getRelationship());
        // Needs the relationship id to be a valid index into pickerBeanList; the same lookup is
        // repeated in onHttpDataGet for loaded data.
        mPickerBean.setName(pickerBeanList.get(relationShipBean.getRelationship()).getName());
    }

    @Override
    public void initData() {
        String data = getIntent().getStringExtra("data");
        // The VIN must be set before onLoadData; the result arrives later in onHttpDataGet or one
        // of the onHttp* error callbacks.
        presenter.setVin(data);
        presenter.onLoadData();

    }

    @Override
    public void initListener() {
        super.initListener();
        // lRelationSelect is assigned only here, and isEditMode enables and disables it, so
        // isEditMode needs this method to have run first.
        lRelationSelect = findClickView(R.id.lRelationSelect);
        // Both inputs report to afterTextChanged, which decides whether submit is enabled.
        etName.addTextChangedListener(this);
        etPhoneNum.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lRelationSelect) {
            DialogUtil.showPickerDialog(FillEmergencyContactActivity.this, pickerBeanList, this, false);
        } else if (view.getId() == R.id.bvSubmit) {
            String phone = etPhoneNum.getText().toString();
            String name = etName.getText().toString();
            // Checks run in order phone, name, relationship; each validator returns a non-empty
            // message on failure, which is shown, and the first failure stops the submit.
            if (validateToast(ValidateUtil.mobile(phone))) {
                return;
            }
            if (validateToast(ValidateUtil.name(name))) {
                return;
            }
            if (validateToast(relationNoSelect(mPickerBean))) {
                return;
            }
            hideKeyboard();
            // Shown before the request and dismissed in the observer's onComplete.
            DialogUtil.showLoadingDialog(this);

            if (relationShipBean == null) {
                relationShipBean = new RelationShipBean();
            }
            relationShipBean.setContactName(name);
            relationShipBean.setContactPhone(phone);
            // The VIN is read from the intent again on each submit and set on both the bean and
            // the presenter.
            String data = getIntent().getStringExtra("data");
            relationShipBean.setVin(data);
            presenter.setVin(data);
            presenter.addOrEditEmergency(relationShipBean, new HttpResultObserver() {
                @Override
                public void onHttpSuccess(Object data, String message) {
                    SpannableStringBuilder builder = new SpannableStringBuilder("设置紧急联系人成功");
                    // The colour span covers the whole text, from index 0 to its length.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44BD2B")), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    DialogUtil.show2LineAlertDialog(FillEmergencyContactActivity.this,
                            builder,
                            R.drawable.ic_resultstate_success, "突发情况下，若我们无法联系车主时，将尽力联系紧急联系人。", "", "我知道了"
                            , (o, i) -> {
                                // The screen closes only when the dialog reports button index 1.
                                if (i == 1) {
                                    finish();
                                }
                            });
                    // Reloads the contact so that onHttpDataGet shows the saved values and returns
                    // the screen to read-only mode when a record comes back.
                    presenter.onLoadData();
                }

                @Override
                public void onHttpFail(int s, String message) {
                    showToast(message);
                }

                @Override
                public void onNetWorkError(String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    DialogUtil.dismissLoadingDialog(FillEmergencyContactActivity.this);
                }
            });

        }
    }

    public void hideKeyboard() {
        // peekDecorView returns null if the window's decor view has not been created yet, and then
        // nothing is hidden.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when msg is non-empty, meaning validation failed, so the caller returns; null
     * or "" means the check passed.
     */
    public boolean validateToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return true;
        } else return false;
    }


    @Override
    public void onDialogHandle(Bundle bundle, int so) {
        // If the result holds no "picker_item", mPickerBean becomes null and relationNoSelect then
        // blocks the next submit until a relationship is picked.
        mPickerBean = bundle.getParcelable("picker_item");
        if (mPickerBean != null) {
            tvRelationSelect.setText(mPickerBean.getName());
            if (relationShipBean == null) {
                relationShipBean = new RelationShipBean();
            }
            relationShipBean.setRelationship(mPickerBean.getId());
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The top bar's right button switches a read-only contact into edit mode.
        topBarView.getRightTextView().setVisibility(View.GONE);
        isEditMode(true);
    }


    /**
     * Edit mode enables the inputs, shows the arrow and the submit button, hides the right button,
     * focuses the name field and opens the keyboard; read-only mode does the opposite and hides
     * the keyboard.
     */
    public final void isEditMode(boolean isEdit) {
        topBarView.getRightTextView().setVisibility(isEdit ? View.GONE : View.VISIBLE);
        etName.setEnabled(isEdit);
        etPhoneNum.setEnabled(isEdit);
        lRelationSelect.setEnabled(isEdit);
        tvRelationSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit ? R.drawable.ic_arrow_right_black : 0, 0);
        bvSubmit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        topBarView.setTitleText(isEdit ? "填报紧急联系人" : "紧急联系人信息");
        if (isEdit) {
            etName.requestFocus();
            KeyboardUtil.showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onHttpCompleted() {

    }


    @Override
    public void onRefreshing(boolean pullToRefresh) {

    }

    @Override
    public void onStatusLoading() {

    }

    /**
     * With no contact loaded, the user lands straight in edit mode to enter one.
     */
    @Override
    public void onHttpEmptySuccess(String message) {
        isEditMode(true);
    }

    @Override
    public void onHttpError(int s, String message) {
        isEditMode(true);
    }

    @Override
    public void onHttpNetworkError(String message) {
        isEditMode(true);
    }


    @Override
    public void onHttpDataGet(Object data) {
        // A null result means no saved contact, which leads to edit mode below.
        relationShipBean = (RelationShipBean) data;
        if (relationShipBean != null) {
            hideKeyboard();
            etName.setText(relationShipBean.getContactName());
            etPhoneNum.setText(relationShipBean.getContactPhone());

            if (mPickerBean == null) {
                mPickerBean = new PickerBean();
            }
            mPickerBean.setId(relationShipBean.getRelationship());
            mPickerBean.setName(pickerBeanList.get(relationShipBean.getRelationship()).getName());
            tvRelationSelect.setText(pickerBeanList.get(relationShipBean.getRelationship()).getName());

            // Shows the right button so a loaded contact can be edited; isEditMode(false) sets the
            // same visibility.
            topBarView.getRightTextView().setVisibility(View.VISIBLE);
            isEditMode(false);
        } else {
            topBarView.getRightTextView().setVisibility(View.GONE);
            isEditMode(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables submit only when user info exists and both fields are non-empty; for example, a
        // filled name with an empty phone leaves it disabled.
        if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(etName.getText().toString()) && !TextUtils.isEmpty(etPhoneNum.getText().toString())) {
            bvSubmit.setEnabled(true);
        } else {
            bvSubmit.setEnabled(false);
        }
    }

    /**
     * Follows the same convention as the ValidateUtil checks: a message when the input is invalid,
     * null when it is valid.
     */
    public static String relationNoSelect(PickerBean bean) {
        if (bean == null) {
            return "请选择紧急联系人关系";
        }
        return null;
    }
}
