/*
 * Shows an invite-reward page. startActivity packs the vote id, vote manage id, a from-car flag,
 * an optional rule URL and a title into the intent, and initView and initData read them back.
 * initData asks the presenter for the reward summary and the invited-friends list, which come back
 * through onHttpDataGet and onInviteFriendsListSuccess. onHttpDataGet stores inviteGiftBean, and
 * the rule button reads it later to choose between a local rule web page and a server-supplied
 * jump.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.bean.CommonUserBean;
import com.lanrifen.common.bean.JumpUrlContentBean;
import com.lanrifen.common.bean.JumpUrlParamBean;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InviteGiftBean;
import com.rentafen.dalviren.bean.InviteVoteUserBean;
import com.rentafen.dalviren.iview.InviteGiftView;
import com.rentafen.dalviren.presenter.InviteGiftPresenter;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 邀请有礼页面
 */
public class InviteGiftActivity extends BaseDetailShareActivity<InviteGiftPresenter> implements InviteGiftView {
    /**
     * The score line, its explanation and the account explanation, all filled in onHttpDataGet.
     */
    public TextView tvNum1;
    public TextView tvNum1_0;
    public TextView tvNum1_1;
    public TextView tvTopMsg;
    /**
     * tvNoFriends is shown only for an empty friends list, and tvSeeMore only when there are
     * records.
     */
    public TextView tvNoFriends;
    public TextView tvSeeMore;
    /**
     * The five avatar slots are gathered into the avatar array in initView, where index i shows
     * the i-th friend record.
     */
    public ImageView avatar0;
    public ImageView avatar1;
    public ImageView avatar2;
    public ImageView avatar3;
    public ImageView avatar4;
    /**
     * Progress labels for the three-friend and five-friend reward tiers.
     */
    public TextView tvNumPeopleThree;
    public TextView tvNumPeopleFive;
    /**
     * The last summary from the presenter; it stays null until onHttpDataGet runs, and while it is
     * null the rule button falls back to a rule web page.
     */
    public InviteGiftBean inviteGiftBean;
    public ImageView[] avatar;
    /**
     * Intent extra keys shared by startActivity and the methods that read the intent; "url" and
     * "TITLE" are written as literals in both places instead.
     */
    public static final String VOTE_ID = "voteId";

    public static final String COME_FROM = "come_from";

    public static final String VOTE_MANAGE_ID = "voteManageId";
    /**
     * Bound only outside car mode, so it stays null when the page comes from the car module.
     */
    public TopBarView topBarView;

    /**
     * The intent is handed to UserInfoManager to launch rather than started directly on the
     * activity.
     */
    public static void startActivity(Activity activity, int id, int voteManageId, boolean isFromCar, String url, String title) {
        Intent intent = new Intent(activity, InviteGiftActivity.class);
        intent.putExtra(VOTE_ID, id);
        intent.putExtra(VOTE_MANAGE_ID, voteManageId);
        intent.putExtra(COME_FROM, isFromCar);
        intent.putExtra("url", url);
        intent.putExtra("TITLE", title);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_invite_page;
    }

    @Override
    public void initView() {
        // Missing extras default to 0 and false.
        int voteId = getIntent().getIntExtra(VOTE_ID, 0);
        boolean fromCar = getIntent().getBooleanExtra(COME_FROM, false);
        voteTitle = getIntent().getStringExtra("TITLE");
        // The VOTE_ID value, not VOTE_MANAGE_ID, goes to the presenter as its manage id and to the
        // base as the vote activity id; initData reads VOTE_MANAGE_ID separately for the friends
        // list.
        presenter.setManageId(voteId);
        setVoteActivityId(voteId);
        tvNum1 =  findViewById(R.id.tv_num_1);
        tvNum1_0 =  findViewById(R.id.tv_num_1_0);
        tvNum1_1 =  findViewById(R.id.tv_num_1_1);
        tvTopMsg =  findViewById(R.id.tv_top_msg);
        tvNoFriends =  findViewById(R.id.tv_no_friends);
        tvSeeMore =  findViewById(R.id.tv_see_more);
        avatar0 =  findViewById(R.id.useravatar0);
        avatar1 =  findViewById(R.id.useravatar1);
        avatar2 =  findViewById(R.id.useravatar2);
        avatar3 =  findViewById(R.id.useravatar3);
        avatar4 =  findViewById(R.id.useravatar4);
        tvNumPeopleThree =  findViewById(R.id.tv_num_2_1);
        tvNumPeopleFive =  findViewById(R.id.tv_num_3_1);
        // The array order fixes which slot shows which friend: record 0 goes to useravatar0,
        // record 1 to useravatar1, and so on.
        avatar = new ImageView[]{avatar0, avatar1, avatar2, avatar3, avatar4};
        // Car mode reveals two extra modules; otherwise the top bar gets its title and
        // tvInviteRule is hidden.
        if (fromCar) {
            findViewById(R.id.car_module_1).setVisibility(View.VISIBLE);
            findViewById(R.id.car_module_2).setVisibility(View.VISIBLE);

        } else {
            topBarView = findViewById(R.id.topBarView);
            topBarView.setTitleText(getString(R.string.dalviren_center_invite_gift));
            findViewById(R.id.tvInviteRule).setVisibility(View.GONE);
        }
        // Stored in the base class so that isFromCarModel() can answer later, in the rule click
        // and when the score line is built.
        setFromCarModel(fromCar);

    }

