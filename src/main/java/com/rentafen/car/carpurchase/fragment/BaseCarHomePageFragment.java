/*
 * Runs the shared part of a car purchase home page. initView binds the common views into public
 * fields, initListener registers the clickable ids, and onClick sends each id to a screen, router
 * path or tracked navigation. Sharing works in two steps: shareWithPlatform and shareToPlatform
 * first ask the presenter for a link code or poster URL, then either share a WeChat mini program
 * directly or build a poster view and pass it to G05PosterUrlObserver or
 * CarPurchasePosterUrlObserver. orderStatus and activityBean are read here but not assigned. Map
 * navigation and location first check which map apps or permissions exist, then fall back to a
 * toast or to zero coordinates.
 */
package com.rentafen.car.carpurchase.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.loader.ImageLoader;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.router.RouterUtils;
import com.lanrifen.common.utils.NavigationUtils;
import com.lanrifen.commonui.LockableNestedScrollView;
import com.lanrifen.commonui.dialog.BottomListDialog;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.sharesdk.bean.ShareBean;
import com.lanrifen.sharesdk.manager.ShareManager;
import com.lanrifen.socialshare.ShareHelper;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.ShareEntityFactory;
import com.lanrifen.socialshare.utils.SocialUtils;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.activity.BlindRushBuyActivity;
import com.rentafen.car.carpurchase.activity.CarG05OrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarG05PaySucessShareActivity;
import com.rentafen.car.carpurchase.activity.CarLoanActivity;
import com.rentafen.car.carpurchase.activity.CarServicePackActivity;
import com.rentafen.car.carpurchase.activity.DrivingTestActivity;
import com.rentafen.car.carpurchase.activity.ServiceStationActivity;
import com.lanrifen.common.bean.CarG05ActBean;
import com.rentafen.car.carpurchase.bean.HasNoPayOrder;
import com.rentafen.car.carpurchase.bean.OnLinePickResult;
import com.lanrifen.common.bean.OrderStatus;
import com.rentafen.car.carpurchase.bean.RequestVideoModel;
import com.lanrifen.business.common.model.ShareObj;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.OuterBean;
import com.rentafen.car.carpurchase.iview.NormalCarView;
import com.rentafen.car.carpurchase.inter.ShareCallback;
import com.rentafen.car.carpurchase.presenter.NormalCarPresenter;
import com.rentafen.car.carpurchase.util.MapUtils;
import com.rentafen.car.carpurchase.view.CarPurchaseMainPosterView;
import com.rentafen.car.carpurchase.view.G05PosterView;
import com.rentafen.car.carpurchase.view.InformationLayoutView;
import com.rentafen.toolkit.ToolkitConfig;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.bitmap.BitmapCropper;
import com.rentafen.toolkit.extension.ImageExtensions;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.chat.ChatLauncher;
import com.dalviren.map.api.LocationApi;
import com.dalviren.map.api.model.HLatLng;
import com.dalviren.map.api.model.HLocation;
import com.dalviren.map.base.CoordinateConverter;
import com.dalviren.map.base.MapLocator;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared base for the car purchase home page. It binds the common views, sends clicks to the
 * matching screens and drives the share, poster, map and location flows through the presenter.
 * Subclasses supply the presenter type and fill orderStatus and activityBean before the views
 * that read them are used.
 */
