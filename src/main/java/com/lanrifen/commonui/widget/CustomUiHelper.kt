/*
 * Singleton that turns strings posted on a LiveDataBus channel into toasts on the last started
 * activity. The observer registered once in init reads a weak reference, so a message is dropped
 * when no activity is recorded or it has been collected.
 */
package com.lanrifen.commonui.widget

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.rentafen.kt_framework2021.mvvm.message.LiveDataBus
import java.lang.ref.WeakReference

//统一的处理类
class CustomUiHelper private constructor() {
    companion object {
        private val helper: CustomUiHelper by lazy { CustomUiHelper() }

        @JvmStatic
        fun getInstance() = helper

        @JvmField
        val SUCESS_MSG_TAG = "SUCESS_MSG_TAG"
    }

    private val mHandler = Handler(Looper.getMainLooper())

    private var actReference: WeakReference<AppCompatActivity>
    val onStartActivity: AppCompatActivity?
        get() = actReference.get()

    init {
        LiveDataBus.instance().withUnPeek(SUCESS_MSG_TAG, String::class.java).observeForever { msg ->
            actReference.get()?.let {
                CustomToast.showToast(it, msg)
            }
        }
        // Starts empty, so messages before the first activityStart show nothing.
        actReference = WeakReference(null)
    }

    internal fun activityStart(activity: AppCompatActivity) {
        if (activity != actReference.get()) {
            actReference.clear()
            actReference = WeakReference(activity)
        }
    }

    fun postToastMsg(msg: String) {
        LiveDataBus.instance().withUnPeek(SUCESS_MSG_TAG, String::class.java).postValue(msg)
    }
    /**
     * A call with only a message resolves to the one-parameter overload above, since Kotlin
     * prefers a candidate needing no default values.
     */
    fun postToastMsg(msg: String, delayTime:Long = 0L) {
        if (delayTime<=0){
            postToastMsg(msg)
        }else{
            mHandler.postDelayed({
                postToastMsg(msg)
            }, delayTime)
        }
    }
}
