/*
 * Parcelable record of a sign scheme with eight fields, hand-written with the members a Kotlin
 * data class would generate: positional componentN accessors, copy, equals, hashCode and toString.
 * Parcel writing and the nested Creator, exposed as CREATOR, move the fields in one fixed order,
 * and equals and hashCode read the same eight fields. Every method except describeContents,
 * newArray and the componentN accessors first calls PatchProxy and returns its result when
 * isSupported is set, so a patch can replace it.
 */
package com.rentafen.car.charging.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PersonalitySignSchemeModel(
        val checkFailReason: String? = null,
        val id: Int,
        val leftImage: String? = null,
        val numVal: String? = null,
        val rightImage: String,
        val status: Int,
        val exportLeftImage: String? = null,
        val exportRightImage: String? = null) : Parcelable {
    /**
     * The componentN accessors follow constructor order, so val (reason, id) = model yields
     * checkFailReason and then id; reordering them changes every destructuring caller.
     */
    operator fun component1(): String? = checkFailReason

    operator fun component2(): Int = id

    operator fun component3(): String? = leftImage

    operator fun component4(): String? = numVal

    operator fun component5(): String = rightImage

    operator fun component6(): Int = status

    operator fun component7(): String? = exportLeftImage

    operator fun component8(): String? = exportRightImage

    /**
     * Each default is the current field, so copy(status = 2) returns a new instance that differs
     * only in status and leaves this one as it is.
     */
    fun copy(checkFailReason: String? = this.checkFailReason,
             id: Int = this.id,
             leftImage: String? = this.leftImage,
             numVal: String? = this.numVal,
             rightImage: String = this.rightImage,
             status: Int = this.status,
             exportLeftImage: String? = this.exportLeftImage,
             exportRightImage: String? = this.exportRightImage): PersonalitySignSchemeModel {
        // A loaded Robust patch may take over this method.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(checkFailReason, id, leftImage, numVal, rightImage, status, exportLeftImage, exportRightImage), this, changeQuickRedirect, false, 10209,
                arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java),
                PersonalitySignSchemeModel::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as PersonalitySignSchemeModel
        } else PersonalitySignSchemeModel(checkFailReason, id, leftImage, numVal, rightImage, status, exportLeftImage, exportRightImage)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flag), this, changeQuickRedirect, false, 10213, arrayOf<Class<*>?>(Parcel::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The field order here is the wire format: createFromParcel reads string, int, string,
        // string, string, int, string, string, so any change must be made in both places or every
        // later field shifts.
        parcel.writeString(checkFailReason)
        parcel.writeInt(id)
        parcel.writeString(leftImage)
        parcel.writeString(numVal)
        parcel.writeString(rightImage)
        parcel.writeInt(status)
        parcel.writeString(exportLeftImage)
        parcel.writeString(exportRightImage)
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 10212, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            // The same reference is equal at once; otherwise other must be this type and all eight
            // fields must match, with == treating two nulls as equal.
            if (this !== other) {
                if (other is PersonalitySignSchemeModel) {
                    val model = other
                    if (!(checkFailReason == model.checkFailReason && id == model.id && leftImage == model.leftImage && numVal == model.numVal && rightImage == model.rightImage && status == model.status && exportLeftImage == model.exportLeftImage && exportRightImage == model.exportRightImage)) {
                        return false
                    }
                } else {
                    return false
                }
            }
            true
        }
    }

    override fun hashCode(): Int {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10211, arrayOfNulls<Class<*>>(0), Int::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // Uses the same fields as equals, folded as result * 31 + next, with null counted as
            // 0. For example, with every nullable field null, id 1, rightImage "a" (hash 97) and
            // status 0, the steps give 1, 31, 961, 29888, 926528, 28722368, 890393408. Larger
            // values wrap around in Int arithmetic.
            var result = checkFailReason?.hashCode() ?: 0
            result = result * 31 + id.hashCode()
            result = result * 31 + (leftImage?.hashCode() ?: 0)
            result = result * 31 + (numVal?.hashCode() ?: 0)
            result = result * 31 + rightImage.hashCode()
            result = result * 31 + status.hashCode()
            result = result * 31 + (exportLeftImage?.hashCode() ?: 0)
            result = result * 31 + (exportRightImage?.hashCode() ?: 0)
            result
        }
    }

    /**
     * Lists all eight fields in constructor order, in the shape a data class would print.
     */
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10210, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "PersonalitySignSchemeModel(checkFailReason=$checkFailReason, id=$id, leftImage=$leftImage, numVal=$numVal, rightImage=$rightImage, status=$status, exportLeftImage=$exportLeftImage, exportRightImage=$exportRightImage)"
        }
    }

    class Creator : Parcelable.Creator<PersonalitySignSchemeModel> {

        override fun createFromParcel(parcel: Parcel): PersonalitySignSchemeModel {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 10214, arrayOf<Class<*>?>(Parcel::class.java), Any::class.java)
            return if (proxyResult.isSupported) {
                proxyResult.result as PersonalitySignSchemeModel
            } else PersonalitySignSchemeModel(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(count: Int): Array<PersonalitySignSchemeModel?> {
            return arrayOfNulls(count)
        }

        companion object {
            /**
             * Creator has its own changeQuickRedirect, separate from the outer class's, and
             * createFromParcel passes this one to PatchProxy.
             */
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Built once when the companion loads and shared by all unparcelling.
         */
        @JvmField val CREATOR: Parcelable.Creator<PersonalitySignSchemeModel> = Creator()
    }
}
