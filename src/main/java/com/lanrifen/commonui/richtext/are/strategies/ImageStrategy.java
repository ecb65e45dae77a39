package com.lanrifen.commonui.richtext.are.strategies;

import android.net.Uri;

import com.lanrifen.commonui.richtext.are.styles.toolitems.styles.ARE_Style_Image;

/**
 * The implementation does both the upload and the insert, using the style it is given.
 */
public interface ImageStrategy {

    /**
     * 上传图片并插入到ARE
     * @param imageUri      待上传的图片uri来自本地，
     *                      如果String格式的url更方便使用，可以调用
     *                          Uri.parse(url)
     * @param style         ARE_Style_Image
     */
    void uploadAndInsertImage(Uri imageUri, ARE_Style_Image style);
}
