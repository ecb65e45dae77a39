/*
 * Shows the presale car home screen and offers link or poster sharing. Its main button and top
 * area switch between a not-ordered look and an ordered look. On visible updates and user-info
 * events, it has CarHomePagePresenter fetch the user's InviteCodeBean, caches it in mInviteCode
 * and redraws through updateMainView. Share dialog choices reach onDialogHandle. Poster choices
 * fetch a QR code URL, load it as a bitmap and draw it into a PosterView, then share the rendered
 * image to WeChat or save it. Logged-out users who tap either button are sent to the login screen.
 */
package com.rentafen.carpurchase.modularity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.common.bean.UrlBean;
import com.rentafen.carpurchase.activity.BlindRushBuyActivity;
import com.rentafen.carpurchase.activity.PaySucceesShareActivity;
import com.rentafen.carpurchase.bean.InviteCodeBean;
import com.rentafen.toolkit.router.ARouterManager;

import app.base.image.ImageLoader;
import app.base.mvp.http.callback.HttpCallback;
import app.base.ui.fragment.BaseMvpFragment;
import app.common.core.stats.StatisticsManager;
import app.common.core.user.UserManager;
import app.common.core.view.ViewUtils;
import app.common.helper.dialog.BaseDialog.HttpListener;
import app.common.helper.dialog.DialogUtils;
import app.common.helper.dialog.ShareDialogConfig;
import app.common.share.manager.ShareManager;
import app.common.share.model.ShareParams;
import app.purchase.home.R;
import app.purchase.home.view.CarHomeView;
import app.purchase.home.widget.PosterView;
import app.purchase.util.ClickUtils;
import app.purchase.util.ShareConstants;
import app.purchase.util.format.MoneyUtils;
import app.purchase.util.image.ImageSaver;
import app.purchase.util.runtime.AppRuntime;
import app.purchase.util.screen.ScreenUtils;
import app.purchase.util.task.DelayTask;
import d.e.a.h.a.f_2;
import d.e.a.h.b.b_2;
import d.t.a.e_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * desc : 预售首页模块
 */
public class CarHomePageFrament extends BaseMvpFragment<CarHomePagePresenter> implements CarHomeView, HttpListener {
    public static final String TAG = "xyz" + CarHomePageFrament.class.getSimpleName();
    public TextView tvOrderImmediately;
    public LinearLayout topView;
    public ImageView ivVehicleTitle;
    public TextView tvShareBtn;
    /**
     * Latest invite-code data, or null before the first load and after logout. It decides the
     * layout, the order button's target and the poster QR page.
     */
    public InviteCodeBean mInviteCode;

    public static CarHomePageFrament newInstance() {
        return new CarHomePageFrament();
    }

