/*
 * A FrameLayout overlay that switches among three panels inflated from common_loading_view:
 * loading, failure with a retry button, and empty result. show makes one panel visible, hides the
 * other two and makes the overlay visible. hide only hides the overlay and leaves each panel's
 * visibility as it was. Retry clicks go to whatever OnActionListener is set at the moment of the
 * click, so it may be set before or after inflation.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;

public class LoadingView extends FrameLayout {
    private LinearLayout loadingLayout;
    private LinearLayout failureLayout;
    private LinearLayout nullLayout;
    private TextView loadingText;
    private TextView failureText;
    private TextView nullText;
    private TextView retryButton;
    private OnActionListener actionListener;

    /**
     * Callback for the retry button in the failure panel.
     */
    public interface OnActionListener{
        void onRetryClick();
    }
    public enum Type {
        LOADING,
        LOADING_NULL,
        LOADING_FAILURE
    }

    public LoadingView(@NonNull Context context) {
        super(context);
        inflateViews(context);
    }

    public LoadingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(context);
    }

    public LoadingView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews(context);
    }

    /**
     * Panel visibility is untouched, so the next show or showLoadingNull call decides which panel
     * appears.
     */
    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Only the three message texts are recolored; the retry button keeps the styling from the
     * layout.
     */
    public void onThemeChanged(@NonNull Theme theme) {
        loadingText.setTextColor(theme.color(R.color.C_Text_Main));
        failureText.setTextColor(theme.color(R.color.C_Text_Main));
        nullText.setTextColor(theme.color(R.color.C_Text_Main));
    }

    public void setLoadingFailureHintMessage(int resId) {
        failureText.setText(resId);
    }

    public void setLoadingHintMainMessage(int resId) {
        loadingText.setText(resId);
    }

    public void setLoadingHintMinorMessage(int resId) {

    }

    public void setLoadingNullHintMessage(int resId) {
        nullText.setText(resId);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Each case sets every panel, so the result does not depend on the previous call. For example,
     * LOADING after LOADING_FAILURE hides the failure panel again.
     */
    public void show(@NonNull LoadingView.Type type) {
        switch (type) {
            case LOADING: {
                nullLayout.setVisibility(GONE);
                failureLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
            } break;
            case LOADING_FAILURE: {
                loadingLayout.setVisibility(GONE);
                nullLayout.setVisibility(GONE);
                failureLayout.setVisibility(VISIBLE);
            } break;
            case LOADING_NULL: {
                failureLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                nullLayout.setVisibility(VISIBLE);
            } break;
        }
        this.setVisibility(VISIBLE);
    }

    /**
     * Empty-state variant that replaces everything the null panel held, whether from the layout or
     * from an earlier call, with the caller's view.
     */
    public void showLoadingNull(View view) {
        failureLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        nullLayout.removeAllViews();
        nullLayout.addView(view);
        nullLayout.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * inflateViews attaches it. With no actionListener set, a retry click does nothing.
     */
    @Nullable
    private OnSingleClickListener retryClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onRetryClick();
            }
        }
    };

    private void inflateViews(Context context) {
        // Inflates with this view as parent, so the lookups below search the newly added children.
        inflate(context, R.layout.common_loading_view, this);
        loadingLayout = findViewById(R.id.ll_loading);
        failureLayout = findViewById(R.id.ll_loading_failure);
        nullLayout = findViewById(R.id.ll_loading_null);
        loadingText = findViewById(R.id.tv_loading_message);
        failureText = findViewById(R.id.tv_failure_message);
        nullText = findViewById(R.id.tv_null_message);
        retryButton = findViewById(R.id.tv_retry);
        retryButton.setOnClickListener(retryClickListener);
    }
}
