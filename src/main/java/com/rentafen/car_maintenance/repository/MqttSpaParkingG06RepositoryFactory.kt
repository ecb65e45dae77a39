package com.rentafen.car_maintenance.repository

/**
 * Creates a new repository instance.
 */
val MqttSpaParkingG06RepositoryFactory: () -> MqttSpaParkingG06Repository = {
    MqttSpaParkingG06Repository()
}
