package com.bigkoo.imageloader.transformation;

import android.widget.ImageView;

/**
 * {@link TransformationScale} under the short name some screens import.
 */
public class b extends TransformationScale {

    public b(ImageView target) {
        super(target);
    }
}
