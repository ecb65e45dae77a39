/*
 * Flattens order details into an Android Parcel and rebuilds them from one, so they can pass
 * between components. The outer writeToParcel writes its own fields and then nests the two inner
 * types: GuaranteUserBean through writeParcelable and the CarUseModel list through writeTypedList.
 * Each Parcel constructor must read fields in exactly the order its writeToParcel wrote them,
 * because a Parcel holds no field names. The companion CREATOR objects let the framework, and the
 * outer class, rebuild each type from its Parcel constructor.
 */
package com.rentafen.car.carpurchase.bean.select

import android.os.Parcel
import android.os.Parcelable

import com.lanrifen.common.bean.TrackListBean
import com.rentafen.car.maintenance.model.DriverModel

/**
 * The no-arg constructor leaves every field at its default, while the Parcel constructor fills
 * fields from a stream.
 */
class ASOrderDetailBean() : Parcelable {
    var orderType: Int = 0
    var dealerShortName: String? = null
    var statusCode: Int = 0
    var statusValue: String? = null
    var vin: String? = null
    var license: String? = null
    var dealerCode: String? = null
    var dealerAddress: String? = null
    var longitude: String? = null
    var latitude: String? = null
    var appointmentTime: String? = null
    var displayCancel: Boolean = false
    var contactName: String? = null
    var contactPhone: String? = null
    var remark: String? = null
    var guaranteUser: GuaranteUserBean? = null
    var carUseList: List<CarUseModel>? = null
    var ro: ASOrderDetailROBean? = null
    var isCarUsePickUp: Boolean? = null
    var isCarUseDelivery: Boolean? = null
    var trackList: List<TrackListBean>? = null

    /**
     * Four strings are written and read in the same sequence, and a null string written by
     * writeString reads back as null.
     */
    class GuaranteUserBean() : Parcelable {
        var avatar: String? = null
        var nickName: String? = null
        var phone: String? = null
        var uflag: String? = null
        var roleName: String? = null

        constructor(parcel: Parcel) : this() {
            avatar = parcel.readString()
            nickName = parcel.readString()
            phone = parcel.readString()
            uflag = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatar)
            parcel.writeString(nickName)
            parcel.writeString(phone)
            parcel.writeString(uflag)
        }

        /**
         * Zero declares that no file descriptors are held in the flattened data.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static field Android looks up when
         * unparceling this class.
         */
        companion object CREATOR : Parcelable.Creator<GuaranteUserBean> {
            override fun createFromParcel(parcel: Parcel): GuaranteUserBean {
                return GuaranteUserBean(parcel)
            }

            /**
             * The framework fills the returned null slots with instances built by
             * createFromParcel.
             */
            override fun newArray(size: Int): Array<GuaranteUserBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    class CarUseModel() : Parcelable {
        var carUseId: Int = 0
        var statusCode: Int = 0
        var statusValue: String? = null
        var actionTime: String? = null
        var smsCode: String? = null
        var type: Int = 0
        var edriver: DriverModel? = null
        var display: Boolean = false
        var desc: String? = null

        constructor(parcel: Parcel) : this() {
            carUseId = parcel.readInt()
            statusCode = parcel.readInt()
            statusValue = parcel.readString()
            actionTime = parcel.readString()
            smsCode = parcel.readString()
            type = parcel.readInt()
            // Returns null if null was written, and otherwise loads the class with DriverModel's
            // class loader.
            edriver = parcel.readParcelable(DriverModel::class.java.classLoader)
            // A boolean travels as one byte, and any nonzero value reads back as true.
            display = parcel.readByte() != 0.toByte()
            desc = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(carUseId)
            parcel.writeInt(statusCode)
            parcel.writeString(statusValue)
            parcel.writeString(actionTime)
            parcel.writeString(smsCode)
            parcel.writeInt(type)
            // writeParcelable records the class name before the object's fields, which
            // readParcelable needs in order to choose the creator.
            parcel.writeParcelable(edriver, flags)
            parcel.writeByte(if (display) 1 else 0)
            parcel.writeString(desc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CarUseModel> {
            override fun createFromParcel(parcel: Parcel): CarUseModel {
                return CarUseModel(parcel)
            }

            override fun newArray(size: Int): Array<CarUseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads mirror writeToParcel step by step, so if contactName and contactPhone were swapped
     * here, the two values would silently exchange.
     */
    constructor(parcel: Parcel) : this() {
        orderType = parcel.readInt()
        dealerShortName = parcel.readString()
        statusCode = parcel.readInt()
        statusValue = parcel.readString()
        vin = parcel.readString()
        license = parcel.readString()
        dealerCode = parcel.readString()
        longitude = parcel.readString()
        latitude = parcel.readString()
        appointmentTime = parcel.readString()
        displayCancel = parcel.readByte() != 0.toByte()
        guaranteUser = parcel.readParcelable(GuaranteUserBean::class.java.classLoader)
        // The CarUseModel companion serves as the Creator, and a null list written by
        // writeTypedList reads back as null.
        carUseList = parcel.createTypedArrayList(CarUseModel)
        // readValue restores either null or a Boolean, so null stays distinct from false, and the
        // safe cast yields null for any other type.
        isCarUsePickUp = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isCarUseDelivery = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        contactName = parcel.readString()
        contactPhone = parcel.readString()
        remark = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderType)
        parcel.writeString(dealerShortName)
        parcel.writeInt(statusCode)
        parcel.writeString(statusValue)
        parcel.writeString(vin)
        parcel.writeString(license)
        parcel.writeString(dealerCode)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
        parcel.writeString(appointmentTime)
        parcel.writeByte(if (displayCancel) 1 else 0)
        parcel.writeParcelable(guaranteUser, flags)
        // writeTypedList writes the size and then each element without class names, which is why
        // the reader must supply CarUseModel's creator.
        parcel.writeTypedList(carUseList)
        // writeValue adds a type tag, which lets a nullable Boolean round-trip with its null
        // intact.
        parcel.writeValue(isCarUsePickUp)
        parcel.writeValue(isCarUseDelivery)
        parcel.writeString(contactName)
        parcel.writeString(contactPhone)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ASOrderDetailBean> {
        override fun createFromParcel(parcel: Parcel): ASOrderDetailBean {
            return ASOrderDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<ASOrderDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