    @Override
    public void initListener() {
        // Passes the id that initData stored through setVoteManageId.
        findViewById(R.id.tv_see_more).setOnClickListener(v -> InviteFriendsListActivity.startActivity(InviteGiftActivity.this, getVoteManageId()));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> shareAction(false));
        findViewById(R.id.tv_rule).setOnClickListener(v -> {
            // If the summary has not arrived or carries no jump object, a rule web page opens: the
            // "url" extra when it is non-empty, otherwise the built-in car or vote rule URL.
            if (inviteGiftBean == null || inviteGiftBean.getJumpObj() == null) {
                Intent ruleIntent = new Intent();
                String ruleH5;
                if (isFromCarModel()) {
                     ruleH5 = H5PathConstant.getRuleH5Url(2);
                } else {
                    ruleH5 = H5PathConstant.getVoteRuleH5Url(2);
                }
                String h5Url = getIntent().getStringExtra("url");
                ruleIntent.putExtra("webview_url", TextUtils.isEmpty(h5Url)? ruleH5 : h5Url);
                // The page gets a title only in car mode; otherwise the title is empty.
                ruleIntent.putExtra("webview_title", isFromCarModel() ? getString(R.string.dalviren_center_rule_title) : "");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", ruleIntent);
            } else {
                JumpUrlContentBean mBean = inviteGiftBean.getJumpObj();
                if (mBean == null) {
                    return;
                }
                // Otherwise the server's jump object becomes a local navigation message, holding
                // its type and a JSON content with "url" plus one property per jump parameter.
                LocalNavigationMessage mLocalNavigationMessage = new LocalNavigationMessage();
                mLocalNavigationMessage.setType(mBean.getType());

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("url", mBean.getUrl());
                List<JumpUrlParamBean> mParamBeans = mBean.getJumpUrlParam();
                if (mParamBeans != null && !mParamBeans.isEmpty()) {
                    for (JumpUrlParamBean mBean1 : mParamBeans) {
                        // If a parameter name repeats, the later value wins, because addProperty
                        // replaces an existing key.
                        jsonObject.addProperty(mBean1.getName(), mBean1.getParam());
                    }
                }
                mLocalNavigationMessage.setContent(jsonObject);
                LocalPageNavigationHandler.handleMessage(this, mLocalNavigationMessage);
            }
        });
    }

    @Override
    public void initData() {
        // The summary and the friends list are separate requests, and each answers through its own
        // callback.
        presenter.onLoadData();
        int voteManageId = getIntent().getIntExtra(VOTE_MANAGE_ID, 0);
        presenter.onInviteFriendsList(voteManageId);
        // Share source type 3 is used by the base class when sharing.
        setShareFromType(3);
        setVoteManageId(voteManageId);
    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast assumes the presenter delivers only InviteGiftBean to this callback.
        inviteGiftBean = (InviteGiftBean) data;
        StringBuilder builder = new StringBuilder();
        // Car mode puts an extra string in front of the score line.
        if (isFromCarModel()) {
            builder.append(getResources().getString(R.string.one_num_1));
        }
        builder.append(getResources().getString(R.string.dalviren_center_invite_top_num1, inviteGiftBean.getScore()));
        tvNum1.setText(builder);
        tvNum1_0.setText(inviteGiftBean.getScoreExplain());
        tvNum1_1.setText(inviteGiftBean.getAcountExplain());
        tvTopMsg.setText(getResources().getString(R.string.dalviren_center_invite_top_msg, inviteGiftBean.getInviteNum()));

        // The remaining friends for each tier. For example, inviteNum 4 gives 3-4=-1, so tier
        // three shows "has got" in green with its flag image, and 5-4=1, so tier five asks for one
        // more friend in the contentSub color.
        int needFriendsNum1 = 3 - inviteGiftBean.getInviteNum();
        int needFriendsNum2 = 5 - inviteGiftBean.getInviteNum();

        if (needFriendsNum1 <= 0) {
            tvNumPeopleThree.setText(R.string.dalviren_center_has_get);
            findViewById(R.id.image_flag_2).setVisibility(View.VISIBLE);
            tvNumPeopleThree.setTextColor(Color.parseColor("#44BD2B"));
        } else {
            tvNumPeopleThree.setText(getString(R.string.dalviren_center_invite_top_num2_1, needFriendsNum1));
            tvNumPeopleThree.setTextColor(getResources().getColor(R.color.contentSub));
        }

        if (needFriendsNum2 <= 0) {
            tvNumPeopleFive.setText(R.string.dalviren_center_has_get);
            findViewById(R.id.image_flag_3).setVisibility(View.VISIBLE);
            tvNumPeopleFive.setTextColor(Color.parseColor("#44BD2B"));
        } else {
            tvNumPeopleFive.setText(getString(R.string.dalviren_center_invite_top_num2_1, needFriendsNum2));
            tvNumPeopleFive.setTextColor(getResources().getColor(R.color.contentSub));
        }


    }

    @Override
    public void onInviteFriendsListSuccess(BaseItemRecordBean<InviteVoteUserBean> bean) {
        // A null, missing or empty list shows the no-friends hint. Otherwise see-more appears, and
        // each record with a non-null user shows its avatar; a record with a null user leaves its
        // slot untouched.
        if (null == bean || bean.getRecords() == null || bean.getRecords().size() == 0) {
            tvNoFriends.setVisibility(View.VISIBLE);
        } else {
            tvSeeMore.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.getRecords().size(); i++) {
                final CommonUserBean user = bean.getRecords().get(i).getUser();
                if (null != user) {
                    avatar[i].setVisibility(View.VISIBLE);
                    ImageLoaderDelegate.getInstance().showImage(user.getAvatar(), avatar[i]);
                }
            }
        }
    }

    /**
     * The status callbacks are left empty, so this page shows no loading, empty or error state of
     * its own.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onStatusLoading() {

    }
}
