/*
 * Shows one mirrorable phone app as a grid tile. The grid object carries the app's AppInfo; the
 * icon is loaded from the icon cache and set when the bitmap arrives, and a mirror badge is drawn
 * as the subscript. A click asks the mirror bridge to open the app with the page context, then
 * calls status for the same package.
 */
package net.fennora.sytaren.mirror;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.AppIconLoadListener;
import net.fennora.custom.home.palace_grid.PalaceGrid;

public class PalaceGridItemMirrorApp extends PalaceGridThemeItem {
    public static final String KEY_MIRROR_APP = "-mirror";
    private AppInfo appInfo;

    public PalaceGridItemMirrorApp(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Object obj = palaceGrid.getObject();
        // The grid object must be an AppInfo: any other type fails this cast, and null fails at
        // getPackage_name on the next line.
        this.appInfo = (AppInfo) obj;
        AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(getContext(), appInfo.getPackage_name(), new AppIconLoadListener() {
            @Override
            public void onAppIconLoad(@NonNull Bitmap bitmap) {
                // May run after onCreate has returned, so the tile can first show without its app
                // icon.
                PalaceGridItemMirrorApp.this.setIcon(bitmap);
            }
        }, false, null);
        setSubscript(R.drawable.theme_ivi_home_ic_mirror_subscript);
        setIconClickListener(() -> {
            OpenMirrorAppBridge.getImpl().openMirrorApp(pageContext, appInfo.getPackage_name());
            OpenMirrorAppBridge.getImpl().status(appInfo.getPackage_name());
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
