/*
 * Drives the header of a daily question page. It inflates one layout, binds a QuestionBean's
 * question and three options to radio buttons, and then shows exactly one of three panels,
 * question, wrong answer or correct answer, chosen by the bean's bus code. Callers must call
 * setQuestionBean before initViewData. For correct-answer codes the view only asks the listener to
 * fetch banner data, and the caller later feeds results back through showQuestionCorrectLayout and
 * handleBanner. The chosen option id, question id, result id and start time stay in public fields
 * that the page reads back through getters. Every click, whether commit, share or help, is
 * forwarded to the QuestionMainPageListener and not handled here.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.commonui.JsonUtil;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.google.gson.JsonObject;
import com.dalviren.community.R;
import com.dalviren.community.bean.QuestionBanner;
import com.dalviren.community.bean.QuestionBannerBean;
import com.dalviren.community.bean.QuestionBean;
import com.dalviren.community.bean.UrlObj;

import java.util.List;

public class QuestionMainHeader extends FrameLayout {
    public WeeklyAxisView weeklyAxisView;
    public TextView allScoreView;
    public Context context;
    /**
     * Set to true only by bus code 2000 in initViewData, and nothing in this class sets it back to
     * false.
     */
    public boolean isNewUser = false;

    public ViewGroup questionConentLayout;
    public ViewGroup questionWrongLayout;
    public ViewGroup questionCorrectLayout;
    public ViewGroup bgTop;//顶部的背景
    public ViewGroup weeklyAxisViewLayout,bannerOne,bannerTwo ;

    public TextView commitBtn;


    public QuestionBean.QuestionContent questionContent;
    public QuestionBean.AnswerObj answerObj;

    public String questionContentTitle = "";
    /**
     * Stays -1 until a radio button is checked. After that it holds the option id stored as that
     * button's tag by initQuestionContent.
     */
    public int questionOptionId = -1;
    public int questionId = -1;
    public boolean questionCorrect = false;
    /**
     * Filled only for bus code 2003 in initViewData, or from outside through
     * setUserQuestionResultId.
     */
    public int userQuestionResultId = -1;

    public RadioGroup group;
    public RadioButton answer1, answer2, answer3;
    public TextView btnAskFriend;

    public QuestionBean questionBean;

    /**
     * The value -1 means no start time has been taken yet. initViewData stamps it once, so later
     * calls keep the first time.
     */
    public long answerBegin = -1L;


    public QuestionMainPageListener pageListener;

    /**
     * initView must run before initListener, because the listeners use commitBtn and btnAskFriend,
     * which initView looks up.
     */
    public QuestionMainHeader(Context context, QuestionMainPageListener pageListener) {
        super(context);
        this.context = context;
        this.pageListener = pageListener;
        initView(context);
        initListener();
    }


    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.activity_question_header, this, true);
        weeklyAxisView = findViewById(R.id.question_weekly_axis);
        allScoreView = findViewById(R.id.tv_all_score);
        commitBtn = findViewById(R.id.tv_commit);
        commitBtn.setEnabled(true);
        // The commit button stays hidden until the first radio check makes it visible.
        commitBtn.setVisibility(GONE);
        questionConentLayout = findViewById(R.id.question_content_layout);
        questionWrongLayout = findViewById(R.id.question_result_wrong_layout);
        questionCorrectLayout = findViewById(R.id.question_result_correct_layout);
        bgTop = findViewById(R.id.bg_top);
        btnAskFriend = findViewById(R.id.tv_go_friend);
        weeklyAxisViewLayout = findViewById(R.id.top_layout_weekly_axis);
        bannerOne = findViewById(R.id.question_main_banner_one) ;
        bannerTwo = findViewById(R.id.question_main_banner_two) ;

    }

    public final void initListener() {
        group = findViewById(R.id.question_radio_group);
        commitBtn.setEnabled(true);
        // Any check shows the commit button. The option id is updated only after
        // initQuestionContent has filled answer1 to answer3. Any checked id other than the first
        // two buttons is treated as answer3, and the tag is unboxed from the Integer option id set
        // earlier.
        group.setOnCheckedChangeListener((v, checkId) -> {
            commitBtn.setVisibility(VISIBLE);
            if (answer1 == null || answer2 == null || answer3 == null) {
                return;
            }
            if (checkId == R.id.radio_answer1) {
                questionOptionId = (int) answer1.getTag();
            } else if (checkId == R.id.radio_answer2) {
                questionOptionId = (int) answer2.getTag();
            } else {
                questionOptionId = (int) answer3.getTag();
            }
        });

        btnAskFriend.setOnClickListener(v -> {
            String title1 = getResources().getString(R.string.activity_question_wechat_challenge);
            String title2 = getResources().getString(R.string.activity_question_wechat_pyq_challenge);
            // The clicked view's id goes along with the titles, so the listener can tell this
            // challenge share apart from the help share below, which passes the tv_go_help id.
            pageListener.onShowShareDialog(v.getId(), title1, title2);
        });

        // The false argument is the listener's fromSplash flag, since this dialog is opened from
        // the header and not from a splash screen.
        findViewById(R.id.question_help).setOnClickListener(v -> pageListener.onShowQuestionStrategyDialog(context,false));
        //提交按钮监听
        findViewById(R.id.tv_commit).setOnClickListener(v -> pageListener.onAnswerCommit());
        //去求助按钮监听
        findViewById(R.id.tv_go_help).setOnClickListener(v -> {
            String title1 = getResources().getString(R.string.activity_question_wechat_help);
            String title2 = getResources().getString(R.string.activity_question_wechat_pyq_help);
            pageListener.onShowShareDialog(v.getId(), title1, title2);
        });

    }

    /**
     * questionBean must already be set through setQuestionBean, because it is dereferenced with no
     * null check. When the bean has no question content, questionId stays as it was and the radio
     * buttons are left unbound.
     */
    public void initViewData() {
        questionContent = questionBean.getQuestionContent();
        if (questionContent != null) {
            questionId = questionContent.getId();
            initQuestionContent(questionContent);
        }

        int busCode = questionBean.getBusCode();
        answerObj = questionBean.getAnswerObj();
        // Case 2000 has no break, so a new user falls into 2001 and gets the same question panel
        // with isNewUser set. Codes with no case leave every panel as it was, though the start
        // time below is still stamped.
        switch (busCode) {
            case 2000:
                isNewUser = true;
            case 2001:
                weeklyAxisViewLayout.setVisibility(View.VISIBLE);
                showQuestionContentLayout();
                break;
            case 2003:
                weeklyAxisViewLayout.setVisibility(View.VISIBLE);
                userQuestionResultId = questionBean.getUserQuestionResultId();
                //问题回答错误
                showQuestionWrongLayout(questionBean);
                break;
            case 2002://问题回答正确
            case 2004://问题回答正确
                weeklyAxisViewLayout.setVisibility(View.VISIBLE);
                questionCorrect = true;
                //显示正确布局需要请求数据，这里数据拿到需要外边调用
                pageListener.onGetQuestionBanner(questionBean);
                break;
        }
        // The check keeps the first stamp, so calling initViewData again for a refreshed bean does
        // not restart the answer timer.
        if (-1 == answerBegin) {
            answerBegin = TimeAsyncManager.getCurrentTimeMillis();
        }
    }

    /**
     * 初始化问题布局
     *
     * @param questionContent 问题实体
     */
    public final void initQuestionContent(QuestionBean.QuestionContent questionContent) {
        // The options list needs at least three entries, because indices 0 to 2 are read unchecked
        // and any further options are ignored. Each button's tag holds the option id that the
        // check listener copies into questionOptionId.
        TextView tv_question = findViewById(R.id.tv_question);
        answer1 = findViewById(R.id.radio_answer1);
        answer2 = findViewById(R.id.radio_answer2);
        answer3 = findViewById(R.id.radio_answer3);
        questionContentTitle = questionContent.getContent();
        tv_question.setText(questionContentTitle);
        List<QuestionBean.QuestionContent.Option> options = questionContent.getOptions();
        answer1.setText(options.get(0).getContent());
        answer1.setTag(options.get(0).getId());
        answer2.setText(options.get(1).getContent());
        answer2.setTag(options.get(1).getId());
        answer3.setText(options.get(2).getContent());
        answer3.setTag(options.get(2).getId());
    }

    /**
     * 显示答题内容布局
     */
    public final void showQuestionContentLayout() {
        questionConentLayout.setVisibility(View.VISIBLE);
        questionWrongLayout.setVisibility(View.GONE);
        questionCorrectLayout.setVisibility(View.GONE);
        // The page's bottom layout is hidden while the question is open and shown on both result
        // panels.
        pageListener.onShowBottomLayoutVisible(View.GONE);
    }

    /**
     * 显示答题错误布局
     */
    public void showQuestionWrongLayout(QuestionBean questionBean) {
        questionConentLayout.setVisibility(View.GONE);
        questionWrongLayout.setVisibility(View.VISIBLE);
        questionCorrectLayout.setVisibility(View.GONE);
        pageListener.onShowBottomLayoutVisible(View.VISIBLE);
        QuestionBean.AnswerObj answerObj = questionBean.getAnswerObj();
        // When there is no answer object, the wrong panel still shows, but its texts keep whatever
        // the layout held before.
        if (answerObj == null) return;
        TextView tv_wrong_title = findViewById(R.id.tv_wrong_title);
        tv_wrong_title.setText(answerObj.getToastHead());
        TextView tv_wrong_answer = findViewById(R.id.tv_wrong_answer);
        tv_wrong_answer.setText(answerObj.getToastQuestion());

    }

    /**
     * 初始化结束显示问题回答正确布局
     *
     * @param questionBean 问题bean
     */
    public void showQuestionCorrectLayout(QuestionBean questionBean) {
       // A null bean leaves every panel unchanged. Otherwise the correct panel replaces the other
       // two, and then the text varies by bus code.
       if (questionBean==null) return;
        int busCode = questionBean.getBusCode();
        QuestionBean.AnswerObj answerObj = questionBean.getAnswerObj();
        boolean minToast = questionBean.getMiniToast();
        QuestionBean.MiniToastObj miniToastObj = questionBean.getMiniToastObj();
        questionConentLayout.setVisibility(View.GONE);
        questionWrongLayout.setVisibility(View.GONE);
        questionCorrectLayout.setVisibility(View.VISIBLE);
        pageListener.onShowBottomLayoutVisible(View.VISIBLE);
        // The weekly dialog is requested before the answer-object check, so it appears even when
        // the panel texts stay unset.
        if (questionBean.getWeekToast()) {
            pageListener.onShowQuestionWeekDialog(questionBean.getWeekToastObj());
        }

        // With no answer object the correct layout still shows, with its texts left unset.
        if (answerObj == null) return;
        TextView tv_correct_title = findViewById(R.id.tv_correct_title);
        tv_correct_title.setText(answerObj.getToastHead());
        TextView tv_correct_answer = findViewById(R.id.tv_correct_answer);
        TextView tv_right_score = findViewById(R.id.tv_right_score);
        // The score is prefixed with a plus sign, so a toast score of 5 shows as "+5".
        tv_right_score.setText("+" + answerObj.getToastScore());
        TextView tv_correct_final = findViewById(R.id.tv_correct_final);

        Spanny spanny2 = new Spanny();
        // For 2002 the final line reads "耗时 12 秒" when the time is "12", with the number in the
        // primary color from DayNightManager. The "超…的用户" part is appended only when the percent
        // text is non-empty. Every other code, such as 2004, shows the plain question text
        // instead, and builds the answer line from the colored head-by text plus a space and the
        // name.
        if (2002 == busCode) {
            spanny2.append("耗时 ")
                    .append(answerObj.getToastTimesV312(), new ForegroundColorSpan(DayNightManager.getModeColor(getContext(),R.color.primary)))
                    .append(" 秒");
            if (!TextUtils.isEmpty(answerObj.getToastPercentV312())) {
                spanny2.append("超")
                        .append(answerObj.getToastPercentV312(),new ForegroundColorSpan(DayNightManager.getModeColor(getContext(),R.color.primary)))
                        .append("的用户");
            }

            tv_correct_answer.setText(answerObj.getToastQuestion());
            btnAskFriend.setText(getResources().getString(R.string.activity_question_ask_friend));
        } else {
            spanny2.append(answerObj.getToastQuestion());
            Spanny spanny3 = new Spanny();
            spanny3.append(answerObj.getToastHeadBy()+" ",new ForegroundColorSpan(DayNightManager.getModeColor(getContext(),R.color.primary)))
                    .append(answerObj.getToastHeadByName());
            tv_correct_answer.setText(spanny3);
            btnAskFriend.setText(getResources().getString(R.string.activity_question_ask_friend_challenge));
        }
        tv_correct_final.setText(spanny2);
    }

    /**
     * Joins the head, " +", score, score name and week text with no separators, so head "Done",
     * score 5, name "pts" and week "" give "Done +5pts". miniToastObj must not be null, and
     * nothing in this class calls this method.
     */
    public final void showMintToast(QuestionBean.MiniToastObj miniToastObj) {
        StringBuffer sb = new StringBuffer();
        sb.append(miniToastObj.getToastHead())
                .append(" +")
                .append(miniToastObj.getToastScore())
                .append(miniToastObj.getToastScoreName())
                .append(miniToastObj.getToastWeek());
        pageListener.onShowMintToast(sb.toString());
    }


    public void setAllScore(int total) {
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    /**
     * Index 0 binds bannerOne and every later index binds bannerTwo. Each banner's three covers
     * are first set INVISIBLE, and then its type decides which ones show. The list is read
     * directly, so questionBannerItems and its banner list must not be null.
     */
    public void handleBanner(QuestionBanner questionBannerItems, Activity activity) {

        List<QuestionBannerBean> questionBannerBeans = questionBannerItems.getBanners();

        for (int j = 0; j < questionBannerBeans.size(); j++) {

            QuestionBannerBean questionBannerBean = questionBannerBeans.get(j);
            int type = questionBannerBean.getType();
            GlideImageView ivCover0,ivCover1,ivCover2;
            if (j==0){
                bannerOne.setVisibility(VISIBLE);
                TextView tv_banner_title = bannerOne.findViewById(R.id.tv_banner_title);
                tv_banner_title.setText(questionBannerBean.getTitle());
                ivCover0 = bannerOne.findViewById(R.id.ivCover0);
                ivCover1 = bannerOne.findViewById(R.id.ivCover1);
                ivCover2 = bannerOne.findViewById(R.id.ivCover2);
                ivCover0.setVisibility(INVISIBLE);
                ivCover1.setVisibility(INVISIBLE);
                ivCover2.setVisibility(INVISIBLE);
            }else {
                bannerTwo.setVisibility(VISIBLE);
                TextView tv_banner_title = bannerTwo.findViewById(R.id.tv_banner_title);
                tv_banner_title.setText(questionBannerBean.getTitle());
                ivCover0 = bannerTwo.findViewById(R.id.ivCover0);
                ivCover1 = bannerTwo.findViewById(R.id.ivCover1);
                ivCover2 = bannerTwo.findViewById(R.id.ivCover2);
                ivCover0.setVisibility(INVISIBLE);
                ivCover1.setVisibility(INVISIBLE);
                ivCover2.setVisibility(INVISIBLE);
            }
            //记录是第几个banner，用于埋点
            ivCover0.setTag(-100,j);
            ivCover1.setTag(-100, j);
            ivCover2.setTag(-100, j);

            // Type 1 uses a single cover, and the other two are set GONE so they take no space.
            // Its answer list needs at least one entry, both here and again when the click handler
            // reads it.
            if (type == 1) {
                ivCover0.setVisibility(VISIBLE);
                ivCover1.setVisibility(GONE);
                ivCover2.setVisibility(GONE);
                ivCover0.load(questionBannerBean.getAnswerBanners().get(0).getImageUrl(), R.drawable.ic_default_photo, 4);
                ivCover0.setOnClickListener(v -> {
                    QuestionBannerBean.AnswerBanner answerBanner0 = questionBannerBean.getAnswerBanners().get(0);
                    UrlObj urlObj = answerBanner0.getUrlObj();
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(urlObj.getType());
                    // The content is turned into JSON and back into a JsonObject so that a
                    // non-empty url can be added as its "url" property. If that conversion gives
                    // null, the raw content is sent without the url.
                    JsonObject jsonObject = JsonUtil.fromJson(JsonUtil.toJson(urlObj.getContent()), JsonObject.class);
                    if (jsonObject != null && urlObj.getUrl() != null && !urlObj.getUrl().isEmpty()) {
                        jsonObject.addProperty("url", urlObj.getUrl());
                    }
                    message.setContent(jsonObject == null ? urlObj.getContent() : jsonObject);
                    int tag = (int) v.getTag(-100);
                    if (tag==0){
                        BuryPointUtil.buryPoint(8016);
                    }else {
                        BuryPointUtil.buryPoint(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, message);
                });


            } else {
                // Every type other than 1 shows three covers, so its answer list needs at least
                // three entries. A cover's image is loaded only when its url is non-empty. Unlike
                // type 1, these click handlers pass the raw content and never merge in the url.
                ivCover0.setVisibility(VISIBLE);
                ivCover1.setVisibility(VISIBLE);
                ivCover2.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(questionBannerBean.getAnswerBanners().get(0).getImageUrl())) {
                    ivCover0.load(questionBannerBean.getAnswerBanners().get(0).getImageUrl(), R.drawable.ic_default_photo, 4);
                }
                ivCover0.setOnClickListener(v -> {
                    QuestionBannerBean.AnswerBanner answerBanner0 = questionBannerBean.getAnswerBanners().get(0);
                    UrlObj urlObj = answerBanner0.getUrlObj();
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(urlObj.getType());
                    message.setContent(urlObj.getContent());
                    int tag = (int) v.getTag(-100);
                    if (tag==0){
                        BuryPointUtil.buryPoint(8016);
                    }else {
                        BuryPointUtil.buryPoint(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, message);
                });

                if (!TextUtils.isEmpty(questionBannerBean.getAnswerBanners().get(1).getImageUrl())) {
                    ivCover1.load(questionBannerBean.getAnswerBanners().get(1).getImageUrl(), R.drawable.ic_default_photo, 4);
                }
                ivCover1.setOnClickListener(v -> {
                    QuestionBannerBean.AnswerBanner answerBanner1 = questionBannerBean.getAnswerBanners().get(1);
                    UrlObj urlObj = answerBanner1.getUrlObj();
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(urlObj.getType());
                    message.setContent(urlObj.getContent());
                    int tag = (int) v.getTag(-100);
                    if (tag==0){
                        BuryPointUtil.buryPoint(8016);
                    }else {
                        BuryPointUtil.buryPoint(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, message);
                });

                if (!TextUtils.isEmpty(questionBannerBean.getAnswerBanners().get(2).getImageUrl())) {
                    ivCover2.load(questionBannerBean.getAnswerBanners().get(2).getImageUrl(), R.drawable.ic_default_photo, 4);
                }
                ivCover2.setOnClickListener(v -> {
                    QuestionBannerBean.AnswerBanner answerBanner2 = questionBannerBean.getAnswerBanners().get(2);
                    UrlObj urlObj = answerBanner2.getUrlObj();
                    LocalNavigationMessage message = new LocalNavigationMessage();
                    message.setType(urlObj.getType());
                    message.setContent(urlObj.getContent());
                    int tag = (int) v.getTag(-100);
                    if (tag==0){
                        BuryPointUtil.buryPoint(8016);
                    }else {
                        BuryPointUtil.buryPoint(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, message);
                });
            }

        }

    }

    public WeeklyAxisView getWeeklyAxisView() {
        return weeklyAxisView;
    }

    public String getQuestionContentTitle() {
        return questionContentTitle;
    }


    public boolean isNewUser() {
        return isNewUser;
    }

    public void setQuestionContentTitle(String questionContentTitle) {
        this.questionContentTitle = questionContentTitle;
    }

    /**
     * Returns -1 until the user checks an option after initQuestionContent has run.
     */
    public int getQuestionOptionId() {
        return questionOptionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public boolean isQuestionCorrect() {
        return questionCorrect;
    }

    public void setQuestionCorrect(boolean questionCorrect) {
        this.questionCorrect = questionCorrect;
    }

    public int getUserQuestionResultId() {
        return userQuestionResultId;
    }

    public void setUserQuestionResultId(int userQuestionResultId) {
        this.userQuestionResultId = userQuestionResultId;
    }

    /**
     * Returns the time from TimeAsyncManager taken at the first initViewData call, or -1 before
     * that.
     */
    public long getAnswerBegin() {
        return answerBegin;
    }

    public ViewGroup getBgTop() {
        return bgTop;
    }

    /**
     * Callbacks through which the header hands navigation, dialogs, toasts and data loading to the
     * hosting page.
     */
    public interface QuestionMainPageListener {
        void onAnswerCommit();

        void onShowQuestionWeekDialog(QuestionBean.WeekToastObj weekToastObj);

        void onShowMintToast(String msg);

        /**
         * sourceId is the id of the clicked view, tv_go_friend or tv_go_help. The header passes
         * two resolved title strings in the other two parameters.
         */
        void onShowShareDialog(int sourceId, String href, String wxCircle);

        void onGetQuestionBanner(QuestionBean questionBean);

        /**
         * The header only ever passes View.VISIBLE or View.GONE here, following which panel is
         * shown.
         */
        void onShowBottomLayoutVisible(int visible);

        void onShowQuestionStrategyDialog(Context context, boolean fromSplash);
    }
}
