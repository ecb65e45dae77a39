/*
 * Immutable record of four strings and one Int type, written out with the members a Kotlin data
 * class would generate. copy, equals, hashCode and toString each first ask PatchProxy and return
 * its result when isSupported is set. Otherwise they work from all five fields, so equals and
 * hashCode agree.
 */
package com.rentafen.car.charging.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class Specs(val colorTypeName: String, val name: String, val typeName: String, val type: Int, val imageUrl: String) {
    /**
     * Destructuring follows constructor order: colorTypeName, name, typeName, type, imageUrl.
     */
    operator fun component1(): String = colorTypeName

    operator fun component2(): String = name

    operator fun component3(): String = typeName

    operator fun component4(): Int = type

    operator fun component5(): String = imageUrl

    /**
     * Omitted arguments keep this instance's values, so copy(type = 3) changes only type.
     */
    fun copy(colorTypeName: String = this.colorTypeName,
             name: String = this.name,
             typeName: String = this.typeName,
             type: Int = this.type,
             imageUrl: String = this.imageUrl): Specs {
        // A loaded Robust patch may take over this method.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(colorTypeName, name, typeName, type, imageUrl), this, changeQuickRedirect, false, 10221,
                arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java), Specs::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as Specs
        } else Specs(colorTypeName, name, typeName, type, imageUrl)
    }

    override fun equals(other: Any?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 10224, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            // Identity short-circuits to true; otherwise other must be a Specs with all five
            // fields equal.
            if (this !== other) {
                if (other is Specs) {
                    val specs = other
                    if (!(colorTypeName == specs.colorTypeName && name == specs.name && typeName == specs.typeName && type == specs.type && imageUrl == specs.imageUrl)) {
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
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10223, arrayOfNulls<Class<*>>(0), Int::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else {
            // Folds the same five fields as equals, as result * 31 + next in constructor order, so
            // equal Specs hash equally; Int overflow wraps without error.
            var result = colorTypeName.hashCode()
            result = result * 31 + name.hashCode()
            result = result * 31 + typeName.hashCode()
            result = result * 31 + type.hashCode()
            result = result * 31 + (imageUrl?.hashCode() ?: 0)
            result
        }
    }

    /**
     * Prints all five fields in constructor order.
     */
    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10222, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            "Specs(colorTypeName=$colorTypeName, name=$name, typeName=$typeName, type=$type, imageUrl=$imageUrl)"
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
