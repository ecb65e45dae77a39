/*
 * Shows a list of missions, reloads it from the presenter each time the screen resumes or the
 * reload button is tapped, and opens a destination for each tapped item based on its navigate
 * type. The presenter reports results through the MissionCenterView callbacks, and each callback
 * switches the MultipleStatusView to content, empty, loading, error or no-network. A tap builds a
 * LocalNavigationMessage holding the item's id and url. Type 6 first asks the presenter for
 * question status, type 15 requires login and then loads integral tips, and types 5, 6, 15 and 16
 * each record a tracking event.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.MissionItemAdapter;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.MissionBean;
import com.rentafen.toolkit.router.ARouterManager;

import com.bigkoo.kataframework.http.observer.HttpObserver;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.dalviren.community.iview.MissionCenterView;
import com.dalviren.community.presenter.MissionCenterPresenter;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.toolkit.ClickUtils;
import com.google.gson.JsonObject;

import java.util.List;

public class MissionCenterActivity extends BaseListRAMActivity<MissionCenterPresenter> implements MissionCenterView {

    public MultipleStatusView statusView;


    public static void start(Context context) {
        Intent starter = new Intent(context, MissionCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_mession_center;
    }


    @Override
    public void initView() {
        // Assigned before super.initView() so the flag is already set when that call runs.
        useStatusView = true;
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        // Tapping tvReload in the status view reruns the same load that onResume triggers.
        statusView.setOnViewClickListener(id -> presenter.onLoadData(), R.id.tvReload);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MissionItemAdapter(R.layout.item_activity_mission);
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves child-view clicks unhandled here.
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated fast taps on the same view are dropped before any navigation starts.
        if (ClickUtils.isFastClick(view)) return;
        MissionBean targetBean = (MissionBean) adapter.getItem(position);
        MissionBean.NavigateBean targetJump = targetBean.getNavigate();
        // The message is built for every type, but the type 6 and type 16 branches never send it.
        LocalNavigationMessage navigationMessage = new LocalNavigationMessage();
        navigationMessage.setType(targetJump.getType());

        JsonObject jsonNode = new JsonObject();
        jsonNode.addProperty("id", targetJump.getId());
        jsonNode.addProperty("url", targetJump.getUrl());

        navigationMessage.setContent(jsonNode);
        if (targetJump.getType() == 6){
            BuryPointTracker.track(11002);
            presenter.checkQuestionStatus(new HttpObserver() {
                @Override
                public void onHttpSuccess(Object t, String extra) {
                // A null response ends the callback with no navigation and no toast.
                if (t == null){
                    return;
                }
                    // The response object is converted to a JsonObject so that busCode can be read
                    // as an int.
                    JsonObject jsonNode = JsonUtil.fromJson(t, JsonObject.class);
                int busCode = jsonNode.get("busCode").getAsInt();
                // Example: a logged-in user with busCode 1000 opens QuestionMainActivity, while
                // busCode 2000, or any busCode when logged out, opens
                // QuestionIntroductionActivity.
                Intent startIntent;
                // Logged-in users go to the questions unless busCode is 2000
                if (UserManager.getInstance().isLogin() && 2000 != busCode){
                    startIntent = new Intent(currActivity, QuestionMainActivity.class);
                   startActivity(startIntent);
                }else{
                    startIntent = new Intent(currActivity, QuestionIntroductionActivity.class);
                   startActivity(startIntent);
                }
                }

                @Override
                public void onHttpFail(int errorCode, String error) {
                 // On a failure or network error the message is only shown as a toast, and no
                 // screen opens.
                 showToast(error);
                }

                @Override
                public void onNetWorkError(String error) {
                         showToast(error);
                }
            });
        } else if (targetJump.getType() == 16){
            // Type 16 starts the routed page without a login check and records its event after
            // starting.
            ARouterManager.getInstance().startARActivity("/xiaocan/XiaoCanMainActivity");
            BuryPointTracker.track(11003);
        }else if (targetJump.getType() == 15){
            BuryPointTracker.track(11001);
            // Logged-out users are sent to the login route, and the navigation message is not
            // handled.
            if (!UserManager.getInstance().isLogin()){
                //跳登陆页面 未登陆
                ARouterManager.getInstance().startARActivity("/main/LoginActivityFix");

            }else {
                // Navigation waits until the integral tips request succeeds; the returned bean
                // itself is not read.
                presenter.loadIntegralTips(new HttpObserver<IntegralTipsResultBean>() {
                    @Override
                    public void onHttpSuccess(IntegralTipsResultBean t, String extra) {
                        LocalPageNavigationHandler.handleMessage(MissionCenterActivity.this, navigationMessage);
                    }

                    @Override
                    public void onHttpFail(int errorCode, String error) {
                        // Error code 2024 fails without a toast, while every other failure code
                        // shows its message.
                        if (errorCode != 2024){
                            showToast(error);
                        }

                    }

                    @Override
                    public void onNetWorkError(String error) {
                        showToast(error);
                    }
                });
            }

        } else if (targetJump.getType() == 5){
            BuryPointTracker.track(11004);
            // Type 5 records its event and then navigates exactly as the default branch does.
            LocalPageNavigationHandler.handleMessage(MissionCenterActivity.this, navigationMessage);
        } else{
            // Every other type navigates directly with no tracking event.
            LocalPageNavigationHandler.handleMessage(MissionCenterActivity.this, navigationMessage);
        }
    }

    /**
     * Because onResume also follows creation, this single call covers both the first load and
     * later refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新数据任务状态
        presenter.onLoadData();
    }

    @Override
    public void onHttpDataGet(Object t) {
        // Content is shown before the null check, so a null list still leaves the content view
        // visible and ends load-more.
        statusView.showContent();
        // Unchecked cast: the presenter must deliver a List of MissionBean here.
        List<MissionBean> data = (List<MissionBean>) t;

        if (data == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        setData(data);
    }

    /**
     * An empty result shows the empty state and leaves the adapter data unchanged.
     */
    @Override
    public void onHttpEmptySuccess(String extra) {
        statusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpError(int errorCode, String error) {
        // The error code and message are ignored, and only the error state is shown.
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }

}
