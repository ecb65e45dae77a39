/*
 * Renders a share poster. It inflates a layout, picks the PK or normal poster background from
 * pkMode, and writes the question name and PK text into two text views. The caller can get the QR
 * code ImageView through getQrImg to fill it, and showAtSize sizes the view from two dimension
 * resources.
 */
package com.lanrifen.nioapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.nioapp.R;

import lib.base.common.graphics.BitmapUtils;

/**
 * Question 分享 海报界面 View类
 */

public class QuestionSharePosterView extends FrameLayout {

    public ImageView qrCodeImage;
    public TextView questionsText;
    public TextView hintText;
    public boolean pkMode;

    public QuestionSharePosterView(Context context, String questionName, String pkName, boolean pkMode) {
        super(context);
        // pkMode is stored before initViews runs, because initViews picks the background from it.
        this.pkMode = pkMode;
        LayoutInflater.from(context).inflate(R.layout.question_share_poster_view, this, true);
        initViews();
        setTexts(context, questionName, pkName);
    }

    public final void initViews(){
        qrCodeImage = findViewById(R.id.qrCodeImg);
        questionsText = findViewById(R.id.tvQuestions);
        hintText = findViewById(R.id.tvHint);
        FrameLayout rootLayout = findViewById(R.id.rootView);
        rootLayout.setBackgroundResource(pkMode ? R.drawable.question_share_pk_poster_bg : R.drawable.question_share_poster_bg);
    }

    /**
     * 返回二维码
     */
    public ImageView getQrImg(){
        return qrCodeImage;
    }

    public final void setTexts(Context context, String questionsName, String pkName){
        questionsText.setText(questionsName);
        hintText.setText(pkName);
    }

    /**
     * 以特定尺寸(dimen_375 , dimen_350)展示图片
     */
    public void showAtSize(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // getDimension returns pixels for the current density. The values are truncated to int
        // before being passed to BitmapUtils.layoutToSize; the DisplayMetrics read above plays no
        // part in the size.
        float poster_wide = getResources().getDimension(R.dimen.dimen_375);
        float poster_high = getResources().getDimension(R.dimen.dimen_350);
        BitmapUtils.layoutToSize(this, (int)poster_wide, (int)poster_high);
    }
}
