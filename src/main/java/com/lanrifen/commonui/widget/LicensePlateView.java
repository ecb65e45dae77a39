package com.lanrifen.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Licence plate input: eight boxes (the eighth for new-energy plates) filled from an in-page
 * keyboard that opens at the bottom of the given container; the first box takes a province, the
 * others letters and digits.
 */
public class LicensePlateView extends LinearLayout implements View.OnClickListener {
    private static final int COUNT = 8;
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";

    private final TextView[] boxes = new TextView[COUNT];
    private final StringBuilder content = new StringBuilder();
    private RelativeLayout keyboardContainer;
    private GridLayout keyboard;
    private InputListener inputListener;

    public interface InputListener {
        void inputComplete(String content);

        void deleteContent();
    }

    public LicensePlateView(Context context) {
        this(context, null);
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(18);
            box.setBackgroundColor(0x11000000);
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(4, 0, 4, 0);
            box.setOnClickListener(this);
            boxes[i] = box;
            addView(box, lp);
        }
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setKeyboardContainerLayout(RelativeLayout container) {
        keyboardContainer = container;
    }

    /** Shows the eighth (new-energy) box. */
    public void showLastView() {
        boxes[COUNT - 1].setVisibility(VISIBLE);
    }

    public String getEditContent() {
        return content.toString();
    }

    /** Fills the boxes with the given plate; '-' marks an empty box. */
    public void setNewData(String plate) {
        content.setLength(0);
        if (plate != null) {
            for (char c : plate.toCharArray()) {
                if (c != '-' && content.length() < COUNT) content.append(c);
            }
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        showKeyboard();
    }

    private void showKeyboard() {
        if (keyboardContainer == null) return;
        if (keyboard != null) keyboardContainer.removeView(keyboard);
        keyboard = new GridLayout(getContext());
        keyboard.setColumnCount(10);
        keyboard.setBackgroundColor(Color.LTGRAY);
        String keys = content.length() == 0 ? PROVINCES : CHARS;
        for (int i = 0; i < keys.length(); i++) {
            addKey(String.valueOf(keys.charAt(i)));
        }
        addKey("删除");
        addKey("完成");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        keyboardContainer.addView(keyboard, lp);
    }

    private void addKey(final String key) {
        Button button = new Button(getContext());
        button.setText(key);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(v -> onKey(key));
        keyboard.addView(button);
    }

    private void onKey(String key) {
        if ("完成".equals(key)) {
            keyboardContainer.removeView(keyboard);
            keyboard = null;
            return;
        }
        if ("删除".equals(key)) {
            if (content.length() > 0) content.setLength(content.length() - 1);
            refresh();
            if (inputListener != null) inputListener.deleteContent();
        } else if (content.length() < COUNT) {
            content.append(key);
            refresh();
            if (content.length() >= COUNT - 1 && inputListener != null) inputListener.inputComplete(getEditContent());
        }
        showKeyboard();
    }

    private void refresh() {
        for (int i = 0; i < COUNT; i++) {
            boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
    }
}
