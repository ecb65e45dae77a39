/*
 * Read-only counterpart of the editable field view: shows a field's name with a trailing colon,
 * its stored value, and a separator line above every row after the first.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ActivityNeedWriteFieldsBean;

/**
 * 动态字段展示view
 */
public class DynamicShowView extends LinearLayout {

    public TextView nameView,valueView;

    public View preLine;



    public DynamicShowView(Context context, ActivityNeedWriteFieldsBean data, int position) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.show_view_layout, this);
        initViews();
        bindData(context,data,position);
    }



    public final void initViews() {
        nameView = findViewById(R.id.showName);
        valueView = findViewById(R.id.showValue);
        preLine=findViewById(R.id.pre_line);
    }

    public final void bindData(Context context, ActivityNeedWriteFieldsBean data,int position) {
        nameView.setText(data.getFieldName()+":");
        valueView.setText(data.getFieldValue());
        // The separator is hidden only for position 0, so a stacked list has lines between rows
        // but none above the first.
        if(position==0){
            preLine.setVisibility(GONE);
        }else{
            preLine.setVisibility(VISIBLE);
        }

    }

}
