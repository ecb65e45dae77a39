/*
 * A View that adds only the Serializable marker interface to the three standard View constructors.
 * It has no fields or behaviour of its own, so it can be used wherever a Serializable type is
 * required.
 */
package com.lanrifen.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class SerializableView extends View implements Serializable {

    public SerializableView(Context context) {

        super(context);

    }

    public SerializableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SerializableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
