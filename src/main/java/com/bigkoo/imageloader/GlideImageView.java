package com.bigkoo.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bigkoo.imageloader.progress.GlideApp;
import com.bigkoo.imageloader.progress.GlideRequest;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * Image view that loads its picture from a URL, centre-cropped, optionally with a placeholder and
 * rounded corners (radius in dp).
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        load(url, 0, 0);
    }

    public void load(String url, int placeholder) {
        load(url, placeholder, 0);
    }

    /**
     * @param placeholder drawable shown while loading and on failure; 0 for none
     * @param radiusDp    corner radius in dp; 0 for square corners
     */
    public void load(String url, int placeholder, int radiusDp) {
        GlideRequest<Drawable> request = GlideApp.with(this).load(url);
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder);
        }
        if (radiusDp > 0) {
            int radius = (int) (radiusDp * getResources().getDisplayMetrics().density + 0.5f);
            request.transform(new CenterCrop(), new RoundedCorners(radius));
        } else {
            request.centerCrop();
        }
        request.into(this);
    }

    public void loadImage(String url) {
        load(url);
    }

    public void loadImage(String url, int placeholder, int radiusDp) {
        load(url, placeholder, radiusDp);
    }
}
