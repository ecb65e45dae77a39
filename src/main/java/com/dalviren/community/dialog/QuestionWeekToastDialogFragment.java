/*
 * Shows a weekly result dialog with a title, a score text and a header background chosen by
 * whether all answers were correct. newInstance formats the score into a string and stores
 * everything as arguments, initData fills the views, and the single button plus the optional
 * background tap dismiss through onClick.
 */
package com.dalviren.community.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.dalviren.community.R;

public class QuestionWeekToastDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public boolean cancelable = false;


    public static final String CANCELABLE = "cancelable";
    public static final String TITLE = "title";
    public static final String SCORE = "score";
    public static final String AllCORRECT = "allcorrect";

    /**
     * Although typed and named as a close button, it is bound to tv_go_help in initView; tapping
     * it dismisses the dialog.
     */
    public TextView closeBtn;


    public static QuestionWeekToastDialogFragment newInstance(boolean cancelable, boolean allcorrect, String title, int score) {
        Bundle args = new Bundle();
        args.putBoolean(CANCELABLE, cancelable);
        args.putBoolean(AllCORRECT, allcorrect);
        args.putString(TITLE, title);
        // The score is stored already formatted, e.g. 30 becomes "+ 30", so initData can set it on
        // the view without further work.
        args.putString(SCORE, "+ "+score);
        QuestionWeekToastDialogFragment fragment = new QuestionWeekToastDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.question_week_toast_dialog;
    }


    public void onClick(View v) {
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void initData() {
        final Bundle args = getArguments();
        // Must be read before initListener runs, or the background listener is not registered.
        cancelable = args.getBoolean(CANCELABLE);
        String title = args.getString(TITLE);
        String score = args.getString(SCORE);
        boolean allcorrect = args.getBoolean(AllCORRECT);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvScore = (TextView) findViewById(R.id.tv_score);
        ViewGroup img = (ViewGroup) findViewById(R.id.title_image);

        tvTitle.setText(title);
        tvScore.setText(score);
        // All correct selects the 7day background; otherwise the continuity background is used.
        if(allcorrect) {
            img.setBackgroundResource(R.drawable.answer_bg_windows_7day);
        }else{
            img.setBackgroundResource(R.drawable.answer_bg_windows_continuity);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
        }
        closeBtn.setOnClickListener(this);


    }

    @Override
    public void initView() {

        closeBtn = findViewById(R.id.tv_go_help);
        // Clickable background consumes taps even when the cancel listener is not attached.
        findViewById(R.id.loBackgound).setClickable(true);

    }
}
