/*
 * Shows a friends quiz-challenge screen: a header filled from one request, a paged list of past
 * results below it, and a flow that shares the challenge to WeChat. initData() fires both
 * requests. onGetPkHomeDataSuccess fills the header, and onHttpDataGet appends records and hands
 * the presenter the last record's id. The share flow runs in a fixed order: share dialog, then
 * askServerForShareId, then onAnswerForHelpSuccess storing shareId on the presenter, then
 * askWXForHelp or askWXPYQForHelp building paths from that id. The header's question content id
 * and the presenter's share id are state shared by these steps.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PkResultAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PkFriendBean;
import com.dalviren.community.bean.PkResultBean;
import com.dalviren.community.iview.PkFriendView;
import com.dalviren.community.presenter.PkFriendPresenter;
import com.dalviren.community.view.CustomerFooterView;
import com.dalviren.community.view.HeaderQuestionPk;
import com.dalviren.community.view.QuestionSharePosterView;
import com.dalviren.community.view.QuestionShareWxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PkFriendActivity extends BaseListRAMActivity<PkFriendPresenter> implements PkFriendView {


    public TextView btnInviteFiend;
    public String path = "pages/quiz/quiz";

    public MultipleStatusView multipleStatusView;
    /**
     * Built at most once, by whichever of onHttpEmptySuccess or onHttpDataGet runs first, and
     * reused after that; onHttpCompleted attaches the rule link to it.
     */
    public View emptyFooterView;

    public HeaderQuestionPk headerQuestionPk;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PkFriendActivity.class);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }


    @Override
    public void initView() {
        // Assigned before super.initView() so the base setup already sees these values when it
        // runs.
        refreshable = false;
        enviewGone = true;
        super.initView();

        btnInviteFiend = findViewById(R.id.btn_invite_friend);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // The reload item reruns initData, so both the header request and the list request are
        // sent again.
        multipleStatusView.addStatusViewItemClickListener(v -> initData(), R.id.tvReload);
        headerQuestionPk = new HeaderQuestionPk(this);
        // Added as a header, so the challenge summary sits above every result row.
        adapter.addHeaderView(headerQuestionPk);

    }

    @Override
    public void initData() {
        // The two requests run independently, and their callbacks may arrive in either order; each
        // one calls showContent on the status view.
        presenter.onGetPkHomeData();
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The bottom button and the header's invite button both open the same share dialog.
        btnInviteFiend.setOnClickListener(v -> showShareDialog());

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new PkResultAdapter();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pkfriend;
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        // Only the first empty response builds the footer, and here its empty-state messages stay
        // visible; later calls keep the existing footer.
        if (this.emptyFooterView == null) {
            multipleStatusView.showContent();
            emptyFooterView = new CustomerFooterView(currActivity, R.layout.stateview_empty_pk_friends);
            // Clearing footers first ensures this is the only footer under the list.
            adapter.removeAllFooterView();
            adapter.addFooterView(emptyFooterView);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onHttpDataGet(Object obj) {
        multipleStatusView.showContent();
        // Unchecked cast: the presenter must deliver a BaseItemRecordBean of PkResultBean, or this
        // throws ClassCastException.
        BaseItemRecordBean<PkResultBean> content = (BaseItemRecordBean<PkResultBean>) obj;
        List<PkResultBean> list = content.getRecords();
        if (list != null && list.size() > 0) {
            // The presenter keeps the id of the page's last record; for example, records with ids
            // 9, 7, 4 leave 4 set.
            PkResultBean model = list.get(list.size() - 1);
            presenter.setId(model.getId());
            addData(list);
        } else {
            // A page without records ends loading more; addData ends it after a short page.
            adapter.loadMoreEnd();
        }
        // When data exists, the same empty-state layout is reused with both message texts hidden,
        // so only its remaining parts such as the rule link show below the results.
        if (this.emptyFooterView == null) {
            emptyFooterView = new CustomerFooterView(currActivity, R.layout.stateview_empty_pk_friends);
            View tv = emptyFooterView.findViewById(R.id.tv_footer_msg0);
            tv.setVisibility(View.GONE);
            View tv1 = emptyFooterView.findViewById(R.id.tv_footer_msg1);
            tv1.setVisibility(View.GONE);
            adapter.removeAllFooterView();
            adapter.addFooterView(emptyFooterView);
        }

    }


    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();

        // Runs after every completed request, whichever callback built the footer; setting the
        // listener again simply replaces the previous one.
        if (emptyFooterView != null) {
            emptyFooterView.findViewById(R.id.tv_act_rule).setOnClickListener((v) -> {
                String h5Url = H5PathConstant.getH5PkRuleUrl();

                Intent intent = new Intent();
                intent.putExtra("webview_url", h5Url);
                intent.putExtra("webview_title", getString(R.string.activity_question_pk_friends_rule));
                // Opens the routed web view with the rule page URL and a title, passed as the
                // webview_url and webview_title extras.
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);

            });
        }
    }

    //更新页面数据
    @Override
    public void onGetPkHomeDataSuccess(PkFriendBean data) {
        multipleStatusView.showContent();
        headerQuestionPk.initData(data);
        // Rewired on each successful header load, so the listener always belongs to the current
        // header data.
        headerQuestionPk.getBtnInvite().setOnClickListener(v -> {
            showShareDialog();
        });

    }

    public final void showShareDialog() {
        // The result callback acts only on the two WeChat share types; any other choice from the
        // dialog does nothing here.
        ShareDialog shareDialog = ShareDialog.newInstance(192,
                getResources().getString(R.string.activity_question_wechat_challenge)
                , getResources().getString(R.string.activity_question_wechat_pyq_challenge), "", "", new OnCallDialogImpl() {
                    @Override
                    public int getLayoutResID() {
                        return R.layout.dialog_share;
                    }
                }, true, (result, shareType) -> {
                    if (shareType == ShareDialog.HANDLE_WECHAT || shareType == ShareDialog.HANDLE_WECHAT_PYQ) {
                        askServerForShareId(shareType);
                    }
                });
        DialogUtil.showDialog(this, shareDialog, "ShareDialog");
    }

    public final void askServerForShareId(int shareType) {
        Map<String, Object> param = new HashMap<>();
        // Moments sharing sends type 2 and any other share type sends 1; the question content id
        // comes from the header, so it reflects the last header load.
        if (ShareDialog.HANDLE_WECHAT_PYQ == shareType) {
            param.put("type", 2);
        } else {
            param.put("type", 1);
        }
        param.put("buryType", 1);
        param.put("questionContentId", headerQuestionPk.getQuestionContentId());

        presenter.answerForHelp(param, shareType);
    }

    @Override
    public void onAnswerForHelpSuccess(Object obj, int shareType) {
        // A null result, or a response missing either shareId or miniProgramShareUrl, ends the
        // flow silently with no message.
        if (obj == null) return;
        JsonObject json = JsonUtil.fromJson(obj, JsonObject.class);
        if (json.has("shareId") && json.has("miniProgramShareUrl")) {
            int shareId = json.get("shareId").getAsInt();
            // Stored before either share builder runs, because both read presenter.getShareId() to
            // form their query strings.
            presenter.setShareId(shareId);
            if (shareType == ShareDialog.HANDLE_WECHAT) {
                // Checked before building the share; without WeChat installed the user only gets a
                // toast.
                if (ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    String miniProgramShareUrl = json.get("miniProgramShareUrl").getAsString();
                    askWXForHelp(miniProgramShareUrl);
                } else {
                    showToast(R.string.wechatIsNotInstall);
                }


            } else if (shareType == ShareDialog.HANDLE_WECHAT_PYQ) {
                if (ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    String miniProgramShareUrl = json.get("miniProgramShareUrl").getAsString();
                    askWXPYQForHelp(miniProgramShareUrl);
                } else {
                    showToast(R.string.wechatIsNotInstall);
                }
            }

        }
    }

    public final void askWXForHelp(String miniProgramShareUrl) {
        ShareDataBean shareDataBean = getShareData(miniProgramShareUrl);
        ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
    }


    /**
     * Renders QuestionShareWxView off-screen via layoutView, captures it as the share bitmap, and
     * builds the mini-program path that carries the share id.
     */
    public ShareDataBean getShareData(String miniProgramShareUrl) {
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        shareDataBean.setWebpageUrl("https://www.carmaker.example/");


        String prTitle = getString(R.string.activity_question_share_wx_title, headerQuestionPk.getAbout());
        QuestionShareWxView questionShareWxView = new QuestionShareWxView(this, prTitle, true);
        questionShareWxView.layoutView(this);
        Bitmap bitmap = PhotoUtil.viewSaveToImage(questionShareWxView);

        String challenge = getString(R.string.activity_question_share_challenge_title);
        String title = challenge + getString(R.string.activity_question_share_help_title_try);
        // Appends the share id and vt=1 to the returned URL; for example "u" with share id 42
        // gives "u?sid=42&vt=1".
        String mPath = new StringBuffer().append(miniProgramShareUrl).append("?").append("sid").append("=").append(presenter.getShareId()).append("&")
                .append("vt").append("=").append("1").toString();

        shareDataBean.setPath(mPath);

        shareDataBean.setTitle(title);
        shareDataBean.setBitmap(bitmap);

        return shareDataBean;
    }

    public final void askWXPYQForHelp(String miniProgramShareUrl) {
        //朋友圈分享
        String questionShareChallengeTitle = getString(R.string.activity_question_share_challenge_title);
        String wxPYQWantToTry = getResources().getString(R.string.activity_question_want_try);

        Map<String, Object> map = new HashMap<>();
        // Unlike the chat path, the scene holds only the query part, e.g. "sid=42&vt=2", while the
        // page URL travels separately under "page".
        map.put("scene", new StringBuffer().append("sid").append("=").append(presenter.getShareId()).append("&").append("vt").append("=")
                .append("2").toString());
        map.put("page", miniProgramShareUrl);
        map.put("type", 8);
        map.put("contentId", headerQuestionPk.getQuestionContentId());

        // The loading dialog is closed in onComplete, on image load failure, or after the poster
        // is shared.
        DialogUtil.showLoadingDialog(PkFriendActivity.this, R.string.loading_msg_make_poster);

        String prTitle = getString(R.string.activity_question_share_wx_title, headerQuestionPk.getAbout());
        // The poster is laid out now, so its QR image view already exists when the image arrives.
        QuestionSharePosterView questionShareWxView = new QuestionSharePosterView(this, prTitle, questionShareChallengeTitle + "，" + wxPYQWantToTry,
                true);
        questionShareWxView.layoutView(this);

        presenter.answerPYQForHelp(map, new HttpResultObserver() {
            @Override
            public void onComplete() {
                DialogUtil.dismissLoadingDialog(currActivity);
            }

            @Override
            public void onHttpSuccess(Object obj, String msg) {
                if (obj != null) {

                    // The response's "url" field is the address of the QR image, which is loaded
                    // as a bitmap through the image loader.
                    String qrImg = JsonUtil.fromJson(obj, JsonObject.class).get("url").getAsString();
                    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrImg, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The QR image is set and the poster captured 100 ms after the bitmap
                            // is ready, inside the presenter's delay callback.
                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                @Override
                                public void onDelayTimeCome() {
                                    super.onDelayTimeCome();
                                    // If the poster has no QR image view, nothing is shared and
                                    // this block leaves the dialog open.
                                    if (questionShareWxView.getQrImg() != null) {
                                        questionShareWxView.getQrImg().setImageBitmap(resource);
                                        Bitmap bitmap1 = PhotoUtil.viewSaveToImage(questionShareWxView);
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap1);
                                        DialogUtil.dismissLoadingDialog(currActivity);

                                    }

                                }
                            });


                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            DialogUtil.dismissLoadingDialog(currActivity);
                        }
                    });
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Both failure callbacks show the message text they receive as a toast.
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }
}
