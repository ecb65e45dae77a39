/*
 * Drives a daily quiz screen in which a header view, placed inside a RecyclerView, shows the
 * question, the answer result and weekly stats, while the activity makes the network calls and
 * handles sharing. initView builds the header and list, and initData loads the question through
 * the presenter. initListener fades the top bar in as the header scrolls away. onCommit stores an
 * AnswerResultBean that refreshQuestion reads to switch the header into its correct or wrong
 * state. Both share paths first ask the server for a questionShareId in requestShareLink and embed
 * it in their links, so they only run after that request succeeds.
 */
package com.lanrifen.nioapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.QuestionMainAdapter;
import com.lanrifen.nioapp.bean.AnswerResultBean;
import com.lanrifen.nioapp.bean.QuestionBanner;
import com.lanrifen.nioapp.bean.QuestionBean;
import com.lanrifen.nioapp.bean.WeeklySituationBean;
import com.lanrifen.nioapp.view.QuestionMainHeader;
import com.lanrifen.nioapp.view.QuestionSharePosterView;
import com.lanrifen.nioapp.view.QuestionShareWxView;
import com.rentafen.toolkit.router.ARouterManager;
import com.google.gson.JsonObject;

import core.app.common.bitmap.BitmapUtils;
import core.app.common.user.UserManager;
import core.app.module.presenter.QuestionPresenter;
import core.app.module.toast.ToastHelper;
import core.app.share.manager.ShareManager;
import core.app.share.params.ShareParams;
import core.app.util.JsonUtils;
import core.app.util.dialog.DialogUtils;
import core.base.common.context.AppContextHolder;
import core.base.common.task.BaseTask;
import core.base.common.url.AppUrls;
import core.foundation.image.ImageLoader;
import core.foundation.mvp.http.callback.HttpCallback;
import core.foundation.mvp.view.HttpView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QuestionMainActivity extends BaseDetailActivity<QuestionPresenter> implements HttpView, QuestionMainHeader.QuestionMainListener {

    public QuestionMainAdapter adapter;
    public RecyclerView recyclerView;
    public TopBarView topBar;
    public QuestionMainHeader questionHeader;
    /**
     * Mini-program page path that starts both the share card path built in buildShareCard and the
     * poster "page" parameter sent by sharePoster.
     */
    public String pagePath = "pages/quiz/quiz";
    /**
     * Stays -1 until requestShareLink succeeds, then holds the server's share id that both share
     * formats embed.
     */
    public int questionShareId = -1;
    public TextView continuousText;
    public TextView allCorrectText;
    public ViewGroup bottomLayout;
    /**
     * Set only by a successful onCommit; refreshQuestion reads it without a null check, so
     * refreshQuestion must not run before an answer is committed.
     */
    public AnswerResultBean answerResult;

    @Override
    public int getLayoutResID() {
        return R.layout.new_question_main;
    }

    @Override
    public void onInviteClick() {
        ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity","main_index",
                102, Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void initData() {
        // The matching hideLoading call is in onHttpCompleted.
        DialogUtils.showLoading(this);
        presenter.loadQuestion(new HttpCallback() {
            @Override
            public void onHttpFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onHttpSuccess(Object data, String message) {
                if(data!=null){
                    QuestionBean  questionBean = (QuestionBean)data;

                    // The bean goes to the header before the events are posted, so listeners of
                    // those events see the new question already set.
                    questionHeader.setQuestionBean(questionBean);
                    // "after_question_loaded" is posted only when the question has content, while
                    // "after_question_answer" is posted for every non-null result.
                    if(questionBean.getQuestionContent()!=null){
                        presenter.post("after_question_loaded");
                    }
                    questionHeader.bindQuestion();

                    presenter.post("after_question_answer");
                }
            }

            @Override
            public void onNetWorkError(String err) {
                showToast(err);
            }

            @Override
            public void onComplete() {

            }
        });
        // Issued right after loadQuestion starts, without waiting for its callback, so the two
        // requests run side by side.
        presenter.onLoadData();
    }

    @Override
    public void initListener() {

        findViewById(R.id.tv_see_ranking).setOnClickListener(view -> {
            startActivity(new Intent(this,QuestionRankingActivity.class));
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The theme colour with its alpha byte cleared by the mask, so each scroll can OR a
            // new alpha into the top byte.
            private int themeColor = ContextCompat.getColor(getApplicationContext(), R.color.bg_theme) & 0x00ffffff;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                questionHeader.getBgTop().getLocationOnScreen(location);
                // Vertical screen offset of the header background's top; its absolute value is
                // used as the scroll distance.
                int dest = Math.abs(location[1]);
                int top = questionHeader.getBgTop().getHeight() / 3;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Once the header row is no longer the first visible item, its screen position
                    // is unreliable, so the distance is pinned to top and the bar becomes fully
                    // opaque.
                    dest = firstVisiblePosition != 0 ? top : dest;
                }
                // Clamped so the alpha below never exceeds 255; when top is 0 the distance is also
                // 0, the else branch runs, and no division by zero happens.
                dest = dest > top ? top : dest;
                if (dest < top) {
                    // The multiply and divide run before the shift. With a 300 px header, top is
                    // 100; a distance of 40 gives 40*255/100 = 102, placed in the alpha byte as
                    // 0x66.
                    topBar.setBackgroundColor(dest * 255 / top << 24 | themeColor);
                } else {
                    topBar.setBackgroundColor(0xff000000 | themeColor);
                }
            }
        });
        // The bar starts fully transparent until the first scroll event sets its alpha.
        topBar.setBackgroundColor(0);
    }

    @Override
    public void initView() {
        // initData and initListener use questionHeader, topBar and recyclerView, so they depend on
        // this method having run first.
        questionHeader = new QuestionMainHeader(currActivity, this);

        continuousText = findViewById(R.id.tv_corrent1);
        allCorrectText = findViewById(R.id.tv_correct2);

        topBar = findViewById(R.id.topBarView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bottomLayout = findViewById(R.id.quesiton_bottom_layout);

        adapter = new QuestionMainAdapter();
        // The header is attached to the adapter before the adapter is set on the list, so it
        // appears as the list's top row.
        adapter.setHeaderView(questionHeader);
        recyclerView.setAdapter(adapter);
    }


    public final void refreshQuestion(){
        // The header title is replaced only when the answer response carries question content;
        // otherwise the current title stays.
        if(answerResult.getQuestionContent()!=null){
            String  question = answerResult.getQuestionContent().getContent();
            questionHeader.setQuestionContentTitle(question);
        }

        // Repeats the load that initData issued, so the stats refresh after each answer.
        presenter.onLoadData();
        if(answerResult.isCorrect()){
            questionHeader.setQuestionCorrect(true);
            // AnswerResultBean is passed where a QuestionBean is expected, so the correct-answer
            // view is fed from the answer response itself.
            showAnswerResult(answerResult);
        }else {
            questionHeader.setQuestionCorrect(false);
            int userQuestionResultId = answerResult.getUserQuestionResultId();
            // The result id is stored only for wrong answers; buildShareCard and sharePoster later
            // read it back from the header.
            questionHeader.setUserQuestionResultId(userQuestionResultId);
            questionHeader.showWrongResult(answerResult);
        }
    }

    @Override
    public void onHttpCompleted() {
        DialogUtils.hideLoading(this);
    }

    @Override
    public void onHttpEmptySuccess(String tag) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // Records reach the weekly axis only when the list is non-empty, so an empty or missing
        // list leaves the axis as it was.
        WeeklySituationBean weeklySituationBean =(WeeklySituationBean) data;
        if(weeklySituationBean.getRecords()!=null &&weeklySituationBean.getRecords().size() >0){
            questionHeader.getWeeklyAxisView().setWeeklyRecords(weeklySituationBean.getRecords());
        }
        questionHeader.setAllScore(weeklySituationBean.getAllScore());

        WeeklySituationBean.AnswerObj answerObj =weeklySituationBean.getAnswerObj();
        continuousText.setText(answerObj .getContinuous() +"题");
        allCorrectText.setText(answerObj .getAllCorrect()+"题");
    }

    @Override
    public void onHttpError(int code, String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onHttpNetworkError(String exception) {
        showToast(exception);
    }

    /**
     * 传 R.id.tv_go_help 为帮答分享，否则为挑战分享
     */
    public ShareParams buildShareCard(int tv_go_help) {
        // For share id 12, result id 34 and user u1, a help share builds
        // "pages/quiz/quiz?from=help&&questionShareId=12&&userQuestionResultId=34&&userId=u1".
        StringBuffer capacityAnyalyse = new StringBuffer();
        capacityAnyalyse.append(pagePath);
        capacityAnyalyse.append("?");

        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(0);
        shareParams.setWebpageUrl("https://www.autobrand.example/");

        String userId = UserManager.getInstance().getUserId();

        // The card view is laid out at size by showAtSize before BitmapUtils renders it, and the
        // result becomes the thumbnail of the mini-program share.
        QuestionShareWxView shareCardView = new QuestionShareWxView(this,questionHeader.getQuestionContentTitle(),false);
        shareCardView.showAtSize(this);
        Bitmap shareCardBmp = BitmapUtils.createBitmap(shareCardView);

        String title = "";
        // The title follows whether the answer was correct, while the "from" value below follows
        // which button was pressed.
        if (!questionHeader.isCorrect()) {//分享好友帮答 title
            title = getResources().getString(R.string.activity_question_share_help_title2);
        } else {
            title = getString(R.string.activity_question_share_challenge_title);
            title += getString(R.string.activity_question_share_help_title_try);
        }

        if (R.id.tv_go_help == tv_go_help) {
            capacityAnyalyse.append("from=help");
        }else {
            capacityAnyalyse.append("from=challenge");
        }
        String questionParams = "questionShareId=" + questionShareId +
                "&&" + "userQuestionResultId=" + questionHeader.getUserQuestionResultId() +
                "&&" + "userId=" + userId;
        capacityAnyalyse.append("&&").append(questionParams);

        shareParams.setPath(capacityAnyalyse.toString());
        shareParams.setTitle(title);
        shareParams.setThumbBitmap(shareCardBmp);
        return shareParams;
    }


    /**
     * 得到分享链接和分享ID
     *
     * @param shareToViewRes 帮答、挑战
     * @param shareType      分享方式
     */
    public final void requestShareLink(final int shareToViewRes, int shareType) {
        Map<String, Object> params = new HashMap<>();
        // The help button requests type 2; any other view id requests type 1.
        if(R.id.tv_go_help == shareToViewRes){
            params.put("type", 2);
        }else {
            params.put("type", 1);
        }
        params.put("questionId", questionHeader.getQuestionId());

        ((QuestionPresenter)presenter).createShare(params, new HttpCallback() {
            @Override
            public void onHttpFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onHttpSuccess(Object data, String message) {
                if (data == null) return;
                JsonObject node = JsonUtils.convert(data, JsonObject.class);
                // Stored in the field before either share path runs, because buildShareCard and
                // sharePoster read questionShareId from the field, not from this response.
                questionShareId = node.get("questionShareId").getAsInt();//any side need

                if(R.id.tv_go_help == shareToViewRes){
                    // Only help shares take the server's question text as the header title, which
                    // the share card views then render.
                    String contentTilte = node.get("questionContent").getAsString();
                    questionHeader.setQuestionContentTitle(contentTilte);//帮答 问题标题
                }

                // Each path checks that WeChat is installed and stops with a toast if it is not;
                // any other share type gets no share after the request.
                if(shareType==ShareDialog.TYPE_WECHAT){
                    if (! ShareManager.getInstance().getWeChatApi().isInstalled()) {//测试wechat客户端
                        showToast(R.string.wechatIsNotInstall);
                        return;
                    }
                    sendWeChatShare(shareToViewRes);

                }else  if(shareType==ShareDialog.TYPE_POSTER){
                    if (! ShareManager.getInstance().getWeChatApi().isInstalled()) {//测试wechat客户端
                        showToast(R.string.wechatIsNotInstall);
                        return;
                    }
                    sharePoster(shareToViewRes);
                }
            }



            public void onNetWorkError(String exception) {
                showToast(exception);
            }
        });
    }

    @Override
    public void showMiniToastText(String text) {
        showToastLong(text);
    }


    public final void sendWeChatShare(int shareToViewRes){
        ShareParams shareParams = buildShareCard(shareToViewRes);//分享参数bean
        ShareManager.getInstance().getWeChatApi().shareMiniProgram(shareParams);//分享到微信
    }

    public final void sharePoster(final int shareToViewRes){
        String title = "";
        String subTitle = "";
        if (!questionHeader.isCorrect()) {//分享好友帮答 title
            title = getResources().getString(R.string.activity_question_share_help_title);
            subTitle = getResources().getString(R.string.activity_question_who_knows);
        } else {
            title = getString(R.string.activity_question_share_challenge_title);
            subTitle = getResources().getString(R.string.activity_question_want_try);
        }

        Map<String, Object> params = new HashMap<>();
        // The scene holds positional values after the c= marker. For user u1, share 12 and result
        // 34 a help share sends "c=help&u1&12&34".
        StringBuffer scencBuffer = new StringBuffer();
        if(R.id.tv_go_help == shareToViewRes){
            scencBuffer.append("c=").append("help");
        }else{
            scencBuffer.append("c=").append("challenge");
        }
        String userId = UserManager.getInstance().getUserId();
        scencBuffer.append("&").append(userId);
        scencBuffer.append("&").append(questionShareId);
        scencBuffer.append("&").append(questionHeader.getUserQuestionResultId());
        params.put("scene", scencBuffer.toString());
        params.put("page", pagePath);

        // The loading dialog is hidden in onComplete, on an image load failure, or after the
        // poster is shared.
        DialogUtils.showLoadingMessage(this,R.string.loading_msg_make_poster);
        // The poster view is laid out now with the title and the subtitle joined by a comma; its
        // QR image is filled in only once the code image has loaded.
        QuestionSharePosterView shareCardView = new QuestionSharePosterView(QuestionMainActivity.this,questionHeader.getQuestionContentTitle()
                , title+"，"+subTitle,false);
        shareCardView.showAtSize(QuestionMainActivity.this);

        ((QuestionPresenter)presenter).getPosterQrCode(params, new HttpCallback() {

            @Override
            public void onComplete() {
                if(currActivity !=null){
                    DialogUtils.hideLoading(currActivity);
                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onHttpSuccess(Object data, String message) {
                if(data!=null){
                    JsonObject node = JsonUtils.convert(data, JsonObject.class);
                    String posterUrl =  node.get("url").getAsString();

                    // The QR image URL comes from the server response and is loaded with the
                    // application context.
                    ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getContext(), posterUrl,new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //延迟 100ms 合成海报
                            ((QuestionPresenter)presenter).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new BaseTask() {
                                @Override
                                public void execute() {
                                    super.execute();
                                    // Runs after the 100 ms delay. The loaded QR bitmap is set
                                    // into the poster view, and the whole view is then rendered
                                    // into the bitmap sent to WeChat as an image.
                                    if(shareCardView.getQrImg() !=null){

                                        Bitmap posterBmp = resource;
                                        shareCardView.getQrImg().setImageBitmap(posterBmp);

                                        Bitmap shareCardBmp = BitmapUtils.createBitmap(shareCardView);

                                        ShareManager.getInstance().getWeChatApi().shareImage(shareCardBmp);//分享到微信

                                       DialogUtils.hideLoading(currActivity);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onLoadFailed( Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            DialogUtils.hideLoading(currActivity);
                        }
                    });
                }
            }


            public void onNetWorkError(String exception) {
                showToast(exception);
            }
        });

    }

    /************************************************************************
     * 页面接口实现
     ************************************************************************/

    /**
     * 弹出对话框
     * @param shareToViewRes
     */
    public final void showShareDialog(int shareToViewRes,String shareTitle,String shareDesc) {

        // The dialog layout is supplied by the creator below as a bottom-styled dialog with the
        // share layout.
        BaseDialogFragment dialog = ShareDialog.newInstance(192,
                shareTitle, shareDesc, "", "", new BaseDialogFragment.DialogCreator() {
                    @Override
                    public Dialog createDialog(Context context) {
                        Dialog dialog = new Dialog(context, R.style.BottomDialogStyle);
                        dialog.setContentView(R.layout.dialog_share);
                        return dialog;
                    }
                }, true, new ShareDialog.OnShareClickListener() {
                    @Override
                    public void onItemSelected(Bundle bundle, int domain) {
                        // Only the WeChat and poster items start a share; any other item selected
                        // in the dialog is ignored.
                        if (domain == ShareDialog.TYPE_WECHAT|| domain==ShareDialog.TYPE_POSTER) {
                            requestShareLink(shareToViewRes, domain);
                        }
                    }

                });
        DialogUtils.showDialog(this, dialog, "ShareDialog");
    }


    @Override
    public void showHelp(Context context, boolean completion) {
        // The context and completion arguments are not used; the rule page URL and its title are
        // passed to the router's web view screen as intent extras.
        String  url = AppUrls.getQuestionRuleUrl();
        Intent intent = new Intent();
        intent.putExtra("webview_url",url);
        intent.putExtra("webview_title",getString(R.string.activity_question_rule));

        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity",intent);
    }

    @Override
    public void setResultVisible(int visible) {
        bottomLayout.setVisibility(visible);
    }


    @Override
    public void showAnswerResult(final QuestionBean questionBean) {

        int bannerType;
        // Banner type 1 is requested for an expired question and type 2 otherwise.
        if(questionHeader.isExpired()){
            bannerType = 1;
        }else {
            bannerType = 2;
        }
        presenter.loadBanners(bannerType, new HttpCallback<QuestionBanner>() {
            @Override
            public void onHttpSuccess(QuestionBanner questionBanner, String message) {
                if(questionBanner!=null){
                    if((questionBanner.getBanners()!=null)&&(questionBanner.getBanners().size()>0))
                        questionHeader.bindBanners(questionBanner,currActivity);
                }
            }

            @Override
            public void onHttpFail(int code, String message) {

            }

            @Override
            public void onNetWorkError(String err) {
                showToast(err);
            }

            @Override
            public void onComplete() {
                // The correct-result view is shown from onComplete, not onHttpSuccess, so it does
                // not depend on banners being returned.
                questionHeader.showCorrectResult(questionBean);
            }
        });
    }




    /************************************************************************
     * 子view接口
     ************************************************************************/

    @Override
    public void onShareChallenge(int shareToViewRes,String shareTitle,String shareDesc) {
        showShareDialog(shareToViewRes,shareTitle,shareDesc);
    }

    @Override
    public void showWeekToast(QuestionBean.WeekToastObj weekToast) {
        // The toast is built inside the delayed task, and it is skipped when the activity is gone
        // by then.
        presenter.onCallObservableDelay(2, new BaseTask() {
            @Override
            public void execute() {
                super.execute();
                // Nothing shows when the toast head is empty. The weekly text is appended after a
                // colon only when present, and the flag tells showScoreToast whether it was
                // missing.
                if(!TextUtils.isEmpty(weekToast.getToastHead())){
                    String info = weekToast.getToastContinued();
                    boolean isToastContinuedWeekEmpty = true;

                    if(!TextUtils.isEmpty(weekToast.getToastContinuedWeek())){
                        info += ":"+weekToast.getToastContinuedWeek();
                        isToastContinuedWeekEmpty =false;
                    }
                    if(currActivity !=null){
                        ToastHelper.showScoreToast(currActivity,false,isToastContinuedWeekEmpty, info, weekToast.getToastScore());
                    }
                }
            }
        });
    }

    /**
     * 点击提交
     */
    @Override
    public void onCommit() {
        DialogUtils.showLoadingMessage(this,R.string.activity_question_answer_committing );

        Map<String, Object> params = new HashMap<>();
        params.put("questionOptionId", questionHeader.getQuestionOptionId());
        params.put("questionId", questionHeader.getQuestionId());
        // The start time comes from the header's answer begin value, and the end time is the
        // current time in milliseconds since the epoch, both sent as strings.
        params.put("startTime", String.valueOf(questionHeader.getAnswerBegin()));
        params.put("endTime", String.valueOf(System.currentTimeMillis()));
        params.put("type", 1);

        ((QuestionPresenter)presenter).commitAnswer(params, new HttpCallback() {
            @Override
            public void onComplete() {
                if(currActivity!=null){
                    DialogUtils.hideLoading(currActivity);
                }
            }


            @Override
            public void onHttpFail(int code, String message) {
                showToast(message);
            }

            @Override
            public void onHttpSuccess(Object data, String message) {
                if(data!=null){
                    // The result is stored before refreshQuestion, which reads it from the field;
                    // the "after_question_answer" event is posted once the header has been
                    // updated.
                    answerResult =(AnswerResultBean)data;
                    refreshQuestion();
                    ((QuestionPresenter)presenter).post("after_question_answer");
                }
            }

            @Override
            public void onNetWorkError(String err) {
                showToast(err);
            }
        });

    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }
}
