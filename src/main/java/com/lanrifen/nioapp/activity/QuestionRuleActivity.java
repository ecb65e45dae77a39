/*
 * Builds the static rules page by giving five text rows styled text on setup. Each row starts with
 * a heading that is both bold and set in the dark text color, then plain body text from a string
 * resource, then a highlighted part (a point amount or a sentence), and in most rows a plain
 * closing fragment.
 */
package com.lanrifen.nioapp.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;

import shared.base.core.app.AppContextHolder;
import shared.module.common.span.SpanBuilder;

public class QuestionRuleActivity extends BaseActivity {



    @Override
    public int getLayoutResID() {
        // The layout must contain all five rule TextViews looked up in initView, otherwise
        // findViewById returns null and the later setText calls fail.
        return R.layout.activity_question_rule;
    }


    /**
     * Nothing is loaded here; all text comes from string resources and literals assembled in
     * initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Local variable names do not follow the view ids one to one, for example questionRule02
        // holds tv_question_rule11 and questionRule11 holds tv_question_rule21, so go by the id
        // when changing a particular row.
        TextView questionRule01 = findViewById(R.id.tv_question_rule01);
        TextView questionRule02 = findViewById(R.id.tv_question_rule11);
        TextView questionRule11 = findViewById(R.id.tv_question_rule21);
        TextView questionRule03 = findViewById(R.id.tv_question_rule31);
        TextView questionRule04 = findViewById(R.id.tv_question_rule41);

        SpanBuilder spanBuilder01 = new SpanBuilder();
        // appendWithSpans puts both spans on the same heading text, so it is bold and colored at
        // once; the color resource is resolved through the application context from
        // AppContextHolder rather than this activity.
        spanBuilder01.appendWithSpans(getString(R.string.activity_question_rule00),new StyleSpan(Typeface.BOLD)
                        ,new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.bg_app_text_color_051C2C)));
        spanBuilder01.appendText(getString(R.string.activity_question_rule01));
        // The point amount is a literal padded with spaces inside the span, not a resource, so
        // changing the value shown for this rule means editing this string.
        spanBuilder01.appendWithSpan(" +5 ",new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanBuilder01.appendText("积分。");
        questionRule01.setText(spanBuilder01);

        SpanBuilder spanBuilder02 = new SpanBuilder();
        spanBuilder02.appendWithSpans(getString(R.string.activity_question_rule10),new StyleSpan(Typeface.BOLD)
                ,new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.bg_app_text_color_051C2C)));
        spanBuilder02.appendText(getString(R.string.activity_question_rule11));
        spanBuilder02.appendWithSpan(" +10 ",new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanBuilder02.appendText("积分。");
        questionRule02.setText(spanBuilder02);

       SpanBuilder spanBuilder11 = new SpanBuilder();
       spanBuilder11.appendWithSpans(getString(R.string.activity_question_rule20),new StyleSpan(Typeface.BOLD)
               ,new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.bg_app_text_color_051C2C)));
       spanBuilder11.appendText(getString(R.string.activity_question_rule21));
       // This row has no plain closing fragment; its whole final sentence is colored with a hex
       // literal parsed by Color.parseColor instead of a color resource.
       spanBuilder11.appendWithSpan("可算为答对，可获得当日积分，并计入连对。", new ForegroundColorSpan(Color.parseColor("#EE9B52")));
       questionRule11.setText(spanBuilder11);

        SpanBuilder spanBuilder21 = new SpanBuilder();
        spanBuilder21.appendWithSpans(getString(R.string.activity_question_rule30),new StyleSpan(Typeface.BOLD)
                ,new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.bg_app_text_color_051C2C)));
        spanBuilder21.appendText(getString( R.string.activity_question_rule31));
        spanBuilder21.appendWithSpan(" +20 ",new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanBuilder21.appendText("积分额外奖励。");
        questionRule03.setText(spanBuilder21);

        SpanBuilder spanBuilder31 = new SpanBuilder();
        spanBuilder31.appendWithSpans(getString(R.string.activity_question_rule40),new StyleSpan(Typeface.BOLD)
                ,new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(),R.color.bg_app_text_color_051C2C)));
        spanBuilder31.appendText(getString(R.string.activity_question_rule41));
        // Same pattern as the rows above, but the highlighted part already includes the point unit
        // and the closing fragment differs.
        spanBuilder31.appendWithSpan(" 2积分 ",new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanBuilder31.appendText("】计算。");
        questionRule04.setText(spanBuilder31);
    }

}
