/*
 * A search title bar that inflates its own layout: a back icon, a rounded input field with a
 * search icon, and a search button. It sends the two clicks to optional listeners. The search
 * button's enabled state follows the input text through a watcher that is registered only while
 * the view is attached to a window. A back click goes to the registered back listener, or to
 * LayerManager's mirror-back handling when none is set. A theme change restyles the children with
 * drawables and colours taken from the theme.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.custom.home.utils.OutlineProvider;

public class LayerInputTitleView extends LayerTitleView {

    private final ImageView backIcon;
    private final View inputBackground;
    private final ImageView searchIcon;
    private final EditText inputEditText;
    private final TextView searchButton;

    /**
     * Null until setOnSearchClickListener is called; a search click with no listener set does
     * nothing.
     */
    @Nullable
    private OnTitleActionClickListener actionClickListener;
    /**
     * While this is null, back clicks fall back to LayerManager.get().pressMirrorBack().
     */
    @Nullable
    private OnTitleBackClickListener backClickListener;

    /**
     * Only afterTextChanged acts: it enables the search button for any non-empty text and disables
     * it for empty text, so typing "a" enables it and deleting that "a" disables it again.
     */
    private final TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            searchButton.setEnabled(s != null && s.length() > 0);
        }
    };

    public LayerInputTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerInputTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerInputTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before the findViewById calls, because they
        // look up children of that inflated layout; each final field is assigned exactly once
        // here.
        inflate(context, R.layout.layer_input_title_view, this);
        backIcon = findViewById(R.id.iv_back);
        inputBackground = findViewById(R.id.bg_input);
        searchIcon = findViewById(R.id.iv_search);
        inputEditText = findViewById(R.id.et_input);
        searchButton = findViewById(R.id.tv_search);

        // The listener field is read at click time, so a back listener set after construction
        // still takes effect.
        backIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        // The search button itself is handed to the listener as the clicked view.
        searchButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (actionClickListener != null) {
                    actionClickListener.onActionClick(searchButton);
                }
            }
        });

        OutlineProvider.clipRoundRect(inputBackground, R.dimen.r_3);
    }

    /**
     * Returns the live input field, so callers can read or change its text; a change made while
     * attached also passes through the watcher and updates the search button.
     */
    public EditText getEditText() {
        return inputEditText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal in onDetachedFromWindow, so the watcher is registered once per
        // attachment and does not stay after detach; text changes while detached leave the button
        // state as it is.
        inputEditText.addTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        inputEditText.removeTextChangedListener(searchTextWatcher);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        inputBackground.setBackground(theme.drawable(getContext(), R.drawable.theme_search_input_bg));
        searchIcon.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_common_searchbar_ic_search));
        inputEditText.setTextColor(theme.color(R.color.c_t1));
        inputEditText.setHintTextColor(theme.color(R.color.c_t2));
        GeneralUtil.setEditTextCursorDrawable(inputEditText, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
        searchButton.setTextColor(theme.colorStateList(R.color.theme_title_input_search_color));
        searchButton.setBackground(ThemeManager.get().getTheme().drawable(getContext(), R.drawable.theme_button_rect));
    }

    public void setOnSearchClickListener(OnTitleActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Sets the button state directly; the next text change while attached overrides it with the
     * watcher's empty/non-empty rule.
     */
    public void setSearchEnabled(boolean enabled) {
        this.searchButton.setEnabled(enabled);
    }
}