    /**
     * Sets the main image's maximum scale to 10 but turns zooming off, so the user can't pinch it.
     */
    @Override
    public void initData() {
        SubsamplingScaleImageView item = findViewById(R.id.image_item);
        item.setMaxScale(10);
        item.setZoomEnabled(false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Handles string events. User-info updates reload invite data only while logged in, logout
        // drops the cached bean so the next visible update draws the not-ordered layout, and a
        // share success shows a toast. The three checks are separate ifs, so each event string is
        // tested against all of them.
        presenter.toObservable(String.class, type -> {
            if ((type.equals("updateUserInfoEvent") || type.equals("updateUserInfoEventSuccess")) && UserManager.getInstance().isLogin()) {
                presenter.onLoadData();
            }
            if (type.equals("logout_success")) {
                mInviteCode = null;
            }
            if ("ShareSuccess".equals(type)) {
                //分享成功
                showToast(R.string.share_success);
            }
        });
        tvOrderImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps as judged by ClickUtils, then sends logged-out users
                // to login before any order logic runs.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                    return;
                }
                // A user with an existing car order goes to the share-after-payment screen with
                // argument 0. Anyone else goes to the blind order screen, including when no invite
                // data has loaded yet. Each path logs its own statistics event.
                if (mInviteCode != null && mInviteCode.isCarOrderUser()) {
                    StatisticsManager.onEvent(10021);
                    PaySucceesShareActivity.start(getActivity(), 0);
                } else {
                    StatisticsManager.onEvent(10001);
                    BlindRushBuyActivity.start(getActivity());
                }
            }
        });
        // The share button also needs a login and a non-rapid tap. Its dialog reports choices back
        // through onDialogHandle.
        findViewById(R.id.tvShareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    ARouterManager.getInstance().startARActivity("/main/LoginActivity");
                    return;
                }
                StatisticsManager.onEvent(10030);
                openShareDialog();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_home_main;
    }

    @Override
    public void initView() {
        tvOrderImmediately = findViewById(R.id.tvOrderImmediately);
        topView = findViewById(R.id.topView);
        ivVehicleTitle = findViewById(R.id.ivVehicleTitle);
        tvShareBtn = findViewById(R.id.tvShareBtn);
    }

    /**
     * Refreshes on resume only while isVisible is set, so a resumed but hidden fragment neither
     * loads data nor logs an event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            onVisibleUpdate();
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onVisibleUpdate();
    }

    /**
     * Starts a fresh load when logged in and at once redraws from the cached bean, so the screen
     * shows the last known state until onHttpDataGet replaces it. It then logs event 10020 for car
     * owners and 10000 otherwise; missing user info counts as not an owner.
     */
    public void onVisibleUpdate() {
        if (UserManager.getInstance().isLogin()) {
            presenter.onLoadData();
        }
        updateMainView(mInviteCode);
        if (UserManager.getInstance().getUserInfo() != null && UserManager.getInstance().getUserInfo().isCarOwner()) {
            StatisticsManager.onEvent(10020);
        } else {
            StatisticsManager.onEvent(10000);
        }
    }

    /**
     * The cast assumes the result is an InviteCodeBean, and any other type throws
     * ClassCastException. The bean is cached before redrawing so that later taps and poster
     * requests use it.
     */
    @Override
    public void onHttpDataGet(Object result) {
        mInviteCode = (InviteCodeBean) result;
        updateMainView(mInviteCode);
    }

    @Override
    public void onHttpEmptySuccess(String successMsg) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpError(int code, String errorMsg) {

    }

    @Override
    public void onHttpNetworkError(String errorMsg) {

    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }

    /**
     * Both branches set margins, text and visibility, so switching back and forth leaves nothing
     * stale. Ordered users get a button inset 68 dp per side and 180 dp from the top, plus the top
     * view with the formatted paid amount, and no title image or share button. Everyone else gets
     * 108 dp side insets, with the title image and share button shown and the top view hidden. The
     * layout params cast requires the button's parent to be a RelativeLayout.
     */
    private void updateMainView(InviteCodeBean bean) {
        if (bean != null && bean.isCarOrderUser()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvOrderImmediately.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dp2px(68), ScreenUtils.dp2px(180), ScreenUtils.dp2px(68), 0);
            tvOrderImmediately.setLayoutParams(layoutParams);
            tvOrderImmediately.setText(getString(R.string.invite_friend_earn_score));
            topView.setVisibility(View.VISIBLE);
            ivVehicleTitle.setVisibility(View.GONE);
            tvShareBtn.setVisibility(View.GONE);
            TextView carOrderPay = findViewById(R.id.carOrderPay);
            carOrderPay.setText(getString(R.string.many_yuan_order, MoneyUtils.format(bean.getPayMoney())));
        } else {
            topView.setVisibility(View.GONE);
            ivVehicleTitle.setVisibility(View.VISIBLE);
            tvShareBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvOrderImmediately.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dp2px(108), ScreenUtils.dp2px(180), ScreenUtils.dp2px(108), 0);
            tvOrderImmediately.setLayoutParams(layoutParams);
            tvOrderImmediately.setText(getString(R.string.order_immediately));
        }
    }

    public void openShareDialog() {
        // Passes this fragment as the listener, so button presses in the dialog come back through
        // onDialogHandle.
        ShareDialogConfig mDialogConfig = ShareDialogConfig.create(192, this);
        DialogUtils.showDialog((AppCompatActivity) getActivity(), mDialogConfig, "ShareDialog");
    }

    /**
     * 处理弹框按钮
     *
     * @param data
     * @param handle
     */
    @Override
    public void onDialogHandle(Bundle data, int handle) {

        // Link sharing sends a fixed title, web URL, description, mini program path and thumbnail,
        // but only when WeChat is installed. The thumbnail cast requires gc_fx to be a bitmap
        // drawable.
        if (handle == ShareDialogConfig.WECHAT_LINK) {
            if (!ShareManager.getInstance().getShareApi().isWxInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            ShareParams mShareParams = new ShareParams();
            mShareParams.setTitle(ShareConstants.TITLE);
            mShareParams.setWebUrl("https://www.shop.example/");
            mShareParams.setDescription("ZEPHYR 智慧高能纯电 SUV\n乐享盲订 3 倍+惊喜");
            mShareParams.setMiniProgramPath("pages/presale-index/presale-index");
            mShareParams.setThumb(((BitmapDrawable) getResources().getDrawable(R.drawable.gc_fx)).getBitmap());
            ShareManager.getInstance().getShareApi().shareLink(mShareParams);
        } else if (handle == ShareDialogConfig.WECHAT_POSTER
                || handle == ShareDialogConfig.SAVE_POSTER) {
            // Both poster choices, including saving, return with a toast when WeChat isn't
            // installed. Otherwise a fresh poster view is built and its QR code requested, and the
            // handle is carried along to pick share or save at the end.
            if (!ShareManager.getInstance().getShareApi().isWxInstalled()) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
            PosterView edBgView = generatePosterView();
            getPosterQrCodeUrl(handle, edBgView);
        }
    }

    /**
     * 生成海报
     *
     * @return 海报View
     */
    private PosterView generatePosterView() {
        PosterView edBgView = new PosterView(getContext(), null);
        edBgView.init(getActivity());
        return edBgView;
    }

    /**
     * 获取小程序码返回的地址
     *
     * @param handle
     * @param edBgView
     */
    private void getPosterQrCodeUrl(int handle, PosterView edBgView) {
        // The QR request uses fixed type 3, contentId 0 and scene 1. Its page is mInviteCode's
        // mini program share URL when that is non-empty, else the presale index path. For example,
        // with no invite data loaded, page is pages/presale-index/presale-index.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("contentId", 0);
        params.put("scene", 1);
        params.put("page", mInviteCode != null && !TextUtils.isEmpty(mInviteCode.getMiniProgramShareUrl()) ? mInviteCode.getMiniProgramShareUrl() : "pages/presale-index/presale-index");
        // The loading dialog stays up until a failure callback, the WeChat image share or
        // generatePosterToSave dismisses it.
        DialogUtils.showLoading((AppCompatActivity) getActivity(), R.string.loading_msg_make_poster);
        presenter.getPosterUrl(params, new HttpCallback<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean posterBean, String any) {
                String qrUrl = posterBean.getUrl();
                // Loads the QR image from the returned URL with the application context. A load
                // failure logs the URL and closes the loading dialog without showing a toast.
                ImageLoader.getInstance().loadBitmap(AppRuntime.getInstance().getContext(), qrUrl, new f_2<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        d.r.a.f_2.a("onFailureImpl qrUrl=" + qrUrl);
                        DialogUtils.dismissLoading((AppCompatActivity) getActivity());
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable b_2<? super Bitmap> transition) {
                        // After a 100 ms delay run through the presenter, the QR bitmap is placed
                        // into the poster and the whole view is rendered to a new bitmap. The
                        // handle then picks between sharing that bitmap as a WeChat image and
                        // saving it.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new DelayTask() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (edBgView.getQrImg() != null) {
                                    edBgView.getQrImg().setImageBitmap(bitmap);
                                    Bitmap retBitmap = ViewUtils.createBitmap(edBgView);
                                    if (handle == ShareDialogConfig.WECHAT_POSTER) {
                                        //微信分享保留
                                        ShareManager.getInstance().getShareApi().shareImage(retBitmap);
                                        DialogUtils.dismissLoading((AppCompatActivity) getActivity());
                                    } else {
                                        generatePosterToSave(retBitmap);
                                    }
                                }
                            }
                        });
                    }
                });
            }

            // HTTP and network failures both close the loading dialog and show the returned
            // message as a toast.
            @Override
            public void onHttpFail(int code, String errorMsg) {
                DialogUtils.dismissLoading((AppCompatActivity) getActivity());
                showToast(errorMsg);
            }

            @Override
            public void onNetWorkError(String errorMsg) {
                DialogUtils.dismissLoading((AppCompatActivity) getActivity());
                showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 生成海报
     *
     * @param retBitmap
     */
    final void generatePosterToSave(Bitmap retBitmap) {
        // Closes the loading dialog first, so it is gone whatever the lambda below receives.
        DialogUtils.dismissLoading((AppCompatActivity) getActivity());

        // When the lambda receives true and the bitmap is non-null, the poster is saved through
        // ImageSaver, and the save result dialog with the returned URI and a long success toast
        // follow. When it receives false, the no-permission toast is shown. If it receives true
        // with a null bitmap, nothing happens.
        new e_2((AppCompatActivity) getActivity())
                .c(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .b(aBoolean -> {
                    if (aBoolean) {
                        if (retBitmap != null) {
                            ImageSaver.save((AppCompatActivity) getActivity(), retBitmap, saveUri -> {
                                DialogUtils.showSaveResult((AppCompatActivity) getActivity(), false, saveUri);
                                showToastLong(R.string.activity_toast_save_poster_success);
                            });
                        }
                    } else {

                        showToast(R.string.activity_toast_no_permission);
                    }

                });
    }
}
