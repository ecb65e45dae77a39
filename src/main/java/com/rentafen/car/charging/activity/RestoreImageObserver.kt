/*
 * Receives the four file paths emitted by the activity's export and opens the preview screen with
 * them. Before that, it puts the source image back to the normal decorative drawable; errors are
 * only logged.
 */
package com.rentafen.car.charging.activity

import com.bigkoo.katafoundation.activity.BaseActivity
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityPersonalitySignCustomDesignBinding
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RestoreImageObserver(
  private val binding: ActivityPersonalitySignCustomDesignBinding,
  private val activity: PersonalitySignCustomDesignActivity
) : Observer<List<String>> {

  override fun onComplete() {
  }

  override fun onSubscribe(d: Disposable) {
  }

  override fun onNext(t: List<String>) {
    // The indices follow restoreImageFile's order (0 left, 1 right, 2 left export, 3 right
    // export), and fewer than four items throws.
    val rightPath = t[1]
    val leftPath = t[0]
    val rightExportPath = t[3]
    val leftExportPath = t[2]
    binding.ivSource.setImageResource(R.drawable.custom_pic_decorative)
    PersonalityDesignPreviewActivity.startForResult(
      activity,
      rightPath,
      leftPath,
      rightExportPath,
      leftExportPath,
      activity.signId,
      activity.orderId,
      activity.status
    )
  }

  override fun onError(e: Throwable) {
    Log.e((activity as BaseActivity).TAG, e.message)
  }
}
