/*
 * Bundles test-drive display text, a picture string and an optional JumpAppModel so they can pass
 * through a Parcel. The nested model is preceded by an int flag that tells the reader whether its
 * fields follow. createFromParcel must consume the flag and the nested fields in exactly the order
 * writeToParcel produced them.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.rentafen.car.carpurchase.bean.JumpAppModel

data class DriverTestModel(
    val copyWriting: String,                  //文案
    val picture: String,                      //图片
    val copyWritingForDrive: String,          //点击预约试驾文案
    val jumpContent: JumpAppModel? = null     //跳转内容
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(copyWriting)
        parcel.writeString(picture)
        parcel.writeString(copyWritingForDrive)
        // A flag of 1 means JumpAppModel's own fields follow, and 0 means null with nothing more
        // written.
        if(jumpContent !=null){
            parcel.writeInt(1)
            jumpContent.writeToParcel(parcel, 0)
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverTestModel> {
        override fun createFromParcel(parcel: Parcel) = DriverTestModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt()!=0)JumpAppModel.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<DriverTestModel?> = arrayOfNulls(size)
    }
}
