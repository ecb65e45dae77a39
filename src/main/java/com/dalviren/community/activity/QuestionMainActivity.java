/*
 * Drives the daily question screen: it loads today's question into a QuestionMainHeader shown as
 * the header of a RecyclerView, submits the chosen answer and shows the correct or wrong layout.
 * initData fetches the question and calls presenter.onLoadData, and onHttpDataGet treats the data
 * it gets as a WeeklySituationBean that fills the weekly axis, total score and answer bar. Sharing
 * is a chain: the share dialog asks the server for a questionShareId, stores it in a field, then
 * builds either a poster with a QR image for the PYQ share or a mini-program card for the WeChat
 * friend share. The header calls back into this activity through QuestionMainPageListener for
 * answers, banners, share dialogs and the weekly dialog.
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bigkoo.utils.DalvirenBugReport;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.OnCallDialogImpl;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.adapter.QuestionMainAdapter;
import com.dalviren.community.bean.AnswerResultBean;
import com.dalviren.community.bean.QuestionBanner;
import com.dalviren.community.bean.QuestionBean;
import com.dalviren.community.bean.WeeklySituationBean;
import com.dalviren.community.presenter.QuestionPresenter;
import com.dalviren.community.utils.BusDialogUtil;
import com.dalviren.community.view.QuestionMainHeader;
import com.dalviren.community.view.QuestionSharePosterView;
import com.dalviren.community.view.QuestionShareWxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/community/QuestionMainActivity")
public class QuestionMainActivity extends BaseDetailActivity<QuestionPresenter> implements BaseDetailView, QuestionMainHeader.QuestionMainPageListener {

    /**
     * Adapter whose header view is questionMainHeader; the header carries the question state that
     * the rest of the activity reads.
     */
    public QuestionMainAdapter questionMainAdapter;
    public RecyclerView recyclerView;
    public TopBarView topBarView;
    public QuestionMainHeader questionMainHeader;
    /**
     * Labels in the answer bar: the continuous-correct count and the all-correct count, both
     * filled in onHttpDataGet.
     */
    public TextView tvAllCorrect, tvContinous;
    /**
     * Bottom ranking bar; the header toggles it through onShowBottomLayoutVisible.
     */
    public ViewGroup bottomRankingLayout;

    /**
     * 答案结果
     */
    public AnswerResultBean answerResultBean;
    /**
     * Mini-program page used in both share builders: as the "page" parameter of the PYQ QR request
     * and as the start of the WeChat card path.
     */
    public String path = "pages/quiz/quiz";

    /**
     * Stays -1 until askServerForShareId reads a questionShareId from the server. Both share
     * builders put this value into their scene or path, so a share started without a successful
     * lookup carries -1 or the previous value.
     */
    public int questionShareId = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.new_question_main;
    }

    @Override
    public void initView() {
        // The header is created before the adapter so it can be attached as the adapter's header
        // view further down.
        questionMainHeader = new QuestionMainHeader(currActivity, this);

        tvContinous = findViewById(R.id.tv_corrent1);
        tvAllCorrect = findViewById(R.id.tv_correct2);
        topBarView = findViewById(R.id.topBarView);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bottomRankingLayout = findViewById(R.id.quesiton_bottom_layout);

        questionMainAdapter = new QuestionMainAdapter();
        questionMainAdapter.setHeaderView(questionMainHeader);
        recyclerView.setAdapter(questionMainAdapter);
    }

    /**
     * Shows a loading dialog, then starts two loads in parallel: today's question through a
     * callback observer, and the presenter's own load whose results arrive through the
     * BaseDetailView callbacks.
     */
    @Override
    public void initData() {
        DialogUtil.showLoadingDialog(this);
        presenter.getTodayQuestion(new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // A null payload is ignored with no toast, so the header keeps its empty state.
                if (data != null) {
                    QuestionBean questionBean = (QuestionBean) data;
                    questionMainHeader.setQuestionBean(questionBean);
                    // The "after_question_loaded" event is posted only when the question has
                    // content. "after_question_answer" is posted after initViewData on every
                    // non-null payload.
                    if(questionBean.getQuestionContent() != null){
                        presenter.post("after_question_loaded");
                    }
                    questionMainHeader.initViewData();

                    presenter.post("after_question_answer");
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            // Left empty here, so this observer never dismisses the loading dialog shown above.
            @Override
            public void onComplete() {
            }
        });

        presenter.onLoadData();

    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_see_ranking).setOnClickListener(v ->
                startActivity(new Intent(QuestionMainActivity.this, QuestionRankingActivity.class))
        );

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Screen background colour with its alpha byte cleared (the & 0x00ffffff mask), so an
            // alpha value can be ORed into the top 8 bits on each scroll.
            public int bgColor = DayNightManager.getModeColor(getBaseContext(), R.color.backgroundMain) & 0x00ffffff;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int[] pos = new int[2];
                questionMainHeader.getBgTop().getLocationOnScreen(pos);
                int headHeight = Math.abs(pos[1]);
                // Example: a top background 600 px tall gives a 200 px fade range.
                int alphaScrollHeight = questionMainHeader.getBgTop().getHeight()/3;  // 顶部栏透明渐变最大高度

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    // When item 0 (the header) is no longer the first visible item, its on-screen
                    // position is meaningless, so the bar is forced fully opaque.
                    if (manager.findFirstVisibleItemPosition() != 0) {
                        headHeight = alphaScrollHeight; // 头布局已滑出, 顶部栏不透明
                    }
                }

                if (headHeight > alphaScrollHeight) {
                    headHeight = alphaScrollHeight;
                }

                // Alpha is headHeight*255/alphaScrollHeight shifted into the top byte. With a 200
                // px range and 100 px scrolled, 100*255/200 = 127, so the colour becomes
                // 0x7F000000 | bgColor. If the range is 0, headHeight can never be below it, so
                // the else branch runs and no division by zero happens.
                if (headHeight < alphaScrollHeight) {
                    topBarView.setBackgroundColor((headHeight*255/alphaScrollHeight << 24) | bgColor);
                } else {
                    topBarView.setBackgroundColor(0xff000000 | bgColor);
                }

            }
        });
        // Starts the bar transparent so it matches the unscrolled state before any scroll event
        // arrives.
        topBarView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * resId is the header button that opened the dialog; it is carried through to decide between
     * the help flow and the challenge flow. Only the two WeChat targets continue, and both first
     * ask the server for a share id.
     */
    public final void showShareDialog(int resId, String title, String content) {
        DialogUtil.showDialog(this, ShareDialog.newInstance(192, title, content,
                "", "", new OnCallDialogImpl() {

                    @Override
                    public int getLayoutResID() {
                        return R.layout.dialog_share;
                    }
                }, true, (data, which) -> {
                    if (which == ShareDialog.HANDLE_WECHAT || which == ShareDialog.HANDLE_WECHAT_PYQ) {
                        askServerForShareId(resId, which);
                    }
                }), "ShareDialog");
    }


    /**
     * Asks the server for a share id before any share content is built, because both share
     * builders read questionShareId. Type 2 is sent for the tv_go_help button and type 1 for every
     * other button.
     */
    public final void askServerForShareId(int resId, int which) {
        Map<String, Object> param = new HashMap<>();
        if (R.id.tv_go_help == resId) {
            param.put("type", 2);
        } else {
            param.put("type", 1);
        }
        param.put("questionId", questionMainHeader.getQuestionId());
        presenter.answerForHelp(param, new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (data == null) return;
                try {
                    JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
                    // When the payload cannot be parsed into a JsonObject, the problem is reported
                    // and nothing is shared.
                    if(null == jsonObject) {
                        DalvirenBugReport.report(new RuntimeException("https://bugly.qq.com/v2/crash-reporting/crashes/APP_ID/1281722?pid=1\n result: \n" + data));
                        return;
                    }
                    // If the key is missing, questionShareId keeps its old value and the share
                    // still goes ahead, with only a bug report sent.
                    if (jsonObject.get("questionShareId") != null) {
                        questionShareId = jsonObject.get("questionShareId").getAsInt();
                    }else{
                        DalvirenBugReport.report(new RuntimeException("askServerForShareId fail: " + jsonObject));
                    }
                    // In the help flow the response also has to carry questionContent. If it is
                    // missing, getAsString throws, and the catch block below shows a toast and
                    // reports the request and response.
                    if (R.id.tv_go_help == resId) {
                        String questionCotentTitle = jsonObject.get("questionContent").getAsString();
                        questionMainHeader.setQuestionContentTitle(questionCotentTitle);
                    }
                    if (which == ShareDialog.HANDLE_WECHAT) {
                        // The WeChat install check runs only after the share id has been stored,
                        // so an id fetched here stays in place even when no share follows.
                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                            showToast(R.string.wechatIsNotInstall);
                            return;
                        }
                        askWXForHelp(resId);
                    } else if (which == ShareDialog.HANDLE_WECHAT_PYQ) {
                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                            showToast(R.string.wechatIsNotInstall);
                            return;
                        }
                        askWXPYQForHelp(resId);
                    }
                } catch (Exception e) {
                    showToast("网络错误,请重试!");
                    try{
                        DalvirenBugReport.report(new RuntimeException("note:答题网络分析\n" +
                                "url:operation/question/front/ask,\n" +
                                "param: " + new Gson().toJson(param) + "\n" +
                                "result:" + new Gson().toJson(data)));
                    }catch (Exception ignored){
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 朋友圈求助
     */
    public final void askWXPYQForHelp(int resId) {
        String helpTitle;
        String challengeTitle;
        String qrTitle;
        if (!questionMainHeader.isQuestionCorrect()) {
            helpTitle = getResources().getString(R.string.activity_question_share_help_title);
            challengeTitle = getResources().getString(R.string.activity_question_who_knows);
        } else {
            helpTitle = getString(R.string.activity_question_share_challenge_title);
            challengeTitle = getResources().getString(R.string.activity_question_want_try);
        }

        Map<String, Object> param = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        if (R.id.tv_go_help == resId) {
            sb.append("c=");
            sb.append("help");
            qrTitle = helpTitle + "，" + challengeTitle;
        } else {
            sb.append("c=");
            sb.append("challenge");
            qrTitle = helpTitle + "，" + challengeTitle;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // The scene is "c=help" or "c=challenge" followed by userId, share id and result id, each
        // joined with "&". Example: user 42, share id 7, result id 9 on the help button gives
        // "c=help&42&7&9".
        sb.append("&").append(userId).append("&").append(questionShareId).append("&").append(questionMainHeader.getUserQuestionResultId());
        param.put("scene", sb.toString());
        param.put("page", path);

        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);

        // The poster is built and laid out before the request, so it is ready to be drawn once the
        // QR bitmap arrives.
        QuestionSharePosterView posterView = new QuestionSharePosterView(this, questionMainHeader.getQuestionContentTitle(), qrTitle, false);
        posterView.layoutView(this);

        presenter.answerPYQForHelp(param, new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (data == null) return;
                try {
                    JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
                    // A missing "url" key or an unparsable payload throws, and the catch block
                    // turns that into a retry toast.
                    String url = jsonObject.get("url").getAsString();
                    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Waits 100 ms through the presenter before setting the QR bitmap and
                            // drawing the poster to a bitmap for sharing. The bail-out below drops
                            // the share if the poster has no QR image view.
                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                @Override
                                public void onDelayTimeCome() {
                                    super.onDelayTimeCome();
                                    if (posterView.getQrImg() == null) return;
                                    posterView.getQrImg().setImageBitmap(resource);

                                    Bitmap viewBitmap = PhotoUtil.viewSaveToImage(posterView);
                                    ShareSDKManager.getInstance().getWxAPI().sharePYQ(viewBitmap);
                                    DialogUtil.dismissLoadingDialog(currActivity);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // On a failed image load the loading dialog is dismissed and nothing
                            // is shared or shown to the user.
                            DialogUtil.dismissLoadingDialog(currActivity);
                        }
                    });
                } catch (Exception e) {
                    showToast("网络错误,请重试!");
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            // The loading dialog is dismissed here as well as in the image callbacks. currActivity
            // is checked for null before use.
            @Override
            public void onComplete() {
                if(currActivity != null) {
                    DialogUtil.dismissLoadingDialog(currActivity);
                }
            }
        });
    }

    /**
     * 微信好友求助
     */
    public final void askWXForHelp(int resId) {
        ShareDataBean shareDataBean = getShareData(resId);
        ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
    }

    /**
     * Builds the card synchronously: it renders a QuestionShareWxView to a bitmap and puts
     * together a query path from the stored share ids.
     */
    public ShareDataBean getShareData(int resId) {
        StringBuffer sb = new StringBuffer();
        sb.append(path);
        sb.append("?");
        ShareDataBean dataBean = new ShareDataBean();
        dataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        dataBean.setWebpageUrl("https://www.carbrand.example/");
        String userId = UserInfoManager.getInstance().getUserId();
        QuestionShareWxView posterView = new QuestionShareWxView(this, questionMainHeader.getQuestionContentTitle(), false);
        posterView.layoutView(this);
        Bitmap viewBitmap = PhotoUtil.viewSaveToImage(posterView);

        String title;
        String helpTitle;
        String challengeTitle;
        // A wrong answer uses help_title2 alone as the card title. A correct answer joins the
        // challenge title and the try title with no separator.
        if (!questionMainHeader.isQuestionCorrect()) {
            challengeTitle = getResources().getString(R.string.activity_question_share_help_title2);
            title = challengeTitle;
        } else {
            helpTitle = getString(R.string.activity_question_share_challenge_title);
            challengeTitle = getString(R.string.activity_question_share_help_title_try);
            title = helpTitle + challengeTitle;
        }

        if (R.id.tv_go_help == resId) {
            sb.append("from=help");
        } else {
            sb.append("from=challenge");
        }
        // Fields are joined with "&&". Example: help button, share id 7, result id 9, user 42
        // gives "pages/quiz/quiz?from=help&&questionShareId=7&&userQuestionResultId=9&&userId=42".
        sb.append("&&").append("questionShareId=" + questionShareId).append("&&").append("userQuestionResultId=" + questionMainHeader.getUserQuestionResultId()).append("&&").append("userId=" + userId);
        dataBean.setPath(sb.toString());
        dataBean.setTitle(title);
        dataBean.setBitmap(viewBitmap);
        return dataBean;
    }

    @Override
    public void onAnswerCommit() {
        DialogUtil.showLoadingDialog(this, R.string.activity_question_answer_committing);

        Map<String, Object> param = new HashMap<>();
        param.put("questionOptionId", questionMainHeader.getQuestionOptionId());
        param.put("questionId", questionMainHeader.getQuestionId());
        param.put("startTime", String.valueOf(questionMainHeader.getAnswerBegin()));
        param.put("endTime", String.valueOf(TimeAsyncManager.getCurrentTimeMillis()));
        param.put("type", 1);
        presenter.answerCommit(param, new HttpResultObserver() {
            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            @Override
            public void onHttpSuccess(Object data, String msg) {
                // Only a non-null result updates the screen. The loading dialog is closed in
                // onComplete whatever the outcome.
                if (data != null) {
                    answerResultBean = (AnswerResultBean) data;
                    handleAnswerResult();
                    presenter.post("after_question_answer");
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                if(currActivity != null) {
                    DialogUtil.dismissLoadingDialog(currActivity);
                }
            }
        });
    }

    /**
     * Needs answerResultBean to be set, as onAnswerCommit does just before calling it. It updates
     * the title, reloads the presenter data so the weekly view refreshes, and then branches on
     * correctness.
     */
    public final void handleAnswerResult() {
        if (answerResultBean.getQuestionContent() != null) {
            String questionContentTitle = answerResultBean.getQuestionContent().getContent();
            questionMainHeader.setQuestionContentTitle(questionContentTitle);
        }

        // 刷新布局
        presenter.onLoadData();

        boolean correct = answerResultBean.isCorrect();
        // In the correct branch the correct layout is not shown here; it is shown from the banner
        // request's onComplete in onGetQuestionBanner. The result bean is passed as a
        // QuestionBean, so AnswerResultBean must be a subtype of it.
        if (correct) {
            questionMainHeader.setQuestionCorrect(true);
            onGetQuestionBanner(answerResultBean);
        } else {
            questionMainHeader.setQuestionCorrect(false);
            // Only the wrong branch stores userQuestionResultId in the header, which the share
            // builders later put into the scene and path.
            int userQuestionResultId = answerResultBean.getUserQuestionResultId();
            questionMainHeader.setUserQuestionResultId(userQuestionResultId);

            // 回答错误显示
            questionMainHeader.showQuestionWrongLayout(answerResultBean);
        }
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        showToast(msg);
    }

    /**
     * Treats data as a WeeklySituationBean. Weekly records are replaced only when the list is
     * non-empty, so an empty or null list leaves the previous axis in place.
     */
    @Override
    public void onHttpDataGet(Object data) {
        WeeklySituationBean weeklySituationBean = (WeeklySituationBean) data;
        if (weeklySituationBean.getRecords() != null && weeklySituationBean.getRecords().size() > 0) {
            questionMainHeader.getWeeklyAxisView().setWeeklyRecords(weeklySituationBean.getRecords());
        }
        questionMainHeader.setAllScore(weeklySituationBean.getAllScore());

        WeeklySituationBean.AnswerObj answerObj = weeklySituationBean.getAnswerObj();
        // The answer bar is hidden when answerObj is null. Otherwise the counts get the "题"
        // suffix; for example, a continuous count of 5 shows "5题".
        findViewById(R.id.answer_bar).setVisibility(answerObj != null ?  View.VISIBLE : View.GONE);
        if (answerObj != null) {
            tvContinous.setText(answerObj.getContinuous() + "题");
            tvAllCorrect.setText(answerObj.getAllCorrect() + "题");
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    /**
     * Dismisses the loading dialog opened in initData.
     */
    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onRefreshing(boolean isRefresh) {

    }

    @Override
    public void onShowQuestionStrategyDialog(Context context, boolean isWrong) {
        String h5QuestionRule = H5PathConstant.getH5QuestionRule();
        Intent intent = new Intent();
        intent.putExtra("webview_url", h5QuestionRule);
        intent.putExtra("webview_title", getString(R.string.activity_question_rule));
        ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
    }


    @Override
    public void onGetQuestionBanner(QuestionBean questionBean) {
        // The banner type is 1 for a new user and 2 otherwise.
        int questionType = questionMainHeader.isNewUser() ? 1 : 2;
        presenter.getQuestionBanner(questionType, new HttpResultObserver<QuestionBanner>() {
            @Override
            public void onHttpSuccess(QuestionBanner data, String msg) {
                // A banner is handed to the header only when the list exists and has at least one
                // entry. A failed request is ignored silently.
                if (data != null && data.getBanners() != null) {
                    if (data.getBanners().size() > 0) {
                        questionMainHeader.handleBanner(data, currActivity);
                    }
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }

            // The correct-answer layout is shown here rather than in onHttpSuccess, so it comes
            // after the banner request finishes instead of depending on a banner being found.
            @Override
            public void onComplete() {
                questionMainHeader.showQuestionCorrectLayout(questionBean);
            }
        });
    }

    @Override
    public void onShowMintToast(String msg) {
        showToastLong(msg);
    }

    @Override
    public void onShowShareDialog(int resId, String title, String content) {
        showShareDialog(resId, title, content);
    }


    /**
     * visible is passed straight to setVisibility, so callers must pass a View visibility constant
     * such as View.VISIBLE or View.GONE.
     */
    @Override
    public void onShowBottomLayoutVisible(int visible) {
        bottomRankingLayout.setVisibility(visible);
    }

    @Override
    public void onShowQuestionWeekDialog(QuestionBean.WeekToastObj weekToastObj) {
        presenter.onCallObservableDelay(2, new TimeDelayCallback(){
            @Override
            public void onDelayTimeCome(){
                super.onDelayTimeCome();
                if(!TextUtils.isEmpty(weekToastObj.getToastHead())) {
                    boolean isHideTitle = true;
                    String subTitle = weekToastObj.getToastContinued();
                    // When the week text exists, the title is shown and the subtitle becomes
                    // continued + ":" + week; for example "X" and "3" give "X:3". Otherwise the
                    // title is hidden and the subtitle is the continued text alone.
                    if(!TextUtils.isEmpty(weekToastObj.getToastContinuedWeek())) {
                        isHideTitle = false;
                        subTitle += (":" + weekToastObj.getToastContinuedWeek());
                    }
                    // Checked again because the activity may be gone by the time the delay ends.
                    if (currActivity != null) {
                        BusDialogUtil.showQuestionWeekDialog(currActivity,
                                false,
                                isHideTitle,
                                subTitle, weekToastObj.getToastScore());
                    }
                }
            }
        });
    }
}
