package net.fennora.sytaren.common.view.wheel_picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.theme.Theme;

/** A wheel over a list of values that reports the value it settles on. */
public class WheelPicker extends WheelView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    protected final List<Object> data = new ArrayList<>();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
        setAdapter(new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() {
                return data.size();
            }

            @Override
            public Object getItem(int index) {
                return data.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return data.indexOf(o);
            }
        });
    }

    /** Replaces the values and keeps the position when it still exists. */
    protected void setData(@NonNull List<?> values) {
        int current = getCurrentItem();
        data.clear();
        data.addAll(values);
        setCurrentItem(Math.max(0, Math.min(current, data.size() - 1)));
        invalidate();
    }

    protected Object getCurrentData() {
        int index = getCurrentItem();
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(index -> {
            if (listener != null && index >= 0 && index < data.size()) {
                listener.onItemSelected(this, data.get(index), index);
            }
        });
    }

    public void onThemeChanged(@NonNull Theme theme) {
        setTextColorCenter(theme.isLight() ? 0xFF2A2A2A : 0xFFFFFFFF);
        setTextColorOut(theme.isLight() ? 0xFFA8A8A8 : 0x99FFFFFF);
        invalidate();
    }

    static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
