/*
 * Shows a paged home screen that lays out a list of IHomeView cards on MainViewPager, four to a
 * page, and routes clicks, voice commands and lifecycle calls to the built-in cards. Each
 * constructor inflates the layout, looks up the child views, builds the fixed cards from
 * PageSetting's home array and then asks AppInfoManager for app cards, which are appended later on
 * the UI thread. draggableList is one list shared by HomeAdapter and Main2AppUserAction, so each
 * change to it is followed by notifyDataSetChanged. Edit mode lives in the companion object;
 * entering it removes the blank app card, and leaving it puts the card back.
 */
package net.fennora.sytaren.view.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import net.fennora.sytaren.bridge.ActivityBridge
import net.fennora.sytaren.bridge.VoiceBridge
import net.fennora.sytaren.common.NewActionHelper
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.common.base.inter.OnImPlayingListener
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IHomeView
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager
import net.fennora.sytaren.common.utils.CToast
import net.fennora.sytaren.common.utils.KTUtils
import net.fennora.sytaren.common.utils.SpMusicUtil
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.music.data.source.local.QPlayController
import net.fennora.sytaren.music.manager.MusicPlayingManager
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment
import net.fennora.sytaren.music.ui.normal.QQMusicHomeFragment
import net.fennora.sytaren.system.fragment.personal.PersonalCenterFragment
import net.fennora.sytaren.thirdapp.entity.AppInfo
import net.fennora.sytaren.thirdapp.inter.AppUserAction
import net.fennora.sytaren.thirdapp.present.AppInfoManager
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver
import net.fennora.sytaren.utils.HomeManager
import net.fennora.sytaren.utils.L
import net.fennora.sytaren.utils.NetUtils
import net.fennora.sytaren.utils.PageSetting
import net.fennora.sytaren.utils.ScreenUtils
import net.fennora.sytaren.utils.SpUtil
import net.fennora.sytaren.view.HomeGridViewPager

/**
 * Root home view: it takes edit-mode and user-icon callbacks from IKTHomeCallBackmanager,
 * navigation requests from app cards, and IM playback events, which it forwards to the talkie
 * card.
 */
