/*
 * Generic app card for the home screen: it holds an AppInfo given through setData, reports the APP
 * home type and a fixed height, and leaves every click and lifecycle hook empty for subclasses to
 * override. Equality and hashing depend only on the stored AppInfo and the runtime class.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.thirdapp.entity.AppInfo;

public class AppBaseCard extends FrameLayout implements IHomeCard {
    public AppInfo appInfo;

    public AppBaseCard(@NonNull Context context) {
        super(context);
    }

    public AppBaseCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBaseCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(AppInfo data) {
        appInfo = data;
    }

    public String getPackageName() {
        // Returns the literal "blank" while no AppInfo has been set, instead of dereferencing
        // null.
        return appInfo == null ? "blank" : appInfo.getPackage_name();
    }

    // 卡片高
    @Override
    public float getViewHeight() {
        // Converts 110 dp to pixels using the screen density; at density 2.0 this yields 220.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, this.getResources().getDisplayMetrics());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass card never equals a plain
        // AppBaseCard even when both hold equal AppInfo.
        if (o == null || getClass() != o.getClass()) return false;
        AppBaseCard that = (AppBaseCard) o;
        return Objects.equals(appInfo, that.appInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping equal cards in the same hash
        // bucket.
        return Objects.hash(appInfo);
    }

    @Override
    public String toString() {
        return "AppBaseCard{" +
                "appInfo=" + appInfo +
                '}';
    }

    @Override
    public void topClick() {

    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void bottomRightClick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.APP;
    }

}
