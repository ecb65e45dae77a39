/*
 * Holds one status record and merges partial updates into it. Callers build an instance with only
 * the changed fields set and the rest null, then pass it to update on the kept instance. update
 * copies the non-null values and clears the dependent info fields when their parent state turns
 * off. The companion names the integer codes and provides two idle presets.
 */
package net.fennora.sytaren.speech.txz.tmp

import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is nullable; in an instance passed to update, null means leave that field as it is.
 */
class ITmpDataVoiceImageStatus constructor(layer: Int?, emotion: Int?, emotion_time: Int?, asr: Int?, asr_info: String?, speaking: Boolean?, speaking_info: String?, processing: Boolean?, processing_info: String?, in_flow: Boolean?) {
    private var layer: Int? = null
    private var emotion: Int? = null
    private var emotion_time: Int? = null
    private var asr: Int? = null
    private var asr_info: String? = null
    private var speaking: Boolean? = null
    private var speaking_info: String? = null
    private var processing: Boolean? = null
    private var processing_info: String? = null
    private var in_flow: Boolean? = null


    init {
        this.layer = layer
        this.emotion = emotion
        this.emotion_time = emotion_time
        this.asr = asr
        this.asr_info = asr_info
        this.speaking = speaking
        this.speaking_info = speaking_info
        this.processing = processing
        this.processing_info = processing_info
        this.in_flow = in_flow
    }

    fun getLayer(): Int? {
        return layer
    }

    fun getEmotion(): Int? {
        return emotion
    }

    fun getEmotion_time(): Int? {
        return emotion_time
    }

    fun getAsr(): Int? {
        return asr
    }

    fun getAsr_info(): String? {
        return asr_info
    }

    fun getSpeaking(): Boolean? {
        return speaking
    }

    fun getSpeaking_info(): String? {
        return speaking_info
    }

    fun getProcessing(): Boolean? {
        return processing
    }

    fun getProcessing_info(): String? {
        return processing_info
    }

    fun getIn_flow(): Boolean? {
        return in_flow
    }

    /**
     * Merges info into this instance in place; isWakeup only decides whether speaking_info is
     * cleared.
     */
    fun update(info: ITmpDataVoiceImageStatus, isWakeup: Boolean) {
        if (info.layer != null) {
            layer = info.layer
        }
        if (info.emotion != null) {
            emotion = info.emotion
        }
        // This tests emotion after the merge, so a merged emotion of 0 (STATUS_EMOTION_NORMAL)
        // discards emotion_time even when info carries one.
        if (emotion == 0) {
            emotion_time = null
        } else {
            if (info.emotion_time != null) {
                emotion_time = info.emotion_time
            }
        }
        if (info.asr != null) {
            asr = info.asr
        } else {
            if (info.speaking != false) {
                asr = info.asr
            }
        }
        // asr_info survives only while the merged asr is 2 (STATUS_ASR_LISTEN). For example, asr 2
        // with a null incoming asr_info keeps the old text, while any other asr, including null,
        // clears it.
        if (asr == 2) {
            if (info.asr_info != null) {
                asr_info = info.asr_info
            }
        } else {
            asr_info = null
        }
        if (info.speaking != null) {
            speaking = info.speaking
        }

        // speaking is merged first, so an update with speaking false clears speaking_info here.
        // Malformed speaking_info JSON is caught, which leaves speaking_info unchanged and still
        // lets the merges below run.
        try {
            if (info.asr == 2 && isWakeup) {
                speaking_info = null
            } else if (speaking == false) {
                speaking_info = null
            } else if (info.speaking_info != null && JSONObject(info.speaking_info).optString("full_words", "") != "") {
                // Only take the new speaking text when it carries non-empty full_words
                this.speaking_info = info.speaking_info
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (info.processing != null) {
            processing = info.processing
        }
        // processing_info is cleared while the merged processing is false; otherwise it is
        // replaced only by a non-null incoming value.
        if (processing == false) {
            processing_info = null
        } else {
            if (info.processing_info != null) {
                processing_info = info.processing_info
            }
        }
        if (info.in_flow != null) {
            in_flow = info.in_flow
        }

    }

    companion object {

        const val STATUS_LAYER_HIDE = 0
        const val STATUS_LAYER_FLOAT = 1
        const val STATUS_LAYER_DIALOG = 2

        const val STATUS_EMOTION_NORMAL = 0
        const val STATUS_EMOTION_SMILE = 1
        const val STATUS_EMOTION_LAUGH = 2
        const val STATUS_EMOTION_ANGRY = 3
        const val STATUS_EMOTION_DOUBT = 4
        const val STATUS_EMOTION_CRY = 5
        const val STATUS_EMOTION_SAD = 6

        const val STATUS_EMOTION_TIME_ALWAYS = 0
        const val STATUS_EMOTION_TIME_ONCE = 1
        const val STATUS_EMOTION_TIME_SHORT = 2
        const val STATUS_EMOTION_TIME_LONG = 3

        const val STATUS_ASR_NONE = 0
        const val STATUS_ASR_WAIT_WAKEUP = 1
        const val STATUS_ASR_LISTEN = 2

        /**
         * These are shared instances, and update mutates its receiver, so merging into one changes
         * it for every caller. The two differ only in layer.
         */
        @JvmField
        val CONST_FLOAT_IDLE = ITmpDataVoiceImageStatus(STATUS_LAYER_FLOAT, 0, 0, 0, null, false, null, false, null, null)
        @JvmField
        val CONST_HIDE_IDLE = ITmpDataVoiceImageStatus(STATUS_LAYER_HIDE, 0, 0, 0, null, false, null, false, null, null)
    }
}
