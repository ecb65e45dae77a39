/*
 * A numeric keypad that arranges ten digit keys and one delete key in a fixed four-row grid and
 * forwards taps to an OnActionListener. The listener is expected to apply each action to an
 * EditText through the static helpers onNumberClick, onDeleteClick and onDeleteLongClick, which
 * splice text at the cursor. hideEditTextKeyboard stops the system soft keyboard from appearing
 * for that field, so this keypad is the only input. onMeasure sizes every key from the available
 * space and the spacing attribute, and onLayout then places the keys using those measured sizes,
 * so layout depends on measurement having run first.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

/**
 * The child views come from R.layout.layer_number_keyboard, inflated directly into this group, so
 * each id looked up in initViews must exist in that layout.
 */
public class MirrorNumberKeyboardView extends ViewGroup {
    private static final String TAG = "NumberKeyboardView";
    private TextView number1View;
    private TextView number2View;
    private TextView number3View;
    private TextView number4View;
    private TextView number5View;
    private TextView number6View;
    private TextView number7View;
    private TextView number8View;
    private TextView number9View;
    private TextView number0View;
    private ImageView deleteView;
    /**
     * Gap in pixels between neighbouring keys, both horizontally and vertically. It stays 0 when
     * the view is built without XML attributes.
     */
    private int spacing;
    /**
     * Receives every key action. It may be null, and each handler checks for that before calling
     * it.
     */
    private OnActionListener actionListener;

    public MirrorNumberKeyboardView(Context context) {
        this(context, null);
    }

