/*
 * Holds a balance amount, its invoice text, a status code and three account strings, and moves
 * them between components as an Android Parcelable. writeToParcel and the CREATOR companion's
 * createFromParcel must use the same field order, because a Parcel stores values by position and
 * has no field names. Most overrides first ask the Robust PatchProxy whether an installed patch
 * handles the call, and they return that result if so; otherwise the body written here runs.
 */
package com.rentafen.car.carpurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * All six properties are non-null, and createFromParcel relies on this when it asserts each string
 * it reads with !!.
 */
data class BalanceDataModel(val balancePrice: Double,
    val invoiceInformation: String,
    val balanceStatus: Int,
    val accountName: String,
    val bankAccount: String,
    val bankAccounts: String) : Parcelable {
    override fun equals(other: Any?): Boolean {
        // When changeQuickRedirect holds a patch that supports this method, the proxy's result is
        // returned in place of the comparison below.
        PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 8933, arrayOf<Class<*>>(Any::class.java), Boolean::class.java).apply {
            if (isSupported) {
                return result as Boolean
            }
        }
        if (this === other) return true
        if (other !is BalanceDataModel) return false

        // Uses compareTo rather than == on the Double, so two NaN prices count as equal and 0.0
        // differs from -0.0, which matches the Double hash used in hashCode.
        if (balancePrice.compareTo(other.balancePrice) != 0) return false
        if (invoiceInformation != other.invoiceInformation) return false
        if (balanceStatus != other.balanceStatus) return false
        if (accountName != other.accountName) return false
        if (bankAccount != other.bankAccount) return false
        if (bankAccounts != other.bankAccounts) return false

        return true
    }

    override fun hashCode(): Int {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8932, arrayOf<Class<*>>(), Int::class.java).apply {
            if (isSupported) {
                return result as Int
            }
        }
        // Folds the properties with a 31 multiplier: each step multiplies the running value by 31
        // and adds the next property's hash, so the order of the properties changes the result.
        var result = balancePrice.hashCode()
        result = 31 * result + (invoiceInformation?.hashCode() ?: 0)
        result = 31 * result + balanceStatus
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (bankAccount?.hashCode() ?: 0)
        result = 31 * result + (bankAccounts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8931, arrayOf<Class<*>>(), String::class.java).apply {
            if (isSupported) {
                return result as String
            }
        }
        return "BalanceDataModel(balancePrice=$balancePrice, invoiceInformation=$invoiceInformation, balanceStatus=$balanceStatus, accountName=$accountName, bankAccount=$bankAccount, bankAccounts=$bankAccounts)"
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(parcel, flags), this, changeQuickRedirect, false, 8934, arrayOf<Class<*>>(Parcel::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Writes a double, a string, an int, then three strings; createFromParcel reads in exactly
        // this order, so adding or moving a field means changing both methods together.
        parcel.writeDouble(balancePrice)
        parcel.writeString(invoiceInformation)
        parcel.writeInt(balanceStatus)
        parcel.writeString(accountName)
        parcel.writeString(bankAccount)
        parcel.writeString(bankAccounts)
    }

    /**
     * Named CREATOR because the Parcelable contract looks for a static field with that name; it
     * also holds the shared changeQuickRedirect that every proxy call in this class reads.
     */
    companion object CREATOR : Parcelable.Creator<BalanceDataModel> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun createFromParcel(parcel: Parcel): BalanceDataModel {
            PatchProxy.proxy(arrayOf<Any?>(parcel), this, changeQuickRedirect, false, 8935, arrayOf<Class<*>>(Parcel::class.java), Any::class.java).apply {
                if (isSupported) {
                    return result as BalanceDataModel
                }
            }
            // Each string is asserted non-null with !!, so a parcel with a null string at any of
            // those positions throws NullPointerException here.
            return BalanceDataModel(parcel.readDouble(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BalanceDataModel?> {
            // The framework calls this when unparcelling arrays; every slot starts as null.
            return arrayOfNulls(size)
        }
    }

}
