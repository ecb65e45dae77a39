/*
 * Shows the twin-space VM on a card as either a status panel (a learn-more prompt or download,
 * install and boot progress) or a row of up to three recently opened VM apps followed by a "more"
 * tile. The init block inflates the layout, wires the RecyclerView and registers three callbacks
 * with singleton managers, and onDestroy removes them. onDisplay and onResume call refreshVmState.
 * It reads install, boot and download flags and routes them to showVmState, which picks the
 * visible panel and its text. Download, install and power callbacks update the same views between
 * refreshes, and a tap either opens a recent app or goes to stateClick.
 */
package net.fennora.sytaren.mirror.vm

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Collections

import kotlin.jvm.JvmOverloads

import net.fennora.sytaren.bridge.VMBridge
import net.fennora.sytaren.common.base.SplitMirrorManager
import net.fennora.sytaren.common.base.mirror.LayerManager
import net.fennora.sytaren.ec.R
import net.fennora.sytaren.ec.twinspace.TwinSpaceAppHistoryUtil
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer
import net.fennora.sytaren.layer.TwinSpaceMoreAppLayer
import net.fennora.sytaren.mirror.MirrorVMCard
import net.fennora.sytaren.mirror.PalaceGridItemTwinSpaceUpdate
import net.fennora.sytaren.theme.Theme
import net.fennora.sytaren.utils.AppIconCacheContainer
import net.fennora.sytaren.utils.Config
import net.fennora.sytaren.utils.L
import net.fennora.custom.home.utils.OutlineProvider
import net.fennora.sytaren.utils.SpUtil

/**
 * The constructor registers callbacks, so every instance needs a matching onDestroy call.
 */
class MirrorTwinBlockDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Last state set by showVmState or by the callbacks; in the code here it is only read for
     * logging in onStateClick.
     */
    private var vmState = ROM_STATE_UNKNOWN

    companion object {
        private const val TAG = "MirrorTwinBlockDefaultLand"

        /**
         * Starting value of vmState; showVmState renders it exactly like ROM_STATE_INVALID.
         */
        const val ROM_STATE_UNKNOWN = -1
        const val ROM_STATE_INVALID = 0    // 默认状态
        const val ROM_STATE_DOWNLOAD_ING = 1   // 正在下载
        const val ROM_STATE_DOWNLOAD_PAUSED = 2  // 下载暂停
        const val ROM_STATE_INSTALLING = 3       // 正在安装
        const val ROM_STATE_BOOTING = 4    // 正在启动
        const val ROM_STATE_POWER_ON = 5   // 已启动
        const val ROM_STATE_POWER_OFF = 6   // 已关闭
    }

    private val romStateLayout: ConstraintLayout
    private val twinIconView: ImageView
    private val romNameView: TextView
    /**
     * Assigned in init before any callback is registered; the callbacks below write to these two
     * views.
     */
    private lateinit var tvRomState: TextView
    private lateinit var tvRomStateArrow: TextView
    private val appStateLayout: ConstraintLayout
    private val vmNameView: TextView
    private val recentRecyclerView: RecyclerView
    private val recentAppsAdapter = RecentAppsAdapter()
    /**
     * Copy of recentAppInfoList.size, refreshed after each rebuild or removal; showVmState
     * branches on it, and addAppFromInstalledAppList does not update it.
     */
    private var recentAppCount = 0
    /**
     * Wrapped in a synchronized list; after addAppFromRecentOpenedHistory it holds at most three
     * entries, and the adapter shows one extra item after them.
     */
    private val recentAppInfoList = Collections.synchronizedList(ArrayList<VMBridge.InstallAppInfo>())

    private fun onStateClick(v: View) {
        L.d(TAG, "tvRomState.OnClickListener: mVmState=$vmState")
        stateClick()
    }

    /**
     * Sets vmState and picks the panel. For POWER_ON or POWER_OFF it rebuilds the recent list and
     * shows the status panel with the learn-more text when no open app is found, otherwise the app
     * row. Other states show the status panel and append extString to the text, e.g. BOOTING with
     * "..." gives 正在启动...; values missing from the when leave the text as it was.
     */
    private fun showVmState(vmState: Int, extString: String?) {
        this.vmState = vmState
        L.d(TAG, "showVmState: vmState=$vmState")
        if (this.vmState == ROM_STATE_POWER_ON || this.vmState == ROM_STATE_POWER_OFF) {
            getAppsFromRecentOpenedHistory()
            if (recentAppCount == 0) {
                romStateLayout.visibility = View.VISIBLE
                appStateLayout.visibility = View.GONE
                tvRomState.text = "了解更多"
                tvRomStateArrow.visibility = View.VISIBLE
            } else {
                romStateLayout.visibility = View.GONE
                appStateLayout.visibility = View.VISIBLE
                L.d(TAG, "getAppList:")
                // The list is rebuilt a second time; if it is now empty, the recursive call with
                // ROM_STATE_INVALID switches back to the status panel and cannot recurse again
                // because INVALID is not a power state.
                getAppsFromRecentOpenedHistory()
                if (recentAppCount == 0) {
                    showVmState(ROM_STATE_INVALID, null)
                } else {
                    // The adapter recounts: n apps become n+1 items, counting the more tile.
                    recentAppsAdapter.notifyDataSetChanged()
                }
            }
        } else {
            romStateLayout.visibility = View.VISIBLE
            appStateLayout.visibility = View.GONE
            when (this.vmState) {
                ROM_STATE_INVALID, ROM_STATE_UNKNOWN -> {
                    tvRomState.text = "了解更多"
                    tvRomStateArrow.visibility = View.VISIBLE
                }
                ROM_STATE_DOWNLOAD_ING -> {
                    tvRomState.text = "下载中$extString"
                    tvRomStateArrow.visibility = View.GONE
                }
                ROM_STATE_DOWNLOAD_PAUSED -> {
                    tvRomState.text = "已暂停"
                    tvRomStateArrow.visibility = View.GONE
                }
                ROM_STATE_INSTALLING -> {
                    tvRomState.text = "安装中$extString"
                    tvRomStateArrow.visibility = View.GONE
                }
                ROM_STATE_BOOTING -> {
                    tvRomState.text = "正在启动$extString"
                    tvRomStateArrow.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns the percentage with one decimal, e.g. 512 of 2048 bytes gives 25.0%. A totalBytes of
     * zero or below yields null instead of dividing. soFarBytes * 100.0f is float math, so large
     * byte counts cannot overflow Int here.
     */
    private fun formatDownloadProgress(soFarBytes: Int, totalBytes: Int): String? {
        var progress: Float
        var strProgress: String? = null
        if (totalBytes > 0) {
            progress = soFarBytes * 100.0f / totalBytes
            strProgress = String.format("%.1f%%", progress)
            L.d(TAG, "getDownloadProgress: strProgress=$strProgress")
        } else {
            L.d(TAG, "getProgressString: return null")
        }
        return strProgress
    }

    /**
     * These handlers change only the status text, the arrow and vmState, never panel visibility,
     * so their updates show only while the status panel is visible.
     */
    val mVmRomDownloadListener = object : VMBridge.VmRomDownloadListener() {
        override fun paused(romInfoBean: VMBridge.VmRomInfoBean?, soFarBytes: Int, totalBytes: Int) {
            L.d(TAG, "mVmRomDownloadListener： paused: soFarBytes=$soFarBytes totalBytes=$totalBytes")
            vmState = ROM_STATE_DOWNLOAD_PAUSED
            // 下载已暂停
            tvRomState.text = "已暂停"
            tvRomStateArrow.visibility = View.GONE
        }

        // A download error is displayed the same way as a pause, with vmState set to
        // ROM_STATE_DOWNLOAD_PAUSED.
        override fun error(romInfoBean: VMBridge.VmRomInfoBean?, error: Int) {
            L.d(TAG, "mVmRomDownloadListener： error: $error")
            vmState = ROM_STATE_DOWNLOAD_PAUSED
            // 下载已暂停
            tvRomState.text = "已暂停"
            tvRomStateArrow.visibility = View.GONE
        }

        // Completion only logs; the panel changes when install progress arrives through
        // mVmMessageCallback or on the next refreshVmState.
        override fun completed(romInfoBean: VMBridge.VmRomInfoBean?) {
            L.d(TAG, "mVmRomDownloadListener： completed:")
        }

        override fun onProgress(bean: VMBridge.VmRomInfoBean?, soFarBytes: Int, totalBytes: Int) {
            L.d(TAG, "mVmRomDownloadListener： onProgress: soFarBytes=$soFarBytes totalBytes=$totalBytes")
            vmState = ROM_STATE_DOWNLOAD_ING
            // 下载中
            tvRomState.text = String.format("下载中%s", formatDownloadProgress(soFarBytes, totalBytes))
            tvRomStateArrow.visibility = View.GONE
        }

    }

    /**
     * Formats an integer percent with no decimals, e.g. 40 becomes 40%, unlike the one-decimal
     * download format.
     */
    private fun getProgressString(progress: Int): String {
        val strProgress = String.format("%d%%", progress)
        L.d(TAG, "getProgressString: strProgress=$strProgress")
        return strProgress
    }

    val mVmMessageCallback = object : VMBridge.VmMessageCallback() {
        override fun onStartVmProgress(step: VMBridge.StartVmStep?, progress: Int) {
            L.d(TAG, "mVmMessageCallback: onStartVmProgress: step=$step progress=$progress")
            // Install progress of 100 or more hands over to showVmState with ROM_STATE_INVALID,
            // which restores the learn-more text; below 100, only vmState and the text change.
            if (step == VMBridge.StartVmStep.Install) {
                if (progress >= 100) { // 安装完成
                    showVmState(ROM_STATE_INVALID, null)
                } else { // 安装中
                    vmState = ROM_STATE_INSTALLING
                    tvRomState.text = String.format("安装中%s", getProgressString(progress))
                }
            } else if (step == VMBridge.StartVmStep.Launch) {
                // 启动中
                tvRomState.text = "正在启动"
            }
            // Runs for every step, including after showVmState(ROM_STATE_INVALID) made the arrow
            // visible, so the arrow always ends hidden. The Launch step changes only the text and
            // leaves vmState as it was.
            tvRomStateArrow.visibility = View.GONE
        }
        override fun onStartVmError(step: VMBridge.StartVmStep?, error: Int, message: String?) {
            L.d(TAG, "mVmMessageCallback: onStartVmError: step=$step error=$error message=$message")
        }

        // Supplies this view's TAG constant to the callback base class.
        override fun TAG(): String {
            return TAG
        }
    }

    /**
     * Rebuilds the list from the recent-opened history in its stored order. It takes at most three
     * entries and stops at the first entry not in an open state, which also drops every later
     * entry. Example: install states 2, 4, 1, 2 give a list of two.
     */
    private fun addAppFromRecentOpenedHistory() {
        recentAppInfoList.clear()
        val installAppInfoList = TwinSpaceAppHistoryUtil.getRecentOpenedHistory(context)
        for (installAppInfo in installAppInfoList) {
            if (recentAppInfoList.size >= 3) {
                break
            }

            if (isOpenState(installAppInfo)) {
                recentAppInfoList.add(installAppInfo)
            } else {
                break
            }
        }
        recentAppCount = recentAppInfoList.size
        L.d(TAG, "addAppFromRecentOpenedHistory: mRecentAppInfoList.size=${recentAppInfoList.size}")
    }

    /**
     * Only vmInstallState values 2 and 4 count as openable; every other value, including unknown
     * ones, does not.
     */
    private fun isOpenState(installAppInfo: VMBridge.InstallAppInfo): Boolean {
        return (installAppInfo.vmInstallState == 2
                || installAppInfo.vmInstallState == 4)
    }

    /**
     * Holder for one icon; a click resolves the adapter position at tap time, not at bind time.
     */
    inner class RecentAppsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)

        init {
            iv_icon.setOnClickListener { v -> onItemClick(this@RecentAppsHolder, v) }
        }

        private fun onItemClick(holder: RecentAppsHolder, v: View) {
            // Taps made while the holder has no bound position are ignored.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // Positions below the list size are apps; the only other valid position is the
                // trailing more tile at index size.
                if (holder.adapterPosition < recentAppInfoList.size) {
                    val installAppInfo = recentAppInfoList[holder.adapterPosition]
                    L.d(TAG, "RecentAppsHolder: OnClick: $installAppInfo")
                    // 如果已安装
                    if (isOpenState(installAppInfo)) {
                        // The package name is passed to openApp as the app to open.
                        val lastActivity = installAppInfo.packageName
                        openApp(lastActivity)
                    } else {
                        L.d(TAG, "%s not installed yet")
                    }
                } else { //点击“更多”
                    L.d(TAG, "RecentAppsHolder: OnClick: more...")
                    // The more tile behaves like a tap on the status panel.
                    stateClick()
                }
            }
        }
    }

    inner class RecentAppsAdapter : RecyclerView.Adapter<RecentAppsHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentAppsHolder {
            // Inflated without attaching; the RecyclerView attaches the item itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_widget_twin_recent_app_list, parent, false)
            val holder = RecentAppsHolder(view)
            L.d(TAG, "onBindViewHolder() --> ")
            return holder
        }

        override fun getItemCount(): Int {
            // An empty list gives zero items, so no lone more tile appears. Otherwise there is one
            // extra item for more, e.g. three apps give four.
            return if (recentAppInfoList.size == 0) {
                0
            } else {
                recentAppInfoList.size + 1
            }
        }

        override fun onBindViewHolder(holder: RecentAppsHolder, position: Int) {
            // App positions load their icon through the cache callback, using the package name and
            // iconPath; the extra position gets the fixed more drawable. Rounded clipping is
            // applied on every bind.
            if (position < recentAppInfoList.size) {
                val item = recentAppInfoList[position]
                AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(context, item.packageName, {
                    applyIconBitmap(holder, it)
                }, true, item.iconPath)
            } else {
                holder.iv_icon.setImageResource(R.drawable.theme_ivi_home_ic_more)
            }
            OutlineProvider.clipRoundRect(holder.iv_icon, resources.getDimension(R.dimen.r_2))
        }

        private fun applyIconBitmap(holder: RecentAppsHolder, it: Bitmap) {
            holder.iv_icon.setImageBitmap(it)
        }
    }

    /**
     * Public entry that rebuilds the recent list; it does not notify the adapter, so callers must
     * do that.
     */
    fun getAppsFromRecentOpenedHistory() {
        addAppFromRecentOpenedHistory()
    }

    /**
     * Tops the list up to three from the VM's installed app list. It does not clear the list,
     * check the open state, update recentAppCount or notify the adapter, and an entry already
     * present may be added again.
     */
    fun addAppFromInstalledAppList() {
        var strInfo: String
        if (recentAppInfoList.size < 3) {
            val installAppInfoList = VmMirrorAppHelper.getInstance().vmInstalledAppList
            for (installAppInfo in installAppInfoList) {
                if (recentAppInfoList.size >= 3) {
                    break
                }
                recentAppInfoList.add(installAppInfo)
            }
            strInfo = "addAppFromInstalledAppList: mRecentAppInfoList.size=${recentAppInfoList.size}"
        } else {
            strInfo = "addAppFromInstalledAppList: mRecentAppInfoList.size=${recentAppInfoList.size} return"
        }
        L.d(TAG, strInfo)
    }

    /**
     * Chooses the state in priority order: the first-download flag, then an installed ROM or a
     * pending update, then install and download status. Each branch that ends in showVmState sets
     * both panel and text; branches that only log leave the views unchanged.
     */
    private fun refreshVmState() {
        val isRomInstalling = VmFlowManager.getInstance().isRomInstalling
        var isRomInstalled = VmFlowManager.getInstance().isRomInstalled
        val isBootCompleted = VmFlowManager.getInstance().isBootCompleted
        val isVmUpdate = PalaceGridItemTwinSpaceUpdate.isVmUpdate()
        // The flag defaults to true when absent, so a missing stored value takes the
        // first-download branch.
        val isFirstDownloadVm = SpUtil.getBoolean(context, "IS_FIRST_DOWNLOAD_VM", true)
        L.d(TAG, "getVmState: isRomInstalled=$isRomInstalled isBootCompleted=$isBootCompleted isVmUpdate=$isVmUpdate")
        if (isFirstDownloadVm) {
            // The callback may run later; whatever ROM info it receives, it ends with
            // showVmState(ROM_STATE_INVALID), which shows the learn-more text.
            VmFlowManager.getInstance().getToUpdateRomInfo(object : VMBridge.UpdateRomCallback() {
                override fun toUpdateRomInfo(romInfoBean: VMBridge.VmRomInfoBean?) {
                if (romInfoBean == null) {
                    L.e(TAG, "getRomDownloadState: getToUpdateRomInfo ->romInfoBean is null")
                } else {
                    VmFlowManager.getInstance().getSoFarBytes(romInfoBean)
                    VmFlowManager.getInstance().getDownloadStatus(romInfoBean)
                }
                showVmState(ROM_STATE_INVALID, null)
                }
            })
        } else {
            // An installed ROM counts only when it is not installing. A pending update enters this
            // branch even with no ROM installed, and then only logs.
            if ((isRomInstalled && !isRomInstalling) || isVmUpdate) {
                if (isRomInstalled) {
                    // Running wins over launching: running gives POWER_ON, launching gives BOOTING
                    // with "...", and neither gives POWER_OFF.
                    if (VMBridge.getImpl().isRunning || VMBridge.getImpl().isLaunching) {
                        if (VMBridge.getImpl().isRunning) {
                            showVmState(ROM_STATE_POWER_ON, null)
                        } else if (VMBridge.getImpl().isLaunching) {
                            showVmState(ROM_STATE_BOOTING, "...")
                        } else {
                            L.d(TAG, "getVmState: other state: isRomInstalled=$isRomInstalled")
                        }
                    } else {
                        showVmState(ROM_STATE_POWER_OFF, null)
                    }
                } else {
                    L.d(TAG, "getVmState: other state: ")
                }
            } else if (!PalaceGridItemTwinSpaceUpdate.isVmUpdate()) {
                // This install check asks VMBridge, while the outer condition used VmFlowManager's
                // isRomInstalling.
                if (VMBridge.getImpl().isRomInstalling) { // rom安装中
                    showVmState(ROM_STATE_INSTALLING, null)
                } else {
                    // Download figures are read first because the downloading and paused states
                    // show the same progress string.
                    val romInfoBean = RomDownLoadManager.getInstance().downloadingRomInfoBean
                    val downloadStatus = VmFlowManager.getInstance().getDownloadStatus(romInfoBean)
                    val soFarBytes = VmFlowManager.getInstance().getSoFarBytes(romInfoBean)
                    val totalBytes = VmFlowManager.getInstance().getTotalBytes(romInfoBean)
                    if (VmFlowManager.getInstance().isRomNotDownloaded || !VmFlowManager.getInstance().isRomExist) {
                        L.d(TAG, "getRomInstallState: 未下载完成")
                        val strProgress = formatDownloadProgress(soFarBytes, totalBytes)
                        // Status 3 is shown as downloading; every other status is shown as paused,
                        // with the same progress.
                        if (downloadStatus.toInt() == 3) { // 下载中
                            showVmState(ROM_STATE_DOWNLOAD_ING, strProgress)
                        } else {
                            showVmState(ROM_STATE_DOWNLOAD_PAUSED, strProgress)
                        }
                    } else {
                        // A ROM that is fully downloaded but not installing changes no view here.
                        L.d(TAG, "getRomInstallState: 下载完成")
                    }
                }
            }
        }
    }

    /**
     * Power events re-run showVmState, which rebuilds the recent list; channel and install events
     * only log.
     */
    val mVmAppListStatusCallback: VmAppListStatusCallback = object : VmAppListStatusCallback() {
        override fun onReceiveChannel(appInfos: List<VMBridge.InstallAppInfo>?) {
            L.d(TAG, "mVmAppListStatusCallback: onReceiveChannel: $appInfos")
        }

        override fun onVmPowerOff(appInfos: List<VMBridge.InstallAppInfo>?) {
            L.d(TAG, "mVmAppListStatusCallback: onVmPowerOff: $appInfos")
            showVmState(ROM_STATE_POWER_OFF, null)
        }

        override fun onVmPowerOn(appInfos: List<VMBridge.InstallAppInfo>?) {
            L.d(TAG, "mVmAppListStatusCallback: onVmPowerOn: $appInfos")
            showVmState(ROM_STATE_POWER_ON, null)
        }

        override fun onUnInstallAppStatusChanged(appInfos: List<VMBridge.InstallAppInfo>?, appInfo: VMBridge.InstallAppInfo?, installStatus: Int) {
            // Only installStatus 2 removes anything; all other values are ignored.
            if (installStatus == 2) {
                L.d(TAG, "mVmAppListStatusCallback: onUnInstallAppStatusChanged: $appInfo installStatus=$installStatus")
                // The returned history index is used as the list index, which matches only while
                // the list mirrors the front of the history in the same order. An index of -1, or
                // one past the list, leaves the views as they are.
                val position = TwinSpaceAppHistoryUtil.removeRecentOpenedHistory(context, appInfo?.packageName)
                if (position != -1 && position < recentAppInfoList.size) {
                    recentAppInfoList.removeAt(position)
                    // If the list drops to zero, the adapter reports no items but the app row
                    // stays visible until the next showVmState.
                    recentAppCount = recentAppInfoList.size
                    recentAppsAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun onInstallAppStatusChanged(appInfos: List<VMBridge.InstallAppInfo>?, appInfo: VMBridge.InstallAppInfo?, installStatus: Int) {
            L.d(TAG, "mVmAppListStatusCallback: onInstallAppStatusChanged: $appInfo installStatus=$installStatus")
        }

    }

    /**
     * Runs after every property initializer above, so the adapter and the three callbacks already
     * exist when registered. Views are looked up before registration because the callbacks write
     * to tvRomState and tvRomStateArrow.
     */
    init {
        // The inflated layout must contain every id looked up below.
        LayoutInflater.from(context).inflate(getLayoutId(), this)

        romStateLayout = findViewById(R.id.layout_rom_state)
        twinIconView = findViewById(R.id.iv_twin_icon)
        twinIconView.apply {
            OutlineProvider.clipRoundRect(this, resources.getDimension(R.dimen.r_2))
        }
        romNameView = findViewById(R.id.tv_rom_name)
        tvRomState = findViewById(R.id.tv_rom_state)
        tvRomStateArrow = findViewById(R.id.tv_rom_state_arrow)
        appStateLayout = findViewById(R.id.layout_app_state)
        vmNameView = findViewById(R.id.tv_vm_name)
        recentRecyclerView = findViewById(R.id.rv_recent)

        recentRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = recentAppsAdapter
        }

        // Taps on the status panel go through onStateClick to stateClick.
        romStateLayout.setOnClickListener { v -> this.onStateClick(v) }

        // These registrations are undone only in onDestroy.
        VmFlowManager.getInstance().addRomDownloadListener(mVmRomDownloadListener)
        VmFlowManager.getInstance().addMessageCallback(mVmMessageCallback)
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(mVmAppListStatusCallback)
    }

    open fun getLayoutId(): Int {
        return R.layout.widget_twin_default_land
    }

    /**
     * Call this when the view is discarded; it is the only place the managers drop this view's
     * callbacks.
     */
    fun onDestroy() {
        VmFlowManager.getInstance().removeRomDownloadListener(mVmRomDownloadListener)
        VmFlowManager.getInstance().removeMessageCallback(mVmMessageCallback)
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(mVmAppListStatusCallback)
    }

    /**
     * Only refreshes the displayed state; the callbacks stay as they were registered in init.
     */
    fun onDisplay() {
        L.d(TAG, "onDisplay")
        refreshVmState()
    }

    /**
     * Same refresh as onDisplay.
     */
    fun onResume() {
        L.d(TAG, "onResume")
        refreshVmState()
    }

    /**
     * Applies theme colors to the four text views; the status text and its arrow share one color.
     */
    fun onThemeChanged(theme: Theme) {
        romNameView.setTextColor(theme.color(R.color.c_t1))
        tvRomState.setTextColor(theme.color(R.color.c_map_navi))
        tvRomStateArrow.setTextColor(theme.color(R.color.c_map_navi))
        vmNameView.setTextColor(theme.color(R.color.c_t1))
    }

    /**
     * Stops the split mirror, then records the package as the app to open, then triggers the card
     * click, in that order.
     */
    fun openApp(packageName: String) {
        L.d(TAG, "performClick: packageName=$packageName")
        SplitMirrorManager.getInstance().stopMirror()
        MirrorVMCard.setToClickApp(packageName)
        MirrorVMCard.topClick()
    }

    /**
     * Always returns false. With the virtual launcher supported it delegates to the launcher
     * layer; otherwise it stops the mirror, replaces all layers with the more-app layer and shows
     * the VM background layer.
     */
    fun stateClick(): Boolean {
        L.d(TAG, "stateClick")
        if (Config.supportVirtualLauncher()) {
            TwinSpaceLauncherLayer.topClick(false)
        } else {
            SplitMirrorManager.getInstance().stopMirror()
            LayerManager.get().replaceAll(TwinSpaceMoreAppLayer())
            MirrorVMCard.showVmBackGroundLayer()
        }
        return false
    }
}
