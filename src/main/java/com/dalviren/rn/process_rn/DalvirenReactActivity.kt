package com.dalviren.rn.process_rn

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.gson.Gson
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.dalviren.rn.HyReactNativeHost
import com.dalviren.rn.fragment.DalvirenReactFragment
import com.dalviren.rn.process_rn.init.PlatformRnManager

/**
 * The RN page: one DalvirenReactFragment with the intent's extras ("type", "useStack" ...) as
 * launch options; "root_jumpAfterFinish" asks to close the page after it navigates elsewhere.
 */
@Route(path = "/recatnative/DalvirenReactActivity")
open class DalvirenReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {
    private var albumCallback: ICallbackFromMainprocessInterface? = null
    private var albumMax = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val fragment = DalvirenReactFragment.Builder()
            .setComponentName(COMPONENT_NAME)
            .setLaunchOptions(intent.extras ?: Bundle())
            .build()
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    fun needJumpAfterFinish(): Boolean = intent.getBooleanExtra("root_jumpAfterFinish", false)

    /** Picks up to maxSize pictures; the callback gets their uris as a JSON array. */
    fun onOpenAlbum(maxSize: Int, callback: ICallbackFromMainprocessInterface) {
        albumCallback = callback
        albumMax = maxSize
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSize > 1)
        startActivityForResult(Intent.createChooser(pick, null), REQUEST_ALBUM)
    }

    @Deprecated("results of the album picker")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ALBUM) return
        val callback = albumCallback ?: return
        albumCallback = null
        val uris = mutableListOf<String>()
        val clip = data?.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri.toString())
        } else {
            data?.data?.let { uris.add(it.toString()) }
        }
        callback.onResult("callBack", Gson().toJson(uris.take(albumMax)))
    }

    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    @Deprecated("back goes to the JS side first")
    override fun onBackPressed() {
        if (PlatformRnManager.mCurrentContext == null) {
            super.onBackPressed()
        } else {
            HyReactNativeHost.get().reactInstanceManager.onBackPressed()
        }
    }

    companion object {
        const val COMPONENT_NAME = "LantaNix"
        private const val REQUEST_ALBUM = 0x5a1
    }
}
