/*
 * Keeps the home screen's shared page list in step with the third-party app records. It registers
 * with AppInfoManager and turns its insert, delete, move, clear, login and package-removal
 * callbacks into adds or removes of app views. Each change is followed by an adapter refresh and
 * usually a navigator update. App views are matched by their recorded string, which is compared
 * with package names. The blank placeholder view marks where new apps go, so it normally stays
 * last. The list and adapter belong to KTHomeMainView, so changes made here reach the screen only
 * through notifyDataSetChanged.
 */
package net.fennora.sytaren.view.home

import android.app.Activity
import android.text.TextUtils
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.home.IHomeType
import net.fennora.sytaren.common.home.IHomeView
import net.fennora.sytaren.sdk_communication.PXCService
import net.fennora.sytaren.thirdapp.entity.AppInfo
import net.fennora.sytaren.thirdapp.inter.AppNotifyAction
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction
import net.fennora.sytaren.thirdapp.present.AppInfoManager
import net.fennora.sytaren.thirdapp.present.AppListNewPositionHelper

/**
 * Registers itself in init, so callbacks can arrive as soon as it is constructed; the list and
 * adapter must already be usable by then.
 */
class Main2AppUserAction(ktHomeMainView: KTHomeMainView, draggableAdapter: KTHomeMainView.HomeAdapter, draggableList: ArrayList<IHomeView>) : InstallPackageAction, AppNotifyAction {

    private val homeMainView: KTHomeMainView = ktHomeMainView
    private val homeViewList: ArrayList<IHomeView> = draggableList
    private val homeAdapter: KTHomeMainView.HomeAdapter = draggableAdapter

    /**
     * Whether app views are shown; it starts from isSupportApp and changes only through
     * onEasyConnectedStateChange.
     */
    var showEntry = true
        private set
    /**
     * Size snapshot set by init2CPosition; this class never reads it.
     */
    var fistPosition: Int = 0
        private set

    init {
        showEntry = AppInfoManager.getInstance().isSupportApp()
        AppInfoManager.getInstance().addAppActions(this)
    }

    /**
     * Acts only while pxcForCar.isConnecting, otherwise the new flag is dropped. The index is
     * taken before removal so that moveToEndWhenRemove can work from the page the user was on.
     */
    @Synchronized
    fun onEasyConnectedStateChange(showEntry: Boolean) {
        val pxcForCar = PXCService.getInstance(MainApplication.getInstance()).pxcForCar
        if (pxcForCar.isConnecting) {
            val currentIndex = homeMainView.getCurrentIndex()
            this.showEntry = showEntry
            removeAppViews()
            if (showEntry) {
                loadAppViews()
            }
            homeAdapter.notifyDataSetChanged()
            homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
            if (!showEntry) {
                homeMainView.moveToEndWhenRemove(currentIndex)
            }
        }
    }

    /**
     * Builds a new KTHomeAppView for every AppInfo. calculateFull runs even when nothing was
     * added.
     */
    private fun loadAppViews() {
        val allAppInfos = AppInfoManager.getInstance().getAllAppInfos()
        if (showEntry) {
            for (info in allAppInfos) {
                val ktHomeAppView = KTHomeAppView(homeMainView.context, info)
                ktHomeAppView.setAppUserActionListener(this)
                if (!homeViewList.contains(ktHomeAppView)) {
                    homeViewList.add(ktHomeAppView)
                }
            }
        }
        calculateFull()
        homeAdapter.notifyDataSetChanged()
    }

    private fun removeAppViews() {
        // Walks backwards so each removeAt leaves the indices still to visit unchanged.
        for (i in (homeViewList.size - 1) downTo 0) {
            if (homeViewList[i].iHomeType === IHomeType.APP) {
                homeViewList.removeAt(i)
            }
        }
    }

