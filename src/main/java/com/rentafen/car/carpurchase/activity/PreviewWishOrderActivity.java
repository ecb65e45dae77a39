/*
 * Shows a read-only or editable preview of one wish order, chosen by wishId, as a list of
 * configuration groups under a header view, with a bottom price bar. The presenter loads the page
 * data and the price. Tapping a group opens a bottom dialog for exterior, interior or
 * personalization options. Dialog choices are turned into DigitalChange lists and sent back
 * through the presenter, and each successful save runs initData again. The actionFrom value read
 * from the Intent, the CRM reject status and finishCRMChange together decide whether editing is
 * allowed, what the bottom button does and how back works. A share dialog can also build a poster
 * with a QR code.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.manager.AppManager;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.bean.InnerBean;
import com.lanrifen.common.bean.InnerColorBean;
import com.lanrifen.common.bean.OuterChange;
import com.lanrifen.common.bean.OuterChangeBean;
import com.lanrifen.common.bean.PersonalizeBean;
import com.lanrifen.common.bean.PreViewOrderBean;
import com.lanrifen.common.bean.PreViewPageBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.common.utils.CarSPUtil;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarSelPersonalizeTabAdapter;
import com.rentafen.car.carpurchase.adapter.PreviewOrderAdapter;
import com.rentafen.car.carpurchase.bean.CarItem;
import com.rentafen.car.carpurchase.bean.CarItemNotifyBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.dialog.CarDialogUtil;
import com.rentafen.car.carpurchase.fragment.BottomInnerSelectDialog;
import com.rentafen.car.carpurchase.fragment.BottomOuterSelectDialog;
import com.rentafen.car.carpurchase.fragment.BottomPersonalizeDialog;
import com.rentafen.car.carpurchase.iview.PreviewWishOrderView;
import com.rentafen.car.carpurchase.presenter.PreviewWishOrderPresenter;
import com.rentafen.car.carpurchase.view.HeaderPreviewOrderView;
import com.rentafen.car.carpurchase.view.PrewishPosterView;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 *  许愿单预览 - wishId订单
 */