    public MirrorNumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before initViews, which finds the keys by id among the inflated
        // children.
        View.inflate(context, R.layout.layer_number_keyboard, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MirrorNumberKeyboardView);
            // The attribute is read as a pixel size and defaults to 0 when it is absent.
            spacing = (int) ((float) typedArray.getDimensionPixelSize(R.styleable.MirrorNumberKeyboardView_spacing, 0));
        }
        initViews();
    }

    private void initViews() {
        number1View = findViewById(R.id.tv_number1);
        number2View = findViewById(R.id.tv_number2);
        number3View = findViewById(R.id.tv_number3);
        number4View = findViewById(R.id.tv_number4);
        number5View = findViewById(R.id.tv_number5);
        number6View = findViewById(R.id.tv_number6);
        number7View = findViewById(R.id.tv_number7);
        number8View = findViewById(R.id.tv_number8);
        number9View = findViewById(R.id.tv_number9);
        number0View = findViewById(R.id.tv_number0);
        deleteView = findViewById(R.id.iv_delete);

        // One shared handler serves all ten digit keys. It reports the key's own label, trimmed,
        // as the digit, so the text shown on a key is the value that gets inserted.
        OnSingleClickListener listener = new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (v instanceof TextView) {
                    String number = ((TextView) v).getText().toString().trim();
                    if (actionListener != null) {
                        actionListener.onNumberClick(number);
                    }
                }
            }
        };
        number1View.setOnClickListener(listener);
        number2View.setOnClickListener(listener);
        number3View.setOnClickListener(listener);
        number4View.setOnClickListener(listener);
        number5View.setOnClickListener(listener);
        number6View.setOnClickListener(listener);
        number7View.setOnClickListener(listener);
        number8View.setOnClickListener(listener);
        number9View.setOnClickListener(listener);
        number0View.setOnClickListener(listener);

        OnSingleClickListener deleteClickListener = new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteClick();
                }
            }
        };
        // Returning true consumes the long press, so releasing the finger does not also fire the
        // single-click delete.
        View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (actionListener != null) {
                    actionListener.onDeleteLongClick();
                }
                return true;
            }
        };

        deleteView.setOnClickListener(deleteClickListener);
        deleteView.setOnLongClickListener(deleteLongClickListener);
    }

    /**
     * This does nothing unless the field's context is an Activity with a window. It sets the
     * window to keep the soft keyboard hidden, then calls setShowSoftInputOnFocus(false) by
     * reflection so that focusing the field does not bring the keyboard up. Any reflection failure
     * is logged and otherwise ignored.
     */
    public static void hideEditTextKeyboard(EditText editText) {
        Context context = editText.getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(editText, false);
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
        }
    }

    /**
     * Removes the character just before the cursor and moves the cursor back by one. For example,
     * with "1234" and the cursor at 2, beginStr is "1", endStr is "34", the new text is "134" and
     * the cursor lands at 1. When the cursor is at 0 or the field is empty, nothing changes.
     */
    public static void onDeleteClick(EditText editText) {
        String text = editText.getText().toString().trim();
        int editTextLength = text.length();
        if (editTextLength >= 1) {
            int position = editText.getSelectionEnd();
            if (position >= 1) {
                String beginStr = text.substring(0, position - 1);
                String endStr = text.substring(position, editTextLength);
                L.p(TAG, "beginStr:" + beginStr + " endStr:" + endStr);
                String newText = String.format("%s%s", beginStr, endStr);
                editText.setText(newText);
                editText.setSelection(position - 1);
            }
        }
    }

    /**
     * Clears the whole field. A null field is ignored.
     */
    public static void onDeleteLongClick(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Inserts the digit at the cursor, but only while the trimmed text is shorter than maxLength.
     * For example, with "123", the cursor at 1 and the digit "9", the result is "1" + "9" + "23" =
     * "1923" with the cursor at 2. At maxLength the input is dropped silently.
     */
    public static void onNumberClick(EditText editText, int maxLength, String number) {
        String text = editText.getText().toString().trim();
        int editTextLength = text.length();
        if (editTextLength < maxLength) {
            int position = editText.getSelectionEnd();

            String beginStr = text.substring(0, position);
            String endStr = text.substring(position, editTextLength);
            L.p(TAG, "beginStr:" + beginStr + " endStr:" + endStr);
            String newText = String.format("%s%s%s", beginStr, number, endStr);
            editText.setText(newText);
            editText.setSelection(position + 1);
        }
    }

    /**
     * Places the keys on a three-column grid starting at the top-left padding. Every cell uses the
     * measured size of number1View, and adjacent cells are separated by spacing. Rows run 1-2-3,
     * 4-5-6 and 7-8-9, and the last row holds 0 followed by delete.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int itemW = number1View.getMeasuredWidth();
        int itemH = number1View.getMeasuredHeight();

        int left1 = left;
        int top1 = top;
        int right1 = left1 + itemW;
        int bottom1 = top1 + itemH;
        L.e(TAG, "left:" + left1 + " top:" + top1 + " right:" + right1 + " bottom:" + bottom1);
        number1View.layout(left1, top1, right1, bottom1);

        // Each later key in a row is offset from the right edge of the key before it. That is why
        // the keys in a row are laid out strictly left to right.
        int left2 = number1View.getRight() + spacing;
        int top2 = top1;
        int right2 = left2 + itemW;
        int bottom2 = bottom1;
        number2View.layout(left2, top2, right2, bottom2);

        int left3 = number2View.getRight() + spacing;
        int top3 = top1;
        int right3 = left3 + itemW;
        int bottom3 = bottom1;
        number3View.layout(left3, top3, right3, bottom3);

        int left4 = left1;
        // Each row starts one item height plus spacing below the previous row, so row n has its
        // top at paddingTop + n * (itemH + spacing).
        int top4 = bottom1 + spacing;
        int right4 = left4 + itemW;
        int bottom4 = bottom1 + itemH + spacing;
        number4View.layout(left4, top4, right4, bottom4);

        int left5 = number4View.getRight() + spacing;
        int top5 = top4;
        int right5 = left5 + itemW;
        int bottom5 = bottom4;
        number5View.layout(left5, top5, right5, bottom5);

        int left6 = number5View.getRight() + spacing;
        int top6 = top4;
        int right6 = left6 + itemW;
        int bottom6 = bottom4;
        number6View.layout(left6, top6, right6, bottom6);

        int left7 = left1;
        int top7 = top4 + itemH + spacing;
        int right7 = left7 + itemW;
        int bottom7 = bottom4 + itemH + spacing;
        number7View.layout(left7, top7, right7, bottom7);

        int left8 = number7View.getRight() + spacing;
        int top8 = top7;
        int right8 = left8 + itemW;
        int bottom8 = bottom7;
        number8View.layout(left8, top8, right8, bottom8);

        int left9 = number8View.getRight() + spacing;
        int top9 = top7;
        int right9 = left9 + itemW;
        int bottom9 = bottom7;
        number9View.layout(left9, top9, right9, bottom9);

        int left0 = left1;
        int top0 = top7 + itemH + spacing;
        int right0 = left0 + itemW;
        int bottom0 = bottom7 + itemH + spacing;
        number0View.layout(left0, top0, right0, bottom0);

        // The delete key starts after 0 and takes its width from its own measurement, which is
        // about two columns wide. Its height comes from the 0 row.
        int leftDelete = number0View.getRight() + spacing;
        int topDel = top0;
        int rightDel = leftDelete + deleteView.getMeasuredWidth();
        int bottomDel = bottom0;
        deleteView.layout(leftDelete, topDel, rightDel, bottomDel);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes from the specs are used, and their modes are ignored. The view therefore
        // expects definite width and height constraints from its parent.
        float width = View.MeasureSpec.getSize(widthMeasureSpec);
        float height = View.MeasureSpec.getSize(heightMeasureSpec);
        L.e(TAG, "onMeasure() -> width:" + width + " height:" + height + " childrenSpace:" + spacing);
        // Three columns share the inner width minus two gaps. For example, a width of 330 with no
        // padding and spacing 15 gives (330 - 30) / 3 = 100 per key.
        float childWidth = (width - getPaddingLeft() - getPaddingRight() - 2 * spacing) / 3;
        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) childWidth, View.MeasureSpec.EXACTLY);

        // Four rows share the inner height minus three gaps. A height of 460 with spacing 15 gives
        // (460 - 45) / 4 = 103.75, which the int cast truncates to 103.
        float childHeight = (height - getPaddingTop() - getPaddingBottom() - 3 * spacing) / 4;
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) childHeight, View.MeasureSpec.EXACTLY);

        number1View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number2View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number3View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number4View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number5View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number6View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number7View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number8View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number9View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        number0View.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        // The delete key spans the second and third columns and the gap between them. With the
        // numbers above, that is 2 * 100 + 15 = 215 pixels.
        int deleteWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (2 * childWidth + spacing),
                View.MeasureSpec.EXACTLY);
        deleteView.measure(deleteWidthMeasureSpec, childHeightMeasureSpec);
        // The children are already measured, so the default ViewGroup measurement here only
        // records this view's own size from the incoming specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The callbacks that the keypad raises. onNumberClick receives the tapped key's trimmed label.
     */
    public interface OnActionListener {
        void onNumberClick(String number);

        void onDeleteClick();

        void onDeleteLongClick();
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Reapplies the theme's text colour and key background to every digit, and the key background
     * and icon to the delete key. Because none of this is stored, it must be called again whenever
     * the theme changes.
     */
    public void onThemeChange(Theme newTheme) {
        this.number1View.setTextColor(newTheme.color(R.color.c_t1));
        this.number1View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number2View.setTextColor(newTheme.color(R.color.c_t1));
        this.number2View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number3View.setTextColor(newTheme.color(R.color.c_t1));
        this.number3View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number4View.setTextColor(newTheme.color(R.color.c_t1));
        this.number4View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number5View.setTextColor(newTheme.color(R.color.c_t1));
        this.number5View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number6View.setTextColor(newTheme.color(R.color.c_t1));
        this.number6View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number7View.setTextColor(newTheme.color(R.color.c_t1));
        this.number7View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number8View.setTextColor(newTheme.color(R.color.c_t1));
        this.number8View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number9View.setTextColor(newTheme.color(R.color.c_t1));
        this.number9View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.number0View.setTextColor(newTheme.color(R.color.c_t1));
        this.number0View.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.deleteView.setBackground(newTheme.drawable(getContext(), R.drawable.theme_bg_mirror_keyboard_stroke_item));
        this.deleteView.setImageDrawable(newTheme.drawable(getContext(), R.drawable.theme_ivi_personal_kayboard_backpack));
    }
}
