// Stand-in for Android-PickerView (com.bigkoo.pickerview): year/month/day/hour/minute/second wheels
// within a date range, with cancel and confirm; confirm reports the picked date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder params;
    private final LinearLayout rootView;
    private final WheelView[] wheels = new WheelView[6];
    private final int[] firsts = new int[6];
    private final Calendar start;
    private final Calendar end;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        params = builder;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : yearsFromNow(-100);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : yearsFromNow(100);
        rootView = new LinearLayout(builder.context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(builder.cancelText);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = button(builder.title);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(builder.submitText);
        submit.setOnClickListener(v -> {
            if (params.timeSelectListener != null) {
                params.timeSelectListener.onTimeSelect(getDate(), v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        rootView.addView(bar);
        LinearLayout row = new LinearLayout(builder.context);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(builder.context);
            wheels[i].setCyclic(builder.cyclic);
            wheels[i].setItemsVisibleCount(builder.itemsVisibleCount);
            wheels[i].setTextSize(builder.textSizeContent);
            wheels[i].setTextColorCenter(builder.textColorCenter);
            wheels[i].setTextColorOut(builder.textColorOut);
            wheels[i].setDividerColor(builder.dividerColor);
            wheels[i].setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
            final int index = i;
            wheels[i].setOnItemSelectedListener(position -> refill(index + 1, null));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        rootView.addView(row);
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    private TextView button(String text) {
        TextView tv = new TextView(params.context);
        int pad = (int) (12 * params.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    /** Value of wheel i, or of the given calendar while it is being set. */
    private int value(int i, Calendar target) {
        if (target != null) {
            return target.get(FIELDS[i]);
        }
        return firsts[i] + Math.max(0, wheels[i].getCurrentItem());
    }

    /** Refills wheels from index on, bounded by the range where the wheels before sit at its ends. */
    private void refill(int from, Calendar target) {
        boolean atStart = true;
        boolean atEnd = true;
        Calendar probe = Calendar.getInstance();
        probe.clear();
        for (int i = 0; i < 6; i++) {
            int min = i == 2 ? 1 : (i == 0 ? start.get(Calendar.YEAR) : 0);
            int max;
            if (i == 0) {
                max = end.get(Calendar.YEAR);
            } else if (i == 2) {
                probe.set(value(0, target), value(1, target), 1);
                max = probe.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = i == 1 ? 11 : (i == 3 ? 23 : 59);
            }
            if (i > 0 && atStart) {
                min = Math.max(min, start.get(FIELDS[i]));
            }
            if (i > 0 && atEnd) {
                max = Math.min(max, end.get(FIELDS[i]));
            }
            if (i >= from) {
                int keep = value(i, target);
                List<String> items = new ArrayList<>();
                for (int v = min; v <= max; v++) {
                    items.add((i == 1 ? v + 1 : v) + params.labels[i]);
                }
                firsts[i] = min;
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(Math.max(0, Math.min(keep, max) - min));
            }
            int v = value(i, null);
            atStart &= v == start.get(FIELDS[i]);
            atEnd &= v == end.get(FIELDS[i]);
        }
    }

    public void setDate(Calendar date) {
        Calendar target = (Calendar) date.clone();
        if (target.before(start)) {
            target = (Calendar) start.clone();
        } else if (target.after(end)) {
            target = (Calendar) end.clone();
        }
        refill(0, target);
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) {
            c.set(FIELDS[i], value(i, null));
        }
        return c.getTime();
    }

    public void setTitleText(String title) {
        ((TextView) ((ViewGroup) rootView.getChildAt(0)).getChildAt(1)).setText(title);
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : rootView.getParent() != null;
    }

    public void show() {
        if (params.isDialog || params.decorView == null) {
            if (dialog == null) {
                dialog = new Dialog(params.context);
                dialog.setContentView(rootView);
                dialog.setCanceledOnTouchOutside(params.cancelable);
            }
            dialog.show();
        } else if (rootView.getParent() == null) {
            params.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
