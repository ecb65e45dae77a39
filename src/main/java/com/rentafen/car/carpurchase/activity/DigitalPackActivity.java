/*
 * Lists service-pack items (CarColor), each with a selection status of 1 (selected) or 0, in one
 * of two modes set by actionFrom. In mode 1, the bottom price bar is shown and priced by the
 * presenter, every toggle is sent with modifySelect or modifyMultSelect, and success reloads
 * through initData. In the other mode, selection stays local, the plain bottom button selects or
 * clears everything, and pressing back returns the list as the activity result. Items come from
 * the passed "data" list or from presenter.onLoadData, pass through updateData into the adapter,
 * and updateBottomLayout recounts them to label the buttons. A CommonEvent from the detail screen
 * syncs one row's status.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.CarColor;
import com.lanrifen.common.bean.CarSelBottomBean;
import com.lanrifen.common.bean.DigitalPackBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.commonui.bgabanner.BGAOnNoDoubleClickListener;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.DigitalPackAdapter;
import com.rentafen.car.carpurchase.bean.CarItem;
import com.rentafen.car.carpurchase.bean.CarItemNotifyBean;
import com.rentafen.car.carpurchase.bean.DigitalChange;
import com.rentafen.car.carpurchase.iview.DigitalPackView;
import com.rentafen.car.carpurchase.presenter.DigitalPackPresenter;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务包选择
 */
