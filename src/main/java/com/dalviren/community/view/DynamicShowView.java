/*
 * A read-only "name: value" row for one activity field. It fills the row once at construction and
 * uses the index only to decide whether its top divider is shown.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalviren.community.R;
import com.dalviren.community.bean.ActivityNeedWriteFieldsBean;

public class DynamicShowView extends LinearLayout {
    public TextView tvShowName, tvShowValue;
    public ActivityNeedWriteFieldsBean data;
    public View preLine;
    public DynamicShowView(Context context, ActivityNeedWriteFieldsBean data, int index) {
        super(context);
        this.data = data;
        LayoutInflater.from(context).inflate(R.layout.show_view_layout, this);
        initView();
        initData(context, data, index);
    }

    public final void initView() {
        tvShowName = findViewById(R.id.showName);
        tvShowValue = findViewById(R.id.showValue);
        preLine = findViewById(R.id.pre_line);
    }

    public final void initData(Context context, ActivityNeedWriteFieldsBean data, int index) {
        tvShowName.setText(data.getFieldName()+":");
        tvShowValue.setText(data.getFieldValue());
        // The first row hides its top divider, so dividers appear only between rows.
        if (index == 0){
            preLine.setVisibility(View.GONE);
        } else {
            preLine.setVisibility(View.VISIBLE);
        }
    }

}
