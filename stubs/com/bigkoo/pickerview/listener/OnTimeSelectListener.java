// Stand-in for Android-PickerView (com.bigkoo.pickerview): a date/time was picked.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
