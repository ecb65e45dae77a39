package com.rentafen.car.common.widget.sticker

import android.view.MotionEvent

/** What a control icon of [StickerView] does while the finger that touched it is down. */
interface StickerIconEvent {
  fun onActionDown(stickerView: StickerView, event: MotionEvent)

  fun onActionMove(stickerView: StickerView, event: MotionEvent)

  fun onActionUp(stickerView: StickerView, event: MotionEvent)
}
