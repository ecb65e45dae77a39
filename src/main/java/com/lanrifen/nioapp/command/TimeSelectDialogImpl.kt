/*
 * Shows an hour-and-minute picker for the "timeHourMinuteSelecter" command on the main thread and
 * returns the picked time to the caller as text.
 */
package com.lanrifen.nioapp.command

import android.os.Handler
import android.os.Looper
import com.bigkoo.katafoundation.manager.AppManager
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonui.dialog.TimePickDilog
import com.google.auto.service.AutoService

@AutoService(IRnCommand::class)
class TimeSelectDialogImpl : IRnCommand {
    override val name: String
        get() = "timeHourMinuteSelecter"

    override fun execute(parameters: Map<String, Any>, callback: ICallbackFromMainprocessInterface) {
        // A missing key becomes the text "null" through toString().
        val title = parameters["title"].toString()
        val startTime = parameters["startTime"].toString()
        Handler(Looper.getMainLooper()).post {
            TimePickDilog.initHourMinutesTimePicker(
                AppManager.getAppManager().currentActivity(),
                title,
                startTime
            ) { date, v ->
                date?.let {
                    // Hours are not padded, while minutes are looked up in TimePickDilog.mins by
                    // index, so 9 h 5 min becomes "9:" followed by mins[5]. A null date sends
                    // nothing.
                    callback.onResult("callBack", "${it.hours}:${TimePickDilog.mins[it.minutes]}")
                }
            }.show()
        }
    }
}
