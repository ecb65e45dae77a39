/*
 * Builds the header of the question home screen. It inflates a layout holding a three-option
 * question, a wrong-answer panel, a correct-answer panel, a weekly axis, two banner slots and a
 * pulsing invite button. The host must call setQuestionBean before bindQuestion, which fills in
 * the question and picks a panel from the bean's busCode. Checking a radio button records the
 * chosen option id, and the commit, share, help and invite taps are forwarded to a
 * QuestionMainListener. bindBanners separately fills the banner slots and sends banner taps to
 * page navigation after logging a statistics event.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.common.bean.LocalNavigationMessage;
import com.lanrifen.common.router.LocalPageNavigationHandler;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.QuestionBanner;
import com.lanrifen.nioapp.bean.QuestionBannerBean;
import com.lanrifen.nioapp.bean.QuestionBean;
import com.lanrifen.nioapp.bean.UrlObj;
import com.growingio.android.sdk.autoburry.VdsAgent;

import lib.base.common.statistics.StatisticsUtil;
import lib.base.ui.text.SpanBuilder;
import lib.core.app.context.AppContextHolder;

import java.util.List;

/**
 * 问答首页 header 内容视图View类
 */

public class QuestionMainHeader extends FrameLayout{
    /**
     * Context given to the constructor; it is handed back to the host in listener.showHelp.
     */
    public Context context;
    public WeeklyAxisView weeklyAxisView; // 一周坐标点视图
    public TextView allScoreText = null;
    public TextView commitText = null;

    /**
     * Only one of these three panels is visible at a time. showQuestionContent, showWrongResult
     * and showCorrectResult each show one panel and hide the other two.
     */
    public ViewGroup contentLayout, wrongLayout, correctLayout;//正常界面，错误结果和正确结果
    public ViewGroup bgTop;//题目背景
    public RadioGroup radioGroup = null;
    public RadioButton radioAnswer1 = null;
    public RadioButton radioAnswer2 = null;
    public RadioButton radioAnswer3 = null;

    public TextView goFriendText = null;
    public ViewGroup weeklyAxisLayout;
    public ViewGroup bannerOne,bannerTwo;
    public TextView inviteButton; // 邀请按钮

    public QuestionMainListener listener;
    public QuestionBean questionBean; // 问答首页相关信息
    /**
     * Only bindQuestion sets this to true, for busCode 2000, and nothing in this class sets it
     * back to false.
     */
    public boolean expired = false; // 问题是否过期
    public String questionContentTitle = ""; // 题目
    /**
     * Stays -1 until a radio button is checked after fillQuestion has run. It then holds the
     * Integer tag of the checked button, which is that option's id.
     */
    public int questionOptionId = -1; // 选项id
    /**
     * Copied from the question content in bindQuestion; it stays -1 if the bean has no content.
     */
    public int questionId = -1; // 题目id
    /**
     * Set to true by bindQuestion for busCode 2002 or 2004, or by setQuestionCorrect.
     */
    public boolean correct = false; // 答题是否正确
    /**
     * Taken from the bean only for busCode 2003, or set through setUserQuestionResultId.
     */
    public int userQuestionResultId = -1;
    public QuestionBean.QuestionContent questionContent;

    /**
     * -1 means the start time has not been taken yet; bindQuestion records it only once.
     */
    public long answerBegin = -1; // 答题开始

    /**
     * initViews must run before setupListeners, because the listeners are attached to views it
     * looks up, such as commitText and goFriendText.
     */
    public QuestionMainHeader(Context context, QuestionMainListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
        initViews(context);
        setupListeners();
    }

