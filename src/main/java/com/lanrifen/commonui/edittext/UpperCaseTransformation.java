package com.lanrifen.commonui.edittext;

/**
 * Shows typed letters as capitals; the same as UpperCaseTransform.
 */
public class UpperCaseTransformation extends UpperCaseTransform {
}
