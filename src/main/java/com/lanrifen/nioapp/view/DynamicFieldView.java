/*
 * Shows one editable form field described by an ActivityNeedWriteFieldsBean: a name label, an
 * optional required marker, and an input with a prompt hint. The constructor keeps the bean,
 * inflates the layout, looks up the views and binds them, in that order. getData copies the typed
 * text back into the same bean before returning it. getFiledNameText returns a name only for
 * fields of type 1.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ActivityNeedWriteFieldsBean;

/**
 * 动态字段view  可以编辑
 */
public class DynamicFieldView extends LinearLayout {

    public TextView  nameView; //字段名
    public EditTextWithDelView valueEdit;

    public TextView requiredView;  //必填字段

    public View preLine;

    /**
     * The bean object passed to the constructor; getData writes the current input into it.
     */
    public ActivityNeedWriteFieldsBean data;

    public DynamicFieldView(Context context, ActivityNeedWriteFieldsBean dataP, int position) {
        super(context);
        data=dataP;
        LayoutInflater.from(context).inflate(R.layout.field_view_layout, this);
        initViews();
        bindData(context, dataP,position);
    }

    /**
     * Changes the stored bean on every call, so the returned bean holds the text as of this call.
     */
    public ActivityNeedWriteFieldsBean getData() {
        this.data.setFieldValue(getFiledValue());
        return data;
    }

    public final void initViews() {
        valueEdit = findViewById(R.id.field_edit_value);
        nameView = findViewById(R.id.field_name);
        requiredView=findViewById(R.id.field_xing);
        preLine=findViewById(R.id.pre_line);
    }

    public final void bindData(Context context, ActivityNeedWriteFieldsBean data,int position) {
        //输入提示
        String tip = "";
        // The hint is the prompt prefix plus the field name. The remark goes on a second line when
        // one exists; an empty remark gives a single-line hint.
        if (TextUtils.isEmpty(data.getRemark())) {
            tip = "请输入" + data.getFieldName();
        } else {
            tip = "请输入" + data.getFieldName() + "\n" + data.getRemark();
        }
        valueEdit.setHint(tip);

        // Copied into an effectively final local so the anonymous watcher can capture it.
        String finalTip = tip;
        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the hint while there is text and restores the full prompt when the field
                // is emptied again.
                if (TextUtils.isEmpty(s)) {
                    valueEdit.setHint(finalTip);
                } else {
                    valueEdit.setHint("");
                }
            }
        });

        // Type 1 shows the required marker and stores the field name as the label's tag, which
        // getFiledNameText reads. Other types hide the marker with INVISIBLE, which keeps its
        // space in the layout.
        if(data.getFieldType()==1){  //必填
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + data.getFieldName() + ":");
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(data.getFieldName()+":");
            nameView.setTag(data.getFieldName());
            requiredView.setVisibility(VISIBLE);
        }else{
            nameView.setText(data.getFieldName()+":");
            requiredView.setVisibility(INVISIBLE);
        }


    }

    public String getFiledValue() {
        return valueEdit.getText().toString();
    }

    public EditTextWithDelView getValueEditTextView() {
        return valueEdit;
    }




    public TextView getFiledNameTextView() {
        return nameView;
    }

    /**
     * Returns the tag set in bindData, so fields not of type 1 give an empty string.
     */
    public String getFiledNameText() {
        String name="";
        if(nameView.getTag()!=null){
            name=nameView.getTag().toString();
        }
        return name;
    }
}
