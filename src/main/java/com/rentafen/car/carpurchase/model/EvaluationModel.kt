/*
 * Carries the evaluation page, message, type and result values for a replaced evaluation vehicle
 * through a Parcel, written as int, string, int, int.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable

data class EvaluationModel (
    val evaluationView: Int,                    //更换评估车辆页面
    val evaluationMsg: String,                 //更换评估车辆文案
    val evaluationType: Int,                   //更换评估车辆类型
    val evaluationResult: Int                 //评估结果类型
): Parcelable {
    /**
     * createFromParcel reads this int-string-int-int sequence back in the same order, so
     * reordering one side alone would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(evaluationView)
        parcel.writeString(evaluationMsg)
        parcel.writeInt(evaluationType)
        parcel.writeInt(evaluationResult)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvaluationModel> {
        override fun createFromParcel(parcel: Parcel) = EvaluationModel(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<EvaluationModel?> = arrayOfNulls(size)
    }
}
