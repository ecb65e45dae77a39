package com.lanrifen.commonui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bigkoo.katafoundation.util.BaseAlertDialogFragment
import com.bigkoo.katafoundation.util.BaseDialogFragment
import com.lanrifen.common.bean.MutibleSelectorBean
import com.lanrifen.common.bean.PickerBean
import com.lanrifen.commonui.R

/**
 * Shows and dismisses the shared dialogs. Each kind lives in the activity's FragmentManager under
 * its own tag, so a later call can find and dismiss it; showing a kind again replaces the one
 * already shown. Activities that are not FragmentActivity are ignored.
 */
object DialogUtil {
    const val TAG_LOADING = "loading_dialog"
    const val TAG_ALERT = "alert_dialog"
    const val TAG_2LINE_ALERT = "2line_alert_dialog"
    const val TAG_ALERT_WITH_TITLE = "alert_with_title_dialog"
    const val TAG_BOTTOM = "bottom_dialog"
    const val TAG_BTN_DIALOG = "bottom_btn_dialog"
    const val TAG_SUCCESS = "success_dialog"
    const val TAG_POSTER = "poster_dialog"
    const val TAG_NORMAL_POSTER = "normal_poster_dialog"
    const val TAG_QR_CODE = "qr_code_dialog"
    const val TAG_PICKER = "picker_dialog"
    const val TAG_PAY = "pay_dialog"
    const val TAG_SINGLE_SELECT = "single_select_dialog"
    const val TAG_MUTIBLE_SELECT = "mutible_select_dialog"
    const val TAG_WHISTLELIGH_DIALOG = "whistle_light_dialog"

    private val ALL_TAGS = arrayOf(
        TAG_LOADING, TAG_ALERT, TAG_2LINE_ALERT, TAG_ALERT_WITH_TITLE, TAG_BOTTOM, TAG_BTN_DIALOG,
        TAG_SUCCESS, TAG_POSTER, TAG_NORMAL_POSTER, TAG_QR_CODE, TAG_PICKER, TAG_PAY,
        TAG_SINGLE_SELECT, TAG_MUTIBLE_SELECT, TAG_WHISTLELIGH_DIALOG
    )

