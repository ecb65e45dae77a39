/*
 * Shows a vehicle's security-guard screen: it reads the current vehicle's warning events through
 * MegaApiManagerKit, keeps those whose status is "occurring", groups them into anti-theft,
 * collision and person-in-car categories, and shows one card per category in a RecyclerView under
 * a clickable header. Categories with active warnings come first, newest sample time first, then
 * the quiet ones in a fixed order. Alongside this, the presenter loads the emergency-contact page
 * for the VIN passed in the "data" extra, and its view callbacks show or hide the fill-contact
 * prompt. Coming back from the contact form with REFRESH_DALVIREN_SERCURITY reruns both loads.
 */
package com.rentafen.car_maintenance.telematics007.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.RelationShipBean
import com.lanrifen.common.utils.FileUtils
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit
import com.rentafen.car_maintenance.telematics007.iview.SecurityGuardsView
import com.rentafen.car_maintenance.telematics007.model.WarnItem
import com.rentafen.car_maintenance.telematics007.presenter.DalvirenSecurityGuardsPresenter
import com.rentafen.toolkit.constant.H5PathConstant
import com.rentafen.toolkit.extension.gone
import com.rentafen.toolkit.extension.loadPicWithTopRadius
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.utils.TimeAsyncManager
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.MegaVirtualKeyManager
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent
import com.tencent.mars.xlog.Log
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class DalvirenSecurityGuardsActivity : BaseKtActivity<DalvirenSecurityGuardsPresenter>(), SecurityGuardsView {

    var mMegaVehicle: MegaVehicle? = null
    var mVirtualKeyManager: MegaVirtualKeyManager? = null
    /**
     * Request code used both when opening the contact form and when checking the result in
     * onActivityResult.
     */
    var REFRESH_DALVIREN_SERCURITY = 1

    override fun setContentViewToRoot(): View = layoutInflater
        .inflate(R.layout.activity_dalviren_security_guards, null)

    /**
     * Also sets the right-hand top bar text as a side effect; the returned string resource is the
     * title.
     */
    override fun setToolbarTitle(): Int? {
        setTopBarRightText(getString(R.string.phote_album))
        return R.string.dalviren_security_guards
    }

    override fun initData() {
        super.initData()

        getCurrentWarningEvents()
        // A missing "data" extra becomes an empty string rather than null.
        presenter.getEmergencyPage(intent.getStringExtra("data") ?: "")
    }

    override fun onTopBarRightClick(v: View?) {
        FileUtils.go2Gallery(currActivity)
    }

    override fun initListener() {
        super.initListener()

        // Launched for a result so that onActivityResult can refresh the events and contact state
        // once the form closes.
        fvT(R.id.tvFillContact).setOnRxClick{
            FillEmergencyContactActivity.startActivityForResult(this,
                intent.getStringExtra("data"), REFRESH_DALVIREN_SERCURITY)
        }
    }

    companion object{
        @JvmField
        var VEHICLE_ID = "vehicle_id"
        @JvmField
        var DALVIREN_SE_TYPE = "event_type"
        @JvmField
        var EVENT_ID = "event_id"
        /**
         * These strings are matched against WarningEvent.eventType and stored in WarnItem.type,
         * which selects each card's text, image and follow-up screen.
         */
        val TYPE_ANTI_THIEF = "svt_event"   //防盗
        val TYPE_CRASH = "collision_event"  //碰撞
        val TYPE_LIVE_DETECT = "life_detect_event" //人在车内
        @JvmStatic
        fun start (context: Context, vin:String) {
            var intent : Intent = Intent(context, DalvirenSecurityGuardsActivity::class.java)
            intent.putExtra("data", vin)
            context.startActivity(intent)
        }
    }

    fun getCurrentWarningEvents() {
        // With no vehicle manager the method logs and returns, so no status view or list is
        // changed.
        if(MegaApiManagerKit.getInstance().vehicleManager == null) {
            Log.e(TAG,"获取车辆失败...")
            return
        }

        MegaApiManagerKit.getInstance().getCurrentMegaVehicle { megaVehicle, e ->
            if (null != e) {
                Log.e(TAG,"MegaVehicle fail: $e")
                return@getCurrentMegaVehicle
            }
            mMegaVehicle = megaVehicle
            megaVehicle.getCurrentWarningEvents { warningEvents, e3 ->
                Log.e(TAG,"getCurrentWarningEvents e: $e3")
                if (null != e3) {
                    // Only these two error codes switch the status view to its empty state; any
                    // other error returns and leaves the screen as it was.
                    if(e3.errorCode == 1000214) {
                        fv<MultipleStatusView>(R.id.noAuthStatusView).showEmpty()
                    }else if (e3.errorCode == 1000218) {
                        fv<MultipleStatusView>(R.id.noAuthStatusView).showEmpty()
                    }
                    return@getCurrentWarningEvents
                }
                // The status view shows content only after the event query succeeds.
                fv<MultipleStatusView>(R.id.noAuthStatusView).showContent()

                val life_detectList: ArrayList<WarningEvent> = ArrayList<WarningEvent>()
                val collisionList: ArrayList<WarningEvent> = ArrayList<WarningEvent>()
                val svtList: ArrayList<WarningEvent> = ArrayList<WarningEvent>()
                for(item in warningEvents) {
                    // Events in any other status, and events of any type outside the three
                    // constants, are dropped.
                    if("occurring" == item.status) {
                        when(item.eventType) {
                            DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF -> {
                                svtList.add(item)
                            }
                            DalvirenSecurityGuardsActivity.TYPE_CRASH -> {
                                collisionList.add(item)
                            }
                            DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT -> {
                                life_detectList.add(item)
                            }
                        }
                    }
                }

                // All three categories always get an item, so the list always has three cards,
                // whether or not a category has warnings.
                val life_detectItem: WarnItem = WarnItem()
                val collisionItem: WarnItem = WarnItem()
                val svtItem: WarnItem = WarnItem()
                life_detectItem.type = DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT
                collisionItem.type = DalvirenSecurityGuardsActivity.TYPE_CRASH
                svtItem.type = DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF
                life_detectItem.isHaveWarn = life_detectList.size > 0
                collisionItem.isHaveWarn = collisionList.size > 0
                svtItem.isHaveWarn = svtList.size > 0

                // Sets each item's lastTime to its newest sample time; this must run before
                // sorting, because bubbleSort orders by lastTime.
                configLastTime(life_detectList, life_detectItem, collisionList, collisionItem, svtList, svtItem)

                val tmpList: ArrayList<WarnItem> = ArrayList<WarnItem>()
                val noWarnList: ArrayList<WarnItem> = ArrayList<WarnItem>()
                val haveWarnList: ArrayList<WarnItem> = ArrayList<WarnItem>()
                tmpList.add(life_detectItem)
                tmpList.add(collisionItem)
                tmpList.add(svtItem)
                for(item in tmpList) {
                    if(item.isHaveWarn) {
                        haveWarnList.add(item)
                    }else {
                        noWarnList.add(item)
                    }
                }

                // Items with warnings first (latest first), then the rest
                tmpList.clear()
                // Example: collision lastTime 200, anti-theft 500, person-in-car with no warning
                // gives [anti-theft, collision, person-in-car]. Quiet categories keep the order
                // person-in-car, collision, anti-theft.
                val sortList = bubbleSort(haveWarnList)
                tmpList.addAll(sortList)
                tmpList.addAll(noWarnList)
                configHeader(tmpList)
            }
        }
    }

    fun configHeader(warnList: ArrayList<WarnItem>) {
        val view = LayoutInflater.from(currActivity).inflate(R.layout.item_securityguards_main_header, null)
        val adapter = SGMainAdapter()
        // Each call builds a new adapter and layout manager, so a refresh replaces the whole list,
        // including the header.
        fvRv(R.id.recyclerView).layoutManager =
            LinearLayoutManager(currActivity)
        fvRv(R.id.recyclerView).adapter = adapter
        adapter.setNewData(warnList as List<WarnItem?>)
        adapter.addHeaderView(view)
        // Tapping the header opens the introduction web page through the router, passing the URL
        // and title as extras.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("webview_url", H5PathConstant.getDalvirenSecurityIntroduce())
                intent.putExtra("webview_title", getString(R.string.dalviren_security_guards))
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent)
            }
        })
        // The warning area of a card opens the live screen for that category, while the no-warning
        // area opens its history screen.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view != null && view.id == R.id.llWarning) {
                var tmpItem = adapter.data.get(position) as WarnItem
                DalvirenSecurityLiveActivity.startActivityForResult(currActivity, tmpItem.type, "", "")
            }

            if (view != null && view.id == R.id.llNoWarn) {
                var tmpItem = adapter.data.get(position) as WarnItem
                DalvirenSecurityHistoryActivity.startActivityForResult(currActivity, tmpItem.type)
            }
        }
    }

    /**
     * Sorts in place by lastTime, largest first, and returns the same list. Example [100, 300,
     * 200]: the first pass swaps 300 forward, giving [300, 100, 200], then swaps 200 past 100,
     * giving [300, 200, 100].
     */
    fun bubbleSort(list: ArrayList<WarnItem>): ArrayList<WarnItem>{
        if(list.size == 0 || list.size == 1) {
            return list
        }

        if(list.size == 2) {
            // In the two-item case equal times still cause a swap, because only a strictly greater
            // first item returns the list unchanged.
            if(list.get(0).lastTime > list.get(1).lastTime) return list

            val tmp:WarnItem
            tmp = list.get(0)
            list.set(0, list.get(1))
            list.set(1, tmp)
            return list
        }


        for(i in 0..(list.size-1)) {
            for(j in 0..(list.size-1-1)) {
                // The general case swaps only when the later item is strictly newer, so items with
                // equal times keep their relative order.
                if(list.get(j+1).lastTime > list.get(j).lastTime) {
                    val tmp:WarnItem
                    tmp = list.get(j+1)
                    list.set(j+1, list.get(j))
                    list.set(j, tmp)

                }
            }
        }
        return list
    }

    class SGMainAdapter : BaseQuickAdapter<WarnItem?, BaseViewHolder?>(R.layout.item_securityguards_main) {

        override fun convert(helper: BaseViewHolder?, item: WarnItem?) {
            // In this adapter library setGone(id, true) makes the view visible, so each card shows
            // exactly one of the warning and no-warning areas.
            if(item!!.isHaveWarn) {
                helper?.setGone(R.id.llWarning, true)
                helper?.setGone(R.id.llNoWarn, false)
            }else {
                helper?.setGone(R.id.llWarning, false)
                helper?.setGone(R.id.llNoWarn, true)
            }
            val view = helper?.getView<View>(R.id.ivPic) as ImageView?
            when(item.type) {
                DalvirenSecurityGuardsActivity.TYPE_ANTI_THIEF -> {
                    helper?.setText(R.id.tvTitle, R.string.hcsecurity_anti_theif_title)
                    helper?.setText(R.id.tvDetail, R.string.hcsecurity_anti_theif_des)
                    // 防盗
                    view?.loadPicWithTopRadius(R.drawable.hycansafe_pic_theft,10f)
                }
                DalvirenSecurityGuardsActivity.TYPE_LIVE_DETECT -> {
                    helper?.setText(R.id.tvTitle, R.string.hcsecurity_live_detect_title)
                    helper?.setText(R.id.tvDetail, R.string.hcsecurity_live_detect_des)
                    // 人在车内
                    view?.loadPicWithTopRadius(R.drawable.hycansafe_pic_life,10f)
                }
                DalvirenSecurityGuardsActivity.TYPE_CRASH -> {
                    helper?.setText(R.id.tvTitle, R.string.hcsecurity_crash_title)
                    helper?.setText(R.id.tvDetail, R.string.hcsecurity_crash_des)
                    // 碰撞
                    view?.loadPicWithTopRadius(R.drawable.hycansafe_pic_crash,10f)
                }
            }
            // Registering these child views sends their clicks to the item-child listener set in
            // configHeader.
            helper?.addOnClickListener(R.id.llWarning)
                ?.addOnClickListener(R.id.llNoWarn)

            // The adapter position counts the header, so the last of three cards is at position 3,
            // which equals data.size; only that row shows the bottom gap.
            if(helper?.adapterPosition == data.size) {
                helper?.setVisible(R.id.view_bottomgap, true)
            }
        }
    }

    /**
     * For each category, keeps the largest numeric sampleTime in that item's lastTime. Empty
     * sample times are skipped, and a lastTime of 0 counts as unset, so the first value is taken
     * as it is. Example: "120", "", "450", "300" gives 450. A sample time that is not a number
     * makes toLong throw.
     */
    fun configLastTime(lifeDetectList: ArrayList<WarningEvent>, life_detectItem: WarnItem,
                       collisionList: ArrayList<WarningEvent>, collisionItem: WarnItem,
                       svtList: ArrayList<WarningEvent>, svtItem: WarnItem) {
        for(item in lifeDetectList) {
            if(item.sampleTime.isNotEmpty()) {
                val time = item.sampleTime.toLong()
                if(life_detectItem!!.lastTime != 0L) {
                    if(time > life_detectItem!!.lastTime) {
                        life_detectItem!!.lastTime = time
                    }
                }else {
                    life_detectItem!!.lastTime = time
                }
            }
        }

        for(item in collisionList) {
            if(item.sampleTime.isNotEmpty()) {
                val time = item.sampleTime.toLong()
                if(collisionItem!!.lastTime != 0L) {
                    if(time > collisionItem!!.lastTime) {
                        collisionItem!!.lastTime = time
                    }
                }else {
                    collisionItem!!.lastTime = time
                }
            }
        }

        for(item in svtList) {
            if(item.sampleTime.isNotEmpty()) {
                val time = item.sampleTime.toLong()
                if(svtItem!!.lastTime != 0L) {
                    if(time > svtItem!!.lastTime) {
                        svtItem!!.lastTime = time
                    }
                }else {
                    svtItem!!.lastTime = time
                }
            }
        }
    }

    /**
     * Queries the cloud gallery for warning media from the last 24 hours. Both ends of the window
     * are in seconds: the start is endTime minus 86400.
     */
    fun queryWarningMediaFiles() {
        MegaApiManagerKit.getMegaApi().getCloudGalleryManager { cloudGallery, e ->
            if(null != e) {
                Log.e(TAG, "MegaCloudGallery fail: $e")
                return@getCloudGalleryManager
            }

            val endTime = TimeAsyncManager.getCurrentTimeMillis() / 1000
            // The two null arguments are passed through unchanged, and in the callback only an
            // error is handled, by logging it.
            cloudGallery.queryWarningMediaFiles(endTime - 24 * 60 * 60, endTime, null, null) { data, e ->
                if (null != e) {
                    Log.e(TAG, "queryWarningMediaFiles fail: $e")
                }
            }
        }
    }

    /**
     * A loaded contact list hides the prompt to fill in an emergency contact.
     */
    override fun showContactList(model: RelationShipBean) {
        fv<LinearLayout>(R.id.llFillContact).gone()
    }

    /**
     * A failed or empty contact response shows the prompt again, so the user can add a contact.
     */
    override fun showFail() {
        fv<LinearLayout>(R.id.llFillContact).visible()
    }

    override fun onHttpEmptySuccess(msg: String?) {
        fv<LinearLayout>(R.id.llFillContact).visible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the contact-form request code triggers the refresh; the live and history screens
        // may return with other codes, which are ignored here.
        if(requestCode == REFRESH_DALVIREN_SERCURITY) {
            getCurrentWarningEvents()
            presenter.getEmergencyPage(intent.getStringExtra("data") ?: "")
        }
    }
}
