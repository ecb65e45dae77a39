package com.lanrifen.nioapp.command

import com.bigkoo.utils.DalvirenBugReport
import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.google.auto.service.AutoService

/**
 * LoggerModule.logErrorReport: the page's error goes to the crash reporting, as the app's own
 * caught errors do. Nothing is answered.
 */
@AutoService(IRnCommand::class)
class LoggerRnErrorReportImpl : IRnCommand {
    override val name: String = "logErrorReport"

    override fun execute(parameters: Map<String, Any?>, callback: ICallbackFromMainprocessInterface) {
        DalvirenBugReport.report(RuntimeException("${parameters["eventId"]}: ${parameters["message"]}"))
    }
}
