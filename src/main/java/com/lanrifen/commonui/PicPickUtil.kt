/*
 * Builds preset gallery pickers for images, videos or both, each returned as a
 * PictureSelectionModel bound to the current top activity so callers can keep chaining options.
 * Every builder sets the Glide image engine, a toast for denied permission and a listener
 * explaining why media access is needed. openCompressImage also plugs in a Luban compress engine
 * that reports one result per picked file.
 */
package com.lanrifen.commonui

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanrifen.common.photo.PhotoUtil
import com.lanrifen.common.pic.GlideEngine
import com.lanrifen.common.utils.PermissionTipListener
import com.rentafen.toolkit.app.AppInfoManager
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object PicPickUtil {
    /**
     * Video-only gallery; maxNum defaults to one, so callers wanting several clips must pass the
     * count.
     */
    fun openVideo(maxNum: Int = 1): PictureSelectionModel {
        return PictureSelector.create(ActivityUtils.getTopActivity())
            .openGallery(SelectMimeType.ofVideo())
            .setMaxSelectNum(maxNum)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setPermissionDeniedListener { _, _, _, _  -> ToastUtils.showShort("权限已拒绝了，无法选择视频") }
            .setPermissionDescriptionListener(PermissionTipListener("我们需要权限访问设备媒体和文件，以便您在视频选择时可以读取到内容信息。"))
    }

    /**
     * Same setup as openVideo but limited to images, with its own denial text.
     */
    fun openImage(maxNum: Int = 1): PictureSelectionModel {
        return PictureSelector.create(ActivityUtils.getTopActivity())
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxNum) // 图片最大选择数
            .setImageEngine(GlideEngine.createGlideEngine())
            .setPermissionDeniedListener { _, _, _, _  -> ToastUtils.showShort("权限已拒绝了，无法选择图片") }
            .setPermissionDescriptionListener(PermissionTipListener("我们需要权限访问设备媒体和文件，以便您在图片选择时可以读取到内容信息。"))
    }

    /**
     * maxKb goes to Luban as its ignore threshold in kilobytes: with the default 2000, a 1500 KB
     * photo is left alone while a 3000 KB one is recompressed at quality 80.
     */
    fun openCompressImage(maxNum: Int = 1, maxKb: Int = 2000): PictureSelectionModel {
        return PictureSelector.create(ActivityUtils.getTopActivity())
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxNum) // 图片最大选择数
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context, source, call ->
                for(data in source) {
                    // The path is resolved with the application context from AppInfoManager, not
                    // the engine's context.
                    val file = File(PhotoUtil.getRealFilePath(AppInfoManager.getInstance().context, data))
                    // Each source starts its own asynchronous compression, so callbacks may arrive
                    // in any order; keying them by the source string lets results be matched.
                    Luban.with(context)
                        .load(file)
                        .ignoreBy(maxKb)
                        .quality(80)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {
                            }
                            override fun onSuccess(file: File?) {
                                // call is nullable, so nothing is reported when the selector
                                // passes none.
                                call?.onCallback(data.toString(), file?.absolutePath)
                            }
                            override fun onError(e: Throwable?) {
                                // A failed compression still answers this source, with a null
                                // path.
                                call?.onCallback(data.toString(), null)
                            }
                        })
                        .launch()
                }
            })
            .setPermissionDeniedListener { _, _, _, _  -> ToastUtils.showShort("权限已拒绝了，无法选择图片") }
            .setPermissionDescriptionListener(PermissionTipListener("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。"))
    }

    /**
     * selectList is handed over as already-chosen items and may be null.
     */
    fun openImageWithSelect(maxNum: Int = 1, selectList: List<LocalMedia>?): PictureSelectionModel {
        return PictureSelector.create(ActivityUtils.getTopActivity())
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxNum) // 图片最大选择数
            .setSelectedData(selectList)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setPermissionDeniedListener { _, _, _, _  -> ToastUtils.showShort("权限已拒绝了，无法选择图片") }
            .setPermissionDescriptionListener(PermissionTipListener("我们需要此权限访问设备媒体和文件，以便您在发布时可以读取到内容信息。"))
    }

    /**
     * The two caps are set independently, one for images and one for videos.
     */
    fun openMedia(maxPicNum: Int = 1, maxVideoNum: Int = 1): PictureSelectionModel {
        return PictureSelector.create(ActivityUtils.getTopActivity())
            .openGallery(SelectMimeType.ofAll())
            .setMaxSelectNum(maxPicNum) // 图片最大选择数
            .setMaxVideoSelectNum(maxVideoNum) // 视频最大选择数量
            .setImageEngine(GlideEngine.createGlideEngine())
            .setPermissionDeniedListener { _, _, _, _  -> ToastUtils.showShort("权限已拒绝了，无法选择媒体") }
            .setPermissionDescriptionListener(PermissionTipListener("我们需要权限访问设备媒体和文件，以便您在文件选择时可以读取到内容信息。"))
    }

}
