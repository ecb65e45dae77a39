/*
 * Extends the library title bar so left and right clicks go through two replaceable listener
 * fields instead of the library's listener. One library listener is installed at construction and
 * reads these fields at click time. The left action defaults to finishing the hosting Activity.
 * When built from XML, the title is bold unless the bold attribute says otherwise.
 */
package com.ds.widgets.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.ds.widgets.R;
import com.hjq.bar.OnTitleBarListener;

public class TitleBar extends com.hjq.bar.TitleBar {

    /**
     * Invoked by the left-click forwarder only when non-null; initListener starts it as the
     * finish-Activity action.
     */
    public View.OnClickListener leftOnClickListener;

    public View.OnClickListener rightOnClickListener;

    public Context context;

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        initListener();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The bold attribute defaults to true, so the title is bold unless the XML sets bold to
        // false.
        setBold(context.obtainStyledAttributes(attrs, R.styleable.TitleBar).getBoolean(R.styleable.TitleBar_bold, true));
        initListener();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBold(context.obtainStyledAttributes(attrs, R.styleable.TitleBar).getBoolean(R.styleable.TitleBar_bold, true));
        this.context = context;
        initListener();
    }

    /**
     * 设置标题栏是否加粗
     *
     * @param ok true为加粗，false为不加粗
     */
    private void setBold(boolean ok) {
        if (ok) {
            getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * The forwarder reads the fields on each click, so later setLeftClick or setRightClick calls
     * take effect without re-registering. Calling this again resets the left action to the default
     * finish.
     */
    public void initListener() {
        setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                if (TitleBar.this.leftOnClickListener != null) {
                    TitleBar.this.leftOnClickListener.onClick(v);
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                if (TitleBar.this.rightOnClickListener != null) {
                    TitleBar.this.rightOnClickListener.onClick(v);
                }
            }

        });
        // This default finishes the host only when the context is an Activity; with any other
        // context, left clicks do nothing.
        setLeftClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Replaces the default finish action; passing null turns left clicks into no-ops.
     */
    public void setLeftClick(View.OnClickListener OnClickListener) {
        this.leftOnClickListener = OnClickListener;
    }

    public void setRightClick(View.OnClickListener OnClickListener) {
        this.rightOnClickListener = OnClickListener;
    }

}
