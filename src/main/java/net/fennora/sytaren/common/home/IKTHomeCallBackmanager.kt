/*
 * Keeps one shared, nullable callback for refreshing the user icon and the cards' edit state; it
 * stays null until set. getInstance creates the single instance lazily with double-checked
 * locking.
 */
package net.fennora.sytaren.common.home

class IKTHomeCallBackmanager private constructor() {
    /**
     * The renamed accessors avoid a JVM signature clash with getIkthOmeCallBack and
     * setIkthOmeCallBack, which use the same field.
     */
    @get:JvmName("ikthOmeCallBackValue")
    @set:JvmName("ikthOmeCallBackValue")
    var ikthOmeCallBack: IKTHOmeCallBack? = null

    /** Function form of [ikthOmeCallBack], as the Java callers and some cards use it. */
    fun getIkthOmeCallBack(): IKTHOmeCallBack? = ikthOmeCallBack

    fun setIkthOmeCallBack(callBack: IKTHOmeCallBack?) {
        ikthOmeCallBack = callBack
    }

    companion object {
        /**
         * Volatile, so a caller passing the unlocked first check sees a fully built instance.
         */
        @Volatile
        private var sInstance: IKTHomeCallBackmanager? = null
        fun getInstance(): IKTHomeCallBackmanager {
            if (sInstance == null) {
                synchronized(IKTHomeCallBackmanager::class.java) {
                    if (sInstance == null) {
                        sInstance = IKTHomeCallBackmanager()
                    }
                }
            }
            return sInstance!!
        }

        /** Property form of [getInstance]. */
        @get:JvmName("instanceValue")
        val instance: IKTHomeCallBackmanager
            get() = getInstance()
    }

    interface IKTHOmeCallBack {
        fun refreshHomeUserIcon()

        fun refreshHomeCardEditStatus(isEdit: Boolean)
    }
}
