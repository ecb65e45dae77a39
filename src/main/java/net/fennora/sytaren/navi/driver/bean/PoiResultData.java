package net.fennora.sytaren.navi.driver.bean;

import java.util.List;
import net.fennora.sytaren.navi.database.model.SearchAddress;

/**
 * Result of a place search: code and the addresses found.
 */
public class PoiResultData {
    private List<SearchAddress> addresses;
    private int code;

    public List<SearchAddress> getAddresses() {
        return addresses;
    }

    public int getCode() {
        return code;
    }

    public void setAddresses(List<SearchAddress> addresses) {
        this.addresses = addresses;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