class KTHomeMainView : RelativeLayout, IKTHomeCallBackmanager.IKTHOmeCallBack, AppUserAction.NavigateLisener, OnImPlayingListener {
    /**
     * Ordered cards backing every page; the same list object is read by HomeAdapter and changed by
     * Main2AppUserAction.
     */
    private lateinit var draggableList: ArrayList<IHomeView>
    private lateinit var draggableAdapter: HomeAdapter
    /**
     * Each built-in card field is set only by createHomeView and stays null when that card type is
     * not configured, so callers use ?. on it.
     */
    private var naviView: KTHomeNaviView? = null
    private var musicView: KTHomeMusicView? = null
    private var qqMusicView: KTHomeQQMusicView? = null
    private var xmlyMusicView: KTHomeXmlyMusicView? = null
    private var radioView: KTHomeRadioView? = null
    private var talkieView: KTHomeTalkieView? = null
    private var phoneView: KTHomePhoneView? = null
    private var driveAssistView: KTHomeDriveAssistView? = null
    private var drivingRecordView: KTHomeDrivingRecordView? = null
    /**
     * Created in loadHomeCards before any card, because createHomeView's app branch reads its
     * showEntry flag.
     */
    private lateinit var main2AppUserAction: Main2AppUserAction
    /**
     * Single shared placeholder card; createHomeView hands out this instance and checks contains
     * on it, so the list holds it at most once.
     */
    lateinit var blankAppView: KTHomeAppView
    private lateinit var userLayout: RelativeLayout
    private lateinit var redPoint: ImageView
    private lateinit var topStatusView: View
    private lateinit var indicatorLayout: LinearLayout
    internal lateinit var viewPager: MainViewPager
    internal lateinit var scrollShadow: View
    private lateinit var voiceNewIcon:ImageView
    /**
     * Looked up with a nullable cast, but hideConnHelp, the click handler and onBackPressed
     * dereference it with !!, so the layout must contain rl_conn_help.
     */
    private val connHelpLayout : RelativeLayout?
    constructor(context: Context) : super(context) {
        // The order matters: blankAppView and viewPager must exist before initDraggableDataView,
        // which builds cards, compares against the blank card and sets the pager adapter.
        blankAppView = KTHomeAppView(getContext(), AppInfo("blank"))
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_main_kt_land, this)
        userLayout = findViewById<View>(R.id.rl_user) as RelativeLayout
        val avatar = findViewById<View>(R.id.iv_user_icon) as ImageView
        redPoint = findViewById<View>(R.id.iv_red_point) as ImageView
        val divider = findViewById<View>(R.id.iv_divider)
        val contentlayout =  findViewById<View>(R.id.rl_content)
        topStatusView = findViewById<View>(R.id.rl_top_status)
        indicatorLayout = findViewById<View>(R.id.ll_indicator) as LinearLayout
        viewPager = findViewById<View>(R.id.dgvp_home) as MainViewPager
        viewPager.setGridGap(resources.getDimension(R.dimen.home_grip_size_land).toInt())
        scrollShadow = findViewById<View>(R.id.view_scroll_shadow)
        voiceNewIcon = findViewById<View>(R.id.iv_voice_new) as ImageView
        connHelpLayout = findViewById<View>(R.id.rl_conn_help) as RelativeLayout?
        hideConnHelp()
        initAvatar()
        initDraggableDataView()
        bindClicks(view)
        // Registers this view so edit-mode and avatar refreshes can be triggered from elsewhere
        // through the callback manager.
        IKTHomeCallBackmanager.getInstance().setIkthOmeCallBack(this)
        // The red point reflects the helper's flag only at construction; nothing in this class
        // updates it later.
        redPoint.visibility = if (NewActionHelper.getInstance().isHomeShowRedPoint()) VISIBLE else GONE

    }

    /**
     * Runs the same setup sequence as the one-argument constructor; a change to one constructor
     * must be repeated in all three.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        blankAppView = KTHomeAppView(getContext(), AppInfo("blank"))
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_main_kt_land, this)
        userLayout = findViewById<View>(R.id.rl_user) as RelativeLayout
        val avatar = findViewById<View>(R.id.iv_user_icon) as ImageView
        redPoint = findViewById<View>(R.id.iv_red_point) as ImageView
        val divider = findViewById<View>(R.id.iv_divider)
        val contentlayout =  findViewById<View>(R.id.rl_content)
        topStatusView = findViewById<View>(R.id.rl_top_status)
        indicatorLayout = findViewById<View>(R.id.ll_indicator) as LinearLayout
        viewPager = findViewById<View>(R.id.dgvp_home) as MainViewPager
        viewPager.setGridGap(resources.getDimension(R.dimen.home_grip_size_land).toInt())
        scrollShadow = findViewById<View>(R.id.view_scroll_shadow)
        voiceNewIcon = findViewById<View>(R.id.iv_voice_new) as ImageView
        connHelpLayout = findViewById<View>(R.id.rl_conn_help) as RelativeLayout?
        hideConnHelp()
        initAvatar()
        initDraggableDataView()
        bindClicks(view)
        IKTHomeCallBackmanager.getInstance().setIkthOmeCallBack(this)
        redPoint.visibility = if (NewActionHelper.getInstance().isHomeShowRedPoint()) VISIBLE else GONE
    }

    /**
     * Same setup as the other constructors, with the style attribute passed to RelativeLayout.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        blankAppView = KTHomeAppView(getContext(), AppInfo("blank"))
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_main_kt_land, this)
        userLayout = findViewById<View>(R.id.rl_user) as RelativeLayout
        val avatar = findViewById<View>(R.id.iv_user_icon) as ImageView
        redPoint = findViewById<View>(R.id.iv_red_point) as ImageView
        val divider = findViewById<View>(R.id.iv_divider)
        val contentlayout =  findViewById<View>(R.id.rl_content)
        topStatusView = findViewById<View>(R.id.rl_top_status)
        indicatorLayout = findViewById<View>(R.id.ll_indicator) as LinearLayout
        viewPager = findViewById<View>(R.id.dgvp_home) as MainViewPager
        viewPager.setGridGap(resources.getDimension(R.dimen.home_grip_size_land).toInt())
        scrollShadow = findViewById<View>(R.id.view_scroll_shadow)
        voiceNewIcon = findViewById<View>(R.id.iv_voice_new) as ImageView
        connHelpLayout = findViewById<View>(R.id.rl_conn_help) as RelativeLayout?
        hideConnHelp()
        initAvatar()
        initDraggableDataView()
        bindClicks(view)
        IKTHomeCallBackmanager.getInstance().setIkthOmeCallBack(this)
        redPoint.visibility = if (NewActionHelper.getInstance().isHomeShowRedPoint()) VISIBLE else GONE
    }

    /**
     * Maps a home-type value to a card. Each fixed type builds a new view and overwrites its
     * field, so the field points at the latest card. Any other value is treated as a package name,
     * and the method returns null when AppInfoManager has no entry, when showEntry is false, or
     * when the blank card is already in the list.
     */
    private fun createHomeView(appPackageName: String): IHomeView? {
        when {
            appPackageName == IHomeType.NAVI.value -> {
                naviView = KTHomeNaviView(context)
                return naviView
            }
            appPackageName == IHomeType.MUSIC.value -> {
                musicView = KTHomeMusicView(context)
                return musicView
            }
            appPackageName == IHomeType.QQ_MUSIC.value -> {
                qqMusicView = KTHomeQQMusicView(context)
                return qqMusicView
            }
            appPackageName == IHomeType.RADIO_MUSIC.value -> {
                radioView = KTHomeRadioView(context)
                return radioView
            }
            appPackageName == IHomeType.XMLY_MUSIC.value -> {
                xmlyMusicView = KTHomeXmlyMusicView(context)
                return xmlyMusicView
            }
            appPackageName == IHomeType.PHONE.value -> {
                phoneView = KTHomePhoneView(context)
                return phoneView
            }
            appPackageName == IHomeType.IM.value -> {
                talkieView = KTHomeTalkieView(context)
                return talkieView
            }
            appPackageName == IHomeType.DRIVE_ASSIST.value -> {
                driveAssistView = KTHomeDriveAssistView(context)
                return driveAssistView
            }
            appPackageName == IHomeType.DRIVING_RECORD.value -> {
                drivingRecordView = KTHomeDrivingRecordView(context)
                return drivingRecordView
            }
            else -> {
                // Only non-fixed values reach this lookup, so unknown types and packages that are
                // not installed produce null.
                var appInfo: AppInfo? = AppInfoManager.getInstance().getAppInfo(appPackageName)
                if (appInfo != null && main2AppUserAction.showEntry) {
                    if ("blank" != appInfo.package_name) {
                        val view = KTHomeAppView(context, appInfo)
                        view.setAppUserActionListener(main2AppUserAction)
                        return view
                    } else {
                        // The blank card is returned only when absent; this keeps a second copy
                        // out, because list insertions do not check for duplicates themselves.
                        if (!draggableList.contains(blankAppView)) {
                            blankAppView.setAppUserActionListener(main2AppUserAction)
                            return blankAppView
                        }
                    }
                }
            }
        }
        return null
    }

    private fun initAvatar() {
        setAvatar()
    }

    /**
     * Every click handler first checks edit mode and, if it is on, only leaves edit mode, so the
     * click's normal action does not run.
     */
    private fun bindClicks(view: View) {
        with(KTUtils) {
            view.ktClick {
                if (isEditState) {
                    refreshHomeCardEditStatus(false)
                }
            }
            voiceNewIcon.ktClick  {
                if (isEditState) {
                    refreshHomeCardEditStatus(false)
                }else{
                    VoiceBridge.getImpl().showSpeechDialog(-100, 1, null)
                }
            }
            userLayout.ktClick  {
                if (isEditState) {
                    refreshHomeCardEditStatus(false)
                }else{
                    ActivityBridge.getImpl().addFragment(PersonalCenterFragment())
                }
            }
            topStatusView.ktClick  {
                if (isEditState) {
                    refreshHomeCardEditStatus(false)
                }
            }
            indicatorLayout.ktClick  {
                if (isEditState) {
                    refreshHomeCardEditStatus(false)
                }
            }
            // The pager asks these callbacks whether a tapped cell is a third-app card (type APP),
            // reads the shared edit flag, and switches edit mode through
            // refreshHomeCardEditStatus.
            viewPager.setAction(object : MainViewPager.MainAction {
                override fun isClickThirdApp(position: Int): Boolean {
                    return draggableList[position].iHomeType === IHomeType.APP
                }

                override fun isEditState(): Boolean {
                    return KTHomeMainView.isEditState
                }

                override fun refreshEditState(edit: Boolean) {
                    this@KTHomeMainView.refreshHomeCardEditStatus(edit)
                }
            })
            // The help overlay is dismissed for good by storing false under SP_CONN_HELP, then the
            // help page opens only if a network is available; otherwise a toast is shown.
            connHelpLayout.ktClick  {
                SpUtil.put(context, SP_CONN_HELP, false)
                connHelpLayout!!.visibility = View.GONE
                if (!NetUtils.isOpenNetWork(context)) {
                    CToast.show(net.fennora.sytaren.common.R.string.stander_network_avoid)
                } else {
                    ActivityBridge.getImpl().toEasyHelpFragment(1, context.getString(R.string.person_connect_help))
                }
            }
        }
    }

    /**
     * Two passes: first collect the indices of non-null entries, then turn each package name into
     * a card. After appending, it refreshes the adapter and lets Main2AppUserAction recalculate
     * with calculateFull.
     */
    private fun loadAppInfos(appInfoManager: AppInfoManager, homeView: KTHomeMainView) {
        val list = appInfoManager.allAppInfos
        val indexs: MutableList<Int> = ArrayList()
        for (i in list.indices) {
            if (list[i] != null) {
                indexs.add(i)
            }
        }
        for (index in indexs) {
            val packageName = list[index].package_name
            if (packageName != null) {
                val view = homeView.createHomeView(packageName)
                if (view != null) {
                    // The contains check compares card instances, so it stops a reused instance
                    // such as blankAppView from being added twice.
                    if (!homeView.draggableList.contains(view)) homeView.draggableList.add(view) //判断是否重复添加APP卡片
                }
            }
        }

        homeView.draggableAdapter.notifyDataSetChanged()
        homeView.main2AppUserAction.calculateFull()
    }

    /**
     * Hops to the UI thread through the hosting activity; the view's context must be a
     * BaseActivity, or the cast throws.
     */
    private fun postLoadAppInfos(homeView: KTHomeMainView, appInfoManager: AppInfoManager) {
        (homeView.context as BaseActivity).runOnUiThread { loadAppInfos(appInfoManager, homeView) }
    }

    /**
     * Loads app data asynchronously; the completion callback posts loadAppInfos so draggableList
     * and the adapter change only on the UI thread.
     */
    private fun loadAppInfoData() {
        val appInfoManager = AppInfoManager.getInstance()
        appInfoManager.initAppInfoData { postLoadAppInfos(this, appInfoManager) }
    }

    /**
     * Last page index with four cards per page: 8 cards give 8 % 4 == 0, so page 8/4 - 1 = 1; 9
     * cards give page 9/4 = 2.
     */
    private fun scrollToLastPage(homeView: KTHomeMainView) {
        val position = if (homeView.draggableList.size % 4 == 0) (homeView.draggableList.size / 4) - 1 else homeView.draggableList.size / 4
        homeView.viewPager.setCurrentItem(position, true)
    }

    /**
     * After a removal, moves to the last page only if the page that was shown is now past it; for
     * example, 8 cards (last page 1) with moveBefore 2 moves to page 1, while moveBefore 0 stays
     * put.
     */
    private fun clampPage(homeView: KTHomeMainView, moveBefore: Int) {
        val lastPage = if (homeView.draggableList.size % 4 == 0) (homeView.draggableList.size / 4) - 1 else homeView.draggableList.size / 4
        if (moveBefore >= lastPage) {
            homeView.viewPager.setCurrentItem(lastPage, true)
        }
    }

    /**
     * Total pages is the ceiling of size/4 (8 cards give 2, 9 give 3). With a single page it
     * returns early and leaves the existing dots. When the dot count already matches, it only
     * swaps drawables; otherwise it rebuilds all dots at 21dp each.
     */
    private fun updatePageIndicator(homeView: KTHomeMainView, currentPos: Int) {
        val total = if (homeView.draggableList.size % 4 == 0) homeView.draggableList.size / 4 else homeView.draggableList.size / 4 + 1
        if (total == 1) {
            return
        }
        val childCount = homeView.indicatorLayout.childCount
        if (childCount > 0 && homeView.indicatorLayout.childCount == total) {
            for (j in 0 until homeView.indicatorLayout.childCount) {
                val indicatorView = homeView.indicatorLayout.getChildAt(j) as ImageView
                indicatorView.setImageResource(
                        if (currentPos == j) R.drawable.home_page_selected else R.drawable.home_page_normal)
            }
        } else {
            if (homeView.indicatorLayout.childCount > 0) {
                homeView.indicatorLayout.removeAllViews()
            }
            for (j in 0 until total) {
                val iv = ImageView(homeView.context)
                iv.layoutParams = LinearLayout.LayoutParams(ScreenUtils.dp2px(homeView.context, 21), ScreenUtils.dp2px(homeView.context, 21))
                iv.setImageResource(
                        if (j == currentPos) R.drawable.home_page_selected else R.drawable.home_page_normal)
                iv.scaleType = ImageView.ScaleType.CENTER
                homeView.indicatorLayout.addView(iv)
            }
        }
    }

    /**
     * Forwards the current app-support flag from AppInfoManager to Main2AppUserAction.
     */
    private fun onPxcConnectChanged(homeView: KTHomeMainView) {
        homeView.main2AppUserAction.onEasyConnectedStateChange(AppInfoManager.getInstance().isSupportApp)
    }

    /**
     * Creates the adapter and Main2AppUserAction on the still-empty list, so both see cards added
     * later. It then skips empty type values and RADIO_MUSIC, and builds the remaining cards in
     * home-array order.
     */
    private fun loadHomeCards() {
        val cards = PageSetting.getHomeArray()
        draggableAdapter = HomeAdapter(draggableList)
        main2AppUserAction = Main2AppUserAction(this, draggableAdapter, draggableList)
        // Registers the action object for install events; onDestroy unregisters the same instance.
        InstallAppBroadcastReceiver.registInstallPackageListener(main2AppUserAction)
        val cardsIndex: MutableList<Int> = ArrayList()
        for (i in 0 until cards.size) {
            if (!TextUtils.isEmpty(cards[i].value)){
                if (cards[i] == IHomeType.RADIO_MUSIC) continue
                cardsIndex.add(i)
            }
        }
        for (position in cardsIndex) {
            val draggableView = createHomeView(cards[position].value)
            draggableView?.let { draggableList.add(it) }
        }
        // Called after the fixed cards are in the list, so positions are computed from the final
        // fixed order.
        main2AppUserAction.init2CPosition()
    }

    /**
     * Refreshes the adapter and then the page dots for the page now shown.
     */
    private fun refreshPages(homeView: KTHomeMainView) {
        homeView.draggableAdapter.notifyDataSetChanged()
        homeView.onPageSelectedNavigator(homeView.getCurrentIndex())
    }

    private fun emptyAction() {}

    /**
     * Adapter over the card list. It keeps a reference to the caller's list, not a copy, so
     * changes to draggableList show after notifyDataSetChanged. convertView is ignored, and each
     * position returns the card's own view.
     */
    class HomeAdapter(draggableList: List<IHomeView>) : BaseAdapter() {
        private var items: List<IHomeView> = draggableList

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            // Returns the position rather than the card; callers that need the card read
            // draggableList directly.
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val view = items[position]
            // App cards are reset to their default look whenever they are bound.
            if (view.iHomeType === IHomeType.APP) {
                view.resetDefaultStatus()
            }
            return view.getItemView()
        }
    }

    /**
     * Only the navigation and QQ music cards react to resume.
     */
    fun onResume() {
        naviView?.onResume()
        qqMusicView?.onResume()
    }

    fun onPause() {
    }

    fun onStop() {
    }

    fun setAvatar() {}

    /**
     * Posting delays the scroll until pending layout has run, so the page count matches the
     * current list.
     */
    fun moveToEnd() {
        this.post { scrollToLastPage(this) }
    }

    /**
     * Handles only TO_CUSTOM and adds it at most once, at Main2AppUserAction's fistPosition. If
     * that position is past the end of the list, nothing is inserted, though the adapter is still
     * refreshed.
     */
    fun addCard(homeType: IHomeType) {
        if (homeType === IHomeType.TO_CUSTOM) {
            if (main2AppUserAction.indexOf(homeType.value) == -1) {
                val position = main2AppUserAction.fistPosition
                L.d(TAG, "position =" + position + ",size = " + draggableList.size)
                if (position < draggableList.size) {
                    val indexAdd = position
                    draggableList.add(indexAdd, KtHomeToCustomView(context))
                }else if(position == draggableList.size){
                    draggableList.add(KtHomeToCustomView(context))
                }
                draggableAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Entering edit mode removes the blank card by passing the last index, so the blank card is
     * expected to sit at the end. Cards shake only when isSupportDragger is set and they support
     * editing. Leaving edit mode re-inserts the blank card when showEntry allows it, then stops
     * animations.
     */
    override fun refreshHomeCardEditStatus(isEdit: Boolean) {
        if (isEdit) {
            isEditState = true
            if (draggableList.contains(blankAppView)) {
                main2AppUserAction.onDeleteBlank(draggableList.size - 1)
            }
            for (homeView in draggableList) {
                if (isSupportDragger && homeView.isSupportEdit()) homeView.executeShakeAnimation(homeView.getItemView())
                homeView.enterEditStatus()
            }
        } else {
            isEditState = false
            if (!draggableList.contains(blankAppView)) {
                if (main2AppUserAction.showEntry) {
                    main2AppUserAction.onInsertBlank(AppInfoManager.getInstance().blankAppInfo)
                }
            }
            for (homeView in draggableList) {
                homeView.getItemView().clearAnimation()
                homeView.cancelEditStatus()
            }
        }
    }

    override fun refreshHomeUserIcon() {
        setAvatar()
    }

    /** 重置推荐卡片的真实位置  */
    fun onResetFixCard() {
        // Pass one walks backwards and removes every non-TO_CUSTOM card whose type is in the home
        // array. It records each card's old index by type, and walking backwards keeps the indices
        // still to be visited valid.
        var supportAppCards: SparseArray<IHomeType> = SparseArray<IHomeType>()
        var supportAppRealCards: HashMap<IHomeType, IHomeView> = HashMap()
        for (i in draggableList.size - 1 downTo 0){
            val card = draggableList[i]
            if (card.iHomeType != IHomeType.TO_CUSTOM){
                if(PageSetting.getHomeArray().contains(card.iHomeType)){
                    draggableList.remove(card)
                    supportAppCards.put(i, card.iHomeType)
                    supportAppRealCards[card.iHomeType] = card
                }
            }

        }
        L.d(TAG, "remove cards = ${supportAppCards}")

        // remove the hidden cards from the type list, remembering their positions
        val types: ArrayList<IHomeType> = PageSetting.getHomeArray()
        val supportCards: SparseArray<IHomeType> = SparseArray<IHomeType>()
        val radioIndex = types.indexOf(IHomeType.RADIO_MUSIC)
        types.remove(IHomeType.RADIO_MUSIC)
        supportCards.put(radioIndex, IHomeType.RADIO_MUSIC)
        val weChatIndex = types.indexOf(IHomeType.WECHAT)
        L.d(TAG, "weChatIndex = " + weChatIndex)
        if (weChatIndex >= 0) {
            types.remove(IHomeType.WECHAT)
            supportCards.put(weChatIndex, IHomeType.WECHAT)
        }
        val carDesktopIndex = types.indexOf(IHomeType.CAR_DESKTOP)
        L.d(TAG, "carDesktopIndex = " + carDesktopIndex)
        if (carDesktopIndex >= 0) {
            types.remove(IHomeType.CAR_DESKTOP)
            supportCards.put(carDesktopIndex, IHomeType.CAR_DESKTOP)
        }

        L.d(TAG, "removeHide array = ${supportCards}")
        val size = supportAppCards.size()
        if (size > 0){

            // keyAt returns the recorded indices in ascending order, so inserting in that order
            // rebuilds the earlier positions. The j-th slot gets the card of the j-th remaining
            // type; a slot with no matching card is only logged.
            for (j in 0..size - 1){
                val index = supportAppCards.keyAt(j)
                val type = types[j]
                val card = supportAppRealCards[type]

                if (card != null && index < draggableList.size){
                    L.d(TAG, "reset card type = ${type.value}")
                    draggableList.add(index,card)

                }else if (index == draggableList.size && card != null){
                    draggableList.add( card)
                } else {
                    L.d(TAG, "null card reset card type = ${type.value}")
                }
            }

        }
        draggableAdapter.notifyDataSetChanged()
    }

    /**
     * Collects indices from high to low, so each removeAt leaves the smaller indices still to be
     * removed unchanged; it removes every card of that type.
     */
    @MainThread
    fun removeCard(homeType: IHomeType) {
        val needRemoveIndexes: MutableList<Int> = ArrayList()
        for (i in draggableList.size - 1 downTo 0) {
            val homeView = draggableList[i]
            if (homeView.iHomeType == homeType) {
                needRemoveIndexes.add(i)
            }
        }
        for (position in needRemoveIndexes) {
            draggableList.removeAt(position)
            draggableAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 删除特定的卡片以后更新Home的view
     */
    fun removeSpeacialCardView(type: IHomeType) {
        var removeOk = false
        val listIterator = draggableList.iterator()
        while (listIterator.hasNext()) {
            if (listIterator.next().iHomeType === type) {
                removeOk = true
                listIterator.remove()
                L.e(TAG, "removeSpeacialCardView")
                break
            }
        }
        if (removeOk) {
            this.post { refreshPages(this) }
        }
    }

    fun getCurrentIndex(): Int {
        return viewPager.currentItem
    }

    /**
     * Posted so the clamp runs after the adapter has applied the removal.
     */
    fun moveToEndWhenRemove(moveBefore: Int) {
        this.post { clampPage(this, moveBefore) }
    }

    private fun hideConnHelp() {
        connHelpLayout!!.visibility = View.GONE
    }

    private fun performVoiceClick(homeView: KTHomeMainView) {
        homeView.voiceNewIcon.performClick()
    }

    /**
     * Posted so the dot count is calculated after pending list changes are laid out.
     */
    fun onPageSelectedNavigator(currentPos: Int) {
        this.post { updatePageIndicator(this, currentPos) }
    }

    fun onPXCConnectStateChange() {
        this.post { onPxcConnectChanged(this) }
    }

    /**
     * A connection change always drops edit mode first; the posted action does nothing.
     */
    fun onEasyConnectStateChange() {
        if (getCardEditStatus()) {
            refreshHomeCardEditStatus(false)
        }
        this.post { emptyAction() }
    }

    /**
     * Returns true when the back press was handled here: it leaves edit mode, blocks back while
     * the help overlay shows, or moves one page left. On the first page it defers to the
     * navigation card, and naviView must be present there.
     */
    fun onBackPressed() : Boolean {
        if (getCardEditStatus()) {
            refreshHomeCardEditStatus(false)
            return true
        }
        if (connHelpLayout!!.visibility == View.VISIBLE) {
            return true
        }
        val posHome = getCurrentIndex()
        if (posHome == 0){
            if (naviView!!.onBackPressed()) {
                return true
            }else {
                return false
            }
        }else{
            viewPager.setCurrentItem(posHome -1 ,true)
            return true
        }
    }

    /**
     * Tears down the built-in cards that have lifecycle hooks and undoes the install-listener
     * registration made in loadHomeCards.
     */
    fun onDestroy() {
        naviView?.onDestroy()
        qqMusicView?.onDestroy()
        xmlyMusicView?.onDestroy()
        radioView?.onDestroy()
        musicView?.onDestroy()
        phoneView?.onDestroy()
        talkieView?.onDestroy()
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(main2AppUserAction)
        HomeManager.getInstance().destroy(context)
    }

    fun getCardEditStatus(): Boolean {
        return isEditState
    }

    /**
     * Lets an app card jump the pager directly to a page.
     */
    override fun onNavigate(page: Int) {
        viewPager.currentItem = page
    }

    fun onLogin() {
        talkieView?.onLogin()
    }

    fun onLogout() {
        talkieView?.onLogout()
    }

    fun speechTalkie(handleType: Int) {
        talkieView?.speechTalkie(handleType)
    }

    /**
     * The list must exist before loadHomeCards fills it and creates the adapter. The pager is
     * configured after that. loadAppInfoData runs last because its callback uses both the adapter
     * and Main2AppUserAction.
     */
    private fun initDraggableDataView() {
        draggableList = ArrayList()
        loadHomeCards()
        viewPager.setParams(1, 4, 1)
        viewPager.adapter = draggableAdapter
        viewPager.setOnPageChangeListener(object : HomeGridViewPager.OnPageChangeListener {
            // Any scroll hides the scroll shadow.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val orientation = viewPager.orientation
                scrollShadow.visibility = View.GONE
            }

            override fun onPageSelected(position: Int) {
                onPageSelectedNavigator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Draws the initial dots for page 0.
        onPageSelectedNavigator(0)
        loadAppInfoData()
    }

    /**
     * Maps command codes to card actions; codes not listed do nothing. Code 2 reopens the music
     * source remembered in preferences. With none stored it uses the music card's top click. xmly
     * and radio open the playing page, with radio flagged through xmly_card_type. qplay opens the
     * playing page only when QQ Music is installed, and otherwise opens its home page.
     */
    fun executeC2PAction(page: Int) {

        when (page) {
            1 -> naviView?.topClick()
            2 -> {
                val musicTypeMemory = SpMusicUtil.getString(context, "SP_MUSIC_PLAYED_TYPE", "")
                if (TextUtils.isEmpty(musicTypeMemory)) {
                    musicView?.topClick()
                }else {
                    val bundle = Bundle()
                    bundle.putInt("position", -1)
                    if(TextUtils.equals("xmly", musicTypeMemory) || TextUtils.equals("radio", musicTypeMemory) ){
                        if(TextUtils.equals("radio", musicTypeMemory)) {
                            bundle.putString("xmly_card_type", "radio")
                        }
                        ActivityBridge.getImpl().addFragment(MusicPlayingFragment(), bundle)
                    }else if( TextUtils.equals("qplay", musicTypeMemory)){
                        if( QPlayController.isQQMusicInstalled(context)){
                            ActivityBridge.getImpl().addFragment(MusicPlayingFragment(), bundle)
                        }else{
                            ActivityBridge.getImpl().addFragment(QQMusicHomeFragment())
                        }
                    }else{
                        ActivityBridge.getImpl().addFragment(MusicPlayingFragment(), bundle)
                    }
                }
            }
            // Posted so the voice icon's click runs after the current event, going through the
            // same edit-mode check as a real tap.
            3 -> this.post { performVoiceClick(this)}
            4 -> talkieView?.topClick()
            5 -> naviView?.bottomLeftClick()
            6 -> naviView?.bottomRightClick()
            8 -> naviView?.searchNearby(page)
            9 -> naviView?.searchNearby(page)
        }
    }
    /**
     * Maps page-type codes to the matching card's top action. Code 104 opens the playing page only
     * when something is playing, and adds the radio flag only when the current type is exactly
     * "radio".
     */
    fun executePage(type: Int) {
        when (type) {
            1 -> naviView?.topClick()
            14 -> musicView?.topClick()
            11 -> xmlyMusicView?.topClick()
            12 -> qqMusicView?.topClick()
            103 -> phoneView?.topClick()
            4 -> talkieView?.speechTalkieTopClick()
            104 -> {
                var musicPlaying = MusicPlayingManager.get().getMusicPlaying()
                if(musicPlaying != null){
                    var currentMusicType =  musicPlaying.currentMusicType
                    val bundle = Bundle()
                    bundle.putInt("position", -1)
                    if(!"qplay".equals(currentMusicType, true) && !"local".equals(currentMusicType, true)){
                        if( "radio" == currentMusicType) {
                            bundle.putString("xmly_card_type", "radio")
                        }
                        ActivityBridge.getImpl().addFragment(MusicPlayingFragment(), bundle)

                    }else{
                        ActivityBridge.getImpl().addFragment(MusicPlayingFragment(), bundle)
                    }

                }

            }
        }
    }

    /**
     * IM playback events go only to the talkie card, and are dropped when that card was not
     * created.
     */
    override fun onPlayImStart(userId: String?) {
        talkieView?.onPlayImStart(userId)
    }

    override fun onPlayImPause() {
        talkieView?.onPlayImPause()
    }

    override fun onPlayImEnd() {
        talkieView?.onPlayImEnd()
    }

    /**
     * These flags are static, so every instance and the pager callbacks read the same edit state.
     */
    companion object {
        val TAG = "KTHomeMainView"
        val SP_CONN_HELP = "sp_conn_help"
        /**
         * Gates the shake animation when edit mode starts.
         */
        var isSupportDragger = false
        var isEditState = false
    }
}
