package com.rentafen.car.common.widget.sticker

import android.view.MotionEvent

/** Control icon event that scales and turns the current sticker around its centre. */
class ZoomIconEvent : StickerIconEvent {

  override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
  }

  override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
    stickerView.zoomAndRotateCurrentSticker(event)
  }

  override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
  }
}
