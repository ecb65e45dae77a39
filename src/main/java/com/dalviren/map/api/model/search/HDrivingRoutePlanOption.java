/*
 * Request parameters for a driving route: start, end and an optional list of pass-through nodes,
 * each set by a chaining method that returns this.
 */
package com.dalviren.map.api.model.search;

import java.util.List;

public class HDrivingRoutePlanOption {

   public HPlanNode mFrom = null;
   public HPlanNode mTo = null;

   public List<HPlanNode> mPass = null;

   public HDrivingRoutePlanOption from(HPlanNode from){
       mFrom = from;
       return this;
   }

    public HDrivingRoutePlanOption to(HPlanNode to){
        mTo = to;
        return this;
    }

    public HDrivingRoutePlanOption pass(List<HPlanNode> pass){
        mPass = pass;
        return this;
    }
}