    /** Holds the loading dialog so that it survives with the activity's fragments. */
    class LoadingFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = LoadingDialog.Builder(requireContext())
            val msgRes = arguments?.getInt("msg") ?: 0
            if (msgRes != 0) {
                builder.setMessage(getString(msgRes))
            }
            return builder.build()
        }
    }

    @JvmStatic
    fun showDialog(context: Activity?, dialog: DialogFragment?, tag: String?) {
        val activity = context as? FragmentActivity ?: return
        if (dialog == null || activity.isFinishing) return
        val fm = activity.supportFragmentManager
        val old = fm.findFragmentByTag(tag)
        if (old === dialog && dialog.isAdded) return
        if (old is DialogFragment) {
            old.dismissAllowingStateLoss()
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
    }

    @JvmStatic
    fun dismissDialog(context: Activity?, tag: String?) {
        // off the main thread (a request's doFinally), after the show's transaction, which is posted to the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { dismissDialog(context, tag) }
            return
        }
        val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val fragment = fm.findFragmentByTag(tag)
        if (fragment is DialogFragment) {
            fragment.dismissAllowingStateLoss()
        }
    }

    @JvmStatic
    fun dismissAllDialog(context: Activity?) {
        for (tag in ALL_TAGS) {
            dismissDialog(context, tag)
        }
    }

    @JvmStatic
    fun showLoadingDialog(context: Activity?) {
        showLoadingDialog(context, 0)
    }

    @JvmStatic
    fun showLoadingDialog(context: Activity?, msgRes: Int) {
        val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return
        if (fm.findFragmentByTag(TAG_LOADING) != null) return
        val fragment = LoadingFragment()
        fragment.arguments = Bundle().apply { putInt("msg", msgRes) }
        fragment.isCancelable = false
        showDialog(context, fragment, TAG_LOADING)
    }

    /** Holds a loading dialog whose message is given as text rather than a string resource. */
    class LoadingTextFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = LoadingDialog.Builder(requireContext())
            val msg = arguments?.getString("msgText")
            if (!msg.isNullOrEmpty()) {
                builder.setMessage(msg)
            }
            return builder.build()
        }
    }

    @JvmStatic
    fun showLoadingDialog(context: Activity?, msg: String?) {
        val fm = (context as? FragmentActivity)?.supportFragmentManager ?: return
        if (fm.findFragmentByTag(TAG_LOADING) != null) return
        val fragment = LoadingTextFragment()
        fragment.arguments = Bundle().apply { putString("msgText", msg) }
        fragment.isCancelable = false
        showDialog(context, fragment, TAG_LOADING)
    }

    @JvmStatic
    fun dismissLoadingDialog(context: Activity?) {
        dismissDialog(context, TAG_LOADING)
    }

    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        context: Activity?,
        content: CharSequence?,
        checkedString: String?,
        unCheckedString: String?,
        listener: BaseDialogFragment.OnDialogHandleListener? = null
    ) {
        showDialog(context, AlertDialogFragment.newInstance(content, checkedString, unCheckedString, listener, false), TAG_ALERT)
    }

    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        context: Activity?,
        content: Int,
        checkedString: Int,
        unCheckedString: Int,
        listener: BaseDialogFragment.OnDialogHandleListener? = null
    ) {
        if (context == null) return
        showAlertDialog(context, context.getString(content), context.getString(checkedString), context.getString(unCheckedString), listener)
    }

    /** A text message with button labels from resources. */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        context: Activity?,
        content: CharSequence?,
        checkedString: Int,
        unCheckedString: Int,
        listener: BaseDialogFragment.OnDialogHandleListener? = null
    ) {
        if (context == null) return
        showAlertDialog(context, content, context.getString(checkedString), context.getString(unCheckedString), listener)
    }

    /** The alert in a layout of the caller's, which holds tvMsg, tvLeft and tvRight. */
    @JvmStatic
    fun showAlertDialog(
        context: Activity?,
        layoutId: Int,
        content: CharSequence?,
        checkedString: String?,
        unCheckedString: String?,
        listener: BaseDialogFragment.OnDialogHandleListener?
    ) {
        showDialog(
            context,
            AlertDialogFragment.newInstance(layoutId, null, 0, content, checkedString, unCheckedString, listener, false),
            TAG_ALERT
        )
    }

    @JvmStatic
    fun dismissAlertDialog(context: Activity?) {
        dismissDialog(context, TAG_ALERT)
    }

    @JvmStatic
    @JvmOverloads
    fun showAlertDialogWithTitle(
        context: Activity?,
        title: CharSequence?,
        content: CharSequence?,
        checkedString: String?,
        unCheckedString: String?,
        listener: BaseDialogFragment.OnDialogHandleListener? = null
    ) {
        showDialog(
            context,
            AlertDialogFragment.newInstance(R.layout.dialog_alert_with_confim, title, 0, content, checkedString, unCheckedString, listener, false),
            TAG_ALERT_WITH_TITLE
        )
    }

    @JvmStatic
    @JvmOverloads
    fun get2LineAlertDialog(
        context: Activity?,
        title: CharSequence?,
        icon: Int,
        message: CharSequence?,
        leftText: String?,
        rightText: String?,
        dialogListener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean = false
    ): BaseAlertDialogFragment {
        return AlertDialogFragment.newInstance(R.layout.signup_dialog_alert, title, icon, message, leftText, rightText, dialogListener, cancelable)
    }

    @JvmStatic
    @JvmOverloads
    fun show2LineAlertDialog(
        context: Activity?,
        title: CharSequence?,
        icon: Int,
        message: CharSequence?,
        leftText: String?,
        rightText: String?,
        dialogListener: BaseDialogFragment.OnDialogHandleListener? = null
    ) {
        showDialog(context, get2LineAlertDialog(context, title, icon, message, leftText, rightText, dialogListener), TAG_2LINE_ALERT)
    }

    @JvmStatic
    fun show2LineAlertDialog(
        context: Activity?,
        title: CharSequence?,
        icon: Int,
        message: CharSequence?,
        leftText: String?,
        rightText: String?,
        cancelable: Boolean,
        dialogListener: BaseDialogFragment.OnDialogHandleListener?
    ) {
        showDialog(context, get2LineAlertDialog(context, title, icon, message, leftText, rightText, dialogListener, cancelable), TAG_2LINE_ALERT)
    }

    @JvmStatic
    fun dismiss2LineAlertDialog(context: Activity?) {
        dismissDialog(context, TAG_2LINE_ALERT)
    }

    @JvmStatic
    @JvmOverloads
    fun showBottomDialog(
        context: Activity?,
        items: Array<String>?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean = true
    ) {
        showDialog(context, BottomListDialog.newInstance(null, items, listener, cancelable), TAG_BOTTOM)
    }

    @JvmStatic
    fun showBottomDialog(
        context: Activity?,
        icons: IntArray?,
        items: Array<String>?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean
    ) {
        showDialog(context, BottomListDialog.newInstance(icons, items, listener, cancelable), TAG_BOTTOM)
    }

    @JvmStatic
    fun dismissBottomDialog(context: Activity?) {
        dismissDialog(context, TAG_BOTTOM)
    }

    @JvmStatic
    @JvmOverloads
    fun showBottomBtnDialog(
        context: Activity?,
        title: String?,
        leftOrBottomBtnText: String?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean = true
    ) {
        showBottomBtnDialog(context, title, leftOrBottomBtnText, null, listener, cancelable)
    }

    @JvmStatic
    @JvmOverloads
    fun showBottomBtnDialog(
        context: Activity?,
        title: String?,
        leftOrBottomBtnText: String?,
        content: String?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean = true
    ) {
        showDialog(context, BottomButtonDialog.newInstance(title, leftOrBottomBtnText, content, listener, cancelable), TAG_BTN_DIALOG)
    }

    @JvmStatic
    fun dismissBtnDialog(context: Activity?) {
        dismissDialog(context, TAG_BTN_DIALOG)
    }

    @JvmStatic
    fun showSuccessDialog(context: Activity?, listener: BaseDialogFragment.OnDialogHandleListener?, title: String?, msg: String?) {
        showDialog(context, IdeaSuccessDialogFragment.newInstance(listener, false, title, msg), TAG_SUCCESS)
    }

    @JvmStatic
    fun showSuccessBtnDialog(
        context: Activity?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        title: String?,
        msg: String?,
        btnMsg: String?
    ) {
        showDialog(context, IdeaSuccessDialogFragment.newInstance(listener, false, title, msg, btnMsg), TAG_SUCCESS)
    }

    @JvmStatic
    fun showGeneratePosterDialog(context: Activity?, cancelable: Boolean, bitmap: Bitmap?) {
        showDialog(context, PosterDialogFragment.newInstance(cancelable, bitmap), TAG_POSTER)
    }

    @JvmStatic
    fun dismissGeneratePosterDialog(context: Activity?) {
        dismissDialog(context, TAG_POSTER)
    }

    @JvmStatic
    fun showNormalPosterDialog(context: Activity?, cancelable: Boolean, bitmap: Bitmap?) {
        showDialog(context, NormalPosterDialog.newInstance(bitmap, cancelable), TAG_NORMAL_POSTER)
    }

    @JvmStatic
    fun showQrCodeDialog(context: Activity?, url: String?) {
        showDialog(context, ShowQrcodeDialogFragment.newInstance(url), TAG_QR_CODE)
    }

    @JvmStatic
    fun showPickerDialog(
        context: Activity?,
        data: List<PickerBean>?,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean
    ) {
        if (data.isNullOrEmpty()) return
        showDialog(context, BottomPickerDialog.newInstance(data, listener, cancelable), TAG_PICKER)
    }

    @JvmStatic
    fun showPayDialog(
        context: Activity?,
        money: String?,
        activityFrom: Int,
        listener: BaseDialogFragment.OnDialogHandleListener?,
        cancelable: Boolean,
        payTypeCodes: List<String>?
    ) {
        showDialog(context, PrePayDialog.newInstance(money, activityFrom, listener, cancelable, payTypeCodes), TAG_PAY)
    }

    @JvmStatic
    fun showBottomSingleSelectDialog(
        context: Activity?,
        title: String?,
        items: List<String>?,
        selected: CharSequence?,
        onSelect: (String) -> Unit,
        onCancel: () -> Unit
    ) {
        val dialog = BottomSingleSelDialog<String>()
        dialog.title = title
        dialog.reasons = items
        dialog.selected = selected?.toString()
        dialog.onSelectListener = onSelect
        dialog.onCancelListener = onCancel
        showDialog(context, dialog, TAG_SINGLE_SELECT)
    }

    @JvmStatic
    fun showBottomMutibleSelectorDialog(
        context: Activity?,
        title: String?,
        datas: List<MutibleSelectorBean>,
        listener: (Bundle, Int) -> Unit,
        cancelable: Boolean
    ) {
        val dialog = BottomMutibleSelectorDialog()
        dialog.title = title
        dialog.datas = datas
        dialog.listener = listener
        dialog.isCancelable = cancelable
        showDialog(context, dialog, TAG_MUTIBLE_SELECT)
    }
}
