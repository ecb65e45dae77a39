package com.lanrifen.commonservice.rn.command

/**
 * A command that the RN pages can run in the main process, found by [name] among the
 * implementations registered for this interface; it answers through the callback.
 */
interface IRnCommand : IRnCommandExecutor {
    val name: String
}
