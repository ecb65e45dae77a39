/*
 * Navigation card contract with three display modes plus setters for the next crossing's distance,
 * road name and icon.
 */
package net.fennora.sytaren.view.home2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface INaviCardUI {

    void showDefault();

    void showNavi();

    void showPlan();

    void setNextCrossDistance(@NonNull String string);

    void setNextRoadName(@NonNull String string);

    void setNextCrossIcon(@NonNull Bitmap bitmap);
}
