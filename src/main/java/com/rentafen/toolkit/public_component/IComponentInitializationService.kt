/*
 * Contract for initializing a component with the application and its process details.
 */
package com.rentafen.toolkit.public_component

import android.app.Application

interface IComponentInitializationService {
    fun init(application: Application, isMainProcess: Boolean, processName: String)
}
