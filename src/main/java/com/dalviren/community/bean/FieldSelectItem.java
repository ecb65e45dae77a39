package com.dalviren.community.bean;

/** One option of a choice field of a sign-up form. */
public class FieldSelectItem {
    private String optionValue;

    public String getOptionValue() { return optionValue; }
}
