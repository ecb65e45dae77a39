/*
 * Shows a vehicle's three security features (life detection, collision and anti-theft) as list
 * rows, marking which have an active warning and whether an emergency contact prompt is shown.
 * loadVehicleWarnings asks TelematicsManager for the vehicle, fetches its current warning events,
 * groups the "occurring" ones by event type and records the newest sample time for each type. The
 * rows are ordered with warnings first, newest first, then the quiet rows, and handed to
 * SGMainAdapter. Separately, the presenter loads contact data for the VIN passed in the "data"
 * extra. Both loads run again when the contact form returns.
 */
package com.rentafen.car.telematics.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.utils.Photogallery
import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.car.DrawableRes
import com.rentafen.car.LayoutRes
import com.rentafen.car.StringRes
import com.rentafen.car.ViewIds
import com.lanrifen.common.bean.RelationShipBean
import com.rentafen.car.telematics.TelematicsManager
import com.rentafen.car.telematics.iview.SecurityGuardsView
import com.rentafen.car.telematics.model.WarnItem
import com.rentafen.car.telematics.presenter.DalvirenSecurityPresenter
import com.rentafen.toolkit.constant.WebUrlConstants
import com.rentafen.toolkit.extension.click
import com.rentafen.toolkit.extension.hide
import com.rentafen.toolkit.extension.setRounded
import com.rentafen.toolkit.extension.show
import com.rentafen.toolkit.router.ARouterManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.pribenia.megasdk.api.common.callback.MegaException
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback
import com.pribenia.megasdk.api.vehicle.MegaVehicle
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback
import com.pribenia.megasdk.api.vehicle.entity.control.WarningEvent
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_dalviren_security_guards.*

class DalvirenSecurityGuardsActivity : BaseKtActivity<DalvirenSecurityPresenter>(), SecurityGuardsView {

    // launch stores the VIN under the "data" extra, which initData, initListener and
    // onActivityResult all read back; the three event type strings are matched against
    // WarningEvent.eventType and reused as WarnItem.type.
    companion object{
        @JvmStatic
        fun launch(context: Context, vin: String) {
            val intent = Intent(context, DalvirenSecurityGuardsActivity::class.java)
            intent.putExtra("data", vin)
            context.startActivity(intent)
        }

        val svtEventType = "svt_event"
        val collisionEventType = "collision_event"
        val lifeDetectEventType = "life_detect_event"
        private val vehicleIdKey = "vehicle_id"
        private val eventTypeKey = "event_type"
        private val eventIdKey = "event_id"
    }

    // Starts both loads on entry: the warning list from the telematics SDK, and the contact data
    // from the presenter for the same VIN.
    override fun initData() {
        super.initData()
        loadVehicleWarnings()
        presenter.loadByVin(intent.getStringExtra("data"))
    }

    override fun initListener() {
        super.initListener()
        // Opens the contact form for a result with requestCode, so finishing it triggers a reload
        // in onActivityResult.
        tvFillContact.click {
            FillEmergencyContactActivity.launchForResult(this@DalvirenSecurityGuardsActivity,intent.getStringExtra("data"), requestCode)
        }
    }

    override fun onTopBarRightClick(v: View) {
        Photogallery.show(currActivity)
    }
    // A relationship result from the presenter shows the fill-contact prompt, while an empty HTTP
    // success and hideFillContact both hide it.
    override fun showRelationShip(model: RelationShipBean) {
        llFillContact.show()
    }

    override fun onHttpEmptySuccess(message: String?) {
        llFillContact.hide()
    }


    override fun hideFillContact() {
        llFillContact.hide()
    }

