/*
 * Shows one vote campaign and its list of entries. The campaign id comes from the launch intent
 * and is handed to the presenter. The presenter's first response fills the campaign fields and the
 * header through onHttpDataGet, which then asks for the entries; those arrive in
 * onProductionDataSuccess. Tapping a vote button calls presenter.onVoteTicket, and the reply in
 * onVoteTicketSuccess redraws only that row. Two event subscriptions reload the whole page or
 * redraw one row, and the header callbacks open posts, rule pages or the invite screen from the
 * stored campaign fields.
 */
package com.rentafen.dalviren.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.VoteMainAdapter;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.bean.VoteBean;
import com.rentafen.dalviren.bean.VotingWorkBean;
import com.rentafen.dalviren.dialog.DalvirenDialogUtil;
import com.rentafen.dalviren.iview.VoteMainView;
import com.rentafen.dalviren.presenter.VoteMainPresenter;
import com.rentafen.dalviren.view.VoteMainHeaderView;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 投票活动主页
 */
@Route(path= "/dalviren/VoteMainActivity")
public class VoteMainActivity extends BaseDetailShareActivity<VoteMainPresenter> implements VoteMainView, VoteMainHeaderView.OnHeaderClickListener, MultipleStatusView.OnStatusViewItemClickListener {
    /**
     * Switches between the loading, error, no-network and content states as the presenter
     * callbacks arrive.
     */
    public MultipleStatusView multipleStatusView;
    public RecyclerView recyclerView;

    /**
     * Entries sit below a single VoteMainHeaderView, so a data index must be offset by the header
     * count to become an adapter position.
     */
    public VoteMainAdapter voteMainAdapter;
    public TopBarView titleBar;
    /**
     * Null until the first onHttpDataGet; onRuleClick and onUltimatePrizeClick check it before
     * use.
     */
    public VoteBean mVoteBean;
    /**
     * Comes from the loaded campaign, which is separate from the voteManageId extra that starts
     * the load.
     */
    public int voteId;  //投票Id
    /**
     * Stays -1 until data loads; onTopImageClick only navigates when it is above zero.
     */
    public int pgcId = -1;  //顶部图片卖点
    /**
     * Can be empty; onRuleClick and onInviteClick fall back when it is.
     */
    public String rulePage; //规则h5

    /**
     * The extra written here is read back under the same key in initView.
     */
    public static void startActivity(Context context,int voteManageId){
        Intent intent = new Intent(context, VoteMainActivity.class);
        intent.putExtra("voteManageId", voteManageId);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_vote_main;
    }

