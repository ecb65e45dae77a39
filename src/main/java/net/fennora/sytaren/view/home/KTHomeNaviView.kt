/*
 * Shows navigation on a home-screen card in one of three layouts: idle with home and company
 * shortcuts, route planning with a progress indicator, and active guidance with next-turn
 * distance, icon and road name. The init block inflates the landscape layout, finds the child
 * views, wires taps to a NaviCardPresenter, then creates that presenter and starts it. The
 * presenter then drives the card through the INaviCardUI callbacks: the show methods switch
 * layouts and the set methods fill in guidance content. The host must forward resume, destroy,
 * back-press and nearby-search calls so the presenter tracks the card's lifecycle.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.view.home2.INaviCardUI
import net.fennora.sytaren.view.home2.NaviCardPresenter

class KTHomeNaviView : AbstractKTHomeCardView, INaviCardUI {
    private var topNaviView: View? = null
    private var naviText: TextView? = null
    private var naviImage: ImageView? = null
    private var loadingProgress: ProgressBar? = null
    private var loadingDesc: TextView? = null
    private var naviDistance: TextView? = null
    private var nextCrossIcon: ImageView? = null
    private var nextRoadName: TextView? = null
    private var bottomLeftView: View? = null
    private var homeIcon: ImageView? = null
    private var divider: View? = null
    private var bottomRightView: View? = null
    private var companyIcon: ImageView? = null
    private var bottomStopView: View? = null
    private var stopIcon: ImageView? = null
    /**
     * Assigned in init after the listeners are bound; the click lambdas read it only when a click
     * happens, which is after construction.
     */
    private var presenter: NaviCardPresenter

    companion object {
        val TAG = "KTHomeNaviView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
    /**
     * Runs for every constructor after the super call. Views are looked up before the presenter is
     * built, so show and set calls made during presenter.create() find their targets.
     */
    init {
        View.inflate(context, R.layout.view_home_navi_kt_land, this)
        topNaviView = findViewById(R.id.rl_top_navi)
        naviText = findViewById(R.id.tv_navi)
        naviImage = findViewById(R.id.iv_navi)
        loadingProgress = findViewById(R.id.pb_loading)
        loadingDesc = findViewById(R.id.tv_loading_desc)
        naviDistance = findViewById(R.id.tv_navi_distance)
        nextCrossIcon = findViewById(R.id.iv_navi_icon)
        nextRoadName = findViewById(R.id.tv_navi_road)
        bottomLeftView = findViewById(R.id.rl_bottom_left_navi)
        homeIcon = findViewById(R.id.iv_home)
        divider = findViewById(R.id.view_divide)
        bottomRightView = findViewById(R.id.rl_bottom_right_navi)
        companyIcon = findViewById(R.id.iv_company)
        bottomStopView = findViewById(R.id.rl_bottom_stop_navi)
        stopIcon = findViewById(R.id.iv_stop)
        bindClickListeners()
        presenter = NaviCardPresenter(context, this)
        presenter.create()
    }

    /**
     * Left and right bottom areas take both taps and long presses, while the top area and the stop
     * area take taps only.
     */
    private fun bindClickListeners() {
        with(KTUtils) {
            topNaviView.ktClick {
                presenter.topClick()
            }
            bottomLeftView.ktClick {
                presenter.homeClick()
            }
            bottomRightView.ktClick {
                presenter.companyClick()
            }
            bottomStopView.ktClick {
                presenter.stopClick()
            }

            bottomLeftView.ktLongClick {
                presenter.homeLongClick()
                true
            }
            bottomRightView.ktLongClick {
                presenter.companyLongClick()
                true
            }
        }
    }

    override fun getTopView(): View? {
        return topNaviView
    }

    override fun getItemView(): View {
        return this
    }

    /**
     * performClick fires the listener bound in bindClickListeners, so callers outside the card
     * reach the presenter the same way a tap does. If the view was not found, nothing happens.
     */
    override fun topClick() {
        topNaviView?.performClick()
    }

    override fun bottomLeftClick() {
        bottomLeftView?.performClick()
    }

    override fun bottomRightClick() {
        bottomRightView?.performClick()
    }

    override fun getIHomeType(): IHomeType {
        return IHomeType.NAVI
    }

    override fun enterEditStatus() {
    }

    override fun cancelEditStatus() {
    }

    /**
     * Idle layout. The turn icon is reset to a transparent drawable so an old guidance bitmap is
     * not shown the next time showNavi runs before a new icon arrives.
     */
    override fun showDefault() {
        naviText?.visibility = View.VISIBLE
        naviImage?.visibility = View.VISIBLE
        loadingProgress?.visibility = View.GONE
        loadingDesc?.visibility = View.GONE
        naviDistance?.visibility = View.GONE
        nextCrossIcon?.setImageResource(R.drawable.transparent)
        nextCrossIcon?.visibility = View.GONE
        nextRoadName?.visibility = View.GONE
        bottomLeftView?.visibility = View.VISIBLE
        homeIcon?.visibility = View.VISIBLE
        divider?.visibility = View.VISIBLE
        bottomRightView?.visibility = View.VISIBLE
        companyIcon?.visibility = View.VISIBLE
        bottomStopView?.visibility = View.GONE
        stopIcon?.visibility = View.GONE
    }

    /**
     * Guidance layout: the home and company shortcuts are hidden and only the stop area is left at
     * the bottom.
     */
    override fun showNavi() {
        naviText?.visibility = View.GONE
        naviImage?.visibility = View.GONE
        loadingProgress?.visibility = View.GONE
        loadingDesc?.visibility = View.GONE
        naviDistance?.visibility = View.VISIBLE
        nextCrossIcon?.visibility = View.VISIBLE
        nextRoadName?.visibility = View.VISIBLE
        bottomLeftView?.visibility = View.GONE
        homeIcon?.visibility = View.GONE
        divider?.visibility = View.GONE
        bottomRightView?.visibility = View.GONE
        companyIcon?.visibility = View.GONE
        bottomStopView?.visibility = View.VISIBLE
        stopIcon?.visibility = View.VISIBLE
    }

    /**
     * Planning layout: the progress bar and its description replace the top content. The stop area
     * stays visible, as it does during guidance.
     */
    override fun showPlan() {
        naviText?.visibility = View.GONE
        naviImage?.visibility = View.GONE
        loadingProgress?.visibility = View.VISIBLE
        loadingDesc?.visibility = View.VISIBLE
        naviDistance?.visibility = View.GONE
        nextCrossIcon?.visibility = View.GONE
        nextRoadName?.visibility = View.GONE
        bottomLeftView?.visibility = View.GONE
        homeIcon?.visibility = View.GONE
        divider?.visibility = View.GONE
        bottomRightView?.visibility = View.GONE
        companyIcon?.visibility = View.GONE
        bottomStopView?.visibility = View.VISIBLE
        stopIcon?.visibility = View.VISIBLE
    }

    /**
     * The set methods change content only. Visibility comes from the show methods, so text set
     * while the idle layout is showing stays hidden until showNavi runs.
     */
    override fun setNextCrossDistance(formatDistance: String) {
        naviDistance?.text = formatDistance
    }

    override fun setNextCrossIcon(bitmap: Bitmap) {
        nextCrossIcon?.setImageBitmap(bitmap)
    }

    override fun setNextRoadName(roadName: String) {
        nextRoadName?.text = roadName
    }

    fun onDestroy() {
        presenter.destroy()
    }

    fun onResume() {
        presenter.resume()
    }

    fun searchNearby(type: Int) {
        presenter.searchNearby(type)
    }

    /**
     * Returns the presenter's answer unchanged, so the host learns whether the card handled the
     * back press.
     */
    fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }


}
