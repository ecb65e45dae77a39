/*
 * Shows a poster image loaded from posterUrl and an optional QR-code bitmap inside a card that
 * gets a custom outline provider. initData reads both fields, so callers assign them before it
 * runs; a null bitmap leaves the QR view unchanged.
 */
package com.rentafen.car.carpurchase.fragment

import android.graphics.Bitmap
import android.view.View
import com.bigkoo.katafoundation.kt.BaseKtFragment
import com.lanrifen.commonui.widget.CustomOutlineProvider
import com.rentafen.car.carpurchase.presenter.PartnerInvitePosterPresenter
import com.rentafen.car.databinding.FragmentPartnerInvitePosterBinding
import com.rentafen.toolkit.extension.load

class PartnerInvitePosterFragment :BaseKtFragment<PartnerInvitePosterPresenter>(){

    var qrCodeBitmap: Bitmap?=null

    var posterUrl :String =""

    /**
     * The binding is inflated on first access, which is setContentViewToRoot, and the same
     * instance serves all later view lookups.
     */
    val binding: FragmentPartnerInvitePosterBinding by lazy {
        FragmentPartnerInvitePosterBinding.inflate(layoutInflater)
    }
    override fun setContentViewToRoot(): View  = binding.root

    override fun initView() {
        super.initView()
        binding.cvPoster.outlineProvider = CustomOutlineProvider()
    }

    override fun initData() {
        super.initData()

        binding.ivPoster.load(posterUrl)
        qrCodeBitmap?.let { binding.ivQrCode.setImageBitmap(it) }

    }
}
