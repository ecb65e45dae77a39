/*
 * Supplies images for Html rendering into a RichTextView. getDrawable returns an empty UrlDrawable
 * at once and fills it when the bitmap loads asynchronously. It then re-sets the view's text so
 * the layout picks up the drawable's new bounds.
 */
package com.dalviren.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rentafen.toolkit.app.AppInfoManager;
import com.dalviren.community.view.webview.RichTextView;

public class UrlImageGetter implements Html.ImageGetter {

  public Context context;
  public RichTextView textview;
  public int width;

  public UrlImageGetter(Context context, RichTextView textview) {
    this.context = context;
    this.textview = textview;
    // Screen width in pixels, read once here and used as the basis for every image's target width.
    width = context.getResources().getDisplayMetrics().widthPixels;
  }

  @Override
  public Drawable getDrawable(String source) {

    UrlDrawable urlDrawable = new UrlDrawable();
    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), source, new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Scales the image to the screen width minus the view's left offset on both sides, keeping
        // the aspect ratio. Example: width 1080, left 40 and a 500x300 image give a scale of 2.0
        // and a 1000x600 bitmap.
        float scaleWidth = (float) (width - textview.getLeft() * 2) / (float) resource.getWidth();
        float scaleHeight = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        //根据原图和Matrix创建新图片
        Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);

        urlDrawable.bitmap = bitmap;
        urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (textview != null) {
          textview.invalidate();
          // Setting the same text again makes the view lay out the spans anew; invalidate alone
          // would not resize the line holding the image.
          textview.setText(textview.getText());
        }
      }
    });
    return urlDrawable;
  }

  public class UrlDrawable extends BitmapDrawable {
    public Bitmap bitmap;
    @Override
    public void draw(Canvas canvas) {
      if (bitmap != null) {
        canvas.drawBitmap(bitmap, 0, 0, getPaint());
      }
    }
  }

}
