/*
 * Shows a car order's current stage on a home page and routes the user from it to payment, detail,
 * task and contact screens. The presenter loads data and calls back into this fragment through the
 * view interface. onHttpDataGet stores the response in orderStatus and orderStatus2, then picks
 * one of the show or bind methods by order status 0 to 5. Later click handling, the action menu,
 * planner binding and the pay dialog all read that shared state, so they behave as intended only
 * after a response has arrived. Payment results come back through the PayCallback methods and
 * through text messages on the presenter's observable, and both end in onPaySuccess or
 * onPayCancel.
 */
package com.rentafen.car.carpurchase.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderManager;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.manager.AppStateManager;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.utils.CarCacheUtils;
import com.lanrifen.common.utils.NavigationUtils;
import com.lanrifen.commonui.CommonStringRes;
import com.lanrifen.commonui.DebugUtils;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.recycleview.SpaceItemDecoration;
import com.rentafen.alipay.PayCallback;
import com.rentafen.car.ColorRes;
import com.rentafen.car.DrawableRes;
import com.rentafen.car.StringRes;
import com.rentafen.car.ViewIds;
import com.rentafen.car.carpurchase.activity.BankPayActivity;
import com.rentafen.car.carpurchase.activity.CarBigOrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarDeliverPlansActivity;
import com.rentafen.car.carpurchase.activity.CarDeliverProgressActivity;
import com.rentafen.car.carpurchase.activity.CarOrderDetailActivity;
import com.rentafen.car.carpurchase.activity.CarOwnerTaskActivity;
import com.rentafen.car.carpurchase.activity.CarPreOderActivity;
import com.rentafen.car.carpurchase.activity.CarSelectionActivity;
import com.rentafen.car.carpurchase.activity.CopyRightActivity;
import com.rentafen.car.carpurchase.activity.OnlinePickNumberActivity;
import com.rentafen.car.carpurchase.activity.OrderCopyRightActivity;
import com.rentafen.car.carpurchase.activity.PaySuccessNewShareActivity;
import com.rentafen.car.carpurchase.activity.PickNumberActivity;
import com.rentafen.car.carpurchase.activity.PreviewWishOrderActivity;
import com.rentafen.car.carpurchase.adapter.CarTaskAdapter;
import com.lanrifen.common.bean.CarG05ActBean;
import com.lanrifen.business.common.model.CarHomeBean;
import com.rentafen.car.carpurchase.bean.CarTaskData;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.bean.OnLinePickResult;
import com.lanrifen.common.bean.OrderStatus;
import com.lanrifen.common.bean.SpecialArticleBean;
import com.lanrifen.common.bean.ToolServiceBean;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.OuterBean;
import com.lanrifen.common.bean.OuterColorBean;
import com.rentafen.car.carpurchase.iview.NormalCarView;
import com.rentafen.car.carpurchase.menu.CarMenu;
import com.rentafen.car.carpurchase.menu.PopActionClickListener;
import com.lanrifen.common.bean.OfflineStoreModel;
import com.rentafen.car.carpurchase.presenter.NormalCarPresenter;
import com.rentafen.car.carpurchase.view.CarOuterView;
import com.rentafen.car.carpurchase.view.CloudRoomView;
import com.rentafen.car.carpurchase.view.ToolServiceView;
import com.rentafen.car.carpurchase.view.UserExperienceView;
import com.rentafen.car.charging.activity.PersonalityDesignDetailActivity;
import com.rentafen.car.charging.activity.PersonalitySignActivity;
import com.rentafen.car.charging.activity.SetupChargingInfoActivity;
import com.rentafen.car.charging.activity.SetupChargingIntroduceActivity;
import com.rentafen.car.telematics.activity.SelectCarActivity;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.bitmap.BitmapCropper;
import com.rentafen.toolkit.constant.WebUrlConstants;
import com.rentafen.toolkit.extension.ContextExtensions;
import com.rentafen.toolkit.extension.ImageExtensions;
import com.rentafen.toolkit.extension.ViewExtensions;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.screen.ScreenUtils;
import com.rentafen.toolkit.screen.ScreenUtils2;
import com.rentafen.toolkit.storage.StorageUtils;
import com.rentafen.toolkit.string.StringFormatter;
import com.rentafen.toolkit.theme.ThemeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.dalviren.chat.ChatLauncher;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderStatusFragment extends BaseCarHomePageFragment<NormalCarPresenter> implements NormalCarView, View.OnClickListener, PayCallback, PopActionClickListener {
    /**
     * Popup opened from the right top icon while the order is in status 0; its item clicks come
     * back to onActionClick because this fragment is passed as the listener.
     */
    public CarMenu actionMenu;
    /**
     * Order status from the latest response, set in onHttpDataGet; onClick, bindPlanner and
     * showPayDialog branch on it. It defaults to 0, so before the first response the fragment acts
     * as if the order were in the pre-order stage.
     */
    public int orderStatus2;
    public ImageView rightTopIcon;
    /**
     * Level type from the latest response; with the wish id it decides which order detail screen
     * the right top icon opens.
     */
    public int currLevelType;
    public ImageView moreCarFlag;
    /**
     * Created lazily on the first bindTaskList call, so a null value means the task carousel has
     * not been set up yet.
     */
    public RecyclerView taskList;
    public CarTaskAdapter taskAdapter;
    public AppBarLayout appBarLayout;
    public TopBarView topBarView;
    public ImageView driverImage, g05EntranceImage, g05EntranceMiddleImage,uspEntranceImage;
    public ViewGroup g05EntranceMiddleLayout;
    public TextView scoreText;
    public TextView taskProgressText;
    public CarOuterView carOuterView;
    /**
     * Key of the last color passed to carOuterView, in the form typeKey_code; showCarColor uses it
     * to skip rebuilding the view for a repeated color.
     */
    public String selectedColorKey;
    public NestedScrollView scrollView2;

    /**
     * Takes no arguments; everything the fragment shows is loaded through the presenter after the
     * view is created.
     */
    public static OrderStatusFragment newInstance() {
        return new OrderStatusFragment();
    }

    /**
     * 购车预览类型
     */
    public int previewType = 4;

    @Override
    public void initListener() {
        super.initListener();
        // Listens for plain string events from the presenter. The wx_pay messages are acted on
        // only when the app's login type is 1; any other message is ignored.
        presenter.toObservable(String.class, msg -> {
            if (AppStateManager.getInstance().getLoginType() == 1) {
                if (msg.equals("wx_pay_cancel") ||
                        msg.equals("wx_pay_failed")) {
                    onPayCancel();
                }
            }
            if (AppStateManager.getInstance().getLoginType() == 1) {
                if (msg.equals("wx_pay_success")) {
                    onPaySuccess();
                }
            }
        });

        // Fades the top bar in as the app bar collapses. Example: with verticalOffset -110 on a
        // screen where 220 dp is 660 px, the view alpha is 110 / 220 = 0.5, and the background
        // alpha byte is 255 * 110 / 660 = 42, so the color becomes 42 << 24 OR'd with the theme
        // RGB.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // The mask drops the theme color's own alpha byte so the computed alpha can be OR'd
            // into the top 8 bits without mixing with it.
            int themeColor = ThemeUtils.getThemeColor(currContext, ColorRes.backgroundMain) & 0xFFFFFF;
            int variationHeight = ScreenUtils.dp2px(220f);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing, so its absolute value is
                // the collapsed distance in pixels.
                int absHeight = Math.abs(verticalOffset);
                float alpha = ((float) absHeight) / 220f;
                topBarView.setAlpha(alpha);

                int colorMaxAlpha = 0xFF;
                // Past variationHeight the background is held at full opacity instead of letting
                // the integer product grow above 255.
                if (absHeight < variationHeight) {
                    int currentAlpha = colorMaxAlpha * absHeight / variationHeight;
                    int currentColor = (currentAlpha << 24) | themeColor;
                    topBarView.setBackgroundColor(currentColor);
                } else {
                    topBarView.setBackgroundColor((colorMaxAlpha << 24) | themeColor);
                }

                // The bar is hidden only when fully expanded. At exactly 1 the visibility is left
                // unchanged, so it stays whatever the last partial offset set.
                if (alpha == 0) {
                    topBarView.setVisibility(View.INVISIBLE);
                } else if (alpha != 1) {
                    topBarView.setVisibility(View.VISIBLE);
                }
            }
        });

        carOuterView.setClickCallback(new CarOuterView.Companion.ClickCallback() {
            @Override
            public void onBeforeOuterBgTouch() {
                // Scrolling is turned off while the outer color view is being touched so the drag
                // goes to that view and not to the page; onAfterOuterBgTouch turns it back on.
                scrollView.setScrollingEnabled(false);
            }

            @Override
            public void onAfterOuterBgTouch() {
                scrollView.setScrollingEnabled(true);
            }

            @Override
            public void onColorChangeListener(DigitalChange digitalChange) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        presenter.requestInitData();
        presenter.requestPageConfig();
        checkLocationPermission();
    }

    @Override
    public void initView() {
        super.initView();
        scrollView2 = findViewById(ViewIds.scroll_view);
        carOuterView = findViewById(ViewIds.carOuterView);
        scoreText = findViewById(ViewIds.scoreTibView);
        driverImage = findViewById(ViewIds.imgDriver);
        uspEntranceImage = findViewById(ViewIds.uspEntrance);
        g05EntranceImage = findViewById(ViewIds.g05Entrance);
        g05EntranceMiddleLayout = findViewById(ViewIds.g05EntranceMiddleLayout);
        g05EntranceMiddleImage = findViewById(ViewIds.g05EntranceMiddle);

        appBarLayout = findViewById(ViewIds.appBarLayout);
        topBarView = findViewById(ViewIds.topBarView);
        // The home page has nothing to go back to, so the back button is removed. The bar starts
        // visible but fully transparent, and the offset listener raises the alpha as the header
        // collapses.
        topBarView.getBackView().setVisibility(View.GONE);
        topBarView.setVisibility(View.VISIBLE);
        topBarView.setAlpha(0);

        findClickView(ViewIds.tv_task_detail);
        moreCarFlag = findViewById(ViewIds.flagMoreCar);
        // The right top icon is registered as a click view, so taps reach onClick, and it is the
        // anchor for the action menu.
        rightTopIcon = (ImageView) findClickView(ViewIds.right_top_icon);
        taskProgressText = findViewById(ViewIds.tv_task_progress);
        actionMenu = new CarMenu(getActivity(), rightTopIcon, this);
        topBaseLayout.setVisibility(View.VISIBLE);
        QMUILinearLayout carTopshadowLayout = findViewById(ViewIds.carTopshadowLayout);
        // Both card layouts use the same shadow: 10 dp corner radius, 5 dp elevation and 0.3
        // shadow alpha.
        carTopshadowLayout.setShadowColor(0xFF195B4C);
        carTopshadowLayout.setRadiusAndShadow(ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), 0.3F);
        QMUILinearLayout imshasowLayout = findViewById(ViewIds.imshasowLayout);
        imshasowLayout.setShadowColor(0xFF195B4C);
        imshasowLayout.setRadiusAndShadow(ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), 0.3F);
    }

    @Override
    public void onActionClick(int actionId, Object data) {
        Log.e(TAG, "onClick onActionClick");
        // Action 0 opens car selection for the current wish with mode 4. Action 1 asks for
        // confirmation first and cancels the wish order only when button 1 is chosen. Any other id
        // just closes the menu.
        if (actionId == 0) {
            CarSelectionActivity.start(getActivity(), presenter.getWishId(), 4);
        } else if (actionId == 1) {
            LoadingDialog.show((BaseActivity) currContext,
                    StringRes.wish_order_cancel_msg,
                    StringRes.wish_order_cancel_cancel,
                    StringRes.wish_order_cancel_ok, (args, which) -> {
                        if (which == 1) {
                            presenter.cancelWishOrder(presenter.getWishId());
                            LoadingDialog.dismiss((BaseActivity) getActivity());
                        }
                    });
        }

        // The menu is hidden for every action, including the cancel case, where the dialog then
        // stays open on its own.
        actionMenu.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "返回：requestCode = " + requestCode + ",resultCode=" + resultCode);
        // 54321 is the request code that onClick passes to SelectCarActivity, so only a car picked
        // there is handled. Missing extras fall back to type 2 and wish id -1.
        if (resultCode == Activity.RESULT_OK && requestCode == 54321) {
            if (data != null) {
                String carNum = data.getStringExtra("data");
                int type = data.getIntExtra("type", 2);
                int wishId = data.getIntExtra("wishId", -1);
                presenter.setSelectedCar(carNum);
                presenter.setCarType(type);
                presenter.setWishId(wishId);
                LoadingDialog.dismiss((BaseActivity) getActivity());
                // Reloads with the newly chosen car. The service pack section is hidden until the
                // next onHttpDataGet decides from servicePackType whether to show it again.
                presenter.onLoadData();
                servicePackLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, "onclick " + view.getId());
        super.onClick(view);
        if (view.getId() == ViewIds.right_top_icon) {
            // In status 0 the icon toggles the action menu. Otherwise it opens a detail page: the
            // big order detail for level 3, or for level 2 with a non-zero wish id; so level 2
            // with wish id 0 opens the plain order detail.
            if (orderStatus2 == 0) {
                toggleActionMenu();
            } else {
                if (currLevelType == 3 || (currLevelType ==2 && presenter.getWishId()!=0)) {
                    CarBigOrderDetailActivity.start(getActivity(), presenter.getOrderId());
                } else {
                    CarOrderDetailActivity.start(getActivity(), presenter.getOrderId());
                }
            }
        } else if (view.getId() == ViewIds.tvCarName) {
            // The car name opens the car picker only when moreCarFlag is visible, which
            // onVisibleUpdate allows only when more than one car is cached.
            if (moreCarFlag.getVisibility() == View.VISIBLE) {
                SelectCarActivity.start(this, 54321);
            }
        } else if (view.getId() == ViewIds.tvPayNow) {
            // This branch depends on bindTaskList having set the button text to the progress
            // string for icon type 1, so the text comparison tells the progress mode apart from
            // the pay modes.
            if (orderStatus.getIconType() == 1 && payNowText.getText().toString().equals(getResources().getString(StringRes.msg_jf_progress))) {
                CarDeliverProgressActivity.start(currContext, presenter.getOrderId());
                return;
            }
            // Statuses 0 and 2 open the pre-order page, 5 opens the QR scan route, and every other
            // status, including 1, 3 and 4, opens the pay dialog.
            if (orderStatus2 == 0 || orderStatus2 == 2) {
                CarPreOderActivity.start(getActivity(), presenter.getWishId(), false);
            } else if (orderStatus2 == 5) {
                ARouterManager.getInstance().startARActivity("/community/QrScanActivity");
            } else {
                showPayDialog();
            }
        } else if (view.getId() == ViewIds.tvConfigInfo) {
            // Statuses 4 and 5 preview in mode 2 and all others in mode 3. The wish id is passed
            // for both id arguments.
            int previewMode = (orderStatus2 == 4 || orderStatus2 == 5) ? 2 : 3;
            PreviewWishOrderActivity.startForResult(getActivity(), presenter.getWishId(), presenter.getWishId(), previewMode, previewType);

        } else if (view.getId() == ViewIds.tvGotoMyTDI) {
            NavigationUtils.openMyTdi(getActivity());
        } else if (view.getId() == ViewIds.tvQuanyi || view.getId() == ViewIds.fundImage) {
            // Before an order exists (status 0) the general rights page is shown; after that the
            // rights page is opened for the current order.
            if (orderStatus2 == 0) {
                CopyRightActivity.start(getActivity());
            } else {
                OrderCopyRightActivity.start(getActivity(), presenter.getOrderId(), OrderCopyRightActivity.ACTION_FROM_HOME_PAGE, true);
            }
        } else if (view.getId() == ViewIds.tv_task_detail) {
            CarOwnerTaskActivity.Companion.start(getActivity(), presenter.getOrderId(), orderStatus.getCarType());
        }
    }

    @Override
    public void onHttpCompleted() {
        // Hides the loading dialog once any request finishes, whatever its outcome.
        LoadingDialog.hide((BaseActivity) getActivity());
    }

    @Override
    public void onHttpDataGet(Object obj) {
        // Resets the layout to a common starting state on each response, because a previous
        // response with a different status may have hidden the scroll view, locked the header or
        // shown the task and IM sections.
        setHeaderDraggable(true);
        carTaskLayout.setVisibility(View.GONE);
        imLayout.setVisibility(View.GONE);
        payNowText.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        OrderStatus data = (OrderStatus) obj;
        // The field is set before bindOrderInfo, bindSpecialArticle and bindToolServices because
        // those read orderStatus and not the parameter.
        orderStatus = data;
        currLevelType = data.getCurrLevelType();
        presenter.setOrderId(data.getBigpayId());
        // The car number is cleared here and set again only when bindTaskList finds selection
        // data; showPayDialog starts payment only with a non-empty car number.
        presenter.setCarNumber("");
        presenter.setSpread(data.getSpread());
        presenter.setWishId(data.getWishId());
        presenter.loadOrderExtras();
        bindOrderInfo(data);
        // orderStatus2 must be set before the switch because bindPlanner, which the branches call,
        // reads it to choose advisor or planner mode.
        orderStatus2 = data.getOrderStatus();
        rightTopIcon.setImageResource(DrawableRes.ac_icon_indent_gray);
        // Statuses 1, 2 and 3 also record an order stage with the presenter (1 for status 1, 4 for
        // statuses 2 and 3). Any status outside 0 to 5 keeps the reset layout with no
        // stage-specific content.
        switch (orderStatus2) {
            case 0:
                showPreOrderStatus(data);
                break;
            case 1:
                showPlannerSection(data);
                presenter.setOrderStage(1);
                break;
            case 2:
                presenter.setOrderStage(4);
                showPendingPayStatus(data);
                break;
            case 3:
                presenter.setOrderStage(4);
                showAwaitingStatus(data);
                break;
            case 4:
                bindTaskList(data);
                break;
            case 5:
                showActivateState();
                break;
        }

        if (data.getServicePackType() == 1) {
            servicePackLayout.setVisibility(View.VISIBLE);
        } else {
            servicePackLayout.setVisibility(View.GONE);
        }

        String carTaskSchedule = data.getCarTaskSchedule();
        // An empty schedule leaves the previous progress text in place rather than clearing it.
        if (!TextUtils.isEmpty(carTaskSchedule)) {
            taskProgressText.setText(carTaskSchedule);
        }

        bindSpecialArticle();
        bindToolServices();
        showCloudRoom();
        // The score label is shown only when the response carries a non-empty message.
        String scoreMsg = data.getScoreMsg();
        if (!TextUtils.isEmpty(scoreMsg)) {
            scoreText.setText(scoreMsg);
            scoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
        }

        updateLotteryEntry(data);
    }

    /**
     * Status 5 shows only the activation button: the scroll content is hidden and the header can
     * no longer be dragged.
     */
    public final void showActivateState() {
        payNowText.setText(getString(StringRes.msg_jihuo));
        scrollView.setVisibility(View.GONE);
        setHeaderDraggable(false);
    }

    public final void showPreOrderStatus(OrderStatus data) {
        // The pay button text formats the order's spread into the pre-order string resource.
        payNowText.setText(getString(StringRes.msg_pay_yxj_now, StringFormatter.format(data.getSpread())));
        rightTopIcon.setImageResource(DrawableRes.pre_icon_gray_more);
        imLayout.setVisibility(View.GONE);
        carTaskLayout.setVisibility(View.GONE);
        showCloudRoom();
        // In status 0 the cloud advisor is bound, while statuses 1 to 3 bind the planner data
        // instead.
        bindPlanner(data.getCloudAdvisor());
        interactionLayout.setVisibility(View.GONE);
    }

    /**
     * 驯车任务
     */
    public final void bindTaskList(OrderStatus data) {
        bindInteraction(data.getInteractionData());
        bindPlanner(data.getPlannerData());
        carTaskLayout.setVisibility(View.VISIBLE);
        // Icon type 1 turns the pay button into a progress button; onClick recognises that mode by
        // this text.
        if (data.getIconType() == 1) {
            payNowText.setVisibility(View.VISIBLE);
            payNowText.setText(StringRes.msg_jf_progress);
        } else {
            payNowText.setVisibility(View.GONE);
        }
        // Tasks are added in a fixed order (charging, number selection, personal sign, digital
        // hand over), and any null entry is skipped. Each gets its type set here so the click
        // handler can tell them apart.
        List<CarTaskData> tasks = new ArrayList<>();
        CarTaskData chargeData = data.getChargingData();
        CarTaskData selectionData = data.getSelectionData();
        CarTaskData signatureData = data.getSignatureData();
        CarTaskData deliveryData = data.getDeliveryData();

        if (chargeData != null) {
            chargeData.setCarTaskType(CarTaskData.Type.CHARGE.getTaskType());
            tasks.add(chargeData);
        }

        if (selectionData != null) {
            selectionData.setCarTaskType(CarTaskData.Type.ONLINE_SELECTION.getTaskType());
            // The selected car number is kept in both the presenter and local storage; the
            // presenter copy is what showPayDialog and onPayCancel later read.
            presenter.setCarNumber(selectionData.getCarNumber());
            StorageUtils.save(selectionData.getCarNumber());
            tasks.add(selectionData);
        }

        if (signatureData != null) {
            signatureData.setCarTaskType(CarTaskData.Type.PERSONALITY_SIGN.getTaskType());
            tasks.add(signatureData);
        }

        if (deliveryData != null) {
            deliveryData.setCarTaskType(CarTaskData.Type.DIGITAL_HAND_OVER.getTaskType());
            tasks.add(deliveryData);
        }
        // The list, decoration, layout manager and click handler are set up only once; later calls
        // only replace the adapter data.
        if (taskList == null) {
            taskList = findViewById(ViewIds.recyclerView_list);
            taskList.setNestedScrollingEnabled(false);
            // A 1 dp spacing decoration is added when the list has none, or when the first slot is
            // null, so the spacing is not added twice.
            if (taskList.getItemDecorationCount() > 0) {
                if (taskList.getItemDecorationAt(0) == null) {
                    taskList.addItemDecoration(new SpaceItemDecoration(ScreenUtils2.dp2px(currContext, 1), 0, 0, 0, 0, 0));
                }
            } else {
                taskList.addItemDecoration(new SpaceItemDecoration(ScreenUtils2.dp2px(currContext, 1), 0, 0, 0, 0, 0));
            }
            taskAdapter = new CarTaskAdapter();
            taskList.setLayoutManager(new LinearLayoutManager(currContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // Scrolling is decided by the adapter's current task count: more than 2 tasks
                    // can scroll.
                    return taskAdapter.getData().size() > 2;
                }
            });
            taskAdapter.bindToRecyclerView(taskList);
            taskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                //防止多次点击
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                CarTaskData task = taskAdapter.getData().get(position);
                String orderId = presenter.getOrderId();
                // Only taps on the card's shadow layout are handled; other child views do nothing.
                if (view.getId() == ViewIds.shasowLayout) {
                    //充电设置
                    if (task.getCarTaskType() == CarTaskData.Type.CHARGE.getTaskType()) {
                        // Status -1 opens the charging introduction page, and every other status
                        // opens the charging info page.
                        if (task.getStatus() == -1) {
                            SetupChargingIntroduceActivity.startActivity(getContext(), orderId);
                        } else {
                            SetupChargingInfoActivity.startActivity(getContext(), orderId);
                        }
                    } else if (task.getCarTaskType() == CarTaskData.Type.ONLINE_SELECTION.getTaskType()) {
                        //线上选号
                        if (task.getStatus() == 1) {
                            // Statuses 1 and 2 both ask the presenter to query the online pick;
                            // any other status does nothing.
                            presenter.queryOnlinePick();
                        } else if (task.getStatus() == 2) {
                            presenter.queryOnlinePick();
                        }
                    } else if (task.getCarTaskType() == CarTaskData.Type.PERSONALITY_SIGN.getTaskType()) {//个性化定制
                        // A null task id is passed on as -1.
                        int task_id = task.getId() != null ? task.getId() : -1;
                        // Statuses 0, 1, 10, 11 and 20 open the sign page with their status, 4 and
                        // 5 open the design detail, and any other status does nothing.
                        if (task.getStatus() == 0 || task.getStatus() == 11 || task.getStatus() == 20) {
                            PersonalitySignActivity.start(getContext(), task_id, task.getStatus(), orderId);
                        } else if (task.getStatus() == 1) {
                            PersonalitySignActivity.start(getContext(), task_id, task.getStatus(), orderId);
                        } else if (task.getStatus() == 5 || task.getStatus() == 4) {
                            PersonalityDesignDetailActivity.start(getContext(), task_id, orderId);
                        } else if (task.getStatus() == 10) {
                            PersonalitySignActivity.start(getContext(), task_id, task.getStatus(), orderId);
                        }
                    } else if (task.getCarTaskType() == CarTaskData.Type.DIGITAL_HAND_OVER.getTaskType()) {
                        CarDeliverPlansActivity.startActivity(currContext, orderId);
                    }
                }
            });
        }
        // An empty list does not replace the adapter data, so the carousel keeps the tasks it
        // showed before.
        if (tasks.size() > 0) {
            taskAdapter.setNewData(tasks);
        }


    }

    @Override
    public void bindHomeImages(CarHomeBean data) {
        // Both images fall back to the default photo while loading or when the URL cannot be
        // shown.
        ImageLoaderManager.getInstance().display(data.getDriveImgUrl(), driverImage, DrawableRes.ic_default_photo);
        ImageLoaderManager.getInstance().display(data.getBuyImgUrl(), uspEntranceImage, DrawableRes.ic_default_photo);
        bindCloudRoom(data);

    }

    @Override
    public void onLinePickUpdated(OnLinePickResult repo) {
        // A successful pick refreshes the order. Otherwise, a returned number opens the pick page
        // with time -1 and no give-up option, and with no number the message is shown in a dialog
        // whose button does nothing more.
        if (repo.isResult()) {
            presenter.refreshOrder();
        } else if (!TextUtils.isEmpty(repo.getSelectNum())) {
            PickNumberActivity.start(currContext, repo.getSelectNum(), repo.getMsg(),
                    repo.getShareLink(), -1, false, presenter.getOrderId());
        } else {
            LoadingDialog.show((AppCompatActivity) getContext(), repo.getMsg(), "", getResources().getString(StringRes.iknow), (args, which) -> {

            });
        }
    }

    @Override
    public void bindG05Entrance(CarG05ActBean bean) {
        activityBean = bean;
        // Both entrances are shown with the same button image unless the bean is null or its
        // activity status is 2.
        if (activityBean != null && activityBean.getActivityStatus() != 2) {
            g05EntranceImage.setVisibility(View.VISIBLE);
            g05EntranceMiddleLayout.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().display(activityBean.getPageButtonImg(), g05EntranceImage, DrawableRes.ic_default_photo);
            ImageLoaderManager.getInstance().display(activityBean.getPageButtonImg(), g05EntranceMiddleImage, DrawableRes.ic_default_photo);

        } else {
            g05EntranceMiddleLayout.setVisibility(View.GONE);
            g05EntranceImage.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPayError(String data1, String data2) {
        // The second message is shown to the user, then the payment is cancelled the same way as a
        // user cancel.
        showToast(data2);
        onPayCancel();
    }

    @Override
    public void onDataRefreshed(Object obj) {
        // The cached car count and city id are reset to -1 before other pages are told to refresh
        // through the presenter's event.
        CarCacheUtils.setCarCount(-1);
        CarCacheUtils.setCityId(-1);
        presenter.post("ORDER_REFRESH_CAR_PAGE");
    }


    /**
     * Needs orderStatus to be set, so it is only reachable after a response; the reconfigure entry
     * is hidden when the refresh option is non-zero.
     */
    public final void toggleActionMenu() {
        if (actionMenu.isShowing()) {
            actionMenu.hide();
        } else {
            actionMenu.needHideReconfigView(orderStatus.getRefreshOption() != 0);
            actionMenu.show();
        }
    }

    @Override
    public void bindTopicList(List<TopicIntoConfigList> topicList) {
        // A null or empty list leaves the information view untouched.
        if (topicList != null && topicList.size() > 0) {
            informationLayoutView.setTitleTextSize(24);
            informationLayoutView.setNewData((adapter, view, position) -> {
                Intent intent = new Intent();
                // The topic id string is parsed with Integer.parseInt, so it must be a decimal
                // integer or a NumberFormatException is thrown on tap.
                intent.putExtra("id", Integer.parseInt(topicList.get(position).getArticleTopicId()));
                intent.putExtra("contentType", 4);
                ARouterManager.getInstance().startARActivityPble("/community/SpecialHotActivity", intent);
            }, topicList, "了解更多信息");
        }
    }

    public final void bindSpecialArticle() {
        UserExperienceView specialView = findViewById(ViewIds.specialView);
        // Reads the stored orderStatus; without topic data the view keeps whatever it showed
        // before.
        SpecialArticleBean lationParam = orderStatus.getTopicData();
        if (lationParam != null) {
            specialView.setData(lationParam);
        }
    }

    public final void bindToolServices() {
        ToolServiceView toolServiceView = findViewById(ViewIds.toolServiceView);
        // A null or empty service list leaves the tool service view unchanged.
        List<ToolServiceBean> lationParam = orderStatus.getToolServiceList();
        if (lationParam != null && lationParam.size() > 0) {
            toolServiceView.setData(lationParam);
        }
    }

    public final void showAwaitingStatus(OrderStatus data) {
        // Status 3 uses the same layout as a pending payment, including the deposit pay text.
        showPendingPayStatus(data);
        showCloudRoom();
    }

    public final void showPlannerSection(OrderStatus data) {
        carTaskLayout.setVisibility(View.GONE);
        interactionLayout.setVisibility(View.GONE);
        // Status 1 uses the same spread-based pre-order text as status 0 but binds the planner and
        // forces the cloud room visible.
        payNowText.setText(getString(StringRes.msg_pay_yxj_now, StringFormatter.format(data.getSpread())));
        imLayout.setVisibility(View.GONE);
        bindPlanner(data.getPlannerData());
        cloudViewLayout.setVisibility(View.VISIBLE);
        showCloudRoom();
    }

    public final void showPendingPayStatus(OrderStatus data) {
        carTaskLayout.setVisibility(View.GONE);
        interactionLayout.setVisibility(View.GONE);
        // The pay button shows the deposit string formatted with the spread.
        payNowText.setText(getString(StringRes.msg_pay_dj_now, StringFormatter.format(data.getSpread())));
        imLayout.setVisibility(View.GONE);
        bindPlanner(data.getPlannerData());
        showCloudRoom();
    }

    /**
     * 规划师/云顾问信息
     */
    public final void bindPlanner(CommonUserBean user) {
        // A null user hides only the planner block; imLayout keeps whatever visibility it had.
        if (user == null) {
            plannerLayout.setVisibility(View.GONE);
            return;
        }
        imLayout.setVisibility(View.VISIBLE);
        plannerLayout.setVisibility(View.VISIBLE);
        TextView plannerName = findViewById(ViewIds.plannerName);
        TextView plannerSub = findViewById(ViewIds.plannerSub);
        CircleImageView plannerAvatar = findViewById(ViewIds.plannerAvatar);
        ImageView plannerPhone = findViewById(ViewIds.plannerPhone);
        plannerName.setText(user.getNickname());
        ImageLoaderManager.getInstance().display(user.getAvatar(), plannerAvatar, DrawableRes.ic_default_avatar);
        // In status 0 the person is a cloud advisor: the phone icon appears only when the user's
        // status is 1, and both buttons go through the presenter's contactAdvisor, with mode 1 for
        // the phone icon and 2 for messages.
        if (orderStatus2 == 0) {
            plannerSub.setText("云顾问");
            plannerPhone.setImageResource(DrawableRes.icon_yunguwenruship);
            plannerPhone.setVisibility(user.getStatus() != 1 ? View.GONE : View.VISIBLE);
            plannerPhone.setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    BuryPointTracker.trackContact(3, user.getUflag(), user.getUserType());
                    // The user id string is converted with Integer.valueOf, so a non-numeric id
                    // throws when the button is tapped.
                    presenter.contactAdvisor(Integer.valueOf(user.getUserId()), user.getNickname(), user.getAvatar(),
                            user.getUflag(), 1);
                }
            });
            findViewById(ViewIds.plannerImgMsg).setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    BuryPointTracker.trackContact(2, user.getUflag(), user.getUserType());
                    presenter.contactAdvisor(Integer.valueOf(user.getUserId()), user.getNickname(), user.getAvatar(),
                            user.getUflag(), 2);
                }
            });
        } else {
            // After status 0 the person is a planner: the phone icon always shows and dials
            // directly, and the message icon opens a chat with the planner's uflag as the account.
            plannerSub.setText("专属规划师");
            plannerPhone.setImageResource(DrawableRes.contacts_icon_phone);
            plannerPhone.setVisibility(View.VISIBLE);
            plannerPhone.setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    callPhone(user.getPhone());
                }
            });
            findViewById(ViewIds.plannerImgMsg).setOnClickListener(new BGAOnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    UserBean chatUser = new UserBean();
                    chatUser.setNickName(user.getNickname());
                    chatUser.setAccount(user.getUflag());
                    ChatLauncher.startChat(OrderStatusFragment.this.getActivity(), chatUser);
                }
            });
        }
    }

    public final void bindInteraction(CommonUserBean user) {
        // A null user hides only the interaction block; otherwise both contact buttons are rebound
        // to this user on each call.
        if (user == null) {
            interactionLayout.setVisibility(View.GONE);
            return;
        }
        imLayout.setVisibility(View.VISIBLE);
        interactionLayout.setVisibility(View.VISIBLE);
        TextView interactionName = findViewById(ViewIds.interactionName);
        CircleImageView interactionAvatar = findViewById(ViewIds.interactionAvatar);
        interactionName.setText(user.getNickname());
        ImageLoaderManager.getInstance().display(user.getAvatar(), interactionAvatar, DrawableRes.ic_default_avatar);
        findViewById(ViewIds.interactionImgMsg).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UserBean chatUser = new UserBean();
                chatUser.setNickName(user.getNickname());
                chatUser.setAccount(user.getUflag());
                ChatLauncher.startChat(OrderStatusFragment.this.getActivity(), chatUser);
            }
        });
        findViewById(ViewIds.interactionPhone).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                callPhone(user.getPhone());
            }
        });
    }

    public final void showCloudRoom() {
        cloudViewLayout.setVisibility(View.VISIBLE);
    }

    public void bindCloudRoom(CarHomeBean data) {
        // The cloud room is shown and filled only when online 4s shop data exists; otherwise it is
        // hidden.
        if (data.getOnline4sshopData() != null) {
            showCloudRoom();
            CloudRoomView cloudRoomView = cloudViewLayout.findViewById(ViewIds.cloud_room_view);
            cloudRoomView.setData(data.getOnline4sshopData());
        } else {
            hideCloudRoom();
        }
    }

    public final void hideCloudRoom() {
        cloudViewLayout.setVisibility(View.GONE);
    }

    public final void updateLotteryEntry(OrderStatus data) {
        // The entry is shown only when lottery data exists and its show type is 0; a null order
        // also hides it.
        if (data == null || data.getLotteryData() == null ||
                data.getLotteryData().getShowType() != 0) {
            lotteryStatusLayout.setVisibility(View.GONE);
            return;
        }
        lotteryStatusLayout.setVisibility(View.VISIBLE);
        // Lottery status 0 offers a draw, and any other status offers to view the prize.
        if (data.getLotteryData().getLotteryStatus() == 0) {
            lotteryStatusText.setText("去抽奖");
        } else {
            lotteryStatusText.setText("查看奖品");
        }
        String bannerImgUrl = data.getLotteryData().getBannerImgUrl();
        ImageExtensions.loadRoundedImage(lotteryIcon, bannerImgUrl, 6f);
        // Taps within 1000 ms of each other are ignored. Each tap builds the page URL from the
        // order id and a Bearer header value made from the current token, and reads the token at
        // tap time.
        ViewExtensions.clickWithDelay(lotteryIcon, 1000L, view -> {
            String token = "Bearer " + UserManager.getInstance().getToken();
            String url = WebUrlConstants.buildUrl(data.getId(), token);
            ContextExtensions.openWebPage(getContext(), "", url);
            return null;
        });
    }


    public final void bindOrderInfo(OrderStatus orderStatus) {
        configInfoText.setText(orderStatus.getCarConfigDetailData());
        // The total price string is parsed with Double.valueOf, so a null or non-numeric value
        // throws before the rest of the header is bound.
        priceText.setText(StringFormatter.format(Double.valueOf(orderStatus.getTotalPrice())));
        carNameText.setText(orderStatus.getName());
        topBarView.setTitleText(orderStatus.getName());

        // The subtitle joins the car type name and the status name, for example a type A and
        // status B give "A • B".
        subNameText.setText(orderStatus.getCarTypeName() + " • " + orderStatus.getOrderStatusName());
        ImageLoaderManager.getInstance().loadFile(getContext(), orderStatus.getImg(), new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The image is downloaded to a file and decoded with factor 1; if decoding returns
                // null the previous avatar stays.
                Bitmap fileBitmap = BitmapCropper.decodeFile(resource.getAbsolutePath(), 1);
                if (fileBitmap != null) {
                    carAvatar.setImageBitmap(fileBitmap);
                }
            }
        });
    }

    @Override
    public void showCarColor(CarColor color) {
        // For example typeKey "X" and code 3 give "X_3"; a call with the same key returns without
        // touching the view.
        String colorKey = color.getTypeKey() + "_" + color.getCode();
        if (!colorKey.equals(selectedColorKey)) {
            selectedColorKey = colorKey;

            OuterBean outerBean = new OuterBean();
            // The single color is wrapped as a one-screen, preselected outer color list, which is
            // the shape carOuterView.updateData takes.
            outerBean.setScrNum(1);
            OuterColorBean outerColorBean = new OuterColorBean();
            outerColorBean.setHasSel(true);
            List<CarColor> carColors = new ArrayList<>();
            color.setSelectStatus(1);
            carColors.add(color);
            outerColorBean.setList(carColors);
            outerBean.setOuterColorType(outerColorBean);
            carOuterView.updateData(outerBean);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        onVisibleUpdate();
    }

    public final void onVisibleUpdate() {
        String city = CarCacheUtils.getCityName();
        int cityId = CarCacheUtils.getCityId();
        int districtId = CarCacheUtils.getDistrictId();
        // The reload is skipped while the presenter or moreCarFlag is still null. Otherwise the
        // cached city name, city id and district id are passed to setSelectedCar, setCarType and
        // setWishId before both loads start.
        if (presenter != null && moreCarFlag != null) {
            presenter.setSelectedCar(city);
            presenter.setCarType(cityId);
            presenter.setWishId(districtId);
            presenter.onLoadData();
            presenter.loadHomeData();
            // The more-car marker, which also enables the car picker in onClick, shows only when
            // more than one car is cached.
            if (CarCacheUtils.getCarCount() > 1) {
                moreCarFlag.setVisibility(View.VISIBLE);
            } else {
                moreCarFlag.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPaySuccessDelayed() {
        // In debug builds only, the calling thread sleeps 1200 ms before the success page opens;
        // release builds open it at once.
        if (DebugUtils.isDebug()) {
            try {
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        onPaySuccess();
    }

    /**
     * 拨打电话（直接拨打）
     *
     * @param telephone 电话
     */
    public final void callPhone(String telephone) {
        // ACTION_CALL places the call without showing the dialer, so the CALL_PHONE permission is
        // requested first; a denial shows a toast instead.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
                    } else {
                        showToast(CommonStringRes.activity_toast_no_permission_tib);
                    }
                });
    }

    @Override
    public void onLinePicked(OnLinePickResult data) {

        int time = data.getLeftTime();
        String num = data.getSelectNum();
        // Status 1 opens the pick page with the remaining time and whether the pick can be given
        // up; status 2 opens the online pick page; other statuses do nothing.
        if (data.getStatus() == 1) {
            PickNumberActivity.start(currContext, num, "", data.getShareLink(),
                    time, data.isCanGiveUp(), presenter.getOrderId());
        } else if (data.getStatus() == 2) {
            OnlinePickNumberActivity.start(currContext, time, data.getShareLink(), presenter.getOrderId());
        }
    }

    public final void onPayCancel() {
        Log.d("CarPreOderActivity", "=======> pay cancel");
        // Cancels using the pay id and car number held by the presenter, so both must still be set
        // from the payment that was started.
        presenter.cancelPayment(presenter.getPayId(), presenter.getCarNumber());
    }

    public final void onPaySuccess() {
        Log.d("CarPreOderActivity", "=======> pay success");
        // Opens the share page for the current order id.
        PaySuccessNewShareActivity.start(getActivity(), presenter.getOrderId());
    }

    @Override
    public void onPayFailed(String msg1, String msg2) {
        Log.d("CarPreOderActivity", "=======> pay failed");
        // Handled like onPayError: show the second message, then cancel the payment.
        showToast(msg2);
        onPayCancel();
    }

    @Override
    public void bindOfflineStore(OfflineStoreModel model) {
        TextView tvShopName = offlineStationLayout.findViewById(ViewIds.tv_station_name);
        TextView tvAddress = offlineStationLayout.findViewById(ViewIds.tv_address);
        TextView tvPhone = offlineStationLayout.findViewById(ViewIds.tv_station_phone);
        TextView tvDistance = offlineStationLayout.findViewById(ViewIds.tv_location_distance);
        ImageView ivLocation = offlineStationLayout.findViewById(ViewIds.iv_location);
        ImageView ivLogo = offlineStationLayout.findViewById(ViewIds.iv_station_logo);
        TextView tvStationPhone = offlineStationLayout.findViewById(ViewIds.tv_offline_station_phone);
        tvShopName.setText(model.getShopName());
        tvAddress.setText(model.getExperienceAddr());
        tvPhone.setText(model.getTelephone());
        tvDistance.setText(model.getDistance());
        // Taps on the location icon are spaced by at least 1000 ms and open map navigation with
        // the store's distance, coordinates and address.
        ViewExtensions.clickWithDelay(ivLocation, 1000, view -> {
            openMapNavigation(model.getDistance(), model.getLongitude(), model.getLatitude(), model.getExperienceAddr());
            return null;
        });
        String logo = "https://static.example/backendUpload/20200924152934378-ac_bg_xxty@3x.png";
        // The store logo is loaded from a fixed address with 6 px rounded corners.
        ImageExtensions.loadRoundedImageWithDefault(ivLogo, logo, 6f);
        ViewExtensions.clickWithDelay(tvStationPhone, 1000, view -> {
            String panama = model.getTelephone();
            // ACTION_DIAL only opens the dialer with the number filled in, so no permission is
            // requested here, unlike callPhone.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + panama));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return null;
        });

    }

    public final void showPayDialog() {
        LoadingDialog.show((BaseActivity) currContext, StringFormatter.format(presenter.getPayPrice()), (args, which) -> {
            // Payment type 5 goes to bank payment with mode 11. Any other type on the pay button
            // shows a toast and starts payment only when a car number is set.
            int payType = args.getInt("online_pay_type");
            if (which == ViewIds.tvPay && payType == 5) {
                BankPayActivity.start(getActivity(), presenter.getOrderId(), 11);
                return;
            }

            if (which == ViewIds.tvPay) {
                showToast(StringRes.order_paying);
                if (!TextUtils.isEmpty(presenter.getCarNumber())) {
                    // Inside the lambda, this is the fragment, so its PayCallback methods receive
                    // the payment result.
                    presenter.startPay(getActivity(), payType, presenter.getCarNumber(), presenter.getPayId(), this);
                }
            }
        }, false, (orderStatus2 != 0 && orderStatus2 != 1));
    }

    public void setScrollToTop(boolean canRefresh) {
        if (canRefresh) {
            // 重置Header位移到0
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = lp.getBehavior();
            if (!(behavior instanceof AppBarLayout.Behavior)) return;
            AppBarLayout.Behavior appbarBehavior = (AppBarLayout.Behavior) behavior;
            if (appbarBehavior.getTopAndBottomOffset() != 0) {
                appbarBehavior.setTopAndBottomOffset(0);
                topBarView.setAlpha(0);
                if (scrollView.getVisibility() == View.VISIBLE) {
                    // scrollTo moves the content at once, and smoothScrollTo then settles any
                    // scroll still in progress at the same position.
                    scrollView.scrollTo(0, 0);
                    scrollView.smoothScrollTo(0, 0);
                }
            }
        }
    }

    /**
     * 禁止和允许下拉
     */
    public final void setHeaderDraggable(boolean draggable) {
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    // The callback reads the flag captured when setHeaderDraggable was called;
                    // each call installs a new callback in place of the last. The cast above needs
                    // the app bar to use AppBarLayout.Behavior.
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return draggable;
                    }
                });
    }

    @Override
    public void openBigOrderDetail(Object data) {
        // The data argument is not read; the big order detail opens for the current order id with
        // extra value 1.
        CarBigOrderDetailActivity.start(getActivity(), presenter.getOrderId(), 1);
    }

    /**
     * These view callbacks do nothing, so empty responses, errors, refresh and loading states
     * leave the current layout as it is.
     */
    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    @Override
    public void onHttpError(int code, String msg) {
    }

    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onRefreshing(boolean refreshing) {
    }

    @Override
    public void onStatusLoading() {
    }
}
