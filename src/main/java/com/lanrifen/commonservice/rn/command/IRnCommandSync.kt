package com.lanrifen.commonservice.rn.command

/**
 * A command that the RN pages run in the main process and that answers at once with JSON text.
 */
interface IRnCommandSync {
    val name: String

    fun execute(parameters: Map<String, Any>): String?
}
