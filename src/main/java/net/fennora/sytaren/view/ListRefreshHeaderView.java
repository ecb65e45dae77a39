package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

/** Spinner shown above a result list while it refreshes. */
public class ListRefreshHeaderView extends FrameLayout implements OnThemeChangedListener {

    private final ProgressBar progressBar;

    public ListRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ListRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        progressBar.setAlpha(theme.isDark() ? 0.8f : 1f);
    }
}
