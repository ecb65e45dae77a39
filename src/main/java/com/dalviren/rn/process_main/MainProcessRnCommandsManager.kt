/*
 * Receives commands from the React Native process through a binder stub and dispatches them to
 * command implementations that the service loader finds at construction. The init block fills two
 * maps keyed by name: one for asynchronous commands, which answer through a callback, and one for
 * synchronous commands, which return a string. Each handler first parses the JSON parameter string
 * into a map, using a Gson instance whose number strategy keeps whole numbers as Int or Long.
 * registerRnEvent stores the listener that sendEvent forwards to, and sendEvent does nothing until
 * it is called.
 */
package com.dalviren.rn.process_main

import com.lanrifen.commonservice.rn.ICallbackFromMainprocessInterface
import com.lanrifen.commonservice.rn.IRnProcessEventInterface
import com.lanrifen.commonservice.rn.IRnProcessToMainProcessInterface
import com.lanrifen.commonservice.rn.command.IRnCommand
import com.lanrifen.commonservice.rn.command.IRnCommandSync
import com.rentafen.toolkit.utils.GwServiceLoader
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.ToNumberStrategy
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException
import com.dalviren.rn.utils.RnSimpleLog

/**
 * @功能描述 专门处理由React Native过程定义的命令
 */
class MainProcessRnCommandsManager : IRnProcessToMainProcessInterface.Stub() {

    private val TAG: String = "MPRC"

    /**
     * If two loaded commands share a name, the one loaded later replaces the earlier one.
     */
    private val mCommands = HashMap<String, IRnCommand>()
    private val mSyncCommands = HashMap<String, IRnCommandSync>()

    /**
     * Only the most recently registered listener is kept.
     */
    private var mRnEvent: IRnProcessEventInterface? = null

    // Parses numbers as Int, then Long, then Double
    private val toNumberPolicy: ToNumberStrategy = ToNumberStrategy { reader -> parseNumber(reader) }
    /**
     * Tries the narrowest type first. For example, "42" becomes Int 42, "3000000000" overflows Int
     * and becomes Long, and "1.5" fails both and becomes Double 1.5. A string that is not a number
     * ends in JsonParseException.
     */
    private fun parseNumber(reader: JsonReader): Number {
        val s: String = reader.nextString()
        try {
            return s.toInt()
        } catch (ignored: java.lang.Exception) {
        }
        try {
            return s.toLong()
        } catch (ignored: java.lang.NumberFormatException) {
        }
        try {
            val doubleVal = s.toDouble()
            // A lenient reader may return NaN or infinity. A strict reader turns them into an
            // error.
            if ((doubleVal.isInfinite() || doubleVal.isNaN()) && !reader.isLenient) {
                throw MalformedJsonException(
                    "JSON forbids NaN and infinities: " + doubleVal + "; at path "
                            + reader.previousPath
                )
            }
            return doubleVal
        } catch (e: java.lang.NumberFormatException) {
            throw JsonParseException("Cannot parse " + s + "; at path " + reader.previousPath, e)
        }
    }

    /**
     * The strategy is set for both number targets, so maps from fromJson hold Int or Long for
     * whole numbers instead of Double.
     */
    private val gson: Gson = GsonBuilder()
        .setNumberToNumberStrategy(toNumberPolicy)
        .setObjectToNumberStrategy(toNumberPolicy)
        .create()

    init {
        val iterator = GwServiceLoader.load(IRnCommand::class.java)
        if (null != iterator) {
            while (iterator.hasNext()) {
                val next = iterator.next()
                val command = next
                mCommands[command.name] = command
            }
        }
        val syncIterator = GwServiceLoader.load(IRnCommandSync::class.java)
        if (null != syncIterator) {
            while (syncIterator.hasNext()) {
                val nextSync = syncIterator.next()
                val syncCommand = nextSync
                mSyncCommands[syncCommand.name] = syncCommand
            }
        }
    }

    override fun registerRnEvent(event: IRnProcessEventInterface) {
        mRnEvent = event
    }

    override fun handleRnCommand(
        commandName: String,
        jsonParams: String,
        callBack: ICallbackFromMainprocessInterface
    ) {
        // A parse failure is logged and leaves params null, so the command is skipped and the
        // callback is never invoked.
        val params: MutableMap<String, Any>? = try {
            gson.fromJson(jsonParams, MutableMap::class.java) as MutableMap<String, Any>?
        } catch (e: Exception) {
            e.printStackTrace()
            RnSimpleLog.e(TAG, e.message)
            null
        }
        if (null != params) {
            if (mCommands.containsKey(commandName)) {
                val command = mCommands[commandName]!!
                command.execute(params, callBack)
            } else {
                RnSimpleLog.e(TAG, "需要定义具体的实现：\"${commandName}\"")
            }
        }
    }

    override fun handleRnCommandSync(commandName: String?, jsonParams: String?): String? {
        // Unlike the async path, a parse failure falls back to an empty map, so a registered sync
        // command still runs.
        val params: MutableMap<String, Any>? = try {
            gson.fromJson(jsonParams, MutableMap::class.java) as MutableMap<String, Any>?
        } catch (e: Exception) {
            e.printStackTrace()
            RnSimpleLog.e(TAG, e.message)
            HashMap()
        }
        return if (mSyncCommands.containsKey(commandName)) {
            val command = mSyncCommands[commandName]!!
            // When jsonParams is null or empty, Gson returns null and an empty map is used instead.
            command.execute(params ?: HashMap())
        } else {
            RnSimpleLog.e(TAG, "需要定义具体的实现：\"${commandName}\"")
            // An unknown command name returns null to the calling process.
            null
        }
    }

    fun sendEvent(eventName: String, result: String?) {
        mRnEvent?.doSomething(eventName, result)
    }

    companion object {
        /**
         * The command maps are loaded by the constructor on first access to this lazy instance.
         */
        val sInstance: MainProcessRnCommandsManager by lazy {
            MainProcessRnCommandsManager()
        }
    }
}
