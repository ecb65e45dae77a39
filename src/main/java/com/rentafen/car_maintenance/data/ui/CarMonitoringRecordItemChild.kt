/*
 * Holds one monitoring record with its media URLs and details as strings; state defaults to "0"
 * and needShowLine to true.
 */
package com.rentafen.car_maintenance.data.ui

data class CarMonitoringRecordItemChild(
    var ui_id:String,
    var videoUrl:String,
    var imgUrl:String,
    var videoDuration:String,
    var recordTime:String,
    var recordAddress:String,
    var state:String = "0",
    val needShowLine:Boolean = true,
    val itemType:String
) {

}
