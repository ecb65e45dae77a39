/*
 * Shows the user's test-drive invitation page: a list of invited users, with a header of counts
 * and points above it and a footer with the user's own invitation details below it. initData asks
 * the presenter to load, and the result arrives in onHttpDataGet. That method fills the header,
 * the footer, the agent-status tip and the list from one TestDriveInviteBean, and keeps the bean
 * for sharing. The share button opens a share sheet whose choice goes to onShareAction, which
 * reads the share image, title and mini-program path from the stored bean. Tapping a row opens a
 * progress web page for that invitee, and tapping a child view in a row opens a React Native
 * user-status screen.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.extension.ContextExtensionKt;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.AppNavigationManager;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.dialog.ShareAction;
import com.lanrifen.commonui.dialog.ShareFragment;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.TestDriveInviteAdapter;
import com.dalviren.community.bean.InviteUserBean;
import com.dalviren.community.bean.TestDriveInviteBean;
import com.dalviren.community.presenter.TestDriveInvitePresenter;
import com.dalviren.community.view.MyInviteFooter;
import com.dalviren.community.view.MyInviteHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的邀请列表
 * 试驾邀请管理
 */
@Route(path = "/community/MyInviteListActivity")
public class TestDriveInviteActivity extends BaseDetailActivity<TestDriveInvitePresenter>
        implements BaseDetailView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public TopBarView topBarView;
    public MultipleStatusView multipleStatusView;
    public TestDriveInviteAdapter mAdapter;
    public RecyclerView recyclerView;
    public MyInviteHeader inviteHeader;
    public MyInviteFooter inviteFooterView;
    /**
     * Last loaded response. It stays null until onHttpDataGet runs, and onShareAction returns
     * early while it is null.
     */
    public TestDriveInviteBean testDriveInviteBean;
    /**
     * Agent-status tip; setAgentStatus shows it, hides it or changes its text.
     */
    public TextView tvLoanTipProcessing;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TestDriveInviteActivity.class);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myinvitelist;
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView);
        topBarView = findViewById(R.id.topBarView);
        recyclerView = findViewById(R.id.recyclerView);
        tvLoanTipProcessing = findViewById(R.id.tvLoanTipProcessing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TestDriveInviteAdapter();
        recyclerView.setAdapter(mAdapter);
        //列表顶部
        inviteHeader = new MyInviteHeader(this);
        // Header and footer views are kept by the adapter apart from its data, so they stay in
        // place when setNewData replaces the rows.
        mAdapter.addHeaderView(inviteHeader);
        //列表底部
        inviteFooterView = new MyInviteFooter(currActivity);
        mAdapter.addFooterView(inviteFooterView);

        topBarView.getRightTextView().setTextColor(getResources().getColor(R.color.contentTitle));
        topBarView.setTitleText(""); //空标题
        // Both row listeners point back at this activity: whole-row taps go to onItemClick and
        // child-view taps go to onItemChildClick.
        mAdapter.setOnItemClickListener(this); //系统点击条目回调
        mAdapter.setOnItemChildClickListener(this); //系统点击子条目点击回调
    }

    @Override
    public void initData() {
        super.initData();
        // Starts loading; the presenter answers through onStatusLoading, onHttpDataGet or one of
        // the error callbacks below.
        presenter.onLoadData();
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The rules page opens in the shared web view route, with its URL and title passed as
        // intent extras.
        String url = H5PathConstant.getRuleH5UrlTestDriveInvite();
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "邀请有奖规则");
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        findClickView(R.id.tv_go_share_poster);
        // Both share views are looked up here, but onClick acts only on the share-link id.
        findClickView(R.id.tv_go_share_link);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errorMsg) {
        multipleStatusView.showNoNetwork();
    }


    @Override
    public void onHttpDataGet(Object response) {
        multipleStatusView.showContent();
        // The response is cast without a type check; a null response still shows content and then
        // returns at the guard below.
        testDriveInviteBean = (TestDriveInviteBean) response;
        if (testDriveInviteBean == null || inviteHeader == null) {
            return;
        }

        inviteHeader.settvInvitedNum(testDriveInviteBean.getInvitationUserCount());//已邀请
        inviteHeader.setIntegralObtained(testDriveInviteBean.getHaveScore());//已获得积分
        inviteHeader.setIntegralAll(testDriveInviteBean.getNotGetScore()); //累计可获得积分
        inviteHeader.setInviteTopImage(testDriveInviteBean.getHomeImageUrl()); //头部图片
        inviteFooterView.setMyInvitationUser(testDriveInviteBean.getMyInvitationUser());
        // The tip shows only when agentStatus is exactly 1, and any other value hides it.
        setAgentStatus(testDriveInviteBean.getAgentStatus() == 1,testDriveInviteBean.getRemark());
        //中部邀请列表
        List<InviteUserBean> inviteUserList = testDriveInviteBean.getInvitationUserList();
        // Null and empty lists are handled alike: the footer switches to empty mode and shows the
        // invitation remark, and the detail row is hidden. The adapter's rows are not replaced in
        // this branch.
        if (inviteUserList == null || inviteUserList.isEmpty()) {
            inviteFooterView.setIsEmpty(true);
            inviteFooterView.setMidContent(testDriveInviteBean.getInvitationRemark());
            inviteHeader.isShowScoreView(false);
            inviteHeader.isShowInvitedDetail(false);
        } else {
            inviteFooterView.setIsEmpty(false);
            mAdapter.setNewData(inviteUserList);
            inviteHeader.isShowScoreView(true);
            inviteHeader.isShowInvitedDetail(true);
            // Fills the detail row from the bean's two counts; this runs only when there is at
            // least one invited user.
            inviteHeader.setInvitedDetail(testDriveInviteBean.getCarDriveCount(), testDriveInviteBean.getCarUserCount());
        }

        //是否展示积分：0-否 1-是
        boolean isShowTvIntegral =  testDriveInviteBean.getScoreStatus() == 1 ;

        // This call runs last, so scoreStatus alone decides the score view's visibility and
        // overrides the isShowScoreView calls in the branches above.
        inviteHeader.isShowScoreView(isShowTvIntegral);
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onClick(View view) {
        //分享链接
        if (view.getId() == R.id.tv_go_share_link) {
            // Clicks from any other id fall through with no action.
            shareLinkClick();
        }
    }

    //分享链接点击事件
    public void shareLinkClick() {
        // The option names must match the case labels in onShareAction; if a name has no matching
        // case, the choice does nothing.
        ArrayList<ShareAction> list = new ArrayList<>();
        list.add(new ShareAction("WE_CHAT"));
        list.add(new ShareAction("SHARE_FRIEND"));
        list.add(new ShareAction("SELF_SHARE"));
        // The callback forwards the chosen action name, and returns null because the callback type
        // needs a return value.
        ShareFragment.newInstance(list, action -> {
            onShareAction(action);
            return null;
        }).show(getSupportFragmentManager(), TAG);
    }

    /**
     * 分享
     *
     * @param actionName 分享方式
     */
    public final void onShareAction(String actionName) {
        // This guard is what lets getShareData and the lambdas below use testDriveInviteBean
        // without their own null checks.
        if (testDriveInviteBean == null) {
            return;
        }
        final String imageurl = testDriveInviteBean.getWechatShareImageUrl();
        final String title = testDriveInviteBean.getWecharShareTitle();
        switch (actionName) {
            case "WE_CHAT":
                // Without WeChat installed, the user gets a toast and no image is loaded.
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(R.string.wechatIsNotInstall);
                    return;
                }
                // The image loads asynchronously with the application context, and the share is
                // sent from whichever callback fires.
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), imageurl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource, title));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // If the download fails, a bundled picture is used so the share still goes
                        // out; the cast assumes that resource decodes to a BitmapDrawable.
                        BitmapDrawable resource = (BitmapDrawable) getResources().getDrawable(R.drawable.my_invitedrive_share_pic);
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource.getBitmap(), title));
                    }
                });
                break;

            case "SHARE_FRIEND":
                //场景=分享好友
                ContextExtensionKt.logged(this, () -> {
                    // Shares the title and image together with the current user id; the work is
                    // passed as a block to logged instead of being run directly.
                    AppNavigationManager.launchShareAppContent(title, imageurl, 29, UserInfoManager.getInstance().getUserId());
                    return null;
                });
                break;
            case "SELF_SHARE":
                // Opens the invite share screen with the fixed key "inviteCode" and false.
                MyInviteShareActivity.startActivity(currActivity, "inviteCode", false);
                break;
        }
    }

    /**
     * 获取微信分享数据
     */
    public final ShareDataBean getShareData(Bitmap bitmap, String title) {
        // Reads testDriveInviteBean for the mini-program path, so callers need a loaded bean;
        // onShareAction checks this before it starts the image load.
        ShareDataBean shareData = new ShareDataBean();
        shareData.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        // The webpage URL is a fixed constant and does not come from the bean.
        shareData.setWebpageUrl("https://www.carmaker.example/");
        shareData.setTitle(title);
        shareData.setPath(testDriveInviteBean.getMiniProgramShareUrl());
        shareData.setBitmap(bitmap);
        return shareData;
    }


    //系统点击条目位置
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's userId builds the progress URL, and the page opens with an empty title.
        String url = H5PathConstant.getInviteProgressUrl(((InviteUserBean)adapter.getData().get(position)).getUserId());
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", "");
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }

    //子条目点击位置
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InviteUserBean bean = (InviteUserBean) adapter.getData().get(position);

        Map<String, String> map = new HashMap<>();
        // The "" + concatenation turns the id into a String for the map, whatever its declared
        // type.
        map.put("userId", "" + bean.getUserId());
        // Opens the user-status React Native screen, with the invitee's id as its only parameter.
        ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(), true, map, false);
    }

    public void setAgentStatus(boolean isShow, String remark) {
        if (isShow) {
            tvLoanTipProcessing.setVisibility(View.VISIBLE);
            // An empty remark keeps whatever text the tip already shows.
            if (!TextUtils.isEmpty(remark)) {
                tvLoanTipProcessing.setText(remark);
            }
        } else {
            tvLoanTipProcessing.setVisibility(View.GONE);
        }
    }
}
