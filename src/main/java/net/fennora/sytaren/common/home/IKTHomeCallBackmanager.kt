package net.fennora.sytaren.common.home

class IKTHomeCallBackmanager private constructor() {
    /**
     * Holds only one callback; setting it replaces the previous one.
     */
    var ikthOmeCallBack: IKTHOmeCallBack? = null

    companion object {
        /**
         * Volatile with the double null check makes other threads see a fully built instance and
         * create it only once.
         */
        @Volatile
        private var instance: IKTHomeCallBackmanager? = null
        fun getInstance(): IKTHomeCallBackmanager {
            if (instance == null) {
                synchronized(IKTHomeCallBackmanager::class.java) {
                    if (instance == null) {
                        instance = IKTHomeCallBackmanager()
                    }
                }
            }
            return instance!!
        }
    }

    interface IKTHOmeCallBack {
        fun refreshHomeUserIcon()

        fun refreshHomeCardEditStatus(isEdit: Boolean)
    }
}