@Route(path = "/business/PreviewWishOrderActivity")
public class PreviewWishOrderActivity extends BaseListRAMActivity<PreviewWishOrderPresenter>
                implements PreviewWishOrderView, SelBottomPriceView.BottomLayoutListener {
    /**
     * Default mode when the Intent has no "action_from" extra. It is the only mode that keeps the
     * "order now" button, uses the normal back behaviour and shows the top toast once. With
     * ACTION_FROM_RE_CONFIG it puts the presenter into create mode.
     */
    public static final int ACTION_FROM_CAR_SELECT = 0; // 车型选择进入
    /**
     * Makes canChange() false, so initData hides the header re-config entry and the bottom bar,
     * and onHttpDataGet marks every group view-only, unless the CRM reject status is 1.
     */
    public static final int CANT_CHANGE = 2; // 不可修改
    /**
     * The header click switches every mode other than ACTION_FROM_CAR_SELECT to this one. Combined
     * with open-change status 1 it also counts as a CRM reject in isCRMReject.
     */
    public static final int CAN_CHANGE_FOR_RESULT = 3; // 可修改--选完后返回modeCarAct回显
    /**
     * Editable mode that also turns on create mode, but shows the finish button instead of "order
     * now".
     */
    public static final int ACTION_FROM_RE_CONFIG = 4;

    /**
     * Extra key under which startForResult stores the request code next to the usual extras.
     */
    public static final String REQUEST_CODE = "REQUEST_CODE";

    public MultipleStatusView multipleStatusView;
    public HeaderPreviewOrderView headerView;
    public SelBottomPriceView bottomPriceView;
    public BottomOuterSelectDialog outerSelectDialog;
    public BottomInnerSelectDialog innerSelectDialog;
    public BottomPersonalizeDialog personalizeDialog;
    public View bgView;
    /**
     * Set by readIntent on create and on every new Intent; the header click may rewrite it later.
     */
    public int actionFrom;

    /**
     * Kept from the last interior load so the full-screen result (request 100) can move the
     * selection inside the same list the dialog shows.
     */
    public InnerColorBean innerColorBean;
    /**
     * Digital sub-items of the personalization group. Detail results refill it, and
     * commitMultChange appends it to the top-level items.
     */
    public ArrayList<CarColor> digitalLiveTypeList;
    /**
     * -1 until a digital_live_type row is toggled in the personalization dialog.
     * onGetDigitalListSuccess then copies this status onto every sub-item. Each personalization
     * load resets it.
     */
    public int digitalDetailSelectAllStatus = -1;

    /**
     * Top error/hint label that onHttpCompleted shows once and hides after a delay.
     */
    public TextView toastView;

    /**
     * Keeps the top toast to at most one showing per activity instance, even though
     * onHttpCompleted runs after every request.
     */
    public boolean hasShowWishOrderTop;

    /**
     * Replaced on each page load; used as the mini-program path prefix and as the "page" parameter
     * for the poster QR code.
     */
    public String shareUrl = "";

    /**
     * Set once a CRM reject edit is confirmed. From then on initData and onHttpDataGet treat the
     * page as view-only, whatever actionFrom says.
     */
    public boolean finishCRMChange = false;

    /**
     * Puts the three extras that readIntent reads back. A missing wishId or oldWishId becomes -1
     * there.
     */
    public static void start(Activity from, int wishId, int oldWishId, int value) {
        Intent intent = new Intent(from, PreviewWishOrderActivity.class);
        intent.putExtra("wishId", wishId);
        intent.putExtra("oldWishId", oldWishId);
        intent.putExtra("action_from", value);
        from.startActivity(intent);
    }

    /**
     * Same extras as start plus REQUEST_CODE. When actionFrom is not ACTION_FROM_CAR_SELECT,
     * onBackPressed returns the wishId with RESULT_OK to the caller.
     */
    public static void startForResult(Activity from, int wishId, int oldWishId, int value, int requestCode) {
        Intent intent = new Intent(from, PreviewWishOrderActivity.class);
        intent.putExtra("wishId", wishId);
        intent.putExtra("oldWishId", oldWishId);
        intent.putExtra("action_from", value);
        intent.putExtra(REQUEST_CODE, requestCode);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setWishId(int wishId) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_preview_wish_order;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Rows are PreViewOrderBean objects; onItemChildClick relies on this when it casts the
        // adapter to PreviewOrderAdapter.
        return new PreviewOrderAdapter();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent(intent);
        // This recomputes create mode from the new Intent before reloading, so initData sees the
        // new flag. The set of actionFrom values used here matches the one used in initView.
        presenter.setCreateWishOrder(actionFrom == ACTION_FROM_CAR_SELECT || actionFrom == ACTION_FROM_RE_CONFIG);
        initData();
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView so the base list setup sees them.
        refreshable = false;
        enviewGone = true;
        super.initView();

        // Slide-in animation that pairs with the slide-out in finish().
        overridePendingTransition(R.anim.activity_slide_in_up, 0);

        // Must run before the header click listener or setCreateWishOrder below reads actionFrom
        // and the presenter's wishId.
        readIntent(getIntent());

        // Created before any dialog callback can clear or fill it.
        digitalLiveTypeList = new ArrayList<>();

        toastView = findViewById(R.id.tv_error_toast);
        bottomPriceView = findViewById(R.id.bottomBar);
        bottomPriceView.setNextBtnText(getResources().getString(R.string.order_now), false);
        bgView = findViewById(R.id.half_bg_view);

        multipleStatusView = findViewById(R.id.multipleStatusView);
        // Tapping reload on the error state repeats the whole initData sequence.
        multipleStatusView.addStatusViewItemClickListener(view -> initData(), R.id.tvReload);

        headerView = new HeaderPreviewOrderView(currActivity, new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // For example, CANT_CHANGE (2) becomes CAN_CHANGE_FOR_RESULT (3) here, so
                // canChange() is true from then on. ACTION_FROM_CAR_SELECT (0) is passed through
                // unchanged.
                if (actionFrom != ACTION_FROM_CAR_SELECT)  {
                    actionFrom = CAN_CHANGE_FOR_RESULT;
                }
                // 跳转基本信息车型选择，会判断可修改和不可修改
                CarSelectionActivity.start(currActivity, presenter.getWishId(), actionFrom);
            }
        });

        // Added as the adapter header so it scrolls above the group rows.
        adapter.addHeaderView(headerView);
        // Create mode is on only for actionFrom 0 or 4.
        presenter.setCreateWishOrder(actionFrom == ACTION_FROM_CAR_SELECT || actionFrom == ACTION_FROM_RE_CONFIG);
    }


    @Override
    public void initData() {
        super.initData();
        // 请求预计价格
        presenter.getSelPriceDetail();
        // 创建wishOrder时，取CarSPUtil保存的baseId
        if (presenter.isCreateWishOrder() && CarSPUtil.getCarOrderType() == 3) {
            String carOrderBaseId = CarSPUtil.getCarOrderBaseId();
            presenter.setCarOrderBaseId(carOrderBaseId);
        }
        // The page result comes back in onHttpDataGet, and loading and errors go through the other
        // view callbacks.
        presenter.onLoadData();

        // 不可修改时隐藏去修改和底部栏
        if (!canChange() || finishCRMChange) {
            headerView.setReConfigHide();
            bottomPriceView.setVisibility(View.GONE);
            findViewById(R.id.tvPageBottomMsg).setVisibility(View.GONE);
            findViewById(R.id.closeBottom).setVisibility(View.GONE);
        } else {
            if (actionFrom == ACTION_FROM_CAR_SELECT) {// 从车型选择进入，显示立即下单
                bottomPriceView.setNextBtnText(getResources().getString(R.string.order_now), false);
            } else {
                // The button label doubles as the mode switch: onBottomBtnClick compares the label
                // text with text_finish to choose between finishing and ordering.
                bottomPriceView.setNextBtnText(getResources().getString(R.string.text_finish), true);
            }
        }
    }

    /**
     * Route navigation can wrap the real Intent as a Parcelable extra under the route path. In
     * that case the method recurses into the inner Intent and reads nothing from the outer one.
     * Defaults: action_from 0, wishId and oldWishId -1.
     */
    public final void readIntent(Intent intent) {
        if (intent.hasExtra("/business/PreviewWishOrderActivity")) {
            Intent dataIntent = intent.getParcelableExtra("/business/PreviewWishOrderActivity");
            readIntent(dataIntent);
            return;
        }

        actionFrom = intent.getIntExtra("action_from", ACTION_FROM_CAR_SELECT);
        presenter.setWishId(intent.getIntExtra("wishId", -1));
        presenter.setOldWishId(intent.getIntExtra("oldWishId", -1));
    }

    public final boolean canChange() {
        return actionFrom != CANT_CHANGE;
    }

    /**
     * CRM驳回，状态1表示可正常修改，点了完成态，动态设置按钮，可修改
     */
    public final boolean isCRMReject(int openChangeStatus) {
        // Examples: actionFrom 2 with status 1 gives true; actionFrom 3 with status 1 gives true;
        // actionFrom 0 or 4 gives false with any status; any status other than 1 gives false.
        return (!canChange() || actionFrom == CAN_CHANGE_FOR_RESULT) && openChangeStatus == 1;
    }

    @Override
    public void initListener() {
        super.initListener();
        bottomPriceView.setBottomLayoutListener(this);
        // When an item is toggled on a personalization detail screen, the matching row in the open
        // dialog's tab adapter is redrawn through a partial payload. If no dialog has been created
        // yet, the event is ignored.
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent event) throws Exception {
                if ("car_personalize_local_detail_notify".equals(event.getEnentType())) {
                    CarItemNotifyBean itemNotify = (CarItemNotifyBean) event.getParam();
                    int position = itemNotify.getParentPosition();
                    int selectStatus = itemNotify.getSelectStatus();

                    if (personalizeDialog != null) {
                        CarSelPersonalizeTabAdapter adapter = personalizeDialog.getPersonalizeTabAdapter();
                        // Status 1 sends the check payload; any other value sends the uncheck
                        // payload.
                        if (selectStatus == 1) {
                            adapter.notifyItemChanged(position, "event_car_item_check");
                        } else {
                            adapter.notifyItemChanged(position, "event_car_item_un_check");
                        }
                    }
                }
            }
        });

        // Hides both the bottom message and the close button itself; nothing brings them back
        // except handleCRMResult, which also hides them.
        findViewById(R.id.closeBottom).setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                findViewById(R.id.tvPageBottomMsg).setVisibility(View.GONE);
                v.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the operate button of a group row is handled. Group types 1, 2 and 3 request
        // exterior, interior or personalization options, and each answer arrives in the matching
        // onGet...Success callback. A repeated tap within the anti-click window returns false.
        int id = view.getId();
        if (id == R.id.tv_configOperate) {
            if (AntiClickUtils.isInvalidClick(view)) {
                return false;
            }
            List<PreViewOrderBean> mData = ((PreviewOrderAdapter)adapter).getData();
            PreViewOrderBean orderBean = mData.get(position);
            int groupType = orderBean.getGroupType();
            if (groupType == 1) {//外观
                presenter.getOuterChangeList();
            } else if (groupType == 2) {//内饰
                presenter.getInnerChangeList();
            } else if (groupType == 3) {//个性化
                presenter.getPersonalizeChangeList();
            }
        }
        return true;
    }

    @Override
    public void onHttpDataGet(Object data) {
        // Runs for the page load started in initData; the data is always treated as a
        // PreViewPageBean.
        multipleStatusView.showContent();

        PreViewPageBean preViewPageBean = (PreViewPageBean) data;
        shareUrl = preViewPageBean.getShareJumpLink();

        List<PreViewOrderBean> preViewOrderBeans = preViewPageBean.getGroupList();
        if (preViewOrderBeans != null && preViewOrderBeans.size() > 0) {
            // 不可修改或已完成CRM修改时，只可查看
            if (!canChange() || finishCRMChange) {
                // Read-only pages mark every group as view-only before the rows are added.
                for (PreViewOrderBean bean : preViewOrderBeans) {
                    bean.setLocalSee(true);
                }
            }

            addData(preViewOrderBeans);
        }
        // All groups arrive in one response, so load-more is closed right away.
        adapter.loadMoreEnd();

        if (CarSPUtil.getCarOrderType() == 3) {
            CarSPUtil.putCarOrderType(1);
        }
        // Stores the current wishId after every successful load.
        CarSPUtil.putCarWishId(presenter.getWishId());

        // Must be stored before setData and handleCRMResult, both of which read it through
        // isCRMReject.
        presenter.setOpenChangeStatus(preViewPageBean.getOpenChangeStatus());
        // The header allows changes when the mode is editable or the CRM reject rule applies.
        headerView.setData(preViewPageBean, canChange() || isCRMReject(presenter.getOpenChangeStatus()));


        handleCRMResult();
    }

    /**
     * CRM驳回，显示去修改和完成，各分组设为可修改
     * 非驳回不处理
     */
    public final void handleCRMResult() {
        // Reverses the hiding done in initData for a CRM reject: it shows re-config and the bottom
        // bar with the finish label, and makes every loaded group editable.
        if (isCRMReject(presenter.getOpenChangeStatus())) {
            headerView.setReConfigShow();
            bottomPriceView.setVisibility(View.VISIBLE);
            findViewById(R.id.tvPageBottomMsg).setVisibility(View.GONE);
            findViewById(R.id.closeBottom).setVisibility(View.GONE);
            bottomPriceView.setNextBtnText(getResources().getString(R.string.text_finish), true);

            List<PreViewOrderBean> preViewOrderBeans = adapter.getData();
            if (preViewOrderBeans.size() > 0) {
                for (PreViewOrderBean bean : preViewOrderBeans) {
                    bean.setLocalSee(false);
                    bean.setCanChange(1);
                }
            }
            // The beans were changed in place, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 回显预计价格
     */
    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean data) {
        bottomPriceView.setBottomBean(data);
    }

    /**
     * 外观配置
     */
    @Override
    public void onGetOuterChangeListSuccess(OuterChange data) {
        DialogUtil.dismissLoadingDialog(this);
        // Bundle "data" holds the chosen exterior item and "default" the second item. Both go into
        // one DigitalChange for this wishId.
        outerSelectDialog = BottomOuterSelectDialog.newInstance(data.getOuterChangeBean(), (Bundle bundle, int which) -> {
            CarItem selectedOuter = bundle.getParcelable("data");
            CarItem selectedInterator = bundle.getParcelable("default");
            DigitalChange change = new DigitalChange();
            change.setWishId(presenter.getWishId());
            List<CarItem> selectList = new ArrayList<>();
            selectList.add(selectedOuter);
            selectList.add(selectedInterator);
            change.setSelectList(selectList);

            if (which == 100) {// 白车身和车顶
                change.setSelectBodyRoof(1);
                // Codes 100 and 101 only ask for a recomputed preview, which
                // onModifyOuterColorOffLineSuccess pushes into the open dialog; nothing is saved
                // yet.
                presenter.modifyOuterColorOffLine(change);
            } else if (which == 101) {// 车身/车顶配色
                change.setSelectBodyRoof(2);
                presenter.modifyOuterColorOffLine(change);
            } else if (which == R.id.tvOuterOk) {//保存
                // The save result arrives in onModifyMultSelectSuccess, which reloads the page.
                presenter.modifyMultSelect(change);
                outerSelectDialog.dismiss();
            }
        }, true);

       CarDialogUtil.showOuterChangeDialog(this, outerSelectDialog);
    }

    /**
     * 点切换点装，涂装切换
     */
    @Override
    public void onModifyOuterColorOffLineSuccess(OuterChange data) {
        // A preview result that arrives when no exterior dialog exists is dropped.
        if (outerSelectDialog != null) {
            OuterChangeBean outerChangeBean = data.getOuterChangeBean();
            outerSelectDialog.updateData(outerChangeBean);
        }
    }

    /**
     * 内饰配置
     */
    @Override
    public void onGetInnerChangeListSuccess(InnerBean data) {
        DialogUtil.dismissLoadingDialog(this);
        // Stored in the field so onActivityResult can update the same list after the full-screen
        // picker.
        innerColorBean = data.getInnerColorType();
        innerSelectDialog = BottomInnerSelectDialog.newInstance(innerColorBean,
                (Bundle bundle, int which) -> {
                    // tvOk saves only the single chosen interior item. ivFullScrean opens the
                    // full-screen picker with request code 100, which onActivityResult handles.
                    if (which == R.id.tvOk) {// 确定修改座舱配置
                        CarItem selectedInner = bundle.getParcelable("data");
                        DigitalChange change = new DigitalChange();
                        change.setWishId(presenter.getWishId());
                        List<CarItem> selectList = new ArrayList<>();
                        selectList.add(selectedInner);
                        change.setSelectList(selectList);
                        presenter.modifyMultSelect(change);
                    } else if (which == R.id.ivFullScrean) {
                        InnerWardFullScreenActivity.start(PreviewWishOrderActivity.this, (ArrayList<CarColor>) innerColorBean.getInnerColorTypeList(),100);
                    }
                }, true);

        CarDialogUtil.showInnerChangeDialog(this, innerSelectDialog);
    }

    /**
     * 个性化组件配置
     */
    @Override
    public void onGetPersonalizeChangeListSuccess(PersonalizeBean data) {
        DialogUtil.dismissLoadingDialog(this);
        PersonalizeBean personalizeBean = data;
        List<CarColor> personalityList = personalizeBean.getPersonalityList();
        // With no personalization items no dialog opens, and the digital state from an earlier
        // session is left as it was.
        if (personalityList == null || personalityList.size() == 0) {
            return;
        }

        // Cleared so sub-items from an earlier dialog session are not appended by
        // commitMultChange.
        digitalLiveTypeList.clear();
        digitalDetailSelectAllStatus = -1;

        personalizeDialog = BottomPersonalizeDialog.newInstance(personalityList, (Bundle bundle, int which) -> {
            // Code 0 commits every item; 1 opens the detail screen for the row in "position"; 2
            // records the select status of a digital_live_type row for onGetDigitalListSuccess.
            if (which == 0) {// 确定修改个性化配置
                commitMultChange(personalityList);
            } else if (which == 1) {// 详情
                // 位置
                int itemParent = bundle.getInt("position");
                CarColor carColor = personalityList.get(itemParent);
                // onActivityResult handles a result with request code 10 carrying a "data" list
                // and a "parent_position".
                CarSelPersonalizeDetailActivity.start(PreviewWishOrderActivity.this, carColor.getTypeKey(),
                        carColor.getCode(), presenter.getWishId(), itemParent, 0, carColor.getSelectStatus());
            } else if (which == 2) {// 单选 多选
                // 位置
                int itemParent = bundle.getInt("position");
                CarColor carColor = personalityList.get(itemParent);
                if (carColor.getTypeKey().equals("digital_live_type")) {// 数字活栗
                    digitalDetailSelectAllStatus = carColor.getSelectStatus();
                }
            }
        }, true);
        CarDialogUtil.showPersonalizeChangeDialog(this, personalizeDialog);
    }


    /**
     * 个性化数字活栗子项查询详情
     */
    @Override
    public void onGetDigitalListSuccess(DigitalPackBean data, int position) {
        // Every sub-item gets digitalDetailSelectAllStatus, and only those with status 1 are sent.
        // So after a select-all (1) every sub-item is sent, while 0 or the initial -1 sends an
        // empty list. The check result arrives in onCheckDigitalListOffLineSuccess for the same
        // position.
        if (data.getDigitalLiveTypeList() != null) {
            digitalLiveTypeList.clear();
            digitalLiveTypeList.addAll(data.getDigitalLiveTypeList());

            for (CarColor subColor : digitalLiveTypeList) {
                subColor.setSelectStatus(digitalDetailSelectAllStatus);
            }

            DigitalChange change = new DigitalChange();
            ArrayList<CarItem> selectList = new ArrayList<>();
            for (CarColor subColor : digitalLiveTypeList) {
                if (subColor.getSelectStatus() == 1) {
                    CarItem subCar = new CarItem();

                    subCar.setSelectStatus(subColor.getSelectStatus());
                    subCar.setTypeKey(subColor.getTypeKey());
                    subCar.setCode(subColor.getCode());
                    selectList.add(subCar);
                }
            }
            change.setSelectList(selectList);
            presenter.checkDigitalListOffLine(change, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 修改配置返回刷新，更新数字活历或座舱配置数据
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {//数字活栗
                // This local list shadows the field; the field is reached through this.
                List<CarColor> digitalLiveTypeList = data.getExtras().getParcelableArrayList("data");
                int parentPosition = data.getExtras().getInt("parent_position");
                if (digitalLiveTypeList == null) {
                    return;
                }
                this.digitalLiveTypeList.clear();
                this.digitalLiveTypeList.addAll(digitalLiveTypeList);

                // Unlike onGetDigitalListSuccess, every returned sub-item is sent here with its
                // own status, not only the selected ones.
                List<CarItem> selectList = new ArrayList<>();
                for (CarColor color : digitalLiveTypeList) {
                    CarItem subCar = new CarItem();

                    subCar.setTypeKey(color.getTypeKey());
                    subCar.setCode(color.getCode());
                    subCar.setSelectStatus(color.getSelectStatus());
                    selectList.add(subCar);
                }
                DigitalChange change = new DigitalChange();
                change.setSelectList(selectList);
                presenter.checkDigitalListOffLine(change, parentPosition);
            } else if (requestCode == 100) {//内饰全屏选择返回,切换内饰选择

                // "data" is the page index chosen full screen. For example, page 2 while the
                // dialog shows 0: items 0, 1 and 3 get status 0, item 2 gets 1, and the dialog is
                // refreshed. If the index is the same, nothing changes.
                int page = data.getExtras().getInt("data");

                if (page != innerSelectDialog.getCurrentSelectIndex()) {
                    List<CarColor> innerColorTypeList = innerColorBean.getInnerColorTypeList();
                    for (int p = 0; p < innerColorTypeList.size(); p++) {
                        CarColor carColor = innerColorTypeList.get(p);
                        carColor.setSelectStatus(0);
                        if (page == p) {
                            carColor.setSelectStatus(1);
                        }
                    }
                    innerSelectDialog.updateData(innerColorTypeList);
                }
            }
        }
    }

    /**
     * 数字活栗子项校验成功，更新个性化列表
     */
    @Override
    public void onCheckDigitalListOffLineSuccess(DigitalPackBean data, int position) {
        // Replaces the sub-items. The tab row at position then takes the aggregate code, type key,
        // total display price and status from the check result.
        digitalLiveTypeList.clear();
        digitalLiveTypeList.addAll(data.getDigitalLiveTypeList());

        CarSelPersonalizeTabAdapter tabAdapter = personalizeDialog.getPersonalizeTabAdapter();
        CarColor datas = tabAdapter.getItem(position);
        datas.setCode(data.getCode());
        datas.setTypeKey(data.getTypeKey());
        datas.setDisplayPrice(data.getDisplayTotalPrice());
        datas.setSelectStatus(data.getSelectStatus());
        tabAdapter.notifyItemChanged(position);
    }

    @Override
    public void onTopBarBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In car-select mode the default back is used; otherwise the wishId is handed back with
        // RESULT_OK.
        if (actionFrom == ACTION_FROM_CAR_SELECT) {
            super.onBackPressed();
        } else {
            Intent data = new Intent();
            data.putExtra("wishId", presenter.getWishId());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 修改个性化组件配置
     */
    public final void commitMultChange(List<CarColor> personalityList) {
        DigitalChange change = new DigitalChange();
        List<CarItem> selectList = new ArrayList<>();
        // Digital sub-items are appended to a copy of the given list, so one request carries both
        // top-level and sub-item choices. Only entries with canChange 1 are sent.
        List<CarColor> allList = new ArrayList<>(personalityList);
        allList.addAll(digitalLiveTypeList);
        for (CarColor pBean : allList) {
            if (pBean.getCanChange() == 1) {
                CarItem subCar = new CarItem();

                subCar.setCode(pBean.getCode());
                subCar.setTypeKey(pBean.getTypeKey());
                subCar.setSelectStatus(pBean.getSelectStatus());
                selectList.add(subCar);
            }
        }
        change.setSelectList(selectList);
        // Success reloads the page through onModifyMultSelectSuccess.
        presenter.modifyMultSelect(change);
    }


    /**
     * 修改多个配置成功
     */
    @Override
    public void onModifyMultSelectSuccess() {
        showToast("配置保存成功");
        // Reloading requests the price and the page again and reapplies the view-only or editable
        // rules.
        initData();
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();

        // Runs after every request, so any loading dialog opened for a dialog fetch is closed here
        // as well.
        DialogUtil.dismissLoadingDialog(this);

        if (actionFrom == ACTION_FROM_CAR_SELECT && !hasShowWishOrderTop) {
            toastView.setVisibility(View.VISIBLE);
            hasShowWishOrderTop = true;
            // Hides the toast after a delay of 3 units, as defined by the presenter's delay
            // helper.
            presenter.onCallObservableDelay(3, new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object obj) {
                    toastView.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 去做单据
     */
    @Override
    public void onBottomBtnClick() {
        // The label decides the action. A finish label either confirms a CRM reject or closes the
        // flow; any other label opens the pre-order screen for this wishId and closes this one.
        if (bottomPriceView.getNextBtnText().equals(getString(R.string.text_finish))) {
            // 如果是驳回，完成往后台请求
            if (isCRMReject(presenter.getOpenChangeStatus())) {
                DialogUtil.showAlertDialog(this, R.string.crm_reject_dialog_msg, R.string.crm_reject_dialog_cancel, R.string.crm_reject_dialog_ok, (Bundle bundle, int which) -> {
                    // Choice 1 confirms and sends the reject edit to the presenter; any other
                    // choice only closes the alert.
                    if (which == 1) {
                        presenter.finishCRMRejectSelect();
                    } else {
                        DialogUtil.dismissAlertDialog(PreviewWishOrderActivity.this);
                    }
                });
                return;
            }

            // When the previous activity is CarSelectionActivity, that one is finished rather than
            // this one.
            if (AppManager.getAppManager().preActivity() instanceof CarSelectionActivity) {
                AppManager.getAppManager().preActivity().finish();
            } else {
                onBackPressed();
            }
        } else {// 下单
            CarPreOderActivity.start(this, presenter.getWishId(), true);
            finish();
        }
    }

    @Override
    public void onFinishCRMRejectSelectSuccess() {
        showToast("配置修改成功");
        // 修改成功回显
        finishCRMChange = true;
        // Create mode is turned off so the reload does not reapply the saved base id.
        // finishCRMChange makes the reloaded page view-only.
        presenter.setCreateWishOrder(false);
        initData();
    }

    /**
     * 显示底部蒙层
     */
    @Override
    public void onPopWinOpen() {
        setHalfBgVisible(true);
    }

    /**
     * 关闭底部蒙层
     */
    @Override
    public void onPopWinDismiss() {
        setHalfBgVisible(false);
    }

    public void setHalfBgVisible(boolean visible) {
        // The half-screen mask is shown while a bottom dialog is open and hidden when it closes.
        bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopBarRightClick(View v) {
        openShareDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-out animation that mirrors the slide-in from initView, and also applies to every
        // finish() call in this class.
        overridePendingTransition(0, R.anim.activity_slide_out_down);
    }


    public void openShareDialog() {
        DialogUtil.showDialog(this, ShareDialog.newInstance(192,
                (Bundle v, int resultCode) -> {
                    // The direct share sends a mini-program card with a bundled image. Moments and
                    // poster both go through the QR poster path below.
                    if (resultCode == ShareDialog.HANDLE_WECHAT) {// 点击微信
                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                            showToast(R.string.wechatIsNotInstall);
                            return;
                        }
                        ShareDataBean bean = new ShareDataBean();
                        bean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                        bean.setWebpageUrl("https://www.carmaker.example/");
                        bean.setTitle("这就是我的启航 007，独一无二的智慧高能纯电SUV");
                        // For example, with wishId 5 the path is shareUrl followed by
                        // "?from=yl&wid=5".
                        bean.setPath(shareUrl + "?from=yl&wid=" + presenter.getWishId());

                        Drawable d = getResources().getDrawable(R.drawable.gc_fx_2);
                        BitmapDrawable bd = (BitmapDrawable) d;
                        Bitmap bitmap = bd.getBitmap();

                        bean.setBitmap(bitmap);
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(bean);
                    } else if (resultCode == ShareDialog.HANDLE_WECHAT_PYQ || resultCode == ShareDialog.HANDLE_POSTER) {
                        // The poster view is built before the QR request so it is ready when the
                        // QR bitmap arrives.
                        PrewishPosterView posterView = generatePosterView();
                        getPosterQrCodeUrl(resultCode, posterView);
                    }
                }), "ShareDialog");
    }

    public final void getPosterQrCodeUrl(final int handle, final PrewishPosterView posterView) {
        Map<String, Object> params = new HashMap<>();
        // The scene is the same query used in the mini-program share path, and the page is the
        // share URL from the last load.
        params.put("scene", new StringBuilder().append("from=yl").append("&wid=").append(presenter.getWishId()));
        params.put("page", shareUrl);

        // Every result path below closes this loading dialog: HTTP failure, network error, image
        // load failure, or the moments branch and generatePosterToSave after rendering.
        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);

        presenter.getPosterUrl(params, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean data, String message) {
                final String qrUrl = data.getUrl();

                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The QR bitmap is set and the view is rendered to an image after a 100 ms
                        // delay.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();

                                // The poster is rendered only when the QR image view exists. It
                                // then goes to moments for HANDLE_WECHAT_PYQ and to the album for
                                // the poster option.
                                if (posterView.getQrImg() != null) {
                                    posterView.getQrImg().setImageBitmap(resource);
                                    Bitmap bitmap = PhotoUtil.viewSaveToImage(posterView);
                                    if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                        DialogUtil.dismissLoadingDialog(currActivity);
                                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                                            showToast(R.string.wechatIsNotInstall);
                                            return;
                                        }
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                                    } else {
                                        generatePosterToSave(bitmap);
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Logger.e("onFailureImpl qrUrl=" + qrUrl);
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });
            }

            @Override
            public void onHttpFail(int code, String msg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public final void generatePosterToSave(Bitmap bitmap) {
        DialogUtil.dismissLoadingDialog(currActivity);
        // The file name is "hy_" plus the current millis with ".jpg". A null result from the save
        // is reported as missing permission.
        if (ImageExt.saveDefaultToAlbum(bitmap, "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg") != null) {
            DialogUtil.showGeneratePosterDialog(this, false, bitmap);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {// 保存失败，提示无权限
            showToast(R.string.activity_toast_no_permission);
        }
    }

    public final PrewishPosterView generatePosterView() {
        PrewishPosterView posterView = new PrewishPosterView(currActivity, null);
        // The view is never added to the window, so it is laid out here before any bitmap is
        // rendered from it.
        posterView.layoutView(currActivity);

        return posterView;
    }

}
