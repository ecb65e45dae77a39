package com.rentafen.car.carpurchase.bean;

import com.rentafen.car.maintenance.model.GuaranteUserBean;

import java.util.List;

/**
 * The user's relation to a car for after-sales: the car, its owner as default contact, the last
 * booked store and time, the due maintenance project and the guarantee (service) person.
 */
public class ASCarRelationBean {
    public String vin = "";
    public String license = "";
    public String carModelName = "";
    public String carOwnerName = "";
    public String carOwnerPhone = "";
    public String dealerCode = "";
    public String dealerName;
    public String dealerAddress;
    public String appointmentTime;
    public MaintenanceProject maintenanceProject;
    public String equityBuyName;
    public String equityBuyUrl;
    public GuaranteUserBean guaranteUser;

    public static class MaintenanceProject {
        public String name;
        public String shortName;
        public String tips;
        public List<ProjectDetail> projectDetailList;
    }

    public static class ProjectDetail {
        public String projectName;
        public String retailPrice;
    }
}
