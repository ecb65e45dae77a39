/*
 * A numeric keypad that inflates ten digit keys and a delete key, sizes them into a three-column,
 * four-row grid, and reports taps to an OnActionListener. Digit taps send the key's trimmed label
 * text, while delete taps and long presses each trigger their own callback. Static helpers let the
 * host apply those events to an EditText: insert a digit at the cursor up to a length cap, remove
 * the character before the cursor, clear the text, or stop the system keyboard from showing.
 * onLayout reads the key sizes that onMeasure sets, so measuring must happen before layout.
 */
package net.fennora.sytaren.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;

/**
 * Children come from the inflated layout, but this class positions them itself in onMeasure and
 * onLayout, so grid changes belong here rather than in the XML.
 */
public class NumberKeyboardView extends ViewGroup {

    /**
     * Digit keys are found in bindViews; the text each key shows is exactly what onNumberClick
     * passes to the listener.
     */
    private TextView numberKey1;
    private TextView numberKey2;
    private TextView numberKey3;
    private TextView numberKey4;
    private TextView numberKey5;
    private TextView numberKey6;
    private TextView numberKey7;
    private TextView numberKey8;
    private TextView numberKey9;
    private TextView numberKey0;
    private View deleteKey;
    /**
     * Null until setActionListener is called; every click handler checks for null, so taps before
     * that are ignored.
     */
    private OnActionListener actionListener;

    /**
     * Pixel gap between neighbouring keys, used both across and down; onMeasure subtracts it from
     * the space and onLayout inserts it between keys.
     */
    private int keySpacing;

