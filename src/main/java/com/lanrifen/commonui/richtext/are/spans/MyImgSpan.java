/*
 * An image span that draws the given bitmap but reports the supplied Uri as its source.
 */
package com.lanrifen.commonui.richtext.are.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;

public class MyImgSpan extends ImageSpan {

    public Uri mUri;

    public MyImgSpan(Context context, Bitmap bitmap, Uri uri) {
        super(context, bitmap);
        mUri = uri;
    }

    @Override
    public String getSource() {
        // Throws NullPointerException if the span was built with a null Uri.
        return mUri.toString();
    }

}
