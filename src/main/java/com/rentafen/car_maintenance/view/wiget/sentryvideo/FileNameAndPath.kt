/*
 * Pairs a file name with its path as one immutable value object.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

data class FileNameAndPath(val name: String, val path: String)
