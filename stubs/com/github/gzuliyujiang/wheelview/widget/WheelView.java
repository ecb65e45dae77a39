// Stand-in for AndroidPicker WheelView: one scrolling wheel of items, drawn by the platform
// NumberPicker it holds, each item shown through the formatter.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends FrameLayout {

    public interface OnSelectedListener {
        void onItemSelected(WheelView view, int position);
    }

    private final NumberPicker picker;
    private List<?> data = Collections.emptyList();
    private WheelFormatter formatter;
    private OnSelectedListener selectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (selectedListener != null) {
                selectedListener.onItemSelected(this, newVal);
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        refresh(getCurrentPosition());
    }

    public void setData(List<?> data, int position) {
        this.data = data == null ? Collections.emptyList() : data;
        refresh(position);
    }

    public List<?> getData() {
        return data;
    }

    public int getCurrentPosition() {
        return data.isEmpty() ? -1 : picker.getValue();
    }

    public Object getCurrentItem() {
        int position = getCurrentPosition();
        return position < 0 ? null : data.get(position);
    }

    private void refresh(int position) {
        List<String> shown = new ArrayList<>();
        for (Object item : data) {
            shown.add(formatter != null ? formatter.formatItem(item) : String.valueOf(item));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, shown.size() - 1));
        if (!shown.isEmpty()) {
            picker.setDisplayedValues(shown.toArray(new String[0]));
        }
        picker.setValue(Math.max(0, Math.min(position, shown.size() - 1)));
    }
}
