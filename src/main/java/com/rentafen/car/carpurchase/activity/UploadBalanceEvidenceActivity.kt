/*
 * Shows an order's existing balance-evidence pictures in a four-column grid and lets the user pick
 * local images to upload, with nine pictures in total. initData reads ORDER_ID and HAS_UPLOAD from
 * the intent. It then either asks the presenter for stored pictures, which come back through
 * showBalanceEvidence, or shows a lone trailing entry. Tapping a picture opens the picker capped
 * at remainingSlots. onActivityResult hands the chosen Uris to refreshPicList, which rebuilds the
 * grid. The upload button sends selectedUris through the presenter.
 */
package com.rentafen.car.carpurchase.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.katafoundation.kt.BaseKtActivity
import com.lanrifen.commonui.ImagePicker
import com.lanrifen.commonui.recycleview.SpaceItemDecoration
import com.lanrifen.matisse.Matisse
import com.rentafen.car.R
import com.rentafen.car.carpurchase.adapter.PriceDetailAdapter
import com.rentafen.car.carpurchase.iview.UploadBalanceEvidenceView
import com.rentafen.car.carpurchase.model.PicModel
import com.rentafen.car.carpurchase.presenter.UploadBalanceEvidencePresenter
import com.rentafen.toolkit.extension.debounceClick
import com.rentafen.toolkit.screen.dpToPx
import kotlinx.android.synthetic.main.activity_upload_balance_evidence.*

class UploadBalanceEvidenceActivity : BaseKtActivity<UploadBalanceEvidencePresenter>(), UploadBalanceEvidenceView {

    companion object {
        private const val REQUEST_CODE_CHOOSE = 1
    }

    lateinit var adapter: PriceDetailAdapter
    // Number of pictures the picker may still return, set to nine minus the stored count.
    private var remainingSlots: Int = 0
    private var uploadedCount: Int = 0
    var selectedCount: Int = 0

    private var selectedUris = mutableListOf<Uri>()
    private var picModels = mutableListOf<PicModel>()
    // Stored pictures that refreshPicList keeps at the front of the rebuilt grid.
    private var uploadedPics = mutableListOf<PicModel>()  // 已经上传的照片

    override fun showBalanceEvidence(picList: List<String>?) {
        picList ?: return
        picModels.clear()
        uploadedCount = picList.size
        // With nine or more stored pictures, no trailing entry is added, upload is disabled and
        // uploadedPics stays unfilled.
        if (picList.size >= 9) {
            picList.forEach {
                val model = PicModel(1, it)
                picModels.add(model)
            }
            tv_upload.isEnabled = false
        } else {
            picList.forEach {
                val model = PicModel(1, it)
                picModels.add(model)
                uploadedPics.add(model)
            }
            val model = PicModel(0, "")
            picModels.add(model)
            // Example: three stored pictures give a grid of four entries and remainingSlots of 6.
            remainingSlots = 9 - picList.size
        }
        adapter.setNewData(picModels)
    }

    override fun uploadSuccess() {
        showToast("上传成功")
        // The button is re-enabled only when the stored count plus selectedCount, captured at
        // click time, equals exactly nine.
        tv_upload.isEnabled = (uploadedCount + selectedCount) == 9
    }

    override fun setContentViewToRoot(): View {
        return layoutInflater.inflate(R.layout.activity_upload_balance_evidence, null)
    }

    override fun setToolbarTitle(): Int? {
        return R.string.upload_balance_evidence
    }

    override fun initView() {
        super.initView()
        adapter = PriceDetailAdapter()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initData() {
        super.initData()
        val orderId = intent.getStringExtra("ORDER_ID")
        val hasUpload = intent.getBooleanExtra("HAS_UPLOAD", false)
        tv_upload.debounceClick {
            // Recorded before the upload so uploadSuccess can compare it against the nine-picture
            // limit.
            selectedCount = uploadedPics.size
            presenter.uploadImage(orderId!!, selectedUris)
        }

        recycler_view.layoutManager = GridLayoutManager(this, 4)
        if (hasUpload) {
            presenter.getBalanceEvidence(orderId!!)
        } else {
            val model = PicModel(0, "")
            picModels.add(model)
            adapter.setNewData(picModels)
            remainingSlots = 9
        }


        recycler_view.addItemDecoration(SpaceItemDecoration(dpToPx(7.5f), dpToPx(7.5f), 0, 0, 0, 0))

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_pic) {
                // The current selection is passed in so the picker can show it, and remainingSlots
                // caps how many it returns.
                ImagePicker.openPicker(this, false, selectedUris, remainingSlots, REQUEST_CODE_CHOOSE)
            } else if (view.id == R.id.iv_cancel) {
                val currentPicModel = picModels[position]
                // Local entries are matched by Uri path, so removing a grid entry also drops it
                // from the next upload.
                selectedUris.removeAll { uri -> uri.path == currentPicModel.uri?.path }
                // Upload stays possible only while at least one local picture remains selected.
                tv_upload.isEnabled = selectedUris.size != 0
                picModels.removeAt(position)
                this.adapter.setNewData(picModels)
                this.adapter.notifyItemChanged(position)
            }
        }
        recycler_view.adapter = adapter
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // The picker result replaces the whole selection rather than adding to it.
            selectedUris = Matisse.obtainResult(data)
            refreshPicList(selectedUris)
            tv_upload.isEnabled = true
        }
    }

    // Rebuilds the grid as stored pictures, then the new local Uris, then a trailing entry if
    // fewer than nine. Example: two stored plus three selected gives five pictures and one
    // trailing entry, six in all. Two plus seven gives nine and no trailing entry.
    fun refreshPicList(selectedUris: List<Uri>) {
        val newPicModels = mutableListOf<PicModel>()
        uploadedPics.forEach {
            newPicModels.add(it)
        }
        selectedUris.forEach {
            val localModel = PicModel(2, null, it)
            newPicModels.add(localModel)
        }
        if (newPicModels.size < 9) {
            val model = PicModel(0, "")
            newPicModels.add(model)
        }
        // Replaced so that removal by position in the click listener indexes the same list the
        // adapter shows.
        this.picModels = newPicModels
        adapter.setNewData(newPicModels)
        adapter.notifyDataSetChanged()
    }


}
