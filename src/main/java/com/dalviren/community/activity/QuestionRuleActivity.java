/*
 * Fills the five rule lines of the Q&A rules screen with styled text. Each line is built the same
 * way: a bold heading in the title color, a plain body string, a highlighted points figure or
 * phrase, and, on most lines, a plain closing fragment.
 */
package com.dalviren.community.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;

/**
 * Title: QuestionRuleActivity
 * Description: 问答规则
 */
@SuppressWarnings("all")
public class QuestionRuleActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_question_rule;
    }

    @Override
    public void initView() {
        TextView tv1 = findViewById(R.id.tv_question_rule01);
        TextView tv2 = findViewById(R.id.tv_question_rule11);
        TextView tv3 = findViewById(R.id.tv_question_rule21);
        TextView tv4 = findViewById(R.id.tv_question_rule31);
        TextView tv5 = findViewById(R.id.tv_question_rule41);

        // Spans passed along with a segment apply only to that segment, so the body string and the
        // closing 积分。 keep the TextView's default style.
        Spanny s1 = new Spanny();
        // The figure is padded as " +5 " so the primary-colored highlight stands apart from the
        // surrounding text; the second and fourth lines use +10 and +20 the same way.
        s1.append(getString(R.string.activity_question_rule00), new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)))
                .append(getString(R.string.activity_question_rule01))
                .append(" +5 ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary)))
                .append("积分。");
        tv1.setText(s1);

        Spanny s2 = new Spanny();
        s2.append(getString(R.string.activity_question_rule10), new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)))
                .append(getString(R.string.activity_question_rule11))
                .append(" +10 ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary)))
                .append("积分。");
        tv2.setText(s2);

        Spanny s3 = new Spanny();
        // The third line has no points figure. Its whole closing sentence is highlighted with a
        // fixed color from Color.parseColor, which does not switch with day/night mode as the
        // other highlights do.
        s3.append(getString(R.string.activity_question_rule20), new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(DayNightManager.getModeColor(this, R.color.contentTitle)))
                .append(getString(R.string.activity_question_rule21))
                .append("可算为答对，可获得当日积分，并计入连对。", new ForegroundColorSpan(Color.parseColor("#EE9B52")));
        tv3.setText(s3);

        Spanny s4 = new Spanny();
        s4.append(getString(R.string.activity_question_rule30), new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)))
                .append(getString(R.string.activity_question_rule31))
                .append(" +20 ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary)))
                .append("积分额外奖励。");
        tv4.setText(s4);

        Spanny s5 = new Spanny();
        // The fifth line puts the unit inside the highlight, " 2积分 ", instead of leaving 积分 in the
        // plain tail as the other lines do.
        s5.append(getString(R.string.activity_question_rule40), new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.contentTitle)))
                .append(getString(R.string.activity_question_rule41))
                .append(" 2积分 ", new ForegroundColorSpan(DayNightManager.getModeColor(getBaseContext(), R.color.primary)))
                .append("】计算。");
        tv5.setText(s5);
    }

    /**
     * Everything on this screen is static text set in initView, so there is nothing to load.
     */
    @Override
    public void initData() {

    }
}
