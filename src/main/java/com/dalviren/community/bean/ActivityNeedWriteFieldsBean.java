package com.dalviren.community.bean;

import java.util.List;

/**
 * A field of an activity's sign-up form. fieldType 1 is required; fieldStatus "0" hides the
 * field; the options are for choice fields; fieldValue holds what the user entered.
 */
public class ActivityNeedWriteFieldsBean {
    private String fieldName;
    private int fieldType;
    private String fieldStatus;
    private String remark;
    private String fieldValue;
    private List<FieldSelectItem> fieldSelectArray;

    public String getFieldName() { return fieldName; }
    public int getFieldType() { return fieldType; }
    public String getFieldStatus() { return fieldStatus; }
    public String getRemark() { return remark; }
    public String getFieldValue() { return fieldValue; }
    public void setFieldValue(String fieldValue) { this.fieldValue = fieldValue; }
    public List<FieldSelectItem> getFieldSelectArray() { return fieldSelectArray; }
}
