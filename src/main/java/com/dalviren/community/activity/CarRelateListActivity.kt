/*
 * Shows a list of cars or car orders passed in by the caller and returns the one the user taps.
 * start puts the list into the intent under "data" and opens this screen for a result with request
 * code 101. initData reads the same extra into carList and the adapter. The item click sends the
 * chosen bean back under "data" with RESULT_OK and then finishes. Each bean's localRelateCarOrder
 * value decides both the second line of its row and whether a footer is shown.
 */
package com.dalviren.community.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.imageloader.GlideImageView
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalviren.community.R
import com.dalviren.community.bean.MallCarBean
import kotlin.jvm.JvmStatic

/**
 * 关联车型/订单
 */
class CarRelateListActivity : BaseKtActivity<BaseKtPresenter<*>>() {

    var adapter: RelateItemAdapter? = null

    /**
     * Same list that is given to the adapter; item clicks index into it, so its order must match
     * the adapter's rows.
     */
    private var carList: ArrayList<MallCarBean>? = null

    @SuppressLint("InflateParams")
    override fun initView() {
        super.initView()
        adapter = RelateItemAdapter()
        val manger = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = manger
        recyclerView.adapter = adapter
    }

    @SuppressLint("InflateParams")
    override fun initData() {
        super.initData()
        carList = intent.getParcelableArrayListExtra("data")
        adapter?.setNewData(carList)
        // Clears any footer left from an earlier call, so at most one footer is present after this
        // method.
        adapter?.removeAllFooterView()
        // The footer is chosen from the first bean only, so the whole list is treated as one kind:
        // value 3 adds car_relate_footer below the rows, while 2 and any other value add nothing.
        val bean = adapter!!.data[0]
        if (bean.localRelateCarOrder == 2) {
            //订单
        } else if (bean.localRelateCarOrder == 3) {
            val view = layoutInflater.inflate(R.layout.car_relate_footer, null)
            adapter?.addFooterView(view)
        }
    }

    override fun setToolbarTitle(): Int? = R.string.acticity_relate_title

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener { _, _, i ->
            val bean = carList?.get(i)
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("data",bean)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    class RelateItemAdapter : BaseQuickAdapter<MallCarBean, BaseViewHolder>(R.layout.item_car_relate) {
        override fun convert(baseViewHolder: BaseViewHolder?, mallCarBean: MallCarBean) {
            // Title is name followed directly by seriesName with no separator; a null part prints
            // as "null" in the string template.
            baseViewHolder?.setText(R.id.tvTitleName,"${mallCarBean?.name}${mallCarBean?.seriesName}")
            val radioButton = baseViewHolder?.getView<RadioButton>(R.id.itemRadio)
            radioButton?.isChecked = mallCarBean?.isLocalCheck!!
            // The second line depends on localRelateCarOrder: 2 shows the order id, 3 the VIN, and
            // 4 the plate number or "-" when it is blank; other values do not set tvCarNumber.
            if (mallCarBean.localRelateCarOrder == 2) {
                //订单
                baseViewHolder?.setText(R.id.tvCarNumber,"购车订单 "+mallCarBean.carOrderBaseId)
            } else if (mallCarBean.localRelateCarOrder == 3) {
                baseViewHolder?.setText(R.id.tvCarNumber,"车架号 "+mallCarBean.vin)
            } else if (mallCarBean.localRelateCarOrder == 4) {
                if(!TextUtils.isEmpty(mallCarBean.plateNumber)){
                    baseViewHolder?.setText(R.id.tvCarNumber, mallCarBean.plateNumber)
                } else {
                    baseViewHolder?.setText(R.id.tvCarNumber, "-")
                }
            }

            // Cover is loaded from pic, with ic_default_photo as the fallback image.
            baseViewHolder?.getView<GlideImageView>(R.id.ivCover)?.load(mallCarBean.pic, R.drawable.ic_default_photo)
        }

    }
    companion object {
        @JvmStatic
        fun start(context: Activity, carList:ArrayList<MallCarBean>) {
            val intent = Intent(context,CarRelateListActivity::class.java)
            intent.putParcelableArrayListExtra("data",carList)
            // Callers match request code 101 in onActivityResult to read the bean returned under
            // "data".
            context.startActivityForResult(intent,101)
        }
    }

    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_car_relate, null)
}
