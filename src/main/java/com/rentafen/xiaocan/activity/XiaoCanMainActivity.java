/*
 * Home screen that asks the presenter for data and feeds the returned XiaoCanMainBean to a header
 * view and a list view, which are added to the content layout. Every way into a chat (the audio
 * and text buttons, recommended questions, list questions) is gated on login. A user who is not
 * logged in is sent to the login screen for a result, with request code 100 for text and 101 for
 * audio, and onActivityResult resumes the chat after a successful login. For logged-in users, two
 * popup checks run at start: a confirmed type 1 shows the success dialog, and a confirmed type 2
 * sets a flag that the next question launch reads. A loading dialog is shown in onStatusLoading
 * and dismissed in onHttpCompleted.
 */
package com.rentafen.xiaocan.activity;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.burypoint.BuryPointTracker;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.dialog.LoadingDialog;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.bean.XiaoCanMainBean;
import com.rentafen.xiaocan.dialog.SuccessDialog;
import com.rentafen.xiaocan.iview.XiaoCanMainView;
import com.rentafen.xiaocan.presenter.XiaoCanMainPresenter;
import com.rentafen.xiaocan.view.ItemXiaoCanMainView;
import com.rentafen.xiaocan.view.XiaoCanMainListView;
import com.rentafen.xiaocan.view.XiaoCanMainTopView;

@Route(path = "/xiaocan/XiaoCanMainActivity")
public class XiaoCanMainActivity extends BaseDetailActivity<XiaoCanMainPresenter> implements XiaoCanMainView, ItemXiaoCanMainView.Callback {
    public TextView audioButton; //语音按钮
    public TextView textButton;//文字按钮
    public LinearLayout contentLayout; //内容布局
    public XiaoCanMainTopView topView;
    public XiaoCanMainListView listView;
    /**
     * Time of the last accepted onQuestionClick. It starts at 0, so the first click always passes
     * the 300 ms check.
     */
    public long lastClickTime;
    public TextView progressText;
    /**
     * Saved before any login detour, because onActivityResult sends it with request code 101 once
     * login succeeds.
     */
    public String pendingAudioName = ""; // 推荐的qname

