/*
 * Declares OrderDriverStatusAdapter as a class with no members.
 */
package com.rentafen.car.maintenance.adapter

class OrderDriverStatusAdapter