    public NumberKeyboardView(Context context) {
        this(context, null);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here with null attrs and style 0; inflating first attaches
     * the children, which bindViews then looks up.
     */
    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_number_keyboard, this);
        // getDimension returns a float and the cast drops any fraction, so 24.75 becomes 24.
        keySpacing = (int) getResources().getDimension(R.dimen.x24);
        bindViews();
    }

    private void bindViews() {
        numberKey1 = (TextView) findViewById(R.id.tv_number1);
        numberKey2 = (TextView) findViewById(R.id.tv_number2);
        numberKey3 = (TextView) findViewById(R.id.tv_number3);
        numberKey4 = (TextView) findViewById(R.id.tv_number4);
        numberKey5 = (TextView) findViewById(R.id.tv_number5);
        numberKey6 = (TextView) findViewById(R.id.tv_number6);
        numberKey7 = (TextView) findViewById(R.id.tv_number7);
        numberKey8 = (TextView) findViewById(R.id.tv_number8);
        numberKey9 = (TextView) findViewById(R.id.tv_number9);
        numberKey0 = (TextView) findViewById(R.id.tv_number0);
        deleteKey = findViewById(R.id.iv_delete);
        // number key
        OnSingleClickListener numberOnClickListener = new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // Only a TextView has label text to read; any other view reaching this listener is
                // ignored.
                if (v instanceof TextView) {
                    String keyText = ((TextView) v).getText().toString().trim();
                    if (actionListener != null) actionListener.onNumberClick(keyText);
                }
            }
        };
        numberKey1.setOnClickListener(numberOnClickListener);
        numberKey2.setOnClickListener(numberOnClickListener);
        numberKey3.setOnClickListener(numberOnClickListener);
        numberKey4.setOnClickListener(numberOnClickListener);
        numberKey5.setOnClickListener(numberOnClickListener);
        numberKey6.setOnClickListener(numberOnClickListener);
        numberKey7.setOnClickListener(numberOnClickListener);
        numberKey8.setOnClickListener(numberOnClickListener);
        numberKey9.setOnClickListener(numberOnClickListener);
        numberKey0.setOnClickListener(numberOnClickListener);
        // special key
        OnSingleClickListener deleteOnClickListener = new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) actionListener.onDeleteClick();
            }
        };
        // Returning true consumes the long press, so Android does not also deliver a plain delete
        // click when the finger lifts.
        OnLongClickListener deleteOnLongClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null) actionListener.onDeleteLongClick();
                return true;
            }
        };
        deleteKey.setOnClickListener(deleteOnClickListener);
        deleteKey.setOnLongClickListener(deleteOnLongClickListener);
    }

    /**
     * Acts only when the field's context is an Activity with a window. It sets the window to keep
     * the soft keyboard hidden, then calls setShowSoftInputOnFocus(false) by reflection so
     * focusing the field does not open it. Any exception from the lookup or the call is logged and
     * swallowed, and the window mode change stays in place.
     */
    public static void hideEditTextKeyboard(EditText editText) {
        Context context = editText.getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                try {
                    Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                    setShowSoftInputOnFocus.setAccessible(true);
                    setShowSoftInputOnFocus.invoke(editText, new Object[]{Boolean.FALSE});
                } catch (Exception e) {
                    L.e("NumberKeyboardView", e);
                }
            }
        }
    }

    /**
     * Inserts countStr at the cursor while the trimmed text is shorter than maxCount. For example,
     * with text "123", cursor 1, countStr "9" and maxCount 6, the result is "1" + "9" + "23" =
     * "1923" with the cursor at 2. The cursor moves forward by one whatever the length of
     * countStr.
     */
    public static void onNumberClick(EditText editText, int maxCount, String countStr) {
        String originText = editText.getText().toString().trim();
        int textCount = originText.length();
        if (textCount < maxCount) {
            int cursorPosition = editText.getSelectionEnd();
            String beginStr = originText.substring(0, cursorPosition);
            String endStr = originText.substring(cursorPosition, textCount);
            L.p("NumberKeyboardView", "beginStr:" + beginStr + " endStr:" + endStr);
            // setText replaces the whole content and resets the selection, so the cursor has to be
            // set again afterwards.
            editText.setText(String.format("%s%s%s", beginStr, countStr, endStr));
            editText.setSelection(cursorPosition + 1);
        }
    }

    /**
     * Clears all text. Unlike the other helpers, this one accepts a null field and does nothing.
     */
    public static void onDeleteLongClick(EditText editText) {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Removes the single character before the selection end. For example, "1923" with the cursor
     * at 2 becomes "1" + "23" = "123" with the cursor at 1. Nothing changes when the text is empty
     * or the cursor is at 0.
     */
    public static void onDeleteClick(EditText editText) {
        String originText = editText.getText().toString().trim();
        int textCount = originText.length();
        if (textCount >= 1) {
            int cursorPosition = editText.getSelectionEnd();
            if (cursorPosition >= 1) {
                String beginStr = originText.substring(0, cursorPosition - 1);
                String endStr = originText.substring(cursorPosition, textCount);
                L.p("NumberKeyboardView", "beginStr:" + beginStr + " endStr:" + endStr);
                editText.setText(String.format("%s%s", beginStr, endStr));
                editText.setSelection(cursorPosition - 1);
            }
        }
    }

    /**
     * Static access to a given keyboard's private listener; returns null if none has been set.
     */
    public static OnActionListener getActionListener(NumberKeyboardView keyboardView) {
        return keyboardView.actionListener;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callbacks the host implements, often by forwarding to the static EditText helpers above with
     * its own field.
     */
    public interface OnActionListener {
        void onNumberClick(String countStr);

        void onDeleteClick();

        void onDeleteLongClick();
    }

    /**
     * Keys fill rows of three from the padded top-left corner, and every digit key uses key 1's
     * measured size. Each column starts at the previous key's right edge plus keySpacing, and each
     * row moves down by childHeight plus keySpacing. Example with no padding, key size 100x80 and
     * spacing 24: key 2 spans x 124..224, key 3 spans 248..348, row 2 starts at y 104, row 4 at
     * 312, and delete spans 124..348.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left;
        int top;
        int right;
        int bottom;
        int contentLeft = getPaddingLeft();
        int contentTop = getPaddingTop();
        // Layout views line by line
        int childWidth = numberKey1.getMeasuredWidth();
        int childHeight = numberKey1.getMeasuredHeight();
        // first line layout
        left = contentLeft;
        top = contentTop;
        right = left + childWidth;
        bottom = top + childHeight;
        L.e("NumberKeyboardView", "left:" + left +
                " top:" + top + " right:" + right + " bottom:" + bottom
        );
        numberKey1.layout(left, top, right, bottom); // first key in line
        // 2
        left = numberKey1.getRight() + keySpacing; // next columns, top& bottom wouldn't change
        right = left + childWidth;
        numberKey2.layout(left, top, right, bottom);
        // 3
        left = numberKey2.getRight() + keySpacing;
        right = left + childWidth;
        numberKey3.layout(left, top, right, bottom);
        // Second line layout
        left = contentLeft;
        top += keySpacing; // next row, all left & right wouldn't change
        bottom += keySpacing;
        top += childHeight; // next row for TOP
        bottom += childHeight; // next row for BOTTOM
        // 4
        right = left + childWidth;
        numberKey4.layout(left, top, right, bottom); // first key in line
        // 5
        left = numberKey4.getRight() + keySpacing;
        right = left + childWidth;
        numberKey5.layout(left, top, right, bottom);
        // 6
        left = numberKey5.getRight() + keySpacing;
        right = left + childWidth;
        numberKey6.layout(left, top, right, bottom);
        // third line layout
        left = contentLeft;
        top += keySpacing; // next row, all left & right wouldn't change
        bottom += keySpacing; // next row for BOTTOM
        top += childHeight;
        bottom += childHeight;
        // 7
        right = left + childWidth;
        numberKey7.layout(left, top, right, bottom); // first key in line
        // 8
        left = numberKey7.getRight() + keySpacing;
        right = left + childWidth;
        numberKey8.layout(left, top, right, bottom);
        // 9
        left = numberKey8.getRight() + keySpacing;
        right = left + childWidth;
        numberKey9.layout(left, top, right, bottom);
        // Fourth line layout
        left = contentLeft;
        top += keySpacing; // next row, all left & right wouldn't change
        bottom += keySpacing; // next row for BOTTOM
        top += childHeight;
        bottom += childHeight;
        // 0
        right = left + childWidth;
        numberKey0.layout(left, top, right, bottom); // first key in line
        // delete key
        left = numberKey0.getRight() + keySpacing;
        // Delete uses its own measured width, which onMeasure set to two key widths plus one gap,
        // so it fills the last two columns.
        right = left + deleteKey.getMeasuredWidth();
        deleteKey.layout(left, top, right, bottom);
    }

    /**
     * The spec sizes minus padding are split into three columns with two gaps and four rows with
     * three gaps. Example: a 372 by 416 spec with no padding and spacing 24 gives keys (372-48)/3
     * = 108 wide and (416-72)/4 = 86 high. The spec mode is not checked, so the given size is
     * always split. super.onMeasure sets this view's own size from the specs by View's default
     * rule and does not measure the children again.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = View.MeasureSpec.getSize(widthMeasureSpec);
        float height = View.MeasureSpec.getSize(heightMeasureSpec);
        L.e("NumberKeyboardView", "onMeasure() -> width:" + width + " height:" + height + " childrenSpace:" + keySpacing);
        float maxWidth = width - getPaddingLeft() - getPaddingRight();
        float maxHeight = height - getPaddingTop() - getPaddingBottom();

        // Width stays a float until the specs are built. With 374 available, keys get (int)108.67
        // = 108, while delete gets (int)(217.33 + 24) = 241 instead of 240.
        float childWidth = (maxWidth - 2f * keySpacing) / 3f;
        int childHeight = (int) ((maxHeight - 3f * keySpacing) / 4f);

        int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) childWidth, View.MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY);
        int deleteWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (2f * childWidth + keySpacing), View.MeasureSpec.EXACTLY);

        numberKey1.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey2.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey3.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey4.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey5.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey6.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey7.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey8.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey9.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        numberKey0.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        deleteKey.measure(deleteWidthMeasureSpec, childHeightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Gives every key, delete included, a background built by the theme from the same stroke-item
     * drawable resource. Each key gets the result of its own theme.drawable call.
     */
    public void onThemeChange(Theme theme) {
        numberKey0.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey1.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey2.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey3.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey4.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey5.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey6.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey7.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey8.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        numberKey9.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
        deleteKey.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_keyboard_stroke_item));
    }
}
