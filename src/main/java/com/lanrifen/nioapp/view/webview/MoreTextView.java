/*
 * Shows a RichTextView with a hidden expand label under it, both stacked in a vertical layout. On
 * the text's first draw, its height decides the layout. Above 400 px, the text is capped at 400 px
 * and the label is shown; otherwise it stays at wrap-content. The constructor must call initView
 * before the two listener setups, because both use contentView and expandButton. A tap anywhere on
 * the layout flips expanded, hides the label and restores the full height. minHeight keeps the
 * last height the text reported.
 */
package com.lanrifen.nioapp.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mars.xlog.Log;

/**
 * 带展开的textview
 *
 * @class: MoreTextView
 */
public class MoreTextView extends LinearLayout {

    public TextView expandButton;//展开收缩按钮
    public RichTextView contentView;
    /**
     * Starts false and each tap flips it; the height callback caps the text only while it is
     * false.
     */
    public boolean expanded = false;
    /**
     * Set from the draw callback's height; nothing in this class reads it back.
     */
    public int minHeight;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come first, since both listener setups dereference views that initView creates.
        initView();
        initClickListener();
        initHeightListener();
    }

    public void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The height listener fires only once, so a later tap that makes this false again
                // does not re-cap the text.
                expanded = !expanded;
                expandButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(expandButton, View.GONE);
                contentView.clearAnimation();
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Wrap-content lets the text grow back from the 400 px cap to its full height.
                contentView.setLayoutParams(layoutParams);
                Log.d("xyz", "contentView.getHeight() startValue=" + contentView.getHeight());
            }
        });
    }

    public void initHeightListener() {
        // RichTextView calls this once, on its first onDraw after registration, with its laid-out
        // height.
        contentView.setOnMyViewHeightListener(new RichTextView.ViewHeightListener() {
            @Override
            public void onHeightChanged(int height) {

                Log.d("xyz", "minHeight=" + height);
                minHeight = height;
                // Example: with expanded still false, a reported 650 caps the text at 400 px and
                // shows the label, while 300 keeps wrap-content; 400 is raw pixels, not dp.
                if (height > 400 && !expanded) {
                    expandButton.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(expandButton, View.VISIBLE);
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, 400);
                    contentView.setLayoutParams(layoutParams);
                } else {
                    expandButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(expandButton, View.GONE);
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    contentView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new RichTextView(getContext());
        addView(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        expandButton = new TextView(getContext());
        // At a density of 3.0 this is 15 px on every side.
        final int padding = dpToPx(getContext(), 5);
        expandButton.setPadding(padding, padding, padding, padding);
        expandButton.setText("展开详情");
        expandButton.setGravity(Gravity.CENTER_HORIZONTAL);
        expandButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        expandButton.setCompoundDrawablePadding(10);
        expandButton.setTextColor(getResources().getColor(R.color.colorAccent_2CCCD3));
        expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.hd_jt2), null);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Stays hidden until the height callback sees more than 400 px.
        expandButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(expandButton, View.GONE);
        addView(expandButton, layoutParams);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
