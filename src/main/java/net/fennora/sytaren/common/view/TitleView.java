package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** Title bar of a settings page: back on the left, the title in the middle, an optional help button on the right. */
public class TitleView extends FrameLayout {
    private final ImageView backView;
    private final TextView titleView;
    private final ImageView helpView;
    @Nullable
    private TitleActionListener listener;

    public static class TitleArguments {
        private boolean helpShow = true;
        private boolean backShow = true;
        @StringRes
        private int titleTextRes;
        @Nullable
        private String titleText;

        public void setHelpShow(boolean helpShow) {
            this.helpShow = helpShow;
        }

        public void setTitleTextRes(@StringRes int titleTextRes) {
            this.titleTextRes = titleTextRes;
        }

        public void setTitleText(@Nullable String titleText) {
            this.titleText = titleText;
        }
    }

    /** Actions of the title bar; each does nothing unless overridden. */
    public static class TitleActionListener {
        public void onClickBack() {
        }

        public void onClickHelp() {
        }
    }

    public TitleView(@NonNull Context context) {
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        addView(backView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        helpView = new ImageView(context);
        helpView.setImageResource(android.R.drawable.ic_menu_help);
        helpView.setScaleType(ImageView.ScaleType.CENTER);
        addView(helpView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        backView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) listener.onClickBack();
            }
        });
        helpView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) listener.onClickHelp();
            }
        });
    }

    public void initArguments(@NonNull TitleArguments arguments, @Nullable TitleActionListener listener) {
        this.listener = listener;
        if (arguments.titleText != null) {
            titleView.setText(arguments.titleText);
        } else if (arguments.titleTextRes != 0) {
            titleView.setText(arguments.titleTextRes);
        }
        backView.setVisibility(arguments.backShow ? VISIBLE : GONE);
        helpView.setVisibility(arguments.helpShow ? VISIBLE : GONE);
    }
}
