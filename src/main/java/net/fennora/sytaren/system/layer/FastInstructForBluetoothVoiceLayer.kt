/*
 * Themed layer that inflates the Bluetooth fast-instruction layout, finds four tag text views in
 * onCreate and recolours them with theme colour c_t1 whenever the theme changes.
 */
package net.fennora.sytaren.system.layer

import android.view.View
import android.widget.TextView
import net.fennora.sytaren.common.base.mirror.BaseLayer
import net.fennora.sytaren.system.R
import net.fennora.sytaren.theme.Theme

class FastInstructForBluetoothVoiceLayer : BaseLayer() {
    /**
     * The tag views stay null until onCreate binds them, so the safe calls skip recolouring if the
     * theme changes before creation.
     */
    override fun onThemeChanged(theme: Theme) {
        super.onThemeChanged(theme)
        tvCommonTag1?.setTextColor(theme.color(R.color.c_t1))
        tvCommonTag2?.setTextColor(theme.color(R.color.c_t1))
        tvCommonTag3?.setTextColor(theme.color(R.color.c_t1))
        tvCommonTag4?.setTextColor(theme.color(R.color.c_t1))
    }

    private var tvCommonTag1: TextView? = null
    private var tvCommonTag2: TextView? = null
    private var tvCommonTag3: TextView? = null
    private var tvCommonTag4: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.layer_fast_instruct_for_bluetooth
    }

    override fun onCreate(root: View) {
        super.onCreate(root)
        tvCommonTag1 = root.findViewById(R.id.tv_common_tag1)
        tvCommonTag2 = root.findViewById(R.id.tv_common_tag2)
        tvCommonTag3 = root.findViewById(R.id.tv_common_tag3)
        tvCommonTag4 = root.findViewById(R.id.tv_common_tag4)
    }

    override fun TAG(): String {
        return "SpeechFastInstructLayer"
    }
}
