/*
 * Runs the vehicle activation flow that starts from a scanned code. initData reads vehicle_id,
 * uuid and type from the "data" extra and calls activateVehicle with the scanned action.
 * activateVehicle shows a loading view and calls the SDK activation. On error it builds an error
 * view from the error code; on success it shows either the car preview (scanned) or a confirmation
 * panel with a countdown (confirmed). The action last applied is stored as tvStartDalviren's tag,
 * so onClick either repeats activation with the confirmed action or calls startDalviren, which
 * records the vehicle and opens the main screen.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.common.utils.ColorPicUtils;
import com.lanrifen.common.utils.CommonSimpleLog;
import com.lanrifen.commonservice.car.page.ICarModel;
import com.lanrifen.commonservice.car.page.wrap.CarHomeControlImpl;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.car_maintenance.telematics007.presenter.CarActivationPresenter;
import com.rentafen.car_maintenance.view.fragment.telematics.car007.Car007ModelImpl;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.string.StringUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaActivateVehicleCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaActivatedVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleModelInfo;
import com.tencent.mars.xlog.Log;

/**
 * ARouter resolves this screen by this path, so the string must match the one callers route to.
 */
@Route(path = "/car_maintenance/CarActivationActivity")
public class CarActivationActivity extends BaseDetailActivity<CarActivationPresenter> implements BaseDetailView, View.OnClickListener, MultipleStatusView.OnStatusViewItemClickListener {