    /**
     * 界面切换为答题内容
     */
    public final void showQuestionContent(){
        // Each setVisibility is paired with the matching VdsAgent call, and the same pairing is
        // used throughout the file.
        contentLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);
        wrongLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(wrongLayout, View.GONE);
        correctLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(correctLayout, View.GONE);
        // Result content owned by the host is hidden while the question is being answered.
        listener.setResultVisible(View.GONE);
    }

    /**
     * 获取答题开始的时间戳
     */
    public long getAnswerBegin() {
        return answerBegin;
    }

    public ViewGroup getBgTop() {
        return bgTop;
    }

    /**
     * 获取问题(题目)
     */
    public String getQuestionContentTitle() {
        return questionContentTitle;
    }

    /**
     * 获取当前题目的 Id
     */
    public int getQuestionId() {
        return questionId;
    }

    /**
     * 获取当前题目所选答案Id
     */
    public int getQuestionOptionId() {
        return questionOptionId;
    }

    /**
     * 获取用户当前答题结果 id
     */
    public int getUserQuestionResultId() {
        return userQuestionResultId;
    }

    public WeeklyAxisView getWeeklyAxisView() {
        return weeklyAxisView;
    }

    /**
     * 设置当前答题包含信息
     */
    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    /**
     * 设置当前(题目)问题
     */
    public void setQuestionContentTitle(String questionContentTitle) {
        this.questionContentTitle = questionContentTitle;
    }

    /**
     * 设置答题是否正确
     */
    public void setQuestionCorrect(boolean correct) {
        this.correct = correct;
    }



    /**
     * 设置用户当前答题结果 id
     */
    public void setUserQuestionResultId(int userQuestionResultId) {
        this.userQuestionResultId = userQuestionResultId;
    }



    /**
     * Callbacks through which the header hands work to its host. The header never checks the
     * listener for null, so a listener must be passed to the constructor.
     */
    public interface QuestionMainListener{
        void setResultVisible(int visible);

        void showAnswerResult(QuestionBean questionBean);

        void showMiniToastText(String text);

        void showWeekToast(QuestionBean.WeekToastObj weekToastObj);

        void showHelp(Context context, boolean isChallenge);

        void onInviteClick();

        void onCommit();

        /**
         * resourceId is the id of the tapped view, which lets the host tell the challenge-share
         * button from the help-share button. s1 and s2 are the two share texts loaded from string
         * resources.
         */
        void onShareChallenge(int resourceId, String s1, String s2);
    }

    public final void initViews(Context context){
        // attachToRoot is true, so the inflated views sit inside this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.activity_question_header, this, true);

        weeklyAxisView = findViewById(R.id.question_weekly_axis);
        allScoreText = findViewById(R.id.tv_all_score);

        commitText = findViewById(R.id.tv_commit);
        // The commit button stays hidden until a radio button is checked (see setupListeners).
        commitText.setEnabled(true);
        commitText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(commitText, View.GONE);

        contentLayout = findViewById(R.id.question_content_layout);
        wrongLayout = findViewById(R.id.question_result_wrong_layout);
        correctLayout = findViewById(R.id.question_result_correct_layout);
        bgTop = findViewById(R.id.bg_top);
        goFriendText = findViewById(R.id.tv_go_friend);
        weeklyAxisLayout = findViewById(R.id.top_layout_weekly_axis);
        bannerOne = findViewById(R.id.question_main_banner_one);
        bannerTwo = findViewById(R.id.question_main_banner_two);
        inviteButton = findViewById(R.id.btn_Invite);
        //缩放变化
        ScaleAnimation alphaAnimation = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.05f, 0.95f, 1.05f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(750);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                inviteButton.setAnimation(scaleAnimation);
                inviteButton.startAnimation(inviteButton.getAnimation());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The pulse starts as soon as the views are built, before any data is bound.
        inviteButton.startAnimation(alphaAnimation);


    }

    /**
     * 设置问答首页相关题目信息
     */
    public void bindQuestion(){
        // setQuestionBean must have been called first; a null bean throws here. Without question
        // content, the title, the options and questionId are left unchanged.
        questionContent = questionBean.getQuestionContent();
        if(questionContent!= null){
            questionId = questionContent.getId();
            fillQuestion(questionContent);
        }

        int busCode = questionBean.getBusCode();
        QuestionBean.AnswerObj answerObj = questionBean.getAnswerObj();
        // 2000 marks the question expired and then falls through to 2001, so both codes show the
        // weekly axis and the answer form. 2002 and 2004 mark the answer correct and let the host
        // show the result. 2003 records the result id and shows the wrong-answer panel. Any other
        // code changes no panel.
        switch (busCode){
            case 2000:
                expired = true;
            case 2001:
                weeklyAxisLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(weeklyAxisLayout, View.VISIBLE);
                showQuestionContent();
                break;
            case 2002:
            case 2004:
                weeklyAxisLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(weeklyAxisLayout, View.VISIBLE);
                correct = true;
                listener.showAnswerResult(questionBean);
                break;
            case 2003:
                weeklyAxisLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(weeklyAxisLayout, View.VISIBLE);
                userQuestionResultId = questionBean.getUserQuestionResultId();
                showWrongResult(questionBean);
                break;
        }

        // Only the first bind records the start time. For example, binding at t=1000 and again at
        // t=5000 leaves answerBegin at 1000.
        if(-1 == answerBegin) {
            answerBegin = System.currentTimeMillis();
        }
    }

    /**
     * 问题是否过期
     */
    public boolean isExpired() {
        return expired;
    }

    /**
     * 当前答题是否正确
     */
    public boolean isCorrect(){
        return correct;
    }

    /**
     * 错误答题提示
     */
    public void showWrongResult(QuestionBean questionBean){
        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        wrongLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(wrongLayout, View.VISIBLE);
        correctLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(correctLayout, View.GONE);
        listener.setResultVisible(View.VISIBLE);
        // The bean must carry an AnswerObj, whose head and question texts fill the wrong-answer
        // panel.
        QuestionBean.AnswerObj answerObj = questionBean.getAnswerObj();

        TextView wrongTitle = findViewById(R.id.tv_wrong_title);
        wrongTitle.setText(answerObj.getToastHead());
        TextView wrongQuestionText = findViewById(R.id.tv_wrong_answer);
        wrongQuestionText.setText(answerObj.getToastQuestion());
    }

    public final void setupListeners(){
        radioGroup = findViewById(R.id.question_radio_group);

        commitText.setEnabled(true);
        // Checking any option shows the commit button. The option id is read only once
        // fillQuestion has assigned the three buttons; before that, a check only shows the button.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checkedId);
            commitText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(commitText, View.VISIBLE);
            if(null != radioAnswer1 && null != radioAnswer2 && null != radioAnswer3) {
                // Any checked id other than the first two buttons is treated as the third button.
                if (checkedId == R.id.radio_answer1) {
                    // The cast unboxes the Integer tag that fillQuestion stored on the button.
                    questionOptionId = (int) radioAnswer1.getTag();
                } else if (checkedId == R.id.radio_answer2) {
                    questionOptionId = (int) radioAnswer2.getTag();
                } else {
                    questionOptionId = (int) radioAnswer3.getTag();
                }
            }
        });

        goFriendText.setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            // This button sends the challenge texts. The go-help button below sends the help texts
            // with its own view id.
            String s1 = getResources().getString(R.string.activity_question_wechat_challenge);
            String s2 = getResources().getString(R.string.activity_question_wechat_pyq_challenge);
            listener.onShareChallenge(v.getId(), s1, s2);
        }));

        findViewById(R.id.question_help).setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            // false tells the host that the help is not being shown for challenge mode.
            listener.showHelp(context, false);
        }));

        findViewById(R.id.tv_commit).setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onCommit();
        }));

        findViewById(R.id.tv_go_help).setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            String s1 = getResources().getString(R.string.activity_question_wechat_help);
            String s2 = getResources().getString(R.string.activity_question_wechat_pyq_help);
            listener.onShareChallenge(v.getId(), s1, s2);
        }));
    }

    /**
     * Requires at least three options: options.get with 0 to 2 throws IndexOutOfBoundsException if
     * there are fewer, and any options after the third are ignored. Each option id is stored as
     * its button's tag so the radio listener can read it back.
     */
    public final void fillQuestion(QuestionBean.QuestionContent questionContent){
        TextView title = findViewById(R.id.tv_question);
        radioAnswer1 = findViewById(R.id.radio_answer1);
        radioAnswer2 = findViewById(R.id.radio_answer2);
        radioAnswer3 = findViewById(R.id.radio_answer3);
        questionContentTitle = questionContent.getContent();
        title.setText(questionContentTitle);
        List<QuestionBean.QuestionContent.Option> options = questionContent.getOptions();
        radioAnswer1.setText(options.get(0).getContent());
        radioAnswer1.setTag(options.get(0).getId());
        radioAnswer2.setText(options.get(1).getContent());
        radioAnswer2.setTag(options.get(1).getId());
        radioAnswer3.setText(options.get(2).getContent());
        radioAnswer3.setTag(options.get(2).getId());
    }

    public void setAllScore(int allScore){
    }

    /**
     * 答题正确结果
     */
    public void showCorrectResult(QuestionBean questionBean){

        // 如果为空 直接返回
        if(null == questionBean){
            return;
        }
        // When the bean is non-null it must also carry an AnswerObj, because answerObj is used
        // below without a check.
        int busCode = questionBean.getBusCode();
        QuestionBean.AnswerObj answerObj = questionBean.getAnswerObj();
        boolean miniToast = questionBean.getMiniToast();
        QuestionBean.MiniToastObj miniToastObj = questionBean.getMiniToastObj();

        contentLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(contentLayout, View.GONE);
        wrongLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(wrongLayout, View.GONE);
        correctLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(correctLayout, View.VISIBLE);
        listener.setResultVisible(View.VISIBLE);

        TextView correctTitle = findViewById(R.id.tv_correct_title);
        correctTitle.setText(answerObj.getToastHead());

        TextView textQuestion = findViewById(R.id.tv_correct_answer);
        TextView textScore = findViewById(R.id.tv_right_score);
        // The score is shown with a leading plus sign; a score of 5 gives "+5".
        textScore.setText("+"+answerObj.getToastScore());
        TextView textFinal = findViewById(R.id.tv_correct_final);

        // 一条题目，需要使用不同颜色填写文字。
        SpanBuilder sb = new SpanBuilder();
        if (2002 == busCode) {
            sb.append("耗时 ");
            sb.appendWithSpan(answerObj.getToastTimesV312(),
                    new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
            sb.append(" 秒");
            if(!TextUtils.isEmpty(answerObj.getToastPercentV312())) {
                sb.append("超");
                sb.appendWithSpan(answerObj.getToastPercentV312(),
                        new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
                sb.append("的用户");
            }
            textQuestion.setText( answerObj.getToastQuestion());
            // The label of the friend button also depends on busCode.
            goFriendText.setText(getResources().getString(R.string.activity_question_ask_friend));
        } else {
            sb.append(answerObj.getToastQuestion());
            SpanBuilder sb2 = new SpanBuilder();
            sb2.appendWithSpan(answerObj.getToastHeadBy()+" ",
                    new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
            sb2.append(answerObj.getToastHeadByName());
            textQuestion.setText(sb2);
            goFriendText.setText(getResources().getString(R.string.activity_question_ask_friend_challenge));
        }
        textFinal.setText(sb);

        // 答对进度提示
        if(miniToast){
            // The progress text goes to the host as a single string; see showMiniToast.
            showMiniToast(miniToastObj);
        }

        if(questionBean.getWeekToast()){
            listener.showWeekToast( questionBean.getWeekToastObj());
        }
        ((TextView)findViewById(R.id.tv_pk_sub_tib)).setText("ZENITH 001");
        // Each call sets a new click listener on the invite button, which replaces the old one, so
        // repeated calls do not stack handlers.
        findViewById(R.id.btn_Invite).setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            listener.onInviteClick();
        }));
    }

    public final void showMiniToast(QuestionBean.MiniToastObj miniToastObj){
        // 答对进度提示
        StringBuffer space = new StringBuffer();
        // Joins head, " +", score, score name and week text in that order, and StringBuffer writes
        // "null" for a null part. For example, head "A", score 10, name "B" and week "C" give "A
        // +10BC".
        StringBuffer text = space.append(miniToastObj.getToastHead())
                .append(" +").append(miniToastObj.getToastScore())
                .append(miniToastObj.getToastScoreName())
                .append(miniToastObj.getToastWeek());
        listener.showMiniToastText(text.toString());
    }

    /**
     * banner区域
     */
    public void bindBanners(QuestionBanner questionBanner,Activity activity){
        // Index 0 fills bannerOne and every later index fills bannerTwo, so with three banners the
        // third replaces the second. All covers in a slot are first made INVISIBLE and then shown
        // according to the banner type.
        List<QuestionBannerBean> banners = questionBanner.getBanners();
        for(int i =0;i<banners.size();i++){
            QuestionBannerBean bean = banners.get(i);
            int type =  bean.getType();
            GlideImageView ivCover0, ivCover1, ivCover2;
            //各布局第一个需要特殊处理,因为里面包含title
            if(i == 0){
                bannerOne.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bannerOne, View.VISIBLE);
                //banner标题
                TextView  title = bannerOne.findViewById(R.id.tv_banner_title);
                title.setText(bean.getTitle());
                ivCover0 = bannerOne.findViewById(R.id.ivCover0);
                ivCover1 = bannerOne.findViewById(R.id.ivCover1);
                ivCover2 = bannerOne.findViewById(R.id.ivCover2);
                ivCover0.setVisibility(INVISIBLE);
                ivCover1.setVisibility(INVISIBLE);
                ivCover2.setVisibility(INVISIBLE);
            }else {
                bannerTwo.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bannerTwo, View.VISIBLE);
                //banner标题
                TextView title = bannerTwo.findViewById(R.id.tv_banner_title);
                title.setText(bean.getTitle());
                ivCover0 = bannerTwo.findViewById(R.id.ivCover0);
                ivCover1 = bannerTwo.findViewById(R.id.ivCover1);
                ivCover2 = bannerTwo.findViewById(R.id.ivCover2);
                ivCover0.setVisibility(INVISIBLE);
                ivCover1.setVisibility(INVISIBLE);
                ivCover2.setVisibility(INVISIBLE);

            }
            // Tag key -100 stores the banner index on each cover; the click handlers read it to
            // choose which statistics event to log.
            ivCover0.setTag(-100,i);
            ivCover1.setTag(-100,i);
            ivCover2.setTag(-100,i);
            // Type 1 shows a single cover from the first answer banner and hides the other two.
            // Any other type shows all three covers and needs at least three answer banners.
            if(type == 1){
                ivCover0.setVisibility(View.VISIBLE);
                ivCover1.setVisibility(View.GONE);
                ivCover2.setVisibility(View.GONE);
                ivCover0.loadImage(bean.getAnswerBanners().get(0).getImageUrl(), R.drawable.ic_default_photo,4);
                ivCover0.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    //获取跳转类型和内容
                    UrlObj urlObj=  bean.getAnswerBanners().get(0).getUrlObj();
                    LocalNavigationMessage localNavigationMessage = new LocalNavigationMessage();
                    localNavigationMessage.setType(urlObj.getType());
                    localNavigationMessage.setContent(urlObj.getContent());

                    // The cover's index tag decides which of the two events is logged; index 0 is
                    // the first banner.
                    Integer buriedPoint = (Integer) v.getTag(-100);
                    if(buriedPoint == 0){//第一个Banner
                        StatisticsUtil.onEvent(8016);
                    }else {//第二个Banner
                        StatisticsUtil.onEvent(8017);
                    }

                    // Navigation uses the type and content copied from the banner's UrlObj.
                    LocalPageNavigationHandler.handleMessage(activity, localNavigationMessage);
                });
            }else {
                ivCover0.setVisibility(View.VISIBLE);
                //图片地址有可能为空，要判断是否为空
                if(!TextUtils.isEmpty(bean.getAnswerBanners().get(0).getImageUrl())){
                    ivCover0.loadImage(bean.getAnswerBanners().get(0).getImageUrl(), R.drawable.ic_default_photo,4);
                }
                ivCover0.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);

                    UrlObj urlObj=  bean.getAnswerBanners().get(0).getUrlObj();
                    LocalNavigationMessage localNavigationMessage = new LocalNavigationMessage();
                    localNavigationMessage.setType(urlObj.getType());
                    localNavigationMessage.setContent(urlObj.getContent());

                    Integer buriedPoint = (Integer) v.getTag(-100);
                    if(buriedPoint == 0){//第一个Banner
                        StatisticsUtil.onEvent(8016);
                    }else {//第二个Banner
                        StatisticsUtil.onEvent(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, localNavigationMessage);
                });
                //第二个坑位
                ivCover1.setVisibility(View.VISIBLE);
                // Same rule as the first cover; a missing second entry throws
                // IndexOutOfBoundsException.
                if(!TextUtils.isEmpty(bean.getAnswerBanners().get(1).getImageUrl())){
                    ivCover1.loadImage(bean.getAnswerBanners().get(1).getImageUrl(), R.drawable.ic_default_photo,4);
                }
                ivCover1.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);

                    UrlObj urlObj=  bean.getAnswerBanners().get(1).getUrlObj();
                    LocalNavigationMessage localNavigationMessage = new LocalNavigationMessage();
                    localNavigationMessage.setType(urlObj.getType());
                    localNavigationMessage.setContent(urlObj.getContent());

                    Integer buriedPoint = (Integer) v.getTag(-100);
                    if(buriedPoint == 0){//第一个Banner
                        StatisticsUtil.onEvent(8016);
                    }else {//第二个Banner
                        StatisticsUtil.onEvent(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, localNavigationMessage);
                });

                //第3个坑位
                ivCover2.setVisibility(View.VISIBLE);
                // Same rule for the third cover; it requires a third answer banner.
                if(!TextUtils.isEmpty(bean.getAnswerBanners().get(2).getImageUrl())){
                    ivCover2.loadImage(bean.getAnswerBanners().get(2).getImageUrl(), R.drawable.ic_default_photo,4);
                }
                ivCover2.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    UrlObj urlObj=  bean.getAnswerBanners().get(2).getUrlObj();
                    LocalNavigationMessage localNavigationMessage = new LocalNavigationMessage();
                    localNavigationMessage.setType(urlObj.getType());
                    localNavigationMessage.setContent(urlObj.getContent());

                    Integer buriedPoint = (Integer) v.getTag(-100);
                    if(buriedPoint == 0){//第一个Banner
                        StatisticsUtil.onEvent(8016);
                    }else {//第二个Banner
                        StatisticsUtil.onEvent(8017);
                    }
                    LocalPageNavigationHandler.handleMessage(activity, localNavigationMessage);
                });
            }


        }
    }

}
