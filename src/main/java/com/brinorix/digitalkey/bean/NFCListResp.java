package com.brinorix.digitalkey.bean;

import com.brinorix.digitalkey.yf.bean.NFCCardInfo;

import java.util.List;

public class NFCListResp {
    private int pageNum;
    private int pageSize;
    private int totalPage;
    private int total;
    private List<NFCCardInfo> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NFCCardInfo> getList() {
        return list;
    }

    public void setList(List<NFCCardInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "NFCListResp{" + "pageNum=" + pageNum + ", " + "pageSize=" + pageSize + ", " + "totalPage=" + totalPage + ", " + "total=" + total + ", " + "list=" + list + "}";
    }
}
