/*
 * Renders the smaller share card: it inflates its layout, shows the question text and picks one of
 * two backgrounds from isFromPK. layoutView then sizes it through PhotoUtil to fixed dimensions.
 */
package com.dalviren.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrifen.common.photo.PhotoUtil;
import com.dalviren.community.R;

public class QuestionShareWxView extends FrameLayout  {

    public TextView tvQuestions;
    public boolean isFromPK;

    public QuestionShareWxView(Context context, String questions, boolean isFromPk) {
        super(context);
        // This is assigned before the layout is inflated and initView runs, since initView reads
        // it to pick the background.
        this.isFromPK = isFromPk;
        LayoutInflater.from(context).inflate(R.layout.question_share_wx_view, this, true);
        initView();
        initData(context,questions);
    }

    public final void initView() {
        tvQuestions = findViewById(R.id.tvQuestions);
        ViewGroup rootView = findViewById(R.id.rootview);
        rootView.setBackgroundResource(isFromPK?R.drawable.question_share_wx_pk_bg:R.drawable.question_share_wx_bg);
    }

    public final void initData(Context context,  String questions) {
        tvQuestions.setText(questions);
    }

    public void layoutView(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        // The width and height come from the dimen_250 and dimen_200 resources in pixels,
        // truncated to int.
        int width = (int) getResources().getDimension(R.dimen.dimen_250);
        int height = (int) getResources().getDimension(R.dimen.dimen_200) ;
        PhotoUtil.layoutView(this, width, height);
    }


}
