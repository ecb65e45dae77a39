package net.fennora.sytaren.common.entity;

import java.util.List;

/**
 * One node of the car catalogue (brand, series or model) as the server lists it: id, Chinese name,
 * logo and the nodes under it.
 */
public class CarEntity {
    private int id;
    private String cname;
    private String logo;
    private List<CarEntity> sub_data_list;

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getLogo() {
        return logo;
    }

    public List<CarEntity> getSub_data_list() {
        return sub_data_list;
    }
}
