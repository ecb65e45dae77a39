/*
 * Describes one editable field: its view id, length limits, input type, hint, filters and current
 * text, plus a finish callback and change notifications.
 */
package net.fennora.sytaren.common.inter;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.annotation.IdRes;

import net.fennora.sytaren.utils.BacKMirrorTools;

public interface BackMirrorEditListener {

    int NOT_FOUND = -1;

    void setFocus(boolean requestFocus);

    @IdRes
    int getViewId();

    int getMaxLen();

    int getMinLen();

    int getInputType();

    String getHint();

    BacKMirrorTools.EditFinishCallBack getCallBack();

    String getText();

    void onEditContentChange(String text, int len, int number);

    InputFilter[] getFilters();

    /**
     * Does nothing unless an implementer overrides it to push state onto the EditText.
     */
    default void syncView(EditText mEditText) {
    }

}
