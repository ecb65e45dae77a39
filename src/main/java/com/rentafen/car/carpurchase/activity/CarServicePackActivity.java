/*
 * Shows a car service pack screen for one car configuration and lets the user apply for it. start
 * passes the configuration ID as the "id" extra, and initData hands it to the presenter and starts
 * loading behind a loading dialog. The presenter answers through the onHttp callbacks:
 * onHttpDataGet reads whether the pack is already applied for and sets the submit button to match.
 * A submit click calls presenter.submitService, and on success onServicePackApplySuccess locks the
 * button. Each method first lets the Robust patch proxy run a replacement body and returns early
 * if one handled the call.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.communication.CommunicationRouter;
import com.lanrifen.commonui.bgabanner.OnViewClickListener;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.ExceptionFormat;
import com.rentafen.car.carpurchase.iview.CarServicePackView;
import com.rentafen.car.carpurchase.presenter.CarServicePackPresenter;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.toolkit.constant.WebUrlConstants;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CarServicePackActivity extends BaseDetailActivity<CarServicePackPresenter> implements CarServicePackView {
    /**
     * Shared by every PatchProxy.proxy check in this class; the anonymous listeners declare their
     * own field of the same name, so they are patched separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView submitButton;

    /**
     * Only builds the intent, so the configuration ID travels under the key "id". initData reads
     * that key back, and a null ID is passed on unchanged.
     */
    public static void start(Activity activity, String carConfigID) {
        if (PatchProxy.proxy(new Object[]{activity, carConfigID}, null, changeQuickRedirect, true, 7510, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, CarServicePackActivity.class);
        intent.putExtra("id", carConfigID);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_service_pack;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog stays up until onHttpCompleted hides it.
        LoadingDialog.showLoading(this);
        // The ID must reach the presenter before onLoadData, because the load request is built
        // from it.
        this.presenter.setId(getIntent().getStringExtra("id"));
        this.presenter.onLoadData();
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tracking call runs before submitService, so a click is tracked even if the request
        // later fails.
        this.submitButton.setOnClickListener(new OnViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7519, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BuryPointTracker.track(14402);
                CarServicePackActivity.this.presenter.submitService();
            }
        });
        // Opens the shared web view route, passing the rule page URL and a localized title as
        // intent extras.
        findViewById(ViewIds.tvRule).setOnClickListener(new OnViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onViewClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7520, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("webview_url", WebUrlConstants.getServicePackRuleUrl());
                intent.putExtra("webview_title", CarServicePackActivity.this.getString(StringRes.activity_service_pack_rule_title));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // submitButton is null until this runs, and initListener, onHttpDataGet and
        // onServicePackApplySuccess all dereference it.
        this.submitButton = (TextView) findViewById(ViewIds.tvSubmit);
    }

    @Override
    public void onHttpCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoadingDialog.hideLoading(this);
    }

    @Override
    public void onHttpError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 7515, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the message is shown; the error code is not used.
        showToast(msg);
    }

    @Override
    public void onHttpDataGet(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7516, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        JsonObject result = ExceptionFormat.convert(data, JsonObject.class);
        // A payload without a "result" key leaves the button untouched. For example, result true
        // disables it and shows service_submited, while false enables it with service_submit. In
        // both cases the button is made visible.
        if (result.has("result")) {
            boolean isSubscribed = result.get("result").getAsBoolean();
            this.submitButton.setEnabled(!isSubscribed);
            if (isSubscribed) {
                this.submitButton.setText(StringRes.service_submited);
            } else {
                this.submitButton.setText(StringRes.service_submit);
            }
            this.submitButton.setVisibility(View.VISIBLE);
            // Reports the visibility change to the GrowingIO tracking agent.
            VdsAgent.onSetViewVisibility(this.submitButton, View.VISIBLE);
        }
    }

    @Override // com.rentafen.car.carpurchase.iview.CarServicePackView
    public void onServicePackApplySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same string resource is shown as a toast and set as the button label. Disabling the
        // button blocks a second submission from this screen.
        showToast(StringRes.service_submited);
        this.submitButton.setText(StringRes.service_submited);
        this.submitButton.setEnabled(false);
    }

    @Override
    public void onTopBarRightClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7518, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the communication screen from the activity held by the base class as currActivity.
        CommunicationRouter.getInstance().startCommunication(this.currActivity);
    }

    /**
     * This callback and the three below it do nothing. An empty result or a network error
     * therefore gets no message from this screen.
     */
    @Override
    public void onHttpEmptySuccess(String tag) {
    }

    @Override
    public void onHttpNetworkError(String tag) {
    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    @Override
    public void onStatusLoading() {
    }
}
