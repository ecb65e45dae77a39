/*
 * Shows the service-entitlement tickets of one vehicle in a paged list, in either a view-only mode
 * or a select mode that returns one ticket to the caller. initData reads the launch extras,
 * configures the presenter and starts loading. The presenter answers through showTicket, which
 * appends each page to TicketAdapter and finds the row of the previously chosen ticket. In select
 * mode, lastSelectIndex is the shared state between the click listener, the adapter's radio icons
 * and the confirm button. The onItemClick override opens a QR dialog for usable tickets that are
 * verified by QR code, raising screen brightness while it is shown.
 */
package com.rentafen.car.maintenance.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.dialog.OnCallDialogImpl
import com.rentafen.car.R
import com.rentafen.car.helper.GodaddyCoupon
import com.rentafen.car.maintenance.iview.MaintenanceTicketView
import com.rentafen.car.maintenance.model.MaintenanceTicketModel
import com.rentafen.car.maintenance.model.StatusCode
import com.rentafen.car.maintenance.model.statusBgRes
import com.rentafen.toolkit.extension.setOnRxClick
import com.rentafen.toolkit.extension.visible
import com.rentafen.toolkit.qrcode.zxing.QRCodeEncoder
import com.rentafen.toolkit.screen.DpPxUtil
import com.scwang.smartrefresh.layout.header.ClassicsHeader

/**
 * <pre>
 *      desc  : 服务权益选择
 * </pre>
 */
