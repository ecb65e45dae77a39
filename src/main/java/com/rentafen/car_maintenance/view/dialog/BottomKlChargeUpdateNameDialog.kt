/*
 * A bottom dialog for editing a name that the host activity's shared CarMaintenanceChargeViewModel
 * holds in chargeModel. onCreateDialog inflates the bound layout, fetches the view model and calls
 * initListener, which fills the field with the current name. Two text watchers strip a leading
 * space, cap the text at 20 characters and set the save label's alpha. That alpha doubles as the
 * enabled flag that onClick checks. Saving runs updatePileName on the view model's scope, shows a
 * loading dialog, and then either refreshes the data and dismisses or shows a toast and reopens
 * the keyboard.
 */
package com.rentafen.car_maintenance.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bigkoo.katafoundation.util.LoadingDialogUtil
import com.lanrifen.commonui.dialog.BaseBottomDialogFragment
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.databinding.DialogBottomKlChargeUpdateNameBinding
import com.rentafen.car_maintenance.factory.DefaultFactory
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel.ExecuteStatus
import com.rentafen.kt_framework2021.mvvm.viewmodel.dalvirenLaunch
import com.rentafen.toolkit.KeyboardUtil
import com.rentafen.toolkit.app.AppInfoManager

/**
 * Create instances through newInstance.
 */
class BottomKlChargeUpdateNameDialog : BaseBottomDialogFragment(), View.OnClickListener {
    lateinit var binding: DialogBottomKlChargeUpdateNameBinding
    lateinit var viewmodel: CarMaintenanceChargeViewModel

    /**
     * Places the window at the bottom, full size and fullscreen, over a transparent background
     * with a 0.5 dim; dialog!! throws if the dialog does not exist yet.
     */
    override fun setWindowParams() {
        val window = dialog!!.window!!
        window.run {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            decorView.setPadding(0, 0, 0, 0)
            // The attributes object is written back so the changed dimAmount takes effect on the
            // window.
            val windowParams = attributes
            windowParams.dimAmount = 0.5f
            attributes = windowParams
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout is inflated with no parent, so its size comes from the window set up in
        // setWindowParams.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_bottom_kl_charge_update_name,
            null,
            false
        )
        val dialog = Dialog(requireActivity(), com.lanrifen.commonui.R.style.BottomDialogStyle)
        dialog.setContentView(binding.root)
        // The view model is scoped to the activity, so it shares chargeModel and its refresh with
        // other screens of that activity.
        viewmodel = ViewModelProvider(requireActivity(), DefaultFactory.instance).get(
            CarMaintenanceChargeViewModel::class.java)
        binding.viewmodel = viewmodel
        initListener()
        // The watchers are added only after initListener sets the text, so they do not run for it;
        // this sets the counter by hand, and 0.4 marks save as disabled because the text still
        // equals the current name.
        binding.tvDbkcunLength.text = "${viewmodel.chargeModel.value?.name?.length}/20"
        binding.tvDbkcunRight.alpha = 0.4f

        KeyboardUtil.showKeyboard(binding.etDbkcun)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    fun initListener() {
        binding.tvDbkcunLeft.setOnClickListener(this)
        binding.tvDbkcunRight.setOnClickListener(this)
        binding.etDbkcun.setText(viewmodel.chargeModel.value?.name ?: "")
        binding.etDbkcun.setSelection(binding.etDbkcun.text?.length ?: 0)
        // Returns true only for an Enter key event, which consumes it; IME actions arriving with a
        // null event are not consumed.
        binding.etDbkcun.setOnEditorActionListener{ _: TextView, _: Int, keyEvent: KeyEvent? ->
            keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER
        }
        // Strip a leading space as soon as it is typed
        binding.etDbkcun.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Character 32 is a space; trim also drops trailing spaces, and setText runs both
                // watchers again, so " ab" becomes "ab".
                if (p0!!.isNotEmpty() && p0.first() == 32.toChar()) {
                    binding.etDbkcun.setText(p0.toString().trim())
                    binding.tvDbkcunLength.text = "${p0.toString().length}/20"
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.etDbkcun.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun afterTextChanged(p0: Editable?) {
                when {
                    // Deleting from the Editable runs this watcher again, so pasting 25 characters
                    // cuts them to 20, shows the toast, and the re-run shows "20/20".
                    p0!!.length > 20 -> {
                        p0.delete(20, p0.length)
                        showToast(AppInfoManager.getInstance().context.getString(R.string.contentMaxError,20))
                    }
                    else -> {
                        binding.tvDbkcunLength.text = "${p0.length}/20"
                        binding.tvDbkcunRight.alpha = when {
                            // Save is enabled only for 4 to 20 characters that differ from the
                            // stored name, so "abc" gives 0.4 and "abcd" gives 1.
                            p0.isNotEmpty() && p0.length >= 4 -> {
                                if (p0.toString() != viewmodel.chargeModel.value?.name) 1f
                                else 0.4f
                            }
                            else -> 0.4f
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v) {
            binding.tvDbkcunLeft -> dismiss()
            binding.tvDbkcunRight -> {
                // The alpha is either 0.4 or 1 here, so this passes only when the second watcher
                // has enabled save.
                if (binding.tvDbkcunRight.alpha > 0.4f) {
                    viewmodel.viewModelScope.dalvirenLaunch {
                        LoadingDialogUtil.showLoadingDialog(this@BottomKlChargeUpdateNameDialog, "")
                        KeyboardUtil.hideKeyboardForced(binding.etDbkcun)
                        val name = binding.etDbkcun.text.toString().trim()
                        // Any result other than ExecuteStatus.Failed counts as saved.
                        when (viewmodel.updatePileName(name)) {
                            is ExecuteStatus.Failed -> {
                                LoadingDialogUtil.dismissLoadingDialog(this@BottomKlChargeUpdateNameDialog)
                                showToast("保存失败,请重试")
                                KeyboardUtil.showKeyboard(binding.etDbkcun)
                            }
                            else -> {
                                LoadingDialogUtil.dismissLoadingDialog(this@BottomKlChargeUpdateNameDialog)
                                // The shared data is refreshed before dismissing, so the activity
                                // sees the new name.
                                viewmodel.freshData()
                                dismiss()
                                CustomToast.showToast(requireContext(), "已保存")
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): BottomKlChargeUpdateNameDialog {
            return BottomKlChargeUpdateNameDialog()
        }
    }

}