    public TextView tvModelDisplay;
    public View carView;
    public View carViewTop;
    public View confirmView;
    /**
     * vehicleId, uuid and type are set once in initData, and onClick reuses them unchanged when it
     * repeats the activation with the confirmed action.
     */
    public String vehicleId;
    public ImageView ivCarImg;
    public MultipleStatusView multipleStatusView;
    public TextView tvStartDalviren;
    public String uuid;
    public String type;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_car_activation;
    }

    @Override
    public void initView() {
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        ivCarImg = findViewById(R.id.ivCarImg);
        tvModelDisplay = findViewById(R.id.tvModelDisplay);
        carView = findViewById(R.id.carView);
        carViewTop = findViewById(R.id.carViewTop);
        confirmView = findViewById(R.id.confirmView);
        // onClick matches this view's id and reads the tag that activateVehicle sets on it.
        tvStartDalviren = (TextView) findClickView(R.id.tvStartDalviren);
    }

    @Override
    public void initData() {
        String data = getIntent().getStringExtra("data");
        Log.e("xyz", "Qr:" + data);
        // Each value is looked up by parameter name in the scanned string; vehicle_id, uuid and
        // type are read independently of each other.
        vehicleId = StringUtils.getUrlParameterReg(data, "vehicle_id");
        uuid = StringUtils.getUrlParameterReg(data, "uuid");
        type = StringUtils.getUrlParameterReg(data, "type");
        Log.e(TAG, "type:" + type);
        Log.e(TAG, "uuid:" + uuid);
        Log.e(TAG, "vehicle:" + vehicleId);
        // The first call always uses the scanned action; the confirmed action is only sent later
        // from onClick.
        activateVehicle(vehicleId, type, uuid, SCANNED);
    }

    public final void activateVehicle(String vehicleId, String type, String uuid, String action) {
        // The view is inflated without a parent because multipleStatusView attaches it with its
        // own default layout params.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.stateview_activate_car_loading, null);
        ((TextView) loadingView.findViewById(R.id.tvMessage)).setText(SCANNED.equals(action) ? "等待车机响应，请稍等片刻" : "车辆激活中...");
        multipleStatusView.showLoading(loadingView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        MegaApiManagerKit.getInstance().getVehicleManager().activateVehicle(vehicleId, type, uuid, action, new MegaActivateVehicleCallback() {
            @Override
            public void done(MegaActivatedVehicleInfo megaActivatedVehicleInfo, MegaException e) {
                // This logs on every callback, including a successful one where e is null.
                Log.e(TAG, "MegaException:" + e);
                if (e != null) {
                    Log.e(TAG, "MegaException:" + e.toString());
                    View errorView = LayoutInflater.from(CarActivationActivity.this).inflate(R.layout.car_activation_state_err, null);
                    ImageView ivErrIcon = errorView.findViewById(R.id.errIcon);
                    TextView tvTitle = errorView.findViewById(R.id.errTitle);
                    TextView tvErrMessage = errorView.findViewById(R.id.errMessage);
                    TextView tvErrButton = errorView.findViewById(R.id.errButtom);
                    TextView tvNotices = errorView.findViewById(R.id.errNotices);
                    // Each branch sets the icon and message, and chooses which of the title, the
                    // notices line and the retry button are visible.
                    switch (e.getErrorCode()) {
                        // Both codes fall through to the same account-verification text and red
                        // warning icon.
                        case 1000214:
                        case 1000218:
                            tvTitle.setText("账号验证错误");
                            tvErrMessage.setText("请使用已登记的主用车人账号完成激活操作");
                            tvNotices.setText("*激活过程仅支持主用车人登记的手机号码进行验证，若主用车人身份设置有误，请与工作人员联系。");
                            ivErrIcon.setImageResource(R.drawable.act_windows_red_warn);

                            tvTitle.setVisibility(View.VISIBLE);
                            tvNotices.setVisibility(View.VISIBLE);
                            // No retry button is shown in this branch, so onStatusViewItemClick
                            // cannot be reached from this error view.
                            tvErrButton.setVisibility(View.GONE);
                            break;
                        // Codes 1000215 to 1000219 use the network icon and a message only, and
                        // they show the retry button.
                        case 1000215:
                            ivErrIcon.setImageResource(R.drawable.ic_stateflag_networkerror);
                            tvErrMessage.setText("请使用已登记的主用车人账号完成激活操作");
                            tvTitle.setVisibility(View.GONE);
                            tvNotices.setVisibility(View.GONE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000216:
                            ivErrIcon.setImageResource(R.drawable.ic_stateflag_networkerror);
                            tvErrMessage.setText("二维码识别错误，无法识别当前二维码");
                            tvTitle.setVisibility(View.GONE);
                            tvNotices.setVisibility(View.GONE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000217:
                            ivErrIcon.setImageResource(R.drawable.ic_stateflag_networkerror);
                            tvErrMessage.setText("二维码已过期，请刷新二维码后重试");
                            tvTitle.setVisibility(View.GONE);
                            tvNotices.setVisibility(View.GONE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                        case 1000219:
                            ivErrIcon.setImageResource(R.drawable.ic_stateflag_networkerror);
                            tvErrMessage.setText("激活异常，请联系HYCAN 合创");
                            tvTitle.setVisibility(View.GONE);
                            tvNotices.setVisibility(View.GONE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                        // Besides the generic failure text, this code asks the "007" car model to
                        // refresh its token. The cast assumes that getCarModelByType returns a
                        // Car007ModelImpl for "007".
                        case 1000330:
                            CommonSimpleLog.i(TAG, "done: app用户未登录，尝试再次登录测试", "flyme");
                            ICarModel model = CarHomeControlImpl.getInstance().getCarModelByType("007");
                            if (model != null) {
                                CommonSimpleLog.i(TAG, "needRefreshToken: 007", "flyme");
                                ((Car007ModelImpl) model).updateToken();
                            } else {
                                CommonSimpleLog.e(TAG, "needRefreshToken: 007 error!", "flyme");
                            }

                            tvTitle.setText("车辆激活失败");
                            tvErrMessage.setText("请重新进行扫码激活");
                            tvNotices.setText("*激活过程请将车停放于有信号区域，避免网络问题造成激活失败");
                            ivErrIcon.setImageResource(R.drawable.act_windows_red_warn);

                            tvTitle.setVisibility(View.VISIBLE);
                            tvNotices.setVisibility(View.VISIBLE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                        // Any unlisted code gets the same generic failure view as 1000330, without
                        // the token refresh.
                        default:
                            tvTitle.setText("车辆激活失败");
                            tvErrMessage.setText("请重新进行扫码激活");
                            tvNotices.setText("*激活过程请将车停放于有信号区域，避免网络问题造成激活失败");

                            ivErrIcon.setImageResource(R.drawable.act_windows_red_warn);

                            tvTitle.setVisibility(View.VISIBLE);
                            tvNotices.setVisibility(View.VISIBLE);
                            tvErrButton.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Tapping errButtom in this view reaches onStatusViewItemClick through the
                    // listener registered in initListener.
                    multipleStatusView.showError(errorView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
                    // The return keeps the success handling below from running after an error view
                    // is shown.
                    return;
                } else {
                    multipleStatusView.showContent();
                }
                // If there is no error and the info is null, only the content is shown: no panel
                // changes and no tag is set.
                if (megaActivatedVehicleInfo != null) {
                    // In the scanned step the button offers to start activation, and the car
                    // panels show a greeting, the model name and the car image.
                    if (SCANNED.equals(action)) {
                        tvStartDalviren.setVisibility(View.VISIBLE);
                        tvStartDalviren.setText("开始激活");
                        ((TextView) findViewById(R.id.tvNickname)).setText("您好，" + UserInfoManager.getInstance().getNickname());
                        // The model name comes from a second, nested request. If that request
                        // fails, the failure is only logged and tvModelDisplay keeps its previous
                        // text.
                        MegaApiManagerKit.getInstance().getVehicleManager().getVehicleModelInfo(megaActivatedVehicleInfo.getVehicleId(), new MegaResponseCallback<MegaVehicleModelInfo>() {
                            @Override
                            public void done(MegaVehicleModelInfo megaVehicleModelInfo, MegaException e) {
                                if (e != null) {
                                    Log.e(TAG, "MegaException:" + e.toString());
                                    return;
                                }
                                if (megaVehicleModelInfo != null) {
                                    // The marketing series name is shown with the brand in
                                    // Chinese, e.g. "DALVIREN 007" becomes "合创 007".
                                    String modelName = megaVehicleModelInfo.seriesMarketName.replace("DALVIREN 007", "合创 007");
                                    // The text is built as series name, a space, the model name, a
                                    // space and the version suffix.
                                    tvModelDisplay.setText(modelName + " " + megaVehicleModelInfo.modelMarketName + " 版");
                                }
                            }
                        });

                        // The car picture is chosen from the vehicle's colour code through
                        // ColorPicUtils, with dindan_pic shown as the placeholder.
                        ImageLoaderDelegate.getInstance().showImage(ColorPicUtils.getColoPicByMtco(megaActivatedVehicleInfo.getColor()).getPic_4(), ivCarImg, R.drawable.dindan_pic);
                        carViewTop.setVisibility(View.VISIBLE);
                        carView.setVisibility(View.VISIBLE);
                        confirmView.setVisibility(View.GONE);
                    } else if (CONFIRMED.equals(action)) {
                        ((TextView) findViewById(R.id.tvUserNickname)).setText(UserInfoManager.getInstance().getNickname() + " 先生:");
                        // In the confirmed step the car panels are hidden, and the confirmation
                        // panel shows the user's nickname and avatar.
                        ImageView ivAvatar = findViewById(R.id.ivAvatar);
                        ImageLoaderDelegate.getInstance().showImage(UserInfoManager.getInstance().getAvatar(), ivAvatar);
                        tvStartDalviren.setVisibility(View.VISIBLE);
                        carView.setVisibility(View.GONE);
                        carViewTop.setVisibility(View.GONE);
                        confirmView.setVisibility(View.VISIBLE);

                        // The button text starts at 5, matching the countdown length passed below.
                        tvStartDalviren.setText(getString(R.string.start_dalviren, 5));

                        // The action is recorded through the presenter before the countdown
                        // starts.
                        presenter.saveCarActionRecord("0", 2);
                        // Each step delivers the remaining count as a Long, which replaces the
                        // button text. A tap on the button before onComplete also reaches
                        // startDalviren through onClick, because the tag is CONFIRMED.
                        presenter.onCallObservableCountdown(5, new TimeDelayCallback() {
                            @Override
                            public void onCountDownStep(Object o) {
                                Long countTime = (Long) o;
                                tvStartDalviren.setText(getString(R.string.start_dalviren, countTime));
                            }

                            @Override
                            public void onComplete() {
                                startDalviren();
                            }
                        });
                    } else {
                        // Any other action hides both the start button and the car view.
                        tvStartDalviren.setVisibility(View.GONE);
                        carView.setVisibility(View.GONE);
                    }
                    // The tag is set only when info is non-null. onClick compares it with SCANNED
                    // or CONFIRMED to decide the next step.
                    tvStartDalviren.setTag(action);
                }
                Log.e(TAG, "megaActivatedVehicleInfo:" + megaActivatedVehicleInfo);
            }
        });
    }

    /**
     * These are the action values passed to the SDK. SCANNED and CONFIRMED are the two that
     * activateVehicle and onClick branch on.
     */
    public static final String ACTIVITY_SCANNED = "scanned";
    public static final String ACTIVITY_CONFIRMED = "confirmed";
    public static final String ACTIVITY_CANCELLED = "cancelled";
    private static final String SCANNED = ACTIVITY_SCANNED;
    private static final String CONFIRMED = ACTIVITY_CONFIRMED;

    @Override
    public void initListener() {
        super.initListener();
        // Clicks on errButtom inside whichever error view multipleStatusView shows are routed to
        // onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.errButtom);
    }

    @Override
    public void onClick(View v) {
        // Until a successful activation callback sets the tag, it is null, so taps match neither
        // branch and do nothing.
        if (v.getId() == R.id.tvStartDalviren) {
            if (SCANNED.equals(v.getTag())) {
                activateVehicle(vehicleId, type, uuid, CONFIRMED);
            } else if (CONFIRMED.equals(v.getTag())) {
                startDalviren();
            }
        }
    }

    public final void startDalviren() {
        // The current vehicle id is saved before routing, then the main screen is opened with its
        // extras and flags. finish removes this screen from the back stack.
        CarSPUtil.putCurVehicleId(vehicleId);
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, 872415232);
        finish();
    }

    @Override
    public void onHttpCompleted() {
    }

    /**
     * These base-view callbacks only switch multipleStatusView between its default empty, loading,
     * error, no-network and content states.
     */
    @Override
    public void onHttpEmptySuccess(String body) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int errorCode, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    /**
     * errButtom is the only registered item, so any click here reopens the QR scan screen and
     * closes this one.
     */
    @Override
    public void onStatusViewItemClick(int id) {
        ARouterManager.getInstance().startARActivity("/community/QrScanActivity");
        finish();
    }
}