public abstract class BaseCarHomePageFragment<P extends NormalCarPresenter>
        extends BaseDetailFragment<P>
        implements NormalCarView, View.OnClickListener, BaseDialogFragment.OnDialogHandleListener {
    public TextView carNameText;
    public TextView priceText;
    public TextView subNameText;
    public TextView payNowText;
    public TextView configInfoText;
    public ViewGroup imLayout;
    public ImageView carAvatar;
    public LockableNestedScrollView scrollView;
    public InformationLayoutView informationLayoutView;
    public ViewGroup plannerLayout;
    public ViewGroup interactionLayout;
    public ViewGroup carTaskLayout;
    public ViewGroup topBaseLayout;
    public ViewGroup servicePackLayout;
    public ImageView moneyFundMoreImage;
    /**
     * Mini program page path for the owner's car page. It is the share link URL, the poster "page"
     * value and the base of the mini program page URL that gets "?hd=" appended.
     */
    public String myCarPagePath = "pages/my-car/my-car";
    public TextView newFinanceTitle;
    public TextView newFinanceDesc;
    public TextView moneyFundTitle;
    public TextView moneyFundDesc;
    public LinearLayout moreFoundLayout;
    public TextView moneyFundMoreTitle;
    public TextView moneyFundMoreDesc;
    public ImageView rightsImage;
    public ImageView financialImage;
    /**
     * Taken from SocialUtils in initData and released in onDestroy.
     */
    public ShareHelper shareHelper;
    /**
     * Read only by the two activity entrance clicks. When it is null, handleActivityClick returns
     * and the click does nothing.
     */
    public CarG05ActBean activityBean;
    public ViewGroup cloudViewLayout;

    public ViewGroup offlineStationLayout;

    /**
     * Must be non-null before updateOrderStatusViews runs or the know-more entries are clicked,
     * because both dereference it without a check.
     */
    public OrderStatus orderStatus;

    public ImageView lotteryIcon;
    public TextView lotteryStatusText;
    public ViewGroup lotteryStatusLayout;


    @Override
    public int getLayoutResID() {
        return LayoutRes.fragment_order_status;
    }

    @Override
    public void initData() {
        shareHelper = SocialUtils.INSTANCE.socialHelper;
    }

    @Override
    public void initListener() {
        // onClick below has branches for only some of these ids. Clicks on tvQuanyi, tvGotoMyTDI,
        // iv_location and tv_offline_station_phone match no branch in this class.
        findClickView(ViewIds.tvQuanyi);
        findClickView(ViewIds.tvDrive);
        findClickView(ViewIds.uspEntrance);
        findClickView(ViewIds.g05Entrance);
        findClickView(ViewIds.g05EntranceMiddle);
        findClickView(ViewIds.tvServicePack);
        findClickView(ViewIds.tvSeeMore);
        findClickView(ViewIds.tvGotoMyTDI);
        findClickView(ViewIds.jfContent);
        findClickView(ViewIds.wdContent);
        findClickView(ViewIds.tvKnowMore);
        findClickView(ViewIds.knowAboutImage);
        findClickView(ViewIds.financeImage);
        findClickView(ViewIds.fundImage);
        findClickView(ViewIds.servicePackImage);
        findClickView(ViewIds.tv_offline_station_go);
        findClickView(ViewIds.iv_location);
        findClickView(ViewIds.tv_offline_station_phone);
        findClickView(ViewIds.tv_offline_station_go);
    }

    @Override
    public void initView() {
        informationLayoutView = findViewById(ViewIds.informationLayoutView);
        servicePackLayout = findViewById(ViewIds.servicePackLayout);
        // tvCarName, tvConfigInfo, tvPayNow and line_offline_station go through findClickView too,
        // but this class's onClick has no branch for them.
        carNameText = findClickView(ViewIds.tvCarName);
        configInfoText = findClickView(ViewIds.tvConfigInfo);
        priceText = findViewById(ViewIds.tvPrice);
        payNowText = findClickView(ViewIds.tvPayNow);
        subNameText = findViewById(ViewIds.tvSubName);
        imLayout = findViewById(ViewIds.im_layout);
        carAvatar = findViewById(ViewIds.carAvatar);
        plannerLayout = findViewById(ViewIds.plannerLayout);
        interactionLayout = findViewById(ViewIds.interactionLayout);
        carTaskLayout = findViewById(ViewIds.car_task_layout);
        topBaseLayout = findViewById(ViewIds.top_base);
        scrollView = findViewById(ViewIds.scroll_view);
        cloudViewLayout = findViewById(ViewIds.view_cloud_view);
        offlineStationLayout = findClickView(ViewIds.line_offline_station);
        // These use the same ids as the fundImage and financeImage clicks registered in
        // initListener. The images that updateOrderStatusViews fills are therefore the ones that
        // open the about and loan screens.
        rightsImage = findViewById(ViewIds.fundImage);
        financialImage = findViewById(ViewIds.financeImage);

        moreFoundLayout = findViewById(ViewIds.more_found_more_layout);
        moneyFundMoreTitle = findViewById(ViewIds.money_fund_more_title);
        moneyFundMoreDesc = findViewById(ViewIds.money_fund_more_desc);
        moneyFundMoreImage = findViewById(ViewIds.money_fund_more_image);
        moneyFundTitle = findViewById(ViewIds.tv_money_fund_title);
        moneyFundDesc = findViewById(ViewIds.tv_money_fund_desc);
        newFinanceTitle = findViewById(ViewIds.new_finance_title);
        newFinanceDesc = findViewById(ViewIds.new_finance_desc);

        lotteryIcon = findViewById(ViewIds.iv_lottery);
        lotteryStatusLayout = findViewById(ViewIds.car_status_lottery);
        lotteryStatusText = findViewById(ViewIds.tv_lottery_status);
    }

    // Lets the poster helper classes reach the inherited presenter.
    public P getCarPresenter() {
        return presenter;
    }

    public void openPaySuccessShare(final String orderId) {
        // The paid-order path of handleActivityClick lands here with the order base id and two
        // fixed true flags.
        CarG05PaySucessShareActivity.start(getActivity(), orderId, true, true);
    }

    public final CarPurchaseMainPosterView createPosterView() {
        // The view is built with a null attribute set and laid out against the activity before any
        // content is drawn into it. The Moments and poster paths of shareWithPlatform pass it to
        // requestMainPoster.
        CarPurchaseMainPosterView posterView = new CarPurchaseMainPosterView(getContext(), null);
        posterView.layoutView(getActivity());
        return posterView;
    }

    /**
     * 分享的平台
     */
    public final void shareWithPlatform(int shareType) {
        PostShareBean bean = new PostShareBean();
        // Maps the dialog command to the share type sent to the server: WeChat 2, Moments 1, Weibo
        // 3, poster 4. Any other command leaves the type unset, but the request is still posted.
        if (shareType == ShareDialog.SHARE_WECHAT) {
            bean.setShareType(2);
        } else if (shareType == ShareDialog.SHARE_MOMENTS) {
            bean.setShareType(1);
        } else if (shareType == ShareDialog.SHARE_WEIBO) {
            bean.setShareType(3);
        } else if (shareType == ShareDialog.SHARE_POSTER) {
            bean.setShareType(4);
        }

        // The remaining fields are fixed for every call. Only the share type changes, and the link
        // always points at myCarPagePath.
        bean.setShareContent(1);
        bean.setContentType(16);
        bean.setContentId(0);
        bean.setUrl(myCarPagePath);
        bean.setDataType(1);

        presenter.postShareLink(bean, new HttpObserver<HsdBean>() {
            @Override
            public void onHttpSuccess(HsdBean hsdBean, String s) {
                // The link code returned as hsd is used per platform. For example, hsd 42 makes
                // the page URL "pages/my-car/my-car?hd=42" for WeChat, while Moments and poster
                // pass 42 to requestMainPoster. A Weibo success takes neither branch, so nothing
                // is shared.
                if (shareType == ShareDialog.SHARE_WECHAT) {
                    // The install check runs only after the link request has succeeded, so the
                    // request is made even when WeChat is missing.
                    if (!ShareManager.getInstance().getPlatform().isInstalled()) {
                        showToast(StringRes.wechatIsNotInstall);
                        return;
                    }
                    ShareBean shareBean = new ShareBean();
                    shareBean.setAppId(ToolkitConfig.appId);
                    shareBean.setLink("https://www.carmaker.example/");
                    shareBean.setText("ExampleAuto 007 智慧高能纯电SUV，643km续航，颜控首选");
                    shareBean.setPageUrl(myCarPagePath + "?hd=" + hsdBean.getHsd());
                    // The cast needs gc_fx_2 to resolve to a bitmap drawable. Any other drawable
                    // type fails the cast.
                    shareBean.setThumbnail(((BitmapDrawable) getResources().getDrawable(DrawableRes.gc_fx_2)).getBitmap());
                    ShareManager.getInstance().getPlatform().shareMiniProgram(shareBean);
                } else if (shareType == ShareDialog.SHARE_MOMENTS || shareType == ShareDialog.SHARE_POSTER) {
                    requestMainPoster(shareType, hsdBean.getHsd(), createPosterView());
                }
            }

            @Override
            public void onHttpFail(int statusCode, String message) {
                // Both failure callbacks only toast the message. No poster or loading dialog has
                // been started at this point.
                showToast(message);
            }

            @Override
            public void onNetWorkError(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tvDrive) {
            DrivingTestActivity.start(getActivity());
        } else if (v.getId() == ViewIds.g05Entrance || v.getId() == ViewIds.g05EntranceMiddle) {
            // Passes the field, so a null activityBean makes both entrances do nothing.
            handleActivityClick(activityBean);
        } else if (v.getId() == ViewIds.uspEntrance) {
            NavigationUtils.navigateToUsp(getContext());
            // Tracking runs after navigation here, while the service pack branch tracks before
            // starting its screen.
            BuryPointTracker.track(14400);
        } else if(v.getId() == ViewIds.tvServicePack || v.getId() == ViewIds.servicePackImage){
            BuryPointTracker.track(14401);
            CarServicePackActivity.start(getActivity(),presenter.getCarId());
        }else if (v.getId() == ViewIds.tvSeeMore || v.getId() == ViewIds.financeImage) {
            String carId = presenter.getCarId();
            int loanType = presenter.getLoanType();
            // The car id, loan type and loan plan come from the presenter. The 1 and false
            // arguments are the same for every click.
            CarLoanActivity.startForResult(getActivity(), carId, 1, false, loanType,presenter.getLoanPlan());
        } else if (v.getId() == ViewIds.jfContent) {
            //交付中心
            String carId = presenter.getCarId();
            // TextUtils.isEmpty is also true for null, so the router always receives a non-null
            // "id" extra.
            if (TextUtils.isEmpty(carId)) {
                carId = "";
            }
            Intent intent = new Intent();
            intent.putExtra("id", carId);
            ARouterManager.getInstance().startARActivityPble("/car/CarDeliverPlansActivity", intent);
        } else if (v.getId() == ViewIds.wdContent) {
            ServiceStationActivity.start(getContext());
        } else if (v.getId() == ViewIds.tvKnowMore || v.getId() == ViewIds.knowAboutImage) {
            Intent intent = new Intent();
            // The about-us id is sent as a String extra. contentType 2 and contentItemIndex -1 are
            // fixed for this entry.
            intent.putExtra("id", String.valueOf(orderStatus.getAboutUsId()));
            intent.putExtra("contentType", 2);
            intent.putExtra("contentItemIndex", -1);
            ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
        }else if (v.getId() == ViewIds.tv_offline_station_go){
            ARouterManager.getInstance().startARActivity("/car/OfflineStationActivity");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has set the helper.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    public void onDialogHandle(Bundle arguments, int command) {
        // showShareDialog registers this fragment as the ShareDialog listener, so the command here
        // is one of the ShareDialog platform constants.
        shareWithPlatform(command);
    }

    /**
     * These NormalCarView callbacks, except onHttpCompleted, are left empty, so these events have
     * no effect in this class.
     */
    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onDataLoaded(Object data) {

    }

    @Override
    public void onDataRefreshed(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpError(int statusCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String errorMessage) {

    }

    @Override
    public void onHttpCompleted() {
        // Closes whatever loading dialog is open once a request finishes, including the one shown
        // by requestMainPoster. This cast needs a BaseActivity host, while other methods cast the
        // same activity to AppCompatActivity.
        LoadingDialog.dismiss(((BaseActivity) getActivity()));
    }

    @Override
    public void onOuterBeanSelected(OuterBean outerItem) {

    }

    @Override
    public void onCarColorSelected(CarColor carColor) {

    }

    @Override
    public void onLinePickUpdated(OnLinePickResult colorResult) {

    }

    @Override
    public void onLinePicked(OnLinePickResult result) {

    }

    public void openBlindRushBuyPage() {
        BlindRushBuyActivity.start(getActivity());
    }

    public void showUnpaidOrderDialog(final String orderId) {
        LoadingDialog.showConfirm((AppCompatActivity) getActivity(), "您尚有未支付的盲定订单。", "取消", "前往订单", (arguments, command) -> {
            // Command 1 opens the unpaid order. Any other command closes the confirm dialog.
            if (command == 1) {
                openOrderDetail(orderId);
            } else {
                LoadingDialog.cancelConfirm((AppCompatActivity) getActivity());
            }
        });
    }

    public void updateOrderStatusViews() {
        OrderStatus.RightsData rightsData;

        // Without rights data, a fixed title is shown, the description is hidden, and the image
        // comes from the top-level URL or, when that is empty, the local equity picture.
        if (orderStatus.getRightsData() == null) {
            moneyFundTitle.setText("车主专属权益");
            moneyFundDesc.setVisibility(View.GONE);
            String rightsImgUrl = orderStatus.getRightsImgUrl();
            if (!TextUtils.isEmpty(rightsImgUrl)) {
                ImageLoader.getInstance().load(rightsImgUrl, rightsImage, DrawableRes.ic_default_photo);
            } else {
                rightsImage.setImageResource(DrawableRes.dading_pic_equity);
            }

        } else {
            rightsData = orderStatus.getRightsData();
            String rightsImgUrl = rightsData.getImgUrl();
            String rightsImgTitle = rightsData.getTitle();
            String desc = rightsData.getDesc();
            moneyFundTitle.setText(rightsImgTitle);
            ImageLoader.getInstance().load(rightsImgUrl, rightsImage, DrawableRes.ic_default_photo);
            // trim() needs a non-null description. A description of only spaces counts as empty
            // and hides the line.
            if (!TextUtils.isEmpty(desc.trim())) {
                moneyFundDesc.setText(desc);
                moneyFundDesc.setVisibility(View.VISIBLE);
            } else {
                moneyFundDesc.setVisibility(View.GONE);
            }
        }

        OrderStatus.FinancialData financialData;
        // Without financial data only the image is set and the description is hidden.
        // newFinanceTitle keeps whatever text it already had.
        if (orderStatus.getFinancialData() == null) {
            String financialImgUrl = orderStatus.getFinancialImgUrl();
            ImageLoader.getInstance().load(financialImgUrl, financialImage, DrawableRes.ic_default_photo);
            newFinanceDesc.setVisibility(View.GONE);

        } else {
            financialData = orderStatus.getFinancialData();
            newFinanceTitle.setText(financialData.getTitle());
            if (!TextUtils.isEmpty(financialData.getDesc().trim())) {
                newFinanceDesc.setText(financialData.getDesc());
                newFinanceDesc.setVisibility(View.VISIBLE);
            } else {
                newFinanceDesc.setVisibility(View.GONE);
            }

            String financialImgUrl = orderStatus.getFinancialData().getImgUrl();
            // This section uses ImageExtensions with 0 instead of ImageLoader with the
            // default-photo placeholder, so there is no placeholder while the image loads.
            ImageExtensions.loadImage(financialImage,financialImgUrl, 0);
        }

        // The backup section is optional. With no data the whole layout is hidden, not just its
        // fields.
        if (orderStatus.getBackupData() == null) {
            moreFoundLayout.setVisibility(View.GONE);
        } else {
            OrderStatus.BackupData backupData = orderStatus.getBackupData();
            moreFoundLayout.setVisibility(View.VISIBLE);
            moneyFundMoreTitle.setText(backupData.getTitle());
            if (!TextUtils.isEmpty(backupData.getDesc().trim())) {
                moneyFundMoreDesc.setVisibility(View.VISIBLE);
                moneyFundMoreDesc.setText(backupData.getDesc());
            } else {
                moneyFundMoreDesc.setVisibility(View.GONE);
            }
            String moneyImg = backupData.getImgUrl();
            // The listener captures this call's backupData. Calling the method again replaces the
            // listener with one for the new data.
            moneyFundMoreImage.setOnClickListener(v -> RouterUtils.navigate(backupData.getJumpUrlContent()));
            ImageLoader.getInstance().load(moneyImg, moneyFundMoreImage, DrawableRes.ic_default_photo);

        }

    }

    public void showShareDialog() {
        // This fragment is the dialog listener, so the user's platform choice comes back through
        // onDialogHandle and then shareWithPlatform.
        ShareDialog dialog = ShareDialog.create(192, this);
        LoadingDialog.showFragment((AppCompatActivity) getActivity(), dialog, "ShareDialog");
    }

    public void handleActivityClick(CarG05ActBean activityBean) {

        if (activityBean == null) {
            return;
        }

        // Only status 1 acts. Every other status makes the entrance click do nothing.
        if (activityBean.getActivityStatus() == 1) { // 已开始

            if (!UserManager.getInstance().isLogin()) {
                // A user who is not logged in goes to login and stops here. The order checks need
                // a logged-in user.
                ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");
                return;
            }

            if (activityBean.isHasPaySuccessOrder()) { // 是否支付成功过

                openPaySuccessShare(activityBean.getCarOrderBaseId());

            } else { // 没有支付成功过，查询是否存在未支付

                // checkUnpaidOrder either shows the unpaid-order dialog for the returned id or
                // opens the blind rush buy page.
                checkUnpaidOrder(orderId -> showUnpaidOrderDialog(orderId));
            }
        }
    }

    public void openOrderDetail(String orderId) {
        CarG05OrderDetailActivity.start(getActivity(), orderId);
    }

    public String[] getAvailableMapApps() {
        boolean hasBaiduMap = MapUtils.haveBaiduMap(getActivity());
        boolean hasGaodeMap = MapUtils.haveGaodeMap(getActivity());
        boolean hasTencentMap = MapUtils.haveTencentMap(getActivity());

        List<String> mapList = new ArrayList<>();

        // The cancel label is added first and only when at least one map app exists. The result is
        // therefore empty or starts with cancel; for example, only the Gaode app installed gives
        // ["取消", "高德地图"]. openMapNavigation matches these exact labels.
        if (hasBaiduMap || hasGaodeMap || hasTencentMap) {
            mapList.add("取消");
        }
        if (hasBaiduMap) {
            mapList.add("百度地图");
        }
        if (hasGaodeMap) {
            mapList.add("高德地图");
        }
        if (hasTencentMap) {
            mapList.add("腾讯地图");
        }
        return mapList.toArray(new String[mapList.size()]);
    }

    public void checkUnpaidOrder(final ShareCallback shareCallback) {
        presenter.queryNoPayOrder(new HttpObserver<HasNoPayOrder>() {
            @Override
            public void onHttpSuccess(HasNoPayOrder order, String message) {
                // Only a non-null reply flagged as having an unpaid order reaches the callback. A
                // null callback then does nothing, while every other outcome opens the blind rush
                // buy page.
                if (order != null && order.getHasNotPayOrder()) {
                    if (shareCallback != null) {
                        shareCallback.onUnpaidOrder(order.getOrderId());
                    }
                } else {
                    openBlindRushBuyPage();
                }
            }

            @Override
            public void onHttpFail(int statusCode, String message) {
                // The default HttpObserver handling runs first, then the user is still sent to the
                // blind rush buy page.
                super.onHttpFail(statusCode, message);
                openBlindRushBuyPage();
            }

            @Override
            public void onNetWorkError(String errorMessage) {
                super.onNetWorkError(errorMessage);
                openBlindRushBuyPage();
            }
        });
    }

    public final void saveBitmapToAlbum(Bitmap bitmap) {
        // The loading dialog is closed before the permission prompt so it does not cover it.
        LoadingDialog.dismiss(((AppCompatActivity) getActivity()));
        RxPermissions rxPermission = new RxPermissions((AppCompatActivity) getActivity());
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // With permission granted but a null bitmap, nothing is saved and no
                        // message is shown.
                        if (bitmap != null) {
                            BitmapCropper.saveToAlbum((AppCompatActivity) getActivity(), bitmap, message -> {
                                // The save callback's message is shown in a dialog, and a fixed
                                // success toast is shown as well.
                                LoadingDialog.showWithMessage((AppCompatActivity) getActivity(), false, message);
                                showToastLong(StringRes.activity_toast_save_poster_success);
                            });
                        }
                    } else {
                        showToast(StringRes.activity_toast_no_permission);
                    }
                });
    }

    public void showShareChooser(final ShareObj e) {
        if (e == null) {
            return;
        }
        // These channel tags must match the strings tested in shareToPlatform. The "POSTER"
        // channel that shareToPlatform also accepts is not offered here.
        List<ShareAction> shareItems = new ArrayList<>();
        shareItems.add(new ShareAction("WE_CHAT"));
        shareItems.add(new ShareAction("PYQ"));
        shareItems.add(new ShareAction("WEI_BO"));
        DialogFragment dialogFragment = ShareFragment.newInstance(shareItems, t -> {
            shareToPlatform(t, e);
            // The chooser callback is function-style and needs a return value, so null is returned
            // after sharing.
            return null;
        });
        dialogFragment.show(getFragmentManager(), TAG);
    }

    public final void shareToPlatform(String channel, final ShareObj e) {
        if ("WE_CHAT".equals(channel)) {
            if (!ShareManager.getInstance().getPlatform().isInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            String shareImgUrl = e.getShareImgUrl();
            // An empty share image URL makes the WeChat path end without sharing or any message.
            if (!TextUtils.isEmpty(shareImgUrl)) {
                final ShareBean shareBean = new ShareBean();
                shareBean.setAppId(ToolkitConfig.appId);
                if (TextUtils.isEmpty(e.getShareUrl())) {
                    // The default URL is written back into the share object, so later uses of e
                    // see it too.
                    e.setShareUrl("https://www.carmaker.example/");
                }
                shareBean.setLink(e.getShareUrl());

                shareBean.setText(e.getShareText());
                shareBean.setPageUrl(e.getShareUrl());

                // The share is sent only after the thumbnail bitmap has loaded. If the load never
                // completes, nothing is shared.
                ImageLoader.getInstance().loadBitmap(AppHelper.getInstance().getContext(), shareImgUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareBean.setThumbnail(resource);
                        ShareManager.getInstance().getPlatform().shareMiniProgram(shareBean);
                    }
                });
            }
        } else if ("WEI_BO".equals(channel) || "PYQ".equals(channel) || "POSTER".equals(channel)) {
            // Moments goes through the same WeChat platform, so it needs the install check. Weibo
            // and poster skip it.
            if ("PYQ".equals(channel) && !ShareManager.getInstance().getPlatform().isInstalled()) {
                showToast(StringRes.wechatIsNotInstall);
                return;
            }
            LoadingDialog.show((AppCompatActivity) getActivity(), StringRes.loading_msg_make_poster);
            ImageLoader.getInstance().loadDrawable(getActivity(), e.getShareFriendCircleImg(), new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    G05PosterView posterView = new G05PosterView(getActivity(), null);
                    // The loaded drawable becomes the poster background before layout.
                    // G05PosterUrlObserver then receives the laid-out view.
                    posterView.getPostBg().setBackground(resource);
                    posterView.layoutView(getActivity());
                    requestPosterUrl(channel, posterView, e);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On a failed background load the flow stops here. Dismissing clears the
                    // poster loading dialog shown above.
                    LoadingDialog.dismiss((AppCompatActivity) getActivity());
                }
            });
        }
    }

    public final ShareEntity buildShareEntity(Bitmap bitmap, ShareObj e) {
        StringBuilder contentBuilder = new StringBuilder();
        String weiboText = e.getMicroblogText();
        // The microblog text must be non-null. The fixed suffix from share_to_weibo_text is
        // appended unless the text already contains the mention the check looks for.
        contentBuilder.append(weiboText);
        if (!weiboText.contains("@ExampleAuto")) {
            contentBuilder.append(getString(StringRes.share_to_weibo_text));
        }
        // A null bitmap yields a text-only entity. Otherwise the image and text are combined.
        return bitmap != null ? ShareEntityFactory.create(bitmap, contentBuilder.toString()) : ShareEntityFactory.create(contentBuilder.toString());

    }

    public final void requestPosterUrl(String channel, G05PosterView posterView, ShareObj e) {
        Map<String, Object> map = new HashMap<>();
        // The scene and page come from the share object. The observer receives the fragment, view,
        // channel and share object to finish the poster.
        map.put("scene", e.getScene());
        map.put("page", e.getShareUrl());
        presenter.getPosterUrl(map, new G05PosterUrlObserver(this, posterView, channel, e));
    }

    public final void requestMainPoster(int shareType, int hd, CarPurchaseMainPosterView posterView) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("contentId", 0);
        // The scene is "hd=" followed by the link code, for example hd 42 gives "hd=42". It is
        // stored in the map as a StringBuilder, not a String.
        map.put("scene", new StringBuilder().append("hd").append("=").append(hd));
        map.put("page", myCarPagePath);
        // This loading dialog stays open until onHttpCompleted or the poster callbacks dismiss it.
        LoadingDialog.show((AppCompatActivity) getActivity(), StringRes.loading_msg_make_poster);
        presenter.getPosterUrl(map, new CarPurchasePosterUrlObserver(this, posterView, shareType));
    }

    @Override
    public void handleVideoRequest(RequestVideoModel requestVideoModel, int resQueryFlag, String roomId, String targetUserId, String targetUserName) {
        // The reply type picks the action. 0 starts a chat with the target user id. 1 offers a
        // booking dialog whose non-zero command opens the chat. 2 shows an information dialog. 3
        // shows a toast. 4 opens the chat directly. Other values do nothing.
        int canTalkVideo = requestVideoModel.getType();
        if (canTalkVideo == 0) {
            ChatLauncher.startChat(getActivity(), targetUserName, roomId, targetUserId);
        } else if (canTalkVideo == 1) {
            LoadingDialog.showDetailConfirm((BaseActivity) getActivity(), "暂时无法进行视频通话", 0, "规划师正在与其他用户进行视频通话,请稍后再试，或者提前预约", "取消", "预约 TA", new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle arguments, int command) {
                    if (command == 0) {
                        LoadingDialog.cancelConfirm((BaseActivity) getActivity());
                    } else {
                        ChatLauncher.openChat(getActivity(), targetUserName, roomId);
                    }
                }
            });
        } else if (canTalkVideo == 2) {
            // This dialog is shown on currContext but hidden through getActivity, so both must be
            // the same BaseActivity.
            LoadingDialog.showConfirm((BaseActivity) currContext, "对方暂时无法为您提供服务", "", "我知道了", (arguments, command) -> LoadingDialog.hideConfirm((BaseActivity) getActivity()));
        } else if (canTalkVideo == 3) {
            showToastLong("请不要调皮");
        } else if(canTalkVideo == 4) {
            ChatLauncher.openChat(getActivity(), targetUserName, roomId);
        }
    }


    public void openMapNavigation(String locationName, String longitude, String latitude, String address) {
        String[] mapList = getAvailableMapApps();
        // An empty list means no supported map app is installed, so the user is told to install
        // one and no dialog opens.
        if (mapList.length == 0) {
            showToast("请先安装地图软件");
            return;
        }

        LoadingDialog.showList((AppCompatActivity) getActivity(), mapList, new BaseDialogFragment.OnDialogHandleListener() {

            @Override
            public void onDialogHandle(Bundle arguments, int command) {
                if (command == -1) {
                    LoadingDialog.dismissList((AppCompatActivity) getActivity());
                    return;
                }
                // Missing coordinates become 0 instead of stopping the navigation.
                double lat = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
                double lng = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
                String selectedMapName = arguments.getString(BottomListDialog.KEY_SELECTED_ITEM);
                if ("百度地图".equals(selectedMapName)) {
                    HLatLng target = new HLatLng(lat, lng);
                    MapUtils.openBaiduMap(getActivity(), target, address);
                } else if ("高德地图".equals(selectedMapName)) {
                    // The converter takes longitude first and returns [longitude, latitude], which
                    // is why index 1 becomes the latitude. Only Gaode and Tencent receive
                    // converted coordinates; Baidu gets the raw values.
                    double[] result = CoordinateConverter.convert(lng, lat);

                    HLatLng target = new HLatLng(result[1], result[0]);
                    MapUtils.openGaodeMap(getActivity(), target, address);
                } else if ("腾讯地图".equals(selectedMapName)) {
                    double[] result = CoordinateConverter.convert(lng, lat);

                    HLatLng target = new HLatLng(result[1], result[0]);
                    MapUtils.openTentcentMap(getActivity(), target, address);
                } else {
                    LoadingDialog.dismissList((AppCompatActivity) getActivity());
                }
            }
        }, true);
    }

    public void locateCurrentPosition() {
        MapLocator locator = new MapLocator(getContext());
        locator.setLocationListener(new LocationApi.LocationListener() {

            @Override
            public boolean onLocationResult(HLocation result) {
                Log.e(TAG, " 当前定位信息:" + result.getAddress() + "longitude :${location.longitude} : latitude:${location.latitude}");
                // The locator is stopped on the first result, so each call updates the presenter
                // once.
                locator.stop();
                double latitude;
                double longitude;
                // Both values equal to Double.MIN_VALUE are treated as no fix and sent as 0, 0,
                // the same values requestDefaultLocation sends.
                if (result.getLatitude() == Double.MIN_VALUE && result.getLongitude() == Double.MIN_VALUE) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    latitude = result.getLatitude();
                    longitude = result.getLongitude();
                }
                presenter.updateLocation(latitude, longitude);
                return true;
            }
        });
        locator.start();
    }

    public void requestDefaultLocation() {
        presenter.updateLocation(0, 0);
    }

    public void checkLocationPermission() {
        RxPermissions permission = new RxPermissions((AppCompatActivity) getActivity());
        // Both fine and coarse location must already be granted. This method does not request
        // them, so a missing permission falls back to the 0, 0 location.
        if (permission.isGranted("android.permission.ACCESS_FINE_LOCATION") && permission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locateCurrentPosition();
        } else {
            requestDefaultLocation();
        }
    }
}
