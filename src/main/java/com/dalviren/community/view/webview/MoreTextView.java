/*
 * Shows HTML text in a RichTextView with an "expand" label underneath. After its first draw, the
 * text view reports its height once. If that height is over 400 px and the view is not expanded,
 * the text is clipped to 400 px and the label is shown. A tap anywhere on this layout restores the
 * full height and hides the label. loadData fills in the text and passes the HTML images through
 * UrlImageGetter.
 */
package com.dalviren.community.view.webview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalviren.community.R;
import com.dalviren.community.utils.UrlImageGetter;
import com.tencent.mars.xlog.Log;

/**
 * <p>使用TextView实现
 */
public class MoreTextView extends LinearLayout {

    /**
     * Clip height in pixels, compared with the height the text view has when it is first drawn.
     */
    public static final int HEIGHT = 400;
    /**
     * Flipped on every tap; it only affects the height check, which runs once.
     */
    public boolean isExpand = false;   // 是否展开
    // 内部View
    public RichTextView contentView;
    public TextView expandView;
    public int mHeight;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views must exist before listeners are bound to them, so initalize runs first.
        initalize();
        bindListener();
        bindTextView();
    }

    /**
     * <p>初始化View
     */
    public void initalize() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new RichTextView(getContext());
        // 文本内容
        addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 展开按钮
        expandView = new TextView(getContext());
        int paddingDP = 5;
        int paddingPx = dip2px(getContext(), paddingDP);
        expandView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        expandView.setText("展开详情");
        expandView.setGravity(Gravity.CENTER_HORIZONTAL);
        expandView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        expandView.setCompoundDrawablePadding(10);
        expandView.setTextColor(getResources().getColor(R.color.primary));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Hidden until the height check finds text taller than HEIGHT.
        expandView.setVisibility(GONE);
        addView(expandView, layoutParams);
    }

    public void bindTextView() {
        contentView.setOnMyViewHeightListener(new RichTextView.MyViewHeightListener() {
            @Override
            public void onMyViewHeightListener(int minHeight) {

                // RichTextView calls this only once, after its first draw, so the clipping
                // decision rests on that first height.
                Log.d("xyz", "minHeight=" + minHeight);
                mHeight = minHeight;
                // Example: a 650 px text with isExpand false is clipped to 400 px and shows the
                // label, while a 300 px text keeps wrap_content.
                if (mHeight > HEIGHT && !isExpand) {
                    expandView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT);
                    contentView.setLayoutParams(lp);

                } else {
                    expandView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    contentView.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * <p>绑定监听事件
     */
    public void bindListener() {
        // View点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap restores the full height whether isExpand becomes true or false. Since
                // the height callback has already fired, nothing clips the text again.
                isExpand = !isExpand;
                expandView.setVisibility(View.GONE);
                contentView.clearAnimation();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(lp);
                Log.d("xyz", "contentView.getHeight() startValue=" + contentView.getHeight());
            }
        });

    }

    /**
     * <p>设置内容
     */
    public void loadData(Context c, String htmlText) {
        // The HTML images are requested through this getter, which is given the content view.
        UrlImageGetter imgGetter = new UrlImageGetter(c, contentView);
        contentView.setText(Html.fromHtml(htmlText, imgGetter, null));

    }

    /**
     * <p>根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which is
        // cast to 14 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
