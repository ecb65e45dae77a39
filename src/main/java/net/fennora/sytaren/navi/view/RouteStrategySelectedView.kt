/*
 * A routing-preference picker: a collapsed card shows a summary of the active strategy, and
 * tapping it opens a panel of toggle buttons for either car or motorcycle options. A caller passes
 * in a strategy through setCarPathStrategy or setMotoPathStrategy, which stores a new instance,
 * shows the matching button group and syncs the buttons and summary text. Each toggle callback
 * changes that stored instance, applies the exclusion rules, redraws, and hands the same instance
 * to the registered listener. The perform*Click methods let outside code drive the car toggles on
 * the main thread. onThemeChanged reapplies colours and drawables.
 */
package net.fennora.sytaren.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.common.entity.MotoPathStrategy
import net.fennora.sytaren.common.entity.PathStrategy
import net.fennora.sytaren.common.view.OnSingleClickListener
import net.fennora.sytaren.navi.R
import net.fennora.sytaren.navi.layer.view.CarModeCheckedTextView
import net.fennora.sytaren.navi.layer.view.CheckedTextView
import net.fennora.sytaren.theme.OnThemeChangedListener
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.OrientationManager
import net.fennora.custom.home.utils.OutlineProvider

class RouteStrategySelectedView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), OnThemeChangedListener {

    /**
     * Collapsed summary card; it and strategyLayout are shown one at a time by the two click
     * handlers in init.
     */
    private val currentStrategyView: View
    private val currentStrategyText: TextView
    private val forbiddenText: TextView
    private val strategyLayout: View
    private val strategyTitle: TextView
    private val closeButton: ImageView
    /**
     * Container for the motorcycle buttons; only one of motoLayout and carLayout is visible after
     * either set*PathStrategy call.
     */
    private val motoLayout: View
    private val motoSmartRecommend: CarModeCheckedTextView
    private val motoAvoidCost: CheckedTextView
    private val motoAvoidHighSpeed: CheckedTextView
    private val motoPriorityHighSpeed: CheckedTextView
    private val carLayout: View
    private val carAvoidCongestion: CheckedTextView
    private val carAvoidCost: CheckedTextView
    private val carAvoidHighSpeed: CheckedTextView
    private val carPriorityHighSpeed: CheckedTextView
    /**
     * At most one of carStrategy and motoStrategy is non-null after a setter runs, because each
     * setter clears the other; both start null, so toggle callbacks do nothing until a setter is
     * called.
     */
    private var carStrategy: PathStrategy? = null
    private var motoStrategy: MotoPathStrategy? = null
    /**
     * Listeners stay null until registered, and every call site uses ?.invoke, so changes made
     * before registration are not reported.
     */
    private var carStrategyListener: ((PathStrategy) -> Unit)? = null
    private var motoStrategyListener: ((MotoPathStrategy) -> Unit)? = null
    private var strategyDetailVisibilityListener: ((Boolean) -> Unit)? = null

