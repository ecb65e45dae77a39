/*
 * Receives the picker's chosen media and turns each item's available path into a Uri. It then
 * makes the first one the editor's main image sticker, clearing both export boards. A null or
 * empty result only shows a toast, and cancelling does nothing.
 */
package com.rentafen.car.charging.activity

import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

/**
 * Picture Picker Callback
 * 回调监听
 */
class ImagePickCallback(private val activity: PersonalitySignCustomDesignActivity) :
  OnResultCallbackListener<LocalMedia> {

  //回调方法，用于处理选中之后的结果。
  override fun onResult(result: ArrayList<LocalMedia>?) {
    val list = result?.map {
      Uri.parse(it.availablePath)
    }
    //在此处处理选中之后的结果
    if (list.isNullOrEmpty()) {
      activity.showToast("无效图片")
      return
    }
    activity.selectUriList = list.toMutableList()
    activity.binding.stickerView.remove(activity.imageSticker)
    activity.clearStickerView()
    activity.addImageSticker(list[0])
    activity.uri = list[0]
  }

  //取消操作回调
  override fun onCancel() {}
}
