/*
 * Title bar for the phone mirror layer that switches between a plain text title and an input row
 * with a delete icon. The constructor inflates the layout, looks up the child views, stops the
 * soft keyboard from rising for the input field, and wires the back, delete and long-press delete
 * icons. Those handlers read nullable listener fields at click time, so the setters can be called
 * at any point after construction. Callers fill the field through getEditText, then call showInput
 * or showDefault to pick which row is visible. onThemeChanged recolours every child from the given
 * Theme.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.reflect.Method;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.GeneralUtil;

/**
 * 手机镜像Layer标题
 */
public class LayerPhoneTitleView extends LayerTitleView {
    private final ImageView backIcon;
    private final TextView titleView;
    private final EditText editText;
    private final ImageView deleteIcon;
    private final View divider;

    /**
     * Null means the back icon falls back to the mirror layer's own back handling instead of a
     * caller-supplied action.
     */
    @Nullable
    private OnTitleBackClickListener backClickListener;
    @Nullable
    private OnTitleActionClickListener deleteClickListener;
    @Nullable
    private OnTitleActionClickListener deleteLongClickListener;

    public LayerPhoneTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerPhoneTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerPhoneTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before the findViewById calls below, because the children only exist
        // once the layout is attached to this view.
        inflate(context, R.layout.layer_phone_title_view, this);

        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        editText = findViewById(R.id.et_input);
        deleteIcon = findViewById(R.id.iv_delete);
        divider = findViewById(R.id.v_divider);

        // Done once at construction, so the field can take focus and show a cursor without raising
        // the system keyboard.
        disableSoftInput(editText);

        backIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // With no listener set, back goes to LayerManager's pressMirrorBack; a set
                // listener replaces that default rather than running alongside it.
                if (backClickListener == null) {
                    LayerManager.get().pressMirrorBack();
                } else {
                    backClickListener.onBackClick();
                }
            }
        });

        deleteIcon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // With no listener set, a tap is ignored.
                if (deleteClickListener != null) {
                    deleteClickListener.onActionClick(deleteIcon);
                }
            }
        });

        deleteIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteLongClickListener != null) {
                    deleteLongClickListener.onActionClick(deleteIcon);
                }
                // Returning true consumes the long press even when no listener is set, so lifting
                // the finger never also fires the tap listener above.
                return true;
            }
        });
    }

    private void disableSoftInput(EditText editText) {
        try {
            // Hides the keyboard for the whole top activity window, not only for this field.
            ActivityStackManager.getInstance().getTopActivity()
                    .getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            final Class<EditText> cls = EditText.class;
            // getMethod finds public methods inherited from TextView by name. Any exception from
            // the activity lookup, the window or the reflective call is caught and only printed,
            // so construction still finishes even if the keyboard is not suppressed.
            Method setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_title_ic_back));
        titleView.setTextColor(theme.color(R.color.c_t12));
        editText.setTextColor(theme.color(R.color.c_t1));
        deleteIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_tel_title_ic_backspace));
        divider.setBackgroundColor(theme.color(R.color.c_0));

        // Also reloads the text cursor drawable, so the cursor follows the theme along with the
        // text colour.
        GeneralUtil.setEditTextCursorDrawable(editText, theme.drawable(getContext(), R.drawable.theme_edittext_cursor));
    }

    /**
     * Goes through the back icon's click listener, so the same listener-or-default choice applies
     * as for a tap.
     */
    public void performBack() {
        backIcon.performClick();
    }

    public void setOnDeleteClickListener(OnTitleActionClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnDeleteLongClickListener(OnTitleActionClickListener deleteLongClickListener) {
        this.deleteLongClickListener = deleteLongClickListener;
    }

    public void setOnTitleBackClickListener(OnTitleBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setTitle(@StringRes int titleId) {
        setTitle(getResources().getString(titleId));
    }

    /**
     * Null or empty titles are ignored and leave the previous text on screen. For example,
     * setTitle("") after setTitle("Calls") still shows Calls.
     */
    public void setTitle(@Nullable String title) {
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    /**
     * 显示默认标题
     */
    public void showDefault() {
        editText.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示输入框
     */
    public void showInput() {
        // An empty field falls back to the default title, so the delete icon is visible only when
        // there is text to delete.
        if (editText.getText().length() > 0) {
            titleView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            showDefault();
        }
    }

    /**
     * Marks the title selected, which a TextView needs before a marquee ellipsize will scroll.
     */
    public void startTitleMarquee() {
        titleView.setSelected(true);
    }
}