@Route(path = "/car/MaintenanceTicketActivity")
class MaintenanceTicketActivity :
    BaseKtListActivity<MaintenanceTicketPresenter>(), MaintenanceTicketView {

    companion object{

        /**
         * Extra key; when true, initData switches to select mode with a confirm button and radio
         * icons.
         */
        const val NEED_SELECT = "NEED_SELECT"
        const val DEFAULT_SELECT = "DEFAULT_SELECT"
        /** Opens the ticket list of [vin] for viewing only (nothing to select). */
        @JvmStatic
        fun start(context: Context, vin: String?) {
            Intent(context, MaintenanceTicketActivity::class.java)
                .apply {
                    putExtra("vin", vin)
                }.also {
                    context.startActivity(it)
                }
        }

        /**
         * Launches select mode; the caller receives the chosen ticket under the "data" extra with
         * RESULT_OK.
         */
        @JvmStatic
        fun startForResult(context: Activity, vin: String?, equityIdList: ArrayList<Int>, requestCode:Int) {
            Intent(context, MaintenanceTicketActivity::class.java)
                .apply {
                    putExtra("vin", vin)
                    putExtra("equityId", equityIdList)
                    putExtra(NEED_SELECT, true)
                }.also {
                    context.startActivityForResult(it, requestCode)
                }
        }
    }

    /**
     * Ticket to preselect, taken from GodaddyCoupon in select mode; showTicket matches it by id.
     */
    var defaultTicket: MaintenanceTicketModel? = null
    var needSelect: Boolean = false
    /**
     * Index into adapter data without the header row; -1 means nothing selected. Adapter positions
     * add headerLayoutCount to it.
     */
    var lastSelectIndex :Int = -1
    /**
     * Inflated once on first use; initData sets its title text and showTicket adds it to the list.
     */
    val header: View by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.view_header_maintenance_ticket, null)
    }

    /**
     * Also shown in the top bar, but only while the header row is scrolled out of view.
     */
    private var title: String = ""

    override fun setContentViewToRoot(): View =
        layoutInflater.inflate(R.layout.activity_maintenance_ticket, null)

    override fun getCurrentAdapter(): TicketAdapter =
        TicketAdapter()

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val ticket = adapter?.getItem(position) as? MaintenanceTicketModel
        // Expired or used tickets, tickets without QR verification and an empty QR text open no
        // dialog.
        if (ticket != null &&
            ticket.statusCode != StatusCode.EXPIRED &&
            ticket.statusCode != StatusCode.USED &&
            ticket.isQrCodeVerification == true &&
            !ticket.qrCodeText.isNullOrEmpty()
        ) {
            // 255 maps to a window brightness of 1.0. On dismiss, 128 sets about 0.50 rather than
            // clearing the override.
            changeAppBrightness(this, 255)

            BaseDialogFragment.newInstance(object : OnCallDialogImpl() {
                override fun getDialog(context: Context?): Dialog {
                    val dialog = super.getDialog(context)
                    dialog.setOnDismissListener {
                        changeAppBrightness(this@MaintenanceTicketActivity, 128)
                    }
                    // The view comes from dialog_qr, the layout returned by getLayoutResID below.
                    val ivQr = dialog.findViewById<ImageView>(R.id.ivQr)
                    // The bitmap side is 240dp converted to pixels for this screen.
                    ivQr.setImageBitmap(
                        QRCodeEncoder.syncEncodeQRCode(
                            ticket.qrCodeText,
                            DpPxUtil.dp2px(240f)
                        )
                    )
                    return dialog
                }

                override fun getLayoutResID(): Int {
                    return R.layout.dialog_qr
                }
            }, true).show(
                supportFragmentManager, "qr"
            )
        }
    }

    override fun initView() {
        setEnviewGone(true)
        super.initView()
        topBarView.setTopbarBackground(getColor(R.color.backgroundPlaceholder))
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this).apply {
            setBackgroundResource(R.color.backgroundPlaceholder)
        })
        smartRefreshLayout.setPrimaryColors(
            getColor(R.color.backgroundPlaceholder),
            getColor(R.color.contentTitle)
        )

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstVisibleItemPosition()
                // Position 0 is the header once it is added, and the header already shows the
                // title, so the top bar title stays blank until it scrolls away.
                if (position == 0) {
                    topBarView.setTitleText("")
                } else {
                    topBarView.setTitleText(title)
                }
            }
        })
    }

    override fun initData() {
        // Under ARouter the launch extras may arrive wrapped in an Intent stored under the route
        // path; otherwise the activity's own intent is used.
        val routerIntent = intent.getParcelableExtra<Intent>("/car/MaintenanceTicketActivity")
        val intent = routerIntent ?: super.getIntent()

        val mTitle = intent?.getStringExtra("title") ?: ""
        this.title = mTitle
        val vin = intent?.getStringExtra("vin")
        val equityIdList = intent?.getIntegerArrayListExtra("equityId")
        needSelect = intent?.getBooleanExtra(NEED_SELECT, false) ?: false
        // Select mode replaces any title passed in the extras.
        if (needSelect){
            title = getString(R.string.choose_send_vouchers)
        }


        // The presenter fields must be set before presenter.loadData below reads them.
        presenter.vin = vin.orEmpty()
        presenter.equityIdList = equityIdList ?: ArrayList()

        multipleStatusView.setmEmptyViewResId(R.layout.stateview_empty_maintenance_ticket)
        if (needSelect){
            // Read before loading so the first showTicket call can preselect this ticket.
            defaultTicket = GodaddyCoupon.default_take_to_send_coupons
            topBarView.rightTextView.apply {
                setTextColor(resources.getColor(R.color.primary))
                text = "确定"
                visible()
                setOnRxClick {
                    // With nothing selected the activity finishes without setResult, so the caller
                    // gets Android's default RESULT_CANCELED.
                    if (lastSelectIndex >= 0) {
                        Intent().apply {
                            // lastSelectIndex already excludes the header, so it indexes data
                            // directly.
                            val data = adapter!!.data[lastSelectIndex] as MaintenanceTicketModel
                            // Stored back so the next launch in select mode preselects the same
                            // ticket.
                            GodaddyCoupon.default_take_to_send_coupons = data
                            putExtra("data", data)
                        }.also {
                            setResult(Activity.RESULT_OK, it)
                        }
                    }
                    finish()
                }
            }
        }

        presenter.loadData()
        super.initData()

        topBarView.setTitleText(title)
        header.findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * A null list or null records is ignored. The header is added only when the first non-empty
     * page arrives and none is attached yet.
     */
    override fun showTicket(list: ResponseList<MaintenanceTicketModel>?) {
        (adapter as TicketAdapter).apply {
            val ticket = list?.records
            if (ticket != null) {
                //首次加载到数据时添加头部
                if (data.size == 0 && ticket.isNotEmpty() && headerLayoutCount == 0) {
                    addHeaderView(header)
                }


                val selected = defaultTicket
                // Indexes are relative to this page, while addData appends, so the current data
                // size is added to give the row's position in data.
                if (needSelect && selected != null) {
                    ticket.forEachIndexed { index, itemTicket ->
                        if (itemTicket.id == selected.id) {
                            // Example: with 10 rows already loaded, a match at page index 2 gives
                            // 12. Without a match, the earlier value is kept.
                            lastSelectIndex = data.size + index
                        }
                    }

                }
                Log.d(TAG, "showTicket: $lastSelectIndex,$defaultTicket")

                // addData appends, so earlier pages and their indexes stay valid.
                addData(ticket)
            }
        }

    }

    /**
     * -1 clears the override and returns to the system brightness. Zero or less is raised to 1
     * (about 0.004), and other values are divided by 255. Writing window.attributes back is what
     * applies the change.
     */
    fun changeAppBrightness(context: Context, brightness: Int) {
        val window = (context as Activity).window
        val lp = window.attributes

        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        } else {
            lp.screenBrightness = (if (brightness <= 0) 1 else brightness) / 255f
        }

        window.attributes = lp
    }

    /**
     * Only select mode installs this listener; view mode keeps the onItemClick behaviour.
     */
    override fun initListener() {
        super.initListener()
        if (needSelect){
            adapter!!.setOnItemClickListener { adapter, view, position ->
                val ticket: MaintenanceTicketModel = adapter.data[position] as MaintenanceTicketModel
                // Expired and used tickets cannot be selected.
                if (StatusCode.EXPIRED == ticket.statusCode || StatusCode.USED == ticket.statusCode) {
                    return@setOnItemClickListener
                }
                if (lastSelectIndex == position) {
                    // 点击的是同一条数据
                    return@setOnItemClickListener
                }

                // Redraws the previously selected row so its radio shows unchecked; adapter
                // positions count the header, hence the offset.
                if (lastSelectIndex >= 0) {
                    ticket.select = 0
                    adapter.notifyItemChanged(lastSelectIndex + adapter.headerLayoutCount)
                }

                ticket.select = 1
                adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                // Kept as a data index so the confirm button and convert can use it.
                lastSelectIndex = position
            }

        }
    }

    /**
     * An inner class, so convert can read needSelect and lastSelectIndex from the activity.
     */
    inner class TicketAdapter :
        BaseQuickAdapter<MaintenanceTicketModel, BaseViewHolder>(R.layout.item_rights) {
        override fun convert(helper: BaseViewHolder?, item: MaintenanceTicketModel?) {
            helper?.let {
                item?.let {
                    helper.setText(R.id.tv_title, it.title)
                    helper.setText(R.id.tv_content, it.equityDescription)
                    // With no expiry time, the label reads as permanently valid.
                    helper.setText(R.id.tv_effective_time, it.expiredTime ?: "永久有效")
                    helper.setText(R.id.tv_right_code, getString(R.string.maintenance_ticket_right_code, it.equityNo))
                    helper.setText(R.id.tv_tag, it.statusValue)
                    helper.setBackgroundRes(R.id.tv_tag, it.statusBgRes())
                    helper.setGone(R.id.img_qr_code, it.isQrCodeVerification ?: false)
                }
                helper.setGone(R.id.tv_tag, item?.statusCode != null)
                // For non-expired tickets, the radio appears only in select mode. It is checked
                // when its layout position equals lastSelectIndex plus the header count.
                if (StatusCode.EXPIRED != item?.statusCode) {
                    helper.setVisible(R.id.img_has_been_selected, needSelect)
                    if (needSelect){
                        helper.setImageResource(
                            R.id.img_has_been_selected,
                            if (lastSelectIndex + headerLayoutCount == helper.layoutPosition) R.drawable.ic_radio_check else R.drawable.ic_radio_uncheck
                        )
                    }

                } else {
                    helper.setVisible(R.id.img_has_been_selected, false)
                }

                // Used tickets also hide the radio, overriding the branch above.
                if (item?.statusCode == StatusCode.EXPIRED || item?.statusCode == StatusCode.USED){
                    helper.setVisible(R.id.img_has_been_selected, false)
                }
            }
        }

    }
}
