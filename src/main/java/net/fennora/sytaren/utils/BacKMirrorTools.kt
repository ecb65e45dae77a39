/*
 * Bridges the phone's text fields to a car head unit's keyboard, and to a mirrored-screen keyboard
 * via EventBus. registSoftInput stores one text view and one callback in companion fields shared
 * by every method here. For a car keyboard it sends a start command, then the current text and
 * selection, and records the time and selection. The onReceiveInput* methods apply text, selection
 * and actions arriving from the car to that stored view on its UI thread. unRegitSoftInput clears
 * the shared fields and closes the car keyboard, which scroll listeners also do when a drag
 * starts.
 */
package net.fennora.sytaren.utils

import android.text.InputFilter
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

import net.fennora.sytaren.CBThreadPoolExecutor
import net.fennora.sytaren.common.base.BaseActivity
import net.fennora.sytaren.common.base.BaseProjectableActivity
import net.fennora.sytaren.common.base.MainApplication
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper
import net.fennora.sytaren.common.eventbus.EventCenter
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_INPUT_CANCEL
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_INPUT_SELECTION
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_INPUT_START
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_INPUT_TEXT_CHANGE
import net.fennora.sytaren.sdk_communication.PXCService

import org.greenrobot.eventbus.EventBus

internal class BacKMirrorTools {
    /**
     * Closes the remote input whenever the user starts dragging a list, through
     * stopSafeDriveOverlay.
     */
    class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle and settling states are ignored, so only the start of a drag triggers the
            // close.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //在滑动操作启动时：
                L.d(TAG, "newState = " + newState)
                stopSafeDriveOverlay()
            }
        }
    }

    companion object {
        /**
         * The single view that car input events act on; each registSoftInput call replaces it, and
         * unRegitSoftInput sets it to null.
         */
        var sEditText: TextView? = null
        var sCallBack: EditFinishCallBack? = null
        /**
         * Set when the car keyboard is started; onReceiveInputSelection compares against it to
         * detect the first 200 ms after start.
         */
        var startCarKeyboardTime = 0L
        /**
         * startTmp and endTmp keep the selection read at registration, reused during that 200 ms
         * window.
         */
        var startTmp = 0
        var endTmp = 0
        val TAG: String = "BacKMirrorTools"
        /**
         * Turns off long-press, the insertion and selection handles, and the system copy/paste
         * action modes for one EditText.
         */
        fun hidePopSelect(mEditText: EditText) {
            mEditText.isLongClickable = false
            try {
                // Reaches the private Editor object behind the TextView and clears its two
                // controller flags by reflection.
                val editor = TextView::class.java.getDeclaredField("mEditor")
                editor.setAccessible(true)
                val editObj = editor.get(mEditText)
                val editorClazz: Class<*> = Class.forName("android.widget.Editor")
                val mInsertionControllerEnabled =
                    editorClazz.getDeclaredField("mInsertionControllerEnabled")
                mInsertionControllerEnabled.setAccessible(true)
                mInsertionControllerEnabled[editObj] = false
                val mSelectionControllerEnabled =
                    editorClazz.getDeclaredField("mSelectionControllerEnabled")
                mSelectionControllerEnabled.setAccessible(true)
                mSelectionControllerEnabled[editObj] = false
            } catch (e: Exception) {
                // A reflection failure is only logged, so the action-mode callbacks below are
                // still installed.
                L.e(TAG, "e = " + e)
            }
            // Returning false from onCreateActionMode and onPrepareActionMode stops the action
            // mode from being shown.
            val callback: ActionMode.Callback = object : ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    //默认不启用系统自带的选中控件
                    L.d(TAG, "onCreateActionMode")
                    return false
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    //默认不启用系统自带的选中控件
                    L.d(TAG, "onCreateActionMode")
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                }
            }

            //禁用掉系统粘贴框
            mEditText.setCustomSelectionActionModeCallback(callback)
            // The same callback serves both selection and insertion modes, so neither menu
            // appears.
            mEditText.setCustomInsertionActionModeCallback(callback)
        }

        /***
         *  注册手机输入法到手机
         */
        fun registSoftInput(
            mEditText: TextView, btnText: String?,
            minLen: Int, back: EditFinishCallBack?
        ) {
            // Stored before any check, so incoming car events target this view even when nothing
            // is sent below.
            sEditText = mEditText
            sCallBack = back
            // Only an EditText gets a visible cursor and focus; a plain TextView is just
            // registered.
            if (mEditText is EditText) {
                mEditText.isCursorVisible = true
                mEditText.requestFocus()
            }

            //同时通知车机输入法
            val p2CSample = PXCService
                .getInstance(MainApplication.getInstance())
                .getPXCForCar()
            //不是从手机的页面输入的
            if (!isFromPhoneLayer(mEditText)) {
                // Views whose context is a BaseActivity are skipped here. Other views use the car
                // keyboard when supported, otherwise the mirrored-screen path.
                if (p2CSample.supportCarInput()) {
                    //蓝牙弹窗弹出时，不显示车机输入框
                    if (!BluetoothAutoLinkHelper.getInstance().isBluetoothCoverShowing()) {
                        // The start command carries the view's input type, a fixed search IME
                        // action and the current text.
                        val ecp_p2CInput = ECP_P2C_INPUT_START(MainApplication.getInstance())
                        ecp_p2CInput.setInputType(mEditText.inputType)
                        ecp_p2CInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
                        ecp_p2CInput.setRawText(mEditText.text?.toString())
                        p2CSample.addSendCmdIfConnected(ecp_p2CInput)
                        L.d(TAG, "")
                        // Selection is read after the start command is queued and kept for the
                        // resend below and for onReceiveInputSelection.
                        startTmp = mEditText.getSelectionStart()
                        endTmp = mEditText.getSelectionEnd()
                        //有些输入框是不可编辑的 不要不要做处理
                        if (mEditText is EditText) {
                            val text = ecp_p2CInput.getRawText()
                            if (!(text == null || text.isBlank())) {
                                if (mEditText.isAttachedToWindow()) {

                                    // With a valid selection the recorded range is reapplied; with
                                    // -1 the cursor goes after the last character, e.g. text "abc"
                                    // gives setSelection(3). Blank text skips this.
                                    if(mEditText.getSelectionStart() != -1 && mEditText.getSelectionEnd() != -1){
                                        mEditText.setSelection(startTmp, endTmp)
                                    }else{
                                        mEditText.setSelection(ecp_p2CInput.getRawText().length)
                                    }

                                }
                            }
                        }
                        // Text and recorded selection are sent again as separate change and
                        // selection commands after the start command.
                        val text = ecp_p2CInput.getRawText()
                        val sendStart = startTmp
                        val sendEnd = endTmp
                        //补1次text
                        val currentP2CSample = PXCService
                            .getInstance(MainApplication.getInstance())
                            .getPXCForCar()
                        // The connection is looked up again and support rechecked before this
                        // second send.
                        if (currentP2CSample.supportCarInput()) {
                            val ECP_P2CInputText =
                                ECP_P2C_INPUT_TEXT_CHANGE(MainApplication.getInstance())
                            ECP_P2CInputText.setText(text)
                            L.d(TAG, "send editText = $text")
                            currentP2CSample.addSendCmdIfConnected(ECP_P2CInputText)
                            //补1次select
                            val ecp_p2CSelection =
                                ECP_P2C_INPUT_SELECTION(MainApplication.getInstance())
                            ecp_p2CSelection.setStart(sendStart)
                            ecp_p2CSelection.setmStop(sendEnd)
                            L.d(TAG, "send start = $sendStart,stop = $sendEnd")
                            currentP2CSample.addSendCmdIfConnected(ecp_p2CSelection)
                        }
                    }
                    // Runs even when the Bluetooth cover blocked the commands, so the 200 ms
                    // window still starts.
                    back?.shadeState = false
                    startCarKeyboardTime = System.currentTimeMillis()
                } else {
                    // 输入法由大屏处理
                    if (BaseProjectableActivity.isBackMirror()) {
                        // An EditText is wrapped with its length limits and button text; any other
                        // TextView gets a wrapper without minLen.
                        if (mEditText is EditText) {
                            val bacKMirrorListener: EditTextBackMirror = EditTextBackMirror(
                                mEditText, btnText, minLen, back
                            )
                            val editCenter: EventCenter<*> =
                                EventCenter<EditTextBackMirror?>(
                                    1010,
                                    bacKMirrorListener
                                )
                            // Nothing is posted while the Bluetooth cover is showing.
                            if (!BluetoothAutoLinkHelper.getInstance().isBluetoothCoverShowing()) {
                                EventBus.getDefault().post(editCenter)
                            }
                        } else {
                            val bacKMirrorListener: TextViewBackMirror = TextViewBackMirror(
                                mEditText, btnText, back
                            )
                            val editCenter: EventCenter<*> =
                                EventCenter<TextViewBackMirror?>(
                                    1010,
                                    bacKMirrorListener
                                )
                            if (!BluetoothAutoLinkHelper.getInstance().isBluetoothCoverShowing()) {
                                EventBus.getDefault().post(editCenter)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns the max of the first LengthFilter found, or defaultLength when filters are null,
         * empty or hold none; e.g. [LengthFilter(20)] gives 20.
         */
        private fun getMaxLengthFilter(filters: Array<InputFilter?>?, defaultLength: Int): Int {
            var length = defaultLength
            if (filters.isNullOrEmpty()) return length
            length = defaultLength
            for (filter in filters) {
                if (filter is InputFilter.LengthFilter) {
                    length = filter.getMax()
                    break
                }
            }
            return length
        }

        /**
         * Each call adds another listener, so calling twice on one list closes the input twice per
         * drag.
         */
        fun addOnCloseInputWhenScrolled(recyclerView: RecyclerView) {
            recyclerView.addOnScrollListener(MyOnScrollListener())
        }

        /***
         * 是否是从手机界面输入的
         * @param view
         * @return
         */
        fun isFromPhoneLayer(view: TextView): Boolean {
            // True only when the view's context is itself a BaseActivity.
            return (view.context is BaseActivity)
        }

        /**
         * 接收车机控制输入框选择
         */
        fun onReceiveInputSelection(startOld: Int, stopOld: Int) {
            var start = startOld
            var stop = stopOld
            // Within 200 ms of starting the car keyboard, incoming positions are replaced by the
            // locally recorded selection when the view is an attached EditText.
            if (System.currentTimeMillis() - startCarKeyboardTime < 200) {
                //车机键盘刚启动时使用本地记录的选择位置
                if (sEditText is EditText && sEditText!!.isAttachedToWindow()) {
                    start = startTmp
                    stop = endTmp
                }
                L.e(TAG, "skip onReceiveInputSelection start:$start,stop:$stop")
            }
            L.d(TAG, "onReceiveInputSelection start:$start,stop:$stop")
            val currentEditText = sEditText
            // Selection is only applied to an attached EditText, on its own thread via post.
            if (currentEditText is EditText && currentEditText.isAttachedToWindow()) {
                currentEditText.post(object : Runnable {
                    override fun run() {
                        currentEditText.isCursorVisible = true
                        val length = currentEditText.getText().length
                        val filters = getMaxLengthFilter(currentEditText.getFilters(), length)
                        // Out-of-range values are clamped: for length 5 and LengthFilter(3), start
                        // 4 gives min(4,3)=3, start 7 gives 5, start -2 gives 0.
                        val startIndex = if (start >= length) length else if (start < 0) 0 else min(
                            start,
                            filters
                        )
                        val stopIndex = if (stop >= length) length else if (stop < 0) 0 else min(
                            stop,
                            filters
                        )
                        // Checked again because the view may detach between post and run.
                        if (currentEditText.isAttachedToWindow()) {
                            currentEditText.setSelection(startIndex, stopIndex)
                        } else {
                            L.d(TAG, "not attach window")
                        }
                    }
                })
            }
        }

        /**
         * 接收车机控制输入框操作
         */
        fun onReceiveInputTextAction(actionId: Int, keyCode: Int) {
            L.d(TAG, "onReceiveInputTextAction actionId:$actionId,keyCode:$keyCode")
            val currentEditText = sEditText
            if (currentEditText != null) {
                currentEditText.post(object : Runnable {
                    override fun run() {
                        // A back key only logs; every other key code is treated as confirming the
                        // input.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            L.d(TAG, "receive event hide softInput")
                        } else {
                            if (currentEditText.isAttachedToWindow()) {
                                // Fires the view's GO editor action, then the shared callback's
                                // onEditDown, only while attached.
                                currentEditText.onEditorAction(EditorInfo.IME_ACTION_GO)
                                sCallBack?.onEditDown()
                            }
                        }
                    }
                })
            }
        }

        /**
         * 接收车机控制输入框Text
         */
        fun onReceiveInputTextChange(text: String) {
            L.d(TAG, "onReceiveInputTextChange text:${text}")
            val currentEditText = sEditText
            if (currentEditText != null) {
                currentEditText.post(object : Runnable {
                    override fun run() {
                        // Text is cut to the view's LengthFilter; e.g. 10 characters with
                        // LengthFilter(6) sets the first 6, and no filter keeps all 10.
                        var filters = getMaxLengthFilter(currentEditText.getFilters(), text.length)
                        filters = if (filters >= text.length) text.length else filters
                        if (currentEditText.isAttachedToWindow()) {
                            currentEditText.setText(text.subSequence(0, filters))
                        } else {
                            L.d(TAG, "not attach window")
                        }
                        // The cursor is hidden once the field holds text.
                        if (currentEditText.text != null && currentEditText.text.length > 0) {
                            currentEditText.isCursorVisible = false
                        }
                    }
                })
            }
            // The callback receives the full text, not the truncated one, and runs independently
            // of the view update.
            val currentCallBack = sCallBack
            if (currentCallBack != null) {
                CBThreadPoolExecutor.runOnMainThread(object : Runnable {
                    override fun run() {
                        currentCallBack.onTextChanged(text)
                    }
                })
            }
        }

        fun registSoftInput(mEditText: TextView, back: EditFinishCallBack?) {
            registSoftInput(mEditText, "", 0, back)
        }

        /**
         * Posts the list under event code 1013 for the mirrored screen.
         */
        fun sendListToCover(datas: ArrayList<android.util.Pair<String?, String?>?>) {
            val eventCenter: EventCenter<*> =
                EventCenter<ArrayList<android.util.Pair<String?, String?>?>?>(
                    1013,
                    datas
                )
            EventBus.getDefault().post(eventCenter)
        }

        /**
         * Posts event code 1014 with no payload.
         */
        fun sendNoResultToCover() {
            val eventCenter: EventCenter<String?> =
                EventCenter<String?>(1014, null)
            EventBus.getDefault().post(eventCenter)
        }

        /**
         * Posts event code 1012, then sends a cancel command to the car only when car input is
         * supported.
         */
        fun stopSafeDriveOverlay() {
            val eventCenter: EventCenter<*> =
                EventCenter<Any?>(1012)
            EventBus.getDefault().post(eventCenter)
            //尝试关闭掉车机软键盘(主动关闭输入框)
            val p2CSample = PXCService
                .getInstance(MainApplication.getInstance())
                .getPXCForCar()
            if (p2CSample.supportCarInput()) {
                val ecp_p2CCancel = ECP_P2C_INPUT_CANCEL(MainApplication.getInstance())
                p2CSample.addSendCmdIfConnected(ecp_p2CCancel)
            }
        }


        /***
         * 同时通知车机输入法
         */
        fun unRegitSoftInput() {
            // Cleared first so later car events find no view or callback and do nothing.
            sEditText = null
            sCallBack = null
            stopSafeDriveOverlay()
        }
    }

    /**
     * Callback base whose hideSearch returns false unless overridden.
     */
    abstract class EditFinishCallBack : CallBack {
        //默认情况下用
        open fun hideSearch(): Boolean {
            return false
        }
    }

    /**
     * registSoftInput sets shadeState to false after starting the car keyboard; onEditDown and
     * onTextChanged are driven by car input events.
     */
    interface CallBack {
        fun onEditDown()
        fun onItemClick(position: Int): Void
        fun onTextChanged(text: String?)
        fun onLoadMore(): Void
        var shadeState:Boolean
    }
}
