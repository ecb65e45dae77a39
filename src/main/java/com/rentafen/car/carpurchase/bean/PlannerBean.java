package com.rentafen.car.carpurchase.bean;

/** The delivery planner, under the name this package's beans use. */
public class PlannerBean extends com.lanrifen.business.common.model.PlannerBean {
}
