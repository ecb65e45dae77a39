/*
 * Renders a share poster: it inflates a fixed layout, shows the given question text and hint, and
 * picks one of two backgrounds from isFromPK. layoutView measures and lays the view out at a fixed
 * size through PhotoUtil, so it can be drawn before being attached to a window. getQrImg exposes
 * the image slot for the QR code.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

public class QuestionSharePosterView extends FrameLayout {
    public ImageView qrImg;
    public TextView tvQuestions;
    public TextView tvHint;
    public boolean isFromPK;

    public QuestionSharePosterView(Context context, String questions, String word, boolean isFromPK) {
        super(context);
        // This must be set before initView runs, because initView reads it to choose the
        // background.
        this.isFromPK = isFromPK;
        LayoutInflater.from(context).inflate(R.layout.question_share_poster_view, this, true);
        initView();
        initData(context, questions, word);
    }

    public final void initView() {
        qrImg = findViewById(R.id.qrCodeImg);
        tvQuestions = findViewById(R.id.tvQuestions);
        tvHint = findViewById(R.id.tvHint);
        FrameLayout rootView = findViewById(R.id.rootView);
        rootView.setBackgroundResource(isFromPK ? R.drawable.question_share_pk_poster_bg : R.drawable.question_share_poster_bg);

    }

    public final void initData(Context context, String questions, String word) {
        tvQuestions.setText(questions);
        tvHint.setText(word);

    }

    public void layoutView(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        // The size comes from the dimen_375 and dimen_350 resources, converted to pixels and
        // truncated to int, not from the display metrics.
        int width = (int) getResources().getDimension(R.dimen.dimen_375);
        int height = (int) getResources().getDimension(R.dimen.dimen_350);
        PhotoUtil.layoutView(this, width, height);
    }

    public ImageView getQrImg() {
        return qrImg;
    }
}
