/*
 * Shows and edits the emergency contact for one vehicle, whose VIN arrives in the intent extra
 * "data". The presenter loads the saved contact: onHttpDataGet fills the fields and locks them
 * read-only, while an empty, failed or null result opens the form in edit mode, and the top-bar
 * right button switches back to editing. Submit validates the phone, then the name, then the
 * relation, copies the fields into the shared relationShip bean and saves it, then reloads so the
 * saved contact reappears read-only. relationShip and selectedRelation both hold the relationship
 * as an index into relationOptions, which initView builds from a string array.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bigkoo.kataframework.mvpview.BaseView;
import com.bigkoo.kataframework.http.observer.BaseObserver;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.PickerBean;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.ArrayResources;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.ViewIds;
import com.lanrifen.common.bean.RelationShipBean;
import com.rentafen.car.telematics.presenter.EmergencyContactPresenter;
import com.rentafen.toolkit.InputFilters;
import com.rentafen.toolkit.KeyboardUtils;
import com.rentafen.toolkit.string.TextChecker;

import java.util.ArrayList;
import java.util.List;

public class FillEmergencyContactActivity extends BaseDetailActivity<EmergencyContactPresenter>
        implements BaseView, View.OnClickListener, BaseDialogFragment.OnDialogHandleListener, TextWatcher {

    public TopBarView topBar;
    public EditTextWithDelView nameEdit;
    public EditTextWithDelView phoneEdit;
    public TextView relationText;
    public TextView submitButton;
    /**
     * Position i in the relation string array becomes PickerBean id i, so every relationship value
     * stored elsewhere is used as an index into this list.
     */
    public List<PickerBean> relationOptions = new ArrayList<>();
    public View relationSelectView;
    public RelationShipBean relationShip;
    public PickerBean selectedRelation;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_fill_emergency_contact;
    }

    @Override
    public void initView() {
        String[] relationArray = getResources().getStringArray(ArrayResources.relation);
        for (int i = 0; i < relationArray.length; i++) {
            PickerBean bean = new PickerBean();
            bean.setName(relationArray[i]);
            bean.setId(i);
            relationOptions.add(bean);
        }

        topBar = findViewById(ViewIds.topBarView);
        nameEdit = findViewById(ViewIds.etName);
        phoneEdit = findViewById(ViewIds.etPhoneNum);
        relationText = findViewById(ViewIds.tvRelationSelect);
        submitButton = (TextView) findClickView(ViewIds.bvSubmit);
        topBar.getRightTextView().setVisibility(View.GONE);
        // Needs a non-empty relation array, because the first entry is the default relationship
        // until the picker or loaded data replaces it.
        relationText.setText(relationOptions.get(0).getName());
        if (relationShip == null) {
            relationShip = new RelationShipBean();
        }
        relationShip.setRelationship(relationOptions.get(0).getId());
        if (selectedRelation == null) {
            selectedRelation = new PickerBean();
        }
        // selectedRelation mirrors relationShip, so the picker selection and the bean start at the
        // same id, e.g. id 0 with the first array name.
        selectedRelation.setId(relationShip.getRelationship());
        selectedRelation.setName(relationOptions.get(relationShip.getRelationship()).getName());
    }

    @Override
    public void initData() {
        String vin = getIntent().getStringExtra("data");
        presenter.setVin(vin);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        relationSelectView = findClickView(ViewIds.lRelationSelect);
        // Names are limited by the name filter and 10 characters. The phone field gets no filter
        // here, only the shared watcher that toggles the submit button.
        nameEdit.setFilters(new InputFilter[]{InputFilters.nameFilter,new InputFilter.LengthFilter(10)});
        nameEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    /**
     * 设置页面可编辑/页面显示
     */
    public final void setEditable(boolean isEdit) {
        // Edit mode hides the right button and shows the submit button and the arrow on the
        // relation row. Display mode is the reverse, and its right button leads back to editing
        // through onTopBarRightClick.
        topBar.getRightTextView().setVisibility(isEdit ? View.GONE : View.VISIBLE);
        nameEdit.setEnabled(isEdit);
        phoneEdit.setEnabled(isEdit);
        relationSelectView.setEnabled(isEdit);
        relationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEdit ? DrawableRes.ic_arrow_right_black : 0, 0);
        submitButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        topBar.setTitleText(isEdit ? "填报紧急联系人" : "紧急联系人信息");
        if (isEdit) {
            nameEdit.requestFocus();
            KeyboardUtils.showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        // peekDecorView returns null when the window's decor view has not been created yet; there
        // is then no token to hide from, so the call is skipped.
        View localView = this.getWindow().peekDecorView();
        if (null != localView) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.lRelationSelect){
            LoadingDialog.showPicker(FillEmergencyContactActivity.this, relationOptions, FillEmergencyContactActivity.this, false);
        } else if (v.getId() == ViewIds.bvSubmit){
            String phone = phoneEdit.getText().toString();
            String name = nameEdit.getText().toString();
            // Checks run in the order phone, name, relation. The first non-empty message is
            // toasted and submission stops, so only one error shows at a time.
            if (validateField(TextChecker.checkPhone(phone))) {
                return;
            }
            if (validateField(TextChecker.checkName(name))) {
                return;
            }
            if (validateField(checkRelation(selectedRelation))) {
                return;
            }
            hideKeyboard();
            LoadingDialog.showLoading(this);
            // relationShip is replaced by onHttpDataGet and may be null after a load with no data,
            // so a new bean is created before the name and phone are copied in.
            if (relationShip == null) {
                relationShip = new RelationShipBean();
            }
            relationShip.setContactName(name);
            relationShip.setContactPhone(phone);
            // The VIN is read again from the intent rather than from a field, and is passed both
            // into the bean and to the presenter.
            String vin = getIntent().getStringExtra("data");
            relationShip.setVin(vin);
            presenter.setVin(vin);
            presenter.saveContact(relationShip, new BaseObserver() {
                @Override
                public void onHttpSuccess(Object data, String msg) {
                    SpannableStringBuilder sb = new SpannableStringBuilder("设置紧急联系人成功");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
                    sb.setSpan(foregroundColorSpan, 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    LoadingDialog.showResultDialog(FillEmergencyContactActivity.this, sb, DrawableRes.ic_resultstate_success,
                            "突发情况下，若我们无法联系车主时，将尽力联系紧急联系人。",
                            "", "", (bundle, i) -> {
                                // Only dialog action 1 closes the screen; any other action leaves
                                // it open on the reloaded, read-only contact.
                                if (i == 1) {
                                    finish();
                                }
                            });
                    // Reloading routes the saved contact back through onHttpDataGet, which fills
                    // the fields and switches to display mode.
                    presenter.onLoadData();
                }

                @Override
                public void onHttpFail(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onComplete() {
                    // Dismisses the loading dialog opened just before saveContact.
                    LoadingDialog.dismissLoading(FillEmergencyContactActivity.this);
                }
            });
        }

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean ing) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // An empty result means no contact is saved yet, so the form opens for editing. The two
        // error callbacks below do the same, letting the user fill the form even when loading
        // failed.
        setEditable(true);
    }

    @Override
    public void onHttpError(int code, String msg) {
        setEditable(true);
    }

    @Override
    public void onHttpNetworkError(String networkMsg) {
        setEditable(true);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast replaces relationShip wholesale. A stored relationship outside
        // 0..relationOptions.size()-1 would make the get calls below throw.
        relationShip = (RelationShipBean) data;
        if (relationShip != null) {
            hideKeyboard();
            nameEdit.setText(relationShip.getContactName());
            phoneEdit.setText(relationShip.getContactPhone());
            if (selectedRelation == null) {
                selectedRelation = new PickerBean();
            }
            selectedRelation.setId(relationShip.getRelationship());
            selectedRelation.setName(relationOptions.get(relationShip.getRelationship()).getName());
            relationText.setText(relationOptions.get(relationShip.getRelationship()).getName());
            topBar.getRightTextView().setVisibility(View.VISIBLE);
            setEditable(false);
        } else {
            topBar.getRightTextView().setVisibility(View.GONE);
            setEditable(true);
        }
    }

    /**
     * 校验必填项
     *
     * @return true:校验不通过
     */
    public boolean validateField(String msg) {
        // Returns true, after toasting msg, only when msg is non-empty; a null or empty msg means
        // the check passed.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return true;
        }
        return false;
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The right button is hidden here and also by setEditable(true) itself. Editing then
        // starts with the loaded values still in the fields.
        topBar.getRightTextView().setVisibility(View.GONE);
        setEditable(true);
    }

    /**
     * 通用字典框回调
     */
    @Override
    public void onDialogHandle(Bundle bundle, int i) {
        // The picker returns the chosen PickerBean under "picker_item", and its id, the array
        // index assigned in initView, is stored as the bean's relationship. A null result sets
        // selectedRelation to null but leaves the label and the bean unchanged.
        selectedRelation = (PickerBean) bundle.getParcelable("picker_item");
        if (selectedRelation != null) {
            relationText.setText(selectedRelation.getName());
            if (relationShip == null) {
                relationShip = new RelationShipBean();
            }
            relationShip.setRelationship(selectedRelation.getId());
        }
    }

    public static String checkRelation(PickerBean bean) {
        if (bean == null) {
            return "";
        } else {
            return null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Submit is enabled only while user info exists and both name and phone are non-empty. The
        // shared watcher runs after edits to either field, including setText from loaded data.
        if (UserManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(nameEdit.getText().toString())
                && !TextUtils.isEmpty(phoneEdit.getText().toString())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    public static void launch(Activity act, String vin) {
        Intent intent = new Intent(act, FillEmergencyContactActivity.class);
        intent.putExtra("data", vin);
        act.startActivity(intent);
    }

    /**
     * Uses the same VIN extra as launch, but starts the screen for a result under requestCode.
     */
    public static void launchForResult(Activity act, String vin, int requestCode) {
        Intent intent = new Intent(act, FillEmergencyContactActivity.class);
        intent.putExtra("data", vin);
        act.startActivityForResult(intent, requestCode);
    }
}
