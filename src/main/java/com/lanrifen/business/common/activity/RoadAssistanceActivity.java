/*
 * Shows a road rescue screen that loads the rescue phone number through the presenter, displays
 * it, and lets the user place a call after confirming and granting phone permission. initData
 * starts the load under a loading dialog; onHttpDataGet stores the number in rescuePhone and
 * onHttpCompleted removes the dialog. The bottom text ends in a tappable span that opens the rules
 * page in a web view, and the top bar's right button opens customer service.
 */
package com.lanrifen.business.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.R;
import com.lanrifen.business.common.presenter.RoadAssistancePresenter;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.communication.CustomServiceUtils;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 道路救援
 */
public class RoadAssistanceActivity extends BaseDetailActivity<RoadAssistancePresenter> implements BaseDetailView {
    /**
     * Intent extra key for an int car type; only the value 1 changes the header image.
     */
    public static final String carType = "CAR_TYPE";
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoadAssistanceActivity.class));
    }
    public static void start(Activity activity,int type) {
        Intent intent = new Intent(activity, RoadAssistanceActivity.class);
        intent.putExtra(carType, type);
        activity.startActivity(intent);
    }
    //bottom
    public TextView tvBottom;
    public TextView tvPhone;
    public ImageView imageView3;//图片
    /**
     * Stays null until a response carries configValue; the call button does nothing while it is
     * empty.
     */
    public String rescuePhone;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_road_assistance;
    }

    @Override
    public void initView() {
        tvBottom = findViewById(R.id.tvBottomMsg);
        tvPhone = findViewById(R.id.tvPhone);
        imageView3 = findViewById(R.id.imageView3);
    }

    @Override
    public void initData() {
        // When started without the extra the value is -1, and any value other than 1 keeps the
        // layout's default image.
        int intExtra = getIntent().getIntExtra(RoadAssistanceActivity.carType, -1);
        if (intExtra == 1) {
            imageView3.setImageResource(R.drawable.pic_serve_rescue_z03);
        }
        // The dialog shown here is dismissed in onHttpCompleted, not in the data or error
        // callbacks.
        DialogUtil.showLoadingDialog(this);
        presenter.onLoadData();
        SpannableString start = new SpannableString(getResources().getString(R.string.assistance_bottom_msg_0));
        SpannableString end = new SpannableString(getResources().getString(R.string.assistance_bottom_msg_1));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Returns early when AntiClickUtils rejects the tap, so nothing is opened for it.
                if (AntiClickUtils.isInvalidClick(widget)) return;
                Intent intent = new Intent();
                intent.putExtra("webview_url", H5PathConstant.getRoadAssistanceRule());
                intent.putExtra("webview_title", getString(R.string.assistance_rule));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the primary color without the default underline.
                ds.setColor(getResources().getColor(R.color.primary));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole second string, so only that part is clickable; the first part
        // stays plain.
        end.setSpan(clickableSpan, 0, end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottom.append(start);
        tvBottom.append(end);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the colored flash behind the span when it is pressed.
        tvBottom.setHighlightColor(Color.TRANSPARENT);
        tvBottom.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void initListener() {
        findViewById(R.id.tvCall).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(rescuePhone)) {
                    // Logs event 14303 only when a number is present, then asks for confirmation.
                    BuryPointUtil.buryPoint(14303);
                    showCallDialog();
                }
            }
        });
    }

    /**
     * 展示是否呼叫弹窗
     */
    public final void showCallDialog() {
        // Only a which value of 1 goes on to request CALL_PHONE; other values do nothing here.
        DialogUtil.show2LineAlertDialog(this, "是否呼叫救援？", 0, rescuePhone, "取消", "呼叫",
                (dialog, which) -> {
                    if (which == 1) {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(permissionResult -> {
                            if (permissionResult) {
                                // ACTION_CALL dials the tel: URI directly, which is why the
                                // CALL_PHONE grant must come first.
                                String mPhone = "tel:" + rescuePhone;
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(mPhone)));
                                BuryPointUtil.buryPoint(14302);
                            } else {
                                showToast(com.lanrifen.commonui.R.string.activity_toast_no_permission_tib);
                            }
                        });
                    }
                });
    }

    @Override
    public void onRefreshing(boolean status) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // Expects the payload to convert to a JSON object; a response without configValue leaves
        // rescuePhone and the phone text unchanged.
        JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
        if (jsonObject.has("configValue")) {
            this.rescuePhone = jsonObject.get("configValue").getAsString();
            tvPhone.setText(getString(R.string.assistance_phone, rescuePhone));
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
        if (TextUtils.isEmpty(this.rescuePhone) ) {
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
        // Returns early when AntiClickUtils rejects the tap; otherwise logs event 14304 before
        // opening customer service.
        if (AntiClickUtils.isInvalidClick(view)) return;
        BuryPointUtil.buryPoint(14304);
        CustomServiceUtils.getInstance().openCustomService(currActivity);
    }
}
