/*
 * Wraps a list of ExperienceRequest items, stored and returned by reference, which is null until
 * set.
 */
package com.dalviren.community.bean;

import java.util.List;

public class ExperienceBean {
    private List<ExperienceRequest> list;

    public List<ExperienceRequest> getList() {
        return list;
    }

    public void setList(List<ExperienceRequest> list) {
        this.list = list;
    }
}
