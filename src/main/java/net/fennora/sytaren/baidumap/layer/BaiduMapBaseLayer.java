/*
 * Base for layers that host the map SDK. After BaseLayer's own creation, it stores the current
 * orientation in SytarenBaiduMapSdk.island so SDK views built afterwards use the matching layout.
 */
package net.fennora.sytaren.baidumap.layer;

import android.view.View;

import androidx.annotation.NonNull;

import net.sytaren.baidumap.SytarenBaiduMapSdk;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.utils.OrientationManager;

public abstract class BaiduMapBaseLayer extends BaseLayer {
    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        SytarenBaiduMapSdk.island = OrientationManager.get().isLand(getContext());
    }
}
