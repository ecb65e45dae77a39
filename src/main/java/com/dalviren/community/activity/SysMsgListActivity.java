/*
 * Shows a paged list of system notifications backed by SysMsgListPresenter, with
 * MultipleStatusView switching between loading, no-network, empty and content states as the base
 * list class reports HTTP results. Tapping an item or its child view reports the notification as
 * opened through the presenter. The tap then turns the item's jump descriptor into a
 * LocalNavigationMessage whose JSON content gathers a validity flag, the URL and every jump
 * parameter. Type 75 with a type parameter matching the right screen first waits for a
 * relationship check on the captured vin, and opens an empty React Native screen when that check
 * fails; other jumps navigate at once.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.AntiClickUtils;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.SysMsgAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.SysMsgBean;
import com.dalviren.community.presenter.SysMsgListPresenter;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息-所有页面
 *
 */
@Route(path = "/community/SysMsgListActivity")
public class SysMsgListActivity extends BaseListRAMActivity<SysMsgListPresenter> implements BaseListRAMView {

    public MultipleStatusView multipleStatusView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SysMsgListActivity.class);
        // The launch goes through UserInfoManager rather than calling startActivity directly.
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new SysMsgAdapter();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_layout_sys_msg;
    }

    @Override
    public void initView() {
        // Assigned before super.initView() so the value is already in place when the base setup
        // runs.
        enviewGone = true;
        super.initView();
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // The reload button reruns initData, which reapplies the vehicle-control flag and asks the
        // presenter to load again.
        multipleStatusView.addStatusViewItemClickListener(v -> initData(), R.id.tvReload);
    }

    @Override
    public void initData() {
        Intent intent = getIntent().getParcelableExtra("/community/SysMsgListActivity");
        // Only router launches carry the wrapped intent; for those with pageFrom equal to
        // vehicleControl, the presenter is flagged and the title is replaced before loading.
        if (intent != null && "vehicleControl".equals(intent.getStringExtra("pageFrom"))) {
            presenter.isFromVehicleControl = true;
            ((TextView) findViewById(R.id.tv_title)).setText("爱车消息");
        }
        presenter.onLoadData();
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        // Every completed request also closes the loading dialog.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        itemClick(adapter, view, position);
    }

    @Override
    public boolean onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Child-view taps take the same path as whole-item taps.
        itemClick(adapter, view, position);
        return false;
    }

    /**
     * 通知点击事件
     */
    public final void itemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Rapid repeat taps on the same view are dropped before any request or navigation.
        if (AntiClickUtils.isInvalidClick(view)) {
            return;
        }
        final SysMsgBean sysMsgBean = (SysMsgBean) adapter.getData().get(position);
        // The read report runs independently of the navigation below. On success the item's
        // openStatus becomes 1 and the row is refreshed with the update_red_point payload, so the
        // adapter can redraw only that part.
        presenter.clickNotification(sysMsgBean.getId(), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                sysMsgBean.setOpenStatus(1);
                adapter.notifyItemChanged(position, "update_red_point");
            }
        });
        Log.e(TAG, "sysMsgBean = " + JsonUtil.toJson(sysMsgBean));
        JumpUrlContentBean url = sysMsgBean.getJumpUrlContent();
        // Items without a jump descriptor are only reported as opened.
        if (url == null) {
            return;
        }
        LocalNavigationMessage message = new LocalNavigationMessage();
        message.setType(url.getType());
        JsonObject content = new JsonObject();
        // isEffective is the inverse of passStatus: 1 gives 0, any other value gives 1.
        content.addProperty("isEffective", sysMsgBean.getPassStatus() == 1 ? 0 : 1);
        String urlStr = url.getUrl();
        // For type 7 URLs containing linkurl/nianbao, the status bar height is appended as an
        // extra query parameter.
        if (url.getType() == 7 && urlStr.contains("linkurl/nianbao")) {
            urlStr += "&deviceStatusHeight=" + ScreenUtil.getStatusBarHeight();
        }
        content.addProperty("url", urlStr);
        // Types 26 and 33 both add isNotificaitonOpen; 26 also adds donotshowdailog, each using
        // its own name as the value.
        if (url.getType() == 26) {
            content.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
            content.addProperty("donotshowdailog", "donotshowdailog");
        }
        if (url.getType() == 33) {
            content.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
        }
        String type = null;
        String vin = "";
        List<JumpUrlParamBean> jumpUrlParam = url.getJumpUrlParam();
        // Every parameter is copied into content by name, so a repeated name keeps its last value.
        // type and vin likewise take the last match; vin defaults to empty and type to null.
        if (jumpUrlParam != null && !jumpUrlParam.isEmpty()) {
            for (JumpUrlParamBean bean : jumpUrlParam) {
                content.addProperty(bean.getName(), bean.getParam());
                if (bean.getName().equals("type")) {
                    type = bean.getParam();
                }
                if (bean.getName().equals("vin")) {
                    vin = bean.getParam();
                }
            }
        }
        message.setContent(content);
        // 类型 75 且 type 为 right 时，需先校验关系链再跳转
        if (url.getType() == 75 && String.valueOf(ScreenEnum.right.getScreenType()).equals(type)) {
            // Any non-Boolean result counts as false, and a request error also leads to showEmpty.
            presenter.relationshipCheck(vin, new HttpResultObserver<Object>() {
                @Override
                public void onHttpSuccess(Object data, String msg) {
                    super.onHttpSuccess(data, msg);
                    // data 为 true 时可跳转，否则展示空页面
                    if (!(data instanceof Boolean) || !(boolean) data) {
                        showEmpty();
                    } else {
                        LocalPageNavigationHandler.handleMessage(SysMsgListActivity.this, message);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showEmpty();
                }
            });
        } else {
            LocalPageNavigationHandler.handleMessage(this, message);
        }
    }

    /**
     * Opens the React Native emptyView screen with a fixed title text passed in the props map.
     */
    public final void showEmpty() {
        Map<String, Object> map = new HashMap<>();
        map.put("textTitle", "未查询到车辆信息");
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.emptyView.getScreenType(), false, map, false);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        // These three callbacks map base-class states directly onto MultipleStatusView screens.
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpDataGet(Object data) {
        multipleStatusView.showContent();
        // The cast assumes the presenter delivers BaseItemRecordBean<SysMsgBean>. A null records
        // list ends load-more without adding rows; otherwise a copy of the records is appended.
        BaseItemRecordBean<SysMsgBean> itemBean = (BaseItemRecordBean<SysMsgBean>) data;
        if (itemBean.getRecords() == null) {
            adapter.loadMoreEnd();
            return;
        }
        addData(new ArrayList<>(itemBean.getRecords()));
    }
}
