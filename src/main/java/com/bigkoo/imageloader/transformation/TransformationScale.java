package com.bigkoo.imageloader.transformation;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Shows a bitmap at the view's width and sets the view's height to keep the picture's aspect
 * ratio.
 */
public class TransformationScale extends ImageViewTarget<Bitmap> {

    private final ImageView target;

    public TransformationScale(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            target.setImageBitmap(null);
            return;
        }
        target.setImageBitmap(resource);
        int width = target.getWidth();
        if (width <= 0 || resource.getWidth() <= 0) return;
        int height = (int) ((float) resource.getHeight() * width / resource.getWidth());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            target.setLayoutParams(params);
        }
    }
}
