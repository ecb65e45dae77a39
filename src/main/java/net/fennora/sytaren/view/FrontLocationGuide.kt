/*
 * Rounded permission guide card that shows a title, a description and a picture for a location
 * prompt or a Bluetooth-connect prompt. It registers itself with ThemeManager while inflating, so
 * the host must call onDestroy to remove that listener. setGuideType fills in the text and image
 * for the requested type, while onThemeChanged recolors the card.
 */
package net.fennora.sytaren.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.theme.ThemeManager
import net.fennora.custom.home.utils.OutlineProvider

class FrontLocationGuide @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), OnThemeChangedListener {
    private var guideImage: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        View.inflate(context, R.layout.view_front_guide, this)
        guideImage = findViewById(R.id.iv_map)
        titleView = findViewById(R.id.tv_tittle)
        descView = findViewById(R.id.tv_desc)
        ThemeManager.get().addThemeChangeListener(this)
        OutlineProvider.clipRoundRect(this, R.dimen.r_2)
    }

    fun onDestroy() {
        ThemeManager.get().removeThemeChangeListener(this)
    }

    /**
     * The image is reset to the position icon here, so a theme change after setGuideType replaces
     * the type-specific picture. Calling setGuideType again afterwards restores it.
     */
    override fun onThemeChanged(theme: Theme) {
        setBackgroundColor(theme.color(R.color.c_popup_bg))
        guideImage?.setImageResource(R.drawable.purview_ic_position)
        titleView?.setTextColor(theme.color(R.color.c_t1))
        descView?.setTextColor(theme.color(R.color.c_t2))
    }

    /**
     * Type 6 shows the location prompt and type 11 the Bluetooth-connect prompt. Any other value
     * leaves the current text and image untouched.
     */
    fun setGuideType(type: Int) {
        when (type) {
            6 -> {
                titleView?.setText(R.string.permission_location_tittle)
                descView?.setText(R.string.permission_location_content)
                guideImage?.setImageResource(R.drawable.theme_ivi_common_img_location)
            }
            11 -> {
                titleView?.setText(R.string.permission_bluetooth_connect_tittle)
                descView?.setText(R.string.permission_bluetooth_connect_content)
                guideImage?.setImageResource(R.drawable.theme_ivi_common_img_bluetooth_open)
            }
            else -> {
                // do nothing
            }
        }
    }

}
