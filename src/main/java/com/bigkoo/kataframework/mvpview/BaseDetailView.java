package com.bigkoo.kataframework.mvpview;

//数据详情VIEW
@Deprecated
public interface BaseDetailView extends BaseDataView {
}
