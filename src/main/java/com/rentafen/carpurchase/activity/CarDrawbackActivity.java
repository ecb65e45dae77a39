/*
 * Refund request screen: it shows the price passed in the Intent, lets the user pick a reason, and
 * submits after a confirmation dialog. start puts the id and price extras; initData hands the id
 * to the presenter and shows the price. Tapping the reason asks the presenter for reasons, which
 * arrive in showReasonPicker; tapping submit hides the keyboard and shows the alert fragment.
 * onDialogHandle dispatches on widgetId: the picker's commit stores the choice and enables submit,
 * 0 sends the remarks and starts the request, and 1 calls showAlertDialog. A successful response
 * opens the order list, and errors become toasts.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.bean.PickerBean;

import app.common.core.navigation.ActivityStarter;
import app.common.ui.dialog.BaseDialogFragment;
import app.common.ui.dialog.DialogUtils;
import app.common.ui.dialog.HttpContract;
import app.feature.carpurchase.ResIds;
import app.feature.carpurchase.ResLayouts;
import app.feature.carpurchase.contract.CarDrawbackView;
import app.feature.carpurchase.fragment.DrawbackAlertFragment;
import app.feature.carpurchase.presenter.CarDrawbackPresenter;
import app.feature.util.KeyboardUtils;

import java.util.List;

public class CarDrawbackActivity extends BaseDetailActivity<CarDrawbackPresenter>
        implements CarDrawbackView, HttpContract.HttpListener {
    public TextView drawbackReasonText;
    public TextView moneyText;
    public TextView remarksText;
    public TextView submitButton;

    /**
     * Tag shared by showAlertFragment and showAlertDialog, so both look up the dialog under the
     * same name.
     */
    public static String alertTag = "car_alert";

    @Override
    public int getLayoutId() {
        return ResLayouts.activity_cardrawback;
    }

    @Override
    public void initView() {
        drawbackReasonText = findViewById(ResIds.drawback_why);
        moneyText = findViewById(ResIds.tv_money);
        remarksText = findViewById(ResIds.tv_remarks);
        submitButton = findViewById(ResIds.tvSubmit);
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        presenter.setId(id);
        String price = getIntent().getStringExtra("price");
        moneyText.setText(price);
    }

    @Override
    public void initListener() {
        // 原因
        drawbackReasonText.setOnClickListener((view) -> presenter.loadReasons());

        submitButton.setOnClickListener((view) -> {
            KeyboardUtils.hideSoftInput(remarksText);

            showAlertFragment(this, this);
        });
    }

    @Override
    public void showReasonPicker(List<PickerBean> pickerItem) {
        // No picker opens for a null or empty list, so in that case tapping the reason has no
        // visible effect.
        if (pickerItem == null || pickerItem.size() <= 0)
            return;
        DialogUtils.showPickerDialog(this, pickerItem, this, false);

    }

    @Override
    public void onDialogHandle(Bundle data, int widgetId) {
        if (widgetId == ResIds.tv_commit) {
            // The picker returns its selection in the bundle under the key picker_item.
            PickerBean bean = data.getParcelable("picker_item");
            presenter.setId(bean.getId());
            drawbackReasonText.setText(bean.getName());
            // This is where submit gets enabled, once a reason has been committed.
            submitButton.setEnabled(true);
        }
        // The remarks are read at this moment, so the request sends whatever text is typed when
        // the dialog returns 0.
        if (widgetId == 0) {
            presenter.setRemarks(remarksText.getText().toString());
            presenter.onLoadData();
        }
        if (widgetId == 1) {
            showAlertDialog(this);
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onStatusLoading() {

    }


    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object result) {
        // Any data result counts as success and goes straight to the order list.
        startOrderList();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    public static void start(Activity activity, String id, String price) {

        Intent intent = new Intent(activity, com.rentafen.carpurchase.activity.CarDrawbackActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        ActivityStarter.getInstance().startActivity(activity, intent);

    }

    /**
     * 打开订单列表
     */
    public final void startOrderList() {
        Intent intent = new Intent(this, com.rentafen.carpurchase.activity.MyCarOrderListActivity.class);
        // CLEAR_TOP together with SINGLE_TOP brings back an existing order list and removes the
        // activities above it, including this one, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public static void showAlertFragment(AppCompatActivity activity,
                                         HttpContract.HttpListener dialogListener) {

        // The existing fragment is looked up first, so repeated submit taps reuse one dialog; a
        // new DrawbackAlertFragment is built with the listener only when none is found.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(alertTag);

        BaseDialogFragment dialogFragment = null;

        if (fragment != null)
            dialogFragment = (BaseDialogFragment) fragment;
        else
            dialogFragment = DrawbackAlertFragment.newInstance(dialogListener, false);


        // Skips showDialog when the fragment reports it is already showing, so a double tap cannot
        // show it twice.
        if (!dialogFragment.isShowing()) {
            dialogFragment.showDialog(activity.getSupportFragmentManager(), alertTag);
        }
    }


    public static void showAlertDialog(AppCompatActivity activity) {
        DialogUtils.showDialogByTag(activity, alertTag);
    }
}