    @Override
    public void initView() {
        // A routed launch may carry the real intent as a parcelable under the route path key, so
        // that is tried first and the activity's own intent is the fallback. A missing
        // voteManageId is passed on as 0.
        Intent intent = getIntent().getParcelableExtra("/dalviren/VoteMainActivity");
        if(intent == null){
            intent = getIntent();
        }
        if (intent != null){
            int voteManageId = intent.getIntExtra("voteManageId",0);
            presenter.setVoteManageId(voteManageId);
        }
        multipleStatusView = findViewById(R.id.multiplestatusview);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar = findViewById(R.id.vote_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        voteMainAdapter = new VoteMainAdapter();
        recyclerView.setAdapter(voteMainAdapter);
        // The reload button inside the status view calls onStatusViewItemClick, which runs
        // initData again.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
    }


    /**
     * Also run after a user-info update and on reload. Share setup reads the id back from the
     * presenter, so setVoteManageId in initView must already have run.
     */
    @Override
    public void initData() {
        //获取数据
        presenter.onLoadData();
        //分享实现
        setShareFromType(2);
        setFromCarModel(false);
        setVoteManageId( presenter.getVoteManageId());
    }

    @Override
    public void initListener() {
        // The index passed on is the position within the entry list, because the adapter reports
        // it without the header.
        voteMainAdapter.setOnItemClickListener((adapter, view, index) -> {
            VotingWorkBean workBean = (VotingWorkBean) adapter.getData().get(index);
            CarAppearanceDesignDetailActivity.startActivity(VoteMainActivity.this,
                    workBean.getId(),workBean.getRelevanceUserId(),index,false);
        });
        // A signed-out user is sent to login instead of voting. Otherwise the row index goes with
        // the vote so the reply can redraw that row.
        voteMainAdapter.setOnItemChildClickListener((adapter, view, index) -> {
            if (!UserInfoManager.getInstance().isLogin()) {
                LoginWrapService.getInstance().goLand4Activity(null);
            }else{
                VotingWorkBean workBean = (VotingWorkBean) adapter.getData().get(index);
                int optionId = workBean.getId();
                presenter.onVoteTicket(optionId,index);
            }
        });

        // A plain "updateUserInfoEvent" string reloads the page, for example after login.
        presenter.toObservable(String.class, t -> {
            if (t.equals("updateUserInfoEvent")){
                initData();
            }
        });

        //投票成功刷新数据
        presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
            @Override
            public void accept(CommonEvent commonEvent) throws Exception {
                // A vote made on another screen arrives with its data index, and -1 means there is
                // no row to redraw. Adding the header count turns it into an adapter position:
                // index 2 with one header redraws position 3.
                if(commonEvent.getEnentType().equals("vote_success") &&
                        commonEvent.getParam() != null){
                   int voteIndex = (Integer) commonEvent.getParam();
                   if(-1 != voteIndex){
                       voteMainAdapter.notifyItemChanged(voteIndex + voteMainAdapter.getHeaderLayoutCount(),
                               "car_model_vote_success");
                   }
                }
            }
        });

    }

    @Override
    public void onTopBarRightClick(View rightView) {
        // The top bar's right button always opens sharing.
        shareAction(true);
    }


    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean refreshFlag) {

    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();

    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    /**
     * Runs on the first load and on every reload. The presenter's header flag makes the first call
     * add a new header and later calls update the existing one, so headers never stack. The entry
     * list is requested only after this, so it always follows the campaign data.
     */
    @Override
    public void onHttpDataGet(Object object) {
        multipleStatusView.showContent();
        mVoteBean = (VoteBean) object;
        voteId = mVoteBean.getId();
        pgcId = mVoteBean.getPGCId();
        rulePage  = mVoteBean.getRulePage();
        voteTitle = mVoteBean.getVoteName();
        titleBar.setTitleText(voteTitle);
        setVoteActivityId(voteId);
        if(presenter.isHasHeaderView()){
            ((VoteMainHeaderView)voteMainAdapter.getHeaderLayout().getChildAt(0)).setVoteBean(mVoteBean);
        }else{
            VoteMainHeaderView voteMainHeaderView = new VoteMainHeaderView(VoteMainActivity.this,
                    this,mVoteBean);
            voteMainAdapter.addHeaderView(voteMainHeaderView);
            presenter.setHasHeaderView(true);
        }
        //默认加载全部
        presenter.onProductionData(voteId);
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onProductionDataSuccess(List<VotingWorkBean> dataList) {
        // A null or empty list leaves the rows already shown in place.
        if(dataList != null && dataList.size()>0){
            voteMainAdapter.setNewData(dataList);
        }
    }

    @Override
    public void onVoteTicketSuccess(String message, TicketRequest ticketRequest, int index) {
        //第一次投票给出投票弹窗，每次都显示toast提示
        if(1 == ticketRequest.getSerialNum()){
            // The reward dialog appears only when the serial number is 1, but the success toast
            // below shows on every vote.
            DalvirenDialogUtil.showVoteDialog(this,ticketRequest.getScore(),
                    ticketRequest.getVoteRewardTip());
        }
        showToast(R.string.dalviren_center_vote_success);
        // The payload asks for a partial rebind of just this row, and the header count converts
        // the data index into an adapter position.
        voteMainAdapter.notifyItemChanged(index + voteMainAdapter.getHeaderLayoutCount(),
                "car_model_vote_success");
    }

    //image点击事件
    @Override
    public void onTopImageClick() {
        // Does nothing before data loads, while pgcId is still -1.
        if(pgcId >0){
            Intent intent = new Intent();
            intent.putExtra("id",String.valueOf(pgcId));
            intent.putExtra("contentType", 2);
            intent.putExtra("contentItemIndex", -1);
            // The post id is sent as a string even though it is held as an int.
            ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity",intent);
        }
    }

    //规则
    @Override
    public void onRuleClick(){
        // A campaign with a jump object goes through local page navigation; otherwise a web page
        // opens with rulePage or the default rule address.
        if(mVoteBean != null && mVoteBean.getJumpObj() != null){
            JumpUrlContentBean jumpObj = mVoteBean.getJumpObj();
            if(jumpObj == null){
                return;
            }
            LocalNavigationMessage message = new LocalNavigationMessage();
            message.setType(jumpObj.getType());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("url",jumpObj.getUrl());
            List<JumpUrlParamBean> jumpUrlParams = jumpObj.getJumpUrlParam();
            if (jumpUrlParams != null&&!jumpUrlParams.isEmpty()) {
                // Each parameter becomes a JSON property. A later duplicate name replaces the
                // earlier value, and a parameter named "url" replaces the url added above.
                for (JumpUrlParamBean bean : jumpUrlParams) {
                    jsonObject.addProperty(bean.getName(), bean.getParam());
                }
            }
            message.setContent(jsonObject);
            LocalPageNavigationHandler.handleMessage(this, message);
        }else{
            Intent browseIntent = new Intent();
            String voteUrl = H5PathConstant.getVoteRuleH5Url(1);
            // An empty or null rulePage falls back to the default rule page address for argument
            // 1.
            browseIntent.putExtra("webview_url",TextUtils.isEmpty(rulePage) ? voteUrl:rulePage);
            browseIntent.putExtra("webview_title", "");
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity",browseIntent);
        }
    }

    //邀请有礼
    @Override
    public void onInviteClick(){
        // A null rulePage is passed on as an empty string.
        String rulePagestr = TextUtils.isEmpty(rulePage) ? "" : rulePage;
        InviteGiftActivity.startActivity(this, voteId, presenter.getVoteManageId(),false ,rulePagestr,voteTitle);
    }

    //极致大奖
    @Override
    public void onUltimatePrizeClick(){
        // Needs both loaded data and a prize post id above zero; otherwise the tap is ignored.
        if(mVoteBean != null && mVoteBean.getPrizePgcId()>0){
            Intent intent = new Intent();
            intent.putExtra("id",String.valueOf(mVoteBean.getPrizePgcId()));
            intent.putExtra("contentType", 2);
            intent.putExtra("contentItemIndex", -1);
            ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity",intent);
        }
    }

    @Override
    public void onStatusViewItemClick(int viewId) {
        // Reload runs the full initData again, which requests the campaign data anew.
        initData();
    }
}