    /**
     * 用户选择的弹窗状态
     */
    public boolean isPopupConfirmed = false;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_xiao_can_main;
    }

    @Override
    public void initData() {
        presenter.onLoadData();
        // Both popup checks need a logged-in user. Their answers come back through
        // onUserPopupCheckSuccess.
        if (UserManager.getInstance().isLogin()) {
            presenter.onUserPopupCheck(1);
            presenter.onUserPopupCheck(2);
        }
    }


    @Override
    public void onUserPopupCheckSuccess(int type, boolean isConfirm) {
        // Unconfirmed results change nothing, so a false answer never resets isPopupConfirmed.
        if (isConfirm && type == 1) {
            showSuccessDialog();
        }
        //记录用户是否确认了该弹窗
        if (isConfirm && type == 2) {
            isPopupConfirmed = (isConfirm);
        }
    }

    @Override
    public void initListener() {
        //设置语音按钮点击事件
        audioButton.setOnClickListener(v -> { //语音按钮事件
            if (UserManager.getInstance().isLogin()) { //点击语音按钮的时候判断用户是否登录，登录->转到聊天页面
                presenter.startTalking(v.getId(), "");
            } else {
                // Request code 101 makes onActivityResult restart an audio chat after login.
                ARouterManager.getInstance().startActivityForResult("/main/LoginActivityFix", this, 101);
            }
        });
        //设置文字按钮点击事件
        textButton.setOnClickListener(v -> { //文字按钮事件
            if (UserManager.getInstance().isLogin()) {  //点击文字按钮的时候判断用户是否登录，登录->转到聊天页面
                presenter.startTalking(v.getId(), "");
            } else {
                // Request code 100 makes onActivityResult restart a text chat after login.
                ARouterManager.getInstance().startActivityForResult("/main/LoginActivityFix", this, 100);
            }
        });
    }

    @Override
    public void initView() {
        contentLayout = findViewById(IdRes.content_layout);
        audioButton = findViewById(IdRes.tv_audio);
        textButton = findViewById(IdRes.tv_text);
        progressText = findViewById(IdRes.tv_progress_img);
        ((LottieAnimationView) findViewById(IdRes.ivCover)).playAnimation();
        ((LottieAnimationView) findViewById(IdRes.ivHint)).playAnimation();
        topView = new XiaoCanMainTopView(this, this);
        listView = new XiaoCanMainListView(this, this);

        contentLayout.addView(topView);
        contentLayout.addView(listView);
    }

    @Override
    public void navigateToMyTeachList() {
        MyTeachListActivity.startMyTeachList(this);
    }

    @Override
    public void navigateToMyTrainList() {
        MyTrainListActivity.startMyTrainList(this);
    }

    @Override
    public void navigateToMoreTeach(String microserviceCode) {
        MoreTeachListActivity.startMoreTeachList(this, microserviceCode);
    }

    @Override
    public void onQuestionClick(String leastServ, String qName, int type) { //type区分语音问还是文字问
        // The audio button's id gives 11 and any other id gives 10. For example, a click from the
        // text button yields 10.
        int from = type == IdRes.tv_audio ? 11 : 10;
        // Clicks within 300 ms of the last accepted one are dropped. If a click is accepted at
        // t=1000, a click at 1200 is ignored and one at 1301 launches.
        if (System.currentTimeMillis() - lastClickTime > 300) {
            if (isPopupConfirmed) {
                TalkingListActivity.launch(this, leastServ, from, qName, 11, true);
            } else {
                TalkingListActivity.launch(this, leastServ, from, qName, 11, false);
            }
            // Cleared after each launch so that one confirmation affects only a single launch.
            isPopupConfirmed = false;
            lastClickTime = System.currentTimeMillis();
        }
    }

    //推荐问题点击回调
    @Override
    public void onRecommendClick(String qname) {
        // 记录推荐标题
        pendingAudioName = qname;
        // 埋点标示
        BuryPointTracker.track(11203);
        // 音频聊天判断是否登录
        if (UserManager.getInstance().isLogin()) {
            presenter.startTalking(IdRes.tv_audio, qname);
        } else {
            // Uses the same request code as the audio button, so after login the qname saved above
            // is the one sent.
            ARouterManager.getInstance().startActivityForResult("/main/LoginActivityFix", this, 101);
        }
    }

    // The header's and the list's clicks (ItemXiaoCanMainView.Callback).
    @Override
    public void onMyTrainClick() {
        navigateToMyTrainList();
    }

    @Override
    public void onMyTeachClick() {
        navigateToMyTeachList();
    }

    @Override
    public void onMoreClick(String title) {
        navigateToMoreTeach(title);
    }

    @Override
    public void onQuestionClick(String questionString) {
        // List questions take the same path as recommended ones, with tracking and the login
        // check.
        onRecommendClick(questionString);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onRefresh() {
    }

    public final void showSuccessDialog() {
        SuccessDialog.show(this, (bundle, index) -> {
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功回调
        if (resultCode == RESULT_OK) {

            // Runs only on RESULT_OK, so a cancelled login does nothing.
            switch (requestCode) {
                // 文字聊天
                case 100:
                    presenter.startTalking(IdRes.tv_text, "");
                    break;
                // 语音聊天
                case 101:
                    presenter.startTalking(IdRes.tv_audio, pendingAudioName);
                    break;
            }
        }
    }

    @Override
    public void onRefreshing(boolean isLoadMore) {
    }

    @Override
    public void onStatusLoading() {
        LoadingDialog.showLoading(this);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // 填充数据
        XiaoCanMainBean result = (XiaoCanMainBean) data;
        // The same bean fills both views. The cast assumes the presenter always delivers a
        // XiaoCanMainBean.
        topView.setData(result);
        listView.setData(result);
    }

    @Override
    public void onHttpEmptySuccess(String errorMessage) {
    }

    @Override
    public void onHttpError(int statusCode, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onHttpNetworkError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onHttpCompleted() {
        LoadingDialog.dismissLoading(this);
    }
}
