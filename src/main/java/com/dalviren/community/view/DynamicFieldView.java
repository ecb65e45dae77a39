/*
 * A single labelled form row for one activity field, driven by its ActivityNeedWriteFieldsBean.
 * Field status "0" shows an editable box; any other status shows a read-only text view, which can
 * report clicks and flags status "2". Field type 1 marks a required field: the star is shown and
 * the name is stored as a tag. setFiledValue, getFiledValue and getData read and write whichever
 * view the status selected, so the status must not change after construction.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.dalviren.community.R;
import com.dalviren.community.bean.ActivityNeedWriteFieldsBean;

public class DynamicFieldView extends LinearLayout {
    public ActivityNeedWriteFieldsBean data;
    public EditTextWithDelView etFiledValue;
    public TextView tvFiledValue, tvFiledName, tvFiledNameXing;
    public View preLine;

    public int index;

    public DynamicFieldView(Context context, ActivityNeedWriteFieldsBean data, int index) {
        super(context);
        this.data = data;
        LayoutInflater.from(context).inflate(R.layout.field_view_layout, this);
        initView();
        initData(context, index);
    }

    public final void initView() {
        etFiledValue = findViewById(R.id.field_edit_value);
        tvFiledValue = findViewById(R.id.tv_field_value);
        tvFiledName = findViewById(R.id.field_name);
        tvFiledNameXing = findViewById(R.id.field_xing);
        preLine = findViewById(R.id.pre_line);
    }

    public final void initData(Context context, int index) {
        showFieldStatus();
        if (data.getFieldType() == 1) {
            // This span-coloured text is built but not set on any view; the visible star comes
            // from tvFiledNameXing.
            SpannableStringBuilder builder = new SpannableStringBuilder("*" + data.getFieldName() + ":");
            ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(redForegroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFiledName.setText(data.getFieldName() + ":");
            // Only required fields get this tag, so getFiledNameText returns the name for them and
            // an empty string for all others.
            tvFiledName.setTag(data.getFieldName());
            tvFiledNameXing.setVisibility(View.VISIBLE);
        } else {
            tvFiledName.setText(data.getFieldName() + ":");
            tvFiledNameXing.setVisibility(View.INVISIBLE);
        }
    }

    public final void showFieldStatus() {
        String hint;
        if (TextUtils.isEmpty(data.getRemark())) {
            // The hint asks for the field name and, if there is a remark, adds it on a second
            // line.
            hint = "请输入" + data.getFieldName();
        } else {
            hint = "请输入" + data.getFieldName() + "\n" + data.getRemark();
        }

        // The field status must be non-null, because equals is called on it here and in the
        // getters and setters.
        if (data.getFieldStatus().equals("0")) {
            tvFiledValue.setVisibility(View.GONE);
            etFiledValue.setVisibility(View.VISIBLE);
            etFiledValue.setHint(hint);
            etFiledValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The hint shows only while the box is empty and is cleared as soon as the
                    // user types.
                    if (TextUtils.isEmpty(s)) {
                        etFiledValue.setHint(hint);
                    } else {
                        etFiledValue.setHint("");
                    }
                }
            });
        } else if (data.getFieldStatus().equals("1")) {
            tvFiledValue.setVisibility(View.VISIBLE);
            etFiledValue.setVisibility(View.GONE);
            tvFiledValue.setHint(hint);
        } else {
            tvFiledValue.setVisibility(View.VISIBLE);
            etFiledValue.setVisibility(View.GONE);
            tvFiledValue.setHint(hint);
        }
    }

    public ActivityNeedWriteFieldsBean getData() {
        // Copies the current on-screen value into the bean before returning it, so the bean is
        // only up to date after this call.
        data.setFieldValue(getFiledValue());
        return data;
    }

    /**
     * 设置数据
     */
    public void setFiledValue(String filedValue) {
        if (data.getFieldStatus().equals("0")) {
            etFiledValue.setText(filedValue);
        } else {
            tvFiledValue.setText(filedValue);
        }

    }

    /**
     * get Data
     */
    public String getFiledValue() {
        if (data.getFieldStatus().equals("0")) {
            return etFiledValue.getText().toString();
        } else {
            return tvFiledValue.getText().toString();
        }

    }

    public String getFiledNameText() {
        return tvFiledName.getTag() != null ? tvFiledName.getTag().toString() : "";
    }

    /**
     * 设置FiledValue的点击回调
     */
    public void setOnFieldClickListener(OnFieldClickListener onFieldClickListener) {
        // Editable fields get no click callback; only read-only fields do, with isDownData true
        // for status "2".
        if (!data.getFieldStatus().equals("0")) {
            boolean isDownData = data.getFieldStatus().equals("2");
            tvFiledValue.setOnClickListener(v -> {
                onFieldClickListener.onFieldClick(this, isDownData);
            });
        }
    }

    public interface OnFieldClickListener {
        void onFieldClick(DynamicFieldView fieldView, boolean isDownData);
    }
}