    /**
     * The layout is chosen by orientation, so both layout files must define every ID looked up
     * below, since each is assigned to a non-null val.
     */
    init {
        if (OrientationManager.get().isLand(context)) {
            View.inflate(context, R.layout.view_route_strategy_selected_land, this)
        } else {
            View.inflate(context, R.layout.view_route_strategy_selected, this)
        }
        currentStrategyView = findViewById(R.id.v_current_strategy)
        currentStrategyText = findViewById(R.id.tv_current_strategy)
        val currentStrategyIcon = findViewById<ImageView>(R.id.iv_current_strategy)
        forbiddenText = findViewById(R.id.tv_forbidden)
        // Clips the forbidden label to a rounded rectangle using the r_4 dimension.
        OutlineProvider.clipRoundRect(forbiddenText, R.dimen.r_4)
        strategyLayout = findViewById(R.id.cl_strategy)
        strategyTitle = findViewById(R.id.tv_strategy_title)
        closeButton = findViewById(R.id.iv_strategy_close)
        motoLayout = findViewById(R.id.cl_moto)
        motoSmartRecommend = findViewById(R.id.tv_moto_smart_recommend)
        motoAvoidCost = findViewById(R.id.tv_moto_avoid_cost)
        motoAvoidHighSpeed = findViewById(R.id.tv_moto_avoid_high_speed)
        motoPriorityHighSpeed = findViewById(R.id.tv_moto_priority_high_speed)
        carLayout = findViewById(R.id.cl_car)
        carAvoidCongestion = findViewById(R.id.tv_car_avoid_congestion)
        carAvoidCost = findViewById(R.id.tv_car_avoid_cost)
        carAvoidHighSpeed = findViewById(R.id.tv_car_avoid_high_speed)
        carPriorityHighSpeed = findViewById(R.id.tv_car_priority_high_speed)

        // Opening the panel hides the summary card and reports true to the visibility listener;
        // closeButton below does the reverse and reports false.
        currentStrategyView.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                currentStrategyView.visibility = View.GONE
                strategyLayout.visibility = View.VISIBLE
                strategyDetailVisibilityListener?.invoke(true)
            }
        })
        closeButton.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                strategyLayout.visibility = View.GONE
                currentStrategyView.visibility = View.VISIBLE
                strategyDetailVisibilityListener?.invoke(false)
            }
        })
        // Each button reports to its own handler, which reads the button's new checked state and
        // edits the stored strategy.
        motoSmartRecommend.setOnCheckedChangedListener(this::onMotoSmartRecommendChecked)
        motoAvoidCost.setOnCheckedChangedListener(this::onMotoAvoidCostChecked)
        motoAvoidHighSpeed.setOnCheckedChangedListener(this::onMotoAvoidHighSpeedChecked)
        motoPriorityHighSpeed.setOnCheckedChangedListener(this::onMotoPriorityHighSpeedChecked)
        carAvoidCongestion.setOnCheckedChangedListener(this::onCarAvoidCongestionChecked)
        carAvoidCost.setOnCheckedChangedListener(this::onCarAvoidCostChecked)
        carAvoidHighSpeed.setOnCheckedChangedListener(this::onCarAvoidHighSpeedChecked)
        carPriorityHighSpeed.setOnCheckedChangedListener(this::onCarPriorityHighSpeedChecked)

        // Button labels are fixed here rather than in onThemeChanged, so a theme change never
        // touches them; the summary text in the update methods reuses the same string resources.
        motoSmartRecommend.setText(R.string.path_strategy_smart_recommend)
        motoAvoidCost.setText(R.string.path_strategy_avoid_cost_moto)
        motoAvoidHighSpeed.setText(R.string.path_strategy_avoid_high_speed)
        motoPriorityHighSpeed.setText(R.string.path_strategy_priority_high_speed)
        carAvoidCongestion.setText(R.string.path_strategy_avoid_congestion)
        carAvoidCost.setText(R.string.path_strategy_avoid_cost)
        carAvoidHighSpeed.setText(R.string.path_strategy_avoid_high_speed)
        carPriorityHighSpeed.setText(R.string.path_strategy_priority_high_speed)
    }

    /**
     * Called on every theme switch; each view gets its own drawable from the theme instead of
     * sharing one, and the buttons get a colour state list so checked and unchecked text can
     * differ.
     */
    override fun onThemeChanged(theme: Theme) {
        currentStrategyView.background = theme.drawable(context, R.drawable.theme_ivi_map_bg_tab_card)
        currentStrategyText.setTextColor(theme.color(R.color.c_t1))
        forbiddenText.setTextColor(theme.color(R.color.c_t14))
        forbiddenText.setBackgroundColor(theme.color(R.color.c_w_r))
        strategyLayout.background = theme.drawable(context, R.drawable.theme_ivi_map_bg_tab_card)
        strategyTitle.setTextColor(theme.color(R.color.c_t1))
        closeButton.setImageDrawable(theme.drawable(context, R.drawable.theme_ivi_common_title_ic_close))
        motoSmartRecommend.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        motoAvoidCost.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        motoAvoidHighSpeed.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        motoPriorityHighSpeed.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        motoSmartRecommend.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        motoAvoidCost.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        motoAvoidHighSpeed.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        motoPriorityHighSpeed.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        carAvoidCongestion.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        carAvoidCost.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        carAvoidHighSpeed.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        carPriorityHighSpeed.setTextColor(theme.colorStateList(R.color.theme_color_navi_setting_title_text))
        carAvoidCongestion.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        carAvoidCost.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        carAvoidHighSpeed.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
        carPriorityHighSpeed.background = theme.drawable(context, R.drawable.theme_bg_navi_checked_button)
    }

    /**
     * Takes a raw View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setForbiddenVisibility(visibility: Int) {
        forbiddenText.visibility = visibility
    }

    /**
     * Switches the view into car mode: motoStrategy is dropped, a new PathStrategy is filled from
     * the argument through set(), and later toggles change only this stored instance.
     */
    fun setCarPathStrategy(pathStrategy: PathStrategy) {
        motoStrategy = null
        carStrategy = PathStrategy().apply {
            set(pathStrategy)
        }
        motoLayout.visibility = View.GONE
        carLayout.visibility = View.VISIBLE
        updateCarStrategyView()
    }

    /**
     * Syncs the four car buttons to the stored flags, then builds the summary text from the
     * checked options in fixed order: congestion, cost, avoid high speed, priority high speed.
     */
    private fun updateCarStrategyView() {
        carStrategy?.let {
            val checkedList = mutableListOf<String>()
            carAvoidCongestion.setCheckedIgnoreListener(it.isAvoidCongestion)
            carAvoidCost.setCheckedIgnoreListener(it.isAvoidCost)
            carAvoidHighSpeed.setCheckedIgnoreListener(it.isAvoidHighSpeed)
            carPriorityHighSpeed.setCheckedIgnoreListener(it.isPriorityHighSpeed)
            if (it.isAvoidCongestion) {
                checkedList.add(context.getString(R.string.path_strategy_avoid_congestion))
            }
            if (it.isAvoidCost) {
                checkedList.add(context.getString(R.string.path_strategy_avoid_cost))
            }
            if (it.isAvoidHighSpeed) {
                checkedList.add(context.getString(R.string.path_strategy_avoid_high_speed))
            }
            if (it.isPriorityHighSpeed) {
                checkedList.add(context.getString(R.string.path_strategy_priority_high_speed))
            }
            // Several options: join them with "+" and show a shortened prefix
            val strategyText = if (checkedList.size > 1) {
                var text = ""
                checkedList.forEach { item ->
                    text = "$text$item+"
                }
                text.substring(0, 6) + "..."
            } else if (checkedList.size > 0) {
                checkedList[0]
            } else {
                context.getString(R.string.path_strategy_smart_recommend)
            }
            currentStrategyText.text = strategyText
        }
    }

    /**
     * Switches the view into motorcycle mode, mirroring setCarPathStrategy: carStrategy is cleared
     * and a new MotoPathStrategy is filled through set().
     */
    fun setMotoPathStrategy(pathStrategy: MotoPathStrategy) {
        carStrategy = null
        motoStrategy = MotoPathStrategy().apply {
            set(pathStrategy)
        }
        carLayout.visibility = View.GONE
        motoLayout.visibility = View.VISIBLE
        updateMotoStrategyView()
    }

    /**
     * The motorcycle options are shown as mutually exclusive: the first true flag in the order
     * smart recommend, avoid cost, avoid high speed, priority high speed wins, its button is
     * checked and the other three unchecked.
     */
    private fun updateMotoStrategyView() {
        motoStrategy?.let {
            val strategyText = when {
                it.isSmartRecommend -> {
                    motoSmartRecommend.setCheckedIgnoreListener(true)
                    motoAvoidCost.setCheckedIgnoreListener(false)
                    motoAvoidHighSpeed.setCheckedIgnoreListener(false)
                    motoPriorityHighSpeed.setCheckedIgnoreListener(false)
                    context.getString(R.string.path_strategy_smart_recommend)
                }
                it.isAvoidCost -> {
                    motoAvoidCost.setCheckedIgnoreListener(true)
                    motoSmartRecommend.setCheckedIgnoreListener(false)
                    motoAvoidHighSpeed.setCheckedIgnoreListener(false)
                    motoPriorityHighSpeed.setCheckedIgnoreListener(false)
                    context.getString(R.string.path_strategy_avoid_cost_moto)
                }
                it.isAvoidHighSpeed -> {
                    motoAvoidHighSpeed.setCheckedIgnoreListener(true)
                    motoSmartRecommend.setCheckedIgnoreListener(false)
                    motoAvoidCost.setCheckedIgnoreListener(false)
                    motoPriorityHighSpeed.setCheckedIgnoreListener(false)
                    context.getString(R.string.path_strategy_avoid_high_speed)
                }
                it.isPriorityHighSpeed -> {
                    motoPriorityHighSpeed.setCheckedIgnoreListener(true)
                    motoSmartRecommend.setCheckedIgnoreListener(false)
                    motoAvoidCost.setCheckedIgnoreListener(false)
                    motoAvoidHighSpeed.setCheckedIgnoreListener(false)
                    context.getString(R.string.path_strategy_priority_high_speed)
                }
                else -> ""
            }
            currentStrategyText.text = strategyText
        }
    }

    fun setOnCarStrategyChangedListener(listener: (PathStrategy) -> Unit) {
        carStrategyListener = listener
    }

    fun setOnMotoStrategyChangedListener(listener: (MotoPathStrategy) -> Unit) {
        motoStrategyListener = listener
    }

    fun setOnStrategyDetailVisibilityListener(listener: (Boolean) -> Unit) {
        strategyDetailVisibilityListener = listener
    }

    private fun isStrategyPanelVisible(): Boolean {
        // True only while the detail panel is open and the car group is shown, so the
        // perform*Click methods do nothing in motorcycle mode or when the panel is collapsed; the
        // non-short-circuit and evaluates both sides.
        return (strategyLayout.visibility == View.VISIBLE) and (carLayout.visibility == View.VISIBLE)
    }

    /**
     * Smart recommend is only ever turned on from here, regardless of the button's new state; the
     * redraw then rechecks it.
     */
    private fun onMotoSmartRecommendChecked(view: CarModeCheckedTextView) {
        motoStrategy?.let {
            it.isSmartRecommend = true
            updateMotoStrategyView()
            motoStrategyListener?.invoke(it)
        }
    }

    /**
     * Unchecking avoid-cost falls back to smart recommend instead of leaving no option selected;
     * the two handlers below follow the same rule.
     */
    private fun onMotoAvoidCostChecked(view: CheckedTextView) {
        motoStrategy?.let {
            if (view.isChecked) {
                it.isAvoidCost = true
            } else {
                it.isSmartRecommend = true
            }
            updateMotoStrategyView()
            motoStrategyListener?.invoke(it)
        }
    }

    private fun onMotoAvoidHighSpeedChecked(view: CheckedTextView) {
        motoStrategy?.let {
            if (view.isChecked) {
                it.isAvoidHighSpeed = true
            } else {
                it.isSmartRecommend = true
            }
            updateMotoStrategyView()
            motoStrategyListener?.invoke(it)
        }
    }

    private fun onMotoPriorityHighSpeedChecked(view: CheckedTextView) {
        motoStrategy?.let {
            if (view.isChecked) {
                it.isPriorityHighSpeed = true
            } else {
                it.isSmartRecommend = true
            }
            updateMotoStrategyView()
            motoStrategyListener?.invoke(it)
        }
    }

    /**
     * Avoid congestion is independent of the other car options, so it only copies the button's
     * state.
     */
    private fun onCarAvoidCongestionChecked(view: CheckedTextView) {
        carStrategy?.let {
            it.isAvoidCongestion = view.isChecked
            updateCarStrategyView()
            carStrategyListener?.invoke(it)
        }
    }

    /**
     * Checking avoid-cost clears priority-high-speed, because the two conflict. For example, with
     * priority high speed on, checking avoid cost leaves cost on and priority off, and the summary
     * shows just the cost label.
     */
    private fun onCarAvoidCostChecked(view: CheckedTextView) {
        carStrategy?.let {
            it.isAvoidCost = view.isChecked
            if (view.isChecked) {
                it.isPriorityHighSpeed = false
            }
            updateCarStrategyView()
            carStrategyListener?.invoke(it)
        }
    }

    /**
     * Same rule as avoid-cost: turning on avoid-high-speed clears priority-high-speed, while
     * turning it off changes nothing else.
     */
    private fun onCarAvoidHighSpeedChecked(view: CheckedTextView) {
        carStrategy?.let {
            it.isAvoidHighSpeed = view.isChecked
            if (view.isChecked) {
                it.isPriorityHighSpeed = false
            }
            updateCarStrategyView()
            carStrategyListener?.invoke(it)
        }
    }

    /**
     * Priority high speed is the inverse case: checking it clears both avoid-cost and
     * avoid-high-speed, but congestion avoidance is kept.
     */
    private fun onCarPriorityHighSpeedChecked(view: CheckedTextView) {
        carStrategy?.let {
            it.isPriorityHighSpeed = view.isChecked
            if (view.isChecked) {
                it.isAvoidCost = false
                it.isAvoidHighSpeed = false
            }
            updateCarStrategyView()
            carStrategyListener?.invoke(it)
        }
    }

    /**
     * The check and the click run on the main thread, so callers on other threads may use it. A
     * null open clicks unconditionally; otherwise it clicks only when the desired state differs
     * from the button's, e.g. open=true with the button already checked does nothing.
     */
    fun performCarAvoidHighSpeedClick(open: Boolean?) {
        CBThreadPoolExecutor.runOnMainThread {
            if (isStrategyPanelVisible() and ((open == null) or (open != carAvoidHighSpeed.isChecked))) {
                carAvoidHighSpeed.performClick()
            }
        }
    }

    /**
     * Same gating as performCarAvoidHighSpeedClick, applied to the avoid-cost button.
     */
    fun performCarAvoidCostClick(open: Boolean?) {
        CBThreadPoolExecutor.runOnMainThread {
            if (isStrategyPanelVisible() and ((open == null) or (open != carAvoidCost.isChecked))) {
                carAvoidCost.performClick()
            }
        }
    }

    /**
     * Same gating as performCarAvoidHighSpeedClick, applied to the priority-high-speed button.
     */
    fun performCarPriorityHighSpeedClick(open: Boolean?) {
        CBThreadPoolExecutor.runOnMainThread {
            if (isStrategyPanelVisible() and ((open == null) or (open != carPriorityHighSpeed.isChecked))) {
                carPriorityHighSpeed.performClick()
            }
        }
    }

    /**
     * Same gating as performCarAvoidHighSpeedClick, applied to the avoid-congestion button.
     */
    fun performCarAvoidCongestionClick(open: Boolean?) {
        CBThreadPoolExecutor.runOnMainThread {
            if (isStrategyPanelVisible() and ((open == null) or (open != carAvoidCongestion.isChecked))) {
                carAvoidCongestion.performClick()
            }
        }
    }
}
