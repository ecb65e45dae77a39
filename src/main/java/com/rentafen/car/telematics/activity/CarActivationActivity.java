/*
 * Drives a two-step vehicle activation started from a scanned QR code. initData pulls vehicle_id,
 * uuid and type from the "data" extra and calls activateVehicle with action "scanned". On success
 * the car details and a start button are shown, and the button's tag records the action. A click
 * on that button sends the same request with "confirmed"; that success starts a 5-step countdown
 * that ends in goToMain. statusView swaps between the loading layout, a per-error-code error
 * layout and the normal content for each response.
 */
package com.rentafen.car.telematics.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderHelper;
import com.bigkoo.kataframework.mvpview.BaseView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.common.utils.CarColorUtils;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.car.telematics.presenter.CarActivationPresenter;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxObserverCallback;
import com.rentafen.toolkit.string.UrlParamUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaActivateVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaActivatedVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleModelInfo;
import com.tencent.mars.xlog.Log;

/**
 * Registered under this router path so it can be opened by path string; it reads the QR text from
 * the "data" intent extra.
 */
@Route(path = "/telematics/CarActivationActivity")
public class CarActivationActivity extends BaseDetailActivity<CarActivationPresenter> implements BaseView, View.OnClickListener, MultipleStatusView.OnStatusRetryListener {
    /**
     * Holds every screen state: the default content, a custom loading layout, and an error layout
     * built per failure in activateVehicle.
     */
    public MultipleStatusView statusView;
    public ImageView carImage;
    public TextView modelDisplay;
    public TextView startButton;
    /**
     * carView and carViewTop are shown after a "scanned" success and confirmView after a
     * "confirmed" success, so only one of the two sets is visible at a time.
     */
    public View carView, carViewTop, confirmView;
    /**
     * Parsed once in initData and reused unchanged for the "confirmed" request, and vehicleId also
     * for the id cached in goToMain.
     */
    public String vehicleId, uuid, type;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_car_activation;
    }

    @Override
    public void initData() {
        String qr = getIntent().getStringExtra("data");
        Log.e("xyz", "Qr:" + qr);

        // Each parameter is read separately from the raw QR text by name, so a QR string without
        // one of these keys yields whatever UrlParamUtils returns for an absent key.
        vehicleId = UrlParamUtils.getParam(qr, "vehicle_id");
        uuid = UrlParamUtils.getParam(qr, "uuid");
        type = UrlParamUtils.getParam(qr, "type");
        Log.e(TAG, "type:" + type);
        Log.e(TAG, "uuid:" + uuid);
        Log.e(TAG, "vehicle:" + vehicleId);
        // First of the two activation calls; statusView must already be assigned by initView,
        // because activateVehicle shows its loading layout on it at once.
        activateVehicle(vehicleId, type, uuid, "scanned");
    }

    @Override
    public void initListener() {
        super.initListener();
        // The retry id is the same errButtom id found in the inflated error layout, so tapping
        // that button lands in onRetry.
        statusView.setOnRetryClickListener(this, new int[]{ViewIds.errButtom});
    }

    @Override
    public void initView() {
        statusView = (MultipleStatusView) findViewById(ViewIds.multipleStatusView);
        carImage = findViewById(ViewIds.ivCarImg);
        modelDisplay = findViewById(ViewIds.tvModelDisplay);
        carView = findViewById(ViewIds.carView);
        carViewTop = findViewById(ViewIds.carViewTop);
        confirmView = findViewById(ViewIds.confirmView);
        // Got through findClickView, and onClick below routes clicks on this id.
        startButton = (TextView) findClickView(ViewIds.tvStartDalviren);
    }

    @Override
    public void onClick(View v) {
        // The button's tag holds the last action that succeeded: tag "scanned" sends the
        // "confirmed" request, tag "confirmed" skips the countdown and opens the main screen at
        // once. Before any success the tag is unset and a click does nothing.
        if (v.getId() == ViewIds.tvStartDalviren) {
            if ("scanned".equals(v.getTag())) {
                activateVehicle(vehicleId, type, uuid, "confirmed");
            } else if ("confirmed".equals(v.getTag())) {
               goToMain();
            }
        }
    }

    @Override
    public void onRetry(int flag) {
        // Any retry sends the user back to scanning a new code, since a failed QR cannot be resent
        // from here.
        ARouterManager.getInstance().startARActivity("/main/QrScanActivity");
        finish();
    }

    @Override
    public void onRefreshing(boolean isPullRefresh) {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpCompleted() {

    }

    /**
     * Caches the scanned vehicle id before leaving, so the main screen can find the activated car.
     */
    public final void goToMain() {
        CarCacheUtils.saveVehicleId(vehicleId);
        // NEW_TASK with CLEAR_TOP and SINGLE_TOP clears the activities above an existing main
        // screen and reuses it instead of stacking a second copy; the extra values are passed with
        // it.
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        finish();
    }

    /**
     * Shows a loading layout, sends the activation request and, in the async callback, either
     * builds an error layout or updates the screen for the given action. The vehicleId, type and
     * uuid parameters shadow the fields of the same name.
     */
    public final void activateVehicle(String vehicleId, String type, String uuid, String action) {
        // A new loading layout is inflated on each call without a parent, so its text can differ
        // per action.
        View loadingLayout = LayoutInflater.from(this).inflate(LayoutRes.stateview_activate_car_loading, null);
        TextView tvMessage = (TextView) loadingLayout.findViewById(ViewIds.tvMessage);
        // The "scanned" step asks the user to wait for the car unit to respond, while the
        // "confirmed" step says the car is being activated.
        tvMessage.setText("scanned".equals(action) ? "等待车机响应，请稍等片刻" : "车辆激活中...");
        statusView.showLoading(loadingLayout, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        TelematicsManager.getInstance().getVehicleApi().activateVehicle(vehicleId, type, uuid, action, new MegaActivateVehicleCallback() {
            @Override
            public void done(MegaActivatedVehicleInfo megaActivatedVehicleInfo, MegaException e) {
                // Runs on every response, so with success it logs a null exception.
                Log.e(TAG, "MegaException:" + e);
                if (e != null) {
                    Log.e(TAG, "MegaException:" + e.toString());
                    View errLayout = LayoutInflater.from(CarActivationActivity.this).inflate(LayoutRes.car_activation_state_err, null);
                    ImageView errIcon = (ImageView) errLayout.findViewById(ViewIds.errIcon);
                    TextView errTitle = (TextView) errLayout.findViewById(ViewIds.errTitle);
                    TextView errMessage = (TextView) errLayout.findViewById(ViewIds.errMessage);
                    TextView errButton = (TextView) errLayout.findViewById(ViewIds.errButtom);
                    TextView errNotice = (TextView) errLayout.findViewById(ViewIds.errNotices);

                    // Codes 1000218 and 1000214 share the account-check layout with title and
                    // notice and no button. Codes 1000215, 1000216, 1000217 and 1000219 show only
                    // an icon, a message and the retry button. Any other code gets the generic
                    // failure layout with all three parts visible.
                    switch (e.errorCode) {
                        case 1000218:
                        case 1000214:
                            errTitle.setText("账号验证错误");
                            errMessage.setText("请使用已登记的车主账号完成激活操作");
                            errNotice.setText("*激活过程仅支持车主登记的手机号码进行验证，若车主身份设置有误，请与工作人员联系。");
                            errIcon.setImageResource(DrawableRes.act_windows_red_warn);
                            errTitle.setVisibility(View.VISIBLE);
                            errNotice.setVisibility(View.VISIBLE);
                            errButton.setVisibility(View.GONE);
                            break;
                        case 1000215:
                            errIcon.setImageResource(DrawableRes.ic_stateflag_networkerror);
                            errMessage.setText("请使用已登记的车主账号完成激活操作");
                            errTitle.setVisibility(View.GONE);
                            errNotice.setVisibility(View.GONE);
                            errButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000216:
                            errIcon.setImageResource(DrawableRes.ic_stateflag_networkerror);
                            errMessage.setText("二维码识别错误，无法识别当前二维码");
                            errTitle.setVisibility(View.GONE);
                            errNotice.setVisibility(View.GONE);
                            errButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000217:
                            errIcon.setImageResource(DrawableRes.ic_stateflag_networkerror);
                            errMessage.setText("二维码已过期，请刷新二维码后重试");
                            errTitle.setVisibility(View.GONE);
                            errNotice.setVisibility(View.GONE);
                            errButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000219:
                            errIcon.setImageResource(DrawableRes.ic_stateflag_networkerror);
                            errMessage.setText("激活异常，请联系ACME 示例");
                            errTitle.setVisibility(View.GONE);
                            errNotice.setVisibility(View.GONE);
                            errButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                            errTitle.setText("车辆激活失败");
                            errMessage.setText("请重新进行扫码激活");
                            errNotice.setText("*激活过程请将车停放于有信号区域，避免网络问题造成激活失败");
                            errIcon.setImageResource(DrawableRes.act_windows_red_warn);
                            errTitle.setVisibility(View.VISIBLE);
                            errNotice.setVisibility(View.VISIBLE);
                            errButton.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The error layout replaces the loading layout, and returning here leaves the
                    // button tag unchanged, so a later click still repeats the last action that
                    // succeeded.
                    statusView.showContent(errLayout, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
                    return;
                } else {
                    // Restores the default content even when the info is null. In that case none
                    // of the views below are updated and the tag is not set.
                    statusView.showContent();
                    if (megaActivatedVehicleInfo != null) {
                        if ("scanned".equals(action)) {
                            startButton.setVisibility(View.VISIBLE);
                            startButton.setText("开始激活");
                            ((TextView) findViewById(ViewIds.tvNickname)).setText("您好，" + UserManager.getInstance().getNickname());
                            // A second, nested request for the model; a failure here is only
                            // logged, and the model text keeps its layout default while the rest
                            // of the screen still updates.
                            TelematicsManager.getInstance().getVehicleApi().getVehicleModelInfo(megaActivatedVehicleInfo.vehicleId, new MegaResponseCallback<MegaVehicleModelInfo>() {
                                @Override
                                public void done(MegaVehicleModelInfo megaVehicleModelInfo, MegaException e) {
                                    if (e != null) {
                                        Log.e(TAG, "MegaException:" + e.toString());
                                        return;
                                    }
                                    if (megaVehicleModelInfo != null) {
                                        // Replaces one fixed series-name text with another before
                                        // joining series and model names, e.g. series S and model
                                        // M show as "S M 版".
                                        String seirsName = megaVehicleModelInfo.seriesMarketName.replace("ACME 007","示例 007");
                                        modelDisplay.setText(seirsName+" "+megaVehicleModelInfo.modelMarketName+" 版");
                                    }
                                }
                            });
                            // The picture comes from the color entry for the car's color code,
                            // with a placeholder drawable used while loading or on failure.
                            ImageLoaderHelper.getInstance().loadImage(CarColorUtils.getColorInfo(megaActivatedVehicleInfo.color).getPic_4(), carImage, DrawableRes.dindan_pic);
                            carViewTop.setVisibility(View.VISIBLE);
                            carView.setVisibility(View.VISIBLE);
                            confirmView.setVisibility(View.GONE);
                        } else if ("confirmed".equals(action)) {
                            ((TextView) findViewById(ViewIds.tvUserNickname)).setText(UserManager.getInstance().getNickname() + " 先生:");
                            ImageView ivAvatar = (ImageView) findViewById(ViewIds.ivAvatar);
                            ImageLoaderHelper.getInstance().loadAvatar(UserManager.getInstance().getAvatarUrl(), ivAvatar);
                            startButton.setVisibility(View.VISIBLE);
                            carView.setVisibility(View.GONE);
                            carViewTop.setVisibility(View.GONE);
                            confirmView.setVisibility(View.VISIBLE);
                            // Sets the text for 5 before the countdown starts, so the button has a
                            // number before the first tick arrives.
                            startButton.setText(getString(StringRes.start_dalviren, 5));
                            presenter.sendStatus("0",2);
                            // Count down from 5 on the button, then open the main screen
                            presenter.onCallObservableCountdown(5, new RxObserverCallback() {
                                @Override
                                public void onNext(Object o) {
                                    // Each emitted item is cast to Long, so the countdown must
                                    // emit Long values or this cast throws.
                                    startButton.setText(getString(StringRes.start_dalviren, (Long)o ));
                                }

                                @Override
                                public void onComplete() {
                                    // Runs once the countdown finishes; a tap on the button before
                                    // then calls goToMain sooner through onClick.
                                    goToMain();
                                }
                            });
                        } else {
                            // An action other than the two handled ones hides the button and the
                            // car view.
                            startButton.setVisibility(View.GONE);
                            carView.setVisibility(View.GONE);
                        }
                        // Saves the action that just succeeded as the tag onClick reads: after
                        // "scanned" succeeds, the next tap sends "confirmed".
                        startButton.setTag(action);
                    }

                    Log.e(TAG, "megaActivatedVehicleInfo:" + megaActivatedVehicleInfo);
                }
            }
        });
    }

}
