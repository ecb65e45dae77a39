/*
 * Interface for navigation display settings: it pairs two bitmaps and two boolean flags with
 * getters, and each setter returns an HNaviDisplayOption so calls can be chained.
 */
package com.dalviren.map.api.model;

import android.graphics.Bitmap;

public interface HNaviDisplayOption {

    Bitmap getImageToAR();

    Bitmap getImageToNormal();

    HNaviDisplayOption imageToAr(Bitmap bitmap);

    HNaviDisplayOption imageToNormal(Bitmap bitmap);

    boolean isIsRunInFragment();

    boolean isShowDialogWithExitNavi();

    HNaviDisplayOption runInFragment(boolean runInFragment);

    HNaviDisplayOption showDialogWithExitNavi(boolean showDialog);
}
