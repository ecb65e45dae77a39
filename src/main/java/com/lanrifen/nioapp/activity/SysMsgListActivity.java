/*
 * Shows a paged list of system messages loaded by the presenter. Results come back through the
 * HttpView callbacks, which switch the MultipleStatusView between loading, content, empty and
 * no-network states and pass records to the list. A tap on a row or on a child view goes through
 * handleItemClick. That method reports the message as read and then, if the message has jump
 * content, builds a navigation message for LocalPageNavigationHandler.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.SysMsgAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.SysMsgBean;

import com.google.gson.JsonObject;
import lib.app.common.user.UserManager;
import lib.app.main.presenter.SysMsgPresenter;
import lib.app.ui.dialog.DialogUtils;
import lib.foundation.mvp.view.HttpView;
import lib.foundation.net.http.callback.HttpCallback;
import lib.util.tools.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class SysMsgListActivity extends BaseListRAMActivity<SysMsgPresenter> implements HttpView {

    /**
     * Assigned in initView; every HTTP callback below uses it, so they assume initView has already
     * run.
     */
    public MultipleStatusView statusView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, SysMsgListActivity.class);
        UserManager.getInstance().startActivity(context, intent);
    }

    @Override
    public void initData() {
        // Also used as the reload action from the status view, so a retry repeats the same
        // presenter load.
        presenter.onLoadData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_layout_sys_msg;
    }

    @Override
    public void initView() {
        // Assigned ahead of super.initView(), so any setup the base class does there already sees
        // load-more enabled.
        enableLoadMore = true;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // Only the tvReload view inside the status layout triggers a reload.
        statusView.setStatusListener(v -> initData(), new int[]{R.id.tvReload});
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new SysMsgAdapter();
    }

    /**
     * http接口回调处理完成
     */
    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        // Dismisses the loading dialog after the base completion handling has run.
        DialogUtils.dismissLoading(this);
    }

    @Override
    public void onHttpDataGet(Object o) {
        statusView.showContent();
        // The presenter's result is expected to be a BaseItemRecordBean; any other type throws
        // ClassCastException here.
        BaseItemRecordBean recordBean = (BaseItemRecordBean) o;
        List list = recordBean.getRecords();
        // A null record list ends paging instead of showing an empty state, so rows already loaded
        // stay visible.
        if(list==null){
            listAdapter.loadMoreEnd();
            return;
        }
        // Hands the base class a fresh ArrayList copy rather than the bean's own list.
        showListData(new ArrayList(list));
    }

    @Override
    public void onHttpEmptySuccess(String s) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpNetworkError(String s) {
        statusView.showNoNetwork();
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        handleItemClick(baseQuickAdapter, view, position);
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        handleItemClick(baseQuickAdapter, view, position);
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    /**
     * 处理item点击事件
     */
    public final void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Ignores repeated taps on the same view within ClickUtils' fast-click window.
        if (ClickUtils.isFastClick(view)) return;
        SysMsgBean item = (SysMsgBean) baseQuickAdapter.getData().get(position);
        // 上报点击
        presenter.markAsRead(item.getNotificationId(), new HttpCallback() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // On success the item is marked opened in memory. Only its row is refreshed, with
                // the "update_red_point" payload, so the adapter can do a partial rebind. The
                // position is the one captured at click time.
                item.setOpenStatus(1);
                baseQuickAdapter.notifyItemChanged(position, "update_red_point");
            }
        });
        // 跳转link
        JumpUrlContentBean jumpUrlContent = item.getJumpUrlContent();
        // Messages without jump content are only marked as read.
        if (jumpUrlContent == null) return;
        LocalNavigationMessage message = new LocalNavigationMessage();
        message.setType(jumpUrlContent.getType());
        JsonObject object = new JsonObject();
        // The target URL always goes in as "url"; types 26 and 33 add marker properties, and any
        // jump parameters are merged in after that.
        object.addProperty("url", jumpUrlContent.getUrl());
        // 需要表明这是从消息中心跳转过去的
        if (jumpUrlContent.getType() == 26) {
            object.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
            object.addProperty("donotshowdailog", "donotshowdailog");
        }
        // 需要表明这是从消息中心跳转过去的
        if (jumpUrlContent.getType() == 33) {
            object.addProperty("isNotificaitonOpen", "isNotificaitonOpen");
        }
        List<JumpUrlParamBean> jumpUrlParam = jumpUrlContent.getJumpUrlParam();
        if (jumpUrlParam != null && !jumpUrlParam.isEmpty()) {
            for (JumpUrlParamBean bean : jumpUrlParam) {
                // Added last, so a parameter named "url" or named like a marker key replaces the
                // earlier value, since JsonObject.addProperty overwrites an existing member.
                object.addProperty(bean.getName(), bean.getParam());
            }
        }
        message.setContent(object);
        LocalPageNavigationHandler.handleMessage(this, message);
    }
}