    // Shared between launchForResult and onActivityResult; its value is 1.
    val requestCode = 1


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter shadows the field, hence this.requestCode; resultCode is not checked, so
        // both loads repeat even when the form was cancelled.
        if (requestCode == this.requestCode) {
            loadVehicleWarnings()
            presenter.loadByVin(intent.getStringExtra("data"))
        }
    }

    // Gives up with only a log line when TelematicsManager has no cached vehicle; otherwise it
    // requests the vehicle asynchronously and then fetches its warnings inside that callback.
    fun loadVehicleWarnings() {
        val vehicle = TelematicsManager.instance.vehicle
        if (vehicle == null) {
            Log.e(TAG, "获取车辆失败...")
            return
        }
        TelematicsManager.instance.requestVehicle(object : MegaVehicleCallback{
            override fun done(vehicle: MegaVehicle?, e: MegaException?) {
                if (e != null) {
                    Log.e(TAG, "MegaVehicle fail: " + e)
                    return
                }

                onVehicleReady(vehicle)
                // The warning events arrive on a second callback, and everything below builds the
                // list from them.
                vehicle!!.getCurrentWarningEvents(object : MegaResponseCallback<List<WarningEvent>> {
                    override fun done(events: List<WarningEvent>?, e: MegaException?) {
                        Log.e(TAG, "getCurrentWarningEvents e: " + e)
                        if (e == null) {
                            findViewById<MultipleStatusView>(ViewIds.noAuthStatusView).showContent()
                            val lifeDetectWarns = ArrayList<WarningEvent>()
                            val crashWarns = ArrayList<WarningEvent>()
                            val antiTheifWarns = ArrayList<WarningEvent>()
                            // Only events whose status is "occurring" count, and event types other
                            // than the three constants are dropped.
                            for (we in events!!) {
                                if ("occurring".equals(we.status)) {
                                    when(we.eventType){
                                        lifeDetectEventType -> lifeDetectWarns.add(we)
                                        collisionEventType -> crashWarns.add(we)
                                        svtEventType -> antiTheifWarns.add(we)
                                    }
                                }
                            }


                            // One item per feature is always built, so the list always has three
                            // rows even when there are no events.
                            val lifeDetectWarnItem = WarnItem()
                            val crashWarnItem = WarnItem()
                            val antiTheifWarnItem = WarnItem()

                            lifeDetectWarnItem.type = lifeDetectEventType
                            crashWarnItem.type = collisionEventType
                            antiTheifWarnItem.type = svtEventType

                            lifeDetectWarnItem.isHaveWarn = lifeDetectWarns.size > 0
                            crashWarnItem.isHaveWarn = crashWarns.size > 0
                            antiTheifWarnItem.isHaveWarn = antiTheifWarns.size > 0

                            // Sets each item's lastTime to the newest sample time of its warnings;
                            // items without warnings keep lastTime at its default.
                            updateLastTimes(lifeDetectWarns, lifeDetectWarnItem, crashWarns, crashWarnItem, antiTheifWarns, antiTheifWarnItem)

                            // Splits the rows into warning and quiet rows, then refills listFinal.
                            // For example, with crash at time 200, life detection at 100 and no
                            // anti-theft warning, the result is [crash, life, anti-theft], and
                            // quiet rows keep the fixed order life, collision, anti-theft.
                            val listFinal = ArrayList<WarnItem>()
                            val listNoWarn = ArrayList<WarnItem>()
                            val listWarning = ArrayList<WarnItem>()
                            listFinal.add(lifeDetectWarnItem)
                            listFinal.add(crashWarnItem)
                            listFinal.add(antiTheifWarnItem)
                            for (item in listFinal) {
                                if(item.isHaveWarn) {
                                    listWarning.add(item)
                                }else{
                                    listNoWarn.add(item)
                                }
                            }


                            listFinal.clear()

                            listFinal.addAll(sortByLastTime(listWarning))
                            listFinal.addAll(listNoWarn)
                            setupRecyclerView(listFinal)

                        } else if (e.errorCode == 1000214) {
                            // Error codes 1000214 and 1000218 switch the status view to its error
                            // state; any other error leaves the view as it was.
                            findViewById<MultipleStatusView>(ViewIds.noAuthStatusView).showError()
                        }else if(e.errorCode == 1000218){
                            findViewById<MultipleStatusView>(ViewIds.noAuthStatusView).showError()
                        }
                    }
                })
            }

        })
    }

    // Called with the vehicle before its warnings are fetched; the body does nothing.
    fun onVehicleReady(vehicle: MegaVehicle?) {
        // Nothing to do yet once the vehicle is available
    }

    // Sorts the list in place by lastTime in descending order and returns the same list. With two
    // items, equal times are still swapped, because the first is kept only when it is strictly
    // greater.
    fun sortByLastTime(data : ArrayList<WarnItem>) : ArrayList<WarnItem>{
        if(data.size==0 || data.size==1){
            return data
        }else if(data.size==2){
            return if(data[0].lastTime > data[1].lastTime){
                data
            }else {
                val temp = data[0]
                data[0] = data[1]
                data[1] = temp
                data
            }
        }else{
            // A bubble sort that swaps only when the later item is strictly newer, so equal times
            // keep their order. For example, [100, 300, 200] becomes [300, 100, 200] and then
            // [300, 200, 100] in the first pass.
            for (i in 0 until data.size ){
                for (j in 0 until data.size-1){
                    if(data[j+1].lastTime > data[j].lastTime){
                        val temp : WarnItem = data[j+1]
                        data[j+1] = data[j]
                        data[j] = temp
                    }
                }
            }
            return data
        }
    }

    // For each feature, keeps the largest sampleTime among its warnings. An empty sampleTime is
    // skipped, and a lastTime of 0 means unset, so the first parsed value is taken as is. For
    // example, "150", "" and "90" give 150. A non-numeric sampleTime makes toLong throw
    // NumberFormatException.
    private fun updateLastTimes(
        lifeDetectWarns: ArrayList<WarningEvent>,
        lifeDetectWarnItem: WarnItem,
        crashWarns: ArrayList<WarningEvent>,
        crashWarnItem: WarnItem,
        antiTheifWarns: ArrayList<WarningEvent>,
        antiTheifWarnItem: WarnItem
    ) {
        for (warn in lifeDetectWarns){
            if(!warn.sampleTime.isEmpty()){
                val lastTime = warn.sampleTime.toLong()
                if(lifeDetectWarnItem.lastTime != 0L){
                    if(lastTime > lifeDetectWarnItem.lastTime){
                        lifeDetectWarnItem.lastTime = lastTime
                    }
                }else{
                    lifeDetectWarnItem.lastTime = lastTime
                }
            }
        }
        for (warn in crashWarns){
            if(!warn.sampleTime.isEmpty()){
                val lastTime = warn.sampleTime.toLong()
                if(crashWarnItem.lastTime != 0L){
                    if(lastTime > crashWarnItem.lastTime){
                        crashWarnItem.lastTime = lastTime
                    }
                }else{
                    crashWarnItem.lastTime = lastTime
                }
            }
        }
        for (warn in antiTheifWarns){
            if(!warn.sampleTime.isEmpty()){
                val lastTime = warn.sampleTime.toLong()
                if(antiTheifWarnItem.lastTime != 0L){
                    if(lastTime > antiTheifWarnItem.lastTime){
                        antiTheifWarnItem.lastTime = lastTime
                    }
                }else{
                    antiTheifWarnItem.lastTime = lastTime
                }
            }
        }


    }

    override fun setContentViewToRoot(): View {
        // Inflated without a parent, so the base activity decides where the root goes.
        return layoutInflater.inflate(LayoutRes.activity_dalviren_security_guards,null)
    }


    override fun setToolbarTitle(): Int? {
        // Also sets the album text on the right of the top bar; tapping it runs
        // onTopBarRightClick, which opens Photogallery.
        setTopBarRightText(getString(StringRes.phote_album))
        return StringRes.dalviren_security_guards
    }

    // Builds a new adapter on every call, so a reload replaces the whole list and its header
    // rather than updating the old one.
    private fun setupRecyclerView(data: ArrayList<WarnItem>){
        val headerView =
            LayoutInflater.from(currActivity).inflate(LayoutRes.item_securityguards_main_header, null)
        val adapter = SGMainAdapter()
        recyclerView.layoutManager = LinearLayoutManager(currActivity)
        recyclerView.adapter = adapter


        adapter.setNewData(data)


        adapter.addHeaderView(headerView)
        // The header opens a web page through the router, passing the URL and title as intent
        // extras.
        headerView.setOnClickListener {
            val bundle = Intent()
            bundle.putExtra("webview_url", WebUrlConstants.getDalvirenSecurityUrl())
            bundle.putExtra("webview_title", getString(StringRes.dalviren_security_guards))
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", bundle)
        }
        // The two row areas lead to different screens. The warning area opens the live screen for
        // the item's type, with two empty strings, and the quiet area opens that type's history.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if(view?.id==ViewIds.llWarning){
                val item = adapter.data[position]
                DalvirenSecurityLiveActivity.start(currActivity,(item as WarnItem).type,"","")
            }
            if(view?.id==ViewIds.llNoWarn){
                val item = adapter.data[position]
                DalvirenSecurityHistoryActivity.launcher.start(currActivity,(item as WarnItem).type)
            }
        }

    }
    // Binds one WarnItem per row: which area shows depends on isHaveWarn, and the title,
    // description and picture come from the event type.
    class SGMainAdapter : BaseQuickAdapter<WarnItem?, BaseViewHolder?>(LayoutRes.item_securityguards_main) {
        override fun convert(helper: BaseViewHolder?, item: WarnItem?) {
            // Here setGone(id, true) keeps the view visible and false removes it, so exactly one
            // of the two areas shows.
            if(item!!.isHaveWarn){
                helper?.setGone(ViewIds.llWarning, true)
                helper?.setGone(ViewIds.llNoWarn, false)
            }else{
                helper?.setGone(ViewIds.llWarning, false)
                helper?.setGone(ViewIds.llNoWarn, true)
            }
            val ivPic = helper?.getView<ImageView>(ViewIds.ivPic)
            when(item.type){
                DalvirenSecurityGuardsActivity.lifeDetectEventType->{
                    helper?.setText(ViewIds.tvTitle,StringRes.hcsecurity_live_detect_title)
                    helper?.setText(ViewIds.tvDetail,StringRes.hcsecurity_live_detect_des)
                    ivPic?.setRounded(DrawableRes.hycansafe_pic_life,10f)
                }
                DalvirenSecurityGuardsActivity.collisionEventType->{
                    helper?.setText(ViewIds.tvTitle,StringRes.hcsecurity_crash_title)
                    helper?.setText(ViewIds.tvDetail,StringRes.hcsecurity_crash_des)
                    ivPic?.setRounded(DrawableRes.hycansafe_pic_crash,10f)
                }
                DalvirenSecurityGuardsActivity.svtEventType->{
                    helper?.setText(ViewIds.tvTitle,StringRes.hcsecurity_anti_theif_title)
                    helper?.setText(ViewIds.tvDetail,StringRes.hcsecurity_anti_theif_des)
                    ivPic?.setRounded(DrawableRes.hycansafe_pic_theft,10f)
                }
            }

            // Registers both areas for child clicks; without this the listener in
            // setupRecyclerView would never fire.
            helper?.addOnClickListener(ViewIds.llWarning)?.addOnClickListener(ViewIds.llNoWarn)
            // The adapter position counts the header, so the last row's position equals data.size.
            // With three rows, the last one sits at position 3 and gets the bottom gap.
            if(helper?.getAdapterPosition() == data.size){
                helper?.setVisible(ViewIds.view_bottomgap, true)
            }
        }

    }

}
