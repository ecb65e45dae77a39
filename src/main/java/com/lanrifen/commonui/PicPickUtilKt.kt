/*
 * Lets any picker model chain a crop step at the given aspect ratio, square by default.
 */
package com.lanrifen.commonui

import com.luck.picture.lib.basic.PictureSelectionModel

fun PictureSelectionModel.crop(aspectRatioX: Float = 1f, aspectRatioY: Float = 1f) : PictureSelectionModel {
    return this.setCropEngine(ImageFileCropEngine(aspectRatioX, aspectRatioY))
}
