/*
 * Maps install-type integer codes 0 to 3 to place labels; getPlace returns the label of the
 * matching code.
 */
package com.rentafen.car.charging.model

enum class InstallTypeModel(val code: Int, val place: String) {

    PLOT(0, "小区车位"),
    VILLA(1, "别墅车库"),
    CREATE(2, "自建房车车库"),
    OTHER(3, "其他");

    companion object {
        fun getPlace(installType: Int): String {
            if (installType == PLOT.code) {
                return PLOT.place
            }
            if (installType == VILLA.code) {
                return VILLA.place
            }
            if (installType == CREATE.code) {
                return CREATE.place
            }
            if (installType == OTHER.code) {
                return OTHER.place
            }
            // Unmatched codes such as 4 or -1 fall back to PLOT's label, the same as code 0.
            return PLOT.place
        }
    }
}
