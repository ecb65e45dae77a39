/*
 * Request parameters for a riding route: start and end nodes plus a riding-type code, set through
 * chaining methods that each return this.
 */
package com.dalviren.map.api.model.search;

public class HBikingRoutePlanOptions {

    public HPlanNode mFrom = null;
    public HPlanNode mTo = null;
    public int mRidingType = 0;

    public HBikingRoutePlanOptions from(HPlanNode from) {
        mFrom = from;
        return this;
    }

    public HBikingRoutePlanOptions to(HPlanNode to) {
        mTo = to;
        return this;
    }

    public HBikingRoutePlanOptions ridingType(int ridingType) {
        mRidingType = ridingType;
        return this;
    }
}
