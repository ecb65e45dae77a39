package com.dalviren.map.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.dalviren.map.api.model.HBitmapDescriptor;

/**
 * These static methods forward to HBitmapDescriptorFactory one for one. The instance field is
 * never read by them.
 */
public class HBitmapDescriptorFactoryProxy {

    public HBitmapDescriptorFactory factory;

    /**
     * 创建一个基于给定的{@link Bitmap}图像的{@link HBitmapDescriptor}
     *
     * @param image
     *            用于生成图标的位图。
     * @return 从给定的{@link Bitmap}图像生成的{@link HBitmapDescriptor}。
     *
     */
    public static HBitmapDescriptor fromBitmap(Bitmap image){
        return HBitmapDescriptorFactory.fromBitmap(image);
    }

    /**
     * 创建一个基于应用程序资源文件中给定的图像的{@link HBitmapDescriptor}
     *
     * @param resourceId
     *            图像的资源Id（R.drawable.icon）。
     * @return 在{@link HBitmapDescriptor}中生成的图片的资源。
     *
     */
    public static HBitmapDescriptor fromResource(int resourceId){
        return HBitmapDescriptorFactory.fromResource(resourceId);
    }

    /**
     * 创建一个基于assets文件夹中给定图像的{@link HBitmapDescriptor}。
     *
     * @param assetName asset文件夹中的文件名。
     */
    public static HBitmapDescriptor fromAssetWithDpi(String assetName){
        // This has the same behaviour as fromAsset, because the factory maps both to the same SDK
        // call.
        return HBitmapDescriptorFactory.fromAssetWithDpi(assetName);
    }

    /**
     * 创建一个基于assets文件夹中给定asset的HBitmapDescriptor。
     *
     * @param assetName asset文件夹中的文件名。
     * @return 一个HBitmapDescriptor，包含在assets文件夹中找到的名为asset的图片。
     */
    public static HBitmapDescriptor fromAsset(String assetName){
        return HBitmapDescriptorFactory.fromAsset(assetName);
    }

    /**
     * 创建一个基于给定文件的HBitmapDescriptor。
     *
     * @param fileName 文件名。
     * @return 一个HBitmapDescriptor，包含了给定的文件。
     */
    public static HBitmapDescriptor fromFile(String fileName){
        return HBitmapDescriptorFactory.fromFile(fileName);
    }

    /**
     * 从本地图标路径创建一个点标注HBitmapDescriptor对象。
     *
     * @param path 本地图标路径。
     * @return 创建的HBitmapDescriptor对象。
     */
    public static HBitmapDescriptor fromPath(String path){
        return HBitmapDescriptorFactory.fromPath(path);
    }

    /**
     * 从自定义view创建一个点标注HBitmapDescriptor对象。
     *
     * @param view 自定义view。
     * @return 创建的HBitmapDescriptor对象。
     */
    public static HBitmapDescriptor fromView(View view){
        return HBitmapDescriptorFactory.fromView(view);
    }
}
