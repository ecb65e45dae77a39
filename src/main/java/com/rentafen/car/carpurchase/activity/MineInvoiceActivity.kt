/*
 * Displays one invoice passed through the Intent: its number, amount formatted without a currency
 * symbol, its date, and a two-column grid of invoice images. All setup happens in initData, and
 * the base presenter carries no screen-specific logic. Tapping an image sends the full URL list
 * and the tapped index to the album screen through the router.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bigkoo.imageloader.progress.GlideApp
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.bigkoo.katafoundation.kt.BaseKtView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.common.bean.InvoiceInfo
import com.lanrifen.commonui.recycleview.GridSpacingItemDecoration
import com.lanrifen.commonui.textbannerlibrary.utils.DisplayUtils
import com.rentafen.car.R
import com.rentafen.car.databinding.ActivityMineInvoiceBinding
import com.rentafen.toolkit.router.ARouterManager
import com.rentafen.toolkit.string.StringUtils

/**
 * Desc :   电子发票
 */
class MineInvoiceActivity : BaseKtActivity<BaseKtPresenter<BaseKtView>>(){

    companion object{
        /**
         * Callers must supply an InvoiceInfo, which travels under KEY_INVOICE and is read back in
         * initData.
         */
        fun start(activity: Activity, invoiceInfo : InvoiceInfo) {
            val intent =Intent(activity, MineInvoiceActivity::class.java)
            intent.putExtra(KEY_INVOICE,invoiceInfo)
            activity.startActivity(intent)
        }
    }

    val binding:ActivityMineInvoiceBinding by lazy {
        ActivityMineInvoiceBinding.inflate(layoutInflater)
    }
    val spanCount = 2
    /**
     * Spacing in pixels for the grid decoration, computed on first use from 15dp.
     */
    val dp15 by lazy { DisplayUtils.dip2px(this, 15f) }
    override fun setContentViewToRoot(): View {
        return binding.root
    }

    override fun setToolbarTitle(): Int {
        return R.string.title_mine_invoice
    }

    override fun initData() {
        binding.apply {
            super.initData()
            // If the extra is missing, the text fields stay as laid out and no adapter or
            // decoration is attached.
            intent.getParcelableExtra<InvoiceInfo>(KEY_INVOICE)?.let { invoiceInfo ->
                tvInvoiceNo.text = invoiceInfo.invoiceNumber
                tvInvoiceAmount.text = StringUtils.numberFormatMoneyIntWithoutSymbol(invoiceInfo.invoiceAmount)
                tvInvoiceDate.text = invoiceInfo.invoiceDate

                val invoiceUrls = invoiceInfo.invoiceUrls
                // The URL list is the adapter's data; each cell loads its URL center-cropped into
                // the img view of layout_item_img_2.
                val invoicePicAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_item_img_2, invoiceUrls) {
                    override fun convert(helper: BaseViewHolder?, item: String?) {
                        val img = helper!!.getView<ImageView>(R.id.img)
                        GlideApp.with(this@MineInvoiceActivity)
                            .load(item)
                            .centerCrop()
                            .into(img)
                    }
                }
                // Builds a new Intent with a copied ArrayList of URLs under "images" and the
                // tapped index under "position"; tapping the third image sends position 2.
                invoicePicAdapter.setOnItemClickListener { adapter, view, position ->
                    val i =Intent()
                    val arrayList  =invoiceInfo.invoiceUrls
                    i.putStringArrayListExtra("images", ArrayList(arrayList))
                    i.putExtra("position", position) // 传递当前点击的图片在图片数组中的位置，以便从这个位置开始查看
                    ARouterManager.getInstance().startARActivityPble("/community/AlbumActivity",i)

                }

                invoicePics.layoutManager = GridLayoutManager(this@MineInvoiceActivity,spanCount)
                // The decoration uses the same spanCount of 2 so spacing matches the grid columns.
                binding.invoicePics.addItemDecoration(GridSpacingItemDecoration(spanCount,dp15,false))
                binding.invoicePics.adapter =invoicePicAdapter
            }
        }
    }

}
