// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three independent wheels of options,
// shown in a given parent view (or as a dialog), reporting each change and the confirmed choice.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder params;
    private final View rootView;
    private final WheelView[] wheels = new WheelView[3];
    private Dialog dialog;
    private boolean keyBackCancelable = true;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        params = builder;
        ViewGroup parent = builder.decorView;
        if (builder.layoutRes != 0) {
            rootView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, parent, false);
            String[] ids = {"options1", "options2", "options3"};
            for (int i = 0; i < 3; i++) {
                int id = rootView.getResources().getIdentifier(ids[i], "id", builder.context.getPackageName());
                View wheel = id == 0 ? null : rootView.findViewById(id);
                wheels[i] = wheel instanceof WheelView ? (WheelView) wheel : null;
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(rootView);
            }
        } else {
            LinearLayout row = new LinearLayout(builder.context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 3; i++) {
                wheels[i] = new WheelView(builder.context);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            rootView = row;
        }
        if (builder.bgColorRes != 0) {
            rootView.setBackgroundResource(builder.bgColorRes);
        }
        OnItemSelectedListener changeListener = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (params.optionsSelectChangeListener != null) {
                    params.optionsSelectChangeListener.onOptionsSelectChanged(current(0), current(1), current(2));
                }
            }
        };
        for (WheelView wheel : wheels) {
            if (wheel == null) {
                continue;
            }
            wheel.setCyclic(false);
            wheel.setItemsVisibleCount(builder.itemsVisibleCount);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setTextColorOut(builder.textColorOut);
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextSize(builder.textSizeContent);
            wheel.setAlphaGradient(builder.isAlphaGradient);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setOnItemSelectedListener(changeListener);
        }
    }

    private int current(int i) {
        return wheels[i] == null || wheels[i].getAdapter() == null ? 0 : wheels[i].getCurrentItem();
    }

    /** Three independent lists (a null list hides its wheel). */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] == null) {
                continue;
            }
            if (lists[i] == null) {
                wheels[i].setVisibility(View.GONE);
            } else {
                wheels[i].setVisibility(View.VISIBLE);
                wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            }
        }
        setSelectOptions(params.option1, params.option2, params.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            if (wheels[i] != null && wheels[i].getAdapter() != null) {
                wheels[i].setCurrentItem(options[i]);
            }
        }
    }

    public void setKeyBackCancelable(boolean keyBackCancelable) {
        this.keyBackCancelable = keyBackCancelable;
    }

    /** Shows the picker in the decor view given to the builder, or as a dialog. */
    public void show(boolean withAnim) {
        if (params.isDialog || params.decorView == null) {
            if (dialog == null) {
                dialog = new Dialog(params.context);
                dialog.setContentView(rootView);
                dialog.setCanceledOnTouchOutside(params.cancelable);
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(android.content.DialogInterface d, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK && !keyBackCancelable;
                    }
                });
            }
            dialog.show();
            return;
        }
        if (rootView.getParent() == null) {
            params.decorView.addView(rootView);
        }
    }
}