public class DigitalPackActivity extends BaseListRAMActivity<DigitalPackPresenter> implements
        DigitalPackView, SelBottomPriceView.BottomLayoutListener {
    public static final int REQUIRE_SELECT_CODE = 10;
    public MultipleStatusView multipleStatusView;
    /**
     * This is the checkbox last tapped, kept so onModifySelectFailed can uncheck it.
     */
    public CheckBox itemCheckBox;
    public SelBottomPriceView bottomPriceView;
    public View tvBottomLayout;
    public TextView tvBottomBtn;
    public View bgView;
    public ArrayList<CarColor> digitalLiveTypeList;
    /**
     * 1 means the personal-customization mode. It is also the default when the extra is missing,
     * as in the one-argument start().
     */
    public int actionFrom;
    public int parentPos;
    /**
     * -1 means no status was passed. Any other value is applied to every loaded item when no list
     * was passed in.
     */
    public int digitalDetailSelectAllStatus;

    /***
     * 加载服务包页面
     */
    public static void start(Activity activity, int wishId) {
        // Only wishId is set here, so initData falls back to mode 1, status -1 and a null list,
        // and loads items from the presenter.
        Intent intent = new Intent(activity, DigitalPackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("wishId", wishId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /***
     * 加载服务包页面,并有返回值
     *
     * @param wishId     wishId
     * @param actionFrom 1为个人定制页面操作
     */
    public static void start(Activity activity, int wishId, int requestCode, int parent_position, int actionFrom, int selectStatus, ArrayList<CarColor> data) {
        Intent intent = new Intent(activity, DigitalPackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("wishId", wishId);
        bundle.putInt("action_from", actionFrom);
        bundle.putInt("parent_position", parent_position);
        bundle.putInt("selectStatus", selectStatus);
        bundle.putParcelableArrayList("data", data);
        intent.putExtras(bundle);
        // The caller gets its result from onBackPressed, which only sets it when actionFrom is not
        // 1.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_digital_pack;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new DigitalPackAdapter();
    }

    @Override
    public void initView() {
        enviewGone = true;
        refreshable = false;
        loadingMoreGone = true;
        super.initView();
        bgView = findViewById(R.id.half_bg_view);
        bottomPriceView = (SelBottomPriceView) findViewById(R.id.bottomBar);
        tvBottomLayout = findViewById(R.id.bottomBtn);
        tvBottomBtn = findViewById(R.id.tvBottomBtn);

        bottomPriceView.setBottomLayoutListener(this);
        bottomPriceView.setNextBtnText(getResources().getString(R.string.order_now), true);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The reload button in the error or no-network state retries the presenter load.
        multipleStatusView.addStatusViewItemClickListener((v) -> {
            presenter.onLoadData();
        }, R.id.tvReload);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();

        // A missing wishId reaches the presenter as -1.
        presenter.setWishId(bundle.getInt("wishId", -1));
        actionFrom = bundle.getInt("action_from", 1);
        parentPos = bundle.getInt("parent_position", 0);
        digitalDetailSelectAllStatus = bundle.getInt("selectStatus", -1);
        digitalLiveTypeList = bundle.getParcelableArrayList("data");
        // Mode 1 uses the price bar and fetches its details. The other mode shows only the simple
        // bottom button.
        if (actionFrom == 1) {
            bottomPriceView.setVisibility(View.VISIBLE);
            /***
             * 获取底部价格栏
             */
            presenter.getSelPriceDetail();
        } else {
            tvBottomLayout.setVisibility(View.VISIBLE);
        }
        // A non-empty passed list is shown as is, with no network load. A null or empty one
        // triggers a load.
        if (digitalLiveTypeList == null || digitalLiveTypeList.size() == 0) {
            presenter.onLoadData();
        } else {
            updateData(digitalLiveTypeList);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // The button is selected when at least one item is selected. A tap in that state clears
        // every item; otherwise it selects every item. For example, with 2 of 5 selected, a tap
        // sets all 5 to 0. Only the local list changes.
        tvBottomBtn.setOnClickListener(new BGAOnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                List<CarColor> datas = adapter.getData();
                for (CarColor bean : datas) {
                    bean.setSelectStatus(v.isSelected() ? 0 : 1);
                }
                adapter.notifyDataSetChanged();
                updateBottomLayout();


            }
        });
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent event) throws Exception {
                // Only this event type is handled, and its param must be a CarItemNotifyBean.
                if ("car_personalize_local_dialog_detail_notify".equals(event.getEnentType())) {
                    CarItemNotifyBean bean = ((CarItemNotifyBean) event.getParam());
                    int parentPosition = bean.getParentPosition();
                    int selectStatus = bean.getSelectStatus();
                    List<CarColor> datas = adapter.getData();
                    // 同步CheckButton状态
                    String payLoad = selectStatus == 1 ? "event_car_item_check" : "event_car_item_un_check";
                    // The payload lets the adapter redraw just the checkbox of that row. The
                    // status is then stored and the buttons are recounted. parentPosition must be
                    // a valid adapter index.
                    adapter.notifyItemChanged(parentPosition, payLoad);
                    datas.get(parentPosition).setSelectStatus(selectStatus);
                    updateBottomLayout();

                }
            }
        });
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String error) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpCompleted() {
        //去除loading层
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarColor carColor = (CarColor) adapter.getItem(position);
        String code = carColor.getCode();
        String typeKey = carColor.getTypeKey();
        // The detail screen receives the row's keys, wishId, this row's index, the mode and the
        // current status.
        CarSelPersonalizeDetailActivity.start(DigitalPackActivity.this, typeKey, code, presenter.getWishId(), position, actionFrom, carColor.getSelectStatus());
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.itemCheck) {
            BuryPointUtil.buryPoint(14204);
            itemCheckBox = (CheckBox) view;
            CarColor carColor = (CarColor) adapter.getItem(position);
            // The status flips 0 to 1 and 1 to 0. Any value other than 0 becomes 0.
            int selectStatus = carColor.getSelectStatus() == 0 ? 1 : 0;
            carColor.setSelectStatus(selectStatus);

            // In mode 1, the change goes to the presenter, and a successful reply reloads the page
            // through initData. Otherwise only the button labels are recounted.
            if (actionFrom == 1) {
                presenter.modifySelect(carColor.getTypeKey(), carColor.getCode(), selectStatus);
            } else {
                updateBottomLayout();
            }
        }
        // Returning true marks the child click as handled.
        return true;
    }

    /**
     * Copies code, typeKey and status from every adapter item into CarItem entries and sends them
     * as one batch. The list therefore always holds all items, not just the changed ones.
     */
    public final void commitChange() {
        List<CarColor> datas = adapter.getData();

        DigitalChange change = new DigitalChange();

        List<CarItem> selectList = new ArrayList();
        for (CarColor carColor : datas) {
            CarItem item = new CarItem();
            item.setCode(carColor.getCode());
            item.setTypeKey(carColor.getTypeKey());
            item.setSelectStatus(carColor.getSelectStatus());
            selectList.add(item);
        }

        change.setSelectList(selectList);
        presenter.modifyMultSelect(change);
    }

    @Override
    public void onModifySelectSuccess() {
        //重新加载页面数据
        initData();
    }

    @Override
    public void onGetSelPriceDetailSuccess(CarSelBottomBean bean) {
        bottomPriceView.setBottomBean(bean);
    }

    @Override
    public void onModifyMultSelectSuccess() {
        initData();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        DigitalPackBean digitalPackBean = (DigitalPackBean) data;
        List<CarColor> digitalLiveTypeList = digitalPackBean.getDigitalLiveTypeList();
        // A null list ends loading and leaves the adapter contents untouched.
        if (digitalLiveTypeList == null) {
            adapter.loadMoreEnd();
            return;
        }
        /***
         * 未传入列表但传入了选择状态时，统一使用传入的选择状态
         */
        if ((this.digitalLiveTypeList == null || this.digitalLiveTypeList.size() == 0) && digitalDetailSelectAllStatus != -1) {
            for (CarColor carColor : digitalLiveTypeList) {
                carColor.setSelectStatus(digitalDetailSelectAllStatus);
            }
        }
        updateData(digitalLiveTypeList);

    }

    public final void updateData(List<CarColor> carColors) {
        adapter.loadMoreEnd();
        // addData appends carColors to the adapter, and the recount then reflects the new items.
        addData(carColors);
        updateBottomLayout();
    }

    public final void updateBottomLayout() {
        List<CarColor> datas = adapter.getData();

        // For example, with 3 of 5 items at status 1, the label is msg_has_select formatted with 3
        // and the button is enabled or selected. At 0, the label becomes msg_all_select.
        int selecCount = 0;

        for (CarColor color : datas) {
            if (color.getSelectStatus() == 1) {
                selecCount++;
            }
        }
        /***
         * 全部取消选择
         */
        if (selecCount == 0) {
            if (actionFrom == 1) {
                bottomPriceView.setNextBtnSelable(false);
                bottomPriceView.setNextBtnText(getString(R.string.msg_all_select), true);
            } else {
                tvBottomBtn.setSelected(false);
                tvBottomBtn.setText(getString(R.string.msg_all_select));
            }

        } else {
            if (actionFrom == 1) {

                bottomPriceView.setNextBtnSelable(true);
                bottomPriceView.setNextBtnText(getString(R.string.msg_has_select, selecCount), true);
            } else {
                tvBottomBtn.setSelected(true);
                tvBottomBtn.setText(getString(R.string.msg_has_select, selecCount));
            }
        }
    }

    @Override
    public void onModifySelectFailed(String msg) {
        // Only the checkbox display is reverted. The item's status was already flipped in
        // onItemChildClick.
        itemCheckBox.setChecked(false);
    }


    @Override
    public void onPopWinOpen() {
        setHalfBgVisible(true);
    }

    @Override
    public void onPopWinDismiss() {
        setHalfBgVisible(false);
    }

    @Override
    public void onBottomBtnClick() {
        // The loading dialog stays up until onHttpCompleted dismisses it.
        DialogUtil.showLoadingDialog(this);
        List<CarColor> datas = adapter.getData();
        for (CarColor carColor : datas) {
            // This follows the same rule as the simple button: if the bottom bar's button is
            // selected, every item is set to 0; otherwise every item is set to 1. The whole list
            // is then committed in one request.
            carColor.setSelectStatus(bottomPriceView.getNextBtnSelected() ? 0 : 1);
        }
        commitChange();
        BuryPointUtil.buryPoint(14203);
    }

    public void setHalfBgVisible(boolean visible) {
        bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 1 reloads on every resume, so changes made on the detail screen appear on return.
        if (actionFrom == 1) {
            initData();
        }
    }

    @Override
    public void onTopBarBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        /*** 个人定制界面发送通知，其他界面返回选择结果 */
        if (actionFrom == 1) {
            presenter.post(new CommonEvent("event_notify_personalize", true));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The adapter items are copied into a new ArrayList, because putParcelableArrayList
            // needs an ArrayList.
            ArrayList<CarColor> data = new ArrayList<>();
            data.addAll(adapter.getData());
            bundle.putParcelableArrayList("data", data);
            bundle.putInt("parent_position", parentPos);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        super.onBackPressed();
    }

    @Override
    public void setWishId(int wishId) {
    }
}
