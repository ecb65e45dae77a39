/*
 * Drives the vehicle control screen. It implements the view and status interfaces, so the
 * presenter can push a menu badge and an activity banner into it. It also sends window and sunroof
 * commands through the vehicle SDK. Opening asks for confirmation first, while closing sends the
 * command at once and shows its running, failure, success or timeout state on the matching button
 * view. Unpaid-order checks go through the presenter and end either in the caller's callback or in
 * onNoUnpaidOrder.
 */
package com.rentafen.car.telematics.fragment;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.car.R;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.rentafen.car.carpurchase.inter.ShareCallback;
import com.rentafen.car.charging.model.CarUseMenuListModel;
import com.rentafen.car.telematics.callback.ChargerUnlockCallback;
import com.rentafen.car.telematics.callback.StatusCallback;
import com.rentafen.car.telematics.callback.VehicleStatusListener;
import com.rentafen.car.telematics.iview.TelematicsView;
import com.rentafen.car.telematics.presenter.TelematicsPresenter;
import com.rentafen.car.telematics.view.TelematicsButtonView;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.MegaVehicle;
import com.pribenia.megasdk.api.vehicle.constant.OperationType;
import com.pribenia.megasdk.api.vehicle.constant.WindowType;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class TelematicsMainFragment extends BaseDetailFragment<TelematicsPresenter> implements TelematicsView, StatusCallback, VehicleStatusListener, View.OnClickListener {

    /**
     * Joining with an empty string gives just the simple class name, TelematicsMainFragment.
     */
    public static final String TAG = "" + TelematicsMainFragment.class.getSimpleName();
    public TelematicsButtonView operationButtonView, windowButton;
    public QBadgeView badgeView;
    /**
     * vin starts as an empty string, so it is not null before it is assigned; guardStatus starts
     * as null.
     */
    public String vin = "", guardStatus;
    public String loadingTip;
    public List<View> buttonViews = new ArrayList<>();
    public GlideImageView activityImage;
    /**
     * Holds the last bean passed to showActivityBanner, even when that bean is null.
     */
    public CarG05ActBean activityBean;
    public MegaVehicle vehicle;

    /**
     * 根据显示状态展示或隐藏角标
     */
    @Override
    public void updateUseMenu(CarUseMenuListModel model) {
        // Only a showStatus of exactly 1 shows the badge, with the text 1; 0 or any other value
        // hides it.
        if (model.getShowStatus() == 1) {
            operationButtonView.setBadgeView("1");
            operationButtonView.showBadge();
        } else {
            operationButtonView.hideBadge();
        }
    }

    /**
     * 展示activity
     */
    @Override
    public void showActivityBanner(CarG05ActBean bean) {
        activityBean = bean;
        // The banner is hidden when the bean is null or its activity status is 2. Any other
        // status, for example 1, shows the button image with the default photo as placeholder.
        if (null != activityBean && activityBean.getActivityStatus() != 2) {
            activityImage.setVisibility(View.VISIBLE);
            activityImage.loadImage(activityBean.getPageButtonImg(), R.drawable.ic_default_photo, 8);

        } else {
            activityImage.setVisibility(View.GONE);
        }
    }

    /**
     * 开关车窗或天窗，打开前先弹窗确认
     */
    public final void controlWindow(WindowType windowType, OperationType operationType) {
        // Only an open request asks for confirmation; a close or any other operation goes straight
        // to the SDK in the else branch.
        if (OperationType.OPEN == operationType) {
            String title;
            // The roof gets its own confirmation title, and every other window type shares the
            // window title.
            if (WindowType.ROOF.equals(windowType)) {
                title = "立即打开天窗？";
            } else {
                title = "立即打开车窗？";
            }
            LoadingDialog.showConfirmDialog((AppCompatActivity) getActivity(), title, "", new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int which) {
                    // The roof and the other windows get separate callbacks from getRoofCallback
                    // and getWindowCallback. This path gets the vehicle through getVehicle, while
                    // the immediate path below reads the vehicle field directly, so that field
                    // must be set before any non-open call.
                    if (WindowType.ROOF.equals(windowType)) {
                        getVehicle(TelematicsMainFragment.this).operateWindow("", windowType, operationType, getRoofCallback(TelematicsMainFragment.this));
                    } else {
                        getVehicle(TelematicsMainFragment.this).operateWindow("", windowType, operationType, getWindowCallback(TelematicsMainFragment.this));
                    }

                }
            }, true);
        } else {
            vehicle.operateWindow(null, windowType, operationType, new ChargerUnlockCallback() {
                @Override
                public void onRunning() {
                    Log.e(getLogTag(), "");
                    if (WindowType.ROOF.equals(windowType)) {
                        // While the command runs, the button shows the running state using the
                        // opposite of the current open flag.
                        getRoofOperationView(TelematicsMainFragment.this).showRunning(!isRoofOpen(TelematicsMainFragment.this));
                    } else {
                        getWindowOperationView(TelematicsMainFragment.this).showRunning(!isWindowOpen(TelematicsMainFragment.this));
                    }
                }

                @Override
                public void onFailure(MegaException e, String msg) {
                    Log.e(getLogTag(), "" + e);
                    if (WindowType.ROOF.equals(windowType)) {
                        // On failure the view is set to the opposite of the current open flag, and
                        // the SDK message is passed to setPendingAction.
                        getRoofOperationView(TelematicsMainFragment.this).setState(!isRoofOpen(TelematicsMainFragment.this));
                    } else {
                        getWindowOperationView(TelematicsMainFragment.this).setState(!isWindowOpen(TelematicsMainFragment.this));
                    }
                    setPendingAction(TelematicsMainFragment.this, msg);
                }

                @Override
                public void onSuccess() {
                    Log.e(getLogTag(), "成功执行逻辑...");
                    if (WindowType.ROOF.equals(windowType)) {
                        // On success the view is set to the open flag itself, unlike the failure
                        // and timeout branches, which negate it.
                        getRoofOperationView(TelematicsMainFragment.this).setState(isRoofOpen(TelematicsMainFragment.this));
                    } else {
                        getWindowOperationView(TelematicsMainFragment.this).setState(isWindowOpen(TelematicsMainFragment.this));
                    }
                    if (WindowType.ROOF.equals(windowType)) {
                        LoadingDialogUtils.showLoading(getActivity(), "");
                    } else {
                        LoadingDialogUtils.showLoading(getActivity(), "");
                    }
                    onOperationComplete(TelematicsMainFragment.this);
                }

                @Override
                public void onTimeout() {
                    // A timeout resets the view the same way a failure does, but it only shows a
                    // toast and does not call setPendingAction.
                    if (WindowType.ROOF.equals(windowType)) {
                        getRoofOperationView(TelematicsMainFragment.this).setState(!isRoofOpen(TelematicsMainFragment.this));
                    } else {
                        getWindowOperationView(TelematicsMainFragment.this).setState(!isWindowOpen(TelematicsMainFragment.this));
                    }
                    showToast("操作执行超时");
                    Log.e(getLogTag(), "提示命令执行超时...");
                }
            });
        }
    }

    /**
     * 查询是否有未支付订单
     */
    public void checkUnpaidOrder(final ShareCallback callback) {
        presenter.queryUnpaidOrder(new HttpObserver<HasNoPayOrder>() {
            @Override
            public void onHttpSuccess(HasNoPayOrder hasNoPayOrder, String s) {
                // A null response, or one with no unpaid order, counts as no unpaid order. If an
                // order exists but callback is null, neither the callback nor onNoUnpaidOrder
                // runs.
                if (null != hasNoPayOrder && hasNoPayOrder.getHasNotPayOrder()) {
                    if (null != callback) {
                        callback.onUnpaidOrder(hasNoPayOrder.getOrderId());
                    }
                } else {
                    onNoUnpaidOrder();
                }
            }

            @Override
            public void onHttpFail(int statusCode, String description) {
                // After the base class handles the failure, the check falls back to treating it as
                // no unpaid order, so the flow goes on as if nothing were owed.
                super.onHttpFail(statusCode, description);
                onNoUnpaidOrder();
            }

            @Override
            public void onNetWorkError(String msg) {
                // Network errors take the same fallback as HTTP failures.
                super.onNetWorkError(msg);
                onNoUnpaidOrder();
            }
        });
    }

    /**
     * Empty success responses cause no change on this screen.
     */
    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    /**
     * Status-loading events likewise leave the screen unchanged.
     */
    @Override
    public void onStatusLoading() {

    }
}
