/*
 * Request parameters for a walking route: start and end nodes, each set by a method that returns
 * this for chaining.
 */
package com.dalviren.map.api.model.search;

public class HWalkingRoutePlanOptions {

    public HPlanNode mFrom = null;

    public HPlanNode mTo = null;

    public HWalkingRoutePlanOptions from(HPlanNode from){
        mFrom = from;
        return this;
    }

    public HWalkingRoutePlanOptions to(HPlanNode to){
        mTo = to;
        return this;
    }

}
