package com.dalviren.map.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.dalviren.map.api.model.HBitmapDescriptor;
import com.dalviren.map.b.model.AmapToModelConverter;

/**
 * 用来产生可以用在图标、覆盖物上的{@link HBitmapDescriptor}的工厂类。
 *
 */
public class HBitmapDescriptorFactory {
    /**
     * 创建一个基于给定的{@link Bitmap}图像的{@link HBitmapDescriptor}
     *
     * @param image
     *            用于生成图标的位图。
     * @return 从给定的{@link Bitmap}图像生成的{@link HBitmapDescriptor}。
     *
     */
    public static HBitmapDescriptor fromBitmap(Bitmap image) {
        // Every factory method wraps the map SDK descriptor through the converter, so callers only
        // ever see HBitmapDescriptor.
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromBitmap(image));
    }

    /**
     * 创建一个基于应用程序资源文件中给定的图像的{@link HBitmapDescriptor}
     *
     * @param resourceId
     *            图像的资源Id（R.drawable.icon）。
     * @return 在{@link HBitmapDescriptor}中生成的图片的资源。
     *
     */
    public static HBitmapDescriptor fromResource(int resourceId) {
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromResource(resourceId));
    }

    /**
     * 创建一个基于assets文件夹中给定图像的{@link HBitmapDescriptor}。
     *
     * @param assetName asset文件夹中的文件名。
     */
    public static HBitmapDescriptor fromAssetWithDpi(String assetName) {
        // This reads the asset through the same call as fromAsset, so the two methods currently
        // behave the same.
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromAsset(assetName));
    }

    /**
     * 创建一个基于assets文件夹中给定asset的HBitmapDescriptor。
     *
     * @param assetName asset文件夹中的文件名。
     * @return 一个HBitmapDescriptor，包含在assets文件夹中找到的名为asset的图片。
     */
    public static HBitmapDescriptor fromAsset(String assetName) {
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromAsset(assetName));
    }

    /**
     * 创建一个基于给定文件的HBitmapDescriptor。
     *
     * @param fileName 文件名。
     * @return 一个HBitmapDescriptor，包含了给定的文件。
     */
    public static HBitmapDescriptor fromFile(String fileName) {
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromFile(fileName));
    }

    /**
     * 从本地图标路径创建一个点标注HBitmapDescriptor对象。
     *
     * @param path 本地图标路径。
     * @return 创建的HBitmapDescriptor对象。
     */
    public static HBitmapDescriptor fromPath(String path) {
        // Unlike fromFile, this takes a local icon path rather than a file name.
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromPath(path));
    }

    /**
     * 从自定义view创建一个点标注HBitmapDescriptor对象。
     *
     * @param view 自定义view。
     * @return 创建的HBitmapDescriptor对象。
     */
    public static HBitmapDescriptor fromView(View view) {
        // The view is rendered into a bitmap when the call is made, so later changes to the view
        // do not show up in the descriptor.
        return AmapToModelConverter.convert(BitmapDescriptorFactory.fromView(view));
    }

}
