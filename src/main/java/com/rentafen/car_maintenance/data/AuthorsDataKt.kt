/*
 * isfailure is true only when status is 2; Java callers reach it through AuthorsDataKt.
 */
@file:JvmName("AuthorsDataKt")

package com.rentafen.car_maintenance.data

fun Author.isfailure():Boolean {
    return  status==2;
}