    /**
     * Limit is getTotalFixCount() + 50. With a total of 10 the limit is 60, and a 63-entry list
     * visits indices 62, 61 and 60. For each matching app it asks the manager to delete it rather
     * than removing the view itself.
     */
    fun calculateFull() {
        val total = AppListNewPositionHelper.getTotalFixCount()
        val i = total + 50
        if (homeViewList.size > i) {
            for (j in homeViewList.size - 1 downTo i) {
                val iHomeView = homeViewList[j]
                val recordedString = iHomeView.getRecordedString()

                // Skips entries with no recorded string and the "blank" placeholder.
                if (!TextUtils.isEmpty(recordedString) && "blank" != recordedString) {
                    val appInfo = AppInfoManager.getInstance().getAppInfo(recordedString)
                    appInfo?.run {
                        AppInfoManager.getInstance().onDeleteAction(position, this, null)
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the manager has no AppInfo for the package. The view goes just before the
     * placeholder, or at the end if there is none. appPosition is not used.
     */
    @Synchronized
    override fun onInsertAction(appPosition: Int, packageName: String) {
        val appInfo = AppInfoManager.getInstance().getAppInfo(packageName)
        appInfo?.run {
            val view = KTHomeAppView(homeMainView.context, this)
            view.setAppUserActionListener(this@Main2AppUserAction)
            val index = homeViewList.indexOf(homeMainView.blankAppView)
            if (homeViewList.size < 1 || index == -1) {
                homeViewList.add(view)
            } else {
                homeViewList.add(index, view)
            }
            calculateFull()
            homeAdapter.notifyDataSetChanged()
            homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
            homeMainView.moveToEnd()
        }
    }

    /**
     * Index of the placeholder is looked up again for each view, and entries are walked in
     * reverse. So [a, b, c] before [X, blank] ends as [X, c, b, a, blank], in reversed order.
     */
    override fun onInsertAction(appPosition: Int, appInfos: List<AppInfo>) {
        val insertAppsAction = {
            val indices = (appInfos.size - 1 downTo 0).filter { !TextUtils.isEmpty(appInfos[it].package_name) }
            indices.forEach {
                val view = KTHomeAppView(homeMainView.context, appInfos[it])
                view.setAppUserActionListener(this@Main2AppUserAction)
                val index = homeViewList.indexOf(homeMainView.blankAppView)
                if (homeViewList.size < 1 || index == -1) {
                    homeViewList.add(view)
                } else {
                    homeViewList.add(index, view)
                }
            }
        }
        insertAppsAction()
        homeAdapter.notifyDataSetChanged()
        calculateFull()
    }

    override fun getInstallActionOrder(): Int {
        return 1
    }

    /**
     * Only the posting is under the lock; the rebuild itself runs later on the UI thread, and the
     * context must be an Activity.
     */
    @Synchronized
    override fun onClearAction() {
        (homeMainView.context as Activity).runOnUiThread {
            removeAppViews()
            loadAppViews()
            homeAdapter.notifyDataSetChanged()
            // 重置导航栏
            homeMainView.onNavigate(0)
            homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
        }
    }

    /**
     * No-op when no view has this package name.
     */
    @Synchronized
    override fun onDeleteAction(appPosition: Int, packageName: String) {
        val view = findView(packageName)
        view?.run {
            val currentIndex = homeMainView.getCurrentIndex()
            homeViewList.remove(this)
            homeAdapter.notifyDataSetChanged()
            homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
            homeMainView.moveToEndWhenRemove(currentIndex)
        }
    }

    /**
     * Unmatched names give a null view, which remove leaves without effect. Unlike the single
     * delete, this does not call moveToEndWhenRemove.
     */
    override fun onDeleteAction(appPosition: Int, appInfos: List<AppInfo>) {
        val deleteAppsAction = {
            val indices = (appInfos.size - 1 downTo 0).filter { !TextUtils.isEmpty(appInfos[it].package_name) }
            indices.forEach {
                val packageName = appInfos[it].package_name!!
                val view = findView(packageName)
                homeViewList.remove(view)
            }
        }
        deleteAppsAction()
        homeAdapter.notifyDataSetChanged()
        val currentIndex = homeMainView.getCurrentIndex()
        homeMainView.onPageSelectedNavigator(currentIndex)
    }

    /**
     * Positions are resolved through the manager, and the target index is read before removal. In
     * [A,B,C,D], moving A to C gives [B,C,A,D], after the target. Moving D to B gives [A,D,B,C],
     * before it.
     */
    @Synchronized
    override fun onMoveAction(fromAppPosition: Int, endAppPosition: Int) {
        val fromAppInfo = AppInfoManager.getInstance().getAppInfo(fromAppPosition)
        val endAppInfo = AppInfoManager.getInstance().getAppInfo(endAppPosition)
        if (fromAppInfo == null || endAppInfo == null) return
        val formView = findView(fromAppInfo.package_name!!)
        val endView = findView(endAppInfo.package_name!!)
        if (endView != null && formView != null) {
            val index = homeViewList.indexOf(endView)
            homeViewList.remove(formView)
            homeViewList.add(index, formView)
            // Restores the trailing placeholder if the move left none while entries are shown.
            if (!homeViewList.contains(homeMainView.blankAppView) && showEntry) {
                // 此处添加尾部空白占位符
                homeViewList.add(homeMainView.blankAppView)
            }
            homeAdapter.notifyDataSetChanged()
            // Clears drag animations and ends rearrange mode on every view.
            for (iHomeView in homeViewList) {
                iHomeView.getItemView().clearAnimation()
                iHomeView.reArrangeFinish()
            }
        }
    }

    @Synchronized
    override fun onPackageRemove(appInfo: AppInfo?) {
        // Returns quietly on null input or when no view has the package name.
        if (appInfo == null) return
        val currentIndex = homeMainView.getCurrentIndex()
        val index = indexOf(appInfo.package_name)
        if (index == -1) return
        homeViewList.removeAt(index)
        homeAdapter.notifyDataSetChanged()
        homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
        homeMainView.moveToEndWhenRemove(currentIndex)
    }

    override fun onPackageAdd(appInfo: AppInfo?) {
    }

    fun init2CPosition() {
        // Records the current list size into fistPosition.
        fistPosition = homeViewList.size
    }

    /**
     * appInfoList is ignored; the list is rebuilt from the manager's full set, as in
     * onClearAction.
     */
    @Synchronized
    override fun onLoginAction(appInfoList: List<AppInfo>?) {
        //先移除所有第三方应用
        (homeMainView.context as Activity).runOnUiThread {
            removeAppViews()
            loadAppViews()
            homeAdapter.notifyDataSetChanged()
            // 重置导航栏
            homeMainView.onNavigate(0)
            homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
        }
    }

    /**
     * Linear scan that returns the first view whose recorded string matches, or null.
     */
    private fun findView(recordedString: String): IHomeView? {
        for (iHomeView in homeViewList) {
            if (iHomeView.getRecordedString() == recordedString) {
                return iHomeView
            }
        }
        return null
    }

    /**
     * Returns -1 for null or when nothing matches.
     */
    fun indexOf(element: String?): Int {
        if (element != null) {
            for (i in 0 until homeViewList.size) {
                val view = homeViewList[i]
                if (element == view.getRecordedString()) {
                    return i
                }
            }
        }
        return -1
    }

    // 占位符添加
    fun onInsertBlank(appInfo: AppInfo?) {
        // Acts only for the "blank" package name. It appends the placeholder without checking
        // whether it is already in the list.
        appInfo?.run {
            if (package_name == "blank") {
                homeMainView.blankAppView.setAppUserActionListener(this@Main2AppUserAction)
                homeViewList.add(homeMainView.blankAppView)
                calculateFull()
                homeAdapter.notifyDataSetChanged()
                homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
            }
        }
    }

    // 占位符删除
    fun onDeleteBlank(index: Int) {
        // Removes whatever is at index; the caller must pass an index in range.
        homeViewList.removeAt(index)
        homeAdapter.notifyDataSetChanged()
        homeMainView.onPageSelectedNavigator(homeMainView.getCurrentIndex())
    }

}
