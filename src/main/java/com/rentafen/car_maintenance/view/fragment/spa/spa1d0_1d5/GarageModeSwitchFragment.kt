/*
 * Shows a bottom-sheet dialog for switching garage mode, bound to the activity-scoped
 * CarMaintenanceSpaParkingViewModel. Its two flags live in the fragment arguments. isLand chooses
 * the full_dialog theme, and isGarageModeSwitch is passed into the layout binding. When the
 * inflated layout has a vL view, the sheet is stretched to full height with a transparent
 * container, and its peek height is set once layout finishes. The close button dismisses the
 * dialog.
 */
package com.rentafen.car_maintenance.view.fragment.spa.spa1d0_1d5

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.FragmentGarageSwitchBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 模式切换
 */
@StabilityInferred(parameters = 0)
class GarageModeSwitchFragment() : BottomSheetDialogFragment() {
    // Kept in the arguments, so a dialog the system recreates (a rotation) comes back with them.
    val isLand get() = requireArguments().getBoolean("isLand")
    /**
     * Both getters call requireArguments(), which throws IllegalStateException if the fragment was
     * made with the no-argument constructor and no arguments were set.
     */
    val isGarageModeSwitch get() = requireArguments().getBoolean("isGarageModeSwitch")

    /**
     * isGarageModeSwitch defaults to true when the caller passes only isLand.
     */
    constructor(isLand: Boolean, isGarageModeSwitch: Boolean = true) : this() {
        arguments = Bundle().apply { putBoolean("isLand", isLand); putBoolean("isGarageModeSwitch", isGarageModeSwitch) }
    }

    /**
     * Both fields are assigned in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentGarageSwitchBinding
    lateinit var viewModel: CarMaintenanceSpaParkingViewModel

    /**
     * DialogFragment reads the theme while building the dialog, so the arguments must already be
     * set at that point.
     */
    override fun getTheme(): Int {
        if (isLand)
            return R.style.full_dialog
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage_switch, container, false)
        viewModel = ViewModelProvider(requireActivity(), DefaultFactory.instance).get(CarMaintenanceSpaParkingViewModel::class.java)
        mBinding.viewmodel = viewModel
        mBinding.isGarageModeSwitch = isGarageModeSwitch
        // Using the fragment as owner lets LiveData expressions in the layout refresh while it is
        // started.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // vL is null when the inflated layout variant does not contain that view, and in that case
        // the sheet keeps its default size.
        if (mBinding.vL != null) {
            val dialog = dialog
            if (dialog != null) {
                val window = dialog.window
                window?.attributes?.windowAnimations = R.style.DialogAnimationLandscape
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                // design_bottom_sheet is the Material container inside the dialog; MATCH_PARENT
                // lets it fill the window height.
                bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            }
            // Posting waits for a layout pass, because measuredHeight is 0 before the view has
            // been measured.
            view.post {

                val parent = (view.parent as View)
                val params = parent.layoutParams as CoordinatorLayout.LayoutParams
                // These casts assume the parent sits in a CoordinatorLayout whose behavior is a
                // BottomSheetBehavior, as in the Material dialog.
                val behavior = params.behavior as BottomSheetBehavior<View>
                // A peek height equal to the content height shows the whole content in the
                // collapsed state.
                behavior.peekHeight = view.measuredHeight
                //设置背景颜色为白色
                parent.setBackgroundColor(Color.WHITE)
            }
        }

        mBinding.ibtClose.setOnClickListener {
            // Dismissing the dialog also removes this fragment.
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }
}
