/*
 * A panorama view whose constructor hides the fullscreen, info and stereo-mode buttons and
 * prepares mono-input options. setSource downloads the image through the shared image loader,
 * decodes the file and passes the bitmap to the panorama widget with those options.
 */
package com.dalviren.module.vrview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

import java.io.File;

public class ReactVrView extends VrPanoramaView {
    public Options paNormalOptions;

    public ReactVrView(Context context) {
        super(context);
        initView();
    }

    public final void initView(){
        paNormalOptions = new Options();
        paNormalOptions.inputType = Options.TYPE_MONO;
        setFullscreenButtonEnabled(false);
        setInfoButtonEnabled(false);
        setStereoModeButtonEnabled(false);
    }
    // 设置全景图
    public void setSource(String src) {
        // The download completes asynchronously, so the bitmap is loaded later, inside the
        // callback. If decoding returns null, loadImageFromBitmap is skipped and the view keeps
        // whatever it showed before.
        ImageLoaderDelegate.getInstance().getDownloadFile(getContext(), src, new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                Bitmap bitMap = BitmapUtil.decodeFile(file.getAbsolutePath(), 2);
                if (null != bitMap) {
                    loadImageFromBitmap(bitMap, paNormalOptions);
                }
            }
        });


    }
}
