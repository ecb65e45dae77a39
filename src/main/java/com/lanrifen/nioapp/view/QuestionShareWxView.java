/*
 * Builds the WeChat share card. It inflates a layout, picks the PK or normal background from
 * pkMode and sets the question text; showAtSize sizes the view from the dimen_250 and dimen_200
 * resources through BitmapUtils.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;

import lib.base.common.graphics.BitmapUtils;

/**
 * Question 微信分享 View类
 */
public class QuestionShareWxView extends FrameLayout {
    public boolean pkMode;
    public TextView questionsText;

    public QuestionShareWxView(Context context, String question, boolean pkMode) {
        super(context);
        // pkMode must be set before initViews, which reads it to pick the background.
        this.pkMode = pkMode;
        LayoutInflater.from(context).inflate(R.layout.question_share_wx_view, this, true);
        initViews();
        setQuestionText(context, question);
    }

    public final void initViews(){
        questionsText = findViewById(R.id.tvQuestions);
        ViewGroup rootLayout = findViewById(R.id.rootview);
        rootLayout.setBackgroundResource(pkMode ? R.drawable.question_share_wx_pk_bg : R.drawable.question_share_wx_bg);
    }

    public final void setQuestionText(Context context, String questionsName){
        questionsText.setText(questionsName);
    }

    /**
     * 以特定尺寸(dimen_250 , dimen_200)展示图片
     */
    public void showAtSize(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // getDimension gives pixels for the current density, and each value is truncated to int
        // before layoutToSize.
        float poster_wide = getResources().getDimension(R.dimen.dimen_250);
        float poster_high = getResources().getDimension(R.dimen.dimen_200);
        BitmapUtils.layoutToSize(this, (int)poster_wide, (int)poster_high);
    }
}
