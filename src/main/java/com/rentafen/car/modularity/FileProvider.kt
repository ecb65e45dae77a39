/*
 * Subclasses the androidx FileProvider so this module has its own provider class.
 */
package com.rentafen.car.modularity

class FileProvider : androidx.core.content.FileProvider()
