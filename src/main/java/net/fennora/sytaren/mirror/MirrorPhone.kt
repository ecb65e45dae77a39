/*
 * A card view that inflates its own layout in init, then in onFinishInflate shows the phone's
 * name, picks a split-mirror or phone-mirror label and icon, and makes the whole card open the
 * mirror app when tapped. The three child views are looked up lazily, so they must not be read
 * before the layout is inflated. onThemeChanged can be called later to recolor the two text lines
 * from a Theme.
 */
package net.fennora.sytaren.mirror

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.fennora.sytaren.bridge.OpenMirrorAppBridge
import net.fennora.sytaren.common.base.SplitMirrorManager
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.DeviceInfoUtil

class MirrorPhone @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object{
        const val TAG = "MirrorPhone"
    }
    /**
     * Lazy lookup resolves on first access, which comes after init has inflated card_mirror_phone
     * into this view.
     */
    private val ivIcon : ImageView  by lazy {
        findViewById(R.id.iv_icon)
    }
    private val tvPhone : TextView by lazy {
        findViewById(R.id.tv_phone)
    }
    private val tvFac : TextView by lazy {
        findViewById(R.id.tv_fac)
    }

    init {
        // Attaching the card layout as children of this ConstraintLayout here makes the ids
        // available to the lazy lookups.
        inflate(context, R.layout.card_mirror_phone, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val deviceName = DeviceInfoUtil.getDeviceName()
        // Fall back to brand and model when no device name is known
        tvPhone.text = if( !deviceName.isNullOrEmpty() ) deviceName else "${Build.BRAND} ${Build.MODEL}"
        // Label and icon are chosen once per inflation, not updated if split-mirror support
        // changes later.
        if( SplitMirrorManager.getInstance().supportSplitMirror() ) {
            tvFac.text = resources.getText(R.string.split_mirror_projection)
            ivIcon.setImageResource(R.drawable.theme_ivi_home_img_overlay_mirror)
        } else {
            tvFac.text = resources.getText(R.string.phone_mirror_projection)
            ivIcon.setImageResource(R.drawable.theme_ivi_home_ic_phone_mirror)
        }

        this.setOnClickListener {
            OpenMirrorAppBridge.getImpl().openMirror(context)
        }
    }

    /**
     * Only the two text colors follow the theme; the icon keeps its drawable.
     */
    fun onThemeChanged(theme: Theme) {
        tvPhone.setTextColor( theme.color(R.color.c_t1) )
        tvFac.setTextColor( theme.color(R.color.c_map_navi) )
    }
}
