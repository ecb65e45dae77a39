/*
 * Shows the road assistance screen: it loads the help phone number, offers a call button, and
 * shows a footer text whose second part links to the assistance rules. initData shows a loading
 * dialog and asks the presenter to load. When a result object reaches onHttpDataGet, the number is
 * taken from its configValue entry into the phone field and shown. onHttpCompleted closes the
 * dialog. The call button does nothing until phone holds a non-empty value. When it does, a
 * confirm dialog, then the CALL_PHONE permission request, must both succeed before the number is
 * dialled.
 */
package com.rentafen.car.carpurchase.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.communication.CommunicationRouter;
import com.lanrifen.commonui.bgabanner.NoDoubleClickListener;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.ExceptionFormat;
import com.lanrifen.commonui.ToastStringRes;
import com.lanrifen.business.common.presenter.RoadAssistancePresenter;
import com.rentafen.car.ColorRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.constant.WebUrlConstants;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RoadAssistanceActivity extends BaseDetailActivity<RoadAssistancePresenter> implements BaseView {
    public TextView bottomMsgView;
    public TextView phoneView;
    /**
     * Stays null until a response with configValue arrives, and the call flow checks it before
     * acting.
     */
    public String phone;

    @Override
    public void onStatusLoading() {
    }

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_road_assistance;
    }

    @Override
    public void initData() {
        // The loading dialog opened here is closed in onHttpCompleted, so each load must end there
        // or the dialog stays on screen.
        LoadingDialog.showLoading(this);
        presenter.onLoadData();
        // Two separate strings are used so that only the second one carries the clickable span and
        // the first stays plain text.
        SpannableString bottomMsg0 = new SpannableString(getResources().getString(StringRes.assistance_bottom_msg_0));
        SpannableString bottomMsg1 = new SpannableString(getResources().getString(StringRes.assistance_bottom_msg_1));
        bottomMsg1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Drops repeated taps in quick succession so the rules page is not opened twice.
                if (ClickUtils.isFastClick(widget)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("webview_url", WebUrlConstants.getAssistanceRuleUrl());
                intent.putExtra("webview_title", getString(StringRes.assistance_rule));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the primary colour and, with underline off, makes it look like
                // coloured text, not a default hyperlink.
                ds.setColor(getResources().getColor(ColorRes.primary));
                ds.setUnderlineText(false);
            }
        }, 0, bottomMsg1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bottomMsgView.append(bottomMsg0);
        bottomMsgView.append(bottomMsg1);
        // A highlight colour of 0 is fully transparent, so tapping the link leaves no coloured box
        // behind it.
        bottomMsgView.setHighlightColor(0);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan, and the rules
        // link would not respond.
        bottomMsgView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListener() {
        findViewById(ViewIds.tvCall).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Taps before a phone number has loaded, or after a response without configValue,
                // are ignored.
                if (!TextUtils.isEmpty(phone)) {
                    // The tracking event is recorded before the confirm dialog opens, so it counts
                    // taps, not calls actually made.
                    BuryPointTracker.track(14303);
                    showCallConfirm();
                }
            }
        });
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void initView() {
        // initData writes to bottomMsgView, so these lookups must have run before it, or that call
        // fails on a null view.
        bottomMsgView = findViewById(ViewIds.tvBottomMsg);
        phoneView = findViewById(ViewIds.tvPhone);
    }

    @Override
    public void onHttpCompleted() {
        LoadingDialog.dismissLoading(this);
        if (TextUtils.isEmpty(phone)) {
        }
    }

    @Override
    public void onHttpEmptySuccess(String tag) {
    }

    @Override
    public void onHttpDataGet(Object bean) {
        JsonObject jsonObject = ExceptionFormat.convert(bean, JsonObject.class);
        // A response without configValue leaves phone and the shown text unchanged, which keeps
        // the call button inactive.
        if (jsonObject.has("configValue")) {
            phone = jsonObject.get("configValue").getAsString();
            phoneView.setText(getString(StringRes.assistance_phone, phone));
        }
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }


    @Override
    public void onHttpNetworkError(String errorMsg) {
        showToast(errorMsg);

    }

    /**
     * The permission is only requested when whichButton is 1; any other value closes the dialog
     * with no call.
     */
    public final void showCallConfirm() {
        LoadingDialog.showConfirmDialog(this, "是否呼叫救援？", 0, phone, "取消", "呼叫", ((bundle, whichButton) -> {
            if (whichButton == 1) {
                new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                        .subscribe(granted -> {
                            if (granted) {
                                // Builds a tel: URI from the raw number, and ACTION_CALL dials it
                                // at once without opening the dialer first.
                                String url = "tel:" + phone;
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                                startActivity(intent);
                                // This second tracking event is recorded only after the call
                                // intent has been started.
                                BuryPointTracker.track(14302);
                            } else {
                                // Denying the permission shows a toast and leaves the screen as it
                                // was; the dialog must be used again to retry.
                                showToast(ToastStringRes.activity_toast_no_permission_tib);
                            }
                        });
            }
        }));
    }

    @Override
    public void onTopBarRightClick(View view) {
        {
            // Guards against double taps so the communication screen is opened only once.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            BuryPointTracker.track(14304);
            CommunicationRouter.getInstance().open(currActivity);
        }
    }

    /**
     * Opens the screen from the given activity; no extras are needed because the number is loaded
     * after start.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoadAssistanceActivity.class));
    }

}
