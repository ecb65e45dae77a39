/*
 * Snapshot of a vehicle's state as Gson parses it, split into one nested object per area. The
 * areas are connection, exterior, windows, doors, position, lights, tyres, seats, soc, hvac and
 * mixed authorization data, plus metadata. MegaCommandStatus carries one of these as a command's
 * additional info. Any part may be null when the server omits it, so readers should null-check
 * first, as isVehicleConnected does.
 */
package com.pribenia.megasdk.api.vehicle.entity;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.api.common.MegaApiBaseEntity;
import com.pribenia.megasdk.api.vehicle.entity.status.ConnectionStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.DoorStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.ExteriorStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.HvacStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.LightStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.MetaData;
import com.pribenia.megasdk.api.vehicle.entity.status.PositionStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SeatStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.SocStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.TyreStatus;
import com.pribenia.megasdk.api.vehicle.entity.status.WindowStatus;

/**
 * @Description 车辆状态
 **/
public class MegaVehicleStatus extends MegaApiBaseEntity {

    @SerializedName(value = "vehicle_id")
    public String vehicleId;

    @SerializedName(value = "metadata")
    public MetaData metaData;

    @SerializedName( "connection_status")
    public ConnectionStatus connectionStatus;

    @SerializedName( "exterior_status")
    public ExteriorStatus exteriorStatus;

    @SerializedName( "window_status")
    public WindowStatus windowStatus;

    @SerializedName( "door_status")
    public DoorStatus doorStatus;

    @SerializedName( "position_status")
    public PositionStatus positionStatus;

    @SerializedName( "light_status")
    public LightStatus lightStatus;

    @SerializedName( "tyre_status")
    public TyreStatus tyreStatus;

    @SerializedName( "seat_status")
    public SeatStatus seatStatus;

    @SerializedName( "soc_status")
    public SocStatus socStatus;

    @SerializedName(value = "hvac_status")
    public HvacStatus hvacStatus;

    /**
     * mix_auth_resource maps into MixAuthStatus, giving the ownership, authorization and
     * permission flags alongside the state.
     */
    @SerializedName( "mix_auth_resource")
    public MixAuthStatus mixAuthResource;

    /**
     * True only when connection_status is present and its connected flag is set; a missing block
     * counts as disconnected rather than throwing.
     */
    public boolean isVehicleConnected() {
        return this.connectionStatus != null && this.connectionStatus.connected;
    }
}
